/*
 * Keeps a launch count and an answered flag in the private "apprater" preferences. Each
 * app_launched call adds one launch. Once the count reaches three and no answer is stored, it
 * shows a two-button dialog, and one shared listener records the answer.
 */
package com.valrorel.connect.pipe;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/** Counts the launches and, from the third on, asks for a rating until the user answers. */
public class AppRater {
	public static void app_launched(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("apprater",
				Context.MODE_PRIVATE);
		int launches = prefs.getInt("launches", 0) + 1;
		// The count is stored before the early return, so every call counts, including calls made
		// after an answer.
		prefs.edit().putInt("launches", launches).apply();
		if (launches < 3 || prefs.getBoolean("answered", false)) {
			return;
		}
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Either button stores the answer, so No also ends the prompts; only Rate opens
				// the market: details page for this package.
				prefs.edit().putBoolean("answered", true).apply();
				if (which == DialogInterface.BUTTON_POSITIVE) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + context.getPackageName())));
				}
			}
		};
		new AlertDialog.Builder(context).setMessage("Rate this game?")
				.setPositiveButton("Rate", answer).setNegativeButton("No, thanks", answer).show();
	}
}
