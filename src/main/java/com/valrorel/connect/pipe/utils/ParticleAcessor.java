/*
 * Lets the tween engine read and write a Button's alpha and screen position. getValues copies the
 * current values into the engine's array and returns how many slots it filled. setValues then
 * applies the interpolated values, using the same tween type constants.
 */
package com.valrorel.connect.pipe.utils;

import android.widget.Button;

import aurelienribon.tweenengine.TweenAccessor;

public class ParticleAcessor implements TweenAccessor<Button> {

	public static final int ALPHA = 0;

	public static final int POSITION_X = 1;

	public static final int POSITION_Y = 2;

	public static final int POSITION_XY = 3;

	/**
	 * The return value tells the engine how many slots were written: 1 for the single-value types
	 * and 2 for XY.
	 */
	public int getValues(Button target, int tweenType, float[] returnValues) {

		switch (tweenType) {

		case ALPHA:

			returnValues[0] = target.getAlpha();

			return 1;

		case POSITION_X:

			returnValues[0] = target.getX();

			return 1;

		case POSITION_Y:

			returnValues[0] = target.getY();

			return 1;

		case POSITION_XY:

			returnValues[0] = target.getX();

			returnValues[1] = target.getY();

			return 2;

		// Unknown tween types report -1 slots.
		default:
			assert false;
			return -1;
		}
	}

	public void setValues(Button target, int tweenType, float[] newValues) {

		switch (tweenType) {

		case ALPHA:

			target.setAlpha(newValues[0]);

			break;

		case POSITION_X:

			target.setX(newValues[0]);

			break;

		case POSITION_Y:

			target.setY(newValues[0]);

			break;

		// XY reads x from slot 0 and y from slot 1, the same order getValues writes them.
		case POSITION_XY:

			target.setX(newValues[0]);

			target.setY(newValues[1]);

			break;

		default:
			assert false;
			break;

		}
	}
}
