/*
 * Robolectric tests drive the Settings screen and the screens around it through real clicks and
 * check the app-wide state those clicks change. Each test builds its activities with
 * Robolectric.buildActivity(...).setup(), which runs them through create, start and resume.
 * Results are read back through shadows: the next started intent, the resource a drawable came
 * from, and the latest dialog. The fields app and music and the helpers nextScreen and endVideo
 * come from the AppTest superclass.
 */
package com.torrovex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.torrovex.common.DBhelper;
import com.torrovex.common.ExceptionHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Settings, Terms, the background music, the crash handler and DashBoard's exit. */
public class SettingsTest extends AppTest {

	/**
	 * A new Settings activity on each call, so a test can check what a freshly opened screen shows
	 * rather than the one it clicked.
	 */
	private Settings settings() {
		return Robolectric.buildActivity(Settings.class).setup().get();
	}

	/**
	 * Gives the resource id the volume key's drawable was created from, so it can be compared with
	 * R.drawable.volume or R.drawable.mute.
	 */
	private static int icon(Settings settings) {
		return shadowOf(((ImageView) settings.findViewById(R.id.volumekey)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void splashStartsTheMusicAndTheScreensBindIt() {
		Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
		// Robolectric records a startService call instead of running the service, so the test
		// reads that intent and feeds it to the music instance itself.
		Intent start = shadowOf(splash).getNextStartedService();
		assertEquals(MusicService.class.getName(), start.getComponent().getClassName());
		music.onStartCommand(start, 0, 1);
		assertTrue(music.player.isPlaying());
		assertTrue(music.player.isLooping());
		// The application must hold this very service instance, because the other screens reach
		// the music through it.
		assertEquals(music, app.getMusicService());
	}

	@Test
	public void volumeKeyPausesAndResumesTheMusic() {
		// The music is started first so that the volume key has something to pause.
		music.onStartCommand(new Intent(), 0, 1);
		Settings settings = settings();
		assertEquals(R.drawable.volume, icon(settings));
		settings.findViewById(R.id.volumekey).performClick();
		assertTrue(app.getismuted());
		assertFalse(music.player.isPlaying());
		assertEquals(R.drawable.mute, icon(settings));
		// A second, newly built Settings also shows the mute icon, so the icon follows the app's
		// muted flag and not the state of one activity.
		assertEquals(R.drawable.mute, icon(settings()));
		settings.findViewById(R.id.volumekey).performClick();
		assertFalse(app.getismuted());
		assertTrue(music.player.isPlaying());
		assertEquals(R.drawable.volume, icon(settings));
	}

	@Test
	public void languageSwitchStoresItAndReopensDashBoard() {
		Settings settings = settings();
		settings.findViewById(R.id.imgarabiclang).performClick();
		assertEquals(1, app.getLangType());
		assertEquals(1, app.getSharedPreferences("LANG", Context.MODE_PRIVATE).getInt("LANGTYPE", 0));
		assertEquals("ar", app.getResources().getConfiguration().locale.getLanguage());
		assertEquals(DashBoard.class.getName(), nextScreen(settings).getComponent().getClassName());
		// The first Settings has already handed over to DashBoard, so a new one is built for the
		// English click.
		settings = settings();
		settings.findViewById(R.id.imgenglang).performClick();
		assertEquals(0, app.getLangType());
		assertEquals(0, app.getSharedPreferences("LANG", Context.MODE_PRIVATE).getInt("LANGTYPE", 1));
		assertEquals(DashBoard.class.getName(), nextScreen(settings).getComponent().getClassName());
	}

	@Test
	public void termsOpenThePageOfTheLanguage() {
		Settings settings = settings();
		settings.findViewById(R.id.lnkTerms).performClick();
		Intent open = nextScreen(settings);
		assertEquals(Terms.class.getName(), open.getComponent().getClassName());
		// Terms is built from the exact intent Settings fired, and picks its page when it is
		// created: language 0 gives terms_en.html.
		Terms terms = Robolectric.buildActivity(Terms.class, open).setup().get();
		assertEquals("file:///android_res/raw/terms_en.html",
				shadowOf((WebView) terms.findViewById(R.id.termsWeb)).getLastLoadedUrl());
		// Only the app's language changes while the same intent is reused, so language 1 must
		// yield terms_ar.html from app state alone.
		app.setLangType(1);
		terms = Robolectric.buildActivity(Terms.class, open).setup().get();
		assertEquals("file:///android_res/raw/terms_ar.html",
				shadowOf((WebView) terms.findViewById(R.id.termsWeb)).getLastLoadedUrl());
	}

	@Test
	public void logoutAsksThenClosesEveryScreenAndForgetsTheLogin() {
		DBhelper db = new DBhelper(app);
		// A stored login row for user 7; getLoginCredentials returns its fields by index, with the
		// name at index 2.
		db.addLoginCredentials(7, 1, "Sara Ali", "sara@example.com", " ", " ", "dev", "Android", "Phone", 0, "1", "pw");
		app.setUserId(7);
		Settings settings = settings();
		settings.findViewById(R.id.btnlogout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.global_alertlogout),
				((TextView) dialog.findViewById(R.id.textMessage)).getText().toString());
		// No must close the dialog and leave the stored login untouched.
		dialog.findViewById(R.id.dialogButtonNo).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("Sara Ali", db.getLoginCredentials()[2]);

		settings.findViewById(R.id.btnlogout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonYes).performClick();
		// Yes empties the stored login, so its first field reads null.
		assertNull(db.getLoginCredentials()[0]);
		assertTrue(settings.isFinishing());
		Intent close = nextScreen(settings);
		assertTrue(close.getBooleanExtra("EXIT", false));
		assertTrue((close.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		// A screen opened with the EXIT intent is expected to finish at once, which is how the
		// CLEAR_TASK intent ends the app.
		assertTrue(Robolectric.buildActivity(GettinStarted.class, close).setup().get().isFinishing());
		assertEquals(MusicService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		// After logout a new launch must behave like a first start and reach LangSwitch.
		Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
		endVideo((VideoView) splash.findViewById(R.id.myvideoview));
		assertEquals(LangSwitch.class.getName(), nextScreen(splash).getComponent().getClassName());
	}

	@Test
	public void dashBoardBackAsksThenEndsTheApp() {
		DashBoard dash = Robolectric.buildActivity(DashBoard.class).setup().get();
		dash.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.exit), ((TextView) dialog.findViewById(R.id.textMessage)).getText().toString());
		dialog.findViewById(R.id.dialogButtonNo).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(dash.isFinishing());

		dash.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonYes).performClick();
		Intent exit = nextScreen(dash);
		assertTrue(exit.getBooleanExtra("EXIT", false));
		// DashBoard, reopened with the EXIT extra it sent itself, must finish and release its
		// music service binding, so exactly one unbind is recorded.
		DashBoard last = Robolectric.buildActivity(DashBoard.class, exit).setup().get();
		assertTrue(last.isFinishing());
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
	}

	@Test
	public void screensInstallTheCrashHandler() {
		// Opening any screen, here HowToPlay, must install ExceptionHandler as the JVM-wide
		// default handler, which stays set for the rest of the run.
		Robolectric.buildActivity(HowToPlay.class).setup();
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);
	}
}
