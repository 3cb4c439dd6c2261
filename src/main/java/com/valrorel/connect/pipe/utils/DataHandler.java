package com.valrorel.connect.pipe.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.valrorel.connect.pipe.R;

/** The game's typeface, the screen size and the colours, for all screens. */
public class DataHandler {
	private static final int[] COLORS = { R.color.flow1, R.color.flow2, R.color.flow3,
			R.color.flow4 };

	/**
	 * Zero until setDevice_width is called; Board sizes itself to device_width.
	 */
	private static int device_width, device_height;

	public static Typeface getTypeface(Context context) {
		return Typeface.DEFAULT_BOLD;
	}

	public static void setDevice_width(int width) {
		device_width = width;
	}

	public static int getDevice_width() {
		return device_width;
	}

	public static void setDevice_height(int height) {
		device_height = height;
	}

	/** flow1 to flow4 in turn: the colour of a pack, and of a dot from '1' to '4'. */
	public static int checkAndReturnColor(int pack, Context context) {
		// The index wraps every four: 5 gives flow2.
		return context.getResources().getColor(COLORS[pack % COLORS.length]);
	}
}
