/*
 * Keeps the activity from init in a static field, and each call replaces it.
 */
package com.velsavio.storeview;

import android.app.Activity;

/**
 * Keeps the activity that shows the store for the engine.
 */
public class StoreView {
	private static Activity mActivity;

	public static void init(Activity activity) {
		mActivity = activity;
	}
}
