/*
 * Keeps the activity given to init in one static field, and each later call replaces it.
 */
package com.velsavio.audio;

import android.app.Activity;

/**
 * Keeps the activity that the engine plays sound for.
 */
public class MCAudio {
	private static Activity mActivity;

	public static void init(Activity activity) {
		mActivity = activity;
	}
}
