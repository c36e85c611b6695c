/*
 * Drives the app's chat flows through its screens: each test calls start to sign in with IM logged
 * out, opens a screen, clicks it and follows the activity it starts. It then checks the shared
 * prefs, the EMChatManager singleton's current user and conversations, and the rows the list
 * adapters render. Incoming messages are simulated with deliverMessage. IM state lasts across
 * tests, so each test uses its own user, records counts before acting, and gives new peers names
 * with a System.nanoTime suffix so rows from other tests cannot collide.
 */
package com.jaltezo.app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.jaltezo.app.AppTestBase;
import com.jaltezo.app.R;
import com.jaltezo.app.app.easeutil.ChatHelper;
import com.jaltezo.app.module.chat.ChatActivity;
import com.jaltezo.app.module.chat.ConversationListActivity;
import com.jaltezo.app.module.main.MainActivity;
import com.jaltezo.app.module.personalpage.PersonalPageActivity;
import com.jaltezo.app.util.SharePre;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Issue 10: IM login from the create tab, the mine tab and the personal page; chat; the
 * conversation list; the unread dot and badge. The IM stand-in keeps its state for the whole JVM,
 * so each test signs in as its own user, starts logged out of IM and talks to peers named for it.
 */
public class ChatTest extends AppTestBase {

    /**
     * Peer id the create tab's chat button is expected to open; it is checked against the started
     * intent's userId extra and the contact cache.
     */
    private static final String EXPERT = "e23248f72cb3f645fe66fba0058449";

    /** Signed in to the app (as a login leaves the prefs) but not to IM. */
    private static void start(int userId, String nickname) {
        // IM login survives from earlier tests, so without this logout the create-tab test would
        // skip the back-end login path it asserts on.
        EMChatManager.getInstance().logout();
        signIn(userId);
        // Sets the prefs a real login leaves behind; the create-tab test later expects the IM
        // contact's nick to equal this nickname.
        SharePre.getInstance().putString("nickname", nickname);
        SharePre.getInstance().putString("portrait", "http://media.example/img/av1.png");
    }

    private static MainActivity mainOnTab(int tab) {
        // Launches the main shell and clicks the tab button with the given id, returning the
        // activity for later lookups.
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(tab).performClick();
        return main;
    }

    private static View shown(MainActivity main, int id) {
        // Tab content may appear only after the click, so this polls until the view both exists
        // and is shown before handing it back for a click.
        waitFor(() -> main.findViewById(id) != null && main.findViewById(id).isShown());
        return main.findViewById(id);
    }

    private static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.title_tv_center)).getText().toString();
    }

    private static ListView list(android.app.Activity a) {
        return (ListView) a.findViewById(R.id.lv_content);
    }

    private static String rowText(ListView lv, int position, int id) {
        // Builds a fresh row from the adapter with no recycled view instead of reading on-screen
        // children, so rows outside the visible area can be read too.
        View row = lv.getAdapter().getView(position, null, lv);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The conversation list's row for the user. */
    private static int row(ListView lv, String user) {
        // Scans every adapter position and compares its name column; the first match wins, and a
        // missing user fails the test with that name in the message.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (user.equals(rowText(lv, i, R.id.conversation_tv_name))) return i;
        }
        throw new AssertionError("no row for " + user);
    }

    /** Job 1: the create tab logs in to IM with the back end's account, then opens the expert chat. */
    @Test
    public void createTabLogsInToImAndOpensTheExpertChat() {
        // User 1 is the first entry of the back end's users array, whose IM password the app is
        // expected to store.
        start(1, "小雅");
        MainActivity main = mainOnTab(R.id.post_btn);
        shown(main, R.id.create_chat).performClick();
        ChatActivity chat = follow(ChatActivity.class);

        JSONObject me = backend.state().getJSONArray("users").getJSONObject(0);
        assertEquals("13800000001", SharePre.getInstance().getString("im_username"));
        assertEquals(me.getString("im_password"), SharePre.getInstance().getString("im_password"));
        assertTrue(SharePre.getInstance().getBoolean("im_is_login"));
        assertEquals("13800000001", EMChatManager.getInstance().getCurrentUser());
        assertEquals("小雅", ChatHelper.getInstance().getContact("13800000001").getNick());
        assertEquals(EXPERT, chat.getIntent().getStringExtra("userId"));
        // A missing chatType extra would read as the default 0, so this fails unless the extra is
        // set to exactly 1.
        assertEquals(1, chat.getIntent().getIntExtra("chatType", 0));
        assertEquals("示例专家组", title(chat));
        assertEquals("示例专家组", ChatHelper.getInstance().getContact(EXPERT).getNick());

        // already logged in: the chat opens at once, without asking the back end again
        main.findViewById(R.id.create_chat).performClick();
        // The second click must start the chat at once, so the next started intent is read
        // directly with no waitFor.
        Intent again = nextStarted();
        assertNotNull(again);
        assertEquals(EXPERT, again.getStringExtra("userId"));
    }

    /** Job 2: from a user's personal page to the chat with them: their messages, then a sent text. */
    @Test
    public void personalPageChatShowsMessagesAndSendsText() {
        start(2, "美丽日记");
        Bundle extras = new Bundle();
        extras.putInt("uid", 4);
        extras.putString("easeuser", "");
        // Opens user 4's personal page with an empty easeuser extra.
        PersonalPageActivity page = launch(PersonalPageActivity.class, new Intent().putExtras(extras));
        TextView name = (TextView) page.findViewById(R.id.tv_user_name);
        // The message button is clicked only after the profile has loaded the user's name, which
        // the chat title later shows.
        waitFor(() -> "阿杰".contentEquals(name.getText()));
        page.findViewById(R.id.message_btn).performClick();
        ChatActivity chat = follow(ChatActivity.class);
        assertEquals("13800000004", chat.getIntent().getStringExtra("userId"));
        assertEquals("阿杰", title(chat));
        assertEquals("13800000002", EMChatManager.getInstance().getCurrentUser());
        // A second click while IM is logged in must start the chat at once.
        page.findViewById(R.id.message_btn).performClick();   // logged in now: the chat opens at once
        assertEquals("13800000004", nextStarted().getStringExtra("userId"));

        ListView lv = list(chat);
        // The conversation already holds messages from earlier tests, so the new rows are counted
        // from this baseline.
        int before = lv.getAdapter().getCount();
        // Simulates a text arriving from user 4; the open chat list should grow by exactly one
        // row.
        EMChatManager.getInstance().deliverMessage(EMMessage.createTxtReceiveMessage("你好呀", "13800000004"));
        waitFor(() -> lv.getAdapter().getCount() == before + 1);
        assertEquals("你好呀", rowText(lv, before, R.id.tv_chatcontent));

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("  你好  ");
        // The input has spaces around the text; the sent row must hold the trimmed text and the
        // input must be cleared.
        chat.findViewById(R.id.btn_send).performClick();
        waitFor(() -> lv.getAdapter().getCount() == before + 2);
        assertEquals("你好", rowText(lv, before + 1, R.id.tv_chatcontent));
        assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
        assertEquals("13800000004", EMChatManager.getInstance().getConversation("13800000004").getLastMessage().getTo());

        // a blank text sends nothing
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("   ");
        // Text that is blank after trimming sends nothing, so the stored conversation still holds
        // the baseline plus two messages.
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(before + 2, EMChatManager.getInstance().getConversation("13800000004").getAllMessages().size());
    }

    /** Job 3: the mine tab's chat row logs in, lists one row per conversation; a row opens the chat. */
    @Test
    public void mineTabListsConversationsAndOpensOne() {
        start(3, "李医生");
        MainActivity main = mainOnTab(R.id.mine_btn);
        // Opening the chat row is what logs in to IM; the list is finished so that the later click
        // opens a fresh one that shows the new messages.
        shown(main, R.id.chat).performClick();
        ConversationListActivity first = follow(ConversationListActivity.class);
        assertEquals("13800000003", EMChatManager.getInstance().getCurrentUser());
        first.finish();

        // The nanoTime suffixes keep these peers unique across tests that share IM state.
        String a = "peer-a-" + System.nanoTime(), b = "peer-b-" + System.nanoTime();
        // Two messages from peer a and one from peer b: the rows should show unread counts of 2
        // and 1 and each peer's latest text.
        EMChatManager.getInstance().deliverMessage(EMMessage.createTxtReceiveMessage("第一条", a));
        EMChatManager.getInstance().deliverMessage(EMMessage.createTxtReceiveMessage("第二条", a));
        EMChatManager.getInstance().deliverMessage(EMMessage.createTxtReceiveMessage("在吗", b));

        main.findViewById(R.id.chat).performClick();
        ConversationListActivity conversations = follow(ConversationListActivity.class);
        ListView lv = list(conversations);
        int rowA = row(lv, a), rowB = row(lv, b);
        assertEquals("第二条", rowText(lv, rowA, R.id.conversation_tv_message));
        assertEquals("2", rowText(lv, rowA, R.id.conversation_tv_unread));
        assertEquals("在吗", rowText(lv, rowB, R.id.conversation_tv_message));
        assertEquals("1", rowText(lv, rowB, R.id.conversation_tv_unread));

        // A freshly built row view is clicked at position rowA to open that conversation.
        lv.performItemClick(lv.getAdapter().getView(rowA, null, lv), rowA, rowA);
        ChatActivity chat = follow(ChatActivity.class);
        assertEquals(a, chat.getIntent().getStringExtra("userId"));
        assertEquals(1, chat.getIntent().getIntExtra("chatType", 0));
        // The chat shows both messages from peer a, and opening it marks them read, leaving the
        // unread count at 0.
        assertEquals(2, list(chat).getAdapter().getCount());
        assertEquals(0, EMChatManager.getInstance().getConversation(a).getUnreadMsgCount());
    }

    /** Job 4: an arriving message lights the main shell's dot and the mine tab's chat badge; reading clears them. */
    @Test
    public void unreadMessagesShowTheDotAndTheChatBadge() {
        start(5, "王医生");
        MainActivity main = mainOnTab(R.id.mine_btn);
        // Opening and closing the conversation list once logs in to IM before the badge and dot
        // are checked.
        shown(main, R.id.chat).performClick();
        follow(ConversationListActivity.class).finish();
        View badge = main.findViewById(R.id.iv_chat_badge);
        View dot = main.findViewById(R.id.circleView);
        main.findViewById(R.id.home_btn).performClick();
        // On the home tab with nothing new, the dot starts hidden.
        assertEquals(View.GONE, dot.getVisibility());

        String peer = "peer-c-" + System.nanoTime();
        // An arriving message must light both the dot and the mine tab's badge; the wait covers an
        // update that may happen later.
        EMChatManager.getInstance().deliverMessage(EMMessage.createTxtReceiveMessage("新消息", peer));
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, badge.getVisibility());

        // Switching to the mine tab hides the dot even before the message is read.
        main.findViewById(R.id.mine_btn).performClick();
        assertEquals(View.GONE, dot.getVisibility());
        main.findViewById(R.id.chat).performClick();
        // The badge may be either GONE or INVISIBLE, so only "not visible" is asserted.
        assertTrue(badge.getVisibility() != View.VISIBLE);
        ListView lv = list(follow(ConversationListActivity.class));
        int row = row(lv, peer);
        // Reading the conversation and then going home must leave the dot hidden.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        follow(ChatActivity.class);
        main.findViewById(R.id.home_btn).performClick();
        assertEquals(View.GONE, dot.getVisibility());
    }
}
