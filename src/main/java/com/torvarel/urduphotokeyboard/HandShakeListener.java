/*
 * Callbacks for every accelerometer reading, and for readings strong enough to count as a shake.
 */
package com.torvarel.urduphotokeyboard;

public interface HandShakeListener {
	void onAccelerationChanged(float x, float y, float z);

	void onShake(float force);
}
