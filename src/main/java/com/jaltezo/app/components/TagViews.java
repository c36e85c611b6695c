/*
 * Compound view that inflates a titled tag area into itself and exposes its title TextView and
 * FlowLayout. The adapter and item-click setters forward straight to the FlowLayout, so tag
 * content and tag clicks are handled there. setRightTagTitle only changes the title text.
 */
package com.jaltezo.app.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltezo.app.R;

public class TagViews extends LinearLayout {
    private TextView rightTagTitle;
    private FlowLayout tagsLvRight;

    public TagViews(Context context) {
        this(context, null);
    }

    public TagViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this makes the inflated children direct content of this LinearLayout, so
        // the findViewById lookups below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_tag, this, true);
        rightTagTitle = (TextView) findViewById(R.id.rightTagTitle);
        tagsLvRight = (FlowLayout) findViewById(R.id.tagsLv_Right);

    }

    public TextView getRightTagTitle() {
        return rightTagTitle;
    }

    public FlowLayout getTagsLvRight() {
        return tagsLvRight;
    }

    public void setAdapter(BaseAdapter baseAdapter){
        tagsLvRight.setAdapter(baseAdapter);
    }

    public void setOnItemClickListener(FlowLayout.OnItemClickListener itemClickListener){
        tagsLvRight.setOnItemClickListener(itemClickListener);
    }

    public void setRightTagTitle(String message) {
        rightTagTitle.setText(message);
    }
}
