/*
 * Holds static state shared across the whole process: a stack of open activities, and one
 * WelnotraClient slot that is set and finished apart from the stack. Callers can push and pop
 * activities, look one up by class name, or finish them all at once.
 */
package com.welnotra.ui.activitystack;

import android.app.Activity;

import com.welnotra.ui.wxclient.WelnotraClient;

import java.util.Stack;

/**
 * A static registry of open activities, plus one separately held WelnotraClient. These are strong
 * references, so entries stay alive until they are popped or cleared.
 */
public class ActivityStack {

	private static WelnotraClient mainWelnotra = null;

	private static Stack<Activity> activities = new Stack<Activity>();
	
	public static void push(Activity activity) {
		ActivityStack.activities.push(activity);
	}
	
	public static Activity pop() {
		return ActivityStack.activities.pop();
	}
	
	public static Activity pop(Activity activity) {
		// An activity that is not in the stack gives index -1, and remove(-1) then throws
		// ArrayIndexOutOfBoundsException.
		int index = ActivityStack.activities.indexOf(activity);
		return ActivityStack.activities.remove(index);
	}
	
	public static Activity getActivity(String className) {
		// The scan runs from the bottom of the stack, so if several instances of one class are
		// open, the one pushed earliest is returned. The match is on the fully qualified class
		// name.
		for (int i = 0; i < ActivityStack.activities.size(); i++) {
			if (ActivityStack.activities.get(i).getClass().getName().equals(className)) {
				return ActivityStack.activities.get(i);
			}
		}
		return null;
	}
	
	/**
	 * 关闭并清空栈
	 */
	public static void clear() {
		// Pops and finishes activities until the stack is empty. A null entry is popped and ends
		// the loop, so any entries beneath it stay in the stack.
		while (true) {
			if (!ActivityStack.activities.empty()) {
				Activity activity = ActivityStack.activities.pop();
				if (activity != null) {
					activity.finish();
					continue;
				}
			}
			break;
		}
	}
	
	public static void registMainWelnotra(WelnotraClient client) {
		ActivityStack.mainWelnotra = client;
	}
	
	public static WelnotraClient getMainWelnotra() {
		return ActivityStack.mainWelnotra;
	}
	
	public static void finishMainWelnotra() {
		if (ActivityStack.mainWelnotra != null) {
			ActivityStack.mainWelnotra.finish();
			ActivityStack.mainWelnotra = null;
		}
	}
}
