/*
 * Replaces the native calls of `PdfDocument` so that documents can be created, paged and written
 * in local tests. Creating a document returns a nonzero handle, each started page draws into a new
 * Robolectric `Canvas`, finishing a page and closing do nothing, and `nativeWriteTo` builds a
 * minimal PDF from the page sizes that `real.getPages()` reports.
 */
package in.selbevio.govigyan;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Robolectric has no native part for PdfDocument (every document is "closed"). This one gives each page a
 * Robolectric canvas and writes a PDF of the finished pages' sizes (what is drawn is not kept).
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    @RealObject
    private PdfDocument real;

    @Implementation
    protected long nativeCreateDocument() {
        // These shadow methods never read the handle back, so any nonzero value serves.
        return 1;
    }

    @Implementation
    protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
        // Each page gets a fresh canvas, and whatever is drawn on it is discarded.
        return new Canvas().getNativeCanvasWrapper();
    }

    @Implementation
    protected void nativeFinishPage(long document) {
    }

    @Implementation
    protected void nativeClose(long document) {
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        // Objects are numbered from 1 in list order: 1 is the catalog, 2 is the page tree, and
        // pages start at 3.
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        List<PdfDocument.PageInfo> pages = real.getPages();
        for (int i = 0; i < pages.size(); i++) {
            // For example, two pages give the kids `3 0 R 4 0 R `.
            kids.append(i + 3).append(" 0 R ");
        }
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        for (PdfDocument.PageInfo page : pages) {
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + page.getPageWidth() + " " + page.getPageHeight() + "] >>");
        }
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        write(pdf, "%PDF-1.4\n");
        // The cross-reference table has one more entry than there are objects, because entry 0 is
        // the standard free entry.
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            // Each offset is taken before the object is written, padded to 10 digits. The buffer's
            // size equals the byte offset because every character is written as one US-ASCII byte.
            xref.append(String.format("%010d 00000 n \n", pdf.size()));
            write(pdf, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        // `startxref` must point at the first byte of the xref table, which begins right after the
        // last object.
        int start = pdf.size();
        write(pdf, xref + "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        out.write(pdf.toByteArray());
    }

    private static void write(ByteArrayOutputStream out, String text) {
        // US-ASCII keeps one byte per character, which the offsets above rely on.
        out.writeBytes(text.getBytes(StandardCharsets.US_ASCII));
    }
}
