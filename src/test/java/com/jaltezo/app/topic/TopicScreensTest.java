/*
 * Exercises the topic detail screen, the editor used for replies and new topics, tag selection and
 * the zone page under Robolectric against the test backend. Tests sign in, switch requests offline
 * and online, and launch screens. They then wait for asynchronous loads and read results both from
 * views and from backend.state() collections through find and last. Hand-offs between screens are
 * checked as started intents taken with nextStarted or follow, and activity results are delivered
 * back with receiveResult. The private helpers script the photo capture, the tag dialog and
 * publishing, which the editor tests share.
 */
package com.jaltezo.app.topic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jaltezo.app.AppTestBase;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.components.DialogForShowImage;
import com.jaltezo.app.components.FlowLayout;
import com.jaltezo.app.components.HeightFixedListView;
import com.jaltezo.app.components.SelectPictureDialog;
import com.jaltezo.app.components.ShareDialog;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.module.expert.ExpertActivity;
import com.jaltezo.app.module.main.LoginActivity;
import com.jaltezo.app.module.personalpage.PersonalPageActivity;
import com.jaltezo.app.module.project.ProjectActivity;
import com.jaltezo.app.module.topic.TopicCreateActivity;
import com.jaltezo.app.module.topic.TopicDetailActivity;
import com.jaltezo.app.module.topic.TopicTagSelectActivity;
import com.jaltezo.app.module.zone.ZoneActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6, jobs 1–3: topic detail, writing a reply or a topic, tag selection and the zone page. */
public class TopicScreensTest extends AppTestBase {

    // ------------------------------------------------------------------ job 1: topic detail

    @Test
    public void detailFromLinkShowsTopicViewerPosterPagingAndRelated() {
        ActivityController<TopicDetailActivity> c = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("jaltezo://topic?id=1"))).setup();
        TopicDetailActivity d = c.get();
        TextView title = d.findViewById(R.id.topic_title);
        HeightFixedListView replies = d.findViewById(R.id.hflv_reply);
        // Replies are bound after the topic loads, so a set adapter is the signal that the title,
        // counts and labels checked below are in place.
        waitFor(() -> replies.getAdapter() != null);
        assertEquals("夏天油皮怎么控油不闷痘？", title.getText().toString());
        assertEquals(2, replies.getAdapter().getCount());
        assertEquals("2人评论", text(d, R.id.tv_comment_users_num));
        assertEquals("2人点赞", text(d, R.id.tv_praise_users_num));

        // the second image opens the viewer at that image
        HeightFixedListView images = d.findViewById(R.id.hflv_images);
        // The image list creates its children during layout. Two children means both images are
        // shown and the second can be tapped.
        waitFor(() -> images.getChildCount() == 2);
        images.getChildAt(1).findViewById(R.id.iv_topicDetailImageItem).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer instanceof DialogForShowImage && viewer.isShowing());
        // The viewer's indicator reads position/total, so "2/2" proves it opened at the tapped
        // second image and not at the first.
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.autoSlide_tv_points)).getText().toString());
        viewer.dismiss();

        // a pull from the end asks for the replies after the two shown: none left
        PullToRefreshScrollView content = d.findViewById(R.id.slv_content);
        // Scrolling by the height of the scroll view's only child puts the view at its end, where
        // a pull from the end applies. With both replies already shown, the next page is empty:
        // the no-more toast appears and the count stays 2.
        content.getRefreshableView().scrollTo(0, content.getRefreshableView().getChildAt(0).getHeight());
        pull(content, true);
        waitFor(() -> App.getInstance().getString(R.string.no_more).equals(latestToast()));
        assertEquals(2, replies.getAdapter().getCount());

        d.findViewById(R.id.iv_portrait).performClick();
        Intent poster = nextStarted();
        assertEquals(PersonalPageActivity.class.getName(), poster.getComponent().getClassName());
        // The poster's profile screen must receive uid 2 and an empty easeuser string.
        assertEquals(2, poster.getExtras().getInt("uid"));
        assertEquals("", poster.getExtras().getString("easeuser"));

        // the related topic (same zone) reopens the detail; singleTop hands it to this screen
        assertEquals("敏感肌换季修复的三个要点", text(d, R.id.more_topic_desc1));
        d.findViewById(R.id.more_topic_img1).performClick();
        Intent related = nextStarted();
        assertEquals(2, related.getIntExtra("id", 0));
        // The related topic's intent is delivered to the running activity through newIntent. The
        // same title and reply views must then switch to topic 2, which has one reply.
        c.newIntent(related);
        waitFor(() -> "敏感肌换季修复的三个要点".equals(title.getText().toString()));
        waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 1);
    }

    @Test
    public void praiseAndFavouriteNeedLoginToggleOnServerAndShareSendsTheTopic() {
        // No one is signed in yet, so tapping praise starts LoginActivity instead of sending a
        // request.
        TopicDetailActivity d = launch(TopicDetailActivity.class, new Intent().putExtra("id", 7));
        waitFor(() -> d.findViewById(R.id.ll_loadingview).getVisibility() == View.GONE);
        d.findViewById(R.id.tds_praise).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        signIn(3);
        offline(true);   // failed requests close the progress and leave both unselected
        d.findViewById(R.id.tds_praise).performClick();
        // isShown() on the activity turning false is taken as the progress having closed after the
        // request ended. Here that request failed, so the button must stay unselected.
        waitFor(() -> !d.isShown());
        assertFalse(d.findViewById(R.id.tds_praise).isSelected());
        d.findViewById(R.id.tds_collect).performClick();
        waitFor(() -> !d.isShown());
        assertFalse(d.findViewById(R.id.tds_collect).isSelected());
        offline(false);
        d.findViewById(R.id.tds_praise).performClick();
        // Once online, praise goes through: the label moves from 2 to 3, user 3 is in the topic's
        // upvoters on the server, and the button is selected.
        waitFor(() -> "3人点赞".equals(text(d, R.id.tv_praise_users_num)));
        assertTrue(find("topics", 7).getJSONArray("upvoters").contains(3));
        assertTrue(d.findViewById(R.id.tds_praise).isSelected());

        d.findViewById(R.id.tds_collect).performClick();
        waitFor(() -> !d.isShown());   // the answer has reached the screen
        assertTrue(find("topics", 7).getJSONArray("favorers").contains(3));
        assertTrue(d.findViewById(R.id.tds_collect).isSelected());
        // A second tap on the selected favourite must remove user 3 from favorers. The wait polls
        // server state, and the button is checked after that change.
        d.findViewById(R.id.tds_collect).performClick();
        waitFor(() -> !find("topics", 7).getJSONArray("favorers").contains(3));
        assertFalse(d.findViewById(R.id.tds_collect).isSelected());

        d.findViewById(R.id.tds_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog);
        share.findViewById(R.id.shareWechat).performClick();
        // The captured share must carry topic 7's title, a target URL built from the topic id, and
        // the topic's image URL, sent to the platform the dialog's button chose.
        ShareAction.Share sent = ShareAction.getLastShare();
        assertEquals(SHARE_MEDIA.WEIXIN, sent.platform);
        assertEquals("这支口红黄皮也能驾驭", sent.title);
        assertEquals("http://api.beautyapp.example/api/m-topic/7/", sent.targetUrl);
        assertEquals("http://media.example/img/p1.png", sent.imageUrl);
    }

    @Test
    public void failedLoadShowsRetryWhichLoadsAgain() {
        // The user is signed in but requests fail from launch, so the first load ends in the
        // network-error status.
        signIn(1);
        offline(true);
        TopicDetailActivity d = launch(TopicDetailActivity.class, new Intent().putExtra("id", 2));
        TextView status = d.findViewById(R.id.loading_tv_status);
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        assertEquals(App.getInstance().getString(R.string.network_error), status.getText().toString());
        d.findViewById(R.id.tds_comment).performClick();   // no topic yet: nothing to reply to
        assertNull(nextStarted());

        offline(false);
        // Tapping the status after going online loads again. The loading view must be GONE once
        // the title shows.
        status.performClick();
        waitFor(() -> "敏感肌换季修复的三个要点".equals(text(d, R.id.topic_title)));
        assertEquals(View.GONE, d.findViewById(R.id.ll_loadingview).getVisibility());
    }

    @Test
    public void linkWithoutANumericIdClosesTheDetail() {
        // A non-numeric id makes the screen finish right after launch. A link with no id at all,
        // delivered by newIntent to a running detail, must finish it as well.
        assertTrue(launch(TopicDetailActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("jaltezo://topic?id=abc"))).isFinishing());
        ActivityController<TopicDetailActivity> c = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent().putExtra("id", 1)).setup();
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("jaltezo://topic")));
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void aReplyRowReusedForAnotherReplyShowsOnlyItsImages() {
        signIn(4);
        // Two replies are posted to topic 5 before the screen opens: the first with three images,
        // the second with one.
        send(HttpHelper.POST, "http://api.example/api/replies/", "topic", 5, "content", "图", "images", "[\"http://media.example/img/p1.png\",\"http://media.example/img/p2.png\",\"http://media.example/img/p3.png\"]");
        send(HttpHelper.POST, "http://api.example/api/replies/", "topic", 5, "content", "图", "images", "[\"http://media.example/img/p4.png\"]");
        TopicDetailActivity d = launch(TopicDetailActivity.class, new Intent().putExtra("id", 5));
        HeightFixedListView replies = d.findViewById(R.id.hflv_reply);
        waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 2);
        // getView is called directly so one row view can be bound twice: first to the three-image
        // reply, then reused as convertView for the one-image reply.
        View row = replies.getAdapter().getView(0, null, replies);
        ImageView third = row.findViewById(R.id.iv_imgThree);
        waitFor(() -> third.getDrawable() != null);
        replies.getAdapter().getView(1, row, replies);   // the row recycled for the one-image reply
        // The third image slot must lose both its drawable and its click listener. Otherwise the
        // reused row would still show, and open, the previous reply's third picture.
        assertNull(third.getDrawable());
        assertFalse(third.hasOnClickListeners());
    }

    // ------------------------------------------------------------------ job 2: reply / new topic

    @Test
    public void replyAndReplyToReplyPostAndReloadTheDetail() {
        signIn(1);
        TopicDetailActivity d = launch(TopicDetailActivity.class, new Intent().putExtra("id", 6));
        waitFor(() -> d.findViewById(R.id.ll_loadingview).getVisibility() == View.GONE);
        HeightFixedListView replies = d.findViewById(R.id.hflv_reply);

        d.findViewById(R.id.tds_comment).performClick();
        TopicCreateActivity reply = follow(TopicCreateActivity.class);
        // The editor opened from the comment button hides the title field, and its hint names the
        // topic's poster.
        assertEquals(View.GONE, reply.findViewById(R.id.et_title).getVisibility());
        assertEquals("回复 楼主", ((EditText) reply.findViewById(R.id.et_content)).getHint().toString());
        ((EditText) reply.findViewById(R.id.et_content)).setText("请问");
        // With text typed, back does not finish the editor but shows a confirm dialog. btn_yes is
        // tapped on it, and the same editor is still used to publish afterwards.
        reply.onBackPressed();   // a typed reply is not dropped without asking
        assertFalse(reply.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        publish(reply, "请问术后多久可以化妆？");
        // The editor's RESULT_OK is handed to the detail with receiveResult. That makes the detail
        // load again and list the new reply.
        shadowOf(d).receiveResult(reply.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 1);

        waitFor(() -> replies.getChildCount() == 1);
        // Tapping the first reply row opens the editor aimed at that reply, and its hint names
        // that reply's author.
        replies.performItemClick(replies.getChildAt(0), 0, 0);
        TopicCreateActivity toReply = follow(TopicCreateActivity.class);
        assertEquals("回复 小雅", ((EditText) toReply.findViewById(R.id.et_content)).getHint().toString());
        publish(toReply, "补充：我是敏感肌");
        shadowOf(d).receiveResult(toReply.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> replies.getAdapter().getCount() == 2);
        waitFor(() -> replies.getChildCount() == 2);
        assertTrue(((TextView) replies.getChildAt(1).findViewById(R.id.tv_content)).getText().toString()
                .contains("补充：我是敏感肌"));

        JSONObject last = last("replies");
        assertEquals(6, last.getIntValue("topic"));
        // The reply to a reply is stored with reply_to set to the reply before it. For example, if
        // the first reply got id 10, the second has id 11 and reply_to 10.
        assertEquals(last.getIntValue("id") - 1, last.getIntValue("reply_to"));
    }

    @Test
    public void newTopicFromZoneUploadsImageTakesTagAndPublishes() throws Exception {
        signIn(2);
        ZoneActivity zone = launch(ZoneActivity.class, new Intent().putExtra("info", 4));
        // The right title icon on zone 4 opens the editor for a new topic, which shows the tag
        // row.
        zone.findViewById(R.id.title_iv_right).performClick();
        TopicCreateActivity create = follow(TopicCreateActivity.class);
        assertEquals(View.VISIBLE, create.findViewById(R.id.ll_tag).getVisibility());
        ((EditText) create.findViewById(R.id.et_title)).setText("唇妆打底小技巧");
        ((EditText) create.findViewById(R.id.et_content)).setText("先用润唇膏打底，再上口红更服帖。");
        addPhoto(create);
        // The test treats img_urls reaching size 1 as the photo's upload having come back, before
        // it picks a tag and sends.
        waitFor(() -> create.img_urls.size() == 1);
        pickTag(create, "唇妆");

        create.findViewById(R.id.titlebar_right_btn).performClick();
        waitFor(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        JSONObject t = last("topics");
        assertEquals("唇妆打底小技巧", t.getString("title"));
        // The picked tag is stored by id, here 6. The image URL must end with the uploaded name,
        // and the backend must hold a non-empty file under that name.
        assertEquals(JSONArray.parseArray("[6]"), t.getJSONArray("tags"));
        String image = t.getJSONArray("images").getString(0);
        assertTrue(image.endsWith(create.img_urls.get(0)));
        assertTrue(backend.uploaded(create.img_urls.get(0)).length > 0);
    }

    @Test
    public void publishChecksToastInOrderAndWaitForUploads() throws Exception {
        signIn(2);
        // The topic count is recorded so the final check can show that no refused send created a
        // topic.
        int topics = backend.state().getJSONArray("topics").size();
        TopicCreateActivity create = launch(TopicCreateActivity.class, new Intent());
        View send = create.findViewById(R.id.titlebar_right_btn);
        // Each send reports the first missing field, in the order title, content, image, tag. The
        // toast is read right after the click with no wait, so the checks run before any request.
        send.performClick();
        assertEquals(str(R.string.params_can_not_empty_prompt_title), latestToast());
        ((EditText) create.findViewById(R.id.et_title)).setText("标题");
        send.performClick();
        assertEquals(str(R.string.params_can_not_empty_prompt_content), latestToast());
        ((EditText) create.findViewById(R.id.et_content)).setText("内容");
        send.performClick();
        assertEquals(str(R.string.params_can_not_empty_prompt_image), latestToast());
        addPhoto(create);
        waitFor(() -> create.img_urls.size() == 1);
        send.performClick();
        assertEquals(str(R.string.params_can_not_empty_prompt_tag), latestToast());
        pickTag(create, "防晒");
        // A second photo is added without waiting, so its upload is still pending and send must
        // refuse with the uploading prompt.
        addPhoto(create);   // its upload has not come back yet
        send.performClick();
        assertEquals(str(R.string.prompt_image_is_uploading), latestToast());
        assertEquals(topics, backend.state().getJSONArray("topics").size());

        // With an id extra the editor replies to topic 4. Content is still required, and a pending
        // upload blocks sending here too, so the screen stays open.
        TopicCreateActivity reply = launch(TopicCreateActivity.class, new Intent().putExtra("id", 4));
        reply.findViewById(R.id.titlebar_right_btn).performClick();
        assertEquals(str(R.string.params_can_not_empty_prompt_content), latestToast());
        ((EditText) reply.findViewById(R.id.et_content)).setText("同问");
        addPhoto(reply);
        reply.findViewById(R.id.titlebar_right_btn).performClick();
        assertEquals(str(R.string.prompt_image_is_uploading), latestToast());
        assertFalse(reply.isFinishing());
    }

    // ------------------------------------------------------------------ job 3: tags and zone

    @Test
    public void tagSelectionPutsThePickedTagsOnTheTopic() {
        signIn(1);
        offline(true);
        // The tag screen for topic 3 starts offline so it shows its retry status. Tapping the
        // loading view once online loads the zones.
        TopicTagSelectActivity s = launch(TopicTagSelectActivity.class, new Intent().putExtra("id", 3));
        ListView zones = s.findViewById(R.id.tags_lv_left);
        FlowLayout right = s.findViewById(R.id.tags_lv_right);
        FlowLayout picked = s.findViewById(R.id.tags_fl_tags);
        waitFor(() -> s.findViewById(R.id.loading_tv_status).getVisibility() == View.VISIBLE);
        offline(false);
        s.findViewById(R.id.loadingView).performClick();   // 点击重试 loads again
        waitFor(() -> zones.getAdapter() != null);
        s.findViewById(R.id.title_iv_right).performClick();   // nothing picked: nothing happens
        assertFalse(s.isFinishing());

        // Four zone rows are expected. Zone row 3 lists 玻尿酸 first and zone row 2 lists 唇妆 second,
        // and tapping a tag on the right adds a chip to picked.
        waitFor(() -> zones.getChildCount() == 4);
        zones.performItemClick(zones.getChildAt(3), 3, 3);
        assertEquals("玻尿酸", ((TextView) right.getChildAt(0)).getText().toString());
        right.getChildAt(0).performClick();
        zones.performItemClick(zones.getChildAt(2), 2, 2);
        assertEquals("唇妆", ((TextView) right.getChildAt(1)).getText().toString());
        right.getChildAt(1).performClick();
        assertEquals(2, picked.getChildCount());
        picked.getChildAt(0).performClick();   // a chip tap removes it
        assertEquals(1, picked.getChildCount());
        assertEquals("唇妆", ((TextView) picked.getChildAt(0)).getText().toString());

        // Confirming saves only the remaining tag, id 6, onto topic 3, finishes the screen and
        // opens that topic's detail.
        s.findViewById(R.id.title_iv_right).performClick();
        waitFor(s::isFinishing);
        assertEquals(JSONArray.parseArray("[6]"), find("topics", 3).getJSONArray("tags"));
        Intent detail = nextStarted();
        assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("id", 0));
    }

    @Test
    public void zonePageShowsHeaderFiltersByTagFavouritesAndSwitchesZone() {
        signIn(4);
        ZoneActivity z = launch(ZoneActivity.class, new Intent().putExtra("info", 2));
        // The helper counts the adapter wrapped under the header adapter, so header views are left
        // out. Zone 2 shows two topics.
        ListView list = ((PullToRefreshListView) z.findViewById(R.id.zone_prs_content)).getRefreshableView();
        waitFor(() -> z.findViewById(R.id.zone_tv_name) != null && "医学护肤".equals(text(z, R.id.zone_tv_name)));
        assertEquals(2, rows(list));

        AdapterView<?> experts = z.findViewById(R.id.zone_hlv_experts);
        // The expert strip holds one expert, whose id, 1, is passed to ExpertActivity under
        // "info".
        waitFor(() -> experts.getChildCount() == 1);
        experts.performItemClick(experts.getChildAt(0), 0, 0);
        Intent expert = nextStarted();
        assertEquals(ExpertActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals(1, expert.getIntExtra("info", 0));

        z.findViewById(R.id.zone_tv_introduce).performClick();
        Intent intro = nextStarted();
        assertEquals(ProjectActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("医学护肤", intro.getStringExtra("name"));

        // The tag filter reveals the tag strip. Picking its second entry narrows the list to one
        // topic.
        z.findViewById(R.id.zone_tv_tagFilter).performClick();
        AdapterView<?> strip = z.findViewById(R.id.zone_hlv_zones);
        assertEquals(View.VISIBLE, strip.getVisibility());
        waitFor(() -> strip.getChildCount() == 3);
        strip.performItemClick(strip.getChildAt(1), 1, 1);   // 祛痘
        waitFor(() -> rows(list) == 1);
        // ListView positions count header views first, so the first topic row sits at
        // getHeaderViewsCount(). With one header it is at position 1, and that position and its
        // item id are passed to the click.
        int first = list.getHeaderViewsCount();
        waitFor(() -> list.getChildCount() > first);
        list.performItemClick(list.getChildAt(first), first, list.getItemIdAtPosition(first));
        Intent detail = nextStarted();
        assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("id", 0));

        z.findViewById(R.id.zone_tv_collect).performClick();
        waitFor(() -> z.findViewById(R.id.zone_tv_collect).isSelected());
        assertTrue(find("zones", 2).getJSONArray("favorers").contains(4));

        // Tapping the title shows the zone grid. Picking the fourth zone switches the page to that
        // zone and hides the grid again.
        z.findViewById(R.id.title_tv_center).performClick();
        AdapterView<?> grid = z.findViewById(R.id.zone_gv_content);
        waitFor(() -> z.findViewById(R.id.zone_ll_tags).getVisibility() == View.VISIBLE && grid.getChildCount() == 4);
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        waitFor(() -> "微整".equals(text(z, R.id.zone_tv_name)));
        assertEquals(View.GONE, z.findViewById(R.id.zone_ll_tags).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String str(int id) {
        return App.getInstance().getString(id);
    }

    private static int rows(ListView list) {
        // Returns 0 until an adapter is set. After that it expects a HeaderViewListAdapter, which
        // ListView uses once headers are added, and counts only the wrapped rows.
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static JSONObject find(String collection, int id) {
        // Linear scan of a backend collection by its "id" field. It returns null when no record
        // matches.
        for (Object o : backend.state().getJSONArray(collection)) {
            if (((JSONObject) o).getIntValue("id") == id) return (JSONObject) o;
        }
        return null;
    }

    private static JSONObject last(String collection) {
        JSONArray a = backend.state().getJSONArray(collection);
        // The tests treat the last element as the most recently created record, for example the
        // reply just posted.
        return a.getJSONObject(a.size() - 1);
    }

    /** Types the content, sends, and waits for the screen to close with RESULT_OK. */
    private static void publish(TopicCreateActivity create, String content) {
        ((EditText) create.findViewById(R.id.et_content)).setText(content);
        create.findViewById(R.id.titlebar_right_btn).performClick();
        // Finishing is the sign the post went through, and only then is the result code checked
        // for RESULT_OK.
        waitFor(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
    }

    /** The picture dialog's camera choice, answered by a photo written where the crop helper asked. */
    private static void addPhoto(TopicCreateActivity create) throws Exception {
        create.findViewById(R.id.iv_add).performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        assertTrue(pick instanceof SelectPictureDialog);
        pick.findViewById(R.id.take_photo).performClick();
        // The camera intent is taken from the started-for-result queue. nextStarted is then called
        // so this start is not mistaken for a later hand-off when the test reads started intents.
        Intent camera = shadowOf(create).getNextStartedActivityForResult().intent;
        nextStarted();
        // A fixture image is copied to the path given in the camera intent's EXTRA_OUTPUT.
        // RESULT_OK is then delivered as if the camera had written that file.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(new File("stubs/server/img/p2.png").toPath(), new File(out.getPath()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(create).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Opens the tag list (fetched from the server) and picks the named tag. */
    private static void pickTag(TopicCreateActivity create, String name) {
        create.findViewById(R.id.tv_brand).performClick();
        // The tag dialog fills after a fetch. The first wait covers the dialog and its list
        // appearing, the second its rows being laid out, and only the list's current child views
        // are searched.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null);
        ListView tags = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        waitFor(() -> tags.getChildCount() > 0);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) tags.getChildAt(i).findViewById(R.id.dialog_item_name)).getText().toString().equals(name)) {
                // Clicking the matching row must copy its name into tv_brand, and the helper then
                // returns. If no row matches, the test fails.
                tags.performItemClick(tags.getChildAt(i), i, i);
                assertEquals(name, text(create, R.id.tv_brand));
                return;
            }
        }
        throw new AssertionError("no tag " + name);
    }
}
