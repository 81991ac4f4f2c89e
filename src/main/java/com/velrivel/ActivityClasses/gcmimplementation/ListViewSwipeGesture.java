package com.velrivel.ActivityClasses.gcmimplementation;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Swipe-to-dismiss touch listener for a ListView. A row dragged sideways past half its width is
 * swiped out: FullSwipeListView, then (with SwipeType Dismiss) onDismiss for that position. A
 * shorter drag springs back and reports HalfSwipeListView. A tap reports OnClickListView.
 */
public class ListViewSwipeGesture implements View.OnTouchListener {

	/**
	 * SwipeType value: a full swipe removes the row through onDismiss.
	 */
	public static final int Dismiss = 1;
	public int SwipeType = Dismiss;

	public interface TouchCallbacks {
		void FullSwipeListView(int position);

		void HalfSwipeListView(int position);

		void LoadDataForScroll(int count);

		void onDismiss(ListView listView, int[] reverseSortedPositions);

		void OnClickListView(int position);
	}

	ListView listView;
	TouchCallbacks callbacks;
	Activity activity;
	private int touchSlop;
	private long animationTime;
	private float downX, downY;
	private View downView;
	private int downPosition = ListView.INVALID_POSITION;
	private boolean swiping = false;
	private boolean moved = false;

	public ListViewSwipeGesture(ListView listView, TouchCallbacks callbacks, Activity activity) {
		this.listView = listView;
		this.callbacks = callbacks;
		this.activity = activity;
		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
		animationTime = activity.getResources().getInteger(android.R.integer.config_shortAnimTime);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: {
			downView = null;
			downPosition = ListView.INVALID_POSITION;
			swiping = false;
			moved = false;
			// Finds the row under the finger.
			Rect rect = new Rect();
			int x = (int) event.getX();
			int y = (int) event.getY();
			for (int i = 0; i < listView.getChildCount(); i++) {
				View child = listView.getChildAt(i);
				child.getHitRect(rect);
				if (rect.contains(x, y)) {
					downView = child;
					downPosition = listView.getPositionForView(child);
					break;
				}
			}
			downX = event.getX();
			downY = event.getY();
			return false;
		}
		case MotionEvent.ACTION_MOVE: {
			if (downView == null) {
				return false;
			}
			float deltaX = event.getX() - downX;
			float deltaY = event.getY() - downY;
			if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) {
				moved = true;
			}
			// A sideways drag takes the gesture from the list, which then stops scrolling.
			if (!swiping && Math.abs(deltaX) > touchSlop && Math.abs(deltaX) > Math.abs(deltaY)) {
				swiping = true;
				listView.requestDisallowInterceptTouchEvent(true);
				MotionEvent cancelEvent = MotionEvent.obtain(event);
				cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
				listView.onTouchEvent(cancelEvent);
				cancelEvent.recycle();
			}
			if (swiping) {
				downView.setTranslationX(deltaX);
				downView.setAlpha(Math.max(0f, 1f - Math.abs(deltaX) / downView.getWidth()));
				return true;
			}
			return false;
		}
		case MotionEvent.ACTION_UP: {
			if (downView == null || downPosition == ListView.INVALID_POSITION) {
				return false;
			}
			final View view = downView;
			final int position = downPosition;
			downView = null;
			if (swiping) {
				swiping = false;
				float deltaX = event.getX() - downX;
				if (Math.abs(deltaX) > view.getWidth() / 2) {
					callbacks.FullSwipeListView(position);
					view.animate().translationX(deltaX > 0 ? view.getWidth() : -view.getWidth()).alpha(0)
							.setDuration(animationTime).withEndAction(new Runnable() {
								@Override
								public void run() {
									// The row view is recycled by the list, so it is put back
									// before the item goes.
									view.setTranslationX(0);
									view.setAlpha(1f);
									if (SwipeType == Dismiss) {
										callbacks.onDismiss(listView, new int[] { position });
									}
								}
							});
				} else {
					view.animate().translationX(0).alpha(1f).setDuration(animationTime);
					callbacks.HalfSwipeListView(position);
				}
				return true;
			}
			if (!moved) {
				callbacks.OnClickListView(position);
			}
			return false;
		}
		case MotionEvent.ACTION_CANCEL: {
			if (downView != null && swiping) {
				downView.animate().translationX(0).alpha(1f).setDuration(animationTime);
			}
			downView = null;
			swiping = false;
			return false;
		}
		}
		return false;
	}
}
