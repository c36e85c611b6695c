/*
 * Runs the app's start path under Robolectric: LogoActivity to AdvertisementActivity or
 * MainActivity, the five bottom tabs, the two home pages in the pager, and opened push
 * notifications. Tests compare screens with backend.state() and trace started intents with follow,
 * nextStarted and assertStarted. The private helpers at the end drive the main looper by hand:
 * idle runs the tasks that are due, while zoomPull advances the clock and runs one task at a time.
 */
package com.jaltezo.app.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaltezo.app.AppTestBase;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.components.PullToRefreshZoomListViewEx;
import com.jaltezo.app.module.activity.ActivityDetailActivity;
import com.jaltezo.app.module.ad.AdWebViewActivity;
import com.jaltezo.app.module.ad.AdvertisementActivity;
import com.jaltezo.app.module.ad.LogoActivity;
import com.jaltezo.app.module.bean.ActivityItem;
import com.jaltezo.app.module.bean.TopicItem;
import com.jaltezo.app.module.diary.InstanceDetailActivity;
import com.jaltezo.app.module.main.LoginActivity;
import com.jaltezo.app.module.main.MainActivity;
import com.jaltezo.app.module.topic.TopicDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: splash and advert, the five tabs, the home feed, the activities page, the web page, push. */
public class StartPathTest extends AppTestBase {

    @Test
    public void advertCountsDownAndItsImageOpensMainWhichOpensTheAdvertsWebPage() {
        // The advert record sits under advert.advert in the state; its duration, android_url and
        // title drive the checks.
        JSONObject advert = backend.state().getJSONObject("advert").getJSONObject("advert");
        launch(LogoActivity.class, null);
        AdvertisementActivity ad = follow(AdvertisementActivity.class);
        TextView exit = ad.findViewById(R.id.ad_activity_advertiscement_exit);
        String jump = ad.getString(R.string.jump_out);
        // The exit label counts down from duration: one tick in, it reads duration minus one
        // followed by the jump_out string, so a duration of 5 shows 4 plus that string.
        waitFor(() -> exit.getText().toString().equals((advert.getIntValue("duration") - 1) + jump));

        // Tapping the image finishes the advert and opens MainActivity, which then opens the
        // advert's android_url and title in AdWebViewActivity.
        ad.findViewById(R.id.ad_activity_advertiscement_iv_pic).performClick();
        assertTrue(ad.isFinishing());
        follow(MainActivity.class);
        assertWebPage(follow(AdWebViewActivity.class), advert.getString("android_url"), advert.getString("title"));
    }

    @Test
    public void unreachableServerLeavesSplashForMainAfterTwoSecondsAndHomeRetriesFromItsStatusText() {
        // The network is off before launch, so the splash cannot load the advert and moves on to
        // MainActivity.
        offline(true);
        long start = SystemClock.uptimeMillis();
        LogoActivity logo = launch(LogoActivity.class, null);
        MainActivity main = follow(MainActivity.class);
        // The elapsed uptime shows the splash held for at least 2000 ms before MainActivity
        // started.
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
        assertTrue(logo.isFinishing());

        // Pager page 1 is the activities page and page 0 the feed; both show the network_error
        // text after their loads fail.
        TextView activitiesStatus = homePage(main, 1).getView().findViewById(R.id.loading_tv_status);
        waitFor(activitiesStatus::isShown);
        assertEquals(main.getString(R.string.network_error), activitiesStatus.getText().toString());
        View page = homePage(main, 0).getView();
        TextView status = page.findViewById(R.id.loading_tv_status);
        waitFor(status::isShown);
        assertEquals(main.getString(R.string.network_error), status.getText().toString());
        offline(false);
        // Tapping the status text retries; once loadingView is gone, the feed has data rows.
        status.performClick();
        waitFor(() -> page.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        assertTrue(rows(feed(page)) > 0);

        offline(true);   // a reload that fails lets go of its dialog
        zoomPull(page.findViewById(R.id.zoom_list_view));
        // The reload shows a ProgressDialog while its request is pending, which is checked right
        // after the gesture.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        offline(false);

        // the activities page has no retry text: a pull up loads it
        ListView activities = homePage(main, 1).getView().findViewById(android.R.id.list);
        // pullAtEnd scrolls to the last row first, so the drag acts as a pull up that loads the
        // page.
        pullAtEnd(activities);
        waitFor(() -> rows(activities) > 0);
    }

    @Test
    public void tabsSwitchCreateAndMineAskForLoginAndBackTwiceExits() {
        MainActivity main = launch(MainActivity.class, new Intent());
        // Tabs that need no login switch fragments and select their own button.
        tab(main, R.id.product_btn);
        assertShown(main, "product", R.id.product_btn);
        tab(main, R.id.dic_btn);
        assertShown(main, "dictionary", R.id.dic_btn);
        tab(main, R.id.post_btn);
        // post and mine need a sign-in: they start LoginActivity, leave the dictionary tab shown,
        // and create no fragment of their own.
        assertStarted(LoginActivity.class);
        tab(main, R.id.mine_btn);
        assertStarted(LoginActivity.class);
        assertShown(main, "dictionary", R.id.dic_btn);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("create"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("user"));
        tab(main, R.id.home_btn);
        assertShown(main, "home", R.id.home_btn);

        // The first back press only toasts press_exit; the second finishes the activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_exit), latestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void signedInCreateAndMineOpenAndTheBadgeShowsUnread() {
        signIn(1);
        MainActivity main = launch(MainActivity.class, new Intent());
        // circleView being shown is the unread badge for the signed-in user.
        waitFor(() -> main.findViewById(R.id.circleView).isShown());
        tab(main, R.id.post_btn);
        assertShown(main, "create", R.id.post_btn);
        tab(main, R.id.mine_btn);
        assertShown(main, "user", R.id.mine_btn);
        // Signed in, neither tab starts LoginActivity, so nothing is queued.
        assertNull(nextStarted());
    }

    @Test
    public void homeButtonsMoveThePagerAndTheFeedPagesToItsEndAndOpensRowsAndBanner() {
        MainActivity main = launch(MainActivity.class, new Intent());
        // btn3 moves the pager to page 2 and selects btn3_left instead of btn1.
        main.findViewById(R.id.btn3).performClick();
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.btn3_left).isSelected() && !main.findViewById(R.id.btn1).isSelected());
        main.findViewById(R.id.btn1).performClick();
        assertEquals(0, pager.getCurrentItem());

        View page = homePage(main, 0).getView();
        waitFor(() -> page.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        JSONObject state = backend.state();
        // The expected row count is every timeline plus each topic whose timeline is 0, so 4
        // timelines and 2 such topics give 6.
        int total = state.getJSONArray("timelines").size();
        for (Object t : state.getJSONArray("topics")) {
            total += ((JSONObject) t).getIntValue("timeline") == 0 ? 1 : 0;
        }
        ListView list = feed(page);
        assertEquals(total, rows(list));

        int[] reloads = new int[1];
        // The observer counts data-set changes: a reload must notify the adapter once and keep the
        // same number of rows.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });
        zoomPull(page.findViewById(R.id.zoom_list_view));

        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, reloads[0]);
        assertEquals(total, rows(list));

        // The whole feed fits in one page, so paging on toasts no_more_content and adds nothing.
        pullAtEnd(list);
        waitFor(() -> main.getString(R.string.no_more_content).equals(latestToast()));
        assertEquals(total, rows(list));

        boolean topicOpened = false, diaryOpened = false;
        // i is an absolute position, headers included, which this file's clickRow takes unchanged;
        // the first plain topic (is_diary 0) and the first diary (is_diary 1) are each opened
        // once.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            TopicItem item = (TopicItem) list.getItemAtPosition(i);
            if (item.is_diary == 0 && !topicOpened) {
                clickRow(list, i);
                assertEquals(item.id, assertStarted(TopicDetailActivity.class).getIntExtra("id", 0));
                topicOpened = true;
            } else if (item.is_diary == 1 && !diaryOpened) {
                clickRow(list, i);
                Intent toDiary = assertStarted(InstanceDetailActivity.class);
                assertEquals(item.id, toDiary.getIntExtra("instance_id", 0));
                assertEquals(item.title, toDiary.getStringExtra("tag"));
                diaryOpened = true;
            }
        }
        assertTrue(topicOpened && diaryOpened);

        JSONObject banner = null;
        for (Object b : state.getJSONArray("banners")) {
            // The first banner whose place is home is the one expected when userBg is tapped.
            if (banner == null && "home".equals(((JSONObject) b).getString("place"))) banner = (JSONObject) b;
        }
        page.findViewById(R.id.userBg).performClick();
        assertWebPage(follow(AdWebViewActivity.class), banner.getString("url"), banner.getString("title"));
    }

    @Test
    public void activitiesPageToItsEndAndOpensEachRowByItsType() {
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.btn2).performClick();
        View page = homePage(main, 1).getView();
        waitFor(() -> page.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        ListView list = page.findViewById(android.R.id.list);
        // All activities arrive in the first page, so paging at the end only toasts
        // no_more_content.
        assertEquals(backend.state().getJSONArray("activities").size(), rows(list));
        pullAtEnd(list);
        waitFor(() -> main.getString(R.string.no_more_content).equals(latestToast()));

        // seen marks each of types 0 to 2 once opened, and larger types are skipped. Type 0 starts
        // ActivityDetailActivity with the id, type 1 opens the in-app web page, and type 2 sends
        // an ACTION_VIEW intent for the url.
        boolean[] seen = new boolean[3];
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            ActivityItem item = (ActivityItem) list.getItemAtPosition(i);
            if (item.type > 2 || seen[item.type]) continue;
            seen[item.type] = true;
            clickRow(list, i);
            if (item.type == 0) {
                assertEquals(item.id, assertStarted(ActivityDetailActivity.class).getIntExtra("id", 0));
            } else if (item.type == 1) {
                assertWebPage(follow(AdWebViewActivity.class), item.url, item.name);
            } else {
                Intent view = nextStarted();
                assertEquals(Intent.ACTION_VIEW, view.getAction());
                assertEquals(item.url, view.getDataString());
            }
        }
        assertTrue(seen[0] && seen[1] && seen[2]);
    }

    @Test
    public void pushOpensItsScreenWithMainInFrontBehindOrNotYetRunning() {
        // setup creates, starts and resumes MainActivity, so the first push is opened with it in
        // front.
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        notificationOpened("jaltezo://topic?id=3");
        assertEquals(3, assertStarted(TopicDetailActivity.class).getIntExtra("id", 0));
        // Discards the duplicate starts so that the next assertion sees only what the following
        // push starts.
        drainStarted();

        // With MainActivity paused and stopped, the apply push starts MainActivity; delivering
        // that intent as a new intent then starts ActivityDetailActivity with id 1.
        running.pause().stop();
        notificationOpened("jaltezo://apply?id=1");
        Intent toMain = assertStarted(MainActivity.class);
        drainStarted();
        running.newIntent(toMain);
        assertEquals(1, assertStarted(ActivityDetailActivity.class).getIntExtra("id", 0));

        // Launching a fresh MainActivity with the same intent covers a push opened while the app
        // was not running.
        launch(MainActivity.class, toMain);
        assertEquals(1, assertStarted(ActivityDetailActivity.class).getIntExtra("id", 0));
    }

    // ------------------------------------------------------------------ helpers

    private static void idle() {
        // Runs the main looper's tasks that are due at the current clock time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void notificationOpened(String url) {
        // The broadcast is limited to the app's package and carries a JSON extra whose url field
        // names the screen; idle then delivers it.
        App.getInstance().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(App.getInstance().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject().fluentPut("url", url).toJSONString()));
        idle();
    }

    /**
     * The broadcast reaches both the receiver the manifest declares (for a push opened while the
     * app is not running) and the one MainActivity registers, so a screen is asked for twice; the
     * single-top detail screens and single-task MainActivity take the second start as a new intent.
     */
    private static void drainStarted() {
        // Loops until nextStarted yields null, discarding every queued start.
        while (nextStarted() != null) {
        }
    }

    private static Intent assertStarted(Class<?> type) {
        // Takes the next queued start, checks that it is the given class, and returns it so its
        // extras can be checked.
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void assertWebPage(AdWebViewActivity web, String url, String title) {
        // The shadow's last loaded URL and the title bar text together identify the page the web
        // activity opened.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(title, ((TextView) web.findViewById(R.id.title_tv_center)).getText().toString());
    }

    private static void tab(MainActivity main, int id) {
        // Idling after the click lets the tab's fragment change or activity start run before any
        // assertion.
        main.findViewById(id).performClick();
        idle();
    }

    /** The tab's fragment is the one shown, and its button the one selected. */
    private static void assertShown(MainActivity main, String tag, int button) {
        for (String t : new String[]{"home", "product", "create", "dictionary", "user"}) {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(t);
            // Only the named tag may be visible, and a missing fragment counts as not visible; the
            // tag is the assertion message, so a failure names the fragment.
            assertEquals(t, t.equals(tag), f != null && f.isVisible());
        }
        for (int b : new int[]{R.id.home_btn, R.id.product_btn, R.id.post_btn, R.id.dic_btn, R.id.mine_btn}) {
            // Exactly the given button is selected, and every other one is not.
            assertEquals(b == button, main.findViewById(b).isSelected());
        }
    }

    private static Fragment homePage(MainActivity main, int position) {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        // The tag follows the android:switcher:<pager id>:<position> form that
        // FragmentPagerAdapter gives its pages, looked up in the home fragment's child manager.
        return home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    private static ListView feed(View page) {
        // The feed ListView is two levels in: the component's getRootView, then that view's
        // refreshable ListView.
        return ((PullToRefreshZoomListViewEx) page.findViewById(R.id.zoom_list_view)).getRootView().getRefreshableView();
    }

    private static int rows(ListView list) {
        // Counts data rows only: with 1 header, 1 footer and getCount 14, it gives 12.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Scrolls to the last row, then drags up on the pull-to-refresh container around the list. */
    private static void pullAtEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        // The idle lets the list lay itself out at its end before the drag.
        idle();
        pull((View) list.getParent(), true);
    }

    /**
     * A finger drag down at the top of the feed that zooms the header (laid out before the
     * release), then the release's shrink animation run frame by frame: it reposts itself at once,
     * which a plain idle() would repeat without end at the same clock time.
     */
    private static void zoomPull(View view) {
        long t = SystemClock.uptimeMillis();
        // The gesture starts centred, a quarter of the way down, so every move stays inside the
        // view.
        float x = view.getWidth() / 2f, y = view.getHeight() / 4f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves of 60 px each, 10 ms apart, drag 300 px down in total, ending at the y + 300
        // point the release uses.
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + 60 * i, 0));
        }
        // Idling before ACTION_UP lets the zoomed header be laid out first.
        idle();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + 300, 0));
        // 100 steps of 5 ms give the shrink animation 500 ms of clock, one frame per step;
        // runOneTask runs only the next task, so the frame that reposts itself cannot loop.
        for (int i = 0; i < 100; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(5));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private static void clickRow(ListView list, int position) {
        // Unlike ScreensBase.clickRow, position here is absolute, headers included, and the row's
        // view is passed to the click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }
}
