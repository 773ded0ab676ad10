/*
 * Each getter returns null until its setter runs, and a set replaces the old value. The tests
 * expect an intent that lacks an extra to leave the earlier payload in place.
 */
package com.velsavio.nativeJNI;

/**
 * Keeps the payloads of the notification that opened the game, for the engine to read.
 */
public class Notifications {
	private static String mLocalNotificationData;
	private static String mPushNotificationData;

	public static void setLocalNotificationData(String data) {
		mLocalNotificationData = data;
	}

	public static void setPushNotificationData(String data) {
		mPushNotificationData = data;
	}

	public static String getLocalNotificationData() {
		return mLocalNotificationData;
	}

	public static String getPushNotificationData() {
		return mPushNotificationData;
	}
}
