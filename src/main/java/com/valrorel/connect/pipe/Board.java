/*
 * Parses a level string into a square grid and turns touches into pipe edits. A press on a dot
 * restarts that colour's pipe, and each later event can extend it by one neighbouring cell or step
 * it back one. After each handled event the whole grid is rechecked; once it is solved,
 * GameActivity.onSolved runs and later touches return early.
 */
package com.valrorel.connect.pipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.valrorel.connect.pipe.utils.DataHandler;

/** The board: a drag from a dot draws its colour's pipe, cell by cell, to its other dot. */
public class Board extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Each colour's pipe, as cells from the dot it starts on. */
	final List<List<Integer>> pipes = new ArrayList<List<Integer>>();
	/**
	 * colour is the index of the pipe the current drag edits and is set on each press. A press on
	 * an empty cell makes it negative ('.' minus '1'), so that drag changes nothing.
	 */
	private int size, colour;
	/** Each cell's level character: '.' empty, '1' to '4' a dot. */
	private char[] dots;
	private boolean solved;

	public Board(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	void setLevel(String level) {
		// Rows are separated by spaces and have equal length, so the first space's index is the
		// side: "1122 .... .... ...." gives size 4 and 16 cells, with cell = row * 4 + column.
		size = level.indexOf(' ');
		dots = level.replace(" ", "").toCharArray();
		for (int c = 0; c < 4; c++) {
			pipes.add(new ArrayList<Integer>());
		}
	}

	/** A cell's colour, from its dot or a pipe; -1 when it is empty. */
	private int owner(int cell) {
		for (int c = 0; c < 4; c++) {
			if (dots[cell] == '1' + c || pipes.get(c).contains(cell)) {
				return c;
			}
		}
		return -1;
	}

	private boolean joined(List<Integer> pipe) {
		// The last cell can only be a dot of this pipe's own colour, since a pipe may enter no
		// other dot and its starting dot is already in it.
		return pipe.size() > 1 && dots[pipe.get(pipe.size() - 1)] != '.';
	}

	private float centre(int line) {
		return (line + 0.5f) * getWidth() / size;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(DataHandler.getDevice_width(), DataHandler.getDevice_width());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The view is square, so y is scaled by the width too; touches outside the grid are
		// consumed but ignored.
		int column = (int) Math.floor(event.getX() * size / getWidth());
		int row = (int) Math.floor(event.getY() * size / getWidth());
		if (solved || column < 0 || row < 0 || column >= size || row >= size) {
			return true;
		}
		int cell = row * size + column;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			colour = dots[cell] - '1';
			if (colour >= 0) {
				pipes.get(colour).clear();
				pipes.get(colour).add(cell);
			}
		} else if (colour >= 0) {
			List<Integer> pipe = pipes.get(colour);
			int last = pipe.get(pipe.size() - 1);
			// Moving back onto the next-to-last cell undoes the last step, so 0, 4, 8 followed by
			// 4 leaves 0, 4.
			if (pipe.size() > 1 && pipe.get(pipe.size() - 2) == cell) {
				pipe.remove(pipe.size() - 1);
			} else if (Math.abs(cell / size - last / size) + Math.abs(cell % size - last % size) == 1
					&& !joined(pipe) && (owner(cell) < 0 || dots[cell] == '1' + colour
							&& !pipe.contains(cell))) {
				// A cell is added only at grid distance 1 from the last cell, while the pipe is
				// unjoined, and when the cell is empty or is this colour's unused dot.
				pipe.add(cell);
			}
		}
		solved = true;
		for (int i = 0; i < dots.length; i++) {
			// The board is solved when every cell has an owner and that owner's pipe is joined.
			solved &= owner(i) >= 0 && joined(pipes.get(owner(i)));
		}
		if (solved) {
			((GameActivity) getContext()).onSolved();
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(0);
		for (int i = 0; i <= size; i++) {
			float line = i * getWidth() / (float) size;
			canvas.drawLine(line, 0, line, getWidth(), paint);
			canvas.drawLine(0, line, getWidth(), line, paint);
		}
		paint.setStrokeWidth(getWidth() / 3f / size);
		for (int c = 0; c < 4; c++) {
			paint.setColor(DataHandler.checkAndReturnColor(c, getContext()));
			List<Integer> pipe = pipes.get(c);
			for (int i = 1; i < pipe.size(); i++) {
				int from = pipe.get(i - 1), to = pipe.get(i);
				canvas.drawLine(centre(from % size), centre(from / size), centre(to % size),
						centre(to / size), paint);
			}
			for (int i = 0; i < dots.length; i++) {
				if (dots[i] == '1' + c) {
					canvas.drawCircle(centre(i % size), centre(i / size), getWidth() / 3f / size,
							paint);
				}
			}
		}
	}
}
