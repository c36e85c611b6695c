/*
 * Robolectric tests drive the personal page activity against the backend object from AppTestBase.
 * Each test signs in or stays a guest, launches the page with "uid" and "easeuser" extras, and
 * waits on the main looper until views show the loaded data. It then taps tabs, rows and the
 * follow button and checks started intents, toasts, drawables and the users that backend.state()
 * holds. The private helpers reach through the pull-to-refresh zoom component to its inner
 * ListView and its header tab bar, and turn data indexes into child indexes by adding the header
 * count.
 */
package com.jaltezo.app.personalpage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaltezo.app.AppTestBase;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.components.PullToRefreshZoomListViewEx;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.module.bean.User;
import com.jaltezo.app.module.main.LoginActivity;
import com.jaltezo.app.module.personalpage.PersonalPageActivity;
import com.jaltezo.app.module.topic.TopicDetailActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6, job 4: the personal page. */
public class PersonalPageTest extends AppTestBase {

    /**
     * Signed in as user 4 and viewing user 2: the posts tab's first row opens topic 5, the focus
     * tab's single row opens another personal page with uid 1, and the activity tab ends empty
     * with its blank notice.
     */
    @Test
    public void pageShowsProfileAndTabsAndRowsOpenTheirScreens() {
        signIn(4);
        PersonalPageActivity p = open(2);
        waitFor(() -> "美丽日记".equals(text(p, R.id.tv_user_name)));
        assertEquals(R.drawable.gender_female, drawable(p.findViewById(R.id.iv_user_gender)));
        assertEquals(getString(R.string.focus), text(p, R.id.focus_or_cancel_btn));
        ListView list = list(p);
        waitFor(() -> rowCount(list) == 3);   // topics 5 and 1, then the diary
        tapRow(list, 0);
        Intent topic = nextStarted();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(5, topic.getIntExtra("id", 0));

        // The wait checks the row's name as well as the count, because the same ListView is
        // refilled on each tab switch and a count alone doesn't tell which tab's data is bound.
        tab(p, R.id.activity_focus_btn).performClick();
        waitFor(() -> rowCount(list) == 1 && row(list, 0) != null
                && "小雅".equals(((TextView) row(list, 0).findViewById(R.id.user_tv_name)).getText().toString()));
        // The clicked tab's below_view turning visible is what the test takes as that tab being
        // selected.
        assertEquals(View.VISIBLE, tab(p, R.id.activity_focus_btn).findViewById(R.id.below_view).getVisibility());
        assertEquals(R.drawable.woman, drawable(row(list, 0).findViewById(R.id.user_iv_avatar)));
        tapRow(list, 0);
        Intent user = nextStarted();
        assertEquals(PersonalPageActivity.class.getName(), user.getComponent().getClassName());
        // The uid is read with getExtras().getInt, the same Bundle form that open() builds.
        assertEquals(1, user.getExtras().getInt("uid"));

        tab(p, R.id.activity_activity_btn).performClick();
        // rowCount gives -1 while no adapter is set, so waiting for 0 passes only once an adapter
        // exists that holds nothing but header and footer views.
        waitFor(() -> rowCount(list) == 0);
        assertEquals(View.VISIBLE, p.findViewById(R.id.blank_notice).getVisibility());
        assertEquals(getString(R.string.user_not_activity_message), text(p, R.id.blank_notice));
    }

    @Test
    public void followAndUnfollowFromThePageAndFromUserRows() {
        PersonalPageActivity p = open(3);
        waitFor(() -> "李医生".equals(text(p, R.id.tv_user_name)));
        // No one is signed in yet, so the button starts the login screen and sends no follow
        // request.
        p.findViewById(R.id.focus_or_cancel_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Signing in while the page stays open means the later clicks are sent as user 5.
        signIn(5);
        // fans of 3: 小雅 (woman), not followed by 5; following her from her row leaves the page's button
        ListView list = list(p);
        tab(p, R.id.activity_fans_btn).performClick();
        waitFor(() -> rowCount(list) == 1 && row(list, 0) != null
                && row(list, 0).findViewById(R.id.iv_recommend_user_follow) != null);
        assertEquals(R.drawable.cellfollow, drawable(row(list, 0).findViewById(R.id.iv_recommend_user_follow)));
        row(list, 0).findViewById(R.id.iv_recommend_user_follow).performClick();
        // Two waits: the first confirms the backend stored the follow of user 1, the second
        // confirms the row's icon was swapped after the reply came back.
        waitFor(() -> user(5).getJSONArray("follows").contains(1));
        waitFor(() -> row(list, 0) != null
                && drawable(row(list, 0).findViewById(R.id.iv_recommend_user_follow)) == R.drawable.homepage_followed);
        assertEquals(getString(R.string.focus), text(p, R.id.focus_or_cancel_btn));

        p.findViewById(R.id.focus_or_cancel_btn).performClick();
        // Following the page's own user turns its button into the cancel text, and the backend
        // list of user 5 now holds 3.
        waitFor(() -> getString(R.string.cancel).equals(text(p, R.id.focus_or_cancel_btn)));
        assertTrue(user(5).getJSONArray("follows").contains(3));
        // user 5 (man) is now a fan too
        waitFor(() -> rowCount(list) == 2 && row(list, 1) != null);
        assertEquals(R.drawable.man, drawable(row(list, 1).findViewById(R.id.user_iv_avatar)));
        // Row 1 is the signed-in user, so the tap is refused with a toast; the assert runs right
        // after the click with no wait, so the refusal happens without a request.
        row(list, 1).findViewById(R.id.iv_recommend_user_follow).performClick();
        assertEquals("您不能关注自己~", latestToast());

        // A second tap on the button now reading cancel unfollows. The toast wait comes before the
        // checks because the request completes on the looper.
        p.findViewById(R.id.focus_or_cancel_btn).performClick();
        waitFor(() -> getString(R.string.focus_cancel_success).equals(latestToast()));
        assertEquals(getString(R.string.focus), text(p, R.id.focus_or_cancel_btn));
        assertFalse(user(5).getJSONArray("follows").contains(3));
    }

    /**
     * Starts offline so the first load fails, then retries online, and checks that a pull-to-zoom
     * on the empty fans tab reloads the page onto the posts tab.
     */
    @Test
    public void retryAfterAFailedLoadAndPullToZoomReloadOnThePostsTab() {
        offline(true);
        PersonalPageActivity p = open(5);
        TextView status = p.findViewById(R.id.loading_tv_status);
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        assertEquals(getString(R.string.network_error), status.getText().toString());

        offline(false);
        signIn(1);
        p.findViewById(R.id.message_btn).performClick();   // before the profile has come
        assertEquals(getString(R.string.loading_wait), latestToast());
        // offline(false) has to come before this tap, or the retry would fail the same way as the
        // first load.
        p.findViewById(R.id.no_network_layout).performClick();
        waitFor(() -> "王医生".equals(text(p, R.id.tv_user_name)));
        ListView list = list(p);
        waitFor(() -> rowCount(list) > 0);

        tab(p, R.id.activity_fans_btn).performClick();
        waitFor(() -> getString(R.string.user_not_fans_message).equals(text(p, R.id.blank_notice)));
        // Rows coming back and the posts tab's indicator being visible show that the pull reloaded
        // the posts tab rather than the empty fans tab.
        zoom(p.findViewById(R.id.pull_refresh_list));
        waitFor(() -> rowCount(list) > 0);
        assertEquals(View.VISIBLE, tab(p, R.id.activity_post_btn).findViewById(R.id.below_view).getVisibility());
    }

    @Test
    public void pageOpenedByImNameFollowsTheUserItFinds() {
        signIn(3);
        Bundle args = new Bundle();
        args.putInt("uid", -1);
        args.putString("easeuser", "13800000004");
        PersonalPageActivity p = launch(PersonalPageActivity.class, new Intent().putExtras(args));
        waitFor(() -> "阿杰".equals(text(p, R.id.tv_user_name)));
        p.findViewById(R.id.focus_or_cancel_btn).performClick();
        waitFor(() -> user(3).getJSONArray("follows").contains(4));
    }

    @Test
    public void aUserRowReusedForAUserWithNoAvatarShowsNoPicture() {
        signIn(2);
        // The PUT sets the signed-in user 2's avatar field to an empty value before the page
        // loads.
        send(HttpHelper.PUT, "http://api.example/foundation/user-modify/", null, 0, "avatar", "");
        PersonalPageActivity p = open(1);
        waitFor(() -> "小雅".equals(text(p, R.id.tv_user_name)));
        ListView list = list(p);
        tab(p, R.id.activity_fans_btn).performClick();   // among them users 2 (no avatar now) and 4
        // The instanceof check makes sure the adapter already holds the fans as User objects and
        // not the previous tab's items.
        waitFor(() -> rowCount(list) >= 2 && list.getItemAtPosition(list.getHeaderViewsCount()) instanceof User);
        // Positions are adapter positions that include headers, so they go straight into
        // getAdapter().getView; each stays -1 until its user is found.
        int with = -1, without = -1;
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            int id = ((User) list.getItemAtPosition(i)).id;
            with = id == 4 ? i : with;
            without = id == 2 ? i : without;
        }
        // A null convertView makes a fresh row; the second getView passes that row back as
        // convertView, the way ListView recycles views.
        View row = list.getAdapter().getView(with, null, list);
        ImageView avatar = row.findViewById(R.id.user_other_iv_avatar);
        // The avatar loads after binding, so the test waits for it before rebinding.
        waitFor(() -> avatar.getDrawable() != null);
        list.getAdapter().getView(without, row, list);
        assertNull(avatar.getDrawable());
    }

    // ------------------------------------------------------------------ helpers

    /** The page as the topic detail opens it. */
    private static PersonalPageActivity open(int uid) {
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putString("easeuser", "");
        return launch(PersonalPageActivity.class, new Intent().putExtras(args));
    }

    private static String getString(int id) {
        return App.getInstance().getString(id);
    }

    private static String text(PersonalPageActivity p, int id) {
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    private static int drawable(View image) {
        // Reads the resource id the ImageView's drawable was created from through its Robolectric
        // shadow, so tests compare it with R.drawable constants.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private static JSONObject user(int id) {
        // A linear scan of the backend's stored users; it returns null when no entry has the id.
        for (Object o : backend.state().getJSONArray("users")) {
            if (((JSONObject) o).getIntValue("id") == id) return (JSONObject) o;
        }
        return null;
    }

    private static ListView list(PersonalPageActivity p) {
        // The component's getRootView yields the inner pull-to-zoom view, and its refreshable view
        // is the ListView whose adapter holds the rows.
        return ((PullToRefreshZoomListViewEx) p.findViewById(R.id.pull_refresh_list)).getRootView().getRefreshableView();
    }

    /** A tab of the bar in the list header (the one in view at the top of the page). */
    private static View tab(PersonalPageActivity p, int id) {
        return ((PullToRefreshZoomListViewEx) p.findViewById(R.id.pull_refresh_list)).getHeaderView().findViewById(id);
    }

    private static int rowCount(ListView list) {
        // Counts data rows only. For example, 5 adapter items with 1 header and 1 footer give 3.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int i) {
        // ListView children cover only the visible rows. With 1 header, i = 0 and first visible
        // position 0, the child index is 1; the result is null while that row is off screen.
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    private static void tapRow(ListView list, int i) {
        // The click position includes headers, which is the position the item click listener
        // receives.
        int position = list.getHeaderViewsCount() + i;
        // Waits until the row is laid out, so performItemClick gets a real view.
        waitFor(() -> row(list, i) != null);
        list.performItemClick(row(list, i), position, list.getItemIdAtPosition(position));
    }

    /** A finger pulling the top of the page down and letting go, with frames drawn between moves. */
    private static void zoom(View view) {
        // All events share the down time t. Five moves go 60 px each, from y = 50 to 350, and
        // idling 20 ms of looper time between moves lets layout and the zoom run. The UP at 350
        // releases the pull.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = 50;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + 60 * i, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 300, 0));
    }
}
