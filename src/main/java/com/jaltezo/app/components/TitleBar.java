/*
 * Title bar that inflates a centre title with left and right images into itself and configures
 * them from XML attributes at construction. A drawable to the right of the title, the title text
 * and the left image are each applied only when their attribute is present. The right image and
 * the background colour can only be set from code afterwards.
 */
package com.jaltezo.app.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.autohome.util.ViewFinder;
import com.jaltezo.app.R;

public class TitleBar extends RelativeLayout {

    private TextView mTextViewCenter;
    private ImageView mImageViewLeft;
    private ImageView mImageViewRight;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        ViewFinder finder = new ViewFinder(this);
        mTextViewCenter = (TextView) finder.findView(R.id.title_tv_center);
        mImageViewLeft = (ImageView) finder.findView(R.id.title_iv_left);
        mImageViewRight = (ImageView) finder.findView(R.id.title_iv_right);

        // Recycled in finally so the TypedArray is released even if applying a value throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.title_bar, 0, 0);
        try {
            int drawable = typedArray.getResourceId(R.styleable.title_bar_centerDrawableRight, 0);
            if (drawable != 0) {
                Drawable d = getResources().getDrawable(drawable);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the
                // drawable's minimum size is used as its bounds.
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                // Leaves a 3-pixel gap between the title text and the drawable.
                mTextViewCenter.setCompoundDrawablePadding(3);
                mTextViewCenter.setCompoundDrawables(null, null, d, null);
            }

            String centerText = typedArray.getString(R.styleable.title_bar_centerText);
            if (!TextUtils.isEmpty(centerText))
                mTextViewCenter.setText(centerText);
            int leftImage = typedArray.getResourceId(R.styleable.title_bar_leftImage, 0);
            if (0 != leftImage) {
                mImageViewLeft.setImageResource(leftImage);
            }
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Takes a colour int, not a resource id; it overloads the platform's Drawable-based
     * setBackground.
     */
    public void setBackground(int color) {
        this.setBackgroundColor(color);
    }

    /**
     * The int is a string resource id.
     */
    public void setCenterText(int text) {
        mTextViewCenter.setText(text);
    }

    public void setCenterText(String text) {
        mTextViewCenter.setText(text);
    }

    public void setRightImage(int resource) {
        mImageViewRight.setImageResource(resource);
    }
}
