/*
 * Drives SignUp and SignIn under Robolectric as a user would, typing into the form fields and
 * clicking the buttons, against the server object inherited from ServerTest. Each test checks the
 * message dialog, what DBhelper stored and which screen opens next; awaitMessage and await keep
 * pumping the main looper until the background call has answered. Validation cases also check that
 * the server holds no account afterwards.
 */
package com.torrovex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.torrovex.common.DBhelper;
import com.torrovex.common.ScoreClass;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Sign up and sign in through the game's server. */
public class AccountsTest extends ServerTest {

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private SignUp signUp(String first, String last, String email, String password) {
		// setup() runs the activity through create, start and resume, so the views exist before
		// typing.
		SignUp screen = Robolectric.buildActivity(SignUp.class).setup().get();
		type(screen, R.id.editname, first);
		type(screen, R.id.editlastname, last);
		type(screen, R.id.editemail, email);
		type(screen, R.id.editpass, password);
		screen.findViewById(R.id.btncreate).performClick();
		return screen;
	}

	private SignIn signIn(String email, String password) {
		SignIn screen = Robolectric.buildActivity(SignIn.class).setup().get();
		type(screen, R.id.editusername, email);
		type(screen, R.id.editSignInpass, password);
		screen.findViewById(R.id.btnSignIn).performClick();
		return screen;
	}

	@Test
	public void signUpThanksThenOpensDashBoard() {
		// The domain mixes a digit, a hyphen and capitals, so the sign-up e-mail check must accept
		// them.
		SignUp screen = signUp("Sara", "Ali", "sara@mail-1.Example.com", "secret");
		assertEquals(app.getString(R.string.global_thankyou), awaitMessage());
		// Column 2 holds the full name, first and last name joined by one space.
		assertEquals("Sara Ali", new DBhelper(app).getLoginCredentials()[2]);
		String[] row = new DBhelper(app).checkUserExist("sara@mail-1.Example.com", "secret");
		assertEquals("Sara Ali", row[2]);
		// Column 11 holds the password, which must differ from what was typed.
		assertNotEquals("the password is not stored as typed", "secret", row[11]);
		clickOk();
		assertOpensDashBoardAlone(nextScreen(screen));
	}

	/** DashBoard opens in a new task that holds it alone, so Back leaves no sign-in screen behind. */
	private static void assertOpensDashBoardAlone(Intent open) {
		assertEquals(DashBoard.class.getName(), open.getComponent().getClassName());
		int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		// Masking with both flags passes only when both are set; extra flags are allowed, while
		// NEW_TASK alone fails.
		assertEquals(task, open.getFlags() & task);
	}

	@Test
	public void signUpWithTakenEmailShowsServerMessage() throws Exception {
		account("sara@example.com", "Sara Ali", "secret");
		signUp("Sara", "Other", "sara@example.com", "other");
		assertEquals("This e-mail address is already registered.", awaitMessage());
	}

	@Test
	public void signUpChecksFieldsInOrderAndSendsNothing() {
		String missing = app.getString(R.string.global_missingfielderr);
		String format = app.getString(R.string.global_emailformaterr);
		// Both the name and the e-mail are wrong here, so the missing-field message shows
		// emptiness is checked before format.
		signUp("", "Ali", "not-an-email", "pw");
		assertEquals(missing, awaitMessage());
		// A domain without a dot gets the format message.
		signUp("Sara", "Ali", "sara@examplecom", "pw");
		assertEquals(format, awaitMessage());
		signUp("Sara", "Ali", "sara.a-1@example.com", "");
		assertEquals(missing, awaitMessage());
		assertEquals(0, server.accountCount());
	}

	@Test
	public void signUpWithoutNetworkShowsNetworkAlert() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		signUp("Sara", "Ali", "sara@example.com", "secret");
		assertEquals(app.getString(R.string.global_neterr), awaitMessage());
		assertEquals(0, server.accountCount());
	}

	@Test
	public void signInStoresLoginAndServerTotals() throws Exception {
		account("sara@mail-1.Example.com", "Sara Ali", "secret");
		// The first account gets user id 1, so these totals belong to it.
		server.call("updateUserScores", new JSONObject().put("userId", 1).put("totalPlayCount", 3)
				.put("totalPassCount", 4).put("totalCorrectAnswerCount", 5).put("totalScore", 650));
		SignIn screen = signIn("sara@mail-1.Example.com", "secret");
		await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertOpensDashBoardAlone(nextScreen(screen));
		DBhelper db = new DBhelper(app);
		assertEquals("Sara Ali", db.getLoginCredentials()[2]);
		ScoreClass totals = db.getScoresUpdated().get(0);
		assertEquals(650, totals.getTotalScore());
		assertEquals(5, totals.getTotalCorrectAns());
		assertEquals("1", totals.getIsupdated());
	}

	@Test
	public void signInRefusalsAndChecks() throws Exception {
		account("sara@example.com", "Sara Ali", "secret");
		signIn("sara@example.com", "wrong");
		assertEquals("Wrong e-mail address or password.", awaitMessage());
		signIn("", "secret");
		assertEquals(app.getString(R.string.global_missingfielderr), awaitMessage());
		// An incomplete address with an empty password gets the format message, so format is
		// checked before the empty password.
		signIn("sara@", "");
		assertEquals(app.getString(R.string.global_emailformaterr), awaitMessage());
		signIn("sara@example.com", "");
		assertEquals(app.getString(R.string.global_missingfielderr), awaitMessage());
		// A refused sign-in stores no login: the first column stays null.
		assertNull(new DBhelper(app).getLoginCredentials()[0]);
	}
}
