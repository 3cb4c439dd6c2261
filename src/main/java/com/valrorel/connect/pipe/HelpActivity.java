/*
 * Builds a TextView in code that holds the help string and makes it the whole content view, with
 * no layout file.
 */
package com.valrorel.connect.pipe;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Shows how to play. */
public class HelpActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(R.string.help);
		setContentView(text);
	}
}
