/*
 * Stand-in for the AdX ad-attribution SDK, which is not part of this project: it counts launches
 * in the app's SharedPreferences and logs events under the tag "AdX". It sends nothing.
 */
package com.AdX.tag;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AdXConnect {
	private static final String TAG = "AdX";
	private static String key;

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
	}

	public static void getAdXConnectInstance(Context context, boolean firstRun, int logLevel) {
		SharedPreferences preferences = preferences(context);
		int seen = preferences.getInt("seen", 0) + 1;
		preferences.edit().putInt("seen", seen).apply();
		Log.i(TAG, "launch " + seen + " firstRun " + firstRun);
	}

	public static String getSeencount(Context context, int logLevel) {
		SharedPreferences preferences = preferences(context);
		return preferences.contains("seen") ? String.valueOf(preferences.getInt("seen", 0)) : null;
	}

	public static void getAdXConnectEventInstance(Context context, String name, String data, String currency) {
		Log.i(TAG, "event " + name + " " + data + " " + currency);
	}

	public static void getAdXConnectEventInstance(Context context, String name, String data, String currency, String orderId) {
		Log.i(TAG, "event " + name + " " + data + " " + currency + " order " + orderId);
	}

	public static void setKey(String newKey) {
		key = newKey;
		Log.i(TAG, "key " + key);
	}
}
