/*
 * Robolectric tests for the signed-in user's list screens: messages, posts and diaries, cases, the
 * favourites tabs, and MyTopicActivity and MyCollectActivity. Data is seeded through `send` and
 * `signIn`, and `offline` switches the network off and on to exercise failed loads. The helpers
 * reach the ListView inside each PullToRefreshListView, wait until it holds a given number of data
 * rows, scroll to an end before a pull, tap a data row and return the intent it started, and find
 * a pager tab's fragment by the tag the pager gives it. The tests check paging, the no-more-data
 * toasts, taps that still open a screen during a refresh, and each empty list's notice.
 */
package com.jaltezo.app.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaltezo.app.AppTestBase;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.module.activity.ActivityDetailActivity;
import com.jaltezo.app.module.diary.CreateDiaryActivity;
import com.jaltezo.app.module.diary.InstanceDetailActivity;
import com.jaltezo.app.module.institution.InstitutionDetailActivity;
import com.jaltezo.app.module.product.ProductDetailActivity;
import com.jaltezo.app.module.topic.TopicDetailActivity;
import com.jaltezo.app.module.user.MyCollectActivity;
import com.jaltezo.app.module.user.MyInstanceActivity;
import com.jaltezo.app.module.user.MyMsgActivity;
import com.jaltezo.app.module.user.MyTopicActivity;
import com.jaltezo.app.module.user.UserCollectActivity;
import com.jaltezo.app.module.user.UserPostActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The user's lists: messages, posts and diaries, cases, favourites, and the two unrouted lists. */
public class UserListsTest extends AppTestBase {

    private static ListView rows(View root, int id) {
        // Adapters, header views and scrolling all live on the inner ListView that the
        // pull-to-refresh view wraps.
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    private static ListView filled(View root, int id, int count) {
        ListView list = rows(root, id);
        // Header views are subtracted because the adapter's count includes them: with one header
        // and ten rows the count is 11, so `count` is 10.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == count);
        return list;
    }

    /** Scrolls the list to its last row, then drags up from its end. */
    private static void pullUp(View ptr) {
        ListView list = ((PullToRefreshListView) ptr).getRefreshableView();
        // Jumps to the last position and waits until it is shown before pulling, so the drag
        // starts from the list's end.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        pull(ptr, true);
    }

    /** Scrolls the list to its first row, then drags down from its start. */
    private static void pullDown(View ptr) {
        ListView list = ((PullToRefreshListView) ptr).getRefreshableView();
        // Same as pullUp but from the first row, so the drag down starts at the top.
        list.setSelection(0);
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        pull(ptr, false);
    }

    /** Taps data row i and returns the intent the app started. */
    private static Intent tap(ListView list, int i) {
        // Turns a data index into an adapter position: with one header, i = 0 becomes p = 1.
        int p = i + list.getHeaderViewsCount();
        // Passes a newly built row view and the adapter's own item id, the same arguments the list
        // would pass for a real tap.
        list.performItemClick(list.getAdapter().getView(p, null, list), p, list.getAdapter().getItemId(p));
        Intent next = nextStarted();
        // Every tapped row must start a screen; a null intent fails here.
        assertTrue(next != null);
        return next;
    }

    private static void opens(Intent intent, Class<? extends Activity> type, String key, int id) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // A missing extra reads as 0, so the check can only pass when the expected id is present.
        assertEquals(id, intent.getIntExtra(key, 0));
    }

    private static View tab(FragmentActivity a, int pagerId, int position) {
        // "android:switcher:<pagerId>:<position>" is the tag FragmentPagerAdapter gives its
        // fragments; the wait covers the pager not having built that page yet.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position) != null);
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
        return f.getView();
    }

    @Test
    public void messagesPageAndOpenTheirLinks() {
        // User 4 posts the replies; per the comment below, each one notifies the topic's author.
        signIn(4);
        // replies to user 1's topic: the server notifies its author; the newest two carry images
        String three = "[\"http://media.example/img/p1.png\",\"http://media.example/img/p2.png\",\"http://media.example/img/p3.png\"]";
        // Ten replies; reply 9 carries three images, reply 8 one image, the rest none.
        for (int i = 0; i < 10; i++) {
            send(HttpHelper.POST, "http://app.example/api/replies/", "topic", 3,
                    "images", i == 9 ? three : i == 8 ? "[\"http://media.example/img/p4.png\"]" : "");
        }
        // Switching to user 1 makes the replies show up as that user's messages.
        signIn(1);
        MyMsgActivity msg = launch(MyMsgActivity.class, new Intent(App.getInstance(), MyMsgActivity.class));
        // The first page holds ten messages.
        ListView list = filled(msg.getWindow().getDecorView(), R.id.lv_topic, 10);
        int top = list.getHeaderViewsCount();
        // The first data row is built on its own and must show its third image.
        View row = list.getAdapter().getView(top, null, list);
        ImageView third = row.findViewById(R.id.iv_imgThree);
        waitFor(() -> third.getDrawable() != null);
        // Rebinding the same row view to the one-image message must clear the third image and its
        // click listener.
        list.getAdapter().getView(top + 1, row, list);   // the row recycled for the one-image message
        assertNull(third.getDrawable());
        assertFalse(third.hasOnClickListeners());
        // The first pull up loads a second page, giving twelve rows, and the next pull up gets the
        // no_more_data toast.
        pullUp(msg.findViewById(R.id.lv_topic));
        filled(msg.getWindow().getDecorView(), R.id.lv_topic, 12);
        pullUp(msg.findViewById(R.id.lv_topic));
        waitFor(() -> msg.getString(R.string.no_more_data).equals(latestToast()));

        Intent topic = tap(list, 0);
        assertEquals(Intent.ACTION_VIEW, topic.getAction());
        // The row starts an ACTION_VIEW intent with no explicit class, so the package manager
        // resolves it to TopicDetailActivity, and the topic id travels as the "id" query
        // parameter.
        assertEquals(TopicDetailActivity.class.getName(),
                App.getInstance().getPackageManager().resolveActivity(topic, 0).activityInfo.name);
        assertEquals("3", topic.getData().getQueryParameter("id"));

        // The last row, index 11, resolves to ActivityDetailActivity; launching it checks that the
        // link loads the right trial product.
        Intent answered = tap(list, 11);
        assertEquals(ActivityDetailActivity.class.getName(),
                App.getInstance().getPackageManager().resolveActivity(answered, 0).activityInfo.name);
        ActivityDetailActivity detail = launch(ActivityDetailActivity.class, answered);
        waitFor(() -> detail.findViewById(R.id.loadingview).getVisibility() == View.GONE);
        assertEquals("修护舒缓面霜", ((TextView) detail.findViewById(R.id.tv_trialproductname)).getText().toString());

        pullDown(msg.findViewById(R.id.lv_topic));
        // A tap during the refresh must still use the existing rows; afterwards the list is back
        // to one page of ten.
        assertEquals("3", tap(list, 0).getData().getQueryParameter("id"));   // tapped while the refresh is on its way
        filled(msg.getWindow().getDecorView(), R.id.lv_topic, 10);
    }

    @Test
    public void postsDiariesAndCasesOpenTheirScreens() {
        signIn(1);
        UserPostActivity posts = launch(UserPostActivity.class, new Intent(App.getInstance(), UserPostActivity.class));
        // Topics tab: two rows, and the first opens topic 7.
        ListView topics = filled(tab(posts, R.id.pager, 0), R.id.lv_topic, 2);
        opens(tap(topics, 0), TopicDetailActivity.class, "id", 7);
        // Diaries tab: one row, opening the instance with id 2 and its tag.
        ListView diaries = filled(tab(posts, R.id.pager, 1), R.id.lv_topic, 1);
        Intent diary = tap(diaries, 0);
        opens(diary, InstanceDetailActivity.class, "instance_id", 2);
        assertEquals("玻尿酸填充", diary.getStringExtra("tag"));
        offline(true);   // a failed pull shows the failure and ends, so the next pull goes out
        // Offline, a pull up shows network_error in the tab's status view.
        pullUp(tab(posts, R.id.pager, 1).findViewById(R.id.lv_topic));
        TextView status = tab(posts, R.id.pager, 1).findViewById(R.id.loading_tv_status);
        waitFor(() -> posts.getString(R.string.network_error).equals(status.getText().toString()));
        offline(false);
        pullUp(tab(posts, R.id.pager, 1).findViewById(R.id.lv_topic));
        waitFor(() -> posts.getString(R.string.no_more_data).equals(latestToast()));
        // Neither failed nor empty page adds rows to the diaries list.
        assertEquals(1, diaries.getAdapter().getCount() - diaries.getHeaderViewsCount());

        MyInstanceActivity cases = launch(MyInstanceActivity.class, new Intent(App.getInstance(), MyInstanceActivity.class));
        Intent edit = tap(filled(cases.getWindow().getDecorView(), R.id.instanceListView, 1), 0);
        // A case opens CreateDiaryActivity with its id, start date and an empty tag.
        opens(edit, CreateDiaryActivity.class, "id", 2);
        assertEquals("2024-04-10", edit.getStringExtra("start_time"));
        assertEquals("", edit.getStringExtra("tag"));
        // Pulling up past the only case gives the "没有更多" toast.
        pullUp(cases.findViewById(R.id.instanceListView));
        waitFor(() -> "没有更多".equals(latestToast()));
    }

    @Test
    public void casesShowAFailedLoadAndAPullLoadsThemAgain() {
        signIn(1);
        // Offline before launch, so the first load fails and shows network_error.
        offline(true);
        MyInstanceActivity cases = launch(MyInstanceActivity.class, new Intent(App.getInstance(), MyInstanceActivity.class));
        TextView status = cases.findViewById(R.id.loading_tv_status);
        waitFor(status::isShown);
        assertEquals(cases.getString(R.string.network_error), status.getText().toString());
        offline(false);
        // Pulling down from the top after going back online loads the one case.
        pull(cases.findViewById(R.id.instanceListView), false);
        filled(cases.getWindow().getDecorView(), R.id.instanceListView, 1);
    }

    @Test
    public void favouritesOpenTheirScreensAndTheUnroutedListsWork() {
        signIn(1);
        // Seeds favourites for user 1: product 2, hospital 1 and topic 9.
        send(HttpHelper.POST, "http://app.example/product/favor/", "product_id", 2);
        send(HttpHelper.POST, "http://app.example/hospital/1/favor/", null, 0);
        send(HttpHelper.PUT, "http://app.example/api/topics/9/favorite/", null, 0);
        // The controller is kept so the activity can be recreated later in the test.
        ActivityController<UserCollectActivity> c = Robolectric.buildActivity(UserCollectActivity.class,
                new Intent(App.getInstance(), UserCollectActivity.class)).setup();
        UserCollectActivity collect = c.get();
        // Favourite topics tab: two rows, and row 1 opens topic 1, before and during a refresh.
        ListView topics = filled(tab(collect, R.id.vp_view, 0), R.id.lv_content, 2);
        opens(tap(topics, 1), TopicDetailActivity.class, "id", 1);
        pullDown(tab(collect, R.id.vp_view, 0).findViewById(R.id.lv_content));
        opens(tap(topics, 1), TopicDetailActivity.class, "id", 1);   // tapped while the refresh is on its way
        filled(tab(collect, R.id.vp_view, 0), R.id.lv_content, 2);
        opens(tap(filled(tab(collect, R.id.vp_view, 1), R.id.lv_content, 1), 0), ProductDetailActivity.class, "id", 2);
        // The hospital row passes both its id and its name.
        Intent hospital = tap(filled(tab(collect, R.id.vp_view, 2), R.id.lv_content, 1), 0);
        opens(hospital, InstitutionDetailActivity.class, "hospital_id", 1);
        assertEquals("北京美肤医疗美容诊所", hospital.getStringExtra("hospital_name"));
        opens(tap(filled(tab(collect, R.id.vp_view, 3), R.id.lv_content, 1), 0), TopicDetailActivity.class, "id", 9);
        c.recreate();   // as on rotation: each tab keeps its list
        // After recreate, c.get() is the new activity instance, so its tab fragment is looked up
        // again.
        opens(tap(filled(tab(c.get(), R.id.vp_view, 1), R.id.lv_content, 1), 0), ProductDetailActivity.class, "id", 2);

        MyTopicActivity mine = launch(MyTopicActivity.class, new Intent(App.getInstance(), MyTopicActivity.class));
        // MyTopicActivity shows the "我的发布" title and two topics, and row 1 opens topic 3.
        assertEquals("我的发布", ((TextView) mine.findViewById(R.id.base_title_bar).findViewById(R.id.title_tv_center)).getText());
        ListView mineList = filled(mine.getWindow().getDecorView(), R.id.lv_content, 2);
        opens(tap(mineList, 1), TopicDetailActivity.class, "id", 3);
        pullDown(mine.findViewById(R.id.lv_content));
        opens(tap(mineList, 1), TopicDetailActivity.class, "id", 3);   // tapped while the refresh is on its way
        MyCollectActivity favs = launch(MyCollectActivity.class, new Intent(App.getInstance(), MyCollectActivity.class));
        // MyCollectActivity lists the three favourites, and row 2 opens topic 9.
        ListView favList = filled(favs.getWindow().getDecorView(), R.id.lv_content, 3);
        opens(tap(favList, 2), TopicDetailActivity.class, "id", 9);
        offline(true);   // a failed refresh keeps the rows working: a tap opens, a pull up pages
        pullDown(favs.findViewById(R.id.lv_content));
        TextView status = favs.findViewById(R.id.loading_tv_status);
        waitFor(() -> favs.getString(R.string.network_error).equals(status.getText().toString()));
        offline(false);
        opens(tap(favList, 2), TopicDetailActivity.class, "id", 9);
        pullUp(favs.findViewById(R.id.lv_content));
        // Pulling up past the favourites gives the now_no_result toast.
        waitFor(() -> favs.getString(R.string.now_no_result).equals(latestToast()));
    }

    @Test
    public void emptyListsShowTheirNotices() {
        // User 5 has no messages, posts, cases or favourites, so each screen shows its empty
        // notice.
        signIn(5);
        MyMsgActivity msg = launch(MyMsgActivity.class, new Intent(App.getInstance(), MyMsgActivity.class));
        notice(msg.getWindow().getDecorView(), R.id.no_content, msg.getString(R.string.str_no_msg_notice));
        UserPostActivity posts = launch(UserPostActivity.class, new Intent(App.getInstance(), UserPostActivity.class));
        notice(tab(posts, R.id.pager, 1), R.id.no_content, posts.getString(R.string.str_no_posts));
        MyInstanceActivity cases = launch(MyInstanceActivity.class, new Intent(App.getInstance(), MyInstanceActivity.class));
        notice(cases.getWindow().getDecorView(), R.id.notice, "没有发过案例");
        UserCollectActivity collect = launch(UserCollectActivity.class, new Intent(App.getInstance(), UserCollectActivity.class));
        notice(tab(collect, R.id.vp_view, 0), R.id.notice, collect.getString(R.string.message_no_favor_topic));
        notice(tab(collect, R.id.vp_view, 1), R.id.notice, collect.getString(R.string.message_no_favor_product));
        notice(tab(collect, R.id.vp_view, 2), R.id.notice, collect.getString(R.string.message_no_favor_hospital));
        MyCollectActivity favs = launch(MyCollectActivity.class, new Intent(App.getInstance(), MyCollectActivity.class));
        notice(favs.getWindow().getDecorView(), R.id.notice, favs.getString(R.string.no_collection));
    }

    private static void notice(View root, int id, String text) {
        TextView notice = root.findViewById(id);
        // Waits until the notice is visible and shows exactly the expected text.
        waitFor(() -> notice.getVisibility() == View.VISIBLE && text.equals(notice.getText().toString()));
    }
}
