/*
 * Entry screen offering Facebook login, sign-in or sign-up. When started with the "EXIT" extra
 * set, it finishes at once without building any UI. The Facebook button view is restyled and its
 * click opens an active Facebook session with the inherited callback. The sign-in and sign-up
 * buttons each start their screen and close this one. Back restarts the language switch screen as
 * the root of a new task.
 */
package com.torrovex.game;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.widget.LoginButton;

public class GettinStarted extends BaseActivity {
	private LoginButton loginButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets a caller close this screen by relaunching it with "EXIT" set to true.
		if (getIntent().getBooleanExtra("EXIT", false)) {
			finish();
		} else {
			setContentView(R.layout.activity_gettingstarted);
			overridePendingTransition(R.anim.pull_in_from_left, R.anim.hold);
			progdailg = new ProgressDialog(this);
			app.setContext(this);
			Button signupbtn = (Button) findViewById(R.id.btnsignup);
			Button btnSignin = (Button) findViewById(R.id.btnsignin);
			Button fbbtn = (Button) findViewById(R.id.btnfb);
			TextView getstarted = (TextView) findViewById(R.id.GetStarted);

			Typeface typeFace = Typeface.createFromAsset(getApplicationContext()
					.getAssets(), "fonts/arial.ttf");

			signupbtn.setTypeface(typeFace);
			btnSignin.setTypeface(typeFace);
			getstarted.setTypeface(typeFace);
			fbbtn.setTypeface(typeFace);


			// fbbtn and loginButton refer to the same btnfb view: one is used for the typeface,
			// the other for the click handler.
			loginButton = getFacebookLoginButton();
			loginButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					performLogin();

				}
			});
			btnSignin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent intentobj = new Intent(GettinStarted.this,
							SignIn.class);
					// CLEAR_TOP plus finish leaves this screen off the back stack after
					// navigation.
					intentobj.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentobj);

					finish();

				}
			});
			signupbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intentobj = new Intent(GettinStarted.this,
							SignUp.class);
					intentobj.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentobj);
					finish();

				}
			});
		}
	}

	protected void performLogin() {
		// Passing true allows the login UI to be shown if the session is not already open.
		Session.openActiveSession(this, true, callback);
	}

	protected final LoginButton getFacebookLoginButton() {

		LoginButton button = (LoginButton) findViewById(R.id.btnfb);
		button.setBackgroundResource(R.drawable.facbook_btn_bg);
		// Removes the button's default compound drawables so that only the custom background
		// shows.
		button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		return button;
	}

	@Override
	public String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// Avoids repeating the maker when the model already starts with it. Example: manufacturer
		// "samsung" and model "SM-G900" give "Samsung SM-G900".
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	private String capitalize(String s) {
		// Null or empty input returns "". Otherwise only the first character is upper-cased and
		// the rest is left untouched.
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, LangSwitch.class);
		// NEW_TASK with CLEAR_TASK clears the whole current task, so the language switch screen
		// becomes its only activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
		finish();
	}

}
