/*
 * Robolectric tests that drive the real account screens against the test backend: phone-code and
 * social login, the mine tab and the screens its rows open, settings and log-out, profile editing
 * with an avatar upload, and the city picker. The small helpers read and write views by id, pick
 * rows from a list dialog, and look up a user in the backend's state so the server side of each
 * action can be checked. Tests share two stores, the SharePre preferences and `backend.state()`. A
 * test needing a user either calls `signIn` or logs in through the UI before opening the screens
 * that read it.
 */
package com.jaltezo.app.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaltezo.app.AppTestBase;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.module.ad.AdWebViewActivity;
import com.jaltezo.app.module.chat.ConversationListActivity;
import com.jaltezo.app.module.create.CreateActivity;
import com.jaltezo.app.module.main.LoginActivity;
import com.jaltezo.app.module.main.MainActivity;
import com.jaltezo.app.module.personalpage.PersonalPageActivity;
import com.jaltezo.app.module.user.AboutActivity;
import com.jaltezo.app.module.user.MyInstanceActivity;
import com.jaltezo.app.module.user.MyMsgActivity;
import com.jaltezo.app.module.user.MyTrialActivity;
import com.jaltezo.app.module.user.SetUpActivity;
import com.jaltezo.app.module.user.UserCityActivity;
import com.jaltezo.app.module.user.UserCollectActivity;
import com.jaltezo.app.module.user.UserInfoActivity;
import com.jaltezo.app.module.user.UserPostActivity;
import com.jaltezo.app.util.DeviceAppInfo;
import com.jaltezo.app.util.SharePre;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: login, the mine tab, settings, the profile and the city picker, through the real screens. */
public class UserAccountTest extends AppTestBase {

    /**
     * Casts to TextView, so an id of another view type throws ClassCastException, and a missing id
     * throws NullPointerException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Replaces the field's whole text in one call instead of sending key events.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void tap(Activity a, int id) {
        // performClick runs the view's click listener at once on the calling thread.
        a.findViewById(id).performClick();
    }

    private static int drawableRes(Drawable d) {
        // The Robolectric shadow reports the resource id the drawable was created from, so it can
        // be compared with an `R.drawable` constant.
        return shadowOf(d).getCreatedFromResId();
    }

    private static JSONObject serverUser(int id) {
        // Linear scan of the backend's "users" array by numeric id.
        for (Object o : backend.state().getJSONArray("users")) {
            if (((JSONObject) o).getIntValue("id") == id) return (JSONObject) o;
        }
        // No match gives null, so a caller that reads fields from the result fails with a
        // NullPointerException.
        return null;
    }

    /** Picks a row of the latest DialogForArrays by its text. */
    private static void pick(String item) {
        // Takes the most recently shown dialog, so the tap before the call must have opened the
        // array dialog being searched.
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = d.findViewById(R.id.lv_content);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // The match uses equals on the adapter item, so a row is found only when its item
            // equals the given String.
            if (item.equals(lv.getAdapter().getItem(i))) {
                // No row view is passed; the listener gets the row index as both position and id.
                lv.performItemClick(null, i, i);
                return;
            }
        }
        // A missing row fails the test here instead of letting a later assertion fail with a less
        // clear message.
        throw new AssertionError("no row " + item);
    }

    /** The mine tab of a running MainActivity, after its user has loaded. */
    private static void openMineTab(MainActivity main, String nickname) {
        tap(main, R.id.mine_btn);
        // Both conditions are needed: the name view may be absent before the tab is built, and it
        // shows the nickname only after the user has loaded.
        waitFor(() -> main.findViewById(R.id.name) != null && nickname.equals(text(main, R.id.name)));
    }

    @Test
    public void phoneLoginFromTheMineTabCountsDownAndSignsIn() {
        // The controller is kept so the test can pause and resume this same MainActivity after
        // logging in.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        // No user is signed in yet, so the mine tab sends the user to LoginActivity.
        tap(main, R.id.mine_btn);
        LoginActivity login = follow(LoginActivity.class);
        String phone = "13800000001";
        type(login, R.id.et_phone, phone);
        tap(login, R.id.tv_get_auth_code);
        TextView button = login.findViewById(R.id.tv_get_auth_code);
        // The countdown text ends with the after_seconds_repost suffix once the code request has
        // gone through.
        waitFor(() -> button.getText().toString().endsWith(login.getString(R.string.after_seconds_repost)));
        assertFalse(button.isClickable());
        assertEquals(login.getColor(R.color.auth_code_waiting), button.getCurrentTextColor());
        // Advances the main looper's clock by 61 seconds so the countdown finishes, after which
        // the button is clickable again and back to its starting text and colour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(login.getString(R.string.login_get_auth_code), button.getText().toString());
        assertTrue(button.isClickable());
        assertEquals(login.getColor(R.color.auth_code_enabled), button.getCurrentTextColor());

        // The code is read from the backend for this phone, so the login step uses a code the
        // server will accept.
        type(login, R.id.et_auth_code, backend.verifyCode(phone));
        tap(login, R.id.tv_login);
        waitFor(login::isFinishing);
        SharePre p = SharePre.getInstance();
        assertTrue(p.getBoolean("is_login"));
        assertEquals(1, p.getInt("user_id", 0));
        assertEquals(phone, p.getString("phone"));
        assertEquals("小雅", p.getString("nickname"));
        assertEquals("beijing", p.getString("cityPinyin"));
        // The saved token must map to user 1 in the backend's "tokens" object, tying the client
        // session to the server's record.
        assertEquals(1, (int) backend.state().getJSONObject("tokens").getInteger(p.getString("token")));

        // Back on the main screen: the red badges need the token, and user 1 has an unread message.
        c.pause().resume();
        waitFor(() -> main.findViewById(R.id.circleView).getVisibility() == View.VISIBLE);
        // Resuming the main screen must not open another screen.
        assertNull(nextStarted());
        openMineTab(main, "小雅");
        assertEquals(R.drawable.icon_female, drawableRes(main.findViewById(R.id.icon_gender).getBackground()));
        // For this user io_v stays hidden; the mine-tab test for user 4 expects it visible.
        assertEquals(View.GONE, main.findViewById(R.id.io_v).getVisibility());
        // The tab asks for its own dots: user 1 has unread notifications and an unread application.
        waitFor(() -> main.findViewById(R.id.iv_message_badge).getVisibility() == View.VISIBLE);
        // Checked right after the message badge, without a wait of its own.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_trial_badge).getVisibility());
    }

    @Test
    public void loginInputChecksToastAndAWrongCodeKeepsTheUserOut() {
        LoginActivity login = launch(LoginActivity.class, null);
        // Ten digits, one fewer than the phone numbers used elsewhere, so both getting a code and
        // logging in give the phone-wrong toast; the login path checks the phone before it looks
        // at the code.
        type(login, R.id.et_phone, "1380000000");
        tap(login, R.id.tv_get_auth_code);
        assertEquals(login.getString(R.string.login_phone_wrong), latestToast());
        type(login, R.id.et_auth_code, "123456");
        tap(login, R.id.tv_login);
        assertEquals(login.getString(R.string.login_phone_wrong), latestToast());

        // A valid phone with an empty code gives the code hint instead.
        type(login, R.id.et_phone, "13800000009");
        type(login, R.id.et_auth_code, "");
        tap(login, R.id.tv_login);
        assertEquals(login.getString(R.string.login_auth_code_hint), latestToast());

        type(login, R.id.et_auth_code, "000000");
        tap(login, R.id.tv_login);
        // A wrong code is rejected by the server, so its toast arrives later and needs a wait, and
        // the user stays logged out on the login screen.
        waitFor(() -> "验证码错误".equals(latestToast()));
        assertFalse(login.isFinishing());
        assertFalse(SharePre.getInstance().getBoolean("is_login"));
    }

    @Test
    public void socialLoginCreatesTheUserOnceAndFindsItAgain() {
        MainActivity main = launch(MainActivity.class, null);
        tap(main, R.id.mine_btn);
        LoginActivity qq = follow(LoginActivity.class);
        tap(qq, R.id.tv_qq_login);
        waitFor(qq::isFinishing);
        SharePre p = SharePre.getInstance();
        // A default of 0 makes a login that saved no user id fail the serverUser lookup.
        int qqId = p.getInt("user_id", 0);
        JSONObject u = serverUser(qqId);
        assertEquals("QQ", u.getString("platform"));
        assertTrue(p.getBoolean("is_new"));
        // A social login saves an empty phone, not a missing one.
        assertEquals("", p.getString("phone"));
        openMineTab(main, u.getString("nickname"));

        LoginActivity again = launch(LoginActivity.class, null);
        // A second QQ login must reuse the first user's id and clear is_new, so the backend finds
        // the account instead of making another.
        tap(again, R.id.tv_qq_login);
        waitFor(again::isFinishing);
        assertEquals(qqId, p.getInt("user_id", 0));
        assertFalse(p.getBoolean("is_new"));

        LoginActivity sina = launch(LoginActivity.class, null);
        // A Sina login makes a separate user whose openid starts with "sina_".
        tap(sina, R.id.tv_sina_login);
        waitFor(sina::isFinishing);
        JSONObject s = serverUser(p.getInt("user_id", 0));
        assertEquals("SINA", s.getString("platform"));
        assertTrue(s.getString("openid").startsWith("sina_"));
        assertEquals(1, s.getIntValue("gender"));
    }

    @Test
    public void mineTabShowsTheUserAndEachRowOpensItsScreen() {
        // User 4's data gives the male icon, the 深圳 city and the 85后 years shown below.
        signIn(4);
        MainActivity main = launch(MainActivity.class, null);
        openMineTab(main, "阿杰");
        assertEquals(R.drawable.icon_male, drawableRes(main.findViewById(R.id.icon_gender).getBackground()));
        assertEquals("深圳", text(main, R.id.city));
        assertEquals("85后", text(main, R.id.years));
        assertEquals(View.VISIBLE, main.findViewById(R.id.io_v).getVisibility());

        // `rows` and `screens` are parallel arrays: tapping rows[i] must start screens[i], so a
        // new row needs its screen at the same index.
        int[] rows = {R.id.settings, R.id.trial, R.id.message, R.id.share, R.id.instance, R.id.collect, R.id.info};
        Class<?>[] screens = {SetUpActivity.class, MyTrialActivity.class, MyMsgActivity.class, UserPostActivity.class,
                MyInstanceActivity.class, UserCollectActivity.class, UserInfoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(main, rows[i]);
            // Each tap must start a new screen; a tap that started nothing makes nextStarted
            // return null and the test throws.
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        tap(main, R.id.person);
        Intent person = nextStarted();
        assertEquals(PersonalPageActivity.class.getName(), person.getComponent().getClassName());
        // The personal page gets the signed-in user's id under "uid".
        assertEquals(4, person.getIntExtra("uid", 0));
        tap(main, R.id.create);
        Intent create = nextStarted();
        assertEquals(CreateActivity.class.getName(), create.getComponent().getClassName());
        // A default of -1 tells a missing "type" extra apart from the expected 0.
        assertEquals(0, create.getIntExtra("type", -1));
        tap(main, R.id.chat);
        Intent[] chat = new Intent[1];
        // The chat screen starts later than the tap, so the lambda keeps the intent in a
        // one-element array; a captured local must be effectively final.
        waitFor(() -> (chat[0] = nextStarted()) != null);
        assertEquals(ConversationListActivity.class.getName(), chat[0].getComponent().getClassName());
    }

    @Test
    public void settingsShowTermsAboutUpdateAndLogOut() {
        signIn(5);
        MainActivity main = launch(MainActivity.class, null);
        openMineTab(main, "王医生");
        tap(main, R.id.settings);
        SetUpActivity setUp = follow(SetUpActivity.class);

        tap(setUp, R.id.rly_service);
        AdWebViewActivity terms = follow(AdWebViewActivity.class);
        // The terms row opens the web view on the terms-of-service URL.
        assertEquals("https://api.example/api/tos/",
                shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
        tap(setUp, R.id.rly_about);
        AboutActivity about = follow(AboutActivity.class);
        // The about screen's version text ends with the app's version name.
        assertTrue(text(about, R.id.version_code).endsWith(DeviceAppInfo.getVersionName()));
        tap(setUp, R.id.rly_upgrade);
        // The update check answers later, with a toast saying the version is already current.
        waitFor(() -> "当前已经是最新版本".equals(latestToast()));

        // Log-out toasts and finishes at once, clears is_login and sets the splash flag keyed by
        // the version name.
        tap(setUp, R.id.rly_logout);
        assertEquals("注销成功", latestToast());
        assertTrue(setUp.isFinishing());
        assertFalse(SharePre.getInstance().getBoolean("is_login"));
        assertTrue(SharePre.getInstance().getBoolean("is_show_splash" + DeviceAppInfo.getVersionName()));
        // Log-out opens a fresh MainActivity; its mine button leads to login again.
        MainActivity after = follow(MainActivity.class);
        tap(after, R.id.mine_btn);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // as the start command renders: the picked photo is decoded natively
    public void profileEditsUploadTheAvatarAndSaveWhatChanged() throws IOException {
        // User 1's profile supplies the starting values checked below.
        signIn(1);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        openMineTab(main, "小雅");
        tap(main, R.id.info);
        UserInfoActivity info = follow(UserInfoActivity.class);
        // The form is filled in later from the server, so the test waits for it before editing it.
        waitFor(() -> "小雅".equals(text(info, R.id.et_nickname)));
        assertEquals("女", text(info, R.id.tv_gender));
        assertEquals("北京", text(info, R.id.tv_city));
        assertEquals("90后", text(info, R.id.tv_years));
        assertEquals("混合性", text(info, R.id.tv_skinType));

        type(info, R.id.et_nickname, "新名字");
        tap(info, R.id.ll_gender);
        // Each row opens an array dialog; pick taps the matching entry.
        pick("男");
        tap(info, R.id.ll_year);
        pick("95后");
        tap(info, R.id.ll_skinType);
        pick("油性");
        assertEquals("男", text(info, R.id.tv_gender));

        // City: the picker's answer (the picker itself is the city-picker test's job).
        tap(info, R.id.ll_city);
        // The city row starts UserCityActivity for a result; receiveResult then hands back a
        // made-up answer with an "info" name and a "pinyin" key.
        ShadowActivity.IntentForResult cityReq = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(UserCityActivity.class.getName(), cityReq.intent.getComponent().getClassName());
        shadowOf(info).receiveResult(cityReq.intent, Activity.RESULT_OK,
                new Intent().putExtra("info", "成都").putExtra("pinyin", "chengdu"));
        assertEquals("成都", text(info, R.id.tv_city));

        // Avatar: gallery pick, crop stand-in, upload.
        tap(info, R.id.iv_avatar);
        // select_pic in the avatar dialog starts a gallery request with request code 128 and
        // ACTION_GET_CONTENT.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_pic).performClick();
        ShadowActivity.IntentForResult pic = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(128, pic.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pic.intent.getAction());
        // A real 40x30 PNG is written to the cache dir so the app has an actual file to decode and
        // upload.
        File png = new File(App.getInstance().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        View progress = info.findViewById(R.id.progress_bar);
        offline(true);   // a failed upload lets saving go on
        shadowOf(info).receiveResult(pic.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Returning the picked image starts the upload at once, which shows the progress bar.
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> progress.getVisibility() == View.GONE);
        offline(false);
        // Back online, the same image is picked again for an upload that succeeds.
        tap(info, R.id.iv_avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.select_pic).performClick();
        pic = shadowOf(info).getNextStartedActivityForResult();
        shadowOf(info).receiveResult(pic.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Saving while the upload runs only toasts crop_or_compress_image and does not save.
        tap(info, R.id.tv_edit_user);
        assertEquals(info.getString(R.string.crop_or_compress_image), latestToast());
        waitFor(() -> progress.getVisibility() == View.GONE);

        // Once the upload has ended, saving sends every edit and finishes the screen.
        tap(info, R.id.tv_edit_user);
        waitFor(info::isFinishing);
        JSONObject u = serverUser(1);
        assertEquals("新名字", u.getString("nickname"));
        // Picking 男 is stored as gender 1 on the server.
        assertEquals(1, u.getIntValue("gender"));
        assertEquals("95后", u.getString("years"));
        assertEquals("油性", u.getString("skin_type"));
        assertEquals("chengdu", u.getString("city_pinyin"));
        String avatar = u.getString("avatar");
        // The avatar URL points at an upload path, and the backend holds a file under that URL.
        assertTrue(avatar.contains("upload/"));
        assertNotNull(backend.uploaded(avatar));

        // Back on the mine tab, the new values show.
        c.pause().resume();
        // Resuming the main screen reloads the user, so the tab shows the saved values.
        waitFor(() -> "新名字".equals(text(main, R.id.name)));
        assertEquals(R.drawable.icon_male, drawableRes(main.findViewById(R.id.icon_gender).getBackground()));
        assertEquals("成都", text(main, R.id.city));
        assertEquals("95后", text(main, R.id.years));
    }

    @Test
    public void profileRefusesAnEmptyOrTooLongNickname() {
        signIn(2);
        UserInfoActivity info = launch(UserInfoActivity.class, null);
        waitFor(() -> "美丽日记".equals(text(info, R.id.et_nickname)));
        // A nickname of only spaces counts as empty and gives the please_input_phone toast.
        type(info, R.id.et_nickname, "   ");
        tap(info, R.id.tv_edit_user);
        assertEquals(info.getString(R.string.please_input_phone), latestToast());
        // Nine characters is one more than the eight-character limit.
        type(info, R.id.et_nickname, "一二三四五六七八九");
        tap(info, R.id.tv_edit_user);
        assertEquals("昵称长度不能超过8位", latestToast());
        assertFalse(info.isFinishing());
        // Neither rejected save reaches the server.
        assertEquals("美丽日记", serverUser(2).getString("nickname"));
    }

    @Test
    public void cityPickerGroupsByInitialAndTheSideBarJumpsToALetter() {
        signIn(3);
        UserInfoActivity info = launch(UserInfoActivity.class, null);
        tap(info, R.id.ll_city);
        // The picker is launched with the profile's own request intent so its result can be handed
        // back to that request.
        ShadowActivity.IntentForResult req = shadowOf(info).getNextStartedActivityForResult();
        UserCityActivity city = launch(UserCityActivity.class, req.intent);
        ExpandableListView list = city.findViewById(R.id.lv_content);
        // The adapter is set later, once the city list has loaded.
        waitFor(() -> list.getExpandableListAdapter() != null);
        android.widget.ExpandableListAdapter a = list.getExpandableListAdapter();
        StringBuilder initials = new StringBuilder();
        // Every group must be expanded; their initials joined in order must read "BCGHNSTWX", nine
        // groups, and group 1 (C) holds three cities.
        for (int g = 0; g < a.getGroupCount(); g++) {
            assertTrue(list.isGroupExpanded(g));
            initials.append(((com.jaltezo.app.module.bean.UserCity) a.getGroup(g)).initial);
        }
        assertEquals("BCGHNSTWX", initials.toString());
        assertEquals(3, a.getChildrenCount(1));

        View bar = city.findViewById(R.id.sidrbar);
        waitFor(() -> bar.getHeight() > 0);
        assertEquals(0, list.getFirstVisiblePosition());
        long t = SystemClock.uptimeMillis();
        // The bar's height is split into nine equal letter bands; 3.5/9 of the height is the
        // middle of band 3, the fourth initial, which is H in "BCGHNSTWX".
        float y = bar.getHeight() * (3 + 0.5f) / 9;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("H", text(city, R.id.dialog));
        assertEquals(View.VISIBLE, city.findViewById(R.id.dialog).getVisibility());
        // Touching H scrolls the list so group 3's header is the first visible row.
        waitFor(() -> list.getFirstVisiblePosition() == list.getFlatListPosition(
                ExpandableListView.getPackedPositionForGroup(3)));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, y, 0));

        clickCity(list, "武汉");
        assertTrue(city.isFinishing());
        // The picker's result code and intent are passed back to the profile by hand; the profile
        // shows the name, and "wuhan" is saved as cityPinyin.
        shadowOf(info).receiveResult(req.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("武汉", text(info, R.id.tv_city));
        assertEquals("wuhan", SharePre.getInstance().getString("cityPinyin"));
    }

    /** Taps a city row the way the list reports a child click. */
    private static void clickCity(ExpandableListView list, String name) {
        // Scans every child of every group and compares the UserCityItem name.
        android.widget.ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int ch = 0; ch < a.getChildrenCount(g); ch++) {
                if (name.equals(((com.jaltezo.app.module.bean.UserCityItem) a.getChild(g, ch)).name)) {
                    // The packed child position is turned into the list's flat position, which is
                    // what performItemClick takes.
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, ch));
                    // ExpandableListView.performItemClick turns a click at a child's flat position
                    // into a child click, passing `ch` as the id.
                    list.performItemClick(null, flat, ch);
                    return;
                }
            }
        }
        // A city that is not listed fails the test here.
        throw new AssertionError("no city " + name);
    }
}
