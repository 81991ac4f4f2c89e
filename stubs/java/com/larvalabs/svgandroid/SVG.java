/*
 * Stand-in for com.larvalabs.svgandroid.SVG of svg-android (not on the Maven repository): holds
 * the Picture that SVGParser drew.
 */
package com.larvalabs.svgandroid;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

public class SVG {

	private final Picture picture;

	SVG(Picture picture) {
		this.picture = picture;
	}

	public PictureDrawable createPictureDrawable() {
		return new PictureDrawable(picture);
	}
}
