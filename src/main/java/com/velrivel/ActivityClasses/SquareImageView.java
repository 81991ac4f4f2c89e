/*
 * Sizes an ImageView as a square whose side is the width from normal measurement, whatever height
 * the layout offers.
 */
package com.velrivel.ActivityClasses;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Example: a 320-pixel width from the super pass gives a 320 by 320 view.
		int height = getMeasuredWidth();
		setMeasuredDimension(getMeasuredWidth(), height);
	}
}
