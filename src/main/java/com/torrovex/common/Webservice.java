package com.torrovex.common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Calls the game's server over HTTP and leaves the reply body in Result. A failed call leaves ""
 * and throws nothing, because Caller's waiters spin until the result changes.
 */
public class Webservice {
	/** The server's address: the oreo.server property, by default this machine. */
	public static String SERVER_URL = System.getProperty("oreo.server", "http://localhost:8080/");

	public String Result = "";

	public void signUp(JSONObject params) {
		Result = call("signupuser", params);
	}

	public void loginUser(JSONObject params) {
		Result = call("loginUser", params);
	}

	public void UpdateUserScore(JSONObject params) {
		Result = call("updateUserScores", params);
	}

	public void getQuestions() {
		Result = call("getQuestions", null);
	}

	public void getTopScores() {
		Result = call("getTopScores", null);
	}

	/** POSTs params as JSON, or GETs when there are none. */
	String call(String method, JSONObject params) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(SERVER_URL + method).openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(20000);
			if (params != null) {
				con.setDoOutput(true);
				con.setRequestMethod("POST");
				con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = con.getOutputStream();
				out.write(params.toString().getBytes("UTF-8"));
				out.close();
			}
			InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; in != null && (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			con.disconnect();
			return body.toString("UTF-8");
		} catch (Exception e) {
			OreoLogger.e("Web service call failed: " + method, e);
			return "";
		}
	}
}
