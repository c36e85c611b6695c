/*
 * Binds a list of Hospital objects to list rows. Each row shows an image, a name, a score and up
 * to four category tags. Row subviews are looked up once per inflated view and kept in a
 * ViewHolder stored as the view's tag. addItems appends to the same list and notifies the
 * ListView, and getItemId returns the position, which InstitutionFragment uses to find the tapped
 * hospital. The list passed to the constructor is held by reference, not copied.
 */
package com.jaltezo.app.module.institution.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.components.ScoreComponent;
import com.jaltezo.app.module.bean.Hospital;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class InstitutionAdapter extends BaseAdapter {

    /**
     * This is the caller's list, not a copy. addItems changes it in place, and every count and
     * lookup reads it directly.
     */
    private List<Hospital> hospitalList;

    public InstitutionAdapter(List<Hospital> hospitals) {
        super();
        this.hospitalList = hospitals;
    }

    /**
     * Appends the items and calls notifyDataSetChanged so the ListView redraws with the new count.
     * items must not be null, because addAll throws on null. The fragment calls this only with a
     * non-empty page.
     */
    public void addItems(List<Hospital> items) {
        this.hospitalList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hospitalList.size();
    }

    @Override
    public Hospital getItem(int position) {
        return hospitalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, which InstitutionFragment.onItemClick casts back to an
        // index into this list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered. Otherwise the cached holder
        // is read from the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = App.getInstance().getInflater().inflate(R.layout.a_m_institution_list_item, parent, false);
            viewHolder.scoreComponent = (ScoreComponent) convertView.findViewById(R.id.score_component);
            viewHolder.institutionImage = (ImageView) convertView.findViewById(R.id.iv_institution_image);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.goodAt1 = (TextView) convertView.findViewById(R.id.tv_good_at1);
            viewHolder.goodAt2 = (TextView) convertView.findViewById(R.id.tv_good_at2);
            viewHolder.goodAt3 = (TextView) convertView.findViewById(R.id.tv_good_at3);
            viewHolder.goodAt4 = (TextView) convertView.findViewById(R.id.tv_good_at4);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Hospital hospital = getItem(position);
        // The image height comes from App.getImgHeight and is set on every bind, with the width
        // matching the parent row.
        viewHolder.institutionImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.getInstance().getImgHeight()));
        // Universal Image Loader loads the image from the URL into the view using the shared
        // img3options.
        ImageLoader.getInstance().displayImage(hospital.image, viewHolder.institutionImage, Constants.img3options);
        viewHolder.name.setText(hospital.name);
        // From here on, hospital.categories must not be null, because the switch below reads its
        // size.
        viewHolder.scoreComponent.setStatus(hospital.grade_average);
        // Covers zero to four categories; more than four show the first four. Each case sets all
        // four tags because a recycled row may still show tags from an earlier hospital.
        switch (hospital.categories.size()) {
            case 0:
                viewHolder.goodAt1.setVisibility(View.GONE);
                viewHolder.goodAt2.setVisibility(View.GONE);
                viewHolder.goodAt3.setVisibility(View.GONE);
                viewHolder.goodAt4.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.goodAt1.setVisibility(View.VISIBLE);
                viewHolder.goodAt2.setVisibility(View.GONE);
                viewHolder.goodAt3.setVisibility(View.GONE);
                viewHolder.goodAt4.setVisibility(View.GONE);
                viewHolder.goodAt1.setText(hospital.categories.get(0).name);
                break;
            case 2:
                viewHolder.goodAt1.setVisibility(View.VISIBLE);
                viewHolder.goodAt2.setVisibility(View.VISIBLE);
                viewHolder.goodAt3.setVisibility(View.GONE);
                viewHolder.goodAt4.setVisibility(View.GONE);
                viewHolder.goodAt1.setText(hospital.categories.get(0).name);
                viewHolder.goodAt2.setText(hospital.categories.get(1).name);
                break;
            case 3:
                viewHolder.goodAt1.setVisibility(View.VISIBLE);
                viewHolder.goodAt2.setVisibility(View.VISIBLE);
                viewHolder.goodAt3.setVisibility(View.VISIBLE);
                viewHolder.goodAt4.setVisibility(View.GONE);
                viewHolder.goodAt1.setText(hospital.categories.get(0).name);
                viewHolder.goodAt2.setText(hospital.categories.get(1).name);
                viewHolder.goodAt3.setText(hospital.categories.get(2).name);
                break;
            case 4:
            default:
                viewHolder.goodAt1.setVisibility(View.VISIBLE);
                viewHolder.goodAt2.setVisibility(View.VISIBLE);
                viewHolder.goodAt3.setVisibility(View.VISIBLE);
                viewHolder.goodAt4.setVisibility(View.VISIBLE);
                viewHolder.goodAt1.setText(hospital.categories.get(0).name);
                viewHolder.goodAt2.setText(hospital.categories.get(1).name);
                viewHolder.goodAt3.setText(hospital.categories.get(2).name);
                viewHolder.goodAt4.setText(hospital.categories.get(3).name);
                break;
        }
        return convertView;
    }


}
