/*
 * onCreate gets the Session, installs ExceptionHandler for every thread, creates the
 * ProgressDialog and binds MusicService, whose connection stores the service in the Session;
 * onDestroy unbinds, and subclasses must call super.onCreate before using app or progdailg. An
 * opened Facebook session leads, through a Graph user request, to loginSuccess, which fills the
 * Session and hands a signupuser request to ProgressBar. A logout confirmed in
 * showDialogAndCloseAll is recorded in the local database before the music stops and GettinStarted
 * restarts the task.
 */
package com.torrovex.game;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.torrovex.common.DBhelper;
import com.torrovex.common.ExceptionHandler;
import com.torrovex.common.ProgressBar;
import com.torrovex.common.Session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the app's screens share: the Session, the music binding, the crash handler, the Facebook
 * login and the logout.
 */
public class BaseActivity extends Activity {
	/** loginType of an account signed in through Facebook (1 is the manual sign-up). */
	public static final int LOGIN_FACEBOOK = 2;

	protected Session app;
	protected ProgressDialog progdailg;
	/**
	 * Holds what bindService returned, so unbindService is called only for a bind the system
	 * accepted; unbinding a connection that was never bound throws IllegalArgumentException.
	 */
	private boolean isBound = false;

	private final ServiceConnection musicConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			app.setMusicService(((MusicService.MusicBinder) binder).getService());
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// The platform calls this when the service is lost, not after unbindService, so a
			// normal unbind leaves the old reference in the Session.
			app.setMusicService(null);
		}
	};

	/** Ends in loginSuccess once the Facebook session opens and the user is read. */
	protected final com.facebook.Session.StatusCallback callback = new com.facebook.Session.StatusCallback() {
		@Override
		public void call(com.facebook.Session session, SessionState state, Exception exception) {
			if (state.isOpened()) {
				Request.newMeRequest(session, new Request.GraphUserCallback() {
					@Override
					public void onCompleted(GraphUser user, Response response) {
						if (user != null) {
							loginSuccess(user);
						}
					}
				}).executeAsync();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (Session) getApplication();
		// Each created screen installs a new handler for every thread, so the handler in force is
		// the one built with the most recently created screen.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		progdailg = new ProgressDialog(this);
		doBindService();
	}

	@Override
	protected void onDestroy() {
		doUnbindService();
		super.onDestroy();
	}

	public void doBindService() {
		if (!isBound) {
			isBound = bindService(new Intent(this, MusicService.class), musicConnection,
					Context.BIND_AUTO_CREATE);
		}
	}

	public void doUnbindService() {
		if (isBound) {
			unbindService(musicConnection);
			isBound = false;
		}
	}

	public String getDeviceName() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	/** Writes the Western digits of value as Arabic-Indic digits. */
	public String ConvertToArabic(String value) {
		StringBuilder arabic = new StringBuilder();
		for (char c : value.toCharArray()) {
			// A digit d becomes U+0660 plus d and every other character is kept, so "30:5" becomes
			// U+0663 U+0660, the colon, then U+0665.
			arabic.append(c >= '0' && c <= '9' ? (char) ('\u0660' + (c - '0')) : c);
		}
		return arabic.toString();
	}

	/** Keeps the Facebook user in Session and signs the account up on the game's server. */
	public void loginSuccess(GraphUser user) {
		app.setContext(this);
		app.setLoginType(LOGIN_FACEBOOK);
		app.setFacebookId(user.getId());
		app.setUserName(user.getName());
		// Null when the user shared no e-mail; JSONObject.put with a null value then leaves
		// "email" out of the request.
		app.setEmail((String) user.getProperty("email"));
		app.setProfileImg("https://graph.facebook.com/" + user.getId() + "/picture");
		app.setDeviceModel(getDeviceName());
		app.setDeviceTyp("Android");
		app.setUserPass("");
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("loginType", LOGIN_FACEBOOK);
			jsonObj.put("email", app.getEmail());
			jsonObj.put("fullName", app.getUserName());
			jsonObj.put("facebookId", app.getfacebookId());
			jsonObj.put("profileImage", app.getProfileImg());
			jsonObj.put("deviceConstant", app.getIMEI());
			jsonObj.put("deviceType", "Android");
			jsonObj.put("deviceModel", app.getDeviceModel());
			jsonObj.put("password", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// What follows the server's reply is left to ProgressBar, which gets this screen and the
		// shared dialog.
		new ProgressBar(progdailg, this, "signupuser", jsonObj).execute();
	}

	public void callFacebookLogout(Context context) {
		com.facebook.Session session = com.facebook.Session.getActiveSession();
		if (session != null) {
			// Clearing the token as well as closing means the next login has to authorize again
			// instead of reopening the cached session.
			session.closeAndClearTokenInformation();
		}
	}

	/**
	 * Asks to log out; Yes marks the stored login logged out, stops the music and closes every
	 * screen.
	 */
	public void showDialogAndCloseAll(final Context context) {
		final Dialog dialog = new Dialog(context);
		dialog.getWindow().setBackgroundDrawableResource(R.anim.dialog_box);
		dialog.setContentView(R.layout.customdialog);
		dialog.setTitle(Html.fromHtml("<font color='#ffffff'><b>"
				+ getResources().getString(R.string.global_message) + "</b></font>"));
		TextView textView = (TextView) dialog.findViewById(R.id.textMessage);
		textView.setText(getResources().getString(R.string.global_alertlogout));
		ImageView noButton = (ImageView) dialog.findViewById(R.id.dialogButtonNo);
		ImageView yesButton = (ImageView) dialog.findViewById(R.id.dialogButtonYes);
		// langType 1 is Arabic, per Session's field note, so only then are the Yes and No images
		// swapped for Arabic ones.
		if (app.langType == 1) {
			noButton.setImageResource(R.drawable.no_ar);
			yesButton.setImageResource(R.drawable.yes_ar);
		}
		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				new DBhelper(context).onLogout(app.getuserId());
				// A bound service stops only once its bindings are gone too; the screens closed
				// below unbind in their onDestroy.
				stopService(new Intent(context, MusicService.class));
				Intent intent = new Intent(context, GettinStarted.class);
				// NEW_TASK with CLEAR_TASK finishes every screen in the task and starts
				// GettinStarted alone in it, so Back cannot return to a logged-out screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("EXIT", true);
				startActivity(intent);
				finish();
			}
		});
		dialog.show();
	}
}
