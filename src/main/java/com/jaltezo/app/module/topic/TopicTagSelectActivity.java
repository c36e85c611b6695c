/*
 * Lets the user pick tags for a topic and save them to the server. The topic id comes from the
 * "id" intent extra. getData loads zones and toHandler shows them in a left list, with the tags of
 * the highlighted zone in the right flow layout. Tapping a right-hand tag toggles its id in
 * tag_ids and a matching chip in fl_content; both are kept in the same order, so an index into one
 * is an index into the other. The right title button PUTs tag_ids to the topic and opens its
 * detail screen on success.
 */
package com.jaltezo.app.module.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.autohome.util.DebugLog;
import com.jaltezo.app.R;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.FlowLayout;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.ResponseZone;
import com.jaltezo.app.module.bean.Tag;
import com.jaltezo.app.module.bean.TopicDetail;
import com.jaltezo.app.module.zone.adapter.TopicTagLeftAdapter;
import com.jaltezo.app.module.zone.adapter.TopicTagRightAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopicTagSelectActivity extends BaseActivity implements View.OnClickListener{

    private LoadingView mLoadingView;
    private ListView lv_left;
    private FlowLayout lv_right;
    private FlowLayout fl_content;
    /**
     * Ids of the chosen tags, in the same order as the chips in fl_content. The same list instance
     * is passed to every TopicTagRightAdapter built in toHandler.
     */
    public List<Integer> tag_ids = new ArrayList<>();

    /**
     * Id of the topic being tagged; 0 means the extra was absent.
     */
    private int topic_id;

    @Override
    protected int getContentView() {
        return R.layout.activity_select_tags;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        fl_content = (FlowLayout) getViewFinder().findView(R.id.tags_fl_tags);
        fl_content.setHorizontalSpacing(25);
        fl_content.setVerticalSpacing(20);
        lv_left = (ListView) getViewFinder().findView(R.id.tags_lv_left);
        lv_right = (FlowLayout) getViewFinder().findView(R.id.tags_lv_right);
        lv_right.setVerticalSpacing(20);
        lv_right.setHorizontalSpacing(10);
        mLoadingView = (LoadingView) getViewFinder().findView(R.id.loadingView);
        getViewFinder().findView(R.id.title_iv_right).setVisibility(View.VISIBLE);
        // One listener serves back, submit and the loading view, whose click acts as a retry of
        // getData.
        getViewFinder().onClick(this, R.id.title_iv_left,R.id.title_iv_right,R.id.loadingView);
        topic_id = getIntent().getIntExtra("id",0);
        // A missing "id" extra yields the default 0, which closes the screen because there would
        // be no topic to update.
        if (topic_id == 0){
            finish();
        }
    }

    @Override
    public void getData() {
        // A successful response goes to toHandler. A failure puts the loading view into
        // network-failed mode, and clicking it there reloads through onClick.
        new HttpHelper().setUrl("http://api.example/api/zones/")
                .setResponseHandler(new ResponseHandler<ResponseZone>() {
                    @Override
                    public void onSuccess(ResponseZone result) {
                        toHandler(result);
                    }

                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        mLoadingView.loadFailed(LoadingView.Mode.NETWORK);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                }).build();
    }

    private void toHandler(final ResponseZone result) {
        // Zones are shown only when at least one exists; a null result, or a null or empty list,
        // shows the empty state.
        if (result != null && result.results != null && !result.results.isEmpty()) {
            mLoadingView.loadingSuccess();
            lv_left.setAdapter(new TopicTagLeftAdapter(result.results));
            ((TopicTagLeftAdapter) lv_left.getAdapter()).setPosition(0);
            lv_right.setAdapter(new TopicTagRightAdapter(tag_ids,result.results.get(0).tags));

            lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the zone that is already highlighted does nothing. Otherwise the
                    // highlight moves and a new right adapter is built, e.g. tapping position 2
                    // shows results.get(2).tags.
                    if (((TopicTagLeftAdapter) lv_left.getAdapter()).getCurrentPostion() != position) {
                        ((TopicTagLeftAdapter) lv_left.getAdapter()).setPosition(position);
                        lv_right.setAdapter(new TopicTagRightAdapter(tag_ids, result.results.get(position).tags));
                    }
                }
            });
            lv_right.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, int position, Object o) {
                    // Flips the tapped tag view's selected look first, then toggles the tag in the
                    // selection and the chip area.
                    view.setSelected(!view.isSelected());
                    Tag tag = ((Tag)lv_right.getAdapter().getItem(position));
                    addFlowContent(tag);
                }
            });
        } else {
            mLoadingView.loadEmpty();
        }
    }

    // Toggles the tag: removes it if already selected, otherwise adds a removable chip for it
    private void addFlowContent(final Tag tag) {
        // Chips are appended in the same order as ids, so the id's index is also the chip's child
        // index. For ids [4, 7, 9], removing 7 removes index 1 from both.
        int index = tag_ids.indexOf(tag.id);
        if (index != -1) {
            tag_ids.remove(index);
            fl_content.removeViewAt(index);
        } else {

            final TextView view = (TextView) View.inflate(TopicTagSelectActivity.this,R.layout.view_tag_textview,null);
            view.setText(tag.name);
            // The id and its chip are appended together, so the two lists stay aligned.
            tag_ids.add(tag.id);
            fl_content.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a chip removes both the chip and its id, then asks the right flow
                    // layout to refresh its tag views.
                    fl_content.removeView(v);
                    tag_ids.remove(tag_ids.indexOf(tag.id));
                    lv_right.notifyChange();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_iv_left:
                // Back reopens the detail screen for the same topic, then closes this one.
                startActivity(new Intent(this,TopicDetailActivity.class).putExtra("id",topic_id));
                finish();
                break;
            case R.id.title_iv_right:
                bind2Topic();
                break;
            case R.id.loadingView:
                mLoadingView.loading();
                getData();
                break;
            default:
                break;
        }
    }

    private void bind2Topic() {
        // Nothing is sent when no tag is chosen.
        if (!tag_ids.isEmpty()){
            DebugLog.d(JSON.toJSONString(tag_ids));
            // tag_ids is sent as a JSON array string under "tag_ids" in a PUT to this topic's URL.
            // On success the detail screen opens for the returned topic id and this screen closes.
            new HttpHelper().setUrl(String.format("http://api.example/api/topics/%1$s/",topic_id))
                    .setMethod(HttpHelper.PUT)
                    .put("tag_ids",JSON.toJSONString(tag_ids))
                    .setResponseHandler(new ResponseHandler<TopicDetail>() {
                        @Override
                        public void onSuccess(TopicDetail result) {
                            startActivity(new Intent(TopicTagSelectActivity.this,TopicDetailActivity.class)
                                    .putExtra("id",result.id));
                            finish();
                        }
                    })
                    .build();
        }
    }
}
