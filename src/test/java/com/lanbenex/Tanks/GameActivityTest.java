/*
 * Drives GameActivity as a player would, through board touches, button clicks, keys and dialog
 * buttons. It then checks the visible text, icons, sounds, vibration and saved progress. launch
 * builds and starts the activity, idles the main looper and cancels the clock's timer. From then
 * on time passes only through tick, which runs the activity's timer task directly. click and tick
 * idle the looper afterwards so posted work has finished before any assertion. The tests also read
 * private fields through field and use the state the activity exposes: logic, userScore,
 * isGameOver and mTimerTask.
 */
package com.lanbenex.Tanks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Before
	public void mediaInfo() {
		// Gives every media player a 200 ms clip with no preparation delay, so the game's music
		// can prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	static ActivityController<GameActivity> launch(Intent intent) {
		ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class, intent).setup();
		idle();
		c.get().mTimer.cancel(); // the tests tick the clock themselves
		return c;
	}

	static GameActivity start(int level) {
		return launch(new Intent().putExtra("level", level)).get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/**
	 * Returns the resource id that the button's current drawable was created from, which shows
	 * which icon is up.
	 */
	static int icon(Activity a, int id) {
		return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static JigsawView board(GameActivity a) {
		return (JigsawView) ((ViewGroup) a.findViewById(R.id.rlMain)).getChildAt(0);
	}

	static void touch(GameActivity a, int action, int cell) {
		JigsawView jv = board(a);
		int cols = a.logic.getCols(), rows = a.logic.getRows();
		// Aims at the cell's centre. For example, with 3 columns on a 300-pixel-wide board, cell 4
		// is at x = 1.5 * 300 / 3 = 150, and y is 1.5 cell heights down.
		float x = (cell % cols + 0.5F) * jv.getWidth() / cols, y = (cell / cols + 0.5F) * jv.getHeight() / rows;
		jv.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static void drag(GameActivity a, int from, int to) {
		touch(a, MotionEvent.ACTION_DOWN, from);
		touch(a, MotionEvent.ACTION_UP, to);
	}

	/** Moves every piece home with touches on the board. */
	static void solve(GameActivity a) {
		GameLogic logic = a.logic;
		// Sorts the board by swaps. For each cell it scans forward for the piece that belongs
		// there and drags that piece in. Earlier cells already hold their own pieces, so the scan
		// never runs past the end.
		for (int cell = 0; cell < logic.getRows() * logic.getCols(); cell++) {
			int from = cell;
			while (logic.getPiece(from) != cell)
				from++;
			if (from != cell)
				drag(a, from, cell);
		}
		idle();
	}

	/**
	 * Calls onKeyDown directly instead of dispatching the key, and returns whether the activity
	 * handled it.
	 */
	static boolean key(GameActivity a, int code) {
		return a.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	/**
	 * One run of the task stands for one second of play, as the 00 :01 shown after a single tick
	 * confirms.
	 */
	static void tick(GameActivity a) {
		a.mTimerTask.run();
		idle();
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	@Test
	public void playingALevelToTheEndWinsAndSavesIt() throws Exception {
		GameActivity a = start(1);
		SoundPool pool = field(a, "soundPool");
		GameLogic logic = a.logic;
		// Swapping two different cells is always a move whatever the deal, so the counter reads 1.
		drag(a, 0, 1);
		assertEquals("1", text(a, R.id.tvMoveSteps));
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.sound_action_down));
		solve(a);
		assertTrue(a.isGameOver);
		assertTrue(logic.isComplete());
		// The counter includes the first drag as well as every drag made by solve.
		assertEquals(Integer.parseInt(text(a, R.id.tvMoveSteps)), logic.getMoves());
		assertEquals(1, a.userScore.finishLevel);
		assertTrue(a.userScore.levelScores.get(1) > 0);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.win));
		assertTrue(shadowOf((Vibrator) a.getSystemService("vibrator")).isVibrating());
		assertEquals(1, GameConfig.getPlayCounts());
		assertEquals(1, GameConfig.readUserScore().finishLevel);
		// Once the level is won, the clock no longer advances and the board accepts no more moves.
		tick(a);
		assertEquals("00 :00", text(a, R.id.tvTimePassed));
		drag(a, 0, 1); // a won board takes no more moves
		assertEquals(logic.getMoves(), Integer.parseInt(text(a, R.id.tvMoveSteps)));
	}

	@Test
	public void touchesMoveNothingOnTheSameCellOrWhilePaused() {
		GameActivity a = start(1);
		Vibrator vibrator = (Vibrator) a.getSystemService("vibrator");
		// Down and up on the same cell is not a move, so nothing vibrates.
		drag(a, 2, 2);
		assertEquals(0, a.logic.getMoves());
		assertFalse(shadowOf(vibrator).isVibrating());
		click(a, R.id.ibPause);
		assertEquals(R.drawable.g_continue, icon(a, R.id.ibPause));
		// While paused, both touches and clock ticks are ignored.
		drag(a, 2, 3);
		tick(a);
		assertEquals(0, a.logic.getMoves());
		assertEquals("00 :00", text(a, R.id.tvTimePassed));
		click(a, R.id.ibPause);
		assertEquals(R.drawable.g_pause, icon(a, R.id.ibPause));
		tick(a);
		assertEquals("00 :01", text(a, R.id.tvTimePassed));
		drag(a, 2, 3);
		assertEquals(1, a.logic.getMoves());
		assertTrue(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void nextPreviousAndRestartDealLevels() {
		GameActivity a = start(1);
		click(a, R.id.ibPrev);
		assertEquals(a.getString(R.string.firstAlready), ShadowToast.getTextOfLatestToast());
		click(a, R.id.ibNext);
		// Next is refused until the current level is won.
		assertEquals(a.getString(R.string.cnotcontinue), ShadowToast.getTextOfLatestToast());
		GameLogic first = a.logic;
		click(a, R.id.ibRestar);
		assertTrue(first != a.logic);
		assertEquals("1/15", text(a, R.id.tvAllLevs));
		solve(a);
		// Clears any animation left on rlMain, so the check below can only see the one that the
		// next-level click starts.
		a.findViewById(R.id.rlMain).clearAnimation();
		// Clicked without idling, so the slide is still attached when it is checked.
		a.findViewById(R.id.ibNext).performClick();
		assertEquals("2/15", text(a, R.id.tvAllLevs));
		assertFalse(a.isGameOver);
		assertNotNull(a.findViewById(R.id.rlMain).getAnimation());
		click(a, R.id.ibPrev);
		assertEquals("1/15", text(a, R.id.tvAllLevs));
		// At the last level, Next answers with AllDone even though that level was not won.
		GameActivity last = start(15);
		click(last, R.id.ibNext);
		assertEquals(last.getString(R.string.AllDone), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void soundButtonFlipsTheModeAndTheMusic() throws Exception {
		GameActivity a = start(1);
		assertTrue(music(a).isPlaying());
		click(a, R.id.ibSett);
		assertFalse(GameConfig.getSoundMode());
		assertEquals(R.drawable.sd_off, icon(a, R.id.ibSett));
		assertNull(music(a));
		click(a, R.id.ibSett);
		assertTrue(GameConfig.getSoundMode());
		assertEquals(R.drawable.sd_on, icon(a, R.id.ibSett));
		assertTrue(music(a).isPlaying());
	}

	/** Waits for the music threads that the activity started. */
	private static MediaPlayer music(GameActivity a) throws Exception {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof GameActivity.StartMusicThread)
				t.join();
		return field(a, "mediaPlayerMusic");
	}

	@Test
	public void previewShowsTheLevelsPictureUntilTapped() {
		GameActivity a = start(3);
		click(a, R.id.ibPicPre);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ViewPicDialog && dialog.isShowing());
		ImageView image = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		// Level 3 previews drawable x3.
		assertEquals(R.drawable.x3, shadowOf(image.getDrawable()).getCreatedFromResId());
		image.performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backKeyAsksBeforeLeaving() {
		GameActivity a = start(1);
		key(a, KeyEvent.KEYCODE_BACK);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(((ImageView) shadowOf(dialog).getView()).getDrawable());
		// The clock stays held while the exit dialog is open.
		tick(a);
		assertEquals("00 :00", text(a, R.id.tvTimePassed));
		// The neutral button opens this app's market page.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertEquals("market://details?id=com.lanbenex.Tanks",
				shadowOf(a).getNextStartedActivity().getDataString());
		key(a, KeyEvent.KEYCODE_BACK);
		// Declining leaves the game running and the clock ticking again. Only the positive button
		// finishes the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		tick(a);
		assertEquals("00 :01", text(a, R.id.tvTimePassed));
		assertFalse(a.isFinishing());
		key(a, KeyEvent.KEYCODE_BACK);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void volumeKeysStepTheMusicStream() {
		GameActivity a = start(1);
		AudioManager audio = (AudioManager) a.getSystemService("audio");
		// Starting from 5, one step up gives 6 and two steps down give 4.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		assertTrue(key(a, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		key(a, KeyEvent.KEYCODE_VOLUME_DOWN);
		key(a, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void rateDialogComesOnThe26thAnd36thWinAtLevel15() {
		GameActivity a = start(15);
		// Each win adds one play count. The rate dialog is expected only after the 26th and 36th
		// wins, and declining at 26 leaves it free to return at 36.
		for (int win = 1; win <= 36; win++) {
			if (win > 1)
				click(a, R.id.ibRestar);
			solve(a);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("win " + win, win == 26 || win == 36, dialog != null && dialog.isShowing());
			if (win == 26)
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		}
		assertEquals(15, a.getSharedPreferences("user_conf", 0).getInt("lastlevel", 0));
		// Accepting opens the market page, stores israted and stops the dialog from showing again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=com.lanbenex.Tanks",
				shadowOf(a).getNextStartedActivity().getDataString());
		assertTrue(a.getSharedPreferences("user_conf", 0).getBoolean("israted", false));
		assertFalse(GameConfig.isShowRateDialog(15));
	}

	@Test
	public void everyFifthLevelAsksForAnInterstitial() throws Exception {
		// Level 4 creates no interstitial ad; level 5 creates one.
		assertNull(field(start(4), "interstitialAd"));
		assertNotNull(field(start(5), "interstitialAd"));
	}

	@Test
	public void progressSurvivesARestart() {
		ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class).setup();
		idle();
		solve(c.get());
		// Tearing the activity down cancels its timer, and Timer.schedule on a cancelled timer
		// throws IllegalStateException.
		c.pause().stop().destroy();
		try {
			c.get().mTimer.schedule(new java.util.TimerTask() { public void run() {} }, 1000);
			fail("the clock's timer outlives the screen");
		} catch (IllegalStateException cancelled) {
		}
		GameActivity again = launch(new Intent()).get();
		// The restarted game reopens at level 1 but remembers that level 1 was won, so Next is
		// allowed.
		assertEquals("1/15", text(again, R.id.tvAllLevs));
		assertEquals(1, again.userScore.finishLevel);
		click(again, R.id.ibNext);
		assertEquals("2/15", text(again, R.id.tvAllLevs));
	}

	@Test
	public void anEmptyOrBrokenSaveStartsAtLevelOne() throws Exception {
		GameConfig.initialize(org.robolectric.RuntimeEnvironment.getApplication());
		File save = GameInfo.getContext().getFileStreamPath(GameInfo.SAVE_FILE_NAME);
		// An empty save file reads as a fresh score at level 1. The three bytes written next are
		// no serialized object, and they also lead to level 1.
		save.createNewFile();
		assertEquals(1, GameConfig.readUserScore().level);
		java.nio.file.Files.write(save.toPath(), new byte[] { 1, 2, 3 });
		assertEquals("1/15", text(launch(new Intent()).get(), R.id.tvAllLevs));
	}
}
