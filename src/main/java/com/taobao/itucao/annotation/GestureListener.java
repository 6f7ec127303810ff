/*
 * Turns raw touches on a view into a single upward-fling callback. onTouch feeds every event to a
 * GestureDetector that has this object as its listener, and onFling decides whether the fling was
 * an upward swipe before calling the subclass's flingUp.
 */
package com.taobao.itucao.annotation;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 
 * GestureListener
 * 
 *         描述： </p> 触摸监听 识别手势，向上快速滑动时回调flingUp()
 */
public abstract class GestureListener extends GestureDetector.SimpleOnGestureListener implements
		View.OnTouchListener {

	/**
	 * 向上滑动的最小距离(dp)
	 */
	private static final int MIN_DISTANCE = 50;

	private final Context context;
	private final GestureDetector detector;

	public GestureListener(Context context) {
		this.context = context;
		this.detector = new GestureDetector(context, this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Positive when the finger moved up. With MIN_DISTANCE 50 and density 2, the swipe must
		// cover more than 100 pixels, and vertical speed must beat horizontal speed. A null start
		// event gives distance 0, so nothing fires.
		float distance = e1 == null ? 0 : e1.getRawY() - e2.getRawY();
		if (distance > MIN_DISTANCE * context.getResources().getDisplayMetrics().density
				&& Math.abs(velocityY) > Math.abs(velocityX)) {
			flingUp();
			return true;
		}
		return false;
	}

	/**
	 * 向上快速滑动
	 */
	protected abstract void flingUp();
}
