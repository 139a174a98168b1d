// Stand-in for the Facebook SDK 3 session (a sign-in service, not rebuilt here). It signs in
// nobody by itself: a session opens only for the account put in with setAccount, else the login
// fails.
package com.facebook;

import android.app.Activity;

import com.facebook.model.GraphUser;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static GraphUser account;
    private static Session activeSession;

    private SessionState state = SessionState.CREATED;
    final GraphUser user;

    private Session(GraphUser user) {
        this.user = user;
    }

    /** The stand-in's own setter: the account the next login opens, or null for none. */
    public static void setAccount(GraphUser user) {
        account = user;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session(account);
        activeSession = session;
        session.state = account != null ? SessionState.OPENED : SessionState.CLOSED_LOGIN_FAILED;
        if (callback != null) {
            callback.call(session, session.state, account != null ? null : new Exception("Login failed"));
        }
        return session;
    }

    public void closeAndClearTokenInformation() {
        state = SessionState.CLOSED;
        if (activeSession == this) {
            activeSession = null;
        }
    }

    public SessionState getState() {
        return state;
    }
}
