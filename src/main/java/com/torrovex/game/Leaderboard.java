/*
 * Fills a fixed table with the top scores held by Session and closes when the back icon is
 * pressed. Each list entry is written in order into the next pre-laid-out TableRow, which is then
 * made visible, for at most five rows.
 */
package com.torrovex.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torrovex.common.ScoreClass;
import com.torrovex.common.Session;

import java.util.ArrayList;

public class Leaderboard extends BaseActivity {
	final Context context = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leaderboard);
		
        overridePendingTransition(R.anim.pull_in_from_left, R.anim.hold);
        Session app = (Session) context.getApplicationContext();
		app.setContext(this);
		
		ImageView backbtn = (ImageView) findViewById(R.id.btnBackLdr);   
		TableLayout tblLayout =(TableLayout)findViewById(R.id.tableLayout);
		TextView lblLeaderboard = (TextView)findViewById(R.id.LeaderBoard);
		int rowIndex = 0;
		Typeface typeFace=Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/arial.ttf");
       lblLeaderboard.setTypeface (typeFace);
		
		
		ArrayList<ScoreClass> objList = app.getTopScoreList();
		TextView name ;
		TextView Score ;
		// Rows are taken by position, so the layout must hold a row for every entry used. Child 1
		// of a row receives the name and child 2 the total score.
		for (ScoreClass sObj : objList) {
			
		   TableRow row=(TableRow)tblLayout.getChildAt(rowIndex);
		   name=(TextView)row.getChildAt(1);
		   Score=(TextView)row.getChildAt(2);
		   name.setTypeface (typeFace);
		   Score.setTypeface (typeFace);
		   name.setText(sObj.getFullName());
		   Score.setText(String.valueOf(sObj.getTotalScore()));
		
		  // Each time a row is filled, a one-pixel-high black view is appended to its end.
		  View v = new View(this);
			 
		  v.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1));
		  v.setBackgroundColor(Color.rgb(0, 0, 0));
		  
		  	
			
		  row.addView(v);
		 
			
			row.setVisibility(View.VISIBLE);

		    // only the first five rows are filled
		    if(rowIndex==4)
		    {
		        break; 
		    }
		    rowIndex++;
		}
    
        backbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			} 
		});
	
	}

}
