/*
 * Records in the activity's private SharedPreferences whether initialisation was marked.
 * markInitialised writes the SDK_INITIALISED flag, and isInitialised checks only that the key
 * exists, not its value.
 */
package com.talrovo.cordova;

import android.app.Activity;
import android.content.SharedPreferences;

public class PreferencesStore {

	private Activity activity;
	
	public PreferencesStore(Activity activity) {
		this.activity = activity;
	}
	
	public boolean isInitialised() {
		return this.activity.getPreferences(Activity.MODE_PRIVATE)
				.contains("SDK_INITIALISED");
	}
	
	public void markInitialised() {
		SharedPreferences prefs = this.activity.getPreferences(Activity.MODE_PRIVATE);
		prefs.edit().putBoolean("SDK_INITIALISED", true).apply();
	}
}
