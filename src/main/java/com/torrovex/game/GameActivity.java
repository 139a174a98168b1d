/*
 * Runs one timed round of a phone-on-forehead guessing game, driven by the front camera and the
 * accelerometer. An intro video plays first, and when it ends the camera preview is attached and
 * sensor readings start to count. The first upright reading starts a 45-second CustomTimer, the
 * elapsed-time runnable and video recording, and shows a question from a shuffled order. A reading
 * with Z above 8.5 counts a pass and one with Z below -8.5 counts a correct answer; each closes
 * the current subtitle section at the running Timestamp, and the next upright reading shows the
 * next question. When the countdown ends or the activity pauses, the recorder, camera, sensors and
 * clock stop, the sections are written beside the video, and the scores and video path go to
 * GameOver.
 */
package com.torrovex.game;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.torrovex.common.GenerateSubtitlePlay;
import com.torrovex.common.OreoLogger;
import com.torrovex.common.Session;

import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameActivity extends Activity implements SensorEventListener {
	/**
	 * The round's countdown. It is built in onCreate but only started on the first upright
	 * reading, so the intro and setup do not use up round time.
	 */
	CustomTimer myTimer;
	private CountDownTimer countDownGame;
	private long timeBlinkInMilliseconds;
	private long totalTimeCountInMilliseconds;
	private boolean blink;

	private Camera mCamera;
	private CameraPreview mPreview1;
	private MediaRecorder mMediaRecorder;
	private SurfaceView mHolder;
	/**
	 * Counts of passed and correctly answered questions. They only change while recording has
	 * started and a question is on screen, and they are sent to GameOver.
	 */
	int pass = 0;
	int correct = 0;
	String[] names = null;
	MediaPlayer mp;
	/**
	 * Stays true until the first upright reading has shown the first question and started the
	 * countdown and clock.
	 */
	boolean firsttime = true;
	/**
	 * Set only once prepareVideoRecorder succeeds and recording starts. Until then, answer tilts
	 * are ignored.
	 */
	boolean started = false;
	/**
	 * True while a question is shown and waiting for an answer. A pass or correct clears it, and
	 * the next upright reading brings the next question and sets it again.
	 */
	boolean quesChangd = false;
	/**
	 * Set when the intro video completes. onSensorChanged ignores every reading until then.
	 */
	boolean isTimerOver = false;
	/**
	 * Elapsed round time as hh:mm:ss.mmm, refreshed by updateTimerThread and used as the start and
	 * end of each subtitle section.
	 */
	String Timestamp;
	/**
	 * Closed subtitle sections in the order they ended, written out by saveSubtitles.
	 * objFileEntity is the section still open.
	 */
	List<FileEntity> lsFileEntity = new ArrayList<FileEntity>();
	FileEntity objFileEntity = null;
	float[] mGravity;
	/**
	 * Path of the recorded video, set by getOutputMediaFile. The subtitle paths are derived from
	 * it by replacing ".mp4".
	 */
	static String FileLoc;
	static File mediaFile;
	ProgressDialog ProgressD;
	/**
	 * Incremented just before each section is added, so the first closed section is numbered 1.
	 */
	int section = 0;
	/**
	 * Index of the front camera that was opened, used to pick its CamcorderProfile.
	 */
	static int CameraId = 0;
	int Total = 0;
	private long startTime = 0L;
	int shuffleId = 0;
	ArrayList<Integer> number;
	/**
	 * Question indices in shuffled order; shuffleId is the next position to read.
	 */
	int[] arr;

	long timeInMilliseconds = 0L;
	long timeSwapBuff = 0L;
	long updatedTime = 0L;
	private boolean isRecording = false;
	private static final String TAG = "";
	ImageView mTapScreenTextAnimImgView;
	final int mTapScreenTextAnimDuration = 25;
	final int mTapScreenTextAnimBreak = 0;
	Random r;
	TextView textview;
	RelativeLayout relGamestStartLayout, relcorrectlayout, relpasslayout,
			relgamelayout, relTimeUp;
	private SensorManager sensorManager = null;
	TextView Questions, TimeCount;
	TextView Passans;
	TextView Correctans;
	boolean waitCorrect = false;
	boolean waitPass = false;
	boolean waitQues = false;
	static Context contextApp;

	int MaxQuesCount = 0;
	int MinQuesCount = 0;
	final Context context = this;
	private Handler customHandler;

	private TextView textViewShowTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		contextApp = this.getApplicationContext();
		// Opens the camera and builds its preview view before the layout work. The view itself is
		// only added to the screen when the intro video completes.
		this.cameraInitialize();
		Typeface typeFace = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/arial.ttf");
		ProgressD = new ProgressDialog(this);
		ProgressD.setMessage(getResources().getString(
				R.string.global_placeohhead));
		ProgressD.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
		ProgressD.setCancelable(false);

		Session app = (Session) context.getApplicationContext();
		app.setContext(this);
		app.setscoresupdated(false);
		names = app.getQuestions();
		MaxQuesCount = names.length;
		try {
			relgamelayout = (RelativeLayout) findViewById(R.id.gameLayout);
			relcorrectlayout = (RelativeLayout) findViewById(R.id.gameCorrect);
			relpasslayout = (RelativeLayout) findViewById(R.id.gamePass);
			relTimeUp = (RelativeLayout) findViewById(R.id.gameTimeup);
			relGamestStartLayout = (RelativeLayout) findViewById(R.id.gameStartLayout);

			if (app.getLangType() == 1) {
				relpasslayout.setBackgroundResource(R.drawable.pass_ar);
				relcorrectlayout.setBackgroundResource(R.drawable.correct_ar);
			}

			// Fills arr with 0..n-1 and shuffles it. For example, 4 questions give [0,1,2,3],
			// which becomes some order such as [2,0,3,1].
			number = new ArrayList<Integer>();
			arr = new int[(MaxQuesCount)];
			for (int i = 0; i < arr.length; i++) {
				arr[i] = i;
			}

			arr = ShuffleArray(arr);

			VideoView videoHolder = (VideoView) findViewById(R.id.mystartvideoview);

			if (app.getLangType() == 1) {
				Uri video = Uri.parse("android.resource://" + getPackageName()
						+ "/" + R.raw.start_ar);
				videoHolder.setVideoURI(video);
			} else {
				Uri video = Uri.parse("android.resource://" + getPackageName()
						+ "/" + R.raw.start);
				videoHolder.setVideoURI(video);
			}
			// The isTimerOver check keeps the preview from being added twice. The spinner stays up
			// until onSensorChanged starts recording or fails to.
			videoHolder
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							if (isTimerOver == false) {
								FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
								preview.addView(mPreview1);
								isTimerOver = true;
								ProgressD.show();
							}
						}
					});
			videoHolder.start();
		} catch (Exception e) {

		}

		customHandler = new Handler();
		sensorManager = (SensorManager) this
				.getSystemService(Context.SENSOR_SERVICE);
		textview = (TextView) this.findViewById(R.id.Display);
		Questions = (TextView) this.findViewById(R.id.Ques);
		Questions.setTypeface(typeFace);
		TimeCount = (TextView) this.findViewById(R.id.gmTimeCount);
		TimeCount.setTypeface(typeFace);

		// 45000 ms in total, with one tick per second.
		myTimer = new CustomTimer(45000, 1000);

	}

	/**
	 * Fisher–Yates shuffle done in place, and the same array is returned. Going from the last
	 * index down to 1, each slot i is swapped with a random slot in 0..i; for length 3, i=2 picks
	 * from 0..2 and then i=1 picks from 0..1.
	 */
	private int[] ShuffleArray(int[] array) {
		int index, temp;
		Random random = new Random();
		for (int i = array.length - 1; i > 0; i--) {
			index = random.nextInt(i + 1);
			temp = array[index];
			array[index] = array[i];
			array[i] = temp;
		}
		return array;
	}

	/**
	 * Returns the question indices in shuffled order and wraps to the start after the last one.
	 * With 3 questions, the fourth call returns arr[0] again.
	 */
	public int getNextQuestionId() {
		int nextQuestionId;
		if (shuffleId >= MaxQuesCount) {
			shuffleId = 0;
		}
		nextQuestionId = arr[shuffleId];
		shuffleId++;
		return nextQuestionId;
	}

	/**
	 * Ends the round on finish by stopping media, sensors and the clock and then opening GameOver
	 * one second later. Each tick updates the seconds display.
	 */
	public class CustomTimer extends CountDownTimer {
		public CustomTimer(long totalCount, long secondsInterval) {
			super(totalCount, secondsInterval);
		}

		@Override
		public void onFinish() {
			relgamelayout.setVisibility(View.INVISIBLE);
			relpasslayout.setVisibility(View.INVISIBLE);
			relcorrectlayout.setVisibility(View.INVISIBLE);
			relTimeUp.setVisibility(View.VISIBLE);
			relTimeUp.startAnimation(AnimationUtils.loadAnimation(
					GameActivity.this, R.anim.pull_in_from_left));
			stopPlaying();
			if (mMediaRecorder != null) {
				mMediaRecorder.stop();
			}
			releaseMediaRecorder();
			if (mCamera != null) {
				mCamera.release();
			}

			isRecording = false;
			sensorManager.unregisterListener(GameActivity.this);
			customHandler.removeCallbacks(updateTimerThread);

			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(GameActivity.this,
							GameOver.class);
					intent.putExtra("Pass", pass);
					intent.putExtra("Loc", FileLoc);
					intent.putExtra("Correct", correct);
					intent.putExtra("TotalCount", names.length);
					startActivity(intent);
					finish();

				}
			}, 1000);

		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (millisUntilFinished < timeBlinkInMilliseconds) {
				TimeCount.setTextAppearance(getApplicationContext(),
						R.style.blinkText);
				if (blink) {
					TimeCount.setVisibility(View.VISIBLE);
				} else {
					TimeCount.setVisibility(View.INVISIBLE);

				}
				blink = !blink; // toggle

			}
			// Shows the whole seconds left, modulo 60. For example, 44999 ms shows "44" and 9000
			// ms shows "09".
			TimeCount.setText(String.format("%02d", millisUntilFinished / 1000 % 60));
		}
	}

	public void cameraInitialize() {

		// Create an instance of Camera
		mCamera = getCameraInstance();

		// Create our Preview view and set it as the content of our activity.
		mPreview1 = new CameraPreview(this, mCamera);

	}

	/**
	 * Scans the cameras in index order and opens the first front-facing one that succeeds, storing
	 * its index in CameraId. A failed open is logged and toasted through contextApp, and the scan
	 * moves on. It returns null when no front camera opens.
	 */
	public static Camera getCameraInstance() {
		Camera c = null;
		try {
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			int cameraCount = Camera.getNumberOfCameras();
			for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
				Camera.getCameraInfo(camIdx, cameraInfo);
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					try {
						c = Camera.open(camIdx);
						CameraId = camIdx;
						return c;
					} catch (Exception e) {
						OreoLogger.e("Camera failed to open: ", e);
						Toast.makeText(contextApp, "Camera failed to open",
								Toast.LENGTH_SHORT).show();
					}

				}
			}
		} catch (Exception ex) {

		}

		return c;

	}

	/**
	 * Leaving the activity ends the round. The current scores and the video path go to GameOver,
	 * and this activity finishes; when the round's end has already opened GameOver and finished
	 * this activity, it is not opened again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		stopPlaying();
		if (mMediaRecorder != null) {
			mMediaRecorder.stop();
		}
		releaseMediaRecorder();
		if (mCamera != null) {
			mCamera.release();
		}

		isRecording = false;
		sensorManager.unregisterListener(this);
		customHandler.removeCallbacks(updateTimerThread);
		myTimer.cancel();
		// Subtitles are saved before the isFinishing check, so they are also written when onFinish
		// has already finished the activity.
		saveSubtitles();
		if (isFinishing()) {
			return;
		}
		Intent intent = new Intent(this, GameOver.class);
		intent.putExtra("Pass", pass);
		intent.putExtra("Loc", FileLoc);
		intent.putExtra("Correct", correct);
		intent.putExtra("TotalCount", names.length);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	/**
	 * Closes the open section and writes the round's sections beside the video, for the player
	 * (GenerateSubtitlePlay) and as a SubStation file (GenerateSubtitleFile). With no question to
	 * show, no section opened and none is written.
	 */
	private void saveSubtitles() {
		if (started && objFileEntity != null && objFileEntity.getStartTime() != null) {
			objFileEntity.setEndTime(Timestamp);
			section++;
			objFileEntity.setSection(section);
			lsFileEntity.add(objFileEntity);
			objFileEntity = null;
			// started being true means prepareVideoRecorder succeeded, so FileLoc has been set by
			// then.
			new GenerateSubtitlePlay().GenerateSubtitleFile(FileLoc.replace(".mp4", ".srt"), lsFileEntity);
			new GenerateSubtitleFile().GenerateSubtitleFile(FileLoc.replace(".mp4", ".ssa"), lsFileEntity);
		}
	}

	/**
	 * Re-locks the camera that prepareVideoRecorder unlocked for the recorder, returning it to
	 * this process.
	 */
	private void releaseMediaRecorder() {
		if (mMediaRecorder != null) {
			mMediaRecorder.reset(); // clear recorder configuration
			mMediaRecorder.release(); // release the recorder object
			mMediaRecorder = null;
			mCamera.lock(); // lock camera for later use
		}
	}

	private void releaseCamera() {
		if (mCamera != null) {
			mCamera.release(); // release the camera for other applications
			mCamera = null;
		}
	}

	/**
	 * The order follows MediaRecorder's state rules. Unlock before setCamera, set sources before
	 * setProfile, and set the output and preview before prepare. On failure the recorder is
	 * released and false is returned; with no camera, or no folder for the video, nothing is
	 * recorded.
	 */
	private boolean prepareVideoRecorder() {
		if (mCamera == null) {
			return false;
		}

		mMediaRecorder = new MediaRecorder();

		// Step 1: Unlock and set camera to MediaRecorder
		mCamera.unlock();
		mMediaRecorder.setCamera(mCamera);

		// Step 2: Set sources
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

		// Step 3: Set a CamcorderProfile
		mMediaRecorder.setProfile(CamcorderProfile.get(CameraId,
				CamcorderProfile.QUALITY_HIGH));
		// Set after setProfile, so this size replaces the profile's own video size.
		mMediaRecorder.setVideoSize(320, 240);

		// Step 4: Set output file
		File output = getOutputMediaFile(MEDIA_TYPE_VIDEO);
		if (output == null) {
			releaseMediaRecorder();
			return false;
		}
		mMediaRecorder.setOutputFile(output.toString());

		// Step 5: Set the preview output
		mMediaRecorder.setPreviewDisplay(mPreview1.getHolder().getSurface());

		// Step 6: Prepare configured MediaRecorder
		try {
			mMediaRecorder.prepare();
		} catch (IllegalStateException e) {
			Log.d(TAG,
					"IllegalStateException preparing MediaRecorder: "
							+ e.getMessage());
			releaseMediaRecorder();
			return false;
		} catch (IOException e) {
			Log.d(TAG,
					"IOException preparing MediaRecorder: " + e.getMessage());
			releaseMediaRecorder();
			return false;
		}
		return true;

	}

	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;

	/** Create a Uri for saving an image or video */
	private static Uri getOutputMediaFileUri(int type) {
		return Uri.fromFile(getOutputMediaFile(type));
	}

	/** Create a File for saving an image or video */
	private static File getOutputMediaFile(int type) {
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
				"OreoVideos");

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d("MyCameraApp", "failed to create directory");
				return null;
			}
		}

		// Create a media file name
		Long tsLong = System.currentTimeMillis() / 1000;
		long timeStamp1 = tsLong * 1000L;
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date(timeStamp1));
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		} else if (type == MEDIA_TYPE_VIDEO) {
			// Videos always use one fixed name, and the old file is deleted first. Images get a
			// timestamped name, and any other type returns null.
			File file = new File(mediaStorageDir.getPath() + File.separator
					+ "OREO-Play.mp4");
			if (file.exists()) {
				file.delete();
			}

			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "OREO-Play.mp4");
			FileLoc = mediaFile.getPath();
		} else {
			return null;
		}
		return mediaFile;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * The readings drive the whole round. Orientation events are registered too, but only
	 * accelerometer events pass the type check.
	 */
	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {

		try {
			synchronized (this) {

				Session app = (Session) context.getApplicationContext();
				app.setContext(this);
				if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
					if (isTimerOver) {
						float X = sensorEvent.values[0];
						float Y = sensorEvent.values[1];
						float Z = sensorEvent.values[2];

						mGravity = sensorEvent.values.clone();
						double g = mGravity[2];

						// "Upright" means Y above -3 and Z between -4 and 4, so gravity lies
						// mostly in the screen plane. For example, X=9.8, Y=0, Z=0 passes.
						if (Y > -3 && Z < 4 && Z > -4) { // Vertical
							if (firsttime) {
								relgamelayout.setVisibility(View.VISIBLE);
								relGamestStartLayout
										.setVisibility(View.INVISIBLE);
								RelativeLayout llControls = (RelativeLayout) this
										.findViewById(R.id.controls_layout);
								llControls.bringToFront();
								myTimer.start();

								startTime = SystemClock.uptimeMillis();
								customHandler.postDelayed(updateTimerThread, 0);

							}
							// Runs on every upright reading until prepare succeeds, so a failed
							// setup is retried on later readings.
							if (started == false) {

								if (prepareVideoRecorder()) {

									mMediaRecorder.start();
									started = true;
									isRecording = true;
									if (ProgressD.isShowing()) {
										ProgressD.dismiss();
									}

								} else {
									// prepare didn't work, release the recorder
									releaseMediaRecorder();
									if (ProgressD.isShowing()) {
										ProgressD.dismiss();
									}
								}

							}

							Questions.setVisibility(View.VISIBLE);
							// The first question opens the first section at zero time.
							if (firsttime) {
								objFileEntity = new FileEntity();
								int QuesId = getNextQuestionId();
								Questions.setText(names[QuesId].toUpperCase());
								objFileEntity.setStartTime("00:00:00.00");
								objFileEntity
										.setMessage(names[QuesId].toUpperCase());
								objFileEntity.setSection(section);
								firsttime = false;
								quesChangd = true;
								overridePendingTransition(
										R.anim.pull_in_from_left, R.anim.hold);
							} else if (quesChangd == false) {

								int QuesId = getNextQuestionId();
								relgamelayout.setVisibility(View.VISIBLE);
								relpasslayout.setVisibility(View.INVISIBLE);
								relcorrectlayout.setVisibility(View.INVISIBLE);

								objFileEntity.setEndTime(Timestamp);
								section++;
								objFileEntity.setSection(section);
								lsFileEntity.add(objFileEntity);
								objFileEntity = new FileEntity();
								objFileEntity.setStartTime(Timestamp);
								objFileEntity
										.setMessage(names[QuesId].toUpperCase());
								Questions.setText(names[QuesId].toUpperCase());
								quesChangd = true;
							}
						}

						// A pass needs Z above 8.5 with X between 0 and 7, for example X=2, Y=0,
						// Z=9.5. This check sits outside the upright block, and its Z range cannot
						// overlap the upright one.
						if (Z > 8.5 && X < 7.0 && X > 0) {
							if (started) {
								if (quesChangd == true) {
									playSoundPass();
									objFileEntity.setEndTime(Timestamp);
									section++;
									objFileEntity.setSection(section);
									lsFileEntity.add(objFileEntity);
									objFileEntity = new FileEntity();
									objFileEntity.setStartTime(Timestamp);
									objFileEntity.setMessage("PASS");
									relgamelayout.setVisibility(View.INVISIBLE);
									relpasslayout.setVisibility(View.VISIBLE);
									relcorrectlayout
											.setVisibility(View.INVISIBLE);
									pass++;
									waitPass = true;
									quesChangd = false;
								}
							}
						}

						// A correct answer needs Z below -8.5 with X between 0 and 7. As with a
						// pass, it closes the question's section and opens one whose message is
						// the result.
						if (Z < -8.5 && X < 7.0 && X > 0) {
							if (started) {
								if (quesChangd == true) {
									playSoundCorrect();

									correct++;
									objFileEntity.setEndTime(Timestamp);
									section++;
									objFileEntity.setSection(section);
									lsFileEntity.add(objFileEntity);
									objFileEntity = new FileEntity();
									objFileEntity.setStartTime(Timestamp);
									objFileEntity.setMessage("CORRECT");
									relgamelayout.setVisibility(View.INVISIBLE);
									relpasslayout.setVisibility(View.INVISIBLE);
									relcorrectlayout
											.setVisibility(View.VISIBLE);

									waitCorrect = true;
									quesChangd = false;

								}
							}

							// Until recording has started, this tilt shows a placement prompt
							// instead.
							if (started == false) {
								Questions
										.setText("Place the mobile in front of forehead");

							}
						}
					}
				}

			}
		} catch (Exception ex) {
			OreoLogger.e(ex.getMessage(), ex);
		}

	}

	/**
	 * Recomputes Timestamp from uptime since startTime and reposts itself with no delay, so it
	 * runs again each time the main looper is free until onFinish or onPause removes it.
	 */
	private Runnable updateTimerThread = new Runnable() {

		public void run() {
			// The hour field wraps at 24.
			timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

			// The last field is milliseconds, always in three digits. For example, 83456 ms
			// gives "00:01:23.456" and 5 ms "00:00:00.005".
			Timestamp = String.format("%02d:%02d:%02d.%03d",

			timeInMilliseconds / 3600000L % 24L,

			timeInMilliseconds / 60000L % 60L,

			timeInMilliseconds / 1000L % 60L, timeInMilliseconds % 1000L);

			customHandler.postDelayed(this, 0);
		}

	};

	@Override
	protected void onResume() {
		super.onResume();
		// The accelerometer is sampled at the UI rate.
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_NORMAL);

		// contextApp, set in onCreate before the camera opens and here again, is used by the
		// static camera opener for its toast.
		contextApp = this.getApplicationContext();
	}

	/**
	 * Each sound first stops and releases the previous player, so only one plays at a time, and
	 * onFinish and onPause can release it through stopPlaying.
	 */
	public void playSoundCorrect() {

		stopPlaying();
		mp = MediaPlayer.create(this, R.raw.correctans);
		mp.start();

	}

	public void playSoundPass() {

		stopPlaying();
		mp = MediaPlayer.create(this, R.raw.passans);
		mp.start();
	}

	private void stopPlaying() {
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}

	}

	public void animatePass() {
	}

	public void animatecorrect() {
	}

	@Override
	public void onBackPressed() {
		// Back is ignored during the game
	}

}
