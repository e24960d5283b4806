// Stands in for RongCloud IM kit's ConversationFragment: one conversation's messages and an input to send text.
// It reads the conversation from its activity's intent data: rong://<package>/conversation/<type>?targetId=.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.marketsynergy.R;

import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType type;
    private String targetId;
    private MessageListAdapter adapter;
    private ListView list;
    private EditText input;
    private final Runnable refresher = this::refresh;

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri data = getActivity().getIntent().getData();
        if (data != null && data.getQueryParameter("targetId") != null) {
            targetId = data.getQueryParameter("targetId");
            type = Conversation.ConversationType.valueOf(data.getLastPathSegment().toUpperCase(Locale.US));
        }
        View v = inflater.inflate(R.layout.rc_fr_conversation, container, false);
        list = v.findViewById(R.id.rc_list);
        adapter = onResolveAdapter(getContext());
        list.setAdapter(adapter);
        input = v.findViewById(R.id.rc_edit_text);
        // Only this send button is wired, so only text goes out, while the real kit's input bar
        // also has emoji, voice and plugin panels.
        v.findViewById(R.id.rc_send_toggle).setOnClickListener(x -> send());
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (type == null) return;
        RongIM.addChangeListener(refresher);
        RongIM.setOpenConversation(type, targetId);
        refresh();
    }

    @Override
    public void onPause() {
        RongIM.removeChangeListener(refresher);
        RongIM.setOpenConversation(null, null);
        super.onPause();
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty() || type == null) return;
        RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                input.setText("");
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // Any error brings this one toast whatever errorCode holds; the real kit instead
                // marks the message as failed in the list.
                Toast.makeText(getContext(), "发送失败，未连接", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void refresh() {
        adapter.setMessages(RongIM.conversation(type, targetId).getMessages());
        list.setSelection(adapter.getCount() - 1);
    }
}
