/*
 * Lets the normal ImageView measurement run, then replaces one side so the view matches the
 * drawable's intrinsic proportions. The orientation field chooses which measured side is kept, and
 * setOrientation asks for a new layout pass so the change is applied.
 */
package com.galdano.sdk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that keeps its image's aspect ratio: with orientation 0 the height sets the width,
 * with orientation 1 (the default) the width sets the height.
 */
public class GaldanoImageView extends ImageView {

    /**
     * Only 0 is tested in onMeasure, so any other value behaves like 1.
     */
    private int orientation = 1;

    public GaldanoImageView(Context context) {
        super(context);
    }

    public GaldanoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GaldanoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        // A missing drawable, or one with no intrinsic size (a ColorDrawable reports -1), keeps
        // the size super measured and also avoids dividing by zero.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        if (orientation == 0) {
            int height = getMeasuredHeight();
            setMeasuredDimension(height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight(), height);
        } else {
            int width = getMeasuredWidth();
            // Integer division truncates: a width of 300 with a 640x480 image gives 300*480/640 =
            // 225.
            setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        }
    }
}
