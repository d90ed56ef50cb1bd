/*
 * Builds a multipart/form-data POST request over HttpURLConnection and reads back the server's
 * reply. The constructor parses the URL and picks a boundary, and establishConnection then opens
 * the connection, sets bearer authorization and the boundary header, and opens the request body.
 * addFormField and addFilePart append parts to that body, finish writes the closing delimiter and
 * closes it, and getResponse or getResponseError reads the reply before closeConnection
 * disconnects. Header text goes through writer while file bytes go straight to outputStream, so
 * both share one body and the writer is flushed before raw bytes are written.
 */
package ingen.oasis.specialization.philips.feature.orders.multiformpost;

import ingen.oasis.specialization.philips.Specialization;

import istad.chs.UserContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * This utility class provides an abstraction layer for sending multipart HTTP
 * POST requests to a web server.
 * 
 */
public class JsonPostMultipart {
	/**
	 * Fixed for the life of the instance and used both in the Content-Type header and in every
	 * part delimiter, so one instance serves one request.
	 */
	private final String boundary;
    /**
     * Multipart headers and delimiters are separated by CRLF, not a bare newline.
     */
    private static final String LINE_FEED = "\r\n";
    /**
     * Null until establishConnection runs, so getConnection returns null before that call.
     */
    private HttpURLConnection conn;
    
    private static final String CHAR_SET = "utf-8";
    
    /**
     * Writer and outputStream both feed the same request body: the writer carries part headers and
     * form values, the stream carries raw file bytes.
     */
    private OutputStream outputStream;
    private PrintWriter writer;
    
	private URL url;
	private Specialization spec;
	private UserContext context;
    
	
	// File extensions and their MIME types
    static final String CSV = "csv";
    /**
     * The extension constants are lowercase because getExtension lowercases the name before
     * getContentMIMEType compares it against them.
     */
    static final String CONTENT_CSV = "text/csv";
    
    static final String DOC = "doc";
    static final String CONTENT_DOC = "application/msword";
    
    static final String JFIF = "jfif";
    static final String CONTENT_JFIF = "image/jpeg";
    
    static final String XLS = "xls";
    static final String CONTENT_XLS = "application/vnd.ms-excel";
    
    static final String JPEG = "jpeg";
    static final String CONTENT_JPEG = "image/jpeg";

    static final String PDF = "pdf";
    static final String CONTENT_PDF = "application/pdf";
    
    static final String DOCX = "docx";
    static final String CONTENT_DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    
    static final String XLSX = "xlsx";
    static final String CONTENT_XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    
    static final String IES = "ies";
	/**
	 * Formats with no more specific MIME type here are all sent as application/octet-stream.
	 */
	static final String CONTENT_IES = "application/octet-stream";

    static final String DWG = "dwg";
	static final String CONTENT_DWG = "image/vnd.dwg";
    
    static final String DXF = "dxf";
    static final String CONTENT_DXF = "image/vnd.dxf";
    
    static final String STP = "stp";
    static final String CONTENT_STP = "application/step";
    
    static final String IGS = "igs";
    static final String CONTENT_IGS = "model/iges";
    
    static final String STL = "stl";
    static final String CONTENT_STL = "model/stl";
    
    static final String SLDPRT = "sldprt";
    static final String CONTENT_SLDPRT = "application/octet-stream";
    
    static final String X_T = "x_t";
    static final String CONTENT_X_T = "application/octet-stream";
    
    
    // REVIT FORMATS!!!
    static final String RVT = "rvt";
    static final String CONTENT_RVT = "application/octet-stream";
    
    static final String RFA = "rfa";
    static final String CONTENT_RFA = "application/octet-stream";
    
    static final String RTE = "rte";
    static final String CONTENT_RTE = "application/octet-stream";
    
    static final String FRT = "frt";
    static final String CONTENT_FRT = "application/octet-stream";
    
    static final String RVG = "rvg";
    static final String CONTENT_RVG = "application/octet-stream";
    
    static final String RWS = "rws";
    static final String CONTENT_RWS = "application/octet-stream";
    
    
    static final String PNG = "png";
    static final String CONTENT_PNG = "image/png";
    
    static final String JPG = "jpg";
    static final String CONTENT_JPG = "image/jpeg";
    
    static final String JSON = "json";
    static final String CONTENT_JSON = "application/json";
    
    static final String TXT = "txt";
    static final String CONTENT_TXT = "text/plain";
    
    
    /**
     * This constructor prepares a new multipart/form-data HTTP POST request
     * to the given URL.
     * 
     */
    public JsonPostMultipart(UserContext context, String strURL, Specialization specialization) throws Exception {
    	this.spec = specialization;
    	
        // creates a unique boundary from a random UUID
        boundary = UUID.randomUUID().toString();
        
        // A malformed URL string makes this throw, so no instance is created.
        url = new URL(strURL);
    }

    public void establishConnection(String strAccessToken) throws Exception {
        // openConnection does not connect yet; the connection is made by getOutputStream below, so
        // every request property has to be set before that call.
        conn = (HttpURLConnection) url.openConnection();
        conn.setUseCaches(false);
        conn.setDoOutput(true); // indicates POST method
        conn.setDoInput(true);

        conn.setRequestProperty("authorization", "Bearer " + strAccessToken);
        
		// The boundary in this header must be the same string that addFormField, addFilePart and
		// finish write as delimiters, or the server cannot split the parts.
		conn.setRequestProperty("Content-Type", "multipart/form-data; " +  
		                                        "boundary=" + boundary);
		
		outputStream = conn.getOutputStream();
        // Autoflush on a PrintWriter acts only on println, printf and format, not on append, which
        // is why the other methods call flush themselves.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, CHAR_SET), true);        
    }
    
    
    
    /**
     * Adds a form field to the request
     * 
     * @param name  field name
     * @param value field value
     */
    public void addFormField(String name, String value) {
        // Each part opens with two dashes and the boundary on its own line.
        writer.append("--" + boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + name + "\"")
                .append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=" + CHAR_SET).append(
                LINE_FEED);
        // The empty line ends the part headers; the value follows as the part body.
        writer.append(LINE_FEED);
        writer.append(value).append(LINE_FEED);
        // Flushes so the field reaches the body before any later raw write to outputStream.
        writer.flush();
    }
    
    /**
     * Adds a upload file section to the request
     * 
     * @param fieldName  name attribute in <input type="file" name="..." />
     * @param uploadFile a File to be uploaded
     * @throws Exception
     */
    public void addFilePart(String fieldName, File uploadFile)
            throws Exception {
        // getName gives only the last path element, so no directory is sent as the filename.
        String fileName = uploadFile.getName();
        writer.append("--" + boundary).append(LINE_FEED);
        writer.append(
                "Content-Disposition: form-data; name=\"" + fieldName
                        + "\"; filename=\"" + fileName + "\"")
                .append(LINE_FEED);
        // An unsupported extension throws here, after the delimiter and disposition lines have
        // already been appended to the writer.
        writer.append(
                "Content-Type: " 
                + getContentMIMEType(uploadFile)).append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);
        // The headers must be flushed before the file bytes go to outputStream directly, otherwise
        // they could land in the body after the bytes.
        writer.flush();
        
        try (FileInputStream inputStream = new FileInputStream(uploadFile)) {
            // Copies in 4096-byte chunks; a 10000-byte file is read as 4096, 4096 and 1808 bytes,
            // then read returns -1 and the loop stops.
            byte[] buffer = new byte[4096];
            int bytesRead = -1;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        }
        
        // The CRLF ends the file data so the next delimiter starts on a new line.
        writer.append(LINE_FEED);
        writer.flush();        
    }
    
    /**
     * Maps the lowercased extension to a MIME type, e.g. "Plan.PDF" gives "pdf" and then
     * "application/pdf"; any extension not listed throws an Exception naming the file.
     */
    public String getContentMIMEType(File uploadFile) throws Exception {
    	String strFileType = getExtension(uploadFile);
        
        switch(strFileType) {
        case JSON:
    		return CONTENT_JSON;    	
        case TXT:
    		return CONTENT_TXT;
        
        
    	case PDF:
    		return CONTENT_PDF;
    	
    		
    	case DOCX:
    		return CONTENT_DOCX;
    		
    		
    	case XLSX:
    		return CONTENT_XLSX;

    		
    	case IES:
    		return CONTENT_IES;

    		
    	case DWG:
    		return CONTENT_DWG;
    		
    	case DXF:
    		return CONTENT_DXF;
    		
    		
    	case STP:
    		return CONTENT_STP;
    	case IGS:
    		return CONTENT_IGS;
    		
    	case STL:
    		return CONTENT_STL;
    		
    		
    	case SLDPRT:
    		return CONTENT_SLDPRT;
    	case X_T:
    		return CONTENT_X_T;
        
    	
    	// Revit formats
    	case RVT:
    		return CONTENT_RVT;
    	case RFA:
    		return CONTENT_RFA;
    	case RTE:
    		return CONTENT_RTE;
    	case FRT:
    		return CONTENT_FRT;
    	case RVG:
    		return CONTENT_RVG;
    	case RWS:
    		return CONTENT_RWS;
    		
    		
    	case PNG:
    		return CONTENT_PNG;
    	case JPG:
    		return CONTENT_JPG;
    	case JPEG:
    		return CONTENT_JPEG;
    	case JFIF:
    		return CONTENT_JFIF;
    	case CSV:
    		return CONTENT_CSV;
    	case DOC:
    		return CONTENT_DOC;
    	case XLS:
    		return CONTENT_XLS;
    		
    		
    	default:
    		throw new Exception("Invalid File Type - " + uploadFile.getName() + " contains a file type extension that is NOT SUPPORT by the api. Please reach out to help@vendor.example for more information.");
        }		
    }
    
    /**
     * Takes the text after the last period and lowercases it, e.g. "a.tar.GZ" gives "gz". With no
     * period lastIndexOf returns -1, so substring(0) gives the whole lowercased name ("README"
     * gives "readme"); a trailing period gives "".
     */
    public String getExtension(File uploadFile) {
    	String strFileName = uploadFile.getName();
    	int nLastPeriod = strFileName.lastIndexOf('.');
    	
    	String strExtension = strFileName.substring(nLastPeriod + 1).toLowerCase(); 
    	
    	return strExtension;
    }
    
    
    
    public HttpURLConnection getConnection() {
    	return this.conn;
    }
    
    
    /**
     * getResponseCode waits for the reply. Codes of 400 and up are read from the error stream,
     * since HttpURLConnection's getInputStream throws for them; all others are read from the input
     * stream. Lines are joined with no separator, and a null stream gives "".
     */
    public String getResponse() throws IOException {
    	int httpcode = conn.getResponseCode();
    	
    	InputStream stream = null;
    	if (httpcode >= 400)
    		stream = conn.getErrorStream();
    	else 
    		stream = conn.getInputStream();
    	
    	if (stream == null)
    		return "";
    	
    	StringBuilder sb = new StringBuilder();

    	// Closing the reader also closes the response stream.
    	try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
    	    for (String strLine = reader.readLine(); strLine != null; strLine = reader.readLine()) 
    	        sb.append(strLine);
    	}

        return sb.toString();
    }   
    
    
    
    /**
     * Reads the error stream whatever the status code, joining lines with no separator. No error
     * stream (e.g. after a success) gives an empty string.
     */
    public String getResponseError() throws IOException {
    	StringBuilder sb = new StringBuilder();
    	InputStream stream = conn.getErrorStream();
    	if (stream == null)
    		return "";

    	try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
    	    for (String strLine = reader.readLine(); strLine != null; strLine = reader.readLine()) 
    	        sb.append(strLine);
    	}

        return sb.toString();
    } 
    


    /**
     * Call after the reply has been read, since the read methods need the open connection.
     */
    public void closeConnection() {
    	conn.disconnect();
    }
    
    /**
     * Call after the last part and before reading the reply: the closing "--boundary--" delimiter
     * ends the body, and closing the writer also closes outputStream, so no parts can be added
     * afterwards.
     */
    public void finish() throws Exception {
    	writer.flush();
        
        writer.append("--" + boundary + "--").append(LINE_FEED);
        writer.close();        
    }
    
}
