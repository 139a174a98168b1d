/*
 * Drives the Facebook button on the getting-started and login screens against the local game
 * server. Each test sets the account the Facebook session will hand back, clicks the button, and
 * then checks the shared landing steps, the server's account count, or the session's state.
 */
package com.torrovex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.torrovex.common.DBhelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Facebook sign-in through the stand-in, signed up on the game's server. */
public class FacebookTest extends ServerTest {

	/**
	 * Clears the account after each test, so a test that sets none meets a Facebook login that
	 * fails.
	 */
	@After
	public void noAccount() {
		com.facebook.Session.setAccount(null);
	}

	/**
	 * Checks what every successful Facebook sign-in shares: the thank-you message, Facebook as
	 * login type with the account's id, and the name and email at indexes 2 and 3 of the local
	 * credentials. OK then opens DashBoard from the given screen.
	 */
	private void landsOnDashBoard(Activity screen) {
		assertEquals(app.getString(R.string.global_thankyou), awaitMessage());
		assertEquals(BaseActivity.LOGIN_FACEBOOK, app.getLogintype());
		assertEquals("fb-42", app.getfacebookId());
		String[] login = new DBhelper(app).getLoginCredentials();
		assertEquals("Sara Ali", login[2]);
		assertEquals("sara@example.com", login[3]);
		clickOk();
		assertEquals(DashBoard.class.getName(), nextScreen(screen).getComponent().getClassName());
	}

	@Test
	public void gettinStartedFacebookButtonSignsUpAndOpensDashBoard() {
		com.facebook.Session.setAccount(new GraphUser("fb-42", "Sara Ali", "sara@example.com"));
		GettinStarted screen = Robolectric.buildActivity(GettinStarted.class).setup().get();
		screen.findViewById(R.id.btnfb).performClick();
		landsOnDashBoard(screen);
		assertEquals(1, server.accountCount());
	}

	@Test
	public void loginActivityButtonSignsTheSameAccountInAgain() throws Exception {
		com.facebook.Session.setAccount(new GraphUser("fb-42", "Sara Ali", "sara@example.com"));
		// The account is on the server first, so a count still of 1 afterwards shows the button
		// logged the existing account in rather than signing up a second one.
		server.call("signupuser", new JSONObject().put("email", "sara@example.com").put("fullName", "Sara Ali")
				.put("facebookId", "fb-42").put("profileImage", "").put("password", ""));
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		screen.findViewById(R.id.btnfb).performClick();
		landsOnDashBoard(screen);
		assertEquals(1, server.accountCount());
	}

	@Test
	public void loginRefusedByFacebookDoesNothing() {
		GettinStarted screen = Robolectric.buildActivity(GettinStarted.class).setup().get();
		screen.findViewById(R.id.btnfb).performClick();
		// No account is set, so the session closes as failed and nothing may follow: no dialog, no
		// account, no next screen.
		assertEquals(SessionState.CLOSED_LOGIN_FAILED, com.facebook.Session.getActiveSession().getState());
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(0, server.accountCount());
		assertNull(nextScreen(screen));
	}

	@Test
	public void logoutClosesTheFacebookSession() {
		com.facebook.Session.setAccount(new GraphUser("fb-42", "Sara Ali", "sara@example.com"));
		Robolectric.buildActivity(GettinStarted.class).setup().get().findViewById(R.id.btnfb).performClick();
		// Kept before logging out, since the check is on this same session's state after Settings
		// closes it.
		com.facebook.Session session = com.facebook.Session.getActiveSession();
		Robolectric.buildActivity(Settings.class).setup().get().findViewById(R.id.btnlogout).performClick();
		assertEquals(SessionState.CLOSED, session.getState());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
