/*
 * MCInput registers a handler at priority 0. The tests add one at priority 1, which sees each key
 * first and can claim it.
 */
package com.velsavio.framework;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Receives input from a VelsavioAndroidActivity. Each method returns true when it handled the
 * event, which stops the handlers of lower priority.
 */
public interface InputHandler {
	public boolean onGenericMotionEvent(MotionEvent event);
	public boolean onKeyDown(int keyCode, KeyEvent event);
	public boolean onKeyUp(int keyCode, KeyEvent event);
}
