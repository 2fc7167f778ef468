/*
 * Sends the user out of the app and writes level pictures to files. openMarket builds a market
 * details link for a package and starts whatever activity handles it; when none does, it logs the
 * problem instead of throwing. sendShare and SaveSDCard both decode a drawable resource through
 * writePng, which always closes the stream it is given. sendShare then offers the private
 * share.png through a chooser. SaveSDCard returns the public path, which a caller can pass to
 * MediaFileScan so the media store indexes the file.
 */
package com.lanbenex.Tanks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Market, share and save helpers. Where no Context is passed they use GameInfo.getContext().
 */
public class BaseUtility {

	private static final String TAG = "BaseUtility";
	private static final String SHARE_FILE = "share.png";

	public static void openMarket() {
		openMarket(GameInfo.getContext().getPackageName());
	}

	public static void openMarket(String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + packageName));
		// Starting an activity from a context that is not an activity needs
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			GameInfo.getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "no market app", e);
		}
	}

	/**
	 * Writes the picture to a file other apps can read and offers it to them through a chooser.
	 */
	@SuppressWarnings("deprecation")
	public static void sendShare(int resId) {
		Context context = GameInfo.getContext();
		try {
			// Every share overwrites the same file. If the write fails, the method returns before
			// any chooser is started.
			writePng(context, resId,
					context.openFileOutput(SHARE_FILE, Context.MODE_WORLD_READABLE));
		} catch (IOException e) {
			Log.e(TAG, "when try to share", e);
			return;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("image/png");
		send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(context.getFileStreamPath(SHARE_FILE)));
		Intent chooser = Intent.createChooser(send, null);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

	/**
	 * Writes the picture as a PNG in the external Pictures folder. Returns its path, or null when
	 * storage is not mounted or the write fails.
	 */
	public static String SaveSDCard(int resId, Context context) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return null;
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// The file takes the resource's entry name, so resource x2 is saved as x2.png and a later
		// save of it replaces the earlier one.
		File file = new File(dir, context.getResources().getResourceEntryName(resId) + ".png");
		try {
			// The result of mkdirs is not checked. If the folder is missing, FileOutputStream
			// throws and the method returns null.
			dir.mkdirs();
			writePng(context, resId, new FileOutputStream(file));
			return file.getPath();
		} catch (IOException e) {
			Log.e(TAG, "when try to save picture", e);
			return null;
		}
	}

	public static void MediaFileScan(Context context, String path) {
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.fromFile(new File(path))));
	}

	/**
	 * out is closed even when decoding or compressing throws. The quality of 100 has no effect on
	 * PNG, which is lossless.
	 */
	private static void writePng(Context context, int resId, OutputStream out) throws IOException {
		try {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
