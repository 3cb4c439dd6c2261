/*
 * One lazily created instance, built from the first context passed, reads pack and level from the
 * "game" preferences once, with 0 when none is stored. Callers change the public fields, and only
 * save() writes them back.
 */
package com.valrorel.connect.pipe;

import android.content.Context;
import android.content.SharedPreferences;

/** The pack and level that Play opens, kept in SharedPreferences. */
public class GameSaver {
	static GameSaver instance;

	private SharedPreferences prefs;
	public int lastPackSelected, lastLevelSelected;

	private GameSaver(Context context) {
		prefs = context.getSharedPreferences("game", Context.MODE_PRIVATE);
		lastPackSelected = prefs.getInt("pack", 0);
		lastLevelSelected = prefs.getInt("level", 0);
	}

	public static GameSaver sharedInstance(Context context) {
		if (instance == null) {
			instance = new GameSaver(context);
		}
		return instance;
	}

	public void save() {
		prefs.edit().putInt("pack", lastPackSelected).putInt("level", lastLevelSelected).apply();
	}
}
