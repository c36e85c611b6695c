/*
 * Action bar of three buttons for collect, comment and praise, each with a selected state set from
 * code. One click listener is shared by all three, so the handler tells them apart by view id.
 * setCenterText looks up the comment count text anew on every call.
 */
package com.jaltezo.app.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.autohome.util.ViewFinder;
import com.jaltezo.app.R;

public class TopicDetailSelector extends LinearLayout {
    private View collectBtn, commentBtn, praiseBtn;

    public TopicDetailSelector(Context context) {
        this(context, null);
    }

    public TopicDetailSelector(Context context, AttributeSet attrs){
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_topic_detail_selector, this, true);

        ViewFinder finder = new ViewFinder(this);
        collectBtn = finder.findView(R.id.tds_collect);
        commentBtn = finder.findView(R.id.tds_comment);
        praiseBtn = finder.findView(R.id.tds_praise);
    }

    public void collectSetSelected(boolean isSelected){
        collectBtn.setSelected(isSelected);
    }

    public void commentSetSelected(boolean isSelected){
        commentBtn.setSelected(isSelected);
    }

    public void praiseSetSelected(boolean isSelected){
        praiseBtn.setSelected(isSelected);
    }

    public void setCenterText(String content){
        TextView commentNum = ((TextView) findViewById(R.id.num_comment));
        commentNum.setText(content);
    }

    /**
     * The same listener instance goes to all three buttons.
     */
    public void setChildOnClickListener(View.OnClickListener onClickListener){
        collectBtn.setOnClickListener(onClickListener);
        commentBtn.setOnClickListener(onClickListener);
        praiseBtn.setOnClickListener(onClickListener);
    }

}
