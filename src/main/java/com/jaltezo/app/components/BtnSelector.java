/*
 * A compound view that inflates btn_selector and holds three child views (component_add_text,
 * component_add_image, component_remove), all reporting to one shared click listener. Because
 * setTag copies the tag onto every child, the listener sees the same tag on whichever child was
 * tapped, so one listener can serve many selectors.
 */
package com.jaltezo.app.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaltezo.app.R;

/**
 * 自定义的按钮选择器，用于展示给 TextView , ImageView, 以及自身设置点击事件
 */
public class BtnSelector extends RelativeLayout {
    private Boolean isLast;
    private View textBtn;
    private View imgBtn;
    private View removeBtn;

    public BtnSelector(Context context) {
        this(context, null);
    }

    public BtnSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.btn_selector, this, true);
        removeBtn = findViewById(R.id.component_remove);
        textBtn = findViewById(R.id.component_add_text);
        imgBtn = findViewById(R.id.component_add_image);
    }

    /**
     * The isLast flag hides the remove child; passing null throws NullPointerException when the
     * Boolean is unboxed in the if.
     */
    public BtnSelector(Context context, Boolean isLast, View.OnClickListener listener) {
        this(context, null);
        this.isLast = isLast;
        if (isLast) {
            removeBtn.setVisibility(View.GONE);
        }
        setChildOnClickListener(listener);
    }

    /**
     * 设置子VIEW的点击事件
     *
     * @param listener ：OnClickListener
     */
    public void setChildOnClickListener(View.OnClickListener listener) {
        textBtn.setOnClickListener(listener);
        imgBtn.setOnClickListener(listener);
        removeBtn.setOnClickListener(listener);
    }

    /**
     * Overridden so the children carry the selector's tag too.
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        textBtn.setTag(tag);
        imgBtn.setTag(tag);
        removeBtn.setTag(tag);
    }
}
