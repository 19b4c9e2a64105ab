/*
 * Holds static state passed between screens: a string-keyed object map, and a group contact tree
 * whose nodes store contactsNum and selectedNum. The recursive helpers walk the tree, where leaves
 * hold members and inner nodes sum their children. deleteTeacherFromTree removes a member and then
 * recounts both totals. filter removes members without recounting, so the stored counts stay as
 * they were until updateGroupContactsNum or updateGroupSelectedNum is called.
 */
package com.welnotra.ui.activitystack;

import com.welnotra.datainfo.teachgroup.GroupContact;
import com.welnotra.datainfo.teachgroup.GroupMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 用于存放在界面间传递的参数
 */
public class AppCache {

	private static HashMap<String, Object> cache = new HashMap<String, Object>();
	
	public static ArrayList<GroupContact> groupTree = null;
	
	/**
	 * Stores each node's total as it recurses. A leaf counts its groupUsers, or 0 when that is
	 * null, and an inner node sums its children: leaves of 3 and 2 members give the parent 5. An
	 * inner node needs a non-null children list.
	 */
	private static int countContacts(GroupContact groupContact) {
		groupContact.contactsNum = 0;
		if (groupContact.leaf) {
			groupContact.contactsNum = groupContact.groupUsers != null ? groupContact.groupUsers.size() : 0;
		} else {
			for (GroupContact child : groupContact.children) {
				groupContact.contactsNum += countContacts(child);
			}
		}
		return groupContact.contactsNum;
	}
	
	/**
	 * Same walk as countContacts, but it counts only members whose selected flag is set, so a leaf
	 * of 4 members with 1 selected gets 1.
	 */
	private static int countSelected(GroupContact groupContact) {
		groupContact.selectedNum = 0;
		if (groupContact.leaf) {
			if (groupContact.groupUsers != null) {
				for (GroupMember member : groupContact.groupUsers) {
					if (member.selected) {
						groupContact.selectedNum++;
					}
				}
			}
		} else {
			for (GroupContact child : groupContact.children) {
				groupContact.selectedNum += countSelected(child);
			}
		}
		return groupContact.selectedNum;
	}
	
	private static void removeUserFromTree(String userId, GroupContact groupContact) {
		if (groupContact != null) {
			if (groupContact.leaf) {
				if (groupContact.groupUsers != null) {
					// Removing through the iterator avoids ConcurrentModificationException, and
					// every member with this id is dropped, duplicates included. userId must not
					// be null.
					Iterator<GroupMember> iterator = groupContact.groupUsers.iterator();
					while (iterator.hasNext()) {
						if (userId.equals(iterator.next().userId)) {
							iterator.remove();
						}
					}
				}
			} else {
				for (GroupContact child : groupContact.children) {
					removeUserFromTree(userId, child);
				}
			}	
		}
	}
	
	private static void filterTree(HashMap<String, String> filter, GroupContact groupContact) {
		if (groupContact != null) {
			if (groupContact.leaf) {
				if (groupContact.groupUsers != null) {
					Iterator<GroupMember> iterator = groupContact.groupUsers.iterator();
					while (iterator.hasNext()) {
						// Only the map's keys are compared with member ids; its values are
						// ignored.
						if (filter.containsKey(iterator.next().userId)) {
							iterator.remove();
						}
					}
				}
			} else {
				for (GroupContact child : groupContact.children) {
					filterTree(filter, child);
				}
			}	
		}
	}
	
	public static void updateGroupContactsNum() {
		// groupTree must be set before this is called; a null tree makes the loop throw
		// NullPointerException.
		for (GroupContact groupContact : AppCache.groupTree) {
			groupContact.contactsNum = countContacts(groupContact);
		}
	}
	
	public static void updateGroupSelectedNum() {
		for (GroupContact groupContact : AppCache.groupTree) {
			groupContact.selectedNum = countSelected(groupContact);
		}
	}
	
	public static void deleteTeacherFromTree(String userId) {
		if (AppCache.groupTree != null) {
			for (GroupContact groupContact : AppCache.groupTree) {
				removeUserFromTree(userId, groupContact);	
			}
			AppCache.updateGroupContactsNum();
			AppCache.updateGroupSelectedNum();
		}
	}
	
	public static void filter(HashMap<String, String> filter) {
		if (AppCache.groupTree != null) {
			for (GroupContact groupContact : AppCache.groupTree) {
				filterTree(filter, groupContact);	
			}
		}
	}
	
	/**
	 * As a side effect, countContacts also rewrites contactsNum on every node it visits.
	 */
	public static int getTreeSize() {
		int size = 0;
		if (AppCache.groupTree != null) {
			for (GroupContact groupContact : AppCache.groupTree) {
				size += countContacts(groupContact);
			}
		}
		return size;
	}
	
	public static void push(String key, Object val) {
		AppCache.cache.put(key, val);
	}
	
	/**
	 * Gives null for a key that is absent. The entry is removed, so a second pop of the same key
	 * also gives null.
	 */
	public static Object pop(String key) {
		Object obj = AppCache.cache.get(key);
		AppCache.cache.remove(key);
		return obj;		
	}
	
	public static Object get(String key) {
		return AppCache.cache.get(key);
	}
}
