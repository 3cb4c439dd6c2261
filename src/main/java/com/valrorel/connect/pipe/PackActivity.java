/*
 * Shows the names in R.array.packs as a list. A tap saves that pack with level 0 in GameSaver
 * before opening GameActivity, so Play later resumes there too.
 */
package com.valrorel.connect.pipe;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valrorel.connect.pipe.utils.DataHandler;

/** Lists the packs, each in its colour, and opens the first level of the one picked. */
public class PackActivity extends ListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.packs)) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Styles the default row with a bold typeface and the pack's colour, which repeats
				// every four packs.
				TextView row = (TextView) super.getView(position, convertView, parent);
				row.setTypeface(DataHandler.getTypeface(getContext()));
				row.setTextColor(DataHandler.checkAndReturnColor(position, getContext()));
				return row;
			}
		});
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The list position is also the pack number, matching the pack0, pack1 arrays that
		// GameActivity reads.
		GameSaver saver = GameSaver.sharedInstance(getApplicationContext());
		saver.lastPackSelected = position;
		saver.lastLevelSelected = 0;
		saver.save();
		startActivity(new Intent(this, GameActivity.class).putExtra("pack", position)
				.putExtra("pid", 0));
	}
}
