// Stand-in for the analytics service's tracker: it sends nothing over the network.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class EasyTracker {

	private static EasyTracker sInstance = null;

	public static synchronized EasyTracker getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new EasyTracker();
		}
		return sInstance;
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}

	public void send(Map<String, String> params) {
	}
}
