/*
 * Runs the start screen: onCreate records the display size, styles four letter tiles and four
 * buttons, and starts a fade-in timeline. A background loop advances that timeline by posting
 * elapsed seconds to the TweenManager on the UI thread. Clicks open the game with the last saved
 * pack and level, the pack list, help, or a share chooser. Launching the share chooser sets a flag
 * that the next onResume turns into a one-time hint reward.
 */
package com.valrorel.connect.pipe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.valrorel.connect.pipe.utils.DataHandler;
import com.valrorel.connect.pipe.utils.ParticleAcessor;
import com.valrorel.connect.pipe.utils.PrefClass;

public class StartScreen extends Activity implements View.OnClickListener {
	// variables
	private Context context = this;

	private Button bletterf, bletterl, blettero, bletterw, bpack, bshare,
			bhelp, bstart;
	private Intent intent;

	private TweenManager tm;
	/**
	 * Set when the share chooser is launched; onResume reads it to grant the reward and then
	 * clears it.
	 */
	private boolean isShared = false;
	/**
	 * Loop flag for the tween thread; onDestroy() clears it.
	 */
	private volatile boolean isAnimationRunning = true;

	/**
	 * Number of hints granted per share, read from an integer resource in onCreate.
	 */
	private int sharedHints;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startscreen);
		getScreenDimen();
		AppRater.app_launched(context);

		// The accessor must be registered for Button before any Tween targets a Button, which
		// startTween relies on for the ALPHA type.
		Tween.registerAccessor(Button.class, new ParticleAcessor());
		tm = new TweenManager();

		bletterf = findViewById(R.id.bletterf);
		bletterl = findViewById(R.id.bletterl);
		blettero = findViewById(R.id.blettero);
		bletterw = findViewById(R.id.bletterw);
		bstart = findViewById(R.id.bstart);
		bpack = findViewById(R.id.bpack);
		bhelp = findViewById(R.id.bhelp);
		bshare = findViewById(R.id.bstore);

		// set typeface
		bletterf.setTypeface(DataHandler.getTypeface(context));
		bletterl.setTypeface(DataHandler.getTypeface(context));
		blettero.setTypeface(DataHandler.getTypeface(context));
		bletterw.setTypeface(DataHandler.getTypeface(context));
		bstart.setTypeface(DataHandler.getTypeface(context));
		bpack.setTypeface(DataHandler.getTypeface(context));
		bhelp.setTypeface(DataHandler.getTypeface(context));
		bshare.setTypeface(DataHandler.getTypeface(context));

		bstart.setOnClickListener(this);
		bpack.setOnClickListener(this);
		bhelp.setOnClickListener(this);
		bshare.setOnClickListener(this);

		sharedHints = this.getResources().getInteger(R.integer.sharedHints);

		// Each cast assumes the letter's background is a GradientDrawable; setColor recolors it to
		// one of the four flow colors.
		GradientDrawable flow1 = (GradientDrawable) bletterf.getBackground();
		flow1.setColor(getResources().getColor(R.color.flow1));
		GradientDrawable flow2 = (GradientDrawable) bletterl.getBackground();
		flow2.setColor(getResources().getColor(R.color.flow2));
		GradientDrawable flow3 = (GradientDrawable) blettero.getBackground();
		flow3.setColor(getResources().getColor(R.color.flow3));
		GradientDrawable flow4 = (GradientDrawable) bletterw.getBackground();
		flow4.setColor(getResources().getColor(R.color.flow4));

		new PrefClass(context);
		DataHandler.checkAndReturnColor(GameSaver
				.sharedInstance(context.getApplicationContext()).lastPackSelected
				, context);

		// The timeline is attached to tm first, and the thread then advances it; nothing moves
		// until the loop's second pass supplies a delta.
		startTween();
		threadForTween();
	}

	private void threadForTween() {
		new Thread(new Runnable() {
			// Stays at -1 until the first pass, which only records the time, so the first delta is
			// never measured from zero.
			private long lastMillis = -1L;

			public void run() {
				while (isAnimationRunning) {
					if (lastMillis > 0L) {
						long currentMillis = System.currentTimeMillis();
						// Seconds since the previous pass; for example, a 16 ms gap gives a delta
						// of 0.016.
						final float delta = (currentMillis - lastMillis) / 1000F;

						// tm.update changes view alpha, so it is posted to the UI thread rather
						// than run on this background thread.
						runOnUiThread(new Runnable() {
							public void run() {
								tm.update(delta);
							}
						});

						lastMillis = currentMillis;
					} else {
						lastMillis = System.currentTimeMillis();
					}
					try {
						// Integer division gives 16 ms, which is roughly 60 updates a second.
						Thread.sleep(1000 / 60);
					} catch (InterruptedException e) {
					}
				}
			}
		}).start();
	}

	/**
	 * Adds to the stored hint count through PrefClass's static getter and saver.
	 */
	private void addHint(int hint) {
		PrefClass.saveHint(PrefClass.getHint() + hint);
	}

	private void startTween() {
		// All eight views are first set to alpha 0 and then faded to 1 in four letter-and-button
		// pairs. Each pair takes 0.5 s, with 0.2 s pauses between pairs, so the last pair finishes
		// at 4 × 0.5 + 3 × 0.2 = 2.6 s.
		Timeline.createSequence() //
				.beginSequence() //
				// set alpha = 0
				.push(Tween.set(bletterf, ParticleAcessor.ALPHA).target(0))//
				.push(Tween.set(bletterl, ParticleAcessor.ALPHA).target(0))//
				.push(Tween.set(blettero, ParticleAcessor.ALPHA).target(0))//
				.push(Tween.set(bletterw, ParticleAcessor.ALPHA).target(0))//
				.push(Tween.set(bstart, ParticleAcessor.ALPHA).target(0))//
				.push(Tween.set(bpack, ParticleAcessor.ALPHA).target(0))//
				.push(Tween.set(bhelp, ParticleAcessor.ALPHA).target(0))//
				.push(Tween.set(bshare, ParticleAcessor.ALPHA).target(0))//

				// fade in one letter and one button at a time
				.beginParallel() //
				.push(Tween.to(bletterf, ParticleAcessor.ALPHA, 0.5f).target(1))
				.push(Tween.to(bstart, ParticleAcessor.ALPHA, 0.5f).target(1))
				.end()//
				.pushPause(0.2f)//
				.beginParallel()
				.push(Tween.to(bletterl, ParticleAcessor.ALPHA, 0.5f).target(1))
				.push(Tween.to(bpack, ParticleAcessor.ALPHA, 0.5f).target(1))
				.end()//
				.pushPause(0.2f)//
				.beginParallel()
				.push(Tween.to(blettero, ParticleAcessor.ALPHA, 0.5f)
						.target(1))
				.push(Tween.to(bshare, ParticleAcessor.ALPHA, 0.5f).target(
						1)).end()//
				.pushPause(0.2f)//
				.beginParallel()
				.push(Tween.to(bletterw, ParticleAcessor.ALPHA, 0.5f).target(1))
				.push(Tween.to(bhelp, ParticleAcessor.ALPHA, 0.5f).target(1))
				.end().start(tm);
	}

	private void getScreenDimen() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		DataHandler.setDevice_width(dm.widthPixels);
		DataHandler.setDevice_height(dm.heightPixels);
	}

	private void shareIt() {

		final String appPackageName = this.getPackageName();
		// Set before the chooser opens, so the onResume that follows the user's return sees it.
		isShared = true;
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id="
						+ appPackageName);
		i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.shareSubject));
		startActivity(Intent.createChooser(i, "Share"));

	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.bstart: {

			this.intent = new Intent(context, GameActivity.class);
			// GameActivity receives the last pack and level saved in GameSaver, under the keys
			// pack and pid.
			intent.putExtra("pack",
					GameSaver.sharedInstance(context.getApplicationContext()).lastPackSelected);
			intent.putExtra("pid",
					GameSaver.sharedInstance(context.getApplicationContext()).lastLevelSelected);
			startActivity(intent);
		}
			break;
		case R.id.bpack:
			this.intent = new Intent(context, PackActivity.class);
			startActivity(intent);
			break;
		// The share button is looked up by the bstore id in onCreate, so this case handles
		// sharing.
		case R.id.bstore:

			shareIt();

			break;
		case R.id.bhelp:
			startActivity(new Intent(context, HelpActivity.class));
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag after the reward keeps later resumes from adding the hints again.
		if (isShared) {
			Toast.makeText(context,
					"Thanks for sharing." + sharedHints + " hints added",
					Toast.LENGTH_SHORT).show();
			addHint(sharedHints);
			isShared = false;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the tween loop on its next check; the thread may finish one more sleep before it
		// stops.
		isAnimationRunning = false;
	}
}
