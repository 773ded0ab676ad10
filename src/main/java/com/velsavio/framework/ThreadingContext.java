/*
 * UiThread work runs on the main looper, while GlThread work waits for the renderer's next frame.
 */
package com.velsavio.framework;

/**
 * The thread that VelsavioAndroidActivity.queueEvent runs a Runnable on.
 */
public enum ThreadingContext {
	UiThread,
	GlThread
}
