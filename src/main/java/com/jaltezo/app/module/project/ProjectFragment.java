/*
 * Lists the zones in a grid and opens ProjectActivity for the tapped zone. onCreateExecute wires
 * the grid click and the reload button, then fetches only while the grid has no adapter. getData's
 * success passes the response to toHandler, which pads the list and sets the adapter; a failure
 * switches the loading view to its network error state and an empty response to its empty state.
 */
package com.jaltezo.app.module.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.base.BaseFragment;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.components.LoadingView.Mode;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.ResponseZone;
import com.jaltezo.app.module.bean.Tag;
import com.jaltezo.app.module.topic.adapter.ProjectAdapter;

public class ProjectFragment extends BaseFragment {
    GridView lv_content;

    LoadingView loadingView;

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater,
                                       ViewGroup container, Bundle savedInstanceState) {
        return App.getInstance().getInflater().inflate(R.layout.project_fragment, container, false);
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        lv_content = (GridView) getViewFinder().findView(R.id.project_fragment_lv_content);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (lv_content.getAdapter() != null) {
                    Tag item = ((ProjectAdapter) lv_content.getAdapter()).getItem(position);
                    // Passes the tag's id as "info" and its name as "name", the extras
                    // ProjectActivity reads as zone id and title bar text.
                    startActivity(new Intent(getActivity(), ProjectActivity.class).putExtra("info",item.id).putExtra("name",item.name));
                }
            }
        });
        loadingView = (LoadingView) getViewFinder().findView(R.id.carService_title_loadingView);
        getViewFinder().findView(R.id.title_right_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.loading();
                getData();
            }
        });

        // Skips the request when the grid already has an adapter, so zones already shown are not
        // fetched again.
        if(lv_content.getAdapter() == null)getData();
    }

    final void getData() {
        new HttpHelper()
                .setUrl("http://app.example/api/zones/")
                .setResponseHandler(new ResponseHandler<ResponseZone>() {

                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        loadingView.loadFailed(Mode.NETWORK);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }

                    @Override
                    public void onSuccess(ResponseZone response) {
                        toHandler(response);
                    }

                }).build();
    }

    final void toHandler(ResponseZone info) {
        // A null response, a null list or zero zones all end in the empty state and leave the grid
        // unchanged.
        if (info == null || info.results == null || info.results.size() == 0) {
            loadingView.loadEmpty();
            return;
        }
        // Pad with empty tags so the grid rows are always complete
        while ((info.results.size() % 3) != 0)
            info.results.add(new Tag());
        lv_content.setAdapter(new ProjectAdapter(info.results));
        loadingView.loadingSuccess();

    }
}
