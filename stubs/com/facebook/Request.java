// Stand-in for the Facebook SDK 3 Graph request (a sign-in service, not rebuilt here): the "me"
// request answers with the user of the opened session.
package com.facebook;

import com.facebook.model.GraphUser;

public class Request {

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final GraphUserCallback callback;

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    public void executeAsync() {
        boolean opened = session.getState().isOpened();
        callback.onCompleted(opened ? session.user : null, new Response());
    }
}
