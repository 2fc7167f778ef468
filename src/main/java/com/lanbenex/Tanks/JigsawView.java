/*
 * Draws the board and turns touches into swaps on a GameLogic set from outside. Each cell on
 * screen shows the block of the picture that belongs to the piece it holds, with the picture cut
 * into equal pw by ph blocks. Touch-down stores the cell under the finger in picked. Touch-up on
 * another cell swaps the two through GameLogic, then reports OnMove, then OnActionUp, then
 * OnGameOver if the board became whole. Nothing is drawn until both setGameLogic and Init have
 * been called, and the listener must be set before touches arrive.
 */
package com.lanbenex.Tanks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * The puzzle board. Draws the level's picture cut into the GameLogic's grid, scaled to the view.
 * A finger picks up a piece; lifting it on another cell swaps the two pieces.
 */
public class JigsawView extends View {

	public interface OnGameListener {
		void OnMove(int moves);

		void OnActionUp(boolean moved);

		void OnActionDown();

		void OnGameOver(int moves);
	}

	/** While true, touches do nothing. */
	public boolean isPause = false;

	private GameLogic logic;
	private Bitmap picture;
	private OnGameListener listener;
	/**
	 * -1 while no piece is held; otherwise the index of the cell where the finger went down.
	 */
	private int picked = -1;
	private final Paint paint = new Paint();
	private final Rect src = new Rect();
	private final RectF dst = new RectF();

	public JigsawView(Context context) {
		super(context);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setGameLogic(GameLogic logic) {
		this.logic = logic;
		picked = -1;
	}

	public void setOnGameListener(OnGameListener listener) {
		this.listener = listener;
	}

	public void Init(Bitmap bitmap) {
		picture = bitmap;
	}

	public void reDrawGame() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (logic == null || picture == null)
			return;
		int rows = logic.getRows(), cols = logic.getCols();
		float w = getWidth() / (float) cols, h = getHeight() / (float) rows;
		// pw and ph are rounded down, so any picture pixels beyond cols * pw or rows * ph are
		// never drawn.
		int pw = picture.getWidth() / cols, ph = picture.getHeight() / rows;
		for (int cell = 0; cell < rows * cols; cell++) {
			int piece = logic.getPiece(cell);
			// Piece n comes from row n / cols and column n % cols of the picture. For example,
			// with 3 columns piece 5 is taken from row 1, column 2.
			int srcLeft = piece % cols * pw, srcTop = piece / cols * ph;
			float left = cell % cols * w, top = cell / cols * h;
			src.set(srcLeft, srcTop, srcLeft + pw, srcTop + ph);
			dst.set(left, top, left + w, top + h);
			canvas.drawBitmap(picture, src, dst, null);
			paint.setColor(cell == picked ? Color.YELLOW : Color.DKGRAY);
			paint.setStrokeWidth(cell == picked ? 6 : 1);
			canvas.drawRect(dst, paint);
		}
	}

	/**
	 * For example, x = 150 on a 300-wide, 3-column board gives column 150 * 3 / 300 = 1.
	 */
	private int cellAt(float x, float y) {
		if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight())
			return -1;
		return (int) (y * logic.getRows() / getHeight()) * logic.getCols()
				+ (int) (x * logic.getCols() / getWidth());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A finished board takes no more moves until the next GameLogic arrives.
		if (isPause || logic == null || logic.isComplete())
			return true;
		int cell = cellAt(event.getX(), event.getY());
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			picked = cell;
			if (cell >= 0)
				listener.OnActionDown();
			break;
		case MotionEvent.ACTION_UP:
			if (picked < 0)
				break;
			// Lifting on the same cell, or outside the board, drops the piece without making a
			// move.
			boolean moved = cell >= 0 && cell != picked;
			if (moved) {
				logic.swap(picked, cell);
				listener.OnMove(logic.getMoves());
			}
			picked = -1;
			listener.OnActionUp(moved);
			if (moved && logic.isComplete())
				listener.OnGameOver(logic.getMoves());
			break;
		case MotionEvent.ACTION_CANCEL:
			picked = -1;
			break;
		}
		invalidate();
		return true;
	}
}
