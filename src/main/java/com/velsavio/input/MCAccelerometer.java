/*
 * Keeps the activity from init in a static field, and each call replaces it.
 */
package com.velsavio.input;

import android.app.Activity;

/**
 * Keeps the activity whose accelerometer the engine reads.
 */
public class MCAccelerometer {
	private static Activity mActivity;

	public static void init(Activity activity) {
		mActivity = activity;
	}
}
