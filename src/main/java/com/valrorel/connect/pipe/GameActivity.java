/*
 * Opens level pid of pack pack from the intent, using 0 when an extra is missing, and loads that
 * level string into the Board. On solve it stores the following level in GameSaver, so both Next
 * and Play reopen there.
 */
package com.valrorel.connect.pipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.Timer;

import com.valrorel.connect.pipe.utils.DataHandler;

/** Game screen: level "pid" of pack "pack", and Next once it is solved. */
public class GameActivity extends Activity implements View.OnClickListener {
	private int pack, pid;
	private Button bnext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		pack = getIntent().getIntExtra("pack", 0);
		pid = getIntent().getIntExtra("pid", 0);
		((Board) findViewById(R.id.board)).setLevel(levels(pack)[pid]);
		bnext = findViewById(R.id.bnext);
		bnext.setOnClickListener(this);
	}

	/**
	 * Looks up the array resource named "pack" plus the number, for example pack1; each entry is
	 * one level string.
	 */
	private String[] levels(int pack) {
		return getResources().getStringArray(
				getResources().getIdentifier("pack" + pack, "array", getPackageName()));
	}

	/** Called once the board is solved: saves the next level and slides in Next. */
	void onSolved() {
		GameSaver saver = GameSaver.sharedInstance(getApplicationContext());
		saver.lastPackSelected = pack;
		saver.lastLevelSelected = pid + 1;
		// Past the last level it moves to the next pack, and from the last pack back to pack 0:
		// with two packs, pack 1's last level leads to pack 0, level 0.
		if (saver.lastLevelSelected == levels(pack).length) {
			saver.lastPackSelected = (pack + 1) % getResources().getStringArray(R.array.packs).length;
			saver.lastLevelSelected = 0;
		}
		saver.save();
		bnext.setVisibility(View.VISIBLE);
		int width = DataHandler.getDevice_width();
		Timer timer = new Timer();
		timer.schedule(new TimerClass(timer, this, bnext, width, 0,
				(width - bnext.getWidth()) / 2, 0), 0, 40);
	}

	public void onClick(View v) {
		GameSaver saver = GameSaver.sharedInstance(getApplicationContext());
		startActivity(new Intent(this, GameActivity.class).putExtra("pack",
				saver.lastPackSelected).putExtra("pid", saver.lastLevelSelected));
		// Finishing makes Next replace this screen instead of stacking another on it.
		finish();
	}
}
