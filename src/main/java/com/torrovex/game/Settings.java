/*
 * Settings screen for language, sound, terms, leaderboard and logout, working on state held in
 * Session. The language buttons apply and store the choice the same way LangSwitch does, but they
 * return to DashBoard. The volume icon toggles the Session mute flag and pauses or resumes music
 * through the music service. The leaderboard button runs a background "getTopScores" task, and
 * logout signs out of Facebook before showing a closing dialog. Backgrounds and icons are set from
 * Session at start so they show the current state.
 */
package com.torrovex.game;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torrovex.common.ProgressBar;
import com.torrovex.common.Session;

import java.util.Locale;

public class Settings extends BaseActivity {
	 /**
	  * Loaded from Session near the end of onCreate and overwritten by the language handlers
	  * before it is stored.
	  */
	 int lang = 0; //LANG_AR = 1, LANG_ENG = 0
	final Context context = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		final Session app = (Session) context.getApplicationContext();
		app.setContext(this);
		
		TextView selLnagTxt = (TextView) findViewById(R.id.Settings);
		Typeface typeFace = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/arial.ttf");
		selLnagTxt.setTypeface(typeFace);

		Button engButton = (Button) findViewById(R.id.imgenglang);
		final Button ArabicButton = (Button) findViewById(R.id.imgarabiclang);
		Button trmsLnk = (Button) findViewById(R.id.lnkTerms);
		Button leaderBoardBtn = (Button) findViewById(R.id.btnLeaderBoard);
		Button logoutBtn = (Button) findViewById(R.id.btnlogout);
		ImageView back = (ImageView) findViewById(R.id.imgbackplaysettings);
		final ImageView mute = (ImageView)findViewById(R.id.volumekey);
	
		engButton.setTypeface(typeFace);
		ArabicButton.setTypeface(typeFace);
		trmsLnk.setTypeface(typeFace);
		logoutBtn.setTypeface(typeFace);

		// Only the language that is not selected gets its alternate background. The selected
		// button keeps the layout's default.
		if(app.getLangType()==0)
		{
			ArabicButton.setBackgroundResource(R.drawable.arabic_sel);
		}else {
			engButton.setBackgroundResource(R.drawable.eng_sel);
		}
		
		trmsLnk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intentobj = new Intent(Settings.this, Terms.class);
				intentobj.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentobj);

			}
		});
		
		
		
	
		// The icon shows the current state: the volume icon when sound is on, the mute icon when
		// muted.
		if(app.getismuted()==false)
		{
			mute.setImageResource(R.drawable.volume);
		
		}
		else
		{
			mute.setImageResource(R.drawable.mute);
		}
	
		mute.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				if(app.getismuted()==false)
				{
				
					
					// Muting pauses playback and then unbinds. Unmuting binds first and then
					// resumes, so each toggle reverses the other's steps.
					mute.setImageResource(R.drawable.mute);
					app.setIsmuted(true);
					app.getMusicService().pauseMusic();
					doUnbindService();

				}
				else
				{
					
					mute.setImageResource(R.drawable.volume);
					
					app.setIsmuted(false);
					doBindService();
					app.getMusicService().resumeMusic();
					

				}
				
			}
		});
		

		engButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				lang = 0;
				Locale locale = new Locale("en", "US");
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				// Applies the locale to application-wide resources. The Toast text is fixed
				// English in both language handlers.
				getApplicationContext().getResources().updateConfiguration(
						config, null);
				ArabicButton.setBackgroundResource(R.drawable.arabic_sel);
				engButton.setBackgroundResource(R.drawable.english_btn);
				Toast.makeText(context, "English is selected", Toast.LENGTH_SHORT).show();
				app.setLangType(lang);
				SharedPreferences sharedPref = getSharedPreferences(
						"LANG", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putInt("LANGTYPE",
						0);
				// commit is synchronous, so the choice is written before DashBoard is started.
				editor.commit();
				// CLEAR_TOP removes any activities above an existing DashBoard in the task, and
				// this activity finishes itself as well.
				Intent intentobj = new Intent(Settings.this, DashBoard.class);
				intentobj.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentobj);
				finish();

			}
		});

		ArabicButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				lang = 1;
				Locale locale = new Locale("ar");
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				getApplicationContext().getResources().updateConfiguration(
						config, null);
				ArabicButton.setBackgroundResource(R.drawable.arabic_btn);
				engButton.setBackgroundResource(R.drawable.eng_sel);
				Toast.makeText(context, "Arabic is selected", Toast.LENGTH_SHORT).show();

				// Here the preferences are written before Session, the reverse of the English
				// handler. Both handlers end with the same stored pair.
				SharedPreferences sharedPref = getSharedPreferences(
						"LANG", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putInt("LANGTYPE",
						1);
				editor.commit();
				app.setLangType(lang);
				Intent intentobj = new Intent(Settings.this, DashBoard.class);
				intentobj.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentobj);
				finish();

			}
		});

		
		// Runs after the handlers are attached, so lang holds the Session value until a button is
		// pressed.
		lang=app.getLangType();
		
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		leaderBoardBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The progress dialog, this activity and the task name go to ProgressBar, whose
				// execute runs the task.
				ProgressBar pgBar = new ProgressBar(progdailg, Settings.this,
						"getTopScores");
				pgBar.execute();
				
			}
		});
		
		
		logoutBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
				logoutFromFaceBook();
				
				
			}
		});
		
		
	}
	/**
	 * Calls callFacebookLogout and then showDialogAndCloseAll, passing this activity to both.
	 */
	protected void logoutFromFaceBook() {
		callFacebookLogout(this);
		showDialogAndCloseAll(this);

	}
	
	/**
	 * Back only finishes this screen, unlike the language buttons, which restart DashBoard.
	 */
	@Override
	public void onBackPressed() {
		
		
		finish();
		
		
	}
	
	

}
