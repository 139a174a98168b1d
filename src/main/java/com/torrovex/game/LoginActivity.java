/*
 * Shows the Facebook login layout, restyles its login button and attaches the session status
 * callback to it. A successful login is passed straight to the base activity.
 */
package com.torrovex.game;

import android.os.Bundle;

import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;

public class LoginActivity extends BaseActivity {
	private LoginButton loginButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_oreo);
		loginButton = getFacebookLoginButton();
		loginButton.setSessionStatusCallback(callback);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void loginSuccess(GraphUser user) {
		super.loginSuccess(user);
	}

	/**
	 * Looks the button up in the current layout, so it must run after setContentView. It swaps in
	 * a custom background and clears all four compound drawables.
	 */
	protected final LoginButton getFacebookLoginButton() {
		LoginButton loginBtn = (LoginButton) findViewById(R.id.btnfb);
		loginBtn.setBackgroundResource(R.drawable.facbook_btn_bg);
		loginBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		return loginBtn;
	}
}
