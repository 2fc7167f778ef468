/*
 * Decodes asset files into bitmaps using the context given at construction.
 */
package com.lanbenex.Tanks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads images from the app's assets.
 */
public class ResUtility {

	private final Context context;

	public ResUtility(Context context) {
		this.context = context;
	}

	/** Null when the assets hold no such file. */
	public Bitmap getImageFromAssetFile(String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// Any IOException gives null, not only a missing file.
			return null;
		}
	}
}
