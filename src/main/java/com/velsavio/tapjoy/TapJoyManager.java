/*
 * Keeps the activity from init in a static field, replaced by each call.
 */
package com.velsavio.tapjoy;

import android.app.Activity;

/**
 * Keeps the activity for the TapJoy offers.
 */
public class TapJoyManager {
	private static Activity mActivity;

	public static void init(Activity activity) {
		mActivity = activity;
	}
}
