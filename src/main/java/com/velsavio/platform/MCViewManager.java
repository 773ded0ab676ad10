/*
 * init builds the screen once per activity. It creates a GL view whose ClearRenderer knows the
 * display size, a touch listener that copies each MotionEvent into arrays and replays it on the GL
 * thread, and an ActivityListener that pauses and resumes the view and the renderer together. A
 * RelativeLayout stacks the loading view over the GL view. Listeners get the loading view in a
 * posted task, so they must be added after init and before the main looper runs that task.
 * setContentToGl later removes the loading view on the UI thread.
 */
package com.velsavio.platform;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.velsavio.framework.ActivityListener;
import com.velsavio.framework.VelsavioAndroidActivity;
import com.velsavio.nativeJNI.ClearRenderer;
import com.velsavio.nativeJNI.GLSurfaceViewProfile;
import com.velsavio.nativeJNI.cocojava;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up the activity's content: the GL view with its renderer, and over it the default
 * (loading) view until the first frame is drawn.
 */
public class MCViewManager {
	public interface MCViewManagerEventsListener {
		public void onShowDefaultView(RelativeLayout defaultView);
	}

	public static int displayWidth, displayHeight;
	public static ClearRenderer renderer;
	private static VelsavioAndroidActivity activity;
	private static RelativeLayout mainLayout, defaultView;
	private static List<MCViewManagerEventsListener> listeners;

	public static void init(final VelsavioAndroidActivity newActivity) {
		activity = newActivity;
		// Recreated on each init, so listeners added for an earlier activity are dropped;
		// addListener before init throws NullPointerException.
		listeners = new ArrayList<MCViewManagerEventsListener>();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		displayWidth = metrics.widthPixels;
		displayHeight = metrics.heightPixels;

		final ClearRenderer glRenderer = renderer = new ClearRenderer();
		glRenderer.setScreenWidthAndHeight(displayWidth, displayHeight);
		final GLSurfaceViewProfile glView = new GLSurfaceViewProfile(activity);
		glView.setRenderer(glRenderer);
		glView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				// The action index picks the pointer that went down or up, and getActionMasked
				// strips the index bits from the action.
				final int count = event.getPointerCount(), index = event.getActionIndex();
				final int action = event.getActionMasked();
				// The values are copied now because the MotionEvent can be recycled after onTouch
				// returns, so the GL thread can't read it later.
				final int[] ids = new int[count];
				final float[] xs = new float[count], ys = new float[count];
				for (int i = 0; i < count; i++) {
					ids[i] = event.getPointerId(i);
					xs[i] = event.getX(i);
					ys[i] = event.getY(i);
				}
				// For example, a first finger down at (10, 20) gives ids {0} and index 0, and
				// calls handleActionDown(0, 10, 20) at the next frame, as the tests check.
				glRenderer.queueEvent(new Runnable() {
					public void run() {
						// Actions not listed below, such as hover, are dropped.
						switch (action) {
						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_POINTER_DOWN:
							glRenderer.handleActionDown(ids[index], xs[index], ys[index]);
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_POINTER_UP:
							glRenderer.handleActionUp(ids[index], xs[index], ys[index]);
							break;
						case MotionEvent.ACTION_MOVE:
							// Move and cancel pass every pointer, since any of them may have
							// moved.
							glRenderer.handleActionMove(ids, xs, ys);
							break;
						case MotionEvent.ACTION_CANCEL:
							glRenderer.handleActionCancel(ids, xs, ys);
							break;
						}
					}
				});
				// Returning true keeps this view receiving the rest of the gesture.
				return true;
			}
		});
		activity.addListener(new ActivityListener() {
			public void onPause() {
				// GLSurfaceView must be paused and resumed along with the activity so that its
				// render thread stops and restarts.
				glView.onPause();
				glRenderer.handleOnPause();
			}

			public void onResume() {
				glView.onResume();
				glRenderer.handleOnResume();
			}
		});

		mainLayout = new RelativeLayout(activity);
		mainLayout.addView(glView);
		// Added after the GL view, so the RelativeLayout draws it on top.
		final RelativeLayout loadingView = defaultView = new RelativeLayout(activity);
		mainLayout.addView(loadingView);
		activity.setContentView(mainLayout);

		// Posted, so that it runs once the activity's onCreate has set its flags and listeners.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (MCViewManagerEventsListener listener : listeners) {
					listener.onShowDefaultView(loadingView);
				}
				// The spinner is centred over whatever the listeners put in the loading view; the
				// tests see the image as child 0 and the ProgressBar as child 1.
				if (cocojava.mSPINNING_ANIMATION) {
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					loadingView.addView(new ProgressBar(newActivity), params);
				}
			}
		});
	}

	public static void addListener(MCViewManagerEventsListener listener) {
		// Must be called after init; a listener added after the posted task has run never gets
		// onShowDefaultView.
		listeners.add(listener);
	}

	public static RelativeLayout getMainLayout() {
		return mainLayout;
	}

	public static void runOnGlThread(Runnable r) {
		// Throws NullPointerException before init, because renderer is still null.
		renderer.queueEvent(r);
	}

	/** Called from the GL thread at the first frame: takes the default view away. */
	public static void setContentToGl() {
		// Posted to the UI thread, since views may be changed only there; removing a view that is
		// already gone does nothing.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				mainLayout.removeView(defaultView);
			}
		});
	}
}
