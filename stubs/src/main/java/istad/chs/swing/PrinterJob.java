package istad.chs.swing;

import istad.chs.UserContext;
import istad.print.templates.Document;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

/**
 * Stand-in for the host's istad.chs.swing.PrinterJob: prints documents to "file:pdf:<path>" as a
 * PDF of text lines (Helvetica), each document from a new page. A document is an
 * istad.print.templates.Document, a collection of lines, or any object whose text is its lines.
 * Only PDF files are printed to; the file is never opened (the plug-in turns launching off).
 */
public class PrinterJob {
    private static final float SIZE= 10, LEADING= 13, MARGIN= 50;
    private final File file;

    public PrinterJob(UserContext context, Component cmp, String strDestination) {
        file= new File(strDestination.startsWith("file:pdf:") ? strDestination.substring("file:pdf:".length()) : strDestination);
    }

    public void setFrontAndBack(boolean p0) {}
    public void setLaunch(boolean p0) {}
    public void closePrinter() {}

    /** Writes the documents to the file. */
    public void print(Vector documents) {
        List<List<String>> docs= new ArrayList<>();
        for (Object o : documents) docs.add(linesOf(o));
        try {
            write(docs);
        } catch (IOException ex) {
            throw new UncheckedIOException("printing to " + file, ex);
        }
    }

    public static void print(Object p0, UserContext context, String strDestination, Vector documents, boolean bLaunch) {
        new PrinterJob(context, null, strDestination).print(documents);
    }

    private static List<String> linesOf(Object doc) {
        if (doc instanceof Document) return ((Document) doc).getLines();
        List<String> lines= new ArrayList<>();
        if (doc instanceof Collection) {
            for (Object o : (Collection<?>) doc) lines.add(String.valueOf(o));
        } else {
            lines.addAll(Arrays.asList(String.valueOf(doc).split("\n")));
        }
        return lines;
    }

    private void write(List<List<String>> docs) throws IOException {
        try (PDDocument pdf= new PDDocument()) {
            PDType1Font font= new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            PDRectangle size= PDRectangle.LETTER;
            int nPerPage= (int) ((size.getHeight() - 2 * MARGIN) / LEADING);
            for (List<String> doc : docs) {
                List<String> lines= new ArrayList<>();
                for (String s : doc) lines.addAll(wrap(clean(font, s), font, size.getWidth() - 2 * MARGIN));
                for (int n= 0; n == 0 || n < lines.size(); n+= nPerPage) {
                    PDPage page= new PDPage(size);
                    pdf.addPage(page);
                    try (PDPageContentStream cs= new PDPageContentStream(pdf, page)) {
                        cs.beginText();
                        cs.setFont(font, SIZE);
                        cs.setLeading(LEADING);
                        cs.newLineAtOffset(MARGIN, size.getHeight() - MARGIN);
                        for (String s : lines.subList(n, Math.min(n + nPerPage, lines.size()))) {
                            cs.showText(s);
                            cs.newLine();
                        }
                        cs.endText();
                    }
                }
            }
            if (pdf.getNumberOfPages() == 0) pdf.addPage(new PDPage(size));
            pdf.save(file);
        }
    }

    /** The text with tabs as spaces and characters the font cannot show as '?'. */
    private static String clean(PDType1Font font, String str) {
        StringBuilder sb= new StringBuilder();
        for (char c : (str == null ? "" : str.replace("\t", "    ")).toCharArray()) {
            if (c < ' ') continue;
            try {
                font.encode(String.valueOf(c));
                sb.append(c);
            } catch (IllegalArgumentException | IOException ex) {
                sb.append('?');
            }
        }
        return sb.toString();
    }

    /** The line cut into pieces that fit the width, at spaces where possible. */
    private static List<String> wrap(String str, PDType1Font font, float fWidth) throws IOException {
        List<String> out= new ArrayList<>();
        while (width(font, str) > fWidth) {
            int n= str.length() - 1;
            while (n > 1 && width(font, str.substring(0, n)) > fWidth) n--;
            int nSpace= str.lastIndexOf(' ', n);
            if (nSpace > 0) n= nSpace;
            out.add(str.substring(0, n));
            str= str.substring(n).stripLeading();
        }
        out.add(str);
        return out;
    }

    private static float width(PDType1Font font, String str) throws IOException {
        return font.getStringWidth(str) / 1000 * SIZE;
    }
}
