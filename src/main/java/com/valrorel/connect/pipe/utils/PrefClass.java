/*
 * Keeps one int under "hint" in the "prefs" file. The static methods use whatever preferences the
 * latest constructor call opened, so an instance must exist before they are called.
 */
package com.valrorel.connect.pipe.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The player's hint count, kept in the app's SharedPreferences. */
public class PrefClass {
	private static SharedPreferences prefs;

	public PrefClass(Context context) {
		prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}

	public static int getHint() {
		return prefs.getInt("hint", 0);
	}

	public static void saveHint(int hint) {
		prefs.edit().putInt("hint", hint).apply();
	}
}
