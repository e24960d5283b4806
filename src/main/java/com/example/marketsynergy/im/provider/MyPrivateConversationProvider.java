/*
 * Registers a custom row renderer for group conversations in the Rong IM conversation list,
 * through the ConversationProviderTag annotation with portrait position 1. It inherits
 * GroupConversationProvider's rendering unchanged. Before each bind, it only logs the title view's
 * current measured width.
 */
package com.example.marketsynergy.im.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.marketsynergy.R;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.GroupConversationProvider;

import app.common.LogUtil;

@ConversationProviderTag(
   conversationType = "group",
        portraitPosition = 1)
public class MyPrivateConversationProvider extends  GroupConversationProvider {
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = super.newView( context,   group);
        return view;
    }

    @Override
    public void bindView(View v, int position, UIConversation data) {
        // The width is read before super.bindView fills the row, so it reflects the view's last
        // layout pass rather than the new data.
        int measuredWidth = v.findViewById(R.id.rc_conversation_title).getMeasuredWidth();
        LogUtil.logError("measuredWidth："+measuredWidth);
        super.bindView(v,position,data);


    }

    private static class ViewHolder {
        TextView name;

        TextView company;
        TextView content;
        boolean longClick;
    }
}
