/*
 * Reads and steps the volume of the music stream, fetching the AudioManager fresh from the given
 * context on each call. The raise and lower calls move the volume one step and show the system's
 * volume panel.
 */
package com.lanbenex.Tanks;

import android.content.Context;
import android.media.AudioManager;

/**
 * The volume of the music stream, which the game's sounds play on.
 */
public class SoundUtility {

	private static AudioManager audio(Context context) {
		return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public static int getSoundVol(Context context) {
		return audio(context).getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public static void setLowerSoundVol(Context context) {
		audio(context).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
				AudioManager.FLAG_SHOW_UI);
	}

	public static void setRaiseSoundVol(Context context) {
		audio(context).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
				AudioManager.FLAG_SHOW_UI);
	}
}
