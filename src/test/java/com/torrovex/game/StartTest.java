/*
 * Tests follow the app from its manifest launcher, through the splash video, to the screen that
 * the stored login and language call for. start() resolves the launcher from the package manager
 * instead of naming a class, ends the splash video and returns the intent the splash fires next.
 * Each test seeds DBhelper or the LANG preferences first. Some tests call app.onCreate() again so
 * that the application reloads the stored language, as it would on a fresh process start.
 */
package com.torrovex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import com.torrovex.common.DBhelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

/** The launcher plays the splash, then opens the screen the stored login calls for. */
public class StartTest extends AppTest {

	/** Starts the manifest's launcher activity and ends its splash video. */
	private Intent start() throws Exception {
		// The MAIN/LAUNCHER activity of the manifest, so these tests also catch a launcher entry
		// that points elsewhere.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws a ClassCastException if the launcher class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		// The splash picks the next screen only when its video ends, so the video is finished
		// before the started intent is read.
		endVideo((VideoView) splash.findViewById(R.id.myvideoview));
		Intent next = nextScreen(splash);
		// getShortClassName drops the package prefix, so this prints ".LangSwitch" or
		// ".DashBoard".
		System.out.println("Screen reached: " + next.getComponent().getShortClassName());
		return next;
	}

	@Test
	public void firstStartReachesLangSwitch() throws Exception {
		// With no stored login, the start path goes to language selection.
		assertEquals(LangSwitch.class.getName(), start().getComponent().getClassName());
	}

	@Test
	public void storedLoginReachesDashBoardWithUserAndLanguage() throws Exception {
		DBhelper db = new DBhelper(app);
		// This row carries 1 in its tenth value, where the other tests store 0, and the start is
		// expected to leave the language at 1 (Arabic).
		db.addLoginCredentials(7, 1, "Sara Ali", "sara@example.com", " ", " ", "dev", "Android", "Phone", 1, "1", "pw");
		db.addQuestions(1, "Cat", "قطة");
		Intent next = start();
		assertEquals(DashBoard.class.getName(), next.getComponent().getClassName());
		assertEquals(1, app.getLangType());
		DashBoard dash = Robolectric.buildActivity(DashBoard.class, next).setup().get();
		assertEquals("Sara Ali", ((TextView) dash.findViewById(R.id.loogedinuser)).getText().toString());
		// One question stored with English and Arabic text; with language 1 the app must hold the
		// Arabic text at index 0.
		assertEquals("قطة", app.getQuestions()[0]);
	}

	@Test
	public void languageChosenInSettingsIsTheOneTheNextStartUses() throws Exception {
		new DBhelper(app).addLoginCredentials(7, 1, "Sara Ali", "sara@example.com", " ", " ", "dev", "Android", "Phone", 0, "1", "pw");
		Robolectric.buildActivity(Settings.class).setup().get().findViewById(R.id.imgarabiclang).performClick();
		// Rerunning the application's onCreate stands for a restart, so the Arabic choice must
		// come back from storage rather than memory.
		app.onCreate();
		Intent next = start();
		assertEquals(1, app.getLangType());
		assertEquals("ar", app.getResources().getConfiguration().locale.getLanguage());
		assertEquals(DashBoard.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void splashPlaysTheVideoOfTheLanguageStoredAtStart() {
		// commit writes synchronously, so the onCreate that follows already sees language 1.
		app.getSharedPreferences("LANG", Context.MODE_PRIVATE).edit().putInt("LANGTYPE", 1).commit();
		app.onCreate();
		Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
		// The video URI is built from the package name and the raw resource id of the Arabic
		// splash video.
		assertEquals("android.resource://com.torrovex.game/" + R.raw.splash_ar,
				shadowOf((VideoView) splash.findViewById(R.id.myvideoview)).getVideoURIString());
	}

	@Test
	public void splashMenuInflates() {
		Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
		// RoboMenu is Robolectric's in-memory menu, into which the splash's options menu is
		// inflated.
		RoboMenu menu = new RoboMenu(splash);
		splash.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.action_settings));
	}
}
