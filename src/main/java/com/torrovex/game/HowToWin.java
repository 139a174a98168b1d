/*
 * Shows the how-to-win screen and registers itself as the session's current context. Tapping the
 * back image closes it.
 */
package com.torrovex.game;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.torrovex.common.Session;

public class HowToWin extends BaseActivity {

	final Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Session app = (Session) context.getApplicationContext();
		app.setContext(this);
		setContentView(R.layout.activity_howtowin);
		overridePendingTransition(R.anim.pull_in_from_left, R.anim.hold);
		
		ImageView imgPlay = (ImageView) findViewById(R.id.imgbackwin);
		imgPlay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Finishing returns to whichever activity started this screen.
				finish();
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, so the menu has nothing in it.
		return true;
	}

}
