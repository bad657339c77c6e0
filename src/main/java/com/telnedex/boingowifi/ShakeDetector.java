/*
 * Detects a sustained shake from accelerometer readings and reports it to one listener. A single
 * shared instance registers a sensor listener in start(), and each reading is compared with the
 * one before it. Two or more axes changing past the threshold begin a shake. A later reading with
 * at least one such axis, once the duration threshold has passed, fires onShake() and resets. A
 * reading with none cancels the shake. start() must run before readings arrive, since it sets the
 * listener and thresholds the callback reads.
 */
package com.telnedex.boingowifi;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector {
	public interface OnShakeListener {
		public void onShake();
	}

	/**
	 * Change in one axis between two consecutive readings, in the accelerometer's units, above
	 * which that axis counts as accelerated.
	 */
	private static final float SHAKE_ACCEL_THRESHOLD = 1.5f;
	/**
	 * Compared against milliseconds in isShakenLongEnough(), so a shake must last strictly longer
	 * than this.
	 */
	private static final long SHAKE_DURATION_THRESHOLD = 5000; // 5 seconds

	private float mXPreviousAccel;
	private float mYPreviousAccel;
	private float mZPreviousAccel;
	private float mXAccel;
	private float mYAccel;
	private float mZAccel;

	private OnShakeListener mListener;
	private SensorEventListener mSensorListener = new SensorEventListener() {
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			// Intentionally blank, we don't care about accuracy changes.
		}

		// A shake is not started by a reading with only one accelerated axis. While a shake is in
		// progress, readings with one or more accelerated axes before the duration has passed
		// leave the state unchanged.
		public void onSensorChanged(SensorEvent event) {
			updateState(event.values[0], event.values[1], event.values[2]);

			final int accelAxes = acceleratedAxisCount();

			if (!mShakeInitiated && accelAxes >= 2) {
				mShakeInitiated = true;
				mShakeInitiationTime = System.nanoTime();
				MiscUtils
				.traceLogMessage("ShakeDetector.onSensorChanged() - Shake initiated.");
			} else if (mShakeInitiated && accelAxes >= 1
					&& isShakenLongEnough()) {
				MiscUtils
				.traceLogMessage("ShakeDetector.onSensorChanged() - Shake detected.");
				mListener.onShake();
				mShakeInitiated = false;
				mShakeInitiationTime = 0L;
			} else if (mShakeInitiated && accelAxes <= 0) {
				MiscUtils
				.traceLogMessage("ShakeDetector.onSensorChanged() - Shake stopped.");
				mShakeInitiated = false;
				mShakeInitiationTime = 0L;
			}
		}
	};

	private float mShakeAccelThreshold;
	private long mShakeDurationThreshold;

	/**
	 * Lets the first reading seed the previous values with itself, so the first comparison gives
	 * zero change instead of a jump from the initial zero fields.
	 */
	private boolean mFirstUpdate = true;
	private boolean mShakeInitiated = false;
	private long mShakeInitiationTime = 0L;

	private ShakeDetector() {
	}

	/**
	 * Counts axes whose change since the last reading exceeds mShakeAccelThreshold, from 0 to 3.
	 * With threshold 1.5, previous (0, 9.8, 0) and current (2, 9.8, -2), dX = 2 and dZ = 2 exceed
	 * it and dY = 0 does not, giving 2.
	 */
	private int acceleratedAxisCount() {
		final float dX = Math.abs(mXPreviousAccel - mXAccel);
		final float dY = Math.abs(mYPreviousAccel - mYAccel);
		final float dZ = Math.abs(mZPreviousAccel - mZAccel);

		int numAccelAxes = 0;

		if (dX > mShakeAccelThreshold) {
			numAccelAxes++;
		}
		if (dY > mShakeAccelThreshold) {
			numAccelAxes++;
		}
		if (dZ > mShakeAccelThreshold) {
			numAccelAxes++;
		}

		return numAccelAxes;
	}

	/**
	 * The holder class is initialised only on the first instance() call, and the JVM's class
	 * initialisation makes that creation happen once even across threads.
	 */
	private static class SingletonHolder {
		private final static ShakeDetector INSTANCE = new ShakeDetector();

		public static ShakeDetector instance() {
			return INSTANCE;
		}
	}

	public static ShakeDetector instance() {
		return SingletonHolder.instance();
	}

	private boolean isShakenLongEnough() {
		// Nanoseconds divided by 1,000,000 give milliseconds. For example, 5,200,000,000 ns
		// elapsed gives 5200 ms, which beats 5000.
		final long shakeDurationMs = (System.nanoTime() - mShakeInitiationTime) / 1000000;

		return (shakeDurationMs > mShakeDurationThreshold);
	}

	/**
	 * Moves the current reading into the previous fields before storing the new one, so
	 * acceleratedAxisCount() always compares the two latest readings.
	 */
	private void updateState(float x, float y, float z) {
		if (mFirstUpdate) {
			mXPreviousAccel = x;
			mYPreviousAccel = y;
			mZPreviousAccel = z;
			mFirstUpdate = false;
		} else {
			mXPreviousAccel = mXAccel;
			mYPreviousAccel = mYAccel;
			mZPreviousAccel = mZAccel;
		}

		mXAccel = x;
		mYAccel = y;
		mZAccel = z;
	}

	public void start(Context context, OnShakeListener listener) {
		start(context, listener, SHAKE_ACCEL_THRESHOLD,
				SHAKE_DURATION_THRESHOLD);
	}

	/**
	 * Stores the listener and thresholds before registering, so the first callback already sees
	 * them. Readings arrive at the UI sensor rate. Any exception from registration is logged and
	 * swallowed, which leaves the detector with no readings.
	 */
	public void start(Context context, OnShakeListener listener,
			float shakeAccelThreshold, long shakeDurationThresholdMs) {
		mListener = listener;
		mShakeAccelThreshold = shakeAccelThreshold;
		mShakeDurationThreshold = shakeDurationThresholdMs;

		SensorManager sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);

		if (sensorManager == null) {
			MiscUtils.traceLogMessage("ShakeDetector.start() - "
					+ "No sensors/acceleromter!");
		} else {
			try {
				sensorManager.registerListener(mSensorListener,
						sensorManager
						.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_UI);
				MiscUtils.traceLogMessage("ShakeDetector.start() - Started.");
			} catch (Exception e) {
				MiscUtils
				.traceLogMessage("ShakeDetector.start() - Registration "
						+ "failed, likely no accelerometer!");
			}
		}
	}

	/**
	 * Unregisters the same listener object that start() registered. The shake state and
	 * mFirstUpdate are not reset here.
	 */
	public void stop(Context context) {
		SensorManager sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);

		if (sensorManager == null) {
			MiscUtils.traceLogMessage("ShakeDetector.stop() - "
					+ "No sensors/acceleromter!");
		} else {
			sensorManager.unregisterListener(mSensorListener,
					sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
			MiscUtils.traceLogMessage("ShakeDetector.stop() - Stopped.");
		}
	}
}
