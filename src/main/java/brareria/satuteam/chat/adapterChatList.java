/*
 * Feeds chat messages into a ListView as two kinds of row: messages from others, which show the
 * sender name, and the user's own messages. getItemViewType keys each row on the message's
 * UserType ordinal. Because of that, ListView only hands getView a recycled row of the same kind,
 * and getView can cast the view's tag to the matching holder. The message list is held by
 * reference, so the owner changes it in place and then calls notifyDataSetChanged.
 */
package brareria.satuteam.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.libGlobal.libEncryption;
import brareria.satuteam.model.UserType;

public class adapterChatList extends BaseAdapter {
    private Context context;
    private ArrayList<mChatMessage> clist;



    /**
     * Holders cache the row's child views in the row's tag, so findViewById runs once per inflated
     * row instead of on every bind.
     */
    private class selfHolder {
        public EmojiconTextView messageTextView;
        public TextView timeTextView;
    }
    private class otherHolder {
        public TextView messageTitle;
        public EmojiconTextView messageTextView;
        public TextView timeTextView;
    }

    public adapterChatList(Context context, ArrayList<mChatMessage> clist) {
        this.clist = clist;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.clist.size();
    }

    @Override
    public Object getItem(int position) {
        return this.clist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView requires this value to lie between 0 and getViewTypeCount() - 1, so the
        // UserType ordinals used here must stay below 2.
        return clist.get(position).getUserType().ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        otherHolder holder1 = null;
        selfHolder holder2 = null;
        final mChatMessage mm =clist.get(position);
        View rowView = null;
        if (mm.getUserType() == UserType.OTHER) {
            if (convertView == null) {
                holder1 = new otherHolder();
                // Inflated with a null parent, so the layout parameters on the root of the item
                // layout are not applied from the ListView.
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.chat_user1_item, null, false);
                holder1.messageTitle = convertView.findViewById(R.id.messageTitle);
                holder1.messageTextView = convertView.findViewById(R.id.messageTextView);
                holder1.timeTextView = convertView.findViewById(R.id.timeTextView);
                convertView.setTag(holder1);
            } else {
                // The tag holds an otherHolder here because recycled views are matched to this
                // row's view type.
                holder1 = (otherHolder) convertView.getTag();
            }
            rowView = convertView;
            holder1.messageTitle.setText(String.format("%s", mm.msgUserName));
            // The stored text is Base64 as sent by fragmentChat and is decoded here for display.
            // The title shows the sender name or, for unknown senders, the numeric ID.
            holder1.messageTextView.setText(libEncryption.stringDecode64(mm.getMessageText()));
            holder1.timeTextView.setText(mm.getMessageTime());
        } else if (mm.getUserType() == UserType.SELF) {
            if (convertView == null) {
                holder2 = new selfHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.chat_user2_item, null, false);
                holder2.messageTextView = convertView.findViewById(R.id.messageTextView);
                holder2.timeTextView = convertView.findViewById(R.id.timeTextView);
                convertView.setTag(holder2);
            } else {
                holder2 = (selfHolder) convertView.getTag();
            }
            rowView = convertView;
            holder2.messageTextView.setText(libEncryption.stringDecode64(mm.getMessageText()));
            holder2.timeTextView.setText(mm.getMessageTime());
        }
        return rowView;
    }
}
