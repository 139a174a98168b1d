// Stand-in for the Facebook SDK 3 Graph user (a sign-in service, not rebuilt here): the account a
// test or a run puts in with Session.setAccount.
package com.facebook.model;

public class GraphUser {
    private final String id;
    private final String name;
    private final String email;

    public GraphUser(String id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Object getProperty(String property) {
        return "email".equals(property) ? email : null;
    }
}
