/*
 * A wrapper over the system vibrator. getInstance builds a new object on every call, and vibrate
 * does nothing when the service is absent.
 */
package com.torvarel.urduphotokeyboard;

import android.content.Context;
import android.os.Vibrator;

public class SetVibrateCompact {
	private final Vibrator mVibrator;

	private SetVibrateCompact(Context context) {
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public static SetVibrateCompact getInstance(Context context) {
		return new SetVibrateCompact(context);
	}

	public void vibrate(long ms) {
		if (mVibrator != null) {
			mVibrator.vibrate(ms);
		}
	}
}
