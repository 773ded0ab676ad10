/*
 * Base activity that starts the platform subsystems in onCreate and passes each lifecycle callback
 * to the registered ActivityListeners in registration order before calling super. Key and generic
 * motion events go to InputHandlers grouped by priority, highest group first, and stop at the
 * first handler that returns true. isActive is true between onStart and onStop, and queueEvent
 * picks the UI or GL thread for a runnable.
 */
package com.velsavio.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.velsavio.audio.MCAudio;
import com.velsavio.input.MCAccelerometer;
import com.velsavio.input.MCInput;
import com.velsavio.platform.MCApplication;
import com.velsavio.platform.MCAssetManager;
import com.velsavio.platform.MCViewManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.SortedMap;
import java.util.TreeMap;

public class VelsavioAndroidActivity extends Activity {
	// Sort in descending order, so that the highest priority will take precedence.
	private static final Comparator<Comparable> REVERSE_ORDER = new Comparator<Comparable>() {
		@Override
		public int compare(Comparable lhs, Comparable rhs) {
			return rhs.compareTo(lhs);
		}
	};	
	
	public FatalErrorMessenger errorMessenger;
	
	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		
		MCViewManager.init(this);
		MCAudio.init(this);
		MCAccelerometer.init(this);
		MCInput.init(this);
		MCApplication.init(this);
        MCAssetManager.init(this);
	}
	
	/**
	 * Returns 0 here, as does getVIPResourceIdForVIPType, unless a subclass overrides it.
	 */
	public int getHardCurrencyResourceId() {
		return 0;
	};
	
	public int getVIPResourceIdForVIPType(String type) {
		return 0;
	};
	
	/**
	 * A LinkedHashSet keeps listeners in registration order and ignores duplicates, so addListener
	 * returns false for a listener that is already registered.
	 */
	private LinkedHashSet<ActivityListener> activityListeners = new LinkedHashSet<ActivityListener>();
	public boolean addListener(ActivityListener listener) {
		return activityListeners.add(listener);
	}
	public boolean removeListener(ActivityListener listener) {
		return activityListeners.remove(listener);
	}
	
	/**
	 * Because the map uses REVERSE_ORDER, values() runs from the highest priority down, for
	 * example priorities 10, 0 and -5 are visited in that order.
	 */
	private SortedMap<Integer, LinkedHashSet<InputHandler>> inputHandlers
		= new TreeMap<Integer, LinkedHashSet<InputHandler>>(REVERSE_ORDER);
	/**
	 * Handlers in one priority form a set, so adding the same handler twice there returns false,
	 * but it can still be added under another priority.
	 */
	public boolean addInputHandler(InputHandler handler, int priority) {
		if(!inputHandlers.containsKey(priority)) {
			inputHandlers.put(priority, new LinkedHashSet<InputHandler>());
		}
		
		LinkedHashSet<InputHandler> priorityInputHandlers = inputHandlers.get(priority);
		return priorityInputHandlers.add(handler);
	}
	/**
	 * Removes the handler only from the highest-priority set that holds it; emptied sets stay in
	 * the map.
	 */
	public boolean removeInputHandler(InputHandler handler) {
		for(LinkedHashSet<InputHandler> priorityInputHandlers : inputHandlers.values()) {
			if(priorityInputHandlers.remove(handler)) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		// Iterating over a copy lets a listener add or remove listeners from inside its callback
		// without disturbing the loop.
		for(ActivityListener listener : new ArrayList<ActivityListener>(activityListeners)) {
			listener.onDestroy();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		for(ActivityListener listener : new ArrayList<ActivityListener>(activityListeners)) {
			listener.onResume();
		}
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		for(ActivityListener listener : new ArrayList<ActivityListener>(activityListeners)) {
			listener.onPause();
		}
		super.onPause();
	}
	private boolean isActive = false;
	@Override
	protected void onStart() {
		for(ActivityListener listener : new ArrayList<ActivityListener>(activityListeners)) {
			listener.onStart();
		}
		super.onStart();
		// isActive is set after super.onStart and cleared after super.onStop.
		isActive = true;
	}
	@Override
	protected void onStop() {
		for(ActivityListener listener : new ArrayList<ActivityListener>(activityListeners)) {
			listener.onStop();
		}		
		super.onStop();
		isActive = false;
	}
	
	@Override
	protected void onRestart() {
		for(ActivityListener listener : new ArrayList<ActivityListener>(activityListeners)) {
			listener.onRestart();
		}
		super.onRestart();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		for(ActivityListener listener : new ArrayList<ActivityListener>(activityListeners)) {
			listener.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		for(ActivityListener listener : new ArrayList<ActivityListener>(activityListeners)) {
			listener.onNewIntent(intent);
		}	
		super.onNewIntent(intent);
    }
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		for(ActivityListener listener : new ArrayList<ActivityListener>(activityListeners)) {
			listener.onWindowFocusChanged(hasFocus);
		}		
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public void onLowMemory() {
		for(ActivityListener listener : activityListeners) {
			listener.onLowMemory();
		}
		super.onLowMemory();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		for(ActivityListener listener : activityListeners) {
			listener.onSaveInstanceState(outState);
		}
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults ) {
		for(ActivityListener listener : activityListeners) {
			listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}	
	
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		priorityLoop: for(LinkedHashSet<InputHandler> priorityInputHandlers : inputHandlers.values()) {
			for(InputHandler handler : priorityInputHandlers) {
				if(handler.onGenericMotionEvent(event)) {
					// The labeled break leaves both loops, so lower-priority handlers never see an
					// event that has been consumed; true is returned whether or not any handler
					// took it.
					break priorityLoop;
				}
			}
		}
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys go straight to super so the system keeps control of volume, and input
		// handlers never receive them; onKeyUp does the same.
		switch(keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP :
		case KeyEvent.KEYCODE_VOLUME_DOWN :
		case KeyEvent.KEYCODE_VOLUME_MUTE :
			return super.onKeyDown(keyCode, event);
		}
		
		priorityLoop: for(LinkedHashSet<InputHandler> priorityInputHandlers : inputHandlers.values()) {
			for(InputHandler handler : priorityInputHandlers) {
				if(handler.onKeyDown(keyCode, event)) {
					break priorityLoop;
				}
			}
		}
		return true;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP :
		case KeyEvent.KEYCODE_VOLUME_DOWN :
		case KeyEvent.KEYCODE_VOLUME_MUTE :
			return super.onKeyUp(keyCode, event);
		}
		
		priorityLoop: for(LinkedHashSet<InputHandler> priorityInputHandlers : inputHandlers.values()) {
			for(InputHandler handler : priorityInputHandlers) {
				if(handler.onKeyUp(keyCode, event)) {
					break priorityLoop;
				}
			}
		}
		return true;
	}

	public void queueEvent(ThreadingContext thread, Runnable r) {
		// UiThread posts through runOnUiThread and GlThread through MCViewManager.runOnGlThread.
		switch(thread) {
		case UiThread:
			runOnUiThread(r);
			break;
		case GlThread:
			MCViewManager.runOnGlThread(r);
			break;
		}
	}

	public RelativeLayout getMainLayout() {
		return MCViewManager.getMainLayout();
		
	}

	public boolean getIsActive() {
		return isActive;
	}
}
