/*
 * Lists every chat conversation with the contact's name, the last message text and an unread
 * badge, and shows a notice when there are none. The list is rebuilt in onResume, so returning
 * from ChatActivity, which marks its conversation read, shows updated counts. Tapping a row opens
 * ChatActivity for that row's user.
 */
package com.jaltezo.app.module.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.domain.EaseUser;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.easeutil.ChatHelper;
import com.jaltezo.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信列表: one row per conversation (contact, last message, unread count); a row opens the chat.
 */
public class ConversationListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Reassigned on every onResume; the adapter reads this field, so reassigning it and then
     * notifying is enough.
     */
    private List<EMConversation> conversations = new ArrayList<EMConversation>();
    private ConversationAdapter adapter;
    private TextView notice;

    @Override
    protected int getContentView() {
        return R.layout.activity_conversation_list;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        notice = (TextView) getViewFinder().findView(R.id.notice);
        ListView lv_content = (ListView) getViewFinder().findView(R.id.lv_content);
        adapter = new ConversationAdapter();
        lv_content.setAdapter(adapter);
        lv_content.setOnItemClickListener(this);
        // Routes back-arrow clicks to onClick, which finishes the activity.
        getViewFinder().onClick(this, R.id.title_iv_left);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 回到列表时重新读取会话和未读数
        conversations = new ArrayList<EMConversation>(EMChatManager.getInstance().getAllConversations().values());
        notice.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's user name becomes the chat's userId, and chatType 1 marks a single chat.
        EMConversation conversation = adapter.getItem(position);
        startActivity(new Intent(this, ChatActivity.class)
                .putExtra("userId", conversation.getUserName()).putExtra("chatType", 1));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
        }
    }

    class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, and every field is reset on each bind.
            if (convertView == null) {
                convertView = App.getInstance().getInflater().inflate(R.layout.item_conversation, parent, false);
            }
            EMConversation conversation = getItem(position);
            // A saved contact's nick is shown whenever it is non-null, even if empty; otherwise
            // the conversation's user name is shown.
            EaseUser contact = ChatHelper.getInstance().getContact(conversation.getUserName());
            // A conversation without messages shows an empty message line.
            EMMessage last = conversation.getLastMessage();
            // The badge text is always set but shown only above zero, so a conversation already
            // read in ChatActivity shows no badge.
            int unread = conversation.getUnreadMsgCount();
            ((TextView) convertView.findViewById(R.id.conversation_tv_name)).setText(
                    contact != null && contact.getNick() != null ? contact.getNick() : conversation.getUserName());
            ((TextView) convertView.findViewById(R.id.conversation_tv_message)).setText(last == null ? "" : last.getText());
            TextView tvUnread = (TextView) convertView.findViewById(R.id.conversation_tv_unread);
            tvUnread.setText(String.valueOf(unread));
            tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
