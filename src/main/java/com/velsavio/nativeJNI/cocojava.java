/*
 * Abstract base of the game activity. The static block loads the engine library before any
 * instance exists. onCreate publishes the instance through the static mContext and errorMessenger,
 * then runs the base setup and hands the activity to the engine. onStart queues mUpdateRunable for
 * the GL thread once. Preferences live in one private file named after the package, reached by
 * instance calls and, through mContext, by static ones. PostFatalError stops drawing through
 * mSERIOUS_ERROR_HAPPENED and shows a dialog on the UI thread.
 */
package com.velsavio.nativeJNI;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.velsavio.framework.FatalErrorMessenger;
import com.velsavio.framework.ThreadingContext;
import com.velsavio.framework.VelsavioAndroidActivity;

import java.io.File;

/**
 * Base of the game's activity: loads the engine, hands it this activity and reports fatal errors.
 */
public abstract class cocojava extends VelsavioAndroidActivity implements FatalErrorMessenger {
	static {
		// Runs once, when the class is loaded, so native methods can be used before any instance
		// exists; a missing library throws UnsatisfiedLinkError here.
		System.loadLibrary("engine");
	}

	public static Context mContext;
	public static boolean mHAS_RETINA;
	public static boolean mSPINNING_ANIMATION;
	public static boolean mINGAME_LANDSCAPE;
	public static boolean mONLY_RETINA;
	// Once set, the renderer draws no more frames.
	public static boolean mSERIOUS_ERROR_HAPPENED;

	/**
	 * When mUpdateRunableCall is set, mUpdateRunable runs once on the GL thread, before the first
	 * frame starts the engine.
	 */
	protected Runnable mUpdateRunable;
	protected boolean mUpdateRunableCall;

	protected abstract String getFullAppURI();

	protected abstract String getFullVersionGameImageId();

	@Override
	protected void onCreate(Bundle savedInstance) {
		// Both are set before super.onCreate, so anything the base setup starts can already use
		// mContext and errorMessenger.
		mContext = this;
		errorMessenger = this;
		super.onCreate(savedInstance);
		// Called after super.onCreate, so the engine receives an activity whose base setup is
		// already done.
		CocoJNI.MsetMainActivity(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The flag is cleared before queueing, so a later onStart after a stop and restart does
		// not queue the runnable again.
		if (mUpdateRunableCall) {
			mUpdateRunableCall = false;
			// The tests show that GlThread work runs at the next frame, so this runs before that
			// frame draws.
			queueEvent(ThreadingContext.GlThread, mUpdateRunable);
		}
	}

	private static SharedPreferences getPreferences(Context context) {
		// One private file named after the package; the static and instance accessors share it.
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	/** Returns null when the key is absent. */
	public String SharedPreferences_getString(String key) {
		return getPreferences(this).getString(key, null);
	}

	public static void SharedPreferences_setString(String key, String value) {
		// apply writes in the background. mContext must already be set by onCreate, or this throws
		// NullPointerException.
		getPreferences(mContext).edit().putString(key, value).apply();
	}

	public String getAppVersionNumber() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Wraps the checked exception so that callers don't have to declare it.
			throw new IllegalStateException(e);
		}
	}

	/** Deletes the folder with all it holds. */
	public static void deleteDirectory(File directory) {
		// The directory must exist and be a readable folder, because listFiles returns null
		// otherwise; subfolders are emptied by recursion first.
		for (File file : directory.listFiles()) {
			if (file.isDirectory())
				deleteDirectory(file);
			else
				file.delete();
		}
		// Deleted last, because File.delete removes only an empty folder; the return values of the
		// deletes are not checked.
		directory.delete();
	}

	@Override
	public void PostFatalError(final String title, final String message) {
		// Set before the dialog is posted, so the renderer stops at once even when the caller is
		// not on the UI thread.
		mSERIOUS_ERROR_HAPPENED = true;
		// Dialogs must be built on the UI thread, and the caller may be another thread, such as
		// the GL thread.
		runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(cocojava.this).setTitle(title).setMessage(message).show();
			}
		});
	}

	public void displayLowStorageMessage() {
		// Goes through errorMessenger, which onCreate set to this activity.
		errorMessenger.PostFatalError("Not enough storage", "Free some storage space, then start the game again.");
	}
}
