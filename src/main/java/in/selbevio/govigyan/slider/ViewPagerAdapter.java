/*
 * Backs a ViewPager with a list of SliderUtils: the page count is the list size, and each page is
 * a new ImageView that Picasso fills from its entry's address. instantiateItem returns the view
 * itself as the page key, so isViewFromObject pairs pages by identity and destroyItem can remove
 * the key directly as a view.
 */
package in.selbevio.govigyan.slider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import in.selbevio.govigyan.R;

import java.util.List;

/**
 * The home slider: one page per image.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<SliderUtils> sliderImg;
    private Context context;

    public ViewPagerAdapter(List<SliderUtils> sliderImg, Context context) {
        this.sliderImg = sliderImg;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is read live, so changes to it reach the pager only after notifyDataSetChanged
        // is called.
        return sliderImg.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        try {
            // Shows rounded_rectangle_blue while the image loads and rounded_rectangle_rad if the
            // load fails.
            Picasso.with(context)
                    .load(sliderImg.get(position).getSliderImageUrl())
                    .placeholder(R.drawable.rounded_rectangle_blue)
                    .error(R.drawable.rounded_rectangle_rad)
                    .into(imageView);
        } catch (Exception e) {
            // If setting up the load throws, the error is printed and the page is still added,
            // blank.
            e.printStackTrace();
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
