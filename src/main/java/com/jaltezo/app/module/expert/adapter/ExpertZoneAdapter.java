/*
 * Shows a short preview strip of experts, each cell with a name and avatar. The count is capped,
 * so only the first items of the list are drawn. Cells are recycled through an
 * ExpertZoneViewHolder kept as the view tag.
 */
package com.jaltezo.app.module.expert.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.module.bean.Expert;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ExpertZoneAdapter extends BaseAdapter {

    private List<Expert> experts;

    public ExpertZoneAdapter(List<Expert> experts) {
        this.experts = experts;
    }

    // Shows at most four experts
    @Override
    public int getCount() {
        // With seven experts the count is 4 and positions 0 to 3 are bound. With three it is 3,
        // and an empty list gives 0.
        return experts.size() > 3 ? 4 : experts.size();
    }

    @Override
    public Expert getItem(int position) {
        return experts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpertZoneViewHolder holder;
        // Inflates a cell only when none is handed in for reuse. Both fields are overwritten on
        // every bind, so a recycled cell needs no reset.
        if (convertView == null) {
            holder = new ExpertZoneViewHolder();
            convertView = App.getInstance().getInflater().inflate(R.layout.list_item_expert_expert_zone, parent, false);

            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);

            convertView.setTag(holder);
        } else {
            holder = (ExpertZoneViewHolder) convertView.getTag();
        }

        Expert expert = getItem(position);

        holder.tv_name.setText(expert.name);
        ImageLoader.getInstance().displayImage(expert.avatar, holder.iv_avatar, Constants.OPTIONS_EXPERT);

        return convertView;
    }
}
