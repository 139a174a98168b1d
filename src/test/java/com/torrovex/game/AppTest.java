package com.torrovex.game;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import com.torrovex.common.Session;

import org.junit.After;
import org.junit.Before;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Runs the app under Robolectric as the device: the raw media play, and the music service is
 * bound as the device binds it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Session app;
	protected MusicService music;

	@Before
	public void setUpDevice() {
		app = (Session) RuntimeEnvironment.getApplication();
		for (int raw : new int[] {R.raw.music, R.raw.correctans, R.raw.passans}) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.torrovex.game/" + raw),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		music = Robolectric.buildService(MusicService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
				music.onBind(null));
	}

	@After
	public void restoreHandler() {
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	/** Ends the video as the device does when it has played. */
	protected static void endVideo(VideoView video) {
		shadowOf(video).getOnCompletionListener().onCompletion(null);
	}

	/** The next screen the activity started. */
	protected static Intent nextScreen(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** GameOver as a round ends into it, with the round's counts and video. */
	protected GameOver gameOver(int pass, int correct, String video) {
		Intent round = new Intent(app, GameOver.class).putExtra("Pass", pass).putExtra("Correct", correct)
				.putExtra("Loc", video);
		return Robolectric.buildActivity(GameOver.class, round).setup().get();
	}

	protected static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until the condition holds, as the background calls finish. */
	protected static void await(BooleanSupplier condition) {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Waits for a message dialog (customdialogok) and returns its message. */
	protected static String awaitMessage() {
		await(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.textokMessage) != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textokMessage)).getText().toString();
	}

	/** Clicks the OK of the latest message dialog. */
	protected static void clickOk() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOk).performClick();
	}
}
