/*
 * A Gallery that adds nothing, with the constructor that layout inflation needs.
 */
package com.lanbenex.Tanks;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The picture gallery of layout galleryview.
 */
public class GalleryFlow extends Gallery {

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
