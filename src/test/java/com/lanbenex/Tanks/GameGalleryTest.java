/*
 * Checks GameGallery's buttons against the second picture, which setup selects before each test.
 * Each test clicks a button, idles the main looper and inspects what was recorded: the wallpaper
 * bitmap, the started chooser or market intent, toasts, the saved file and the media-scan
 * broadcast. The pixel at (1, 1) is compared with SECOND_PICTURE_COLOUR to show that the selected
 * picture, and not another, was used.
 */
package com.lanbenex.Tanks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GameGalleryTest {

	/**
	 * The colour expected at pixel (1, 1) of x2, the second picture.
	 */
	private static final int SECOND_PICTURE_COLOUR = 0xFFAD1457;
	private GameGallery gallery;

	@Before
	public void selectTheSecondPicture() {
		gallery = Robolectric.buildActivity(GameGallery.class).setup().get();
		((GalleryFlow) gallery.findViewById(R.id.galleryView)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		gallery.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void setWallpaperUsesTheSelectedPicture() {
		click(R.id.ibSetWP);
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(SECOND_PICTURE_COLOUR, wallpaper.getPixel(1, 1));
		assertEquals(gallery.getString(R.string.alertsetwallpapersecc), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOffersTheSelectedPictureFile() {
		click(R.id.ibShare);
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", send.getType());
		Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(SECOND_PICTURE_COLOUR, BitmapFactory.decodeFile(file.getPath()).getPixel(1, 1));
	}

	@Test
	public void rateOpensThisAppsMarketPage() {
		click(R.id.ibRate);
		assertEquals("market://details?id=com.lanbenex.Tanks",
				shadowOf(gallery).getNextStartedActivity().getDataString());
	}

	@Test
	public void saveWritesThePictureOrSaysItFailed() {
		// External storage is not reported as mounted at first, so the first save shows savefail.
		// Mounting it lets the second save write the file.
		click(R.id.ibSave);
		assertEquals(gallery.getString(R.string.savefail), ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(R.id.ibSave);
		// Removes the saveOK text around its {sdcardfn} placeholder from the toast, leaving only
		// the path.
		String path = ShadowToast.getTextOfLatestToast().replace(
				gallery.getString(R.string.saveOK).replace("{sdcardfn}", ""), "");
		assertTrue(path.endsWith("x2.png"));
		assertEquals(SECOND_PICTURE_COLOUR, BitmapFactory.decodeFile(path).getPixel(1, 1));
		// The first recorded broadcast must be the scan of the saved file.
		Intent scan = shadowOf(gallery.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(new File(path)), scan.getData());
	}
}
