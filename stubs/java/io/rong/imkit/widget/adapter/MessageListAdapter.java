// Stands in for RongCloud IM kit's MessageListAdapter: the messages of one conversation.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.marketsynergy.R;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;

public class MessageListAdapter extends BaseAdapter {
    private final List<UIMessage> items = new ArrayList<>();

    public MessageListAdapter(Context context) {
    }

    public void setMessages(List<Message> messages) {
        items.clear();
        for (Message m : messages) items.add(new UIMessage(m));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() { return items.size(); }

    @Override
    public UIMessage getItem(int position) { return items.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : newView(parent.getContext(), position, parent);
        bindView(v, position, items.get(position));
        return v;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        // Every message gets this one text row, so non-text contents show blank, unlike the real
        // adapter's per-type providers with portraits and times.
        return LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, group, false);
    }

    /** Writes the message's text into the row's android.R.id.text1. */
    protected void bindView(View v, int position, UIMessage data) {
        ((TextView) v.findViewById(android.R.id.text1)).setText(UIMessage.text(data.getContent()));
    }
}
