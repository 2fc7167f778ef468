/*
 * A title-less dialog whose whole content is one ImageView. The view adjusts its bounds to keep
 * the image's proportions, and clicking the image dismisses the dialog.
 */
package com.lanbenex.Tanks;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * Shows a level's picture whole; a tap on it closes the dialog.
 */
public class ViewPicDialog extends Dialog {

	private final ImageView image;

	public ViewPicDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		image = new ImageView(context);
		image.setAdjustViewBounds(true);
		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(image);
	}

	public void setImageResource(int resId) {
		image.setImageResource(resId);
	}
}
