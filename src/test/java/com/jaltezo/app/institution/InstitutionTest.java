/*
 * Drives the institutions tab of MainActivity and InstitutionDetailActivity through the test
 * backend, switching the network off and on with offline to reach the failure paths.
 * institutionTab and openInstitution are the entry helpers: the first selects the tab and returns
 * its fragment's view, and the second also waits for the list and follows a tapped row to the
 * detail screen. Each test checks views, started intents and the backend's recorded state against
 * literal fixture values, so a change to the fixture data must be mirrored here.
 */
package com.jaltezo.app.institution;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaltezo.app.R;
import com.jaltezo.app.module.bean.Hospital;
import com.jaltezo.app.module.bean.ProductComment;
import com.jaltezo.app.module.bean.TopicItem;
import com.jaltezo.app.module.diary.InstanceDetailActivity;
import com.jaltezo.app.module.diary.SelectDateTagActivity;
import com.jaltezo.app.module.institution.InstitutionDetailActivity;
import com.jaltezo.app.module.main.LoginActivity;
import com.jaltezo.app.module.main.MainActivity;
import com.jaltezo.app.module.product.EditRemarkActivity;
import com.jaltezo.app.util.SharePre;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9, jobs 1 and 2: the institutions tab and the institution detail. */
public class InstitutionTest extends ScreensBase {

    /**
     * Idling the main looper runs the work posted by the click, such as a pending fragment commit,
     * so the fragment tagged dictionary exists and has a view before it is looked up.
     */
    protected static View institutionTab(MainActivity main) {
        main.findViewById(R.id.dic_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("dictionary").getView();
    }

    /** From the main screen's institutions tab, opens the row of the given hospital. */
    protected static InstitutionDetailActivity openInstitution(int row) {
        // Launches a fresh MainActivity on each call and waits for the three-row unfiltered list;
        // row is a data index among those three rows, since clickRow adds the header count.
        View tab = institutionTab(launch(MainActivity.class, null));
        ListView lv = list(tab, R.id.listview);
        waitFor(() -> count(lv) == 3);
        clickRow(lv, row);
        return follow(InstitutionDetailActivity.class);
    }

    @Test
    public void institutionTabRetriesFiltersPagesAndOpensARow() {
        MainActivity main = launch(MainActivity.class, null);
        // The network is off before the tab opens, so its first load fails and shows the retry
        // status text.
        offline(true);
        View tab = institutionTab(main);
        TextView status = tab.findViewById(R.id.loading_tv_status);
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        assertEquals("网络不给力，点击重试", status.getText().toString());

        offline(false);
        // After reconnecting, reloading_btn repeats the load, and success hides loading_layout.
        tab.findViewById(R.id.reloading_btn).performClick();
        ListView lv = list(tab, R.id.listview);
        waitFor(() -> count(lv) == 3);
        assertEquals(View.GONE, tab.findViewById(R.id.loading_layout).getVisibility());

        // Location entry 1 narrows the list from three rows to two, then institution entry 3
        // narrows it to one; each pick also sets its filter's label.
        pick(tab, R.id.location_layout, 1);
        assertEquals("中国", text(tab, R.id.location_text));
        waitFor(() -> count(lv) == 2);
        pick(tab, R.id.institution_layout, 3);
        assertEquals("纹绣", text(tab, R.id.institution_text));
        waitFor(() -> count(lv) == 1);
        assertEquals("上海悦颜美容院", ((Hospital) rows(lv).getItem(0)).name);
        // A pick that fails closes its progress dialog.
        offline(true);
        pick(tab, R.id.institution_layout, 3);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        offline(false);

        // Pulling at the end of the one-row list asks for another page; there is none, so the
        // end-of-list toast appears.
        pull(tab.findViewById(R.id.listview), true);
        waitFor(() -> "没有更多机构了".equals(latestToast()));
        clickRow(lv, 0);
        InstitutionDetailActivity detail = follow(InstitutionDetailActivity.class);
        // The row passes its hospital's id as the hospital_id extra; the filtered hospital has id
        // 2.
        assertEquals(2, detail.getIntent().getIntExtra("hospital_id", 0));
        assertEquals("上海悦颜美容院", text(detail.getWindow().getDecorView(), R.id.title_center));
    }

    @Test
    public void institutionDetailTabsFavouriteRemarkDiaryAndShare() {
        // Signs in as user 1, whose id the favorers checks below look for.
        signIn(1);
        // Row 0 of the unfiltered list is hospital 1, which the record lookups below assume.
        InstitutionDetailActivity d = openInstitution(0);
        View root = d.getWindow().getDecorView();
        ListView lv = list(root, R.id.lv_content);
        // Both conditions are awaited so that the headers and the first tab's rows are in place
        // before they are read.
        waitFor(() -> count(lv) > 0 && root.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        // Banner, introduction, grade.
        assertEquals("北京美肤医疗美容诊所", text(root, R.id.title_center));
        assertEquals("北京市朝阳区建国路88号", ((TextView) inHeaders(lv, R.id.tv_location)).getText().toString());
        assertEquals("5.0", ((TextView) inHeaders(lv, R.id.tv_grades2)).getText().toString());
        // The point row holds one child per banner page, two for this hospital.
        assertEquals(2, ((android.view.ViewGroup) inHeaders(lv, R.id.autoSlide_ll_points)).getChildCount());
        ViewPager banner = (ViewPager) inHeaders(lv, R.id.autoSlide_vp_images);
        waitFor(() -> banner.getChildCount() > 1);
        // setCurrentItem without smooth scrolling jumps five pages; with the default offscreen
        // limit of one, a ViewPager keeps the current page plus one on each side, so at most three
        // children remain.
        for (int i = 0; i < 5; i++) banner.setCurrentItem(banner.getCurrentItem() + 1, false);
        assertTrue(banner.getChildCount() <= 3);   // pages swiped past leave the pager
        // The first tab lists one row per entry in the hospital record's introduction array.
        assertEquals(record("hospitals", 1).getJSONArray("introduction").size(), count(lv));
        // Paging the banner keeps only the pages next to the shown one.
        ViewPager pager = (ViewPager) inHeaders(lv, R.id.autoSlide_vp_images);
        for (int i = 0; i < 4; i++) pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        assertEquals(3, pager.getChildCount());

        // Favourite on and off.
        View fav = root.findViewById(R.id.title_right_btn2);
        // Each tap toggles the favourite: the first adds user 1 to the record's favorers and
        // selects the button, and the second removes the user and deselects it.
        fav.performClick();
        waitFor(() -> "收藏成功".equals(latestToast()));
        assertTrue(fav.isSelected());
        assertTrue(record("hospitals", 1).getJSONArray("favorers").contains(1));
        fav.performClick();
        waitFor(() -> "取消收藏成功".equals(latestToast()));
        assertFalse(fav.isSelected());
        assertFalse(record("hospitals", 1).getJSONArray("favorers").contains(1));

        // Cases: a diary row opens the diary.
        inHeaders(lv, R.id.product_tag3).performClick();
        // product_tag3 switches to case diaries; requiring a TopicItem row keeps a leftover row
        // from the previous tab from satisfying the wait.
        waitFor(() -> count(lv) == 1 && rows(lv).getItem(0) instanceof TopicItem);
        clickRow(lv, 0);
        Intent diary = nextStarted();
        assertEquals(InstanceDetailActivity.class.getName(), diary.getComponent().getClassName());
        // The diary intent carries the row's id as instance_id and its tag text as tag.
        assertEquals(1, diary.getIntExtra("instance_id", 0));
        assertEquals("光子嫩肤", diary.getStringExtra("tag"));

        // Grade: comments, then the end of the list.
        inHeaders(lv, R.id.product_tag2).performClick();
        // product_tag2 switches to grade comments; the ProductComment check plays the same role as
        // the TopicItem check above.
        waitFor(() -> count(lv) == 1 && rows(lv).getItem(0) instanceof ProductComment);
        assertEquals("医生很专业，环境干净。", ((ProductComment) rows(lv).getItem(0)).content);
        // A pull that fails ends and leaves the list in view, so the next one asks again.
        TextView status = root.findViewById(R.id.loading_tv_status);
        offline(true);
        // The failed pull shows the status text, yet isShown is false because an ancestor stays
        // hidden, so the list remains on screen.
        pull(root.findViewById(R.id.lv_content), true);
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        assertFalse(status.isShown());
        offline(false);
        // Back online, the next pull reaches the server again and, with no more comments, toasts
        // the no-result text.
        pull(root.findViewById(R.id.lv_content), true);
        waitFor(() -> "暂无结果".equals(latestToast()));

        // Remark: stars and text are posted, the grade tab reloads on return.
        root.findViewById(R.id.title_right_text1).performClick();
        EditRemarkActivity remark = follow(EditRemarkActivity.class);
        ((EditText) remark.findViewById(R.id.et_content)).setText("环境不错");
        remark.findViewById(R.id.sc_score).findViewById(R.id.star4).performClick();
        remark.findViewById(R.id.title_right_btn).performClick();
        waitFor(remark::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(remark).getResultCode());
        // The last entry in the backend's comments array is the one just posted.
        JSONArray comments = backend.state().getJSONArray("comments");
        JSONObject added = comments.getJSONObject(comments.size() - 1);
        assertEquals(1, added.getIntValue("hospital"));
        assertEquals(4, added.getIntValue("grade"));
        assertEquals("环境不错", added.getString("content"));
        // The result is passed to the detail activity through receiveResult; the grade tab then
        // reloads and lists the new comment first, two rows in all.
        shadowOf(d).receiveResult(new Intent(d, EditRemarkActivity.class), Activity.RESULT_OK, null);
        waitFor(() -> count(lv) == 2);
        assertEquals("环境不错", ((ProductComment) rows(lv).getItem(0)).content);

        // Add a diary for this institution.
        root.findViewById(R.id.institution_add_diary).performClick();
        // The add-diary button passes the hospital's id and name as extras to
        // SelectDateTagActivity.
        Intent add = nextStarted();
        assertEquals(SelectDateTagActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getExtras().getInt("hospital_id"));
        assertEquals("北京美肤医疗美容诊所", add.getExtras().getString("hospital_name"));

        // A tab that fails to load closes its progress dialog.
        offline(true);
        inHeaders(lv, R.id.product_tag1).performClick();
        // The dialog is read right after the click, while the request is still pending, and then
        // awaited until it closes.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        offline(false);

        // Share.
        root.findViewById(R.id.title_right_text2).performClick();
        // Tapping shareWechat in the share dialog produces a ShareAction; getLastShare exposes the
        // title and the target URL built from hospital id 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.shareWechat).performClick();
        ShareAction.Share share = ShareAction.getLastShare();
        assertEquals("北京美肤医疗美容诊所", share.title);
        assertEquals("http://api.clinic-app.example/hospital/1/mobile/", share.targetUrl);
    }

    @Test
    public void institutionDetailRetriesAfterAFailureAndAsksForALogin() {
        View tab = institutionTab(launch(MainActivity.class, null));
        ListView lv0 = list(tab, R.id.listview);
        waitFor(() -> count(lv0) == 3);
        // The network goes off only after the list has loaded, so only the detail request for row
        // 2 fails.
        offline(true);
        clickRow(lv0, 2);
        InstitutionDetailActivity d = follow(InstitutionDetailActivity.class);
        View root = d.getWindow().getDecorView();
        TextView status = root.findViewById(R.id.loading_tv_status);
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        assertEquals("网络不给力，点击重试", status.getText().toString());
        // Signed in, taps before the detail came open nothing.
        int[] buttons = {R.id.title_right_btn2, R.id.title_right_text1, R.id.institution_add_diary};
        signIn(1);
        for (int id : buttons) root.findViewById(id).performClick();
        assertNull(nextStarted());
        // Clearing is_login in SharePre means that, once the retry loads the detail, each button
        // sends the signed-out user to LoginActivity.
        SharePre.getInstance().putBoolean("is_login", false);
        offline(false);
        // The failed screen's retry button reloads the detail; hospital 3's introduction has one
        // row.
        root.findViewById(R.id.retry).performClick();
        ListView lv = list(root, R.id.lv_content);
        waitFor(() -> count(lv) == 1);
        assertEquals("首尔市江南区清潭洞", ((TextView) inHeaders(lv, R.id.tv_location)).getText().toString());

        for (int id : buttons) {
            root.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        // The favourite tap led to the login screen, so hospital 3 still has no favorers.
        assertTrue(record("hospitals", 3).getJSONArray("favorers").isEmpty());
    }
}
