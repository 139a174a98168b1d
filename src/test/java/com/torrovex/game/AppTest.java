package com.torrovex.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.VideoView;

import com.torrovex.common.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
}
