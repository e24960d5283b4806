/*
 * Customizes the Rong IM conversation screen by supplying MessageListAdapterEx wherever
 * ConversationFragment asks for its message list adapter.
 */
package com.example.marketsynergy.im.fragment;

import android.content.Context;

import com.example.marketsynergy.im.adapter.MessageListAdapterEx;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.adapter.MessageListAdapter;

public class ConversationFragmentEx  extends ConversationFragment {
    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapterEx(context);
    }

}
