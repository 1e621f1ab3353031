/*
 * A transparent FrameLayout that, from any constructor, creates one public ImageView filling it
 * with center-crop scaling, so callers set images through the imageView field.
 */
package com.ixdetia.android.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MyImageView extends FrameLayout{
    public ImageView imageView;

    public MyImageView(Context context) {
        super(context);
        initView();
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // MATCH_PARENT both ways makes the image follow the frame's size, and CENTER_CROP fills it
        // without distortion by cutting off the overflow.
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
