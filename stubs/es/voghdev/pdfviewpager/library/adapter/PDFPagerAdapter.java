// Stand-in for PdfViewPager's PDFPagerAdapter (es.voghdev.pdfviewpager), which no registry here serves.
// This host cannot render PDF pages, so it shows one page that names the downloaded file.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;

public class PDFPagerAdapter extends PagerAdapter {
    private final Context context;
    private final File file;

    public PDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        File given = new File(pdfPath);
        this.file = given.isAbsolute() ? given : new File(context.getCacheDir(), pdfPath);
    }

    @Override
    public int getCount() {
        // Unlike the library, which counts the PDF's pages, this stub reports one page if the file
        // exists and none otherwise.
        return file.exists() ? 1 : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setText(file.getName() + " (" + file.length() + " bytes)");
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void close() {
    }
}
