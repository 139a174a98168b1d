/*
 * Runs the question fetch, score upload and leaderboard against the local game server, then checks
 * the local DBhelper tables and what the server returns. The results here fit a round scoring 100
 * plus 10 per correct answer, added to the stored totals, which are kept marked sent "1" or unsent
 * "0".
 */
package com.torrovex.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.torrovex.common.DBhelper;
import com.torrovex.common.ScoreClass;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Questions, score upload and the leaderboard, through the server. */
public class ScoresTest extends ServerTest {

	private static final String[] ENGLISH = {"Cat", "Elephant", "Football", "Pizza", "Guitar", "Airplane",
			"Doctor", "Camel", "Swimming", "Coffee"};

	private ScoreClass stored() {
		return new DBhelper(app).getScoresUpdated().get(0);
	}

	@Test
	public void dashBoardFetchesQuestionsInTheLanguage() {
		// In Arabic the app's question list is Arabic, while the English set is still stored in
		// the local database.
		app.setLangType(1);
		Robolectric.buildActivity(DashBoard.class).setup();
		await(() -> app.getQuestions().length == 10);
		assertEquals("قطة", app.getQuestions()[0]);
		assertArrayEquals(ENGLISH, new DBhelper(app).getEnglishQues());
	}

	@Test
	public void schedulerReplacesStoredQuestionsWhenServerHasMore() {
		DBhelper db = new DBhelper(app);
		// One stored question against ten on the server: the stored set is replaced, not extended,
		// so the count is 10 and not 11.
		db.addQuestions(1, "Old", "قديم");
		Robolectric.buildActivity(DashBoard.class).setup();
		await(() -> app.getQuestions().length == 10);
		assertArrayEquals(ENGLISH, app.getQuestions());
		assertEquals(10, db.getQuesCount());
	}

	@Test
	public void gameOverUploadsCombinedTotalsAndStoresThemSent() throws Exception {
		account("sara@example.com", "Sara Ali", "secret");
		app.setUserId(1);
		// Past totals: 2 plays, 3 passes, 4 correct, score 500, marked sent.
		new DBhelper(app).addOrUpdateScores(1, "dev", 2, 3, 4, 500, "1");
		GameOver screen = gameOver(1, 2, "/sdcard/OREO-Play.mp4");
		// One pass and two correct answers score 120, shown on top of the past 500 as 620; the
		// counts add the same way, to 3, 4 and 6.
		assertEquals("620", text(screen, R.id.finaltxtval));
		assertEquals("500", text(screen, R.id.pasttxtval));
		await(() -> stored().getTotalScore() == 620);
		ScoreClass totals = stored();
		assertEquals(3, totals.getTotalplayCount());
		assertEquals(4, totals.getTotalPassAns());
		assertEquals(6, totals.getTotalCorrectAns());
		assertEquals("1", totals.getIsupdated());
		JSONObject login = server.call("loginUser", new JSONObject().put("email", "sara@example.com")
				.put("password", "secret"));
		assertEquals("620", login.getJSONArray("userScores").getJSONObject(0).getString("totalScore"));
	}

	@Test
	public void uploadRefusedOrOutOfReachIsStoredUnsent() {
		// User 99 has no account on the server, so the upload is refused and the 130 from three
		// correct answers is kept unsent.
		app.setUserId(99);
		gameOver(0, 3, "/sdcard/OREO-Play.mp4");
		await(() -> new DBhelper(app).getScoresUpdated().size() == 1);
		assertEquals(130, stored().getTotalScore());
		assertEquals("0", stored().getIsupdated());
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no network the next round's 100 is still added locally, 130 + 100 = 230 over two
		// plays, and stays unsent.
		shadowOf(cm).setActiveNetworkInfo(null);
		gameOver(2, 0, "/sdcard/OREO-Play.mp4");
		await(() -> stored().getTotalScore() == 230);
		assertEquals("0", stored().getIsupdated());
		assertEquals(2, stored().getTotalplayCount());
	}

	@Test
	public void emptiedScoresTableTakesTheNextScores() {
		DBhelper db = new DBhelper(app);
		db.addOrUpdateScores(1, "dev", 2, 3, 4, 500, "1");
		// After the table is emptied, the next scores are stored as given, 110, not added to the
		// deleted 500.
		db.DeletescoresTable();
		assertEquals(0, db.getScoresUpdated().size());
		db.addOrUpdateScores(1, "dev", 1, 0, 1, 110, "0");
		assertEquals(110, stored().getTotalScore());
	}

	@Test
	public void topScoresOpenLeaderboardWithServerScores() throws Exception {
		account("a@example.com", "Amal", "pw");
		account("b@example.com", "Badr", "pw");
		for (int id = 1; id <= 2; id++) {
			// User 1 gets 300 and user 2 gets 600, so the leaderboard puts the second account
			// first.
			server.call("updateUserScores", new JSONObject().put("userId", id).put("totalPlayCount", 1)
					.put("totalPassCount", 0).put("totalCorrectAnswerCount", id).put("totalScore", 300 * id));
		}
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		settings.findViewById(R.id.btnLeaderBoard).performClick();
		await(() -> shadowOf(settings).peekNextStartedActivity() != null);
		Intent open = nextScreen(settings);
		assertEquals(Leaderboard.class.getName(), open.getComponent().getClassName());
		Leaderboard board = Robolectric.buildActivity(Leaderboard.class, open).setup().get();
		assertEquals("Badr", text(board, R.id.TxtName1));
		assertEquals("600", text(board, R.id.TxtScore1));
		assertEquals("Amal", text(board, R.id.TxtName2));
		// Only two accounts exist, so the third row is hidden.
		assertEquals(View.INVISIBLE, board.findViewById(R.id.row3).getVisibility());

		GameOver screen = gameOver(0, 0, "/sdcard/OREO-Play.mp4");
		// GameOver's top-scores button opens the same leaderboard once the server answers.
		screen.findViewById(R.id.btntopscores).performClick();
		await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(Leaderboard.class.getName(), nextScreen(screen).getComponent().getClassName());
	}
}
