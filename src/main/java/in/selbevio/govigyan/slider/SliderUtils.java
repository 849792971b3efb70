/*
 * Holds one slider image address, which ViewPagerAdapter reads through getSliderImageUrl when it
 * loads a page.
 */
package in.selbevio.govigyan.slider;

public class SliderUtils {
    private String sliderImageUrl;

    public String getSliderImageUrl() {
        return sliderImageUrl;
    }

    public void setSliderImageUrl(String sliderImageUrl) {
        this.sliderImageUrl = sliderImageUrl;
    }
}
