/*
 * Reads moregames.txt from the assets line by line as UTF-8, trims each line, skips blank ones and
 * wraps each package name in a MoreGameItem. A missing or unreadable file is logged. The method
 * then returns whatever items were read before the failure, possibly none, and never null.
 */
package com.lanbenex.Tanks;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The other games offered in the exit dialog: the assets' moregames.txt, one package name a
 * line. Each has a picture named after it in the assets.
 */
public class MoreGame {

	private static final String LIST_FILE = "moregames.txt";

	public static List<MoreGameItem> getMoreGame(Context context) {
		List<MoreGameItem> items = new ArrayList<MoreGameItem>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(LIST_FILE), "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				if (line.trim().length() > 0) {
					MoreGameItem item = new MoreGameItem();
					item.PackageName = line.trim();
					items.add(item);
				}
			}
			reader.close();
		} catch (IOException e) {
			Log.e("MoreGame", "when try to read " + LIST_FILE, e);
		}
		return items;
	}
}
