/*
 * Shows one zone's tag tree as two horizontal bars, with the detail of the selected item below
 * them. onCreateExecute reads the zone id and title from the intent extras and routes the back and
 * reload buttons to onClick. getData sends the current zone_id, and its success path
 * toHandler(List) builds the top bar of tags and the second bar of the selected tag's items.
 * Selecting an item calls getProjectDetail, whose result toHandler(Project) spreads over four text
 * sections and five images, hiding each part whose value is empty.
 */
package com.jaltezo.app.module.project;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.HorizontalListView;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.components.LoadingView.Mode;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.Project;
import com.jaltezo.app.module.bean.Tag;
import com.jaltezo.app.module.topic.adapter.ZoneTagAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProjectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Zone whose tags are requested; it stays 0 when the "info" extra is missing, and
     * onCreateExecute then finishes the activity.
     */
    private int zone_id = 0;
    @Override
    protected int getContentView() {
        return R.layout.activity_project;
    }

    /**
     * Top bar holding the zone's tags; hlvThreeTags below it holds the items of whichever tag is
     * selected there.
     */
    HorizontalListView hlvTags;
    HorizontalListView hlvThreeTags;
    /**
     * Switches between loading, failed, empty and success states; onClick's reload puts it back to
     * loading before fetching again.
     */
    LoadingView loadingView;
    private TextView mTvInstrument;

    private TextView mTvIntroduction;

    private TextView mTvTreatment;

    private TextView mTvImedicine;
    ScrollView mScrollview;
    @Override
    public void getData() {
        // Fetches the tag tree for zone zone_id. A failure switches the loading view to its network
        // error state, where the reload button can retry.
        new HttpHelper()
                .setUrl("http://app.example/api/item-filter/")
                .put("zone",zone_id)
                .setResponseHandler(new ResponseHandler<List<Tag>>() {

                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        loadingView.loadFailed(Mode.NETWORK);
                    }

                    @Override
                    public void onSuccess(List<Tag> response) {
                        toHandler(response);
                    }

                }).build();
    }

    @Override
    public void onClick(View view) {
        // Reload resets the loading view first, so the failed or empty state is replaced while the
        // new request for the same zone_id runs.
        switch (view.getId()) {
            case R.id.title_right_reload:
                loadingView.loading();
                getData();
                break;
            case R.id.car_service_title_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        mTvIntroduction = (TextView) findView(R.id.project_introduction);
        mTvInstrument = (TextView) findView(R.id.tv_instrument);
        mTvImedicine = (TextView) findView(R.id.tv_medicine);
        mTvTreatment = (TextView) findView(R.id.tv_treatment_process);
        loadingView = (LoadingView) findView(R.id.carService_title_loadingView);
        hlvTags = (HorizontalListView) findView(R.id.hlv_recommend);
        hlvThreeTags = (HorizontalListView) findView(R.id.hlv_three_recommend);
        mScrollview = (ScrollView) findView(R.id.sv_content);
        // Registers this activity as the click listener for both ids, so each of those taps
        // arrives in onClick.
        getViewFinder().onClick(this, R.id.car_service_title_back,R.id.title_right_reload);

        ((TextView)findView(R.id.car_service_title_title)).setText(getIntent().getStringExtra("name"));
        // The "info" extra carries the zone id; ProjectFragment puts a tag id there when a grid
        // cell is tapped.
        zone_id = getIntent().getIntExtra("info",0);
        if(zone_id == 0) finish();
    }

    /**
     * Builds both bars from the zone's tag tree. A null or empty list shows the empty state and
     * leaves both bars untouched. Otherwise the first tag and its first item start selected, and
     * that item's detail is loaded; a first tag with no items loads no detail.
     */
    private void toHandler(final List<Tag> list) {
        if (list == null || list.size() == 0) {
            loadingView.loadEmpty();
            return;
        }
        // Each bar gets a new adapter over the list, and setPosition(0) marks the first entry as
        // selected.
        hlvTags.setAdapter(new ZoneTagAdapter(list));
        ((ZoneTagAdapter) hlvTags.getAdapter()).setPosition(0);
        hlvTags.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((ZoneTagAdapter) hlvTags.getAdapter()).setPosition(position);

                // Picking a top tag replaces the second bar with that tag's items. It resets the
                // selection there to 0 and loads the detail of that first item, if there is one.
                hlvThreeTags.setAdapter(new ZoneTagAdapter(list.get(position).items));
                ((ZoneTagAdapter) hlvThreeTags.getAdapter()).setPosition(0);
                // The count check keeps getItem(0) from running on a tag whose items list is
                // empty; the bar is then just cleared and the old detail stays.
                if (hlvThreeTags.getAdapter().getCount() > 0)
                    getProjectDetail(((ZoneTagAdapter) hlvThreeTags.getAdapter()).getItem(0).id);

            }
        });
        // Initial second bar, built from the first tag's items so it matches the first tag being
        // selected above.
        hlvThreeTags.setAdapter(new ZoneTagAdapter(list.get(0).items));
        ((ZoneTagAdapter) hlvThreeTags.getAdapter()).setPosition(0);
        hlvThreeTags.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((ZoneTagAdapter) hlvThreeTags.getAdapter()).setPosition(position);
                // Tapping an item marks it and requests its detail; the detail replaces whatever
                // item was shown before.
                getProjectDetail(((ZoneTagAdapter) hlvThreeTags.getAdapter()).getItem(position).id);

            }
        });
        // The bars show as soon as they are built; the detail request that follows only adds a
        // progress dialog.
        loadingView.loadingSuccess();
        // list.get(0).items.get(0) is the same entry the second bar holds at position 0, so the
        // first detail matches the initial selection.
        if (hlvThreeTags.getAdapter().getCount() > 0)
            getProjectDetail(list.get(0).items.get(0).id);
    }

    private View findView(int id) {
        return getViewFinder().findView(id);
    }

    /**
     * Shows a progress dialog and fetches one item by id, for example id 42 gives
     * ".../api/items/42/"; onFinished dismisses the dialog and success passes the item to
     * toHandler(Project).
     */
    final void getProjectDetail(int id) {
        showDialogProgress();
        new HttpHelper().setUrl(String.format("http://app.example/api/items/%1$s/", id)).setResponseHandler(new ResponseHandler<Project>() {
            @Override
            public void onSuccess(Project response) {
                toHandler(response);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dismissDialogProgress();
            }
        }).build();
    }

    /**
     * Fills the detail area from one item; a null item leaves the previous detail on screen. Each
     * text section and its icon are shown or hidden together, so a section with an empty text
     * leaves no stray icon.
     */
    private void toHandler(final Project project) {
        if (project == null) return;
        if (TextUtils.isEmpty(project.instrument)) {
            mTvInstrument.setVisibility(View.GONE);
            findView(R.id.im_instrument).setVisibility(View.GONE);
        }
        else {
            mTvInstrument.setText(project.instrument);
            mTvInstrument.setVisibility(View.VISIBLE);
            findView(R.id.im_instrument).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(project.treatment)) {
            mTvTreatment.setVisibility(View.GONE);
            findView(R.id.im_treatment).setVisibility(View.GONE);
        }
        else {
            mTvTreatment.setText(project.treatment);
            mTvTreatment.setVisibility(View.VISIBLE);
            findView(R.id.im_treatment).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(project.introduction)) {
            mTvIntroduction.setVisibility(View.GONE);
            findView(R.id.im_introduction).setVisibility(View.GONE);
        }
        else {
            mTvIntroduction.setText(project.introduction);
            mTvIntroduction.setVisibility(View.VISIBLE);
            findView(R.id.im_introduction).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(project.medicine)) {
            mTvImedicine.setVisibility(View.GONE);
            findView(R.id.im_medicine).setVisibility(View.GONE);
        }
        else {
            mTvImedicine.setText(project.medicine);
            mTvImedicine.setVisibility(View.VISIBLE);
            findView(R.id.im_medicine).setVisibility(View.VISIBLE);
        }
        // One shared layout: parent width and the app-wide image height, applied to each image
        // that has a URL so all shown images are the same size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, App.getInstance().getImgHeight());
        ImageView mImTreatment = (ImageView) findView(R.id.im_treatment_process);
        ImageView mImInstrument = (ImageView) findView(R.id.im_treatment_instrument);
        ImageView mImMedicine = (ImageView) findView(R.id.im_treatment_medicine);
        ImageView mImIntro = (ImageView) findView(R.id.im_project_introduction);
        ImageView mImBig = (ImageView) findView(R.id.im_project_big);

        // An empty URL hides the image; otherwise it is loaded into the view with the app's shared
        // display options and shown.
        if (TextUtils.isEmpty(project.image.large))
            mImBig.setVisibility(View.GONE);
        else {
            ImageLoader.getInstance().displayImage(project.image.large, mImBig, Constants.options);
            mImBig.setLayoutParams(layoutParams);
            mImBig.setVisibility(View.VISIBLE);

        }
        if (TextUtils.isEmpty(project.instrument_image.large))
            mImInstrument.setVisibility(View.GONE);
        else{
            ImageLoader.getInstance().displayImage(project.instrument_image.large, mImInstrument, Constants.options);
            mImInstrument.setLayoutParams(layoutParams);
            mImInstrument.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(project.treatment_image.large))
            mImTreatment.setVisibility(View.GONE);
        else{
            ImageLoader.getInstance().displayImage(project.treatment_image.large, mImTreatment, Constants.options);
            mImTreatment.setLayoutParams(layoutParams);
            mImTreatment.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(project.medicine_image.large))
            mImMedicine.setVisibility(View.GONE);
        else {
            ImageLoader.getInstance().displayImage(project.medicine_image.large, mImMedicine, Constants.options);
            mImMedicine.setVisibility(View.VISIBLE);
            mImMedicine.setLayoutParams(layoutParams);
        }
        if (TextUtils.isEmpty(project.introduction_image.large))
            mImIntro.setVisibility(View.GONE);
        else{
            ImageLoader.getInstance().displayImage(project.introduction_image.large, mImIntro, Constants.options);
            mImIntro.setLayoutParams(layoutParams);
            mImIntro.setVisibility(View.VISIBLE);
        }
        // Reset scroll position once the new content has been laid out
        App.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                mScrollview.scrollTo(0, 0);
            }
        });
    }
}
