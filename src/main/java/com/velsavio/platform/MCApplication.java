/*
 * Keeps the activity from init in a static field, and each later call replaces it.
 */
package com.velsavio.platform;

import android.app.Activity;

/**
 * Keeps the game's activity for the engine.
 */
public class MCApplication {
	private static Activity mActivity;

	public static void init(Activity activity) {
		mActivity = activity;
	}
}
