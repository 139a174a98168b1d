package com.torrovex.game;

import com.torrovex.common.Webservice;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

/** The app with the game server's stand-in started on a free port of this machine. */
public abstract class ServerTest extends AppTest {
	protected GameServer server;

	@Before
	public void startServer() throws Exception {
		server = new GameServer(0);
		Webservice.SERVER_URL = "http://localhost:" + server.port() + "/";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Puts an account on the server, as a sign-up from another phone would. */
	protected void account(String email, String name, String password) throws Exception {
		server.call("signupuser", new JSONObject().put("email", email).put("fullName", name)
				.put("facebookId", " ").put("profileImage", " ").put("password", password));
	}
}
