/*
 * Plays a language-specific splash video and, when it ends or its setup throws, routes the user
 * onward through jump(). Before the video starts, onCreate resets the Session's language-change
 * flag and QR scan state and starts MusicService. jump() reads stored login data through DBhelper.
 * With a stored login it restores the Session fields and app locale and opens DashBoard; otherwise
 * it opens LangSwitch. Both routes finish this activity.
 */
package com.torrovex.game;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.widget.VideoView;

import com.torrovex.common.DBhelper;
import com.torrovex.common.Session;

import java.util.Locale;

//****************************************************Page description*****************************************************************
//*
//* Page Main Functionality : This page plays the splash video and then opens the dashboard or the language selection.
//* 
//*
//*

public class Splashscreen extends BaseActivity {
	final Context context = this;
	DBhelper dbHelper;
	SQLiteDatabase DB;
	MediaPlayer mediplyr;
	VideoView videoHolder;
	String IMEI_Number ;
	/**
	 * The initial array is replaced by whatever getLoginCredentials returns in jump().
	 */
	String[] credential = new String[12];
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Session app = (Session) context.getApplicationContext();
		app.setContext(this);
		app.setChangeLanguage(false);
		app.setQrScanRes("");
		app.setQrScanResType(0);
		//music service intent
		Intent music= new Intent();
		music.setClass(this, MusicService.class);
		startService(music);
		
		
		try
		{
	           setContentView(R.layout.activity_splashscreen);
	           videoHolder = (VideoView)findViewById(R.id.myvideoview);
	           // Language type 1 picks the Arabic video resource and any other value the default
	           // one. Both are addressed as android.resource URIs built from the package name and
	           // raw id.
	           if(app.getLangType()==1)
	           {            
		            Uri videoar = Uri.parse("android.resource://" + getPackageName() +"/"+ R.raw.splash_ar);
		            videoHolder.setVideoURI(videoar);
	           }
	           else
	           {
	        	    Uri videoen = Uri.parse("android.resource://" + getPackageName() +"/"+ R.raw.splash);
		            videoHolder.setVideoURI(videoen);
	           }
	            // jump() runs only after playback completes, so the next screen waits for the full
	            // video.
	            videoHolder.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    	            @Override
    	            public void onCompletion(MediaPlayer mp) {
    	                    jump();
    	                }
	         });

			videoHolder.start();
				
				
		}
		catch(Exception ex)
		{
			// Any exception from layout, view lookup or video setup skips the video and routes
			// immediately.
			jump();
		}
	}
	
	//jump to later page after video
	public void jump()
	{
		final Session app = (Session) context.getApplicationContext();
		//db initialization		
		dbHelper = new DBhelper(this);
		DB = dbHelper.getWritableDatabase();
		// onCreate is invoked explicitly on the writable database before the credentials are read.
		dbHelper.onCreate(DB);
		credential=dbHelper.getLoginCredentials();
		
		// A non-null credential[0] means a stored login exists. Indexes 0, 1 and 9 must hold
		// integers, or parseInt throws NumberFormatException. The language is the one last chosen
		// (prefs LANG), else the login's (index 9).
		if(credential[0]!=null){
		
			app.setLoginType(Integer.parseInt(credential[0]));
			app.setUserId(Integer.parseInt(credential[1]));
			app.setUserName(credential[2]);
			app.setEmail(credential[3]);
			app.setFacebookId(credential[4]);
			app.setProfileImg(credential[5]);
			app.setDeviceModel(credential[7]);
			app.setDeviceTyp(credential[8]);
			app.setLangType(getSharedPreferences("LANG", Context.MODE_PRIVATE).getInt("LANGTYPE", Integer.parseInt(credential[9])));
			
			 Locale locale =null;
	    	    // Type 0 selects US English and any other stored value selects Arabic. The locale
	    	    // is set as the JVM default and pushed into the application's resources, so later
	    	    // screens load matching strings.
	    	    if(app.getLangType()==0)
	        		locale = new Locale("en", "US");
	        	else
	        		locale = new Locale("ar");

	        	Locale.setDefault(locale);
	        	
	        	Configuration config = new Configuration();
	      
	        	config.locale = locale;
	       
	        	context.getApplicationContext().getResources().updateConfiguration(config, null);
	        	
	        	
	    
	    	Intent intent = new Intent(Splashscreen.this, DashBoard.class);
	    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	startActivity(intent);
	    	finish();
	    	
			
		}
		else{
			
			Intent intent = new Intent(Splashscreen.this, LangSwitch.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			
			
		}
		
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.splashscreen, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

}
