/*
 * A chooser dialog with three entries (id_diary, id_topic, id_doctor) forwarded to a
 * ClickItemListener, a cancel button, and a list of Instance records. Picking a record starts
 * CreateDiaryActivity with that record's id, start time and first tag. The caller fills the list
 * through setDiaryList and calls loadingSuccess to end the loading view; each call to setDiaryList
 * replaces the adapter.
 */
package com.jaltezo.app.components;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.module.bean.Instance;
import com.jaltezo.app.module.diary.CreateDiaryActivity;
import com.jaltezo.app.module.main.ClickItemListener;
import com.jaltezo.app.module.main.DiaryDialogListAdapter;

import java.util.List;

public class CreateDialog extends Dialog implements View.OnClickListener {
    Context context;
    DiaryDialogListAdapter mAdapter;
    private View diaryView;
    private ClickItemListener clickItemListener;
    private ListView diaryList;
    private LoadingView loadingView;
    private TextView notice;
    public CreateDialog(Context context) {
        this(context, 0);
    }

    /**
     * Every child is looked up after setContentView, since findViewById finds nothing before the
     * layout is set.
     */
    public CreateDialog(Context context, int themeResId) {
        super(context, R.style.dialog_overlay);
        this.context = context;
        setContentView(R.layout.dialog_create);
        diaryView = findViewById(R.id.id_diary_view);
        diaryList = (ListView) findViewById(R.id.id_list);
        loadingView = (LoadingView) findViewById(R.id.id_loading);
        notice = (TextView) findViewById(R.id.id_notice_tips);
        findViewById(R.id.id_diary).setOnClickListener(this);
        findViewById(R.id.id_topic).setOnClickListener(this);
        findViewById(R.id.id_doctor).setOnClickListener(this);
        findViewById(R.id.id_diaries_list_title).setOnClickListener(this);
        findViewById(R.id.id_cancel).setOnClickListener(this);
    }

    public void loadingSuccess() {
        loadingView.loadingSuccess();
    }

    @Override
    public void onClick(View v) {
        // The three entry clicks do nothing until setClickItemListener has been called; only
        // cancel dismisses here, so for the other entries the dialog stays open after the listener
        // runs.
        switch (v.getId()) {
            case R.id.id_cancel:
                dismiss();
                break;
            case R.id.id_diary:
                if (clickItemListener != null) {
                    clickItemListener.clickDiary();
                }
                break;
            case R.id.id_topic:
                if (clickItemListener != null) {
                    clickItemListener.clickTopic();
                }
                break;
            case R.id.id_doctor:
                if (clickItemListener != null) {
                    clickItemListener.clickDoctor();
                }
                break;
        }
    }

    public void setClickItemListener(ClickItemListener clickItemListener) {
        this.clickItemListener = clickItemListener;
    }

    public void setDiaryList(List<Instance> list) {
        mAdapter = new DiaryDialogListAdapter(context, list, R.layout.diaries_list_item);
        diaryList.setAdapter(mAdapter);
        // An empty list shows the notice text instead; with entries the notice is hidden, so a
        // later call with data clears an earlier empty state.
        if (mAdapter.getCount() == 0) {
            notice.setText("没有发过案例");
            notice.setVisibility(View.VISIBLE);
        } else {
            notice.setVisibility(View.GONE);
        }
        diaryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Instance item = mAdapter.getItem((int) id);
                Intent intent = new Intent(context, CreateDiaryActivity.class);
                intent.putExtra("id",item.id);
                intent.putExtra("start_time",item.start_time);
                // Only the first element of items is sent as the tag, so each Instance here needs
                // a non-empty items list or get(0) throws.
                intent.putExtra("tag",item.items.get(0));
                context.startActivity(intent);
            }
        });
    }
}
