/*
 * Stores the activity from init in a static field, and each call replaces the one before.
 */
package com.velsavio.externalappsmanager;

import android.app.Activity;

/**
 * Keeps the activity that opens other apps for the engine.
 */
public class ExternalAppsManager {
	private static Activity mActivity;

	public static void init(Activity activity) {
		mActivity = activity;
	}
}
