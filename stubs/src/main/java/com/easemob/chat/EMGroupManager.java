// Stand-in for the chat SDK (easemob): the group manager; the stand-in relay has no groups, so none are known.
package com.easemob.chat;

import java.util.Hashtable;
import java.util.Map;

public class EMGroupManager {
	private static final EMGroupManager INSTANCE = new EMGroupManager();
	private final Map<String, EMGroup> groups = new Hashtable<String, EMGroup>();

	public static EMGroupManager getInstance() {
		return INSTANCE;
	}

	public EMGroup getGroup(String groupId) {
		return groups.get(groupId);
	}

	/** The relay keeps no groups: this only drops what an earlier user had. */
	public void loadAllGroups() {
		groups.clear();
	}
}
