/*
 * Asserts nothing; it is run by hand to see the view tree before and after the first frame, and
 * the log lines of the engine, the SDKs and AgarioActivity in the order they were logged.
 */
package com.velsavio.agar.io;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velsavio.platform.MCViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game as its host would: launches AgarioActivity from the launcher intent, plays the
 * GL thread's part and prints the views on screen and the log of the engine and the SDKs.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		Context app = RuntimeEnvironment.getApplication();
		// Uses the launcher intent from the manifest, as a home screen would send it.
		AgarioActivity activity = Robolectric.buildActivity(AgarioActivity.class,
			app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
		System.out.println("On screen while loading:");
		print(activity.getMainLayout(), "  ");
		MCViewManager.renderer.onSurfaceCreated(null, null);
		// Passes the display size, so the surface matches the size the renderer was built with.
		MCViewManager.renderer.onSurfaceChanged(null, MCViewManager.displayWidth, MCViewManager.displayHeight);
		// Three frames: the first starts the engine and removes the loading view, and the later
		// ones just draw.
		for (int frame = 0; frame < 3; frame++)
			MCViewManager.renderer.onDrawFrame(null);
		System.out.println("On screen after the first frame:");
		print(activity.getMainLayout(), "  ");
		System.out.println("Log:");
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			if (item.tag.matches("engine|TXMsdk|AdX|AgarioActivity"))
				System.out.println("  " + item.tag + ": " + item.msg);
	}

	static void print(View view, String indent) {
		// An ImageView's drawable is named, so the printout shows which loading image was picked.
		String line = indent + view.getClass().getSimpleName();
		if (view instanceof ImageView)
			line += " " + view.getResources().getResourceEntryName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId());
		System.out.println(line);
		// Depth-first, with each level of children indented two more spaces.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
