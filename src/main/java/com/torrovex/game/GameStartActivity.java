/*
 * Plays a bundled start video and, when it completes, opens GameActivity and closes itself. While
 * the activity is resumed it listens to the accelerometer and orientation sensors, and it
 * unregisters them on pause. Once the video has finished, an accelerometer tilt matching fixed
 * thresholds unregisters the listener and calls the base onStop. A countdown helper shows
 * two-digit seconds on a label that starts hidden.
 */
package com.torrovex.game;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.torrovex.common.Session;

public class GameStartActivity extends BaseActivity implements
		SensorEventListener {
	private CountDownTimer countDownTimer;
	private long totalTimeCountInMilliseconds;
	/**
	 * The blink threshold of 30 s is set above the 5 s total, so every tick of the countdown takes
	 * the blink branch.
	 */
	private long timeBlinkInMilliseconds;
	private boolean blink;
	private TextView textViewShowTime;
	boolean isTimerOver = false;
	final Context context = this;
	private SensorManager sensorManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Session app = (Session) context.getApplicationContext();
		app.setContext(this);
		try {
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			setContentView(R.layout.activity_gamestart);
			textViewShowTime = (TextView) findViewById(R.id.tvTimeCount);
			textViewShowTime.setVisibility(View.INVISIBLE);
			setTimer();
			VideoView videoHolder = (VideoView) findViewById(R.id.mystartvideoview);
			Uri video = Uri.parse("android.resource://" + getPackageName() + "/"
					+ R.raw.start);
			videoHolder.setVideoURI(video);
			videoHolder
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							// The flag is raised only here, so the tilt check in onSensorChanged
							// cannot fire before the video completes.
							isTimerOver = true;
							Intent intentobj = new Intent(
									GameStartActivity.this, GameActivity.class);
							startActivity(intentobj);
							finish();
						}
					});
			videoHolder.start();
		} catch (Exception ex) {

		}
	}

	private void setTimer() {
		totalTimeCountInMilliseconds = 5 * 1000;
		timeBlinkInMilliseconds = 30 * 1000;
	}

	private void startTimer() {
		// Ticks every 500 ms. Example: at 4500 ms left, seconds is 4 and the label shows "04".
		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {
			@Override
			public void onTick(long leftTimeInMilliseconds) {
				long seconds = leftTimeInMilliseconds / 1000;

				if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
					textViewShowTime.setTextAppearance(getApplicationContext(),
							R.style.blinkText);
					if (blink) {
						textViewShowTime.setVisibility(View.INVISIBLE);
					} else {
						textViewShowTime.setVisibility(View.INVISIBLE);
					}
					blink = !blink;
				}
				textViewShowTime.setText(String
						.format("%02d", seconds % 60));
			}

			@Override
			public void onFinish() {
				// The label becomes visible only when the countdown ends.
				textViewShowTime.setVisibility(View.VISIBLE);
				countDownTimer.cancel();

			}
		}.start();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		synchronized (this) {
			// Orientation events are also delivered because of the second registration in
			// onResume, but they are ignored here.
			if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				float X = sensorEvent.values[0];
				float Y = sensorEvent.values[1];
				float Z = sensorEvent.values[2];
				// Requires X above 7, negative Y and Z strictly between -6 and 6, all at once.
				// Example: (8.5, -1.2, 2.0) matches, while (8.5, 0.5, 2.0) does not.
				if (X > 7 && Y < 0 && Z < 6 && Z > -6 && isTimerOver) {
					sensorManager.unregisterListener(this);
					super.onStop();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both listeners are registered on every resume, and onPause removes all of them.
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_NORMAL);

	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

}
