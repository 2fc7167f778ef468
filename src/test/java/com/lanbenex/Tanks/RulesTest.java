/*
 * Checks GameConfig's stored settings and rules, UserScore's scoring and GameLogic's deal. Before
 * each test, GameConfig.initialize loads state from the test application. The settings test writes
 * values, initializes again and expects them read back, then starts a game to see the stored grid
 * size used. The other tests cover the level-to-grid mapping, the play counts that show the rate
 * dialog, the channel and ad defaults, moving an old score preference file into the save, and the
 * order that scores follow.
 */
package com.lanbenex.Tanks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private Context context;

	@Before
	public void initialize() {
		context = RuntimeEnvironment.getApplication();
		GameConfig.initialize(context);
	}

	@Test
	public void settingsPersistThroughInitialize() {
		assertTrue(GameConfig.getSoundMode());
		assertTrue(GameConfig.getVibrationMode());
		assertEquals(3, GameConfig.getGameMatrix());
		GameConfig.setSoundMode(false);
		GameConfig.setVibrationMode(false);
		GameConfig.setGameMatrix(5);
		GameConfig.saveGalleryMode(2);
		GameConfig.setPlayCounts(7);
		// Initializing again rereads what was stored, which shows the setters wrote their values
		// out and did not only change memory.
		GameConfig.initialize(context);
		assertFalse(GameConfig.getSoundMode());
		assertFalse(GameConfig.getVibrationMode());
		assertEquals(5, GameConfig.getGameMatrix());
		assertEquals(2, GameConfig.getGalleryMode());
		assertEquals(7, GameConfig.getPlayCounts());
		// A new game takes the stored matrix as its grid, 5 by 5.
		GameActivity a = GameActivityTest.start(1);
		assertEquals(5, a.logic.getRows());
		assertEquals(5, a.logic.getCols());
	}

	@Test
	public void difficultyGrowsWithTheLevel() {
		// The grid grows by one after level 60 and again after level 80.
		assertEquals(4, GameConfig.getDifficultySize(60));
		assertEquals(5, GameConfig.getDifficultySize(61));
		assertEquals(5, GameConfig.getDifficultySize(80));
		assertEquals(6, GameConfig.getDifficultySize(81));
	}

	@Test
	public void rateDialogShowsOnlyForSomeCountsFromLevel15() {
		for (int count = 0; count < 60; count++) {
			GameConfig.setPlayCounts(count);
			// At level 20 the dialog shows only for counts 26, 36 to 38 and 46 to 49. At level 14
			// it never shows.
			boolean expected = count == 26 || (count >= 36 && count <= 38) || (count >= 46 && count <= 49);
			assertEquals("count " + count, expected, GameConfig.isShowRateDialog(20));
			assertFalse(GameConfig.isShowRateDialog(14));
		}
		GameConfig.setPlayCounts(37);
		// Once the app is rated, count 37, which would otherwise show the dialog, no longer does.
		GameConfig.setFinishRate(true, 20);
		assertFalse(GameConfig.isShowRateDialog(20));
	}

	@Test
	public void channelAndRemoteConfigFallBackToDefaults() {
		assertEquals("googleplay", GameConfig.getUMENG_CHANNEL());
		assertEquals(GameInfo.AD_Chooser, GameConfig.getAdType());
		assertTrue(GameConfig.isShowAdmob());
		assertFalse(GameConfig.isShowAdwhirl());
		assertEquals(GameInfo.AdWhirlId, GameConfig.getAdWhirlId());
		assertEquals(GameInfo.AdmobId, GameConfig.getAdmobId());
		assertEquals("moreApps", GameConfig.getMarketDevName());
	}

	@Test
	public void oldScorePreferencesAreMigrated() throws Exception {
		// Stores an old score preference with level 7. The game should take over its values and
		// then delete the file.
		context.getSharedPreferences("score", 0).edit().putInt("level", 7).putInt("finishLevel", 6)
				.putInt("countStep", 40).commit();
		File old = new File("/data/data/com.lanbenex.Tanks/shared_prefs", "score.xml");
		old.getParentFile().mkdirs();
		try {
			old.createNewFile();
			GameActivity a = GameActivityTest.launch(new Intent()).get();
			assertEquals("7/15", GameActivityTest.text(a, R.id.tvAllLevs));
			assertEquals(6, a.userScore.finishLevel);
			assertEquals(40, a.userScore.countStep);
			assertFalse(old.exists());
		} finally {
			old.delete();
		}
	}

	@Test
	public void scoresFavourBigGridsFewMovesAndLittleTime() {
		// calScore(4, 30, 60) = 1600 - 300 - 60 = 1240, while one more row gives 2500 - 300 - 60 =
		// 2140.
		assertTrue(UserScore.calScore(5, 30, 60) > UserScore.calScore(4, 30, 60));
		assertTrue(UserScore.calScore(4, 31, 60) < UserScore.calScore(4, 30, 60));
		assertTrue(UserScore.calScore(4, 30, 61) < UserScore.calScore(4, 30, 60));
		// 1600 - 10000 - 100000 is negative, so the score is clamped to 0.
		assertEquals(0, UserScore.calScore(4, 1000, 100000));
		UserScore us = new UserScore();
		us.addNewLevelScore(3, 4, 20, 50, 900);
		// The lower 500 leaves 900 as level 3's best, but its moves and seconds still add to the
		// totals: 20 + 30 = 50 and 50 + 70 = 120.
		us.addNewLevelScore(3, 4, 30, 70, 500);
		assertEquals(900, (int) us.levelScores.get(3));
		assertEquals(50, us.countStep);
		assertEquals(120, us.countTime);
	}

	@Test
	public void aDealIsAFullShuffleThatIsNeverWhole() {
		// Fifty 2 by 2 deals; each must be unsolved and hold every piece from 0 to 3 exactly once.
		for (int i = 0; i < 50; i++) {
			GameLogic logic = new GameLogic(2, 2);
			assertFalse(logic.isComplete());
			int[] pieces = new int[4];
			for (int cell = 0; cell < 4; cell++)
				pieces[cell] = logic.getPiece(cell);
			Arrays.sort(pieces);
			assertEquals("[0, 1, 2, 3]", Arrays.toString(pieces));
		}
	}
}
