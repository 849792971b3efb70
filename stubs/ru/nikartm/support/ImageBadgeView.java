// Stand-in for the ImageBadgeView library (ru.nikartm.support), which no registry here serves: an
// ImageView that draws its badge value as a count over the image.
package ru.nikartm.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageBadgeView extends ImageView {
    private int badgeValue;
    private int maxBadgeValue = 99;
    private boolean ovalAfterFirst;
    private boolean showCounter = true;
    private int badgePosition;
    private int badgePadding;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageBadgeView(Context context) {
        this(context, null);
    }

    public ImageBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        badgePaint.setColor(Color.RED);
        setBadgeTextSize(12);
    }

    public ImageBadgeView setBadgeValue(int badgeValue) {
        this.badgeValue = badgeValue;
        invalidate();
        return this;
    }

    public int getBadgeValue() {
        return badgeValue;
    }

    public ImageBadgeView setBadgeOvalAfterFirst(boolean ovalAfterFirst) {
        this.ovalAfterFirst = ovalAfterFirst;
        return this;
    }

    public ImageBadgeView setBadgeTextSize(float size) {
        textPaint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        return this;
    }

    public ImageBadgeView setMaxBadgeValue(int maxBadgeValue) {
        this.maxBadgeValue = maxBadgeValue;
        return this;
    }

    public ImageBadgeView setBadgePosition(int badgePosition) {
        this.badgePosition = badgePosition;
        return this;
    }

    public ImageBadgeView setBadgeTextStyle(int style) {
        textPaint.setTypeface(Typeface.defaultFromStyle(style));
        return this;
    }

    public ImageBadgeView setShowCounter(boolean showCounter) {
        this.showCounter = showCounter;
        return this;
    }

    public ImageBadgeView setBadgePadding(int badgePadding) {
        this.badgePadding = badgePadding;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeValue <= 0) {
            return;
        }
        String text = showCounter ? (badgeValue > maxBadgeValue ? maxBadgeValue + "+" : String.valueOf(badgeValue)) : "";
        float height = textPaint.getTextSize() + 2 * badgePadding;
        float width = Math.max(height, textPaint.measureText(text) + 2 * badgePadding);
        if (!ovalAfterFirst || text.length() <= 1) {
            width = height;
        }
        // position 1 = top right, 0 = top left, as the library numbers them
        float left = badgePosition == 1 ? getWidth() - width : 0;
        canvas.drawRoundRect(left, 0, left + width, height, height / 2, height / 2, badgePaint);
        canvas.drawText(text, left + width / 2, height / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
