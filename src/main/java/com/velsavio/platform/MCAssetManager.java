/*
 * Fetches the activity's AssetManager once at init and keeps only that, not the activity; a later
 * call replaces it.
 */
package com.velsavio.platform;

import android.app.Activity;
import android.content.res.AssetManager;

/**
 * Keeps the activity's AssetManager, from which the engine reads the game's files.
 */
public class MCAssetManager {
	private static AssetManager mAssetManager;

	public static void init(Activity activity) {
		mAssetManager = activity.getAssets();
	}
}
