// Host gap: Robolectric 4.18.1's wallpaper shadow names this API 36 class, absent from android-all 15.
package android.app.wallpaper;

/**
 * Has no members, so the tests never call into it.
 */
public final class WallpaperDescription {
}
