/*
 * Sends the key code of each key press and release to native code, and declines generic motion
 * events. init registers one instance at priority 0. The touch methods are static and are not
 * called from this handler; the key event object itself is never passed on, only its code.
 */
package com.velsavio.input;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.velsavio.framework.InputHandler;
import com.velsavio.framework.VelsavioAndroidActivity;

/**
 * Hands keys and touches to the engine.
 */
public class MCInput implements InputHandler {
	public static void init(VelsavioAndroidActivity activity) {
		activity.addInputHandler(new MCInput(), 0);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		// Returning false leaves generic motion to the handlers of lower priority.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		nativeKeyDown(keyCode);
		// Every key is claimed, so a handler added below priority 0 never receives key events.
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		nativeKeyUp(keyCode);
		return true;
	}

	public static native void nativeTouchesBegin(int id, float x, float y);
	public static native void nativeTouchesEnd(int id, float x, float y);
	public static native void nativeTouchesMove(int[] ids, float[] xs, float[] ys);
	public static native void nativeTouchesCancel(int[] ids, float[] xs, float[] ys);
	public static native void nativeKeyDown(int keyCode);
	public static native void nativeKeyUp(int keyCode);
}
