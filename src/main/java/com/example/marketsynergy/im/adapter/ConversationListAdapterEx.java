/*
 * Adjusts the IM library's conversation list so that group conversations show a numeric unread
 * count; row creation is left to the superclass.
 */
package com.example.marketsynergy.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class ConversationListAdapterEx extends ConversationListAdapter {

    public ConversationListAdapterEx(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        View result=super.newView(context, position, group);
        return result;
    }

    @Override
    protected void bindView(View v, int position, final UIConversation data) {
        //群组会话显示未读消息数
        if(data!=null){
            Conversation.ConversationType conversation = data.getConversationType();
            if(conversation.equals(Conversation.ConversationType.GROUP)){
                // Set before super.bindView so the superclass draws this row with the counting
                // reminder. Null data skips the change but is still passed on.
                data.setUnreadType(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING);
            }
        }
        super.bindView(v, position, data);
    }

}
