/*
 * Shows one user's conversation and sends text to that user. onCreateExecute sets the title, binds
 * the list to MessageAdapter and loads the messages. refresh re-reads the whole conversation,
 * marks it read and scrolls to the end; it runs again after each new message from that user and
 * after each successful send. Chat events are received only between onResume and onPause, and the
 * adapter reads messages through the outer field.
 */
package com.jaltezo.app.module.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.domain.EaseUser;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.easeutil.ChatHelper;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.TitleBar;
import com.jaltezo.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊: the conversation with extra "userId" (chatType 1 = single chat), its text messages, and
 * sending a text message.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, EMEventListener {

    private String userId;
    private EMConversation conversation;
    /**
     * Replaced wholesale by refresh; it starts empty so the adapter can count it before the first
     * load.
     */
    private List<EMMessage> messages = new ArrayList<EMMessage>();
    private ListView lv_content;
    private EditText et_sendmessage;
    private MessageAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        userId = getIntent().getStringExtra("userId");
        // 标题: 保存过的联系人昵称, 否则用户名
        EaseUser contact = ChatHelper.getInstance().getContact(userId);
        TitleBar titleBar = (TitleBar) getViewFinder().findView(R.id.base_title_bar);
        // A saved non-empty nick wins; otherwise the raw user id is shown.
        titleBar.setCenterText(contact != null && !TextUtils.isEmpty(contact.getNick()) ? contact.getNick() : userId);
        lv_content = (ListView) getViewFinder().findView(R.id.lv_content);
        et_sendmessage = (EditText) getViewFinder().findView(R.id.et_sendmessage);
        getViewFinder().onClick(this, R.id.title_iv_left, R.id.btn_send);

        // The conversation is fetched once; refresh reads from this object afterwards.
        conversation = EMChatManager.getInstance().getConversation(userId);
        adapter = new MessageAdapter();
        lv_content.setAdapter(adapter);
        // Runs after setAdapter, because refresh notifies and scrolls the list.
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so events arrive only while the screen is in
        // front.
        EMChatManager.getInstance().registerEventListener(this);
    }

    @Override
    protected void onPause() {
        EMChatManager.getInstance().unregisterEventListener(this);
        super.onPause();
    }

    /**
     * 新消息: only one from this conversation's user reloads the list.
     */
    @Override
    public void onEvent(EMNotifierEvent event) {
        // Other event types, and messages from any other user, are ignored here.
        if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage
                && userId.equals(((EMMessage) event.getData()).getFrom())) {
            // Hops to the UI thread, because refresh touches the adapter and the list.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    final void refresh() {
        // Takes the conversation's full list each time instead of appending.
        messages = conversation.getAllMessages();
        // Marks everything read, so the conversation list shows no unread badge for this user when
        // it next reloads.
        conversation.markAllMessagesAsRead();
        adapter.notifyDataSetChanged();
        // Scrolls to the last message: a count of 5 selects position 4.
        lv_content.setSelection(adapter.getCount() - 1);
    }

    private void sendText(String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text, userId);
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The list updates only after the send succeeds; a failed send shows a toast
                // instead.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                ToastUtil.showMsg("发送失败");
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
            case R.id.btn_send:
                String text = et_sendmessage.getText().toString().trim();
                // Whitespace-only input trims to empty and is not sent.
                if (!TextUtils.isEmpty(text)) {
                    sendText(text);
                    // The box is cleared as soon as sending starts, before the outcome is known.
                    et_sendmessage.setText("");
                }
                break;
        }
    }

    /**
     * Own messages on the right in blue, the other side's on the left in white.
     */
    class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = App.getInstance().getInflater().inflate(R.layout.item_chat_message, parent, false);
            }
            EMMessage message = getItem(position);
            // A message counts as own when it was not sent from userId.
            boolean own = !userId.equals(message.getFrom());
            TextView content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            ((LinearLayout) convertView).setGravity(own ? Gravity.RIGHT : Gravity.LEFT);
            content.setBackgroundColor(getResources().getColor(own ? R.color.blue : R.color.chat_other_bg));
            content.setTextColor(getResources().getColor(own ? R.color.white : R.color.component_text));
            content.setText(message.getText());
            return convertView;
        }
    }
}
