// Stands in for RongCloud IM kit's ConversationListAdapter: the conversation list, rows drawn by the registered providers.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;

public class ConversationListAdapter extends BaseAdapter {
    private final List<UIConversation> items = new ArrayList<>();

    public ConversationListAdapter(Context context) {
    }

    public void setItems(List<UIConversation> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() { return items.size(); }

    @Override
    public UIConversation getItem(int position) { return items.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Here the provider registered for the row's conversation type both inflates and fills the
        // whole row.
        View v = convertView != null ? convertView : newView(parent.getContext(), position, parent);
        bindView(v, position, items.get(position));
        return v;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        return RongIM.template(items.get(position).getConversationType()).newView(context, group);
    }

    protected void bindView(View v, int position, UIConversation data) {
        RongIM.template(data.getConversationType()).bindView(v, position, data);
    }
}
