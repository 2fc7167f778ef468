/*
 * Keeps the board as a flat array in row order, where cells[cell] is the piece shown in that cell,
 * and counts the player's swaps. The constructor deals with a Fisher–Yates shuffle and repeats it
 * while the result comes out solved. Only swap() counts a move.
 */
package com.lanbenex.Tanks;

import java.util.Random;

/**
 * The rules of one puzzle: which piece of the picture lies in each of the rows x cols cells.
 * Piece n belongs in cell n; the deal is never already whole.
 */
public class GameLogic {

	private final int rows;
	private final int cols;
	private final int[] cells;
	private int moves = 0;

	public GameLogic(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
		cells = new int[rows * cols];
		for (int i = 0; i < cells.length; i++)
			cells[i] = i;
		Random rand = new Random();
		do {
			for (int i = cells.length - 1; i > 0; i--)
				swapCells(i, rand.nextInt(i + 1));
		} while (isComplete());
	}

	public int getRows() {
		return rows;
	}

	public int getCols() {
		return cols;
	}

	public int getPiece(int cell) {
		return cells[cell];
	}

	public int getMoves() {
		return moves;
	}

	/** Swaps the pieces of two cells; each swap is one move. */
	public void swap(int cellA, int cellB) {
		swapCells(cellA, cellB);
		moves++;
	}

	public boolean isComplete() {
		for (int i = 0; i < cells.length; i++)
			if (cells[i] != i)
				return false;
		return true;
	}

	/**
	 * Does not count a move, so the deal leaves moves at 0.
	 */
	private void swapCells(int a, int b) {
		int piece = cells[a];
		cells[a] = cells[b];
		cells[b] = piece;
	}
}
