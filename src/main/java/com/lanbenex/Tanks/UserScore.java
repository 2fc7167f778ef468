/*
 * Because the fixed serialVersionUID is kept, saved copies read back while the fields stay
 * compatible. calScore computes one level's score. addNewLevelScore keeps the best score for each
 * level and adds every call's moves and seconds to the totals.
 */
package com.lanbenex.Tanks;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The player's progress, which GameConfig keeps in the save file: the level being played, the
 * highest level won, and the totals and best scores of the won levels.
 */
public class UserScore implements Serializable {

	private static final long serialVersionUID = 1L;

	public int level = 1;
	public int countStep = 0;
	public int countTime = 0;
	public int finishLevel = 0;
	/** The best score of each won level, by level. */
	public HashMap<Integer, Integer> levelScores = new HashMap<Integer, Integer>();

	/**
	 * A bigger grid scores more; every move and every second costs a little. Never below 0.
	 */
	public static int calScore(int rows, int moves, int seconds) {
		// For 4 rows, 30 moves and 60 seconds: 1600 - 300 - 60 = 1240.
		return Math.max(0, rows * rows * 100 - moves * 10 - seconds);
	}

	public void addNewLevelScore(int level, int rows, int moves, int seconds, int score) {
		Integer best = levelScores.get(level);
		// An equal or lower score leaves the stored best unchanged. The totals below still grow.
		if (best == null || score > best)
			levelScores.put(level, score);
		countStep += moves;
		countTime += seconds;
	}
}
