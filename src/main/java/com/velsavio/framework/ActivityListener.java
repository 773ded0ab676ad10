/*
 * Every method has an empty default body, so a callback that is not overridden does nothing.
 * MCViewManager's listener, for example, overrides only onPause and onResume, to pause and resume
 * its GL view and renderer together.
 */
package com.velsavio.framework;

import android.content.Intent;
import android.os.Bundle;

/**
 * Receives the lifecycle callbacks of a VelsavioAndroidActivity. A listener overrides only those
 * it needs.
 */
public interface ActivityListener {
	default void onDestroy() {}
	default void onResume() {}
	default void onPause() {}
	default void onStart() {}
	default void onStop() {}
	default void onRestart() {}
	default void onActivityResult(int requestCode, int resultCode, Intent data) {}
	default void onNewIntent(Intent intent) {}
	default void onWindowFocusChanged(boolean hasFocus) {}
	default void onLowMemory() {}
	default void onSaveInstanceState(Bundle outState) {}
	default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
}
