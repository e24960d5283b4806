// Stands in for RongCloud IM kit's GroupConversationProvider: draws one row of the conversation list.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.marketsynergy.R;

import io.rong.imkit.model.UIConversation;

public class GroupConversationProvider {
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_conversation, group, false);
    }

    /** Title, picture, last message, and the unread count (a dot unless counting is asked for). */
    public void bindView(View v, int position, UIConversation data) {
        ((TextView) v.findViewById(R.id.rc_conversation_title)).setText(data.getUIConversationTitle());
        ((TextView) v.findViewById(R.id.rc_conversation_content)).setText(data.getConversationContent());
        if (data.getIconUrl() != null) Glide.with(v.getContext()).load(data.getIconUrl()).into((ImageView) v.findViewById(R.id.rc_left));
        TextView unread = v.findViewById(R.id.rc_unread_message);
        int n = data.getUnReadMessageCount();
        unread.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
        unread.setText(data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_WITH_COUNTING ? String.valueOf(n) : "");
    }
}
