// Stand-in for the analytics SDK: sends nothing, and no remote parameter is ever received.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onEvent(Context context, String event) {
	}

	public static void onEvent(Context context, String event, int value) {
	}

	public static void onEventBegin(Context context, String event) {
	}

	public static void onEventEnd(Context context, String event) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	/** Answers "" as for a parameter never received. */
	public static String getConfigParams(Context context, String key) {
		return "";
	}
}
