/*
 * Lists chat conversations as ConversationHistoryItemView rows, opens a chat when a row is
 * clicked, and deletes a conversation when a row's right-hand control is clicked. The list given
 * to the constructor is the one ArrayAdapter displays, so deletions and filter results take effect
 * by editing it in place and then notifying. A copy made at construction goes to
 * ConversationFilter, which searches that copy and refills the shown list. A row click refuses to
 * open a chat with the user name held by Chatutils and shows a toast instead.
 */
package com.cyvirix.ejian.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.chat.activity.ChatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示所有聊天记录adapter
 * 
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Same list object the ArrayAdapter displays, so editing it changes the rows directly.
	 */
	List<EMConversation> conversationList;
	List<EMConversation> copyConversationList;
	private ConversationFilter conversationFilter;
	
	private Context context;
	private View.OnClickListener mOnitemDeleteListener;

	public ChatAllHistoryAdapter(Context context, int textViewResourceId, List<EMConversation> objects) {
		super(context, textViewResourceId, objects);
		this.context = context; 
		conversationList = objects;
		// Snapshot taken once here: the filter searches it, and restores it when the text is emptied.
		copyConversationList = new ArrayList<EMConversation>();
		copyConversationList.addAll(objects);
	}
	

	@Override
	public Filter getFilter() {
		if (conversationFilter == null) {
			// Created once and reused; it holds a reference to the snapshot list, not a copy of
			// it.
			conversationFilter = new ConversationFilter(this,copyConversationList);
		}
		return conversationFilter;
	}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ConversationHistoryItemView itemView;
		EMConversation conversation = getItem(position);
		if (convertView == null) {
			itemView = new ConversationHistoryItemView(getContext());
			itemView.setMinimumHeight((int)getContext().getResources().getDimension(R.dimen.nb_listItem_height));
			// Only set on newly made views; a recycled view already carries this adapter as its
			// listener.
			itemView.setRightOnClickListener(this);
		} else {
			itemView = (ConversationHistoryItemView) convertView;
		}
		
		itemView.setConversationData(conversation);
		
		return itemView;
	}
	
	@Override
	public void onClick(View view) {
		try {
			if (mOnitemDeleteListener != null) {
				mOnitemDeleteListener.onClick(view);
			}
			
			// Expects the clicked view's tag to hold its conversation; a null or wrong tag throws,
			// and the catch only logs it, after the outside delete listener has already run.
			EMConversation tobeDeleteCons = (EMConversation) view.getTag();
			conversationList.remove(tobeDeleteCons);
			EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup());
			notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    String bizno = getItem(position -1).getUserName();
		if(bizno.equals(Chatutils.getInstance().getUserName())){//不能给自己发信息
			String str1 = getContext().getResources().getString(R.string.not_chat_with_yourself);
			Toast.makeText(getContext(), str1, Toast.LENGTH_SHORT).show();
		}else{
			Intent intent = ChatActivity.getLaunchIntent(context, bizno);
			getContext().startActivity(intent);
		}
		
	}
	
	public void setOnItemDeleteListener(View.OnClickListener delListener) {
		mOnitemDeleteListener = delListener;
	}

}
