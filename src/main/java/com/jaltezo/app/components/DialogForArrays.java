/*
 * A single-choice dialog listing the strings of an array resource, marking the row equal to a
 * given title with a check image. A row click passes that row's string to the OnItemClick
 * callback, if one is set, and then dismisses; the cancel text only dismisses. Setters return the
 * dialog so calls can be chained before show.
 */
package com.jaltezo.app.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;

/**
 * 构造一个提示对话框，传入的数据为 数组 和 选中的标题.
 * 标题的位置会显示 选中后的图片.
 * 数组点击 父类可以取到被点击的カーソル所对应的值
 */
public class DialogForArrays extends Dialog {
    ListView lv_content;
    OnItemClick click;

    public DialogForArrays(Context context) {
        this(context, 0);
    }

    public DialogForArrays(Context context, int theme) {
        super(context, R.style.dialog_overlay);
        setContentView(R.layout.dialog_array);
        lv_content = (ListView) findViewById(R.id.lv_content);

        // The cast to String holds because setArrays installs a DialogArrayAdapter whose getItem
        // returns String; the dialog is dismissed whether or not a callback is set.
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (click != null)
                    click.click((String) lv_content.getAdapter().getItem(position));
                dismiss();
            }
        });

        findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * @param arrayId ：数组资源ID
     * @param title   ：选中后标题
     * @return ：自身
     */
    public DialogForArrays setArrays(int arrayId, String title) {
        // Call before show: until then the list has no adapter and shows nothing. The title is
        // compared by equals with each array entry, so a title not in the array marks no row.
        lv_content.setAdapter(new DialogArrayAdapter(getContext().getResources().getStringArray(arrayId), title));
        return this;
    }

    public DialogForArrays setOnItemClick(OnItemClick click) {
        this.click = click;
        return this;
    }

    /**
     * 点击后的点击事件，参数自定义
     */
    public interface OnItemClick {
        void click(String id);
    }

    /**
     * 用于显示对话框内容的视图
     */
    public class DialogArrayAdapter extends BaseAdapter {
        private String title;
        private Drawable drawable;
        private String[] arrays;

        public DialogArrayAdapter(String[] objects, String title) {
            this.arrays = objects;
            this.title = title;
            drawable = getContext().getResources().getDrawable(R.mipmap.gou);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }

        @Override
        public int getCount() {
            return arrays.length;
        }

        @Override
        public String getItem(int position) {
            return arrays[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep the state of their last use, so the check image visibility and
            // the background are both set on every call. Example: with three entries, position 2
            // gets the radio_bottom background and positions 0 and 1 get white; an entry equal to
            // title shows the image.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = App.getInstance().getInflater().inflate(R.layout.dialog_array_item, parent, false);
                holder.mImageView = (ImageView) convertView.findViewById(R.id.id_img);
                holder.mTextView = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mTextView.setText(getItem(position));
            if (getItem(position).equals(title)) {
                holder.mImageView.setVisibility(View.VISIBLE);
            } else {
                holder.mImageView.setVisibility(View.GONE);
            }
            if (position == arrays.length - 1) {
                convertView.setBackgroundResource(R.mipmap.radio_bottom);
            } else {
                convertView.setBackgroundColor(Color.WHITE);
            }
            return convertView;
        }


        private class ViewHolder {
            TextView mTextView;
            ImageView mImageView;
        }
    }
}
