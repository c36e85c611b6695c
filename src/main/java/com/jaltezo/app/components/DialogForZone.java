/*
 * A grid dialog of Tag entries shown through ProjectAdapter; clicking a cell passes its Tag to the
 * OnItemClick callback, if set, and dismisses the dialog.
 */
package com.jaltezo.app.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jaltezo.app.R;
import com.jaltezo.app.module.bean.Tag;
import com.jaltezo.app.module.topic.adapter.ProjectAdapter;

import java.util.List;

/**
 * 对话框用来输出 Tag 标签点击后的对话框
 */
public class DialogForZone extends Dialog {
    OnItemClick click;
    GridView lv_content;

    public DialogForZone(Context context) {
        this(context, 0);
    }

    public DialogForZone(Context context, int theme) {
        super(context, R.style.dialog_overlay);
        setContentView(R.layout.dialog_zones);
        lv_content = (GridView) findViewById(R.id.lv_content);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (click != null)
                    click.click(((ProjectAdapter)lv_content.getAdapter()).getItem(position));
                dismiss();
            }
        });
    }

    /**
     * @param clickListener: 点击后触发函数
     */
    public DialogForZone setOnItemClick(OnItemClick clickListener) {
        this.click = clickListener;
        return this;
    }

    /**
     * Pads the caller's own list in place with blank Tag objects until its size is a multiple of
     * four; for example 6 tags gain 2 blanks to make 8, while an empty list stays empty. Clicking
     * a padding cell passes a blank Tag to the callback.
     */
    public DialogForZone setTags(List<Tag> tags) {
        while (tags.size() % 4 != 0)
            tags.add(new Tag());
        lv_content.setAdapter(new ProjectAdapter(tags));
        return this;
    }

    /**
     * 点击后的点击事件，参数自定义
     */
    public interface OnItemClick {
        void click(Tag tag);
    }
}
