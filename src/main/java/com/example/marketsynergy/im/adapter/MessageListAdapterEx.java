/*
 * Replaces the message list's row view with the app's rc_item_text_message layout for every
 * position. The layout's text view gets the col_title_33 colour and a ViewHolder stored as the
 * view tag; binding stays with the superclass.
 */
package com.example.marketsynergy.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.marketsynergy.R;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.adapter.MessageListAdapter;

public class MessageListAdapterEx extends MessageListAdapter {

    public MessageListAdapterEx(Context context){
        super(context);
    }
    private Context mContext;

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        //重写text类型消息item
        View result= LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, null);
        mContext=context;
        ViewHolder holder = new ViewHolder();
        holder.message = (AutoLinkTextView) result.findViewById(android.R.id.text1);
        holder.message.setTextColor(context.getResources().getColor(R.color.col_title_33));
        result.setTag(holder);

        return result;
    }

    @Override
    protected void bindView(View v, int position, UIMessage data) {
        super.bindView(v, position, data);
    }

    private static class ViewHolder {
        AutoLinkTextView message;
        boolean longClick;

    }

}
