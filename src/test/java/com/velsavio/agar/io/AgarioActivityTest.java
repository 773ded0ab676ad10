/*
 * Robolectric tests that launch AgarioActivity through a full lifecycle and act as the GL thread
 * by calling MCViewManager.renderer directly, so GL work runs only when a test calls frame(). The
 * engine and the SDK classes log under the tags "engine", "TXMsdk" and "AdX", and the tests
 * compare those logs. Static fields outlive each test, so finishLaunched finishes every launched
 * activity and clears the two cocojava flags that tests set.
 */
package com.velsavio.agar.io;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.velsavio.adx.ADXManager;
import com.velsavio.framework.ActivityListener;
import com.velsavio.framework.InputHandler;
import com.velsavio.framework.ThreadingContext;
import com.velsavio.nativeJNI.Notifications;
import com.velsavio.nativeJNI.cocojava;
import com.velsavio.platform.MCViewManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgarioActivityTest {
	private final List<AgarioActivity> launched = new ArrayList<>();
	private ActivityController<AgarioActivity> controller;

	private AgarioActivity launch(Intent intent) {
		// setup takes the activity through create, start, postCreate, resume and visible.
		controller = Robolectric.buildActivity(AgarioActivity.class, intent).setup();
		launched.add(controller.get());
		return controller.get();
	}

	@After
	public void finishLaunched() {
		for (AgarioActivity activity : launched)
			activity.finish();
		// Both flags are static and set by tests below; left set, mSERIOUS_ERROR_HAPPENED would
		// stop every frame in later tests.
		cocojava.mSERIOUS_ERROR_HAPPENED = cocojava.mONLY_RETINA = false;
	}

	private static String log(String tag) {
		StringBuilder lines = new StringBuilder();
		// Joins the messages logged under the tag, one per line, in the order they were logged.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			lines.append(item.msg).append('\n');
		return lines.toString();
	}

	private static void frame() {
		// Draws one frame on the test thread, which also runs whatever was queued for the GL
		// thread.
		MCViewManager.renderer.onDrawFrame(null);
	}

	private static ViewGroup loadingView(AgarioActivity activity) {
		// While loading, child 1 of the main layout is the loading view, because MCViewManager
		// adds the GL view first and the loading view second.
		return (ViewGroup) activity.getMainLayout().getChildAt(1);
	}

	private static String image(AgarioActivity activity) {
		ImageView image = (ImageView) loadingView(activity).getChildAt(0);
		// Names the drawable resource of the loading view's first child, which is the background
		// image.
		return activity.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void launchShowsTheLoadingImageForTheDisplay() {
		AgarioActivity activity = launch(new Intent());
		assertTrue(activity.isResumed());
		// The activity must keep the screen on while it runs.
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertEquals("background", image(activity));
		// A ProgressBar after the image proves that cocojava.mSPINNING_ANIMATION is set for this
		// game.
		assertTrue(loadingView(activity).getChildAt(1) instanceof ProgressBar);
		activity.finish();
		// A wide configuration must pick the other background image.
		RuntimeEnvironment.setQualifiers("w800dp-h480dp");
		assertEquals("background_wide", image(launch(new Intent())));
	}

	@Test
	public void secondActivityFinishesAtOnceAndRegistersNothing() {
		AgarioActivity first = launch(new Intent());
		AgarioActivity second = launch(new Intent());
		// The second activity finishes itself while the first stays, and the TXMsdk log shows that
		// only the first called Initialize.
		assertTrue(second.isFinishing());
		assertFalse(first.isFinishing());
		// split yields one piece more than there are matches; for example, "Initialize a\n" splits
		// into "" and " a\n", which is 2 - 1 = 1.
		assertEquals(1, log("TXMsdk").split("Initialize").length - 1);
	}

	@Test
	public void notificationPayloadsReachNotifications() {
		launch(new Intent().putExtra("localNotification", "local").putExtra("pushNotification", "push"));
		assertEquals("local", Notifications.getLocalNotificationData());
		assertEquals("push", Notifications.getPushNotificationData());
		// An intent with only a push extra replaces the push payload and keeps the local one, and
		// an intent with neither extra changes nothing.
		controller.newIntent(new Intent().putExtra("pushNotification", "push 2"));
		controller.newIntent(new Intent());
		assertEquals("local", Notifications.getLocalNotificationData());
		assertEquals("push 2", Notifications.getPushNotificationData());
	}

	@Test
	public void newVersionRemovesOldFilesAtTheFirstFrame() throws Exception {
		// The engine's data folder under filesDir; the first frame of a new version clears
		// everything in it except NSUserDefaults.plist.
		File resources = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Contents/Resources");
		new File(resources, "folder").mkdirs();
		for (String name : new String[] {"old.dat", "NSUserDefaults.plist", "folder/old.dat"})
			new File(resources, name).createNewFile();
		AgarioActivity activity = launch(new Intent());
		assertTrue(new File(resources, "old.dat").exists());
		// No version is stored yet, so this launch counts as a new version.
		assertNull(activity.SharedPreferences_getString("APP_VERSION_NUMBER"));
		// The clean-up waits for the first frame rather than running at launch; nested folders go
		// too.
		frame();
		assertArrayEquals(new String[] {"NSUserDefaults.plist"}, resources.list());
		// After the clean-up the current version is stored, here 1.0.
		assertEquals("1.0", activity.SharedPreferences_getString("APP_VERSION_NUMBER"));

		activity.finish();
		// The same version is now stored, so the first frame of the second launch keeps new files.
		new File(resources, "new.dat").createNewFile();
		launch(new Intent());
		frame();
		assertTrue(new File(resources, "new.dat").exists());
	}

	@Test
	public void deepLinkWithAdxIdSendsAnEvent() {
		// x is sent at launch. An empty ADXID and a link without one send nothing, and y, from a
		// later intent, is sent.
		launch(new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?ADXID=x")));
		for (String link : new String[] {"game://open?ADXID=", "game://open", "game://open?ADXID=y"})
			controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		// The key line comes first, logged once at launch and before any event.
		assertEquals("key REPLACE_HERE:adx_key\nevent DeepLinkLaunch x \nevent DeepLinkLaunch y \n", log("AdX"));
	}

	@Test
	public void adxManagerCountsInstallsAndSendsEvents() {
		launch(new Intent());
		// Gives -1 while no launch count is stored; after initialize records the first launch, it
		// gives 1.
		assertEquals(-1, ADXManager.isFirstInstall());
		ADXManager.initialize(true);
		assertEquals(1, ADXManager.isFirstInstall());
		ADXManager.sendEvent("gems", "0.99", "USD");
		ADXManager.sendEvent("gems", "0.99", "USD", "order 7");
		// The form with an order id appends " order " and the id.
		assertTrue(log("AdX").endsWith("event gems 0.99 USD\nevent gems 0.99 USD order order 7\n"));
	}

	@Test
	public void rendererStartsTheEngineAtTheFirstFrame() {
		AgarioActivity activity = launch(new Intent());
		View loading = loadingView(activity);
		// Clears the launch's logs, so that only the renderer's calls remain.
		ShadowLog.clear();
		// The surface callbacks are called by hand, as GLSurfaceView's thread would call them; the
		// assertion below fixes exactly which engine calls the four size changes make, and in what
		// order.
		MCViewManager.renderer.onSurfaceCreated(null, null);
		MCViewManager.renderer.onSurfaceChanged(null, 320, 470);
		MCViewManager.renderer.onSurfaceChanged(null, 500, 500);
		MCViewManager.displayWidth = 800;
		MCViewManager.renderer.onSurfaceChanged(null, 800, 480);
		MCViewManager.displayWidth = 320;
		cocojava.mONLY_RETINA = true;
		MCViewManager.renderer.onSurfaceChanged(null, 470, 320);
		// Two frames give one Mrun and two nativeRender calls, so the first frame both starts the
		// engine and draws.
		frame();
		frame();
		assertEquals("nativeInit 320 470 0\nnativeOnSurfaceChanged 470 320 0\n"
			+ "MsetIsRetina 1\nnativeOnSurfaceChanged 800 480 0\n"
			+ "MsetIsRetina 1\nnativeOnSurfaceChanged 470 320 0\n"
			+ "Mrun\nnativeRender\nnativeRender\n", log("engine"));
		// setContentToGl's runOnUiThread ran at once, because the test runs on the main thread, so
		// the loading view is already detached.
		assertNull(loading.getParent());
		// With the loading view gone, the GL view is left showing.
		assertTrue(activity.getMainLayout().getChildAt(0).isShown());
	}

	@Test
	public void touchesReachTheEngineAtTheNextFrame() {
		View glView = launch(new Intent()).getMainLayout().getChildAt(0);
		// A single pointer from obtain has id 0, so these become begin, move and end for pointer
		// 0.
		glView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		glView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 40, 0));
		glView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 40, 0));
		// Touches are only queued, and the engine sees none of them until a frame runs the queue,
		// in arrival order.
		assertFalse(log("engine").contains("Touches"));
		frame();
		assertTrue(log("engine").contains("nativeTouchesBegin 0 10.0 20.0\nnativeTouchesMove 0 30.0 40.0\n"
			+ "nativeTouchesEnd 0 30.0 40.0\n"));
	}

	@Test
	public void keysGoFromTheHighestPriorityDownUntilHandled() {
		AgarioActivity activity = launch(new Intent());
		List<Integer> seen = new ArrayList<>();
		// Priority 1 is above MCInput's 0, so this handler is asked first.
		activity.addInputHandler(new InputHandler() {
			public boolean onGenericMotionEvent(MotionEvent event) {
				return false;
			}

			public boolean onKeyDown(int keyCode, KeyEvent event) {
				seen.add(keyCode);
				// Claims only B, so A goes on to MCInput and B stops here.
				return keyCode == KeyEvent.KEYCODE_B;
			}

			public boolean onKeyUp(int keyCode, KeyEvent event) {
				return false;
			}
		}, 1);
		ShadowLog.clear();
		// Volume up reaches neither handler: seen ends at B, and the engine logs no key for it.
		for (int keyCode : new int[] {KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_VOLUME_UP})
			activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		assertEquals(Arrays.asList(KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_B), seen);
		// 29 is KEYCODE_A; only A reached MCInput, down and then up.
		assertEquals("nativeKeyDown 29\nnativeKeyUp 29\n", log("engine"));
	}

	@Test
	public void listenersGetPauseAndResumeOnce() {
		AgarioActivity activity = launch(new Intent());
		int[] pauses = {0};
		ActivityListener listener = new ActivityListener() {
			public void onPause() {
				pauses[0]++;
			}
		};
		// The same listener added twice is still called only once per pause.
		activity.addListener(listener);
		activity.addListener(listener);
		ShadowLog.clear();
		controller.pause();
		assertEquals(1, pauses[0]);
		controller.resume();
		MCViewManager.renderer.onSurfaceCreated(null, null);
		controller.pause();
		// The log order shows that resume, then the init at surface creation, then pause reach the
		// engine, each once.
		assertEquals("nativeOnResume\nnativeInit 320 470 0\nnativeOnPause\n", log("engine"));
	}

	@Test
	public void queuedEventsRunOnTheirThread() {
		AgarioActivity activity = launch(new Intent());
		List<String> ran = new ArrayList<>();
		// UiThread work runs at once on the main looper, as the immediate "ui true" shows.
		activity.queueEvent(ThreadingContext.UiThread, () -> ran.add("ui " + (Looper.myLooper() == Looper.getMainLooper())));
		activity.queueEvent(ThreadingContext.GlThread, () -> ran.add("gl"));
		activity.queueEvent(() -> ran.add("sdk"));
		// GlThread work and the one-argument form both wait for the next frame, and run in the
		// order they were queued.
		assertEquals(Arrays.asList("ui true"), ran);
		frame();
		assertEquals(Arrays.asList("ui true", "gl", "sdk"), ran);
	}

	@Test
	public void fatalErrorShowsADialogAndStopsRendering() {
		launch(new Intent()).displayLowStorageMessage();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Free some storage space, then start the game again.", shadowOf(dialog).getMessage());
		ShadowLog.clear();
		frame();
		// mSERIOUS_ERROR_HAPPENED stops the frame before any engine call.
		assertEquals("", log("engine"));
	}

	@Test
	public void keyboardFieldIsSingleLineWithoutFullscreenIme() {
		// Child 2, after the GL view and the loading view, which no frame has removed yet.
		EditText field = (EditText) launch(new Intent()).getMainLayout().getChildAt(2);
		assertTrue(field.isSingleLine());
		// mKEYBOARD_FULLSCREEN is off for this game, so MCKeyboard set the no-extract flag.
		assertNotEquals(0, field.getImeOptions() & EditorInfo.IME_FLAG_NO_EXTRACT_UI);
	}
}
