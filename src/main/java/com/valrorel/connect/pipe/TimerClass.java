package com.valrorel.connect.pipe;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * TimerClass is an extension of TimerTask. It represents a simple animation
 * that consists of 10 small steps from the initial position to a target
 * position.
 */
public class TimerClass extends TimerTask {
	private Activity activity;
	private View view;
	private int fromX;
	private int fromY;
	private int toX;
	private int toY;
	private int steps;

	public TimerClass(Timer timer, Activity act, View view, int fromX,
			int fromY, int toX, int toY) {
		activity = act;
		this.view = view;
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
		steps = 0;
	}

	/**
	 * Adjust the view's position by a small amount until it reaches the final
	 * position
	 */
	public void run() {
		if (steps < 10) {
			steps++;
			activity.runOnUiThread(new Runnable() {
				public void run() {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
							.getLayoutParams();
					// Integer step position, e.g. fromX 0, toX 95, step 3 gives 28 (285 / 10
					// truncated). Step 10 lands exactly on toX.
					layoutParams.leftMargin = (toX - fromX) * steps / 10
							+ fromX;
					layoutParams.topMargin = (toY - fromY) * steps / 10 + fromY;
					view.setLayoutParams(layoutParams);
					view.invalidate();
				}
			});
		} else {
			// The run after the tenth step cancels the task, so it stops rescheduling.
			cancel();
		}
	}

}
