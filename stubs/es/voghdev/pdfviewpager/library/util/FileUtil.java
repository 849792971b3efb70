// Stand-in for PdfViewPager's FileUtil (es.voghdev.pdfviewpager), which no registry here serves.
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {
    public static String extractFileNameFromURL(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
