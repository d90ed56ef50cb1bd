/*
 * Opens a Signify quote-response JSON attachment as a readable text table. open matches the
 * attachment's file name, and translateSignifyQuote parses the quote's products array.
 * createListofParts builds one row per product and records the longest description in nMaxCatalog.
 * The table is written to a temporary .txt file that OpenFile then shows. nMaxCatalog is shared
 * state, so it is reset before the rows are built and is read only afterwards, to size the catalog
 * column.
 */
package ingen.oasis.specialization.philips.swing;

import ingen.oasis.swing.attachments.IAttachment;
import ingen.oasis.swing.attachments.IAttachmentApplication;
import ingen.oasis.swing.attachments.IAttachmentFactory;

import istad.swing.Message;
import istad.util.OpenFile;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import javax.swing.Icon;

import norian.io.TempFile;
import norian.json.JArray;
import norian.json.JObject;
import norian.util.NString;

public class AttachmentApplication implements IAttachmentApplication
{
    /**
     * Fixed print widths for the three price columns, plus the extra gap used when descriptions
     * are shorter than the header; translateSignifyQuote overwrites nPADDING.
     */
    static int nMINCOL    = 5;
    static int nMIDCOL    = 5;
    static int nTARCOL    = 5;
    static int nPADDING   = 10;
    
    /**
     * Length of the longest product description seen by the latest createListofParts call.
     */
    int     nMaxCatalog;

    /**
     * This application only views attachments: it never creates one, so createNew returns null and
     * there is no icon.
     */
    public boolean canCreate()  { return(false); }

    public IAttachment createNew( IAttachmentFactory factory ) { return(null); } 

    public Icon getImage() { return (null); }

    public boolean open( Component cmp, IAttachment att , IAttachmentFactory fact)
    {
        boolean bOpened = false;

        try
        {
            String strFileName = att.getFileName();
            // A blank name falls through, and false is returned without trying anything.
            if( NString.isBlank( strFileName) == false )
            {
                // Trimming and upper-casing make the match case-insensitive, so
                // signifyQuoteResponse.json also qualifies.
                strFileName = strFileName.trim().toUpperCase();

                if( strFileName.equals( "SIGNIFYQUOTERESPONSE.JSON" )  )
                {
                    bOpened = this.translateSignifyQuote( cmp, att );
                }
            }
        }
        catch( Exception ex )
        {
            // Any failure, such as a parse or file error, is reported to the user and leaves the
            // result false.
            Message.msg( cmp, "Could not open attachment", ex );
        }

        return (bOpened);
    }

    public boolean translateSignifyQuote( Component cmp, IAttachment att ) throws Exception
    {
        boolean bShown = false;
        boolean bCatalogSmallerThanColumn = false;
              
        // Reset before createListofParts so that a previous attachment's width does not carry
        // over.
        nMaxCatalog = 0;

        JObject joResponse      =  new JObject( new String(att.getAttachment()));
        JObject joQuote         = joResponse.getObjectForKey( "quote" );
        JArray  jaProducts      = joQuote.getArrayForKey( "products" );

        // Without a products array nothing is written and false is returned.
        if( jaProducts != null )
        {
            File                file = TempFile.createTempFile("SIGNIFY-QUOTE-TRANSLATED",".txt");
            PrintStream         ps      = new PrintStream( new FileOutputStream( file ) );
            ArrayList<String[]> alParts = createListofParts( jaProducts );

            // catalog column is at least as wide as the "Catalog#" header
            if( nMaxCatalog < 8 )
            {
                bCatalogSmallerThanColumn = true;
                // Example: a longest description of 5 gives padding 3, so each catalog cell plus
                // its spaces spans 8 characters, matching the header.
                nPADDING = 8 - nMaxCatalog;
            }

            ps.printf("%-"+Math.max(nMaxCatalog, 8)+"s   %-"+nMINCOL+"s   %-"+nMIDCOL+"s   %-"+nTARCOL+"s\n", "Catalog#", "Min$", "Mid$", "Target$");  
            ps.println( "-".repeat(nMaxCatalog + nMINCOL + nMIDCOL + nTARCOL  +16 ) );

            for( String[] row : alParts )
            {
                
                int nCurrentLengthCatalog = row[0].length();
                int nSpacesToAdd = nMaxCatalog - nCurrentLengthCatalog;
                String strSpaces = "";

                if( bCatalogSmallerThanColumn == true )
                {
                    // For "AB" with nMaxCatalog 5 and padding 3, this adds 3 + 3 = 6 spaces.
                    strSpaces = " ".repeat( nSpacesToAdd + nPADDING );
                }
                else
                {
                    strSpaces = " ".repeat(nSpacesToAdd );
                }

                ps.printf("%s%s   %-"+nMINCOL+"s   %-"+nMIDCOL+"s   %-"+nTARCOL+"s\n", row[0], strSpaces, row[1], row[2], row[3] );
            }

            // Closed before opening so that the content is flushed to disk for the viewer.
            ps.close();

            OpenFile.getInstance().open( cmp, file.getAbsolutePath() );
            
            bShown = true;
        }
        
        return(bShown);
    } 

    /**
     * Returns rows of description, min, mid and target price strings, and as a side effect raises
     * nMaxCatalog to the longest description length.
     */
    public ArrayList createListofParts( JArray jaProducts )
    {
        ArrayList<String[]> alParts = new ArrayList<String[]>();

        for ( int nIndex = 0; nIndex < jaProducts.getSize(); nIndex++)
        {
            JObject joPart = (JObject)jaProducts.get(nIndex);
            String strCatalog = joPart.getStringForKey( "description" );
            String strMinPrice = joPart.getStringForKey( "minPrice" );
            String strMidPrice = joPart.getStringForKey( "midPrice" );
            String strTargetPrice = joPart.getStringForKey( "targetPrice" );

            int nCurrentCatalogSize = strCatalog.length();

            if( nMaxCatalog == 0 )
            {
                nMaxCatalog = strCatalog.length();
            }
            else if(nCurrentCatalogSize > nMaxCatalog )
            {
                nMaxCatalog = nCurrentCatalogSize;
            }

            alParts.add(new String[]{ strCatalog, strMinPrice, strMidPrice, strTargetPrice });
        }      

        return(alParts);
    }    
}
