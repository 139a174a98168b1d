// Stand-in for the Facebook SDK 3 login button (a sign-in service, not rebuilt here): a click
// opens the active session and hands its state to the status callback it was given.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

public class LoginButton extends Button {
    private Session.StatusCallback sessionStatusCallback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Session.openActiveSession((Activity) getContext(), true, sessionStatusCallback);
            }
        });
    }

    public void setSessionStatusCallback(Session.StatusCallback callback) {
        sessionStatusCallback = callback;
    }
}
