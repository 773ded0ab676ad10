/*
 * When mSHOW_KEYBOARD_INPUT is set before init, init adds a hidden EditText to the activity's main
 * layout, configured by the other two flags.
 */
package com.velsavio.input;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.velsavio.framework.VelsavioAndroidActivity;

/**
 * The text field that the keyboard types into, hidden until the engine asks for it.
 */
public class MCKeyboard {
	public static boolean mSHOW_KEYBOARD_INPUT;
	public static boolean mKEYBOARD_INPUT_SINGLE_LINE;
	public static boolean mKEYBOARD_FULLSCREEN;
	private static EditText mEditText;

	public static void init(VelsavioAndroidActivity activity) {
		// With the flag off, init adds nothing and mEditText stays null.
		if (mSHOW_KEYBOARD_INPUT) {
			mEditText = new EditText(activity);
			mEditText.setSingleLine(mKEYBOARD_INPUT_SINGLE_LINE);
			// Unless fullscreen is wanted, the input method neither shows an extract view over the
			// game nor goes fullscreen.
			if (!mKEYBOARD_FULLSCREEN)
				mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
			mEditText.setVisibility(View.INVISIBLE);
			// The tests find it as child 2 of the main layout, after the GL view and the loading
			// view.
			activity.getMainLayout().addView(mEditText);
		}
	}
}
