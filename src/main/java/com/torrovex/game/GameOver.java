/*
 * Shows the end-of-round summary and merges this round's results with the score rows stored in the
 * local database. It reads the round's pass and correct counts and a saved video path from the
 * launching intent. It shows those counts, the last stored score and a running total, with digits
 * passed through ConvertToArabic when the language type is not 0. When the merged pass or correct
 * count is positive, it uploads the merged figures and marks the session's scores as updated. Its
 * buttons replay the recorded video, return to the dashboard, fetch top scores or share the video.
 */
package com.torrovex.game;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovex.common.DBhelper;
import com.torrovex.common.ProgressBar;
import com.torrovex.common.ScoreClass;
import com.torrovex.common.Session;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GameOver extends BaseActivity {
	final Context context = this;
	/**
	 * totCorrect, totPass, TotalCount and TotalScore hold this round's values first. onCreate then
	 * adds every stored score row into them, and the upload sends the summed values.
	 */
	int totCorrect = 0;
	int totPass = 0;
	int TotalCount = 0;
	boolean isupdated = false;
	int TotalScore = 0;
	DBhelper dbHelper;
	SQLiteDatabase DB;
	ProgressDialog progdailg;
	String Fileloc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gameover);
		overridePendingTransition(R.anim.pull_in_from_left, R.anim.hold);

		Session app = (Session) context.getApplicationContext();
		app.setContext(this);
		doUnbindService();

		progdailg = new ProgressDialog(this);
		totPass = getIntent().getExtras().getInt("Pass");
		totCorrect = getIntent().getExtras().getInt("Correct");
		// The same "Loc" path is kept here for ShareVideo and also stored in the application
		// Session as the file save path.
		Fileloc = getIntent().getExtras().getString("Loc");
		app.setFileSavePath(getIntent().getExtras().getString("Loc"));
		// Counts the current round as one play before stored play counts are added.
		TotalCount = 1;
		// Each correct answer is worth 10 on top of a base of 100, so 3 correct gives 3*10+100 =
		// 130 and 0 correct still gives 100.
		TotalScore = (totCorrect * 10) + 100;

		TextView lblTotalPass = (TextView) findViewById(R.id.TotalPass);
		TextView lblTotalCorrect = (TextView) findViewById(R.id.TotCorrect);
		TextView lblQues = (TextView) findViewById(R.id.TotQues);
		Button btnPlay = (Button) findViewById(R.id.btnPlayAgn);
		ImageView btnShare = (ImageView) findViewById(R.id.btnShareVid);
		// Only language type 1 swaps the share image, while the text branches below treat any
		// non-zero type as Arabic.
		if (app.getLangType() == 1) {
			btnShare.setImageResource(R.drawable.share_ar);
		}

		Button btnSave = (Button) findViewById(R.id.SaveVideo);
		Button btnTopScores = (Button) findViewById(R.id.btntopscores);
		TextView finaltxt = (TextView) findViewById(R.id.Finaltxt);
		TextView finaltxtval = (TextView) findViewById(R.id.finaltxtval);
		TextView scoreleft = (TextView) findViewById(R.id.scorleft);
		TextView pastxt = (TextView) findViewById(R.id.Pasttxt);
		TextView pastxtval = (TextView) findViewById(R.id.pasttxtval);
		TextView scoreRight = (TextView) findViewById(R.id.scorright);
		Typeface typeFace = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/arial.ttf");

		lblTotalPass.setTypeface(typeFace);
		lblTotalCorrect.setTypeface(typeFace);
		lblQues.setTypeface(typeFace);
		btnPlay.setTypeface(typeFace);
		btnSave.setTypeface(typeFace);
		btnTopScores.setTypeface(typeFace);
		finaltxt.setTypeface(typeFace);
		finaltxtval.setTypeface(typeFace);
		scoreleft.setTypeface(typeFace);
		pastxt.setTypeface(typeFace);
		pastxtval.setTypeface(typeFace);
		scoreRight.setTypeface(typeFace);

		lblQues.setText("Game Over!!");
		if (app.getLangType() == 0) {
			lblTotalPass.setText(getResources().getString(
					R.string.gameover_passed)
					+ " " + String.valueOf(totPass));
			lblTotalCorrect.setText(getResources().getString(
					R.string.gameover_correct)
					+ " " + String.valueOf(totCorrect));
		} else {
			lblTotalPass
					.setText(getResources().getString(R.string.gameover_passed)
							+ " " + ConvertToArabic(String.valueOf(totPass)));
			lblTotalCorrect.setText(getResources().getString(
					R.string.gameover_correct)
					+ " " + ConvertToArabic(String.valueOf(totCorrect)));
		}

		dbHelper = new DBhelper(context);
		DB = dbHelper.getWritableDatabase();
		dbHelper.onCreate(DB);
		ArrayList<ScoreClass> objList = dbHelper.getScoresUpdated();

		// pastxtval is overwritten on each pass, so it ends up showing the last row's score.
		// finaltxtval ends up showing the fully summed total. Example: a round scoring 130 with
		// stored rows of 200 and 150 shows 150 as past and 480 as final.
		if (objList.size() > 0) {
			for (ScoreClass scoreClass : objList) {
				if (app.getLangType() == 0)
					pastxtval.setText(String.valueOf(scoreClass
							.getTotalScore()));
				else
					pastxtval.setText(ConvertToArabic(String.valueOf(scoreClass
							.getTotalScore())));
				TotalCount = TotalCount + scoreClass.getTotalplayCount();
				totPass = totPass + scoreClass.getTotalPassAns();
				totCorrect = totCorrect + scoreClass.getTotalCorrectAns();
				TotalScore = TotalScore + scoreClass.getTotalScore();
				if (app.getLangType() == 0)
					finaltxtval.setText(String.valueOf(TotalScore));
				else
					finaltxtval.setText(ConvertToArabic(String
							.valueOf(TotalScore)));
			}
		} else {
			if (app.getLangType() == 0)
				finaltxtval.setText(String.valueOf(TotalScore));
			else
				finaltxtval
						.setText(ConvertToArabic(String.valueOf(TotalScore)));
		}

		// Tests the summed counts, so a round with no passes and no correct answers still uploads
		// when stored rows have any.
		if (totPass > 0 || totCorrect > 0) {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("userId", app.getuserId());
				jsonObj.put("deviceConstant", app.getIMEI());
				jsonObj.put("totalPlayCount", TotalCount);
				jsonObj.put("totalPassCount", totPass);
				jsonObj.put("totalCorrectAnswerCount", totCorrect);
				jsonObj.put("totalScore", TotalScore);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			ProgressBar pgBar = new ProgressBar(progdailg, this,
					"updateUserScores", jsonObj);
			pgBar.execute();
			// The flag is set as soon as execute is called, without waiting for any result from
			// the upload.
			app.setscoresupdated(true);
		}

		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent i = new Intent(GameOver.this, PlayerActivity.class);
				// NO_HISTORY keeps the player screen off the back stack once the user leaves it.
				i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(i);
			}
		});

		btnPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent i = new Intent(GameOver.this, DashBoard.class);
				// CLEAR_TOP reuses an existing dashboard in the task and removes the activities
				// above it, this one included.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();

			}
		});

		btnTopScores.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Uses the three-argument form, so no JSON payload is sent with the top-scores
				// request.
				ProgressBar pgBar = new ProgressBar(progdailg, GameOver.this,
						"getTopScores");
				pgBar.execute();

			}
		});

		btnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			
				ShareVideo();
			}
		});
	}

	/**
	 * Shares the file at the path passed in the "Loc" extra as a file URI, letting the user pick
	 * the target app. A round that recorded no video has nothing to share.
	 */
	private void ShareVideo() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("video/*");
		if (Fileloc == null) {
			return;
		}
		File videoFileToShare = new File(Fileloc);
		Uri uri = Uri.fromFile(videoFileToShare);
		share.putExtra(Intent.EXTRA_STREAM, uri);
		share.putExtra(Intent.EXTRA_TEXT,
				"Play with Oreo! Check out the app here now!");
		share.putExtra(Intent.EXTRA_TITLE,
				"Play with Oreo! Check out the app here now!");
		share.putExtra(Intent.EXTRA_SUBJECT,
				"Play with Oreo! Check out the app here now!");
		startActivity(Intent.createChooser(share, "Share Video!"));
	}

	public void shareIntent(String videoPath) {
		File videoFile = new File(videoPath);
		Uri fileUri = Uri.fromFile(videoFile);
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_SEND);

		// guessContentTypeFromName returns null for an unrecognised extension, which leaves the
		// intent's type null.
		intent.setDataAndType(fileUri, URLConnection
				.guessContentTypeFromName(fileUri.toString()));
		startActivity(intent);

	}

	@Override
	public void onBackPressed() {

		// Back behaves the same as the play-again button.
		Intent i = new Intent(GameOver.this, DashBoard.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

}
