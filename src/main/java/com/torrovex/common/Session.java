/*
 * Shared per-process state that every screen reaches by casting getApplication(), as BaseActivity
 * does. Of its values only langType is reloaded at start, from the LANG preferences, and only the
 * device id is written to storage, in its own DEVICE preferences the first time getIMEI runs.
 * Everything else starts at its field default and lasts only as long as the process.
 * BaseActivity's service connection fills musicService, and its Facebook login fills the user
 * fields.
 */
package com.torrovex.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torrovex.game.MusicService;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The application: holds what the screens set and read while the app runs. The language chosen
 * last (prefs LANG/LANGTYPE) is loaded when the app starts.
 */
public class Session extends Application {
	/**
	 * setLangType changes only this field and does not write the LANG preference, so onCreate
	 * restores the stored value on the next start.
	 */
	public int langType = 0; //LANG_ENG = 0, LANG_AR = 1
	int loginType;
	int userId;
	String userName;
	String email;
	String facebookId;
	String profileImg;
	String userPass;
	String deviceModel;
	String deviceTyp;
	/**
	 * Starts empty, not null, so a length read before setQuestions gives 0.
	 */
	String[] questions = new String[0];
	ArrayList<ScoreClass> topScoreList = new ArrayList<ScoreClass>();
	String qrScanRes = "";
	int qrScanResType;
	String fileSavePath;
	/**
	 * Read by MusicService.resumeMusic, which does not start the music while this is true.
	 */
	boolean ismuted;
	boolean scoresupdated;
	boolean scheduleron;
	boolean changeLanguage;
	Context context;
	/**
	 * Null until the bind in BaseActivity completes and again after the connection reports a
	 * disconnect, so readers must check it.
	 */
	MusicService musicService;

	@Override
	public void onCreate() {
		super.onCreate();
		langType = getSharedPreferences("LANG", Context.MODE_PRIVATE).getInt("LANGTYPE", 0);
	}

	public boolean checkInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when no network is active, which gives false; a network
		// that is still connecting also gives false.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The device's constant id, sent to the server as deviceConstant: made once per install. */
	public String getIMEI() {
		SharedPreferences prefs = getSharedPreferences("DEVICE", Context.MODE_PRIVATE);
		// The first call stores a random UUID and commits it at once, so every later call, in this
		// run or the next, returns the same string until the app's data is cleared.
		if (!prefs.contains("ID")) {
			prefs.edit().putString("ID", UUID.randomUUID().toString()).commit();
		}
		return prefs.getString("ID", "");
	}

	public int getLangType() { return langType; }
	public void setLangType(int langType) { this.langType = langType; }
	public int getLogintype() { return loginType; }
	public void setLoginType(int loginType) { this.loginType = loginType; }
	public int getuserId() { return userId; }
	public void setUserId(int userId) { this.userId = userId; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getfacebookId() { return facebookId; }
	public void setFacebookId(String facebookId) { this.facebookId = facebookId; }
	public String getProfileImg() { return profileImg; }
	public void setProfileImg(String profileImg) { this.profileImg = profileImg; }
	public String getUserPass() { return userPass; }
	public void setUserPass(String userPass) { this.userPass = userPass; }
	public String getDeviceModel() { return deviceModel; }
	public void setDeviceModel(String deviceModel) { this.deviceModel = deviceModel; }
	public String getDeviceTyp() { return deviceTyp; }
	public void setDeviceTyp(String deviceTyp) { this.deviceTyp = deviceTyp; }
	public String[] getQuestions() { return questions; }
	public void setQuestions(String[] questions) { this.questions = questions; }
	/**
	 * Hands back the list itself, so a caller that adds to it changes what every other screen
	 * reads.
	 */
	public ArrayList<ScoreClass> getTopScoreList() { return topScoreList; }
	public void setTopScoreList(ArrayList<ScoreClass> topScoreList) { this.topScoreList = topScoreList; }
	public String getQrScanRes() { return qrScanRes; }
	public void setQrScanRes(String qrScanRes) { this.qrScanRes = qrScanRes; }
	public void setQrScanResType(int qrScanResType) { this.qrScanResType = qrScanResType; }
	public String getFileSavePath() { return fileSavePath; }
	public void setFileSavePath(String fileSavePath) { this.fileSavePath = fileSavePath; }
	public boolean getismuted() { return ismuted; }
	public void setIsmuted(boolean ismuted) { this.ismuted = ismuted; }
	public void setscoresupdated(boolean scoresupdated) { this.scoresupdated = scoresupdated; }
	public boolean getScheduleron() { return scheduleron; }
	public void setScheduleron(boolean scheduleron) { this.scheduleron = scheduleron; }
	public void setChangeLanguage(boolean changeLanguage) { this.changeLanguage = changeLanguage; }
	public Context getContext() { return context; }
	public void setContext(Context context) { this.context = context; }
	public MusicService getMusicService() { return musicService; }
	public void setMusicService(MusicService musicService) { this.musicService = musicService; }
}
