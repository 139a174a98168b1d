/*
 * Plays whole rounds of GameActivity with a faked front camera, camcorder profile and
 * accelerometer, steering the round by sending gravity readings and moving the clock. A face-down
 * reading (negative z) scores a correct answer and a face-up one (positive z) a pass. Holding the
 * phone upright (y) shows the next question, but scoring only works after the start video has
 * ended and the phone has been held upright. The round's end leads to GameOver with the counts and
 * a video path, next to which the captions are written as SRT and SSA files.
 */
package com.torrovex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

/** A round played with the device's front camera and accelerometer. */
public class RoundTest extends AppTest {
	private SensorManager sensors;
	private ActivityController<GameActivity> controller;
	private GameActivity game;

	@Before
	public void frontCameraAndAccelerometer() {
		// Camera 0 is registered as front-facing and given a 640×480 high-quality recording
		// profile, so the round can open a front camera and set up recording.
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, info);
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
				ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_HIGH, 2, 2, 2000000, 30, 640, 480, 3, 96000, 44100, 1));
		sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Three questions, which the round shows in capitals.
		app.setQuestions(new String[] {"cat", "dog", "sun"});
	}

	private void startRound() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
	}

	/**
	 * Sends one accelerometer reading; the axis that carries gravity of 9.8 tells which way the
	 * phone faces.
	 */
	private void tilt(float x, float y, float z) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, y, z})
				.setTimestamp(System.nanoTime()).build());
	}

	/** Lets time pass; the round's clock re-posts itself at once, so tasks run one by one. */
	private void elapse(long ms) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	private String question() {
		return ((TextView) game.findViewById(R.id.Ques)).getText().toString();
	}

	private boolean shown(int id) {
		return game.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void roundScoresTiltsOncePerQuestionAndEndsInGameOver() throws Exception {
		startRound();
		tilt(1, 0, -9.8f);
		// Before the start video ends, a tilt changes nothing and no question is shown.
		assertEquals("", question());
		endVideo((VideoView) game.findViewById(R.id.mystartvideoview));
		tilt(0, 9.8f, 0);
		String first = question();
		assertTrue(Arrays.asList("CAT", "DOG", "SUN").contains(first));
		elapse(3000);
		tilt(1, 0, -9.8f);
		// A second face-down tilt on the same question must not score again.
		tilt(1, 0, -9.8f);
		assertTrue(shown(R.id.gameCorrect));
		elapse(2000);
		tilt(0, 9.8f, 0);
		String second = question();
		assertTrue(shown(R.id.gameLayout) && !second.equals(first));
		elapse(2000);
		tilt(1, 0, 9.8f);
		assertTrue(shown(R.id.gamePass));
		// 45000 ms more runs out the round's time.
		elapse(45000);
		assertTrue(shown(R.id.gameTimeup));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent over = nextScreen(game);
		assertEquals(GameOver.class.getName(), over.getComponent().getClassName());
		// One pass and one correct answer, from the tilts above.
		assertEquals(1, over.getIntExtra("Pass", -1));
		assertEquals(1, over.getIntExtra("Correct", -1));
		String video = over.getStringExtra("Loc");
		assertTrue(video.endsWith("OreoVideos/OREO-Play.mp4"));

		controller.pause();
		assertNull("GameOver opens once", nextScreen(game));
		List<String> srt = Files.readAllLines(new File(video.replace(".mp4", ".srt")).toPath());
		// Four captions of four lines each: a leading line, the number, the time range and the
		// text. Their order follows the round: first question, CORRECT, second question, PASS.
		assertEquals(16, srt.size());
		for (int i = 0; i < 4; i++) {
			assertEquals(String.valueOf(i + 1), srt.get(4 * i + 1));
			assertEquals(Arrays.asList(first, "CORRECT", second, "PASS").get(i), srt.get(4 * i + 3));
		}
		assertTrue(srt.get(2).startsWith("00:00:00,00-->00:00:03,"));
		for (int i = 1; i < 4; i++) {
			// Each caption ends where the next begins, so the captions cover the round without
			// gaps.
			assertEquals(srt.get(4 * i - 2).split("-->")[1], srt.get(4 * i + 2).split("-->")[0]);
		}
		List<String> ssa = Files.readAllLines(new File(video.replace(".mp4", ".ssa")).toPath());
		assertEquals("[Script Info]", ssa.get(0));
		// The second question ran from about 5 to 7 s (3000 ms, then 2000, then 2000 of elapsed
		// time), so its SSA dialogue line carries those times.
		assertTrue(ssa.get(ssa.size() - 2).matches("Dialogue: Marked=0,00:00:05\\.\\d+,00:00:07\\.\\d+,Default,NTP,0000,0000,0125,!Effect," + second));
	}

	@Test
	public void roundWithoutQuestionsEndsInGameOver() {
		// With no questions the round still times out into GameOver.
		app.setQuestions(new String[0]);
		startRound();
		endVideo((VideoView) game.findViewById(R.id.mystartvideoview));
		tilt(0, 9.8f, 0);
		elapse(45000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		controller.pause();
		assertEquals(GameOver.class.getName(), nextScreen(game).getComponent().getClassName());
	}

	@Test
	public void roundWithoutCameraOrVideoFolderGoesOnWithoutTheSpinner() throws Exception {
		// The videos folder under DCIM is made a link into a path below a plain file, so it can
		// never be created as a folder.
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File notAFolder = File.createTempFile("file", null, dcim);
		Files.createSymbolicLink(new File(dcim, "OreoVideos").toPath(), new File(notAFolder, "videos").toPath());
		startRound();
		endVideo((VideoView) game.findViewById(R.id.mystartvideoview));
		tilt(0, 9.8f, 0);
		assertFalse(game.ProgressD.isShowing());
		controller.pause();

		// The second round runs with no camera at all, and its preview surface is created by hand;
		// the round must still show its layout without the spinner.
		ShadowCamera.clearCameraInfo();
		startRound();
		endVideo((VideoView) game.findViewById(R.id.mystartvideoview));
		CameraPreview preview = (CameraPreview) ((FrameLayout) game.findViewById(R.id.camera_preview)).getChildAt(0);
		preview.surfaceCreated(preview.getHolder());
		tilt(0, 9.8f, 0);
		assertFalse(game.ProgressD.isShowing());
		assertTrue(shown(R.id.gameLayout));
		controller.pause();
	}

	@Test
	public void noScoreBeforeRecordingStarts() {
		startRound();
		endVideo((VideoView) game.findViewById(R.id.mystartvideoview));
		tilt(1, 0, -9.8f);
		// Face down before the phone is held upright only shows the placement prompt.
		assertEquals("Place the mobile in front of forehead", question());
		tilt(1, 0, 9.8f);
		assertTrue(!shown(R.id.gameCorrect) && !shown(R.id.gamePass));
	}

	@Test
	public void arabicRoundUsesArabicPanels() {
		app.setLangType(1);
		startRound();
		assertEquals(R.drawable.pass_ar, shadowOf(game.findViewById(R.id.gamePass).getBackground()).getCreatedFromResId());
	}

	@Test
	public void dashBoardPlayNeedsFrontCamera() {
		DashBoard dash = Robolectric.buildActivity(DashBoard.class).setup().get();
		dash.findViewById(R.id.imgplay).performClick();
		assertEquals(GameActivity.class.getName(), nextScreen(dash).getComponent().getClassName());
		// With no camera registered, Play shows the camera error in a dialog instead of starting
		// the round.
		ShadowCamera.clearCameraInfo();
		dash.findViewById(R.id.imgplay).performClick();
		assertEquals(app.getString(R.string.global_cameraerr),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textokMessage)).getText().toString());
	}

	@Test
	public void gameStartVideoOpensTheRound() {
		ActivityController<GameStartActivity> starting = Robolectric.buildActivity(GameStartActivity.class).setup();
		GameStartActivity start = starting.get();
		// The start screen listens to the accelerometer while shown and must stop when paused.
		assertTrue(shadowOf(sensors).hasListener(start));
		endVideo((VideoView) start.findViewById(R.id.mystartvideoview));
		assertEquals(GameActivity.class.getName(), nextScreen(start).getComponent().getClassName());
		starting.pause();
		assertFalse("the sensors are let go", shadowOf(sensors).hasListener(start));
	}
}
