/*
 * Tab-like item showing a number, a label and an indicator view below them. XML attributes can set
 * the number, the label and the initial selected state. setViewSelected switches the indicator and
 * recolours both texts together, and setText changes only the number.
 */
package com.jaltezo.app.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.autohome.util.ViewFinder;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;

public class ViewSelector extends RelativeLayout {
    private TextView mTextViewNum;
    private TextView mTextViewContent;
    private View mView;

    public ViewSelector(Context context) {
        this(context, null);
    }

    public ViewSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_selector, this, true);
        ViewFinder finder = new ViewFinder(this);
        mTextViewNum = (TextView) finder.findView(R.id.textViewNum);
        mTextViewContent = (TextView) finder.findView(R.id.textViewContent);
        mView = finder.findView(R.id.below_view);
        // Missing text attributes keep the layout's text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.view_selector, 0, 0);
        String num = typedArray.getString(R.styleable.view_selector_num);
        if (!TextUtils.isEmpty(num))
            mTextViewNum.setText(num);
        String content = typedArray.getString(R.styleable.view_selector_content);
        if (!TextUtils.isEmpty(content))
            mTextViewContent.setText(content);
        // The attribute defaults to unselected, so the constructor always applies one of the two
        // states.
        Boolean isSelected = typedArray.getBoolean(R.styleable.view_selector_selected, false);
        typedArray.recycle();
        setViewSelected(isSelected);
    }

    /**
     * Sets the number text only; the label keeps its value.
     */
    public void setText(String msg) {
        mTextViewNum.setText(msg);
    }

    /**
     * Passing null throws on unboxing. Unselected uses INVISIBLE rather than GONE, so the
     * indicator keeps its space and the layout does not shift when the selection changes.
     */
    public void setViewSelected(Boolean isSelected) {
        if (isSelected) {
            mView.setVisibility(VISIBLE);
            mTextViewNum.setTextColor(App.getInstance().getColor(R.color.color_0e83cc));
            mTextViewContent.setTextColor(App.getInstance().getColor(R.color.color_0e83cc));
        } else {
            mView.setVisibility(INVISIBLE);
            mTextViewNum.setTextColor(App.getInstance().getColor(R.color.color_848080));
            mTextViewContent.setTextColor(App.getInstance().getColor(R.color.color_848080));
        }
    }

}
