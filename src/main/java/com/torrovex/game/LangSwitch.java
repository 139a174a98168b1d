/*
 * Shows a first-run choice between English and Arabic and records it before moving on to the
 * getting-started screen. Each button handler applies its locale to the application resources and
 * swaps the two button backgrounds. It then stores the code in Session and in the "LANG"
 * preferences under "LANGTYPE" (0 English, 1 Arabic), starts GettinStarted and finishes. An intent
 * carrying the EXIT extra makes a new instance close at once, and onBackPressed relies on this to
 * leave the screen.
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
import android.widget.TextView;

import com.torrovex.common.Session;

import java.util.Locale;

public class LangSwitch extends BaseActivity {
	final Context context = this;
	 /**
	  * Set by each button handler just before it is passed to Session.
	  */
	 int lang = 0; //LANG_ENG = 0, LANG_AR = 1

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An instance started by onBackPressed carries EXIT=true and finishes before any layout is
		// set.
		if (getIntent().getBooleanExtra("EXIT", false)) {
		    finish();
		} else {
		setContentView(R.layout.activity_langswitch);
		

		final Session app = (Session) context.getApplicationContext();
		app.setContext(this);
		
		TextView selLnagTxt = (TextView)findViewById(R.id.SelLang);
		 Typeface typeFace=Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/arial.ttf");
    	 selLnagTxt.setTypeface (typeFace);
		  
		  
		final Button engButton = (Button)findViewById(R.id.imgenglang); 
		final Button ArabicButton  = (Button) findViewById(R.id.imgarabiclang);	
		Button button = (Button) findViewById(R.id.btnapplylang);
	
		engButton.setTypeface (typeFace);
		ArabicButton.setTypeface (typeFace);
		
		// The Arabic button starts in the same look it gets when English is chosen, so English
		// appears selected by default.
		ArabicButton.setBackgroundResource(R.drawable.arabic_sel);
		
		engButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
				lang = 0;
				Locale locale = new Locale("en", "US");
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				// Updating the application-wide resources makes strings loaded by later screens
				// follow the new locale.
				getApplicationContext().getResources().updateConfiguration(config,
						null);
				ArabicButton.setBackgroundResource(R.drawable.arabic_sel);
				engButton.setBackgroundResource(R.drawable.english_btn);	
			
			app.setLangType(lang);	
			SharedPreferences sharedPref = getSharedPreferences(
					"LANG", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putInt("LANGTYPE",
					0);
			// commit writes synchronously, so the stored code is in place before the next screen
			// starts.
			editor.commit();
			Intent intentobj= new Intent(LangSwitch.this,GettinStarted.class);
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
				getApplicationContext().getResources().updateConfiguration(config,
						null);
				ArabicButton.setBackgroundResource(R.drawable.arabic_btn);	
				engButton.setBackgroundResource(R.drawable.eng_sel);
				
				app.setLangType(lang);
				SharedPreferences sharedPref = getSharedPreferences(
						"LANG", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putInt("LANGTYPE",
						1);
				editor.commit();
				Intent intentobj= new Intent(LangSwitch.this,GettinStarted.class);
				
				intentobj.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		startActivity(intentobj);
	    		finish();
			}
		});	

	
		
		}
		
	}

	
	/**
	 * Starts this activity again with CLEAR_TOP and EXIT set, then finishes. The new instance
	 * finishes in onCreate, so the screens above it and this one close instead of stepping back.
	 */
	@Override
	public void onBackPressed() {
		
		 Intent intentobj= new Intent(this,LangSwitch.class);
		    intentobj.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    intentobj.putExtra("EXIT", true);
	    		startActivity(intentobj);
	    		finish();
		
	}
	
	
	
}
