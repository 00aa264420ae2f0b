/*
 * A touch listener that makes a view auto-repeat its click while held. Press clicks once and
 * schedules the repeat after initialInterval. Each repeat then reschedules itself every
 * normalInterval, until up or cancel removes it.
 */
package com.torvarel.urduphotokeyboard;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class RepeatButtonListener implements View.OnTouchListener {
	private final Handler handler = new Handler();
	private final int initialInterval;
	private final int normalInterval;
	private final View.OnClickListener clickListener;
	private View downView;

	private final Runnable repeat = new Runnable() {
		@Override
		public void run() {
			// Posts the next run before clicking, so the chain continues on its own until
			// removeCallbacks stops it.
			handler.postDelayed(this, normalInterval);
			clickListener.onClick(downView);
		}
	};

	public RepeatButtonListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
		this.initialInterval = initialInterval;
		this.normalInterval = normalInterval;
		this.clickListener = clickListener;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Clears any pending repeat, so a second press never starts two chains.
			handler.removeCallbacks(repeat);
			handler.postDelayed(repeat, initialInterval);
			downView = view;
			view.setPressed(true);
			clickListener.onClick(view);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			handler.removeCallbacks(repeat);
			view.setPressed(false);
			downView = null;
			return true;
		}
		// Other actions, such as moves, are not consumed.
		return false;
	}
}
