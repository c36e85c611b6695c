/*
 * Drives the trial-activity screens under Robolectric against the test back end. It covers opening
 * a detail from its app link, sharing, logging in with a phone code, filling and submitting an
 * application, and checking what the back end stored. Helpers read and type into views by id and
 * wait for loading views to disappear. follow and nextStarted catch the activities each screen
 * starts, and receiveResult feeds back the city and picture pickers' answers. Tests sign in as
 * fixed user ids, so the expected names, cities and replies come from that user's data on the back
 * end.
 */
package com.jaltezo.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaltezo.app.AppTestBase;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.components.FlowLayout;
import com.jaltezo.app.components.HorizontalListView;
import com.jaltezo.app.components.ShareDialog;
import com.jaltezo.app.components.TopicCreateImage;
import com.jaltezo.app.module.activity.ActivityDetailActivity;
import com.jaltezo.app.module.activity.ApplyForActivity;
import com.jaltezo.app.module.expert.ExpertActivity;
import com.jaltezo.app.module.main.LoginActivity;
import com.jaltezo.app.module.user.MyTrialActivity;
import com.jaltezo.app.module.user.UserApplyForActivity;
import com.jaltezo.app.module.user.UserCityActivity;
import com.jaltezo.app.util.SharePre;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trial activities: detail, applying (with its input checks), my trials and one application. */
public class TrialTest extends AppTestBase {

    /**
     * The cast to TextView also covers EditText fields, since EditText extends TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Each screen's loading view has its own id, so the caller passes it in.
     */
    private static void loaded(Activity a, int loadingId) {
        waitFor(() -> a.findViewById(loadingId).getVisibility() == View.GONE);
    }

    /** Logs in through the login screen with the stand-in's code for this phone. */
    private static void phoneLogin(String phone) {
        // The current screen must already have started LoginActivity; follow fails if nothing, or
        // a different activity, was started.
        LoginActivity login = follow(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        login.findViewById(R.id.tv_get_auth_code).performClick();
        // The code exists on the back end only after the app's request for it arrives, so the test
        // waits before reading it.
        waitFor(() -> backend.verifyCode(phone) != null);
        type(login, R.id.et_auth_code, backend.verifyCode(phone));
        login.findViewById(R.id.tv_login).performClick();
        // Login counts as done once the login screen finishes itself.
        waitFor(login::isFinishing);
    }

    @Test
    public void detailFromItsLinkSharesAndAppliesAfterLogin() throws Exception {
        // resolveActivity checks that the manifest routes this app link to ActivityDetailActivity,
        // and then the same intent is launched directly.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jaltezo://apply?id=1"));
        assertEquals(ActivityDetailActivity.class.getName(),
                App.getInstance().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ActivityDetailActivity detail = launch(ActivityDetailActivity.class, link);
        loaded(detail, R.id.loadingview);
        assertEquals("玻尿酸保湿面霜", text(detail, R.id.tv_trialproductname));
        assertEquals("2024-06-01 至 2024-07-31", text(detail, R.id.tv_date));
        assertEquals(2, ((HorizontalListView) detail.findViewById(R.id.horizontallistview)).getAdapter().getCount());

        detail.findViewById(R.id.share).performClick();
        // The share button opens a ShareDialog. The wait passes only if tapping its WeChat entry
        // leads to the success toast from the share callback.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        share.findViewById(R.id.shareWechat).performClick();
        waitFor(() -> "分享成功".equals(latestToast()));

        // The user is not signed in yet, so the first tap on apply leads to the login screen;
        // after login the same button opens the form.
        detail.findViewById(R.id.bt_apply).performClick();
        phoneLogin("13800000004");
        detail.findViewById(R.id.bt_apply).performClick();
        ApplyForActivity apply = follow(ApplyForActivity.class);
        // user 4 is stored as gender 1 (male) and logged in by phone
        assertEquals("男", text(apply, R.id.tv_gender));
        // Name, phone, city and skin type come prefilled from user 4's data, and the skin-type tag
        // is shown.
        assertEquals("阿杰", text(apply, R.id.et_name));
        assertEquals("13800000004", text(apply, R.id.et_phone));
        assertEquals("深圳", text(apply, R.id.tv_activity_city));
        assertEquals("干性", text(apply, R.id.tv_skin_type));
        assertEquals(View.VISIBLE, apply.findViewById(R.id.tv_skin_type_tag).getVisibility());

        apply.findViewById(R.id.ll_city).performClick();
        // The city picker is started for a result. receiveResult hands back a name and a pinyin as
        // the picker would, and the label then shows the name.
        Intent cityRequest = nextStarted();
        assertEquals(UserCityActivity.class.getName(), cityRequest.getComponent().getClassName());
        shadowOf(apply).receiveResult(cityRequest, Activity.RESULT_OK,
                new Intent().putExtra("info", "上海").putExtra("pinyin", "shanghai"));
        assertEquals("上海", text(apply, R.id.tv_activity_city));

        // Adding a photo opens a chooser dialog. Picking from the gallery fires
        // ACTION_GET_CONTENT, which is answered with a 40x30 PNG written to the cache dir.
        apply.findViewById(R.id.iv_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_pic).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(App.getInstance().getCacheDir(), "skin.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        FlowLayout photos = apply.findViewById(R.id.fl_content);
        // The layout now holds two views, with the chosen photo's tile first.
        assertEquals(2, photos.getChildCount());
        TopicCreateImage tile = (TopicCreateImage) photos.getChildAt(0);
        // The tile's upload runs in the background, so submit waits until the tile reports
        // success.
        waitFor(tile::isSuccess);

        type(apply, R.id.et_address, "上海市静安区1号");
        apply.findViewById(R.id.tv_submit).performClick();
        waitFor(apply::isFinishing);
        assertEquals("申请提交成功", latestToast());
        // The back end's data already holds one application at index 0, so the new one is at index
        // 1.
        JSONObject sent = backend.state().getJSONArray("applications").getJSONObject(1);
        assertEquals(4, sent.getIntValue("user"));
        assertEquals(1, sent.getIntValue("activity"));
        // Gender is sent as the string "1" and city as the pinyin from the picker, not the shown
        // name. The image name must match a file the back end received.
        assertEquals("1", sent.getString("gender"));
        assertEquals("shanghai", sent.getString("city"));
        String image = sent.getJSONArray("images").getString(0);
        assertNotNull(backend.uploaded(image));

        // applied once: the reloaded detail refuses a second application
        ActivityDetailActivity again = launch(ActivityDetailActivity.class,
                new Intent(App.getInstance(), ActivityDetailActivity.class).putExtra("id", 1));
        loaded(again, R.id.loadingview);
        again.findViewById(R.id.bt_apply).performClick();
        assertEquals("抱歉，此活动暂时无法重复参加", latestToast());
    }

    @Test
    public void failedOrEndedDetailRetriesAndCannotApply() {
        // Id 99 is not in the back end's data, so the load fails and the status text appears.
        signIn(1);
        ActivityController<ActivityDetailActivity> c = Robolectric.buildActivity(ActivityDetailActivity.class,
                new Intent(App.getInstance(), ActivityDetailActivity.class).putExtra("id", 99)).setup();
        ActivityDetailActivity missing = c.get();
        TextView status = missing.findViewById(R.id.loading_tv_status);
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        // With no detail loaded, the apply button starts nothing.
        missing.findViewById(R.id.bt_apply).performClick();
        assertNull(nextStarted());
        // Tapping the status text retries: the text hides at once and shows again when the retry
        // fails too.
        assertTrue(status.performClick());
        assertEquals(View.GONE, status.getVisibility());
        waitFor(() -> status.getVisibility() == View.VISIBLE);

        // newIntent delivers a second link to the same running screen, which loads id 3 in place.
        // That activity has ended, so the apply button is disabled and shows the ended notice.
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("jaltezo://apply?id=3")));
        loaded(missing, R.id.loadingview);
        assertFalse(missing.findViewById(R.id.bt_apply).isEnabled());
        assertEquals("此活动已结束", text(missing, R.id.bt_apply));

        // a link without a numeric id closes the screen, when it opens it or reaches it again
        assertTrue(launch(ActivityDetailActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("jaltezo://apply"))).isFinishing());
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("jaltezo://apply?id=x")));
        assertTrue(missing.isFinishing());
    }

    @Test
    public void applyChecksEachRequiredFieldInTurn() {
        signIn(2);
        // Both flags make the form require a skin type and a photo, which adds the last two
        // checks.
        Intent intent = new Intent(App.getInstance(), ApplyForActivity.class).putExtra("id", 1)
                .putExtra("is_need_image", true).putExtra("is_need_skin_type", true);
        ApplyForActivity apply = launch(ApplyForActivity.class, intent);
        // no gender stored: 0, female
        assertEquals("女", text(apply, R.id.tv_gender));
        View submit = apply.findViewById(R.id.tv_submit);
        // Each submit shows the message of the first unmet check, and fill[i] then satisfies it,
        // so the next submit reaches check i + 1. The phone message appears twice, first for the
        // empty field and then for ten digits. The last fill does nothing because no photo is ever
        // given.
        String[] expected = {apply.getString(R.string.please_input_name), apply.getString(R.string.please_input_age),
                apply.getString(R.string.please_input_right_phone), apply.getString(R.string.please_input_right_phone),
                apply.getString(R.string.please_chose_city), apply.getString(R.string.please_input_address),
                "请选择皮肤类型", "请上传所要求照片"};
        Runnable[] fill = {
                () -> type(apply, R.id.et_name, "美丽日记"),
                () -> ((TextView) apply.findViewById(R.id.tv_age)).setText("90后"),
                () -> type(apply, R.id.et_phone, "1380000000"),
                () -> type(apply, R.id.et_phone, "13800000002"),
                () -> {
                    apply.findViewById(R.id.ll_city).performClick();
                    shadowOf(apply).receiveResult(nextStarted(), Activity.RESULT_OK,
                            new Intent().putExtra("info", "上海").putExtra("pinyin", "shanghai"));
                },
                () -> type(apply, R.id.et_address, "上海市1号"),
                () -> ((TextView) apply.findViewById(R.id.tv_skin_type)).setText("油性"),
                () -> { }};
        for (int i = 0; i < expected.length; i++) {
            submit.performClick();
            assertEquals(expected[i], latestToast());
            fill[i].run();
        }
        // No submit got through: the back end holds no application from user 2.
        for (Object x : backend.state().getJSONArray("applications"))
            assertTrue(((JSONObject) x).getIntValue("user") != 2);

        // Clearing the login flag in the prefs alone is enough. The login check comes before the
        // photo check, so submit now starts LoginActivity.
        SharePre.getInstance().putBoolean("is_login", false);
        submit.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void myTrialsOpenTheAnsweredApplicationAndItsDoctor() {
        // User 1 has one application for activity 3, answered by a doctor.
        signIn(1);
        MyTrialActivity trials = launch(MyTrialActivity.class, new Intent(App.getInstance(), MyTrialActivity.class));
        ListView list = ((PullToRefreshListView) trials.findViewById(R.id.lv_topic)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The pull-to-refresh list puts header rows first, so the first data row sits after them.
        int row = list.getHeaderViewsCount();
        // performItemClick needs a row view, and getView builds one from the adapter without
        // laying out the list.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        UserApplyForActivity one = follow(UserApplyForActivity.class);
        loaded(one, R.id.view_loading);
        assertEquals("小雅", text(one, R.id.tv_name));
        assertEquals("女", text(one, R.id.tv_gender));
        assertEquals("北京", text(one, R.id.tv_city));
        assertEquals("敏感性", text(one, R.id.tv_skin_type));
        assertEquals("恭喜通过审核，试用装将在三天内寄出。", text(one, R.id.tv_reply_content));
        assertEquals("李医生", text(one, R.id.tv_reply));
        one.findViewById(R.id.rl_reply_content).performClick();
        // Tapping the reply opens ExpertActivity with the doctor's id 1 in extra "info"; tapping
        // the activity image opens activity id 3.
        Intent expert = nextStarted();
        assertEquals(ExpertActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals(1, expert.getIntExtra("info", 0));
        one.findViewById(R.id.img_activity).performClick();
        assertEquals(3, nextStarted().getIntExtra("id", 0));
        // Viewing the application marks it read on the back end.
        assertFalse(backend.state().getJSONArray("applications").getJSONObject(0).getBooleanValue("is_unread"));

        pull(trials.findViewById(R.id.lv_topic), false);   // a refresh, and a tap before it has come back
        // A tap made while the refresh is still running must still open the application.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        assertEquals(UserApplyForActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void noTrialsShowsItsNotice() {
        // User 3 has no applications, so the list stays empty and the notice appears.
        signIn(3);
        MyTrialActivity trials = launch(MyTrialActivity.class, new Intent(App.getInstance(), MyTrialActivity.class));
        TextView notice = trials.findViewById(R.id.no_content);
        waitFor(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals(trials.getString(R.string.str_no_trial_notice), notice.getText().toString());
    }
}
