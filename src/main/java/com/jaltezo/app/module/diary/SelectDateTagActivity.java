/*
 * Shows a screen where the user picks a diary date and up to four tags, then passes them on to
 * AddCoverActivity. onCreateExecute reads the optional hospital extras, shows today's date and
 * requests a two-level category list from the server. On success, toHandler wires the left
 * category list, the horizontal strip of chosen tags and the right tag panel. The right panel is
 * rebuilt by setRightTagList for one category at a time. Every adapter reads the shared
 * selectedTagList, through isSelected, to decide which tag views appear selected.
 */
package com.jaltezo.app.module.diary;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.base.adapter.CommonAdapter;
import com.jaltezo.app.base.adapter.ViewHolder;
import com.jaltezo.app.components.FlowLayout;
import com.jaltezo.app.components.HorizontalScrollListView;
import com.jaltezo.app.components.TagViews;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.DiaryTag;
import com.jaltezo.app.module.bean.LeftBean;
import com.jaltezo.app.module.bean.RightBean;
import com.jaltezo.app.util.TimeUtils;
import com.jaltezo.app.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectDateTagActivity extends BaseActivity implements View.OnClickListener {


    private TextView selectedDate;
    private TextView selectedWeekDay;
    private HorizontalScrollListView selectedTagListView;
    private ListView leftTagListView;
    private ScrollView rightTagScrollView;
    /**
     * Index of the left category whose tags are currently shown; setRightTagList(-1) reuses it to
     * redraw the same category.
     */
    private int position;    //记录位置以便重置TagViews

    List<LeftBean> leftBeanList;

    int mYear;
    int mMonth;
    int mDay;

    /**
     * Shared selection, created only in toHandler, so it stays null until the server data arrives;
     * the tag click handler caps it at four entries.
     */
    List<DiaryTag> selectedTagList;

    RightFlowListAdapter horizontalAdapter;
    LeftListAdapter leftListAdapter;
    /**
     * Set in onCreateExecute, so getInstance returns null before the first creation.
     */
    public static SelectDateTagActivity instance;

    public static SelectDateTagActivity getInstance(){
        return instance;
    }

    private Map<Integer, View> rightViewList; //右侧列表

    /**
     * Bundle.getInt yields 0 when the key is absent, and 0 is treated on the ok click as "no
     * hospital".
     */
    private int hospital_id; //医院ID
    private String hospitalName; //医院名称

    @Override
    protected int getContentView() {
        return R.layout.activity_start_add_diary;
    }

    @Override
    protected void onCreateExecute(Bundle bundle) {

        if(getIntent().getExtras()!=null) {
            hospital_id=getIntent().getExtras().getInt("hospital_id");
            hospitalName=getIntent().getExtras().getString("hospital_name");
        }
        instance = this;
        rightViewList = new HashMap<>();
        selectedDate=(TextView) getViewFinder().findView(R.id.tv_selected_date);
        selectedWeekDay=(TextView) getViewFinder().findView(R.id.tv_group);
        selectedTagListView=(HorizontalScrollListView) getViewFinder().findView(R.id.selected_tag_listView);
        leftTagListView=(ListView) getViewFinder().findView(R.id.left_tag_listView);
        rightTagScrollView=(ScrollView) getViewFinder().findView(R.id.rightTagScrollView);

        // 获取当前系统时间
        final Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);

        updateDisplay();
        // Registers this activity as the click listener for both the ok button and the date field
        // handled in onClick.
        getViewFinder().onClick(this,R.id.tv_ok,R.id.et_change_group);

        //get data
        getDataFromServer();

    }

    /**
     * On failure the response is only logged, so the lists are never built and selectedTagList
     * stays null; the ok click then shows the "select at least one tag" toast.
     */
    private void getDataFromServer(){

        new HttpHelper()
                .setUrl("http://api.example/hospital/items/")
                .setResponseHandler(new ResponseHandler<List<LeftBean>>() {
                    @Override
                    public void onFail(String s) {
                        Log.i(TAG, s);
                    }

                    @Override
                    public void onSuccess(List<LeftBean> items) {
                        Log.i(TAG, items.toString());
                        // Must be assigned before toHandler, because both toHandler and
                        // setRightTagList read leftBeanList.
                        leftBeanList=items;
                        toHandler();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();

                    }
                }).build();

    }

    /**************************************************************************************************************************
     * 右侧标签重置
     * @param pos 左侧标签点击位置，-1 表示按当前位置刷新Tagviews
     */
    final void setRightTagList(int pos){
        // A pos of -1 redraws the stored category; any other value replaces the stored one.
        if (pos==-1){
            pos=this.position;
        }else {
            this.position=pos;
        }
            // The panel is rebuilt from scratch: one TagViews per second-level item, each with its
            // own adapter over that item's third-level tags. The selected look then comes only
            // from convert checking isSelected.
            rightTagScrollView.removeAllViews();
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
                List<RightBean> rightBeanList = leftBeanList.get(pos).second_items;
                for (int j = 0; j < rightBeanList.size(); j++) {
                    final TagViews tagViews = new TagViews(this);
                    tagViews.setRightTagTitle(rightBeanList.get(j).name);
                    RightFlowListAdapter adapter =
                            new RightFlowListAdapter(this,this,rightBeanList.get(j).third_items,
                                R.layout.item_diagnose_flow_tag);
                    tagViews.setAdapter(adapter);
                    tagViews.setOnItemClickListener(new FlowLayout.OnItemClickListener() {

                        @Override
                        public void onItemClick(ViewGroup parent, View view, int position, Object id) {
                            // Tapping an unselected tag adds it only while fewer than four are
                            // chosen. For example, with four already chosen, a fifth tap shows the
                            // toast and the view stays unselected.
                            if (!(view.isSelected())) {

                                if(selectedTagList.size()>=4){
                                    ToastUtil.showMsg("最多只能选择四个标签哦");
                                }else {
                                    view.setSelected(!view.isSelected());
                                    // The tag is taken from the adapter of the group that was
                                    // tapped, using the position within that group.
                                    DiaryTag item = (DiaryTag) tagViews.getTagsLvRight().getAdapter().getItem(position);
                                    selectedTagList.add(item);
                                    // The strip's adapter is backed by selectedTagList itself, so
                                    // notifying is enough to show the change.
                                    horizontalAdapter.notifyDataSetChanged();
                                }


                            } else {


                                view.setSelected(!view.isSelected());
                                DiaryTag item = (DiaryTag) tagViews.getTagsLvRight().getAdapter().getItem(position);
                                // Removal relies on DiaryTag equality, while isSelected matches by
                                // id.
                                selectedTagList.remove(item);
                                horizontalAdapter.notifyDataSetChanged();

                            }
                        }

                    });
                    linearLayout.addView(tagViews);

                }
            rightTagScrollView.addView(linearLayout);

    }

    /**************************************************************************************************************************
     * 初始化相关控件
     */
    final void toHandler(){
        // The horizontal strip's adapter wraps this same list instance, so every later add or
        // remove followed by a notify updates the strip.
        selectedTagList=new ArrayList<>();
        horizontalAdapter = new RightFlowListAdapter(this,this,selectedTagList,
                R.layout.item_hsv_selected_tag);
        selectedTagListView.setAdapter(horizontalAdapter);
        selectedTagListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                DiaryTag item = (DiaryTag) parent.getAdapter().getItem(position);
                // After a tag is removed from the strip, the right panel is redrawn so the tag's
                // view there is rebound and loses its selected state.
                selectedTagList.remove(item);
                horizontalAdapter.notifyDataSetChanged();

                //按当前左侧位置刷新右侧标签
                setRightTagList(-1);

            }
        });


        leftListAdapter = new LeftListAdapter(this,this,leftBeanList,
                R.layout.item_diagnose_left_list);
        leftTagListView.setAdapter(leftListAdapter);
        leftTagListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setSelectedPosition returns false for the row that is already selected, so
                // tapping the current category does not rebuild the right panel.
                if(leftListAdapter.setSelectedPosition((int)id)){
                    setRightTagList((int)id);
                }

            }
        });


        // Starts on the first category; setRightTagList indexes leftBeanList, so this needs at
        // least one entry.
        position=0;
        setRightTagList(position);


    }



    /**
     * Builds both labels from the stored fields. For example, mMonth 4 and mDay 9 give the title
     * "5月9日" and a weekday computed from the string year + "-5-9".
     */
    final void updateDisplay() {

        selectedDate.setText(
                new StringBuilder().append(mMonth + 1).append("月")
                        .append(mDay).append("日"));//设置选择的时间为显示标题
        String curDate = mYear + "-" + (mMonth + 1) + "-" + mDay;
        selectedWeekDay.setText(TimeUtils.getWeekday(curDate));//设置选择的星期在标题下
    }

    //DatePickerDialog监听器
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker dp, int year, int monthOfYear, int dayOfMonth) {
            // The date string uses unpadded month and day, as in updateDisplay. The date is kept
            // only when TimeUtils.isBeforeToday returns true; otherwise the fields and display
            // stay unchanged.
            if(!TimeUtils.isBeforeToday(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth)) {
                ToastUtil.showMsg("不能选择之后的日期");
            }else{
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
                updateDisplay();// 将选择好的日期显示在 TextView 中
            }
        }
    };


    /**
     * Linear scan that matches tags by id, returning false when nothing matches; selectedTagList
     * must already be created.
     */
    public Boolean isSelected( int id) {
        Boolean selected=false;
        for (int i = 0; i < selectedTagList.size(); i++) {
            if (selectedTagList.get(i).id==id){
                selected=true;
                break;
            }
        }

        return selected;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_change_group://点击日期
                new DatePickerDialog(SelectDateTagActivity.this,onDateSetListener, mYear, mMonth, mDay).show();
                break;
            case R.id.tv_ok://点击完成
                // The null check covers clicks that happen before the server data has built the
                // list.
                if((selectedTagList!=null)&&(selectedTagList.size()!=0)){
                    String curDate = mYear + "-" + (mMonth + 1) + "-" + mDay;
                    Intent intent=new Intent(this, AddCoverActivity.class);
                    Bundle bundle=new Bundle();
                    // The date is sent as the string form of the timestamp that
                    // TimeUtils.string2timestamp derives from the same unpadded "year-month-day"
                    // text.
                    bundle.putString("time",String.valueOf(TimeUtils.string2timestamp(curDate)));
                    bundle.putSerializable("tags",(Serializable)selectedTagList);
                    // Hospital extras are forwarded only when a non-zero id was received.
                    if(hospital_id!=0){   //医院
                        bundle.putInt("hospital_id",hospital_id);
                        bundle.putString("hospital_name",hospitalName);
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    ToastUtil.showMsg("请选择至少一个标签");
                }
                break;

            default:
                break;
        }
    }


    /**
     * Left category list that highlights one row, selectedPosition, with theme colors and draws
     * the others in neutral colors.
     */
    static class LeftListAdapter extends CommonAdapter<LeftBean> {

        /**
         * Starts at 0, the int default, matching the first category that toHandler shows.
         */
        int selectedPosition;

        final SelectDateTagActivity activity;


        public LeftListAdapter(SelectDateTagActivity activity,Context context, List<LeftBean> datas, int layoutId) {
            super(context, datas, layoutId);
            this.activity=activity;
            setSelectedPosition(0);
        }

        @Override
        public void convert(ViewHolder viewHolder, LeftBean item) {

            viewHolder.setText(R.id.report_type_tv,item.name);
            // Colors are set in both branches because recycled rows may carry the highlight from
            // an earlier bind.
            if(viewHolder.getPosition()==selectedPosition){
                viewHolder.setTextColor(R.id.report_type_tv, App.getInstance().getColor(R.color.white));
                viewHolder.setBackgroundColor(R.id.report_type_tv,App.getInstance().getColor(R.color.main_theme_color));
            }else{
                viewHolder.setTextColor(R.id.report_type_tv,App.getInstance().getColor(R.color.color_212121));
                viewHolder.setBackgroundColor(R.id.report_type_tv,App.getInstance().getColor(R.color.color_efefef));
            }
        }


        /**
         * Returns false without refreshing when the position is unchanged; otherwise it stores the
         * position and refreshes so convert recolors the rows.
         */
        public Boolean setSelectedPosition(int position){
            if(position==selectedPosition){
                return false;
            }else {
                selectedPosition=position;
                this.notifyDataSetChanged();
            }
            return true;
        }

    }


    /**
     * Used both for the horizontal strip of chosen tags and for each group in the right panel;
     * every bound view reflects whether its tag is in the selection.
     */
    static class RightFlowListAdapter extends CommonAdapter<DiaryTag> {


        final SelectDateTagActivity activity;

        public RightFlowListAdapter(SelectDateTagActivity activity,Context context, List<DiaryTag> datas, int layoutId) {
            super(context, datas, layoutId);
            this.activity=activity;
        }



        @Override
        public void convert(ViewHolder viewHolder, DiaryTag item) {

            // The selected state is derived again on every bind, so views stay consistent after
            // the right panel is rebuilt or the selection changes.
            if(activity.isSelected(item.id)){
                viewHolder.getConvertView().setSelected(true);
            }else{
                viewHolder.getConvertView().setSelected(false);
            }

            viewHolder.setText(R.id.tv_selected_tag,item.name);

        }


    }

}
