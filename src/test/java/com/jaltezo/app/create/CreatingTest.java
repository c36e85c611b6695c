/*
 * Exercises the content-creation screens under Robolectric: the create tab's diary list, the
 * image-and-text post editor, the three-step new-diary flow and diary detail. Screens are driven
 * by clicks, started activities are followed, and results are handed back with returnResult, while
 * pickPicture writes a real PNG and returns its file URI as the gallery result. After each publish
 * the test reads the back end's JSON records (topics, timelines) and its uploaded bytes. Failures
 * are simulated with offline(true) and retries with offline(false). The static pictures counter
 * gives every picked image its own file name and colour.
 */
package com.jaltezo.app.create;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaltezo.app.AppTestBase;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.components.DialogForShowImage;
import com.jaltezo.app.components.FlowLayout;
import com.jaltezo.app.components.ImageTextSelector;
import com.jaltezo.app.components.ImageTextView;
import com.jaltezo.app.components.TagViews;
import com.jaltezo.app.components.TopicCreateImage;
import com.jaltezo.app.module.ad.AdWebViewActivity;
import com.jaltezo.app.module.bean.Product;
import com.jaltezo.app.module.create.CreateActivity;
import com.jaltezo.app.module.create.EditTextActivity;
import com.jaltezo.app.module.create.ProductListActivity;
import com.jaltezo.app.module.create.ProductTagActivity;
import com.jaltezo.app.module.diary.AddCoverActivity;
import com.jaltezo.app.module.diary.CreateDiaryActivity;
import com.jaltezo.app.module.diary.InstanceDetailActivity;
import com.jaltezo.app.module.diary.SelectDateTagActivity;
import com.jaltezo.app.module.diary.SelectInstitutionActivity;
import com.jaltezo.app.module.institution.InstitutionDetailActivity;
import com.jaltezo.app.module.main.MainActivity;
import com.jaltezo.app.module.personalpage.PersonalPageActivity;
import com.jaltezo.app.module.product.ProductDetailActivity;
import com.jaltezo.app.module.topic.TopicDetailActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the create tab, the image-and-text post, new diaries and their entries, diary detail. */
public class CreatingTest extends AppTestBase {

    /**
     * Static, so it keeps counting across all tests of the class; each picked picture takes the
     * next number for its file name and colour.
     */
    private static int pictures;

    @Test
    public void createTabListsMyDiariesAndARowAddsAnEntry() throws IOException {
        signIn(1);
        MainActivity main = launch(MainActivity.class, null);
        ListView list = createTab(main);
        // User 1 has exactly one diary, shown with its tag name and start day.
        assertEquals(1, list.getCount());
        assertEquals("玻尿酸填充", text(row(list, 0), R.id.layout_activity_listview_select_name));
        assertEquals("2024-04-10", text(row(list, 0), R.id.layout_activity_calendar_diary_time));
        main.findViewById(R.id.create_custom_diary).performClick();
        // The custom-diary button starts the date-and-tag step, and the media-diary button starts
        // the post editor with type extra 0.
        assertEquals(SelectDateTagActivity.class.getName(), started().getComponent().getClassName());
        main.findViewById(R.id.create_media_diary).performClick();
        Intent post = started();
        assertEquals(CreateActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(0, post.getIntExtra("type", -1));

        // Clicking the diary row opens a new-entry screen carrying the diary's id 2 and its tag as
        // the topic.
        list.performItemClick(row(list, 0), 0, 0);
        CreateDiaryActivity entry = follow(CreateDiaryActivity.class);
        assertEquals(2, entry.getIntent().getIntExtra("id", 0));
        assertEquals("玻尿酸填充", text(entry.getWindow().getDecorView(), R.id.tv_selected_topic));
        View publish = entry.findViewById(R.id.btn_create_diary);
        // The publish checks run in order: with no text the content toast appears; the next tap
        // gets past the text check and stops at the two-photo check.
        publish.performClick();
        assertEquals("至少写十个字", latestToast());
        ((EditText) entry.findViewById(R.id.et_content)).setText("两周了，效果自然");
        publish.performClick();
        assertEquals("上传术后正面和术后侧面照片", latestToast());
        TopicCreateImage front = entry.findViewById(R.id.iv_cover), side = entry.findViewById(R.id.iv_preoperative_side);
        pickPicture(entry, front.findViewById(R.id.imgView));
        pickPicture(entry, side.findViewById(R.id.imgView));
        // Uploads run in the background, so the test waits until both required photos report
        // success.
        waitFor(() -> front.isSuccess() && side.isSuccess());
        // The row for extra photos becomes visible once the two required photos are in; the third
        // picture goes there.
        assertEquals(View.VISIBLE, entry.findViewById(R.id.flow_layout).getVisibility());
        pickPicture(entry, entry.findViewById(R.id.iv_add));
        FlowLayout extra = entry.findViewById(R.id.flow_layout);
        waitFor(() -> ((TopicCreateImage) extra.getChildAt(0)).isSuccess());
        // The public toggle now reads private, which is why the stored entry has is_public false.
        entry.findViewById(R.id.tv_is_public).performClick();
        assertEquals("私密", text(entry.getWindow().getDecorView(), R.id.tv_is_public));
        // A publish that fails, then one that goes through: each photo is sent once.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) App.getInstance().getAsyncHttpClient().getThreadPool();
        offline(true);
        publish.performClick();
        waitFor(() -> requests.getCompletedTaskCount() == requests.getTaskCount());
        offline(false);
        publish.performClick();
        // The online publish goes through and finishes the screen.
        waitFor(entry::isFinishing);

        JSONObject point = last(backend.state().getJSONArray("topics"));
        assertEquals(2, point.getIntValue("timeline"));
        assertEquals("两周了，效果自然", point.getString("content"));
        assertFalse(point.getBooleanValue("is_public"));
        // Three images are stored even though publish was pressed twice, so photos uploaded during
        // the failed attempt are not sent again.
        assertEquals(3, point.getJSONArray("images").size());
        for (Object url : point.getJSONArray("images")) assertUploaded(url.toString());
    }

    @Test
    public void createTabWithNoDiariesSaysSo() {
        // User 4 has no diaries, so the list is empty and the notice is shown.
        signIn(4);
        MainActivity main = launch(MainActivity.class, null);
        ListView list = createTab(main);
        assertEquals(0, list.getCount());
        TextView notice = main.findViewById(R.id.notice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("没有发过案例", notice.getText().toString());
    }

    @Test
    public void imageTextPostWithAPickedProductIsPublishedAndShared() throws IOException {
        signIn(3);
        CreateActivity create = launch(CreateActivity.class, new Intent().putExtra("type", 0));
        ImageTextSelector editor = create.findViewById(R.id.image_text_selector);
        ((EditText) create.findViewById(R.id.et_title)).setText("面霜试用");

        // Adds a text block, which opens the text editor; its result is handed back with
        // returnResult.
        create.findViewById(R.id.component_add_text).performClick();
        EditTextActivity edit = follow(EditTextActivity.class);
        ((EditText) edit.findViewById(R.id.input_content)).setText("草稿");
        edit.findViewById(R.id.forward_btn).performClick();
        returnResult(create, edit);
        ImageTextView text = (ImageTextView) editor.getChildView(0);
        // Clicking the existing text block reopens the editor prefilled with the current text, and
        // the edited text replaces it.
        text.findViewById(R.id.component_content).performClick();
        edit = follow(EditTextActivity.class);
        assertEquals("草稿", ((EditText) edit.findViewById(R.id.input_content)).getText().toString());
        ((EditText) edit.findViewById(R.id.input_content)).setText("用了一周，很保湿");
        edit.findViewById(R.id.forward_btn).performClick();
        returnResult(create, edit);
        assertEquals("用了一周，很保湿", text.getText());

        // Child 1 is the slot after the text block; once the upload finishes, the image view's
        // text holds the uploaded URL.
        pickPicture(create, editor.getChildView(1).findViewById(R.id.component_add_image));
        ImageTextView image = (ImageTextView) editor.getChildView(1);
        waitFor(() -> image.getText() != null);
        // Tapping the image opens a viewer dialog; the shown bitmap is compared pixel for pixel
        // with the decoded uploaded bytes.
        image.findViewById(R.id.imgView).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer instanceof DialogForShowImage && viewer.isShowing());
        ViewGroup pages = viewer.findViewById(R.id.autoSlide_vp_images);
        waitFor(() -> pages.getChildCount() == 1 && ((ImageView) pages.getChildAt(0)).getDrawable() != null);
        Bitmap seen = ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
        byte[] uploaded = backend.uploaded(image.getText());
        assertTrue(BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).sameAs(seen));

        create.findViewById(R.id.tag_select_box).performClick();
        ListView tags = dialogWith(R.id.tag_list).findViewById(R.id.tag_list);
        // Tag row 2 is stored as tag id 3, and in the other post test row 5 is stored as id 6: in
        // both cases the id is one more than the clicked position.
        tags.performItemClick(row(tags, 2), 2, 2);
        assertEquals("#补水保湿", text(create.getWindow().getDecorView(), R.id.tag_select));

        create.findViewById(R.id.product_select_box).performClick();
        ProductTagActivity categories = follow(ProductTagActivity.class);
        ListView rows = categories.findViewById(R.id.list_view);
        waitFor(() -> rows.getAdapter() != null);
        // The first grid cell of category row 1 opens the product list for that category.
        ViewGroup grid = row(rows, 1).findViewById(R.id.grid_view);
        ((AdapterView<?>) grid).getAdapter().getView(0, null, grid).performClick();
        ProductListActivity products = follow(ProductListActivity.class);
        ListView productRows = ((PullToRefreshListView) products.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitFor(() -> productRows.getAdapter() != null);
        Product picked = (Product) productRows.getAdapter().getItem(0);
        productRows.performItemClick(row(productRows, 0), 0, 0);
        // Results are handed back innermost first: the product list to the categories screen, then
        // the categories screen to the editor.
        returnResult(categories, products);
        returnResult(create, categories);
        assertEquals(View.VISIBLE, create.findViewById(R.id.product_view).getVisibility());
        assertEquals(picked.name, text(create.getWindow().getDecorView(), R.id.product_name));

        // Picks the WeChat share before publishing, so a share is made afterwards with the post's
        // link, first image and content.
        create.findViewById(R.id.weixin_btn).performClick();
        create.findViewById(R.id.forward_btn).performClick();
        waitFor(create::isFinishing);
        assertTrue(ShadowToast.showedToast("发布成功"));
        JSONObject post = last(backend.state().getJSONArray("topics"));
        assertEquals("面霜试用", post.getString("title"));
        assertEquals("用了一周，很保湿", post.getString("content"));
        assertEquals(picked.id, post.getIntValue("product"));
        assertEquals(3, post.getJSONArray("tags").getIntValue(0));
        assertUploaded(post.getJSONArray("images").getString(0));
        ShareAction.Share share = ShareAction.getLastShare();
        assertEquals("http://api.beautyapp.example/api/m-topic/" + post.getIntValue("id") + "/", share.targetUrl);
        assertEquals(post.getJSONArray("images").getString(0), share.imageUrl);
        assertEquals("用了一周，很保湿", share.text);
    }

    @Test
    public void textReturnedToARecreatedEditorIsAdded() {
        // A controller is used so the editor can be destroyed and rebuilt while a text edit is
        // pending.
        ActivityController<CreateActivity> c = Robolectric.buildActivity(CreateActivity.class, new Intent().putExtra("type", 0)).setup();
        c.get().findViewById(R.id.component_add_text).performClick();
        c.recreate();
        // The result goes to the rebuilt activity; the new text block must still be added, so the
        // pending add survives recreation.
        shadowOf(c.get()).callOnActivityResult(9588, 9588, new Intent().putExtra("content", "草稿"));
        ImageTextSelector editor = c.get().findViewById(R.id.image_text_selector);
        assertEquals("草稿", ((ImageTextView) editor.getChildView(0)).getText());
    }

    @Test
    public void pullAfterAFailedNextProductPageRunsAgain() {
        ProductListActivity products = launch(ProductListActivity.class, new Intent()
                .putExtra("first_category", 2).putExtra("second_category", 21));
        PullToRefreshListView list = products.findViewById(R.id.pull_refresh_list);
        View loading = products.findViewById(R.id.loading_view);
        // The first page has two rows, and the loading view is hidden once it is shown.
        waitFor(() -> list.getRefreshableView().getCount() == 2 && loading.getVisibility() == View.GONE);
        // A failed request is detected by a new ResponseHandler log entry, so the count before the
        // pull is recorded.
        int fails = ShadowLog.getLogsForTag("ResponseHandler").size();
        offline(true);
        pull(list, true);
        waitFor(() -> ShadowLog.getLogsForTag("ResponseHandler").size() > fails);
        // After the failed page load the loading view stays hidden.
        assertEquals(View.GONE, loading.getVisibility());
        offline(false);
        // Pulling again after the failure reaches the end of the list and shows the no-more toast,
        // proving the pull was not left stuck.
        pull(list, true);
        waitFor(() -> App.getInstance().getString(R.string.no_more).equals(latestToast()));
    }

    @Test
    public void postChecksRunInOrderAndAFixedProductIsKept() throws IOException {
        signIn(3);
        ProductDetailActivity detail = launch(ProductDetailActivity.class, new Intent().putExtra("id", 1));
        waitFor(() -> detail.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        // The combine button opens the editor with this product fixed, so clicking the product box
        // starts nothing.
        detail.findViewById(R.id.combine).performClick();
        CreateActivity create = follow(CreateActivity.class);
        ImageTextSelector editor = create.findViewById(R.id.image_text_selector);
        create.findViewById(R.id.product_select_box).performClick();
        assertNull(nextStarted());

        View publish = create.findViewById(R.id.forward_btn);
        // Publish checks fire in this order: title, at least one image, upload finished, at least
        // one text block, tag.
        publish.performClick();
        assertEquals(App.getInstance().getString(R.string.et_title_no_data), latestToast());
        ((EditText) create.findViewById(R.id.et_title)).setText("口红");
        publish.performClick();
        assertEquals("请上传至少一张图片", latestToast());
        // In this editor child 0 is an image slot and child 1 holds the add-text control.
        pickPicture(create, editor.getChildView(0).findViewById(R.id.component_add_image));
        ImageTextView image = (ImageTextView) editor.getChildView(0);
        publish.performClick();
        // Publishing while the upload is still running is refused with the wait toast.
        assertEquals("请耐心等待图片上传完毕", latestToast());
        waitFor(() -> image.getText() != null);
        publish.performClick();
        assertEquals("请至少填写一段文字", latestToast());
        editor.getChildView(1).findViewById(R.id.component_add_text).performClick();
        EditTextActivity edit = follow(EditTextActivity.class);
        ((EditText) edit.findViewById(R.id.input_content)).setText("显白");
        edit.findViewById(R.id.forward_btn).performClick();
        returnResult(create, edit);
        publish.performClick();
        assertEquals(App.getInstance().getString(R.string.et_tag_no_data), latestToast());

        create.findViewById(R.id.tag_select_box).performClick();
        ListView tags = dialogWith(R.id.tag_list).findViewById(R.id.tag_list);
        tags.performItemClick(row(tags, 5), 5, 5);
        publish.performClick();
        waitFor(create::isFinishing);
        JSONObject post = last(backend.state().getJSONArray("topics"));
        assertEquals("口红", post.getString("title"));
        // The fixed product 1 from the detail screen is stored on the post.
        assertEquals(1, post.getIntValue("product"));
        assertEquals(6, post.getJSONArray("tags").getIntValue(0));
    }

    @Test
    public void newDiaryInThreeStepsIsStoredAndListedBack() throws IOException {
        signIn(3);
        SelectDateTagActivity step1 = launch(SelectDateTagActivity.class, new Intent());
        List<View> chips = chips(step1);
        // Chips 0 and 2 become the diary's items; the stored items are checked later.
        chips.get(0).performClick();
        chips.get(2).performClick();
        // The month is zero-based, so index 4 shows as the fifth month on screen.
        pickDate(step1, 2024, 4, 20);
        assertEquals("5月20日", text(step1.getWindow().getDecorView(), R.id.tv_selected_date));
        step1.findViewById(R.id.tv_ok).performClick();

        AddCoverActivity step2 = follow(AddCoverActivity.class);
        assertEquals("2024年5月20日      做了", text(step2.getWindow().getDecorView(), R.id.time));
        View submit = step2.findViewById(R.id.submit);
        // The step-two checks run photos first, then tag.
        submit.performClick();
        assertEquals("请上传术前照片和术后照片", latestToast());
        TopicCreateImage front = step2.findViewById(R.id.image_cover), side = step2.findViewById(R.id.image_preoperative_side);
        pickPicture(step2, front.findViewById(R.id.imgView));
        pickPicture(step2, side.findViewById(R.id.imgView));
        waitFor(() -> front.isSuccess() && side.isSuccess());
        submit.performClick();
        assertEquals("请选择标签", latestToast());
        step2.findViewById(R.id.select_tag_layout).performClick();
        ListView tags = dialogWith(R.id.dialog_listview).findViewById(R.id.dialog_listview);
        // Tag row 1 shows its name on the screen and is stored as tag 2.
        tags.performItemClick(row(tags, 1), 1, 1);
        assertEquals("敏感肌修复", text(step2.getWindow().getDecorView(), R.id.select_tag));

        step2.findViewById(R.id.select_institution_layout).performClick();
        SelectInstitutionActivity institutions = follow(SelectInstitutionActivity.class);
        PullToRefreshListView hospitals = institutions.findViewById(R.id.category_list);
        ListView hospitalRows = hospitals.getRefreshableView();
        // The institution list starts with three hospitals.
        waitFor(() -> hospitalRows.getAdapter() != null && hospitalRows.getCount() == 3);
        institutions.findViewById(R.id.location_layout).performClick();
        PopupWindow countries = shadowOf(App.getInstance()).getLatestPopupWindow();
        ListView countryRows = countries.getContentView().findViewById(R.id.window_list);
        // A pick that fails closes its progress dialog.
        offline(true);
        countryRows.performItemClick(row(countryRows, 2), 2, 2);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        offline(false);
        // Back online, the location popup is opened again and the same country is picked, which
        // filters the list to one hospital.
        institutions.findViewById(R.id.location_layout).performClick();
        countryRows.performItemClick(row(countryRows, 2), 2, 2);
        waitFor(() -> hospitalRows.getCount() == 1);
        assertEquals("首尔清潭皮肤科", text(row(hospitalRows, 0), R.id.company_name));
        // The pull is done only after the list has been laid out.
        waitFor(() -> hospitalRows.getHeight() > 0);
        pull(hospitals, true);
        // Pulling for more at the end of the list shows the no-more toast.
        waitFor(() -> App.getInstance().getString(R.string.dont_have_more).equals(latestToast()));
        hospitalRows.performItemClick(row(hospitalRows, 0), 0, 0);
        returnResult(step2, institutions);
        assertEquals("首尔清潭皮肤科", text(step2.getWindow().getDecorView(), R.id.selectInstitution));

        // Submitting opens step three and finishes both earlier steps.
        submit.performClick();
        CreateDiaryActivity step3 = follow(CreateDiaryActivity.class);
        assertTrue(step2.isFinishing());
        assertTrue(step1.isFinishing());
        assertEquals("光子嫩肤", text(step3.getWindow().getDecorView(), R.id.tv_selected_topic));
        // The diary now holds its head entry alone: each share target says 查看详情.
        InstanceDetailActivity head = launch(InstanceDetailActivity.class, new Intent()
                .putExtra("instance_id", last(backend.state().getJSONArray("timelines")).getIntValue("id")));
        waitFor(() -> ((PullToRefreshListView) head.findViewById(R.id.activity_instance_detail_listView)).getRefreshableView().getAdapter() != null);
        for (int target : new int[]{R.id.shareWechatZone, R.id.shareSina, R.id.shareQQZone, R.id.shareQQ}) {
            head.findViewById(R.id.activity_instance_detail_navigation_share).performClick();
            ShadowDialog.getLatestDialog().findViewById(target).performClick();
            assertEquals("查看详情", ShareAction.getLastShare().text);
        }
        // The protocol link opens the web screen with the protocol address in its info extra.
        step3.findViewById(R.id.tv_create_diary_protocol).performClick();
        Intent protocol = started();
        assertEquals(AdWebViewActivity.class.getName(), protocol.getComponent().getClassName());
        assertEquals("http://app.example/api/timeline/protocol/", protocol.getStringExtra("info"));
        ((EditText) step3.findViewById(R.id.et_content)).setText("第一天，有点红");
        TopicCreateImage after = step3.findViewById(R.id.iv_cover), afterSide = step3.findViewById(R.id.iv_preoperative_side);
        pickPicture(step3, after.findViewById(R.id.imgView));
        pickPicture(step3, afterSide.findViewById(R.id.imgView));
        waitFor(() -> after.isSuccess() && afterSide.isSuccess());
        step3.findViewById(R.id.btn_create_diary).performClick();
        waitFor(step3::isFinishing);

        // Reads the new timeline record: owner 3, items [101,103] from the two picked chips, tag
        // [2] from the tag row, hospital 3.
        JSONObject diary = last(backend.state().getJSONArray("timelines"));
        assertEquals(3, diary.getIntValue("user"));
        assertEquals("2024-05-20", diary.getString("start_time"));
        assertEquals("[101,103]", diary.getJSONArray("items").toJSONString());
        assertEquals("[2]", diary.getJSONArray("tags").toJSONString());
        assertEquals(3, diary.getIntValue("hospital"));
        // Collects the entries of this diary: the head entry from step two with empty content,
        // then the step-three entry, each with two uploaded images.
        List<JSONObject> points = new ArrayList<>();
        for (Object t : backend.state().getJSONArray("topics")) {
            if (((JSONObject) t).getIntValue("timeline") == diary.getIntValue("id")) points.add((JSONObject) t);
        }
        assertEquals(2, points.size());
        assertEquals("", points.get(0).getString("content"));
        assertEquals("第一天，有点红", points.get(1).getString("content"));
        for (JSONObject p : points) {
            assertEquals(2, p.getJSONArray("images").size());
            for (Object url : p.getJSONArray("images")) assertUploaded(url.toString());
        }

        // The new diary is now the only row on user 3's create tab.
        ListView mine = createTab(launch(MainActivity.class, null));
        assertEquals(1, mine.getCount());
        assertEquals("光子嫩肤", text(row(mine, 0), R.id.layout_activity_listview_select_name));
        assertEquals("2024-05-20", text(row(mine, 0), R.id.layout_activity_calendar_diary_time));
    }

    @Test
    public void dateAndTagChecksOfANewDiary() {
        signIn(3);
        SelectDateTagActivity step1 = launch(SelectDateTagActivity.class, new Intent());
        List<View> chips = chips(step1);
        // With no chip picked, OK is refused.
        step1.findViewById(R.id.tv_ok).performClick();
        assertEquals("请选择至少一个标签", latestToast());
        // Every chip of the first group is picked, then the left list switches to group 1, and a
        // further chip is refused at the four-tag cap and stays unselected.
        for (View chip : chips) chip.performClick();
        ((ListView) step1.findViewById(R.id.left_tag_listView)).performItemClick(null, 1, 1);
        chips = chips(step1);
        chips.get(0).performClick();
        assertEquals("最多只能选择四个标签哦", latestToast());
        assertFalse(chips.get(0).isSelected());
        AdapterView<?> strip = step1.findViewById(R.id.selected_tag_listView);
        assertEquals(4, strip.getAdapter().getCount());
        // Clicking an item in the selected strip removes it (four to three), which leaves room to
        // add a chip again.
        strip.performItemClick(null, 0, 0);
        assertEquals(3, strip.getAdapter().getCount());
        chips(step1).get(0).performClick();
        assertEquals(4, strip.getAdapter().getCount());

        String shown = text(step1.getWindow().getDecorView(), R.id.tv_selected_date);
        // A date one day after today is refused; the shown date stays as it was and nothing is
        // started.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(step1, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        assertEquals("不能选择之后的日期", latestToast());
        assertEquals(shown, text(step1.getWindow().getDecorView(), R.id.tv_selected_date));
        assertNull(nextStarted());
    }

    @Test
    public void diaryDetailShowsPointsAuthorInstitutionAndShares() {
        signIn(4);
        InstanceDetailActivity detail = launch(InstanceDetailActivity.class,
                new Intent().putExtra("instance_id", 1).putExtra("tag", "光子嫩肤"));
        assertEquals("光子嫩肤", text(detail.getWindow().getDecorView(), R.id.activity_instance_detail_title_center));
        ListView rows = ((PullToRefreshListView) detail.findViewById(R.id.activity_instance_detail_listView)).getRefreshableView();
        waitFor(() -> rows.getAdapter() != null);
        // Three rows: the author header, then the pre-op entry and the day-8 entry.
        assertEquals(3, rows.getCount());
        View author = row(rows, 0);
        assertEquals("美丽日记", text(author, R.id.user_name));
        assertEquals("北京美肤医疗美容诊所", text(author, R.id.user_institution_name));
        assertEquals("术前", text(row(rows, 1), R.id.item_time));
        assertEquals("第8天", text(row(rows, 2), R.id.item_time));
        assertEquals("第一次光子嫩肤，做完脸有点红，第二天就消了。", text(row(rows, 2), R.id.item_instance_detail_content));
        // The author block opens user 2's personal page, and the institution name opens hospital
        // 1.
        author.findViewById(R.id.user_avatar_and_name).performClick();
        Intent person = started();
        assertEquals(PersonalPageActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(2, person.getIntExtra("uid", 0));
        author.findViewById(R.id.user_institution_name).performClick();
        Intent hospital = started();
        assertEquals(InstitutionDetailActivity.class.getName(), hospital.getComponent().getClassName());
        assertEquals(1, hospital.getIntExtra("hospital_id", 0));

        detail.findViewById(R.id.activity_instance_detail_navigation_share).performClick();
        // The WeChat share uses the tag as title, the latest entry's text and the diary's mobile
        // link.
        ShadowDialog.getLatestDialog().findViewById(R.id.shareWechat).performClick();
        ShareAction.Share share = ShareAction.getLastShare();
        assertEquals("光子嫩肤", share.title);
        assertEquals("第一次光子嫩肤，做完脸有点红，第二天就消了。", share.text);
        assertEquals("http://api.example/api/m-timeline/mobile/1/", share.targetUrl);

        // The pre-op row starts nothing, while the day-8 row opens topic 9.
        rows.performItemClick(row(rows, 1), 1, 1);
        assertNull(nextStarted());
        rows.performItemClick(row(rows, 2), 2, 2);
        TopicDetailActivity point = follow(TopicDetailActivity.class);
        assertEquals(9, point.getIntent().getIntExtra("id", 0));
        waitFor(() -> point.findViewById(R.id.ll_loadingview).getVisibility() == View.GONE);
        point.findViewById(R.id.tds_collect).performClick();
        // Index 8 is the ninth topics record; collecting adds user 4 to its favorers.
        waitFor(() -> backend.state().getJSONArray("topics").getJSONObject(8).getJSONArray("favorers").contains(4));

        InstanceDetailActivity other = launch(InstanceDetailActivity.class,
                new Intent().putExtra("instance_id", 2).putExtra("tag", "玻尿酸填充"));
        ListView otherRows = ((PullToRefreshListView) other.findViewById(R.id.activity_instance_detail_listView)).getRefreshableView();
        waitFor(() -> otherRows.getAdapter() != null);
        // Row 2 of diary 2 is private: its lock icon shows, and a click only shows a toast and
        // starts nothing.
        View hidden = row(otherRows, 2);
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.item_private).getVisibility());
        otherRows.performItemClick(hidden, 2, 2);
        assertEquals("私密日记", latestToast());
        assertNull(nextStarted());
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the create tab of the main screen and waits for the user's diaries. */
    private static ListView createTab(MainActivity main) {
        // The diaries load in the background, so the tab counts as ready only once the list has an
        // adapter.
        main.findViewById(R.id.post_btn).performClick();
        waitFor(() -> main.findViewById(R.id.diarys_list) != null
                && ((ListView) main.findViewById(R.id.diarys_list)).getAdapter() != null);
        return main.findViewById(R.id.diarys_list);
    }

    /** The gallery path of the picture dialog: a real PNG comes back as the picked image. */
    private static void pickPicture(Activity activity, View opener) throws IOException {
        // The opener shows the picture dialog, and its gallery choice must start a GET_CONTENT
        // intent.
        opener.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_pic).performClick();
        Intent gallery = started();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // With the counter at 3, the file is named with 3 and the green channel is 40*(3%5)=120,
        // so consecutive pictures differ in colour; the colour pattern repeats every five.
        File file = new File(App.getInstance().getCacheDir(), "picked" + (++pictures) + ".png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 40 * (pictures % 5), 90));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the PNG's file URI, as the gallery would.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Hands a screen's result back to the screen that started it for a result. */
    private static void returnResult(Activity caller, Activity child) {
        // The child must already have finished; its own intent identifies the request, so the
        // caller's pending result is matched.
        assertTrue(child.isFinishing());
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The right-hand tag chips of the date-and-tag screen, once its tags have loaded. */
    private static List<View> chips(SelectDateTagActivity screen) {
        // Waits for the tag groups, then flattens the right-hand flow layout of every TagViews
        // group into one list in on-screen order.
        ViewGroup right = screen.findViewById(R.id.rightTagScrollView);
        waitFor(() -> right.getChildCount() > 0);
        List<View> chips = new ArrayList<>();
        ViewGroup groups = (ViewGroup) right.getChildAt(0);
        for (int i = 0; i < groups.getChildCount(); i++) {
            FlowLayout flow = ((TagViews) groups.getChildAt(i)).getTagsLvRight();
            for (int j = 0; j < flow.getChildCount(); j++) chips.add(flow.getChildAt(j));
        }
        return chips;
    }

    private static void pickDate(SelectDateTagActivity screen, int year, int month, int day) {
        screen.findViewById(R.id.et_change_group).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as DatePicker expects.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date callback and any toast before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialogWith(int id) {
        // The dialog is returned only when it is showing and already holds the wanted view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static Intent started() {
        // A one-element array holds the intent, because the lambda can only write through an
        // effectively final reference; this polls until an intent is started.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    private static View row(AdapterView<?> list, int position) {
        // Builds a fresh row with no recycled view, so positions off screen can be read.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static JSONObject last(JSONArray records) {
        // The last record; an empty array gives index -1 and fails.
        return records.getJSONObject(records.size() - 1);
    }

    /** A media URL the stand-in serves for a file the app uploaded. */
    private static void assertUploaded(String url) {
        // An uploaded file is expected to have a media upload URL and bytes stored by the back end
        // for it.
        assertTrue(url, url.startsWith("http://media.app.example/upload/"));
        assertNotNull(url, backend.uploaded(url));
    }
}
