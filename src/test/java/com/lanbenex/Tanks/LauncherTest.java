/*
 * Asks the package manager for the package's MAIN/LAUNCHER entries and builds the matching class
 * with that same intent, as a home screen would. It then idles the main looper.
 * gameActivityOpensAtLevelOne checks the fresh game screen: the level, moves and clock text, the
 * custom typefaces, an AdView in the ad layer, the board's picture, and a square grid sized by
 * level 1's difficulty. gameGalleryShowsEveryPicture checks that the gallery's adapter lists 15
 * pictures.
 */
package com.lanbenex.Tanks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Starts each launcher entry of the manifest the way the launcher does. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	private static Activity launch(String name) throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.lanbenex.Tanks");
		List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		for (ResolveInfo entry : entries)
			if (entry.activityInfo.name.endsWith(name)) {
				Activity a = Robolectric.buildActivity(
						Class.forName(entry.activityInfo.name).asSubclass(Activity.class),
						main.setClassName(entry.activityInfo.packageName, entry.activityInfo.name)).setup().get();
				shadowOf(Looper.getMainLooper()).idle();
				return a;
			}
		// Fails when no launcher entry ends with the given name.
		throw new AssertionError(name + " is no launcher entry");
	}

	@Test
	public void gameActivityOpensAtLevelOne() throws Exception {
		GameActivity a = (GameActivity) launch(".GameActivity");
		// Stops the clock so that it cannot tick between the checks.
		a.mTimer.cancel();
		assertEquals("1/15", GameActivityTest.text(a, R.id.tvAllLevs));
		assertEquals("0", GameActivityTest.text(a, R.id.tvMoveSteps));
		assertEquals("00 :00", GameActivityTest.text(a, R.id.tvTimePassed));
		for (int id : new int[] { R.id.tvAllLevs, R.id.tvMoveSteps, R.id.tvTimePassed })
			assertNotEquals(Typeface.DEFAULT, ((TextView) a.findViewById(id)).getTypeface());
		assertTrue(((ViewGroup) a.findViewById(R.id.lladlayer)).getChildAt(0) instanceof AdView);
		JigsawView board = GameActivityTest.board(a);
		Bitmap picture = GameActivityTest.field(board, "picture");
		assertEquals(0xFFC62828, picture.getPixel(1, 1)); // the colour of x1
		assertEquals(GameConfig.getDifficultySize(1), a.logic.getRows());
		assertEquals(GameConfig.getDifficultySize(1), a.logic.getCols());
	}

	@Test
	public void gameGalleryShowsEveryPicture() throws Exception {
		Activity a = launch(".GameGallery");
		assertEquals(15, ((GalleryFlow) a.findViewById(R.id.galleryView)).getAdapter().getCount());
	}
}
