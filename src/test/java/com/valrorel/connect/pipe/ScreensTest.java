/*
 * Robolectric tests drive the screens through StartScreen's buttons and check the intent each
 * button starts. They then build the target activity and exercise it: the coloured letters,
 * sharing for hints, the board's drag rules and the Next wrap, the pack list, the help text and
 * the rating prompt. Saved state lives in preferences and in the GameSaver singleton, so each test
 * clears the singleton first.
 */
package com.valrorel.connect.pipe;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.*;
import android.widget.*;

import com.valrorel.connect.pipe.utils.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private Board board;

	@Before
	public void forgetSavedGame() {
		GameSaver.instance = null;
	}

	private static StartScreen start() {
		return Robolectric.buildActivity(StartScreen.class).setup().get();
	}

	/**
	 * Clicks a button and reads the started intent without consuming it. It returns the short
	 * class name plus the pack and pid extras, with -1 for a missing extra, for example
	 * ".PackActivity-1-1".
	 */
	private static String opened(Activity from, int button) {
		from.findViewById(button).performClick();
		Intent intent = shadowOf(from).peekNextStartedActivity();
		return intent.getComponent().getShortClassName() + intent.getIntExtra("pack", -1)
				+ intent.getIntExtra("pid", -1);
	}

	/**
	 * Sends a press (action 0, ACTION_DOWN) at the first cell's centre, then moves (action 2,
	 * ACTION_MOVE) through the remaining cells; side is one cell's width in pixels.
	 */
	private void drag(int size, int... cells) {
		float side = board.getWidth() / (float) size;
		for (int i = 0; i < cells.length; i++) {
			board.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? 0 : 2,
					(cells[i] % size + 0.5f) * side, (cells[i] / size + 0.5f) * side, 0));
		}
	}

	@Test
	public void startScreenFadesInColouredLetters() throws Exception {
		ActivityController<StartScreen> screen = Robolectric.buildActivity(StartScreen.class);
		StartScreen start = screen.setup().get();
		Thread.sleep(3000);
		// Destroying the screen must stop exactly one running thread.
		int threads = Thread.activeCount();
		screen.destroy();
		Thread.sleep(100);
		assertEquals(threads - 1, Thread.activeCount());
		shadowOf(getMainLooper()).idle();
		int[] letters = { R.id.bletterf, R.id.bletterl, R.id.blettero, R.id.bletterw };
		int[] buttons = { R.id.bstart, R.id.bpack, R.id.bstore, R.id.bhelp };
		for (int i = 0; i < 4; i++) {
			Button letter = start.findViewById(letters[i]);
			// Alphas lie between 0 and 1, so a product of 1 means both the letter and the button
			// are fully shown.
			assertEquals(1f, letter.getAlpha() * start.findViewById(buttons[i]).getAlpha(), 0f);
			assertEquals(DataHandler.checkAndReturnColor(i, start),
					((GradientDrawable) letter.getBackground()).getColor().getDefaultColor());
		}
	}

	@Test
	public void shareAddsHintsOncePerShare() {
		ActivityController<StartScreen> screen = Robolectric.buildActivity(StartScreen.class);
		screen.setup().get().findViewById(R.id.bstore).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen.get()).getNextStartedActivity().getAction());
		// Two pause and resume rounds after one share must still add the hints only once.
		screen.pause().resume().pause().resume();
		int hints = screen.get().getResources().getInteger(R.integer.sharedHints);
		assertEquals(hints, PrefClass.getHint());
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith(hints + " hints added"));
	}

	@Test
	public void playFollowsRulesAndNextLeadsFromLastLevelToFirst() throws Exception {
		StartScreen start = start();
		GameSaver.sharedInstance(start).lastPackSelected = 1;
		GameSaver.sharedInstance(start).lastLevelSelected = 1;
		// The unsaved singleton fields decide what Play opens: pack 1, level 1.
		assertEquals(".GameActivity11", opened(start, R.id.bstart));
		GameActivity game = Robolectric.buildActivity(GameActivity.class,
				shadowOf(start).peekNextStartedActivity()).setup().get();
		board = game.findViewById(R.id.board);
		// 1122 .... .... ....
		drag(4, 1, 2);
		// Cell 2 is colour 1's dot, so the pipe from dot 1 cannot enter it.
		assertEquals(asList(1), board.pipes.get(0));
		drag(4, 0, 8);
		// Cell 8 is not next to cell 0, so the move is dropped.
		assertEquals(asList(0), board.pipes.get(0));
		drag(4, 0, 4, 8, 4);
		// Returning to cell 4 undoes the step onto cell 8.
		assertEquals(asList(0, 4), board.pipes.get(0));
		drag(4, 0, 1, 5);
		// Reaching dot 1 joins the pipe, so cell 5 is refused.
		assertEquals(asList(0, 1), board.pipes.get(0));
		drag(4, 2, 6, 10, 14, 15, 11, 7, 3);
		drag(4, 0, 4, 8, 12, 13, 9, 5);
		View next = game.findViewById(R.id.bnext);
		// Cell 1 is still uncovered, so the board is not solved yet.
		assertEquals(View.INVISIBLE, next.getVisibility());
		drag(4, 0, 4, 8, 12, 13, 9, 5, 1);
		// The wait lets the 40 ms timer run before the main looper is drained.
		Thread.sleep(1000);
		shadowOf(getMainLooper()).idle();
		assertEquals(View.VISIBLE, next.getVisibility());
		assertEquals((DataHandler.getDevice_width() - next.getWidth()) / 2,
				((RelativeLayout.LayoutParams) next.getLayoutParams()).leftMargin);
		// Pack 1, level 1 was the last level, so Next wraps to pack 0, level 0.
		assertEquals(".GameActivity00", opened(game, R.id.bnext));
	}

	@Test
	public void packListOpensPickedPack() {
		assertEquals(".PackActivity-1-1", opened(start(), R.id.bpack));
		PackActivity packs = Robolectric.buildActivity(PackActivity.class).setup().get();
		ListView list = packs.getListView();
		for (int i = 0; i < 2; i++) {
			assertEquals(DataHandler.checkAndReturnColor(i, packs),
					((TextView) list.getChildAt(i)).getCurrentTextColor());
		}
		shadowOf(list).performItemClick(1);
		assertEquals(1, shadowOf(packs).getNextStartedActivity().getIntExtra("pack", -1));
		GameSaver.instance = null;
		// A fresh singleton rereads the pack saved by the list tap: pack 1, level 0.
		assertEquals(".GameActivity10", opened(start(), R.id.bstart));
	}

	@Test
	public void helpShowsHowToPlay() {
		assertEquals(".HelpActivity-1-1", opened(start(), R.id.bhelp));
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		View text = ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(help.getText(R.string.help), ((TextView) text).getText());
	}

	@Test
	public void rateAskedFromThirdLaunchUntilAnswered() {
		start();
		start();
		// Each start() counts one launch, and the first two show no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		StartScreen third = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		start();
		// After Rate, the fourth launch shows no new dialog.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		Intent store = shadowOf(third).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.valrorel.connect.pipe", store.getDataString());
	}
}
