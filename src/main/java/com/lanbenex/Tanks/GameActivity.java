/*
 * Runs one picture-puzzle screen: it finds the level pictures named x1, x2 and so on among the
 * drawable resources, builds a JigsawView for the current level and answers its move, touch and
 * win callbacks with step counts, sounds, vibration and saved scores. newGate resets the clock and
 * the move count and builds a square GameLogic for the level. One Timer posts a message each
 * second to a Handler, which advances timePassed unless the game is over or paused. isGamePause is
 * shared by the lifecycle methods, the pause button, the rate dialog and the exit dialog.
 * Background music is created on short-lived threads and torn down by stopMusic. Banner and
 * interstitial ads come from the AdMob SDK.
 */
package com.lanbenex.Tanks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GameActivity extends Activity implements AdListener {

	private static final String TAG = "GameActivity";
	protected static int levelViewCount = 0;
	/**
	 * Seconds spent on the current level; newGate sets it to zero, the Handler raises it, and
	 * OnGameOver passes it to the score.
	 */
	private int timePassed;
	private AdView ad;
	private RelativeLayout rlgame;
	private SoundPool soundPool;
	/**
	 * Sample ids come from SoundPool.load in initSounds; streamVolume is read from SoundUtility
	 * there and again whenever a volume key is pressed.
	 */
	private int sound_win, streamVolume, sound_act_down;
	private Vibrator vibrator;
	private AudioManager audioManager;
	/**
	 * Copy of the stored sound setting; the sound button flips both, and every place that starts a
	 * StartMusicThread checks it first.
	 */
	private boolean musicOn = false;
	private DisplayMetrics dm = new DisplayMetrics();

	private void showAlertMsg(String string) {

		Toast toast = Toast.makeText(this, string, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Shown only when GameConfig allows it for this level. OK opens the store page for this
	 * package, pauses the clock and records the level as rated; Cancel records it as declined. If
	 * no app handles the market link, startActivity throws and neither the pause nor the record
	 * happens.
	 */
	private void userRateDialog() {
		if (GameConfig.isShowRateDialog(userScore.level)) {

			AlertDialog.Builder RateAlertDialog = new AlertDialog.Builder(this);
			RateAlertDialog.setIcon(R.drawable.icon);
			RateAlertDialog.setTitle("Rate the game?");
			RateAlertDialog
					.setMessage("Thank you for playing our game, We will do better with your support!");
			RateAlertDialog.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();
							try {
								Intent intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ getPackageName()));
								startActivity(intent);
								isGamePause = true;
								GameConfig.setFinishRate(true, userScore.level);
							} catch (Exception e) {
								Log.e(TAG, "Exception in userRateDialog");
							}
						}
					});

			RateAlertDialog.setNegativeButton(android.R.string.cancel,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();
							GameConfig.setFinishRate(false, userScore.level);
						}
					});

			RateAlertDialog.create().show();
		}
	}

	/**
	 * Shows the number of moves.
	 * 
	 * @param move
	 */
	private void dispLevelMove(int move) {

		TextView textView = (TextView) findViewById(R.id.tvMoveSteps);
		textView.setText(Integer.toString(move));
	}

	/**
	 * Advances the elapsed game time once per timer tick.
	 */
	private Handler handlertimePassed = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Ticks that arrive while the level is won or paused are dropped, so the clock
			// freezes. Example: timePassed 125 gives 2 minutes and 5 seconds, shown as "02 :05".
			if (!isGameOver && !isGamePause) {
				timePassed = timePassed + 1;
				TextView textView = (TextView) findViewById(R.id.tvTimePassed);
				int minutes = (timePassed / 60);
				int seconds = (timePassed % 60);
				textView.setText(String
						.format("%02d :%02d", minutes, seconds));
			}
		}
	};

	private void initGameTime() {
		TextView textView = (TextView) findViewById(R.id.tvTimePassed);
		textView.setText(String.format("%02d :%02d", 00, 00));
	}

	/**
	 * Wires the six toolbar buttons; every level change goes through newGate after stopMusic has
	 * released the old player.
	 */
	private void initToolbarBtn() {
		ImageButton ibSett = (ImageButton) findViewById(R.id.ibSett);
		ibSett.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				musicOn = !musicOn;
				GameConfig.setSoundMode(musicOn);
				((ImageButton) findViewById(R.id.ibSett))
						.setImageResource(musicOn ? R.drawable.sd_on
								: R.drawable.sd_off);
				// The new thread creates a player only if mediaPlayerMusic is null, so turning
				// sound off and on again starts the track from the beginning.
				if (musicOn)
					new StartMusicThread().start();
				else
					stopMusic();
			}
		});
		ImageButton ibNext = (ImageButton) findViewById(R.id.ibNext);
		ibNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (userScore.level < GameLevel) {
					// finishLevel holds the highest solved level, so moving forward needs the
					// current level solved. Example: finishLevel 3 refuses Next on level 4 but
					// allows it on level 3.
					if (userScore.level > userScore.finishLevel) {
						showAlertMsg(getResources().getString(R.string.cnotcontinue));
					} else {
						// Releasing the player first makes newGate's music thread build a fresh
						// one instead of finding the old one and doing nothing.
						stopMusic();
						userScore.level++;
						newGate(userScore.level, false,
								Orientation.RIGHT_LEFT);
					}
				} else {
					showAlertMsg(getResources().getString(R.string.AllDone));
				}
			}
		});
		ImageButton prev = (ImageButton) findViewById(R.id.ibPrev);
		prev.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (userScore.level > 1) {
					stopMusic();
					userScore.level--;
					newGate(userScore.level, false, Orientation.LEFT_RIGHT);
				} else
					showAlertMsg(getResources().getString(R.string.firstAlready));
			}
		});
		ImageButton ibPicPre = (ImageButton) findViewById(R.id.ibPicPre);
		ibPicPre.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewPicDialog vpd = new ViewPicDialog(GameActivity.this);
				// Levels count from 1 and the id array from 0.
				vpd.setImageResource(picPuzzleIds[userScore.level - 1]);
				vpd.show();
			}
		});
		ImageButton ibRestar = (ImageButton) findViewById(R.id.ibRestar);
		ibRestar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				stopMusic();
				newGate(userScore.level, false, Orientation.RIGHT_LEFT);
			}
		});
		ImageButton ibPause = (ImageButton) findViewById(R.id.ibPause);
		ibPause.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				isGamePause = !isGamePause;
				// The view keeps its own copy of the pause state; onResume reads it back so a
				// paused game stays paused after the app returns.
				jv.isPause = isGamePause;
				((ImageButton) findViewById(R.id.ibPause))
						.setImageResource(!isGamePause ? R.drawable.g_pause
								: R.drawable.g_continue);
			}
		});

	}

	private void initGameInfo() {

	}

	/**
	 * font
	 */
	private void initFont() {
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
		TextView tvAllLevs = (TextView) findViewById(R.id.tvAllLevs);
		TextView tvMoveSteps = (TextView) findViewById(R.id.tvMoveSteps);
		TextView tvTimePassed = (TextView) findViewById(R.id.tvTimePassed);
		 
		tvAllLevs.setTypeface(tf); 
		tvMoveSteps.setTypeface(tf); 
		tvTimePassed.setTypeface(tf);  
	}

	private int playCount = 0;

	/**
	 * @param level
	 * @param isFirstLoad
	 */
	private void newGate(final int level, boolean isFirstLoad,
			Orientation orientation) {

		// Clears both flags so the one-second Handler counts again for the new level.
		isGameOver = false;
		isGamePause = false;
		// A java.util.TimerTask can be scheduled only once, so isTask guards the single schedule
		// call for the activity's life.
		if (!isTask) {
			mTimer.schedule(mTimerTask, 1000, 1000);
			isTask = true;
		}

		timePassed = 0;
		initGameTime();
		dispLevelMove(0);
		final TextView tvTotal = (TextView) findViewById(R.id.tvAllLevs);
		tvTotal.setText(new StringBuilder().append(level).append("/")
				.append(GameLevel).toString());

		if (level % 5 == 0)
			addInAd();

		// A stored matrix size above 3 overrides the per-level size. Example: a stored size of 5
		// gives a 5 by 5 grid on every level; a stored size of 3 or less leaves the level's own
		// size.
		int diff = GameConfig.getDifficultySize(level); // base on difficultSize

		int matrixSize = GameConfig.getGameMatrix();
		if (matrixSize > 3)
			diff = matrixSize;

		// Kept for UserScore.calScore in OnGameOver.
		rows = diff;
		logic = new GameLogic(diff, diff);
		jv.setGameLogic(logic);

		final Bitmap bmpSrc = BitmapFactory.decodeResource(getResources(),
				picPuzzleIds[level - 1]);
		jv.Init(bmpSrc);
		jv.reDrawGame();
		// Each startAnimation on rlgame replaces the one before, so the last one started is what
		// runs. onCreate passes isFirstLoad true with RIGHT_LEFT and ends on inFromLeft; Next and
		// Restart pass false with RIGHT_LEFT and end on outToLeft; Prev passes LEFT_RIGHT and ends
		// on inFromLeft.
		rlgame.startAnimation(AnimationUtility.outToRightAnimation());
		rlgame.startAnimation(AnimationUtility.inFromLeftAnimation());
		if (!isFirstLoad) {
			if (orientation == Orientation.RIGHT_LEFT) {
				rlgame.startAnimation(AnimationUtility.outToLeftAnimation());
				System.gc();
			}
		} else {
			if (orientation != Orientation.RIGHT_LEFT)
				rlgame.startAnimation(AnimationUtility.inFromRightAnimation());
		}
		if (musicOn)
			new StartMusicThread().start();
	}

	private void playWinSound() {

		// Vibration is skipped only in silent ringer mode, so vibrate mode still vibrates; the
		// sound needs normal mode.
		if (GameConfig.getVibrationMode()) {
			if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
				vibrator.vibrate(100);
			}
		}
		if (GameConfig.getSoundMode()) {
			if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
				soundPool.play(sound_win, streamVolume, streamVolume, 1, 0,
						1.0F);
			}
		}
	}

	private void playMoveDown() {
		if (GameConfig.getSoundMode()) {
			if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
				soundPool.play(sound_act_down, streamVolume, streamVolume, 1,
						0, 1.0F);
			}
		}
	}

	/**
	 * A release that moved no piece gives no buzz.
	 */
	private void playMoveUP(boolean moved) {
		if (GameConfig.getVibrationMode()) {
			if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT
					&& moved) {
				vibrator.vibrate(30);
			}
		}
	}

	/**
	 * read more game item
	 * 
	 */
	protected void reviewDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The clock is paused while the exit dialog is up. Cancel, back or an outside touch
		// resumes it.
		isGamePause = true;

		builder.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				isGamePause = false;
				MobclickAgent.onEvent(GameActivity.this, "Cancel");
			}
		});

		List<MoreGameItem> allItems = MoreGame.getMoreGame(this);
		Random rand = new Random(System.currentTimeMillis());

		if (allItems != null && allItems.size() > 0) {
			// Picks one promoted game at random; its picture is read from an asset named after the
			// package.
			int index = Math.abs(rand.nextInt()) % allItems.size();
			final String packageName = allItems.get(index).PackageName;

			ResUtility r = new ResUtility(this);
			Bitmap bitmap = r.getImageFromAssetFile(packageName + ".png");

			ImageView iv = new ImageView(this);
			iv.setImageBitmap(bitmap);

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			// The image is square, sized from the screen width minus 120 and divided by density.
			// Example: 1080 pixels at density 3 gives (1080 - 120) / 3 = 320.
			params.width = (int) ((dm.widthPixels - (60 + 60)) / dm.density);
			params.height = (int) ((dm.widthPixels - (60 + 60)) / dm.density);

			iv.setLayoutParams(params);
			builder.setView(iv);

			builder.setNeutralButton(R.string.installinfo,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							BaseUtility.openMarket(packageName);
						}
					});

			builder.setMessage(getString(R.string.alertexit));
		}

		builder.setNeutralButton(R.string.review, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				BaseUtility.openMarket();
			}
		});
		builder.setMessage(getString(R.string.alertexitreview));

		builder.setIcon(R.drawable.icon);
		builder.setTitle(android.R.string.dialog_alert_title);

		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Closes the analytics timer begun in onCreate before the activity finishes.
				MobclickAgent.onEventEnd(GameActivity.this, "GameActivityTime");
				dialog.dismiss();
				File dir = getCacheDir();
				if (dir != null && dir.isDirectory())
				{
				}
				GameActivity.this.finish();
			}
		});
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// cancel, unlike dismiss, fires the OnCancelListener above, which lifts the pause.
				dialog.cancel();
			}
		});

		builder.create().show();
	}

	class StartMusicThread extends Thread {
		public void run() {
			// The activity's lock, which stopMusic takes too, makes the check and the creation one
			// step, so threads started together from onStart, onRestart, onResume and the sound
			// button leave at most one player.
			synchronized (GameActivity.this) {
				try {
					// Starts a player only when none exists.
					if (mediaPlayerMusic == null) {
						// MediaPlayer.create returns a prepared player or null. A stopped player
						// must be prepared again before start, which the next lines do.
						mediaPlayerMusic = MediaPlayer.create(GameActivity.this,
								R.raw.bg_music);
						if (mediaPlayerMusic != null) {
							mediaPlayerMusic.stop();
						}
						mediaPlayerMusic.prepare();
						mediaPlayerMusic.setLooping(true);
						mediaPlayerMusic.start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void initSounds() {
		// The SoundPool plays on the music stream with up to 100 streams at once; load returns at
		// once and loads the samples in the background.
		soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
		this.streamVolume = SoundUtility.getSoundVol(this);
		sound_win = soundPool.load(this, R.raw.win, 1);
		sound_act_down = soundPool.load(this, R.raw.sound_action_down, 1);
	}

	private void picPreview(int level) {
		ivPicPrev.bringToFront();
		ivPicPrev.setImageResource(picPuzzleIds[level - 1]);
		ivPicPrev.startAnimation(AnimationUtility.fullImageAnimation());

	}

	private ImageView ivPicPrev;
	private LinearLayout lladlayer;
	boolean isGamePause = false;
	boolean isGameOver = false;
	private JigsawView jv;
	static int GameLevel = 0;
	boolean isTask = false;

	UserScore userScore = new UserScore();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		GameConfig.initialize(this);
		setContentView(R.layout.actv);
		initFont();
		MobclickAgent.onEventBegin(this, "GameActivityTime");

		int icount = 0;
		int iRes = 0;
		// Packs the ids of x1 to xN into the front of the array, where N is the array length.
		// Resource names that do not exist are skipped, and GameLevel becomes the count found.
		// Example: with x1, x2 and x4 present and a length of 4, the array starts with those three
		// ids and GameLevel is 3.
		for (int i = 0; i < picPuzzleIds.length; i++) {
			iRes = this.getResources().getIdentifier("x" + (i + 1),
					"drawable", this.getPackageName());
			if (iRes > 0) {
				picPuzzleIds[icount++] = iRes;
			}
		}
		GameLevel = icount;
		 
		 

		try {

			if (GameInfo.getContext() == null)
				GameConfig.initialize(this);

			userScore = GameConfig.readUserScore();
			// The level passed in the launching intent applies only on a fresh start, not when the
			// activity is rebuilt from saved state.
			if (savedInstanceState == null) {
				// first opening 
				Bundle extras = getIntent().getExtras();
				if (extras != null && extras.containsKey("level")) {
					userScore.level = extras.getInt("level");
				}
			}

			lladlayer = (LinearLayout) findViewById(R.id.lladlayer);
			lladlayer.setVisibility(View.VISIBLE);
			ad = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_BANNER_ID");

			lladlayer.addView(ad);
			AdRequest adRequest = new AdRequest();
			ad.loadAd(adRequest);
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			rlgame = ((RelativeLayout) findViewById(R.id.rlMain));
			initSounds();
			musicOn = GameConfig.getSoundMode();
			initToolbarBtn();
			jv = new JigsawView(GameActivity.this);
			// The puzzle view is as wide as the screen and 100 pixels taller than that width.
			RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
					dm.widthPixels, dm.widthPixels + 100);
			jv.setLayoutParams(llp);
			jv.setOnGameListener(new JigsawView.OnGameListener() {

				public void OnMove(int moves) {
					dispLevelMove(moves);
				}

				public void OnActionUp(boolean moved) {
					playMoveUP(moved);
				}

				public void OnActionDown() {
					playMoveDown();
				}

				public void OnGameOver(int moves) {
					stopMusic();
					isGameOver = true;
					dispLevelMove(moves);
					playWinSound();
					// Raises finishLevel to the current level, which unlocks Next for it.
					if (userScore.level >= userScore.finishLevel) {
						userScore.finishLevel = userScore.level;
					}
					int score = UserScore.calScore(rows, moves, timePassed);
					userScore.addNewLevelScore(userScore.level, rows,
							moves - 1, timePassed, score);
					playCount++;
					GameConfig.setPlayCounts(playCount);
					// The score is saved at each win, and again in onStop.
					GameConfig.writeUserScore(userScore);
					RelativeLayout gameTop = (RelativeLayout) findViewById(R.id.lladmob);
					gameTop.bringToFront();

					try {
						MobclickAgent.onEvent(GameActivity.this, "Level",
								userScore.level);
						userRateDialog();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			rlgame.addView(jv);
			// Queues the first newGate on the main thread, so it runs after onCreate has returned.
			rlgame.post(new Runnable() {
				public void run() {
					newGate(userScore.level, true, Orientation.RIGHT_LEFT);
				}
			});
		} catch (Exception e) {
			Log.e(TAG, "Exception in onCreate", e);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// event.getRepeatCount() == 0 lets only the first press of a held Back key open the exit
		// dialog.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			MobclickAgent.onEvent(this, "Matrix", GameConfig.getGameMatrix());
			MobclickAgent.onEvent(this, "PlayCount", GameConfig.getPlayCounts());
			reviewDialog();
			stopMusic();
		}
		// The volume keys set this game's own sound volume through SoundUtility and return true,
		// so the key counts as handled; streamVolume is then refreshed for later plays.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			SoundUtility.setLowerSoundVol(this);
			streamVolume = SoundUtility.getSoundVol(this);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			SoundUtility.setRaiseSoundVol(this);
			streamVolume = SoundUtility.getSoundVol(this);
		} else {
			handled = false;
		}
		return handled;
	}

	private int rows = 0;
	/**
	 * Sized to the most levels GameConfig allows; onCreate fills it from the front.
	 */
	int[] picPuzzleIds = new int[GameConfig.GameLevel];
	private MediaPlayer mediaPlayerMusic;
	/**
	 * The Timer runs on its own daemon thread. Its task only sends a message, so the Handler
	 * updates the clock text on the main thread that created it.
	 */
	Timer mTimer = new Timer(true);
	TimerTask mTimerTask = new TimerTask() {
		public void run() {
			handlertimePassed.sendEmptyMessage(0);
		}
	};
	GameLogic logic;

	public void onPause() {
		isGamePause = true;
		stopMusic();
		super.onPause();
		MobclickAgent.onPause(this);

	}

	public void onRestart() {
		isGamePause = false;

		if (musicOn)
			new StartMusicThread().start();
		super.onRestart();
	}

	public void onResume() {
		// onStart has just cleared the pause; this restores a pause the player set with the
		// button.
		isGamePause = jv.isPause;
		super.onResume();
		if (musicOn)
			new StartMusicThread().start();
		MobclickAgent.onResume(this);
	}

	public void onStart() {
		isGamePause = false;
		if (musicOn)
			new StartMusicThread().start();
		super.onStart();
	}

	public void onStop() {
		stopMusic();
		// Saves progress on every stop, not only after a win.
		GameConfig.writeUserScore(userScore);
		isGamePause = true;
		super.onStop();
	}

	protected void onDestroy() {
		// Stops the tick thread and frees the loaded samples; the activity is not used after this.
		mTimer.cancel();
		soundPool.release();
		super.onDestroy();
	}

	/**
	 * newGate calls this on levels divisible by 5. The interstitial is shown in onReceiveAd once
	 * it has loaded.
	 */
	public void addInAd() {
		interstitialAd = new InterstitialAd(this, "YOUR_ADMOB_INTERSTITIAL_ID");
		interstitialAd.setAdListener(this);

		AdRequest adrequest = new AdRequest();
		interstitialAd.loadAd(adrequest);

	}

	private InterstitialAd interstitialAd;

	public void onDismissScreen(Ad arg0) {
	}

	public void onFailedToReceiveAd(Ad arg0, ErrorCode arg1) {
	}

	public void onLeaveApplication(Ad arg0) {

	}

	public void onPresentScreen(Ad arg0) {
	}

	public void onReceiveAd(Ad ad) {
		// Only the interstitial created in addInAd is shown, and only when it reports that it is
		// ready.
		if ((ad == interstitialAd) && (interstitialAd.isReady()))
			interstitialAd.show();
	}

	/**
	 * Holds the same lock as StartMusicThread; setting the field to null lets the next thread
	 * create a new player.
	 */
	public synchronized void stopMusic() {
		try {
			if (mediaPlayerMusic != null) {
				mediaPlayerMusic.stop();
				mediaPlayerMusic.release();
				mediaPlayerMusic = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
