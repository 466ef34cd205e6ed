/*
 * Chat with the runner, opened from OrderGoingDetailActivity with the order's chat group id in
 * "userId" (and chatType 2, a group). It lists the group's conversation from the IM client, sender
 * and text of each message, and sends the typed text to the group.
 */
package com.jalnevik.wwk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnevik.common.Util;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatActivity extends AppCompatActivity {
    @BindView(R.id.lv_chat)
    ListView lvChat;
    @BindView(R.id.et_msg)
    EditText etMsg;

    String groupId;
    /**
     * The adapter keeps this exact list. showMessages clears and refills it in place rather than
     * replacing it, so notifyDataSetChanged shows the new rows.
     */
    List<Map<String, String>> rows = new ArrayList<>();
    SimpleAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_chat);
        ButterKnife.bind(this);
        // The extra named "userId" carries the group id. It is used both to read the conversation
        // and as the recipient when sending.
        groupId = getIntent().getStringExtra("userId");
        // The keys pair with the ids by position: "title" holds the sender and "desc" holds the
        // message text.
        adapter = new SimpleAdapter(this, rows, R.layout.item_account_line,
                new String[]{"title", "desc"}, new int[]{R.id.tv_line_title, R.id.tv_line_desc});
        lvChat.setAdapter(adapter);
        // Fills the list once on open. After that it is refreshed only after this screen sends a
        // message.
        showMessages();
    }

    @OnClick({R.id.iv_back, R.id.btn_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_send:
                send();
                break;
        }
    }

    void showMessages() {
        // Clearing first means each call rebuilds the whole conversation instead of adding
        // duplicates of rows already shown.
        rows.clear();
        for (EMMessage msg : EMClient.getInstance().chatManager().getConversation(groupId).getAllMessages()) {
            Map<String, String> row = new HashMap<>();
            row.put("title", msg.getFrom());
            row.put("desc", ((EMTextMessageBody) msg.getBody()).getMessage());
            rows.add(row);
        }
        adapter.notifyDataSetChanged();
    }

    void send() {
        // Trimming makes a message of spaces only count as empty, so it gets the toast and is
        // never sent.
        String text = etMsg.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Util.toast(this, "请输入消息内容");
            return;
        }
        EMMessage msg = EMMessage.createTxtSendMessage(text, groupId);
        // Marking the message as a group chat makes the IM client treat groupId as a group rather
        // than a single user.
        msg.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(msg);
        // The input is cleared only after the send call. The rows are then rebuilt from whatever
        // the conversation now holds.
        etMsg.setText("");
        showMessages();
    }
}
