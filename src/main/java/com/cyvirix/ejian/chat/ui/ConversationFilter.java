/*
 * Narrows the conversation list to those whose user name, or group name when the id belongs to a
 * group, starts with the typed text or has a space-separated word that does. Filtering runs over
 * the adapter's full snapshot. publishResults then empties the adapter's shown list and refills it
 * with the matches before notifying it. An empty or null prefix restores the whole snapshot.
 */
package com.cyvirix.ejian.chat.ui;

import android.widget.Filter;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.List;

class ConversationFilter extends Filter {
	final ChatAllHistoryAdapter adapter;
	List<EMConversation> mOriginalValues = null;
	
	/**
	 * Given the adapter's snapshot of all conversations, so each search runs over the whole list,
	 * not the last shown results.
	 */
	public ConversationFilter(ChatAllHistoryAdapter adapter,List mOriginalValues) {
		super();
		this.adapter = adapter;
		this.mOriginalValues = mOriginalValues;
	}

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();

        // Guards a null list, which then yields no matches for any non-empty prefix.
        if (mOriginalValues == null) {
        	mOriginalValues = new ArrayList<EMConversation>();
        }

        if (prefix == null || prefix.length() == 0) {
        	results.values = adapter.copyConversationList;
            results.count = adapter.copyConversationList.size();
        } else {
            String prefixString = prefix.toString();
            final List<EMConversation> values;
            synchronized (this) {
                values = new ArrayList<EMConversation>(mOriginalValues);
            }
            final int count = values.size();
            final List<EMConversation> newValues = new ArrayList<EMConversation>();

            for (int i = 0; i < count; i++) {
                final EMConversation value = values.get(i);
                String username = value.getUserName();
                EMGroup group = EMGroupManager.getInstance().getGroup(username);
                if(group != null){
                    username = group.getGroupName();
                }
                
                // First match against the whole, non-split value
                if (username.startsWith(prefixString)) {
                	newValues.add(value);
                } else {
                    // Example: the group name "Tennis Club" with prefix "Cl" fails the whole-name
                    // test but matches the word "Club"; matching is case-sensitive, so "cl" would
                    // not match.
                    final String[] words = username.split(" ");
                    final int wordCount = words.length;

                    // Start at index 0, in case username starts with space(s)
                    for (int k = 0; k < wordCount; k++) {
                        if (words[k].startsWith(prefixString)) {
                        	newValues.add(value);
                            break;
                        }
                    }
                }
            }

            results.values = newValues;
            results.count = newValues.size();
        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
    	synchronized (this) {
    		// results.values is never the shown list itself, so clearing first doesn't empty the
    		// source being copied in.
    		adapter.conversationList.clear();
    		adapter.conversationList.addAll((List<EMConversation>)results.values);
    	}
        // With no matches the adapter is marked invalid rather than just changed.
        if (results.count > 0) {
        	adapter.notifyDataSetChanged();
        } else {
        	adapter.notifyDataSetInvalidated();
        }
    }
}
