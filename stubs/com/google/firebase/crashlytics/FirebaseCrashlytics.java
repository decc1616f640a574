// Stand-in for Firebase Crashlytics' com.google.firebase.crashlytics.FirebaseCrashlytics: the served library needs a
// configured Firebase app, which the project lacks; this keeps the user id and keys and reports nothing.
package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

public class FirebaseCrashlytics {
	private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
	private final Map<String, String> keys = new HashMap<>();
	private String userId;

	public static FirebaseCrashlytics getInstance() { return INSTANCE; }

	public void setCustomKey(String key, String value) { keys.put(key, value); }

	public void setUserId(String id) { userId = id; }
}
