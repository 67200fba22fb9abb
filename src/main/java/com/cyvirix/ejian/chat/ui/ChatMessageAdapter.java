/*
 * Feeds the messages of one conversation to a list, one ChatItemHolder per row, and passes each
 * row the message just before it so the row can decide whether to show a time stamp. refresh only
 * asks the list to redraw from the conversation's current contents.
 */
package com.cyvirix.ejian.chat.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

public class ChatMessageAdapter extends BaseAdapter {
	private Context context;
	private EMConversation mConversation;

	public ChatMessageAdapter(Context context, EMConversation conversation) {
		this.context = context;
		this.mConversation = conversation;
	}

	@Override
	public int getCount() {
		// A null conversation yields an empty list.
		return mConversation != null ? mConversation.getMsgCount() : 0;
	}

	@Override
	public EMMessage getItem(int position) {
		return mConversation.getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatItemHolder itemHolder = null;
		try {
			EMMessage itemMsg = mConversation.getMessage(position);
			if (convertView == null) {
				itemHolder = new ChatItemHolder(context);
			} else {
				// Recycled rows can be cast directly because getView creates no other kind of row.
				itemHolder = (ChatItemHolder) convertView;
			}
			// The first row has no predecessor, which ChatItemHolder turns into a previous time of
			// -1.
			EMMessage previousMsg = position > 0 ? mConversation.getMessage(position-1) : null;
			itemHolder.setMsgData(itemMsg,previousMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itemHolder;
	}
	
	public void refresh(){
		notifyDataSetChanged();
	}
}
