// Stands in for RongCloud IM kit's ConversationListFragment: lists the conversations kept on this device.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment {
    private ConversationListAdapter adapter;
    private Uri uri;
    private final Runnable refresher = this::refresh;

    public void setAdapter(ConversationListAdapter adapter) { this.adapter = adapter; }

    /** rong://<package>/conversationlist?<type name>=<aggregate>: the types named are the ones listed. */
    public void setUri(Uri uri) { this.uri = uri; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        if (adapter == null) adapter = new ConversationListAdapter(inflater.getContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            UIConversation c = adapter.getItem(position);
            RongIM.getInstance().startConversation(getActivity(), c.getConversationType(), c.getConversationTargetId(), c.getUIConversationTitle());
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.addChangeListener(refresher);
        refresh();
    }

    @Override
    public void onPause() {
        RongIM.removeChangeListener(refresher);
        super.onPause();
    }

    private void refresh() {
        List<UIConversation> l = new ArrayList<>();
        // Only the query parameter names are used; their true or false values, which in the real
        // kit fold a type's conversations into one aggregated row, are ignored here.
        for (Conversation c : RongIM.conversations(uri == null ? null : uri.getQueryParameterNames())) l.add(new UIConversation(c));
        adapter.setItems(l);
    }
}
