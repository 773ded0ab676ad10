/*
 * Stand-in for the sign-in SDK, which is not part of this project: it binds one activity and logs
 * the lifecycle calls it gets under the tag "TXMsdk". It signs nobody in.
 */
package com.tencent.game.agario.txmsdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class TXMsdk {
	private static final String TAG = "TXMsdk";
	private static final TXMsdk instance = new TXMsdk();
	private static Activity activity;

	public static TXMsdk getInstance() {
		return instance;
	}

	public static void Initialize(Activity boundActivity, MsdkJNIObserver.QueueEvent queue) {
		activity = boundActivity;
		Log.i(TAG, "Initialize " + boundActivity);
	}

	/** True while another bound activity is neither finishing nor destroyed. */
	public static boolean IsDifferentActivity(Activity other) {
		return activity != null && activity != other && !activity.isFinishing() && !activity.isDestroyed();
	}

	public static void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent " + intent);
	}

	public static void onPause() {
		Log.i(TAG, "onPause");
	}

	public static void onResume() {
		Log.i(TAG, "onResume");
	}

	public static void onStop() {
		Log.i(TAG, "onStop");
	}

	public static void onRestart() {
		Log.i(TAG, "onRestart");
	}

	public static void onDestroy() {
		Log.i(TAG, "onDestroy");
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}
}
