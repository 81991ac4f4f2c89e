package com.velrivel.ActivityClasses.ActivityClasses;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that lets the user over-pull its top or bottom by up to 200 dp, like BounceListView.
 */
public class BounceScrollView extends ScrollView {
	/**
	 * our overscroll distance in dp, scaled by the screen density.
	 */
	private static final int MAX_Y_OVERSCROLL_DISTANCE = 200;
	private int mMaxYOverscrollDistance;

	public BounceScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMaxYOverscrollDistance = (int) (context.getResources().getDisplayMetrics().density * MAX_Y_OVERSCROLL_DISTANCE);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, mMaxYOverscrollDistance, isTouchEvent);
	}
}
