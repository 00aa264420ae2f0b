/*
 * Turns accelerometer readings into shake callbacks, using static state shared by every caller.
 * isSupported must run first, because it stores the Context that startListening later uses to
 * reach the sensor service. Each reading goes to the one current HandShakeListener, and is also
 * reported as a shake when its total acceleration, measured in g, reaches SHAKE_FORCE.
 */
package com.torvarel.urduphotokeyboard;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class HandShakeEventManager {
	/** Shake when the acceleration reaches this many g. */
	private static final float SHAKE_FORCE = 2.5f;

	private static Context context;
	private static SensorManager sensorManager;
	private static HandShakeListener listener;
	private static boolean running;

	private static final SensorEventListener sensorEventListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			listener.onAccelerationChanged(x, y, z);
			// Example: at rest the magnitude is about 9.81 m/s², so force is about 1. Reaching 2.5
			// needs a combined magnitude of about 24.5 m/s².
			float force = (float) Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
			if (force >= SHAKE_FORCE) {
				listener.onShake(force);
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public static boolean isSupported(Context ctx) {
		context = ctx;
		SensorManager sm = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
		return sm != null && sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
	}

	public static boolean isListening() {
		return running;
	}

	public static void startListening(HandShakeListener shakeListener) {
		// Unregisters any earlier registration first, so calling this twice never leaves two
		// registrations.
		stopListening();
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		listener = shakeListener;
		// running holds registerListener's result, so it stays false when the sensor could not be
		// registered.
		running = sensorManager.registerListener(sensorEventListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
	}

	public static void stopListening() {
		running = false;
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorEventListener);
		}
	}
}
