/*
 * Sets up the main menu screen: it registers itself with the shared Session, loads the question
 * set for the session's language from the local database into the Session, and then either starts
 * a ProgressBar task named getQuestions when no questions are stored or starts the
 * NotificationScheduler if the Session says it is not yet on. It then wires buttons to settings,
 * the game and two carousel help screens, and runs a frame animation chosen by language. The game
 * only opens when the device has a front-facing camera. Exiting relaunches this activity in a
 * cleared task with the EXIT extra, which onCreate turns into unbinding, finishing and killing the
 * process.
 */
package com.torrovex.game;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrovex.carousel.ViewPagerFragmentActivityPlay;
import com.torrovex.carousel.ViewPagerFragmentActivityWin;
import com.torrovex.common.DBhelper;
import com.torrovex.common.NotificationScheduler;
import com.torrovex.common.ProgressBar;
import com.torrovex.common.SceneAnimation;
import com.torrovex.common.Session;

public class DashBoard extends BaseActivity {

	/**
	 * Set to this activity by both animation methods just before it is handed to SceneAnimation.
	 */
	private static Context mContext ;
	final Context context = this;
	DBhelper dbHelper; 
	SQLiteDatabase DB;
	/**
	 * Question strings from the database; onCreate reads its length, so the helper must return an
	 * array, possibly empty, and never null.
	 */
	String [] res = null;
	ProgressDialog progdailg;
	
	/**
	 * Per-frame duration and pause passed to SceneAnimation for the how-to-play frames.
	 */
	final int mTapScreenTextAnimDuration = 50;
	final int mTapScreenTextAnimBreak=0;
	
	RelativeLayout layoutRel=null;
	ImageView AnimimageView=null;

	ImageView mTapScreenTextAnimImgView;
	/**
	 * Stays empty unless the launching intent carried a CLASS extra.
	 */
	String prevClass="";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Reached when the exit dialog's Yes relaunches this activity; the process is killed
		// before any layout or database work runs.
		if ((getIntent().getBooleanExtra("EXIT", false))) {
			doUnbindService();
	        finish();
	        android.os.Process.killProcess(android.os.Process.myPid());
	    }
		else
		{
		
			if(getIntent().getStringExtra("CLASS")!=null)
				prevClass=getIntent().getStringExtra("CLASS");
			
		// The cast needs the application object to be a Session, and the Session needs this
		// activity set as its context before later work uses it.
		Session s = (Session) context.getApplicationContext();
		s.setContext(this);
		
		progdailg = new ProgressDialog(this);
		
		dbHelper = new DBhelper(this);
		DB = dbHelper.getWritableDatabase();
		// onCreate is called on the helper directly with the writable database, on every launch of
		// this screen.
		dbHelper.onCreate(DB);
		Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/arial.ttf");
		
		{
			// Language type 0 picks the English set; every other value picks the Arabic set, and
			// either way the result is stored in the Session.
			if(s.getLangType() ==0)
			{
				 res  =dbHelper.getEnglishQues();
				 s.setQuestions(res);
			}
			else
			{
				res = dbHelper.getArabicQues();
				 s.setQuestions(res);
			}
		}
		
		// With no stored questions only the fetch task runs; the scheduler is started on a later
		// launch once questions exist, and the flag keeps it to one start per Session.
		if(res.length==0)
		{
			
			ProgressBar pgBar = new ProgressBar(progdailg,DashBoard.this,"getQuestions");
			pgBar.execute();
		}
		else
		{
			if(s.getScheduleron() == false)
			{
				NotificationScheduler obj = new NotificationScheduler(DashBoard.this);
				obj.execute();
				s.setScheduleron(true);
			}
		}
		
		
		
		setContentView(R.layout.activity_dash);
		RelativeLayout rel = (RelativeLayout)findViewById(R.id.relDashlayout);
		// Only language type 1 switches to the Arabic background; other values keep the layout's
		// default.
		if(s.getLangType()==1)
			rel.setBackgroundResource(R.drawable.dash_bg_new_ar);
	
		 			
		 		// Any exception thrown while finding views, starting the animation or wiring
		 		// listeners is caught and ignored, so later listeners are left unset if an earlier
		 		// step fails.
		 		try{
		 			
		 		ImageView imghwtoplay= (ImageView)findViewById(R.id.imghetoplay);
				
		 		
		 		
		 		ImageView imghwtowin = (ImageView)findViewById(R.id.imghwtowin);
				
				if(s.getLangType()==1)
				PlayAnimationar();
				else
				PlayAnimation();
				
				TextView loggedinuser = (TextView)findViewById(R.id.loogedinuser);
				loggedinuser.setText(s.getUserName());
				ImageView imgSettings = (ImageView)findViewById(R.id.imgsettings);
				
		 	 	  imgSettings.setOnClickListener(new View.OnClickListener() {
		             @Override
		             public void onClick(View arg0) {
		            	    Intent i = new Intent(DashBoard.this, Settings.class);
		    				startActivity(i);  
		             }
		           });
				      	ImageView imgPlay = (ImageView)findViewById(R.id.imgplay);
		                imgPlay.setOnClickListener(new View.OnClickListener() {
		                @Override
		                public void onClick(View arg0) {
		                	// Without a front camera, an OK dialog with the camera error text is
		                	// shown instead of starting the game.
		                	if(checkFrontCamer()){
		                	Intent i = new Intent(DashBoard.this, GameActivity.class);
		     				// NO_HISTORY keeps the opened screen off the back stack, so leaving it
		     				// returns here.
		     				i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		     				startActivity(i);  
		                	}
		                	else
		                	{
		                		final Dialog dialog = new Dialog(DashBoard.this);
		                		dialog.getWindow().setBackgroundDrawableResource(R.anim.dialog_box);
		        				dialog.setContentView(R.layout.customdialogok);	        				
		        				dialog.setTitle(Html.fromHtml("<font color='#ffffff'><b>"+getResources().getString(R.string.global_error)+"</b></font>"));
		        				final TextView txtmessage=(TextView)dialog.findViewById(R.id.textokMessage);
		        				txtmessage.setText(getResources().getString(R.string.global_cameraerr));
		        				
		        				ImageView dialogButton = (ImageView) dialog.findViewById(R.id.dialogButtonOk);
		        				// Reads the Session field directly; value 1 swaps in the Arabic OK
		        				// image.
		        				if(s.langType==1)
		        					dialogButton.setImageResource(R.drawable.ok_ar);
		        				dialogButton.setOnClickListener(new View.OnClickListener() {
		        					@Override
		        					public void onClick(View v) {
		        						dialog.dismiss();			        						
		        					}
		        				});
		        				dialog.show();
		                	}
		                }
		              });
		                
		                imghwtowin.setOnClickListener(new View.OnClickListener() {
				                @Override
				                public void onClick(View arg0) {
				                	    Intent i = new Intent(DashBoard.this, ViewPagerFragmentActivityWin.class);
				     				i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				     				startActivity(i);  
				                }
				              });
		                
		                imghwtoplay.setOnClickListener(new View.OnClickListener() {
			                @Override
			                public void onClick(View arg0) {
			                	    Intent i = new Intent(DashBoard.this, ViewPagerFragmentActivityPlay.class);
			     				i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			     				startActivity(i);  
			                }
			              });
		 	}
		 		catch(Exception ex)
		 		{
		 		}
		}
	}
	
	/**
	 * Walks camera indices from 0 and stops at the first front-facing one; a device reporting zero
	 * cameras returns false.
	 */
	public boolean checkFrontCamer()
	{
		boolean isCameraFront = false;
		int cameraCount = 0;
		cameraCount = Camera.getNumberOfCameras();
		for ( int camIdx = 0; camIdx < cameraCount; camIdx++ ) {
		     Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		     Camera.getCameraInfo( camIdx, cameraInfo );
		     if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) {
		        isCameraFront = true;
		        break;
		     }
		}
		
		return isCameraFront;
	}

	/**
	 * Asks for confirmation before leaving: No only dismisses the dialog, Yes starts the exit
	 * path.
	 */
	@Override
	public void onBackPressed() {
		final Dialog dialog = new Dialog(context);
		dialog.getWindow().setBackgroundDrawableResource(R.anim.dialog_box);
		dialog.setContentView(R.layout.customdialog);

		final TextView textView = (TextView)dialog.findViewById(R.id.textMessage);
		textView.setText(getResources().getString(R.string.exit));
		
		dialog.setTitle(Html.fromHtml("<font color='#ffffff'><b>"+getResources().getString(R.string.global_message)+"</b></font>"));

		ImageView dialogButton = (ImageView) dialog.findViewById(R.id.dialogButtonNo);
		
		// The No and Yes buttons use Arabic images when the inherited app object's language type
		// is 1.
		if(app.langType==1)
			dialogButton.setImageResource(R.drawable.no_ar);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();						
			}
		});
		
		ImageView dialogButton1 = (ImageView) dialog.findViewById(R.id.dialogButtonYes);
		
		if(app.langType==1)
			dialogButton1.setImageResource(R.drawable.yes_ar);
		dialogButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(DashBoard.this, DashBoard.class);
				// NEW_TASK with CLEAR_TASK removes every activity in the task, so the relaunched
				// copy is the only one left when it sees EXIT and kills the process.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.putExtra("EXIT", true);
				startActivity(i);
				finish();
			}
		});		
		dialog.show();
		
	}

	/**
	 * Plays 13 English how-to-play frames in the view at 50 ms each with no break; the
	 * SceneAnimation object is not kept, so it is never stopped from here.
	 */
	@SuppressWarnings("deprecation")
	public void PlayAnimation()
	{
		int[]	mTapScreenTextAnimRes;	
		mTapScreenTextAnimRes =new int[]{R.drawable.howtoplay01,R.drawable.howtoplay03,R.drawable.howtoplay05,
						R.drawable.howtoplay07,R.drawable.howtoplay09,R.drawable.howtoplay15,R.drawable.howtoplay17,
						R.drawable.howtoplay23,R.drawable.howtoplay25,R.drawable.howtoplay31,R.drawable.howtoplay33,R.drawable.howtoplay39,R.drawable.howtoplay40};

		mContext =  this;
		 AnimimageView = (ImageView)findViewById(R.id.animationImageHWPlay);
		new SceneAnimation(AnimimageView,mTapScreenTextAnimRes,mTapScreenTextAnimDuration,mTapScreenTextAnimBreak,mContext,false);
		
	}
	
	/**
	 * Arabic counterpart of PlayAnimation with the same 13-frame length, timing and target view;
	 * its second frame is frame 04 rather than 03.
	 */
	@SuppressWarnings("deprecation")
	public void PlayAnimationar()
	{
		int[]	mTapScreenTextAnimRes;	
		mTapScreenTextAnimRes =new int[]{R.drawable.howtoplay01_ar,R.drawable.howtoplay04_ar,R.drawable.howtoplay05_ar,
						R.drawable.howtoplay07_ar,R.drawable.howtoplay09_ar,R.drawable.howtoplay15_ar,R.drawable.howtoplay17_ar,
						R.drawable.howtoplay23_ar,R.drawable.howtoplay25_ar,R.drawable.howtoplay31_ar,R.drawable.howtoplay33_ar,R.drawable.howtoplay39_ar,R.drawable.howtoplay40_ar};

		mContext =  this;
		 AnimimageView = (ImageView)findViewById(R.id.animationImageHWPlay);
		new SceneAnimation(AnimimageView,mTapScreenTextAnimRes,mTapScreenTextAnimDuration,mTapScreenTextAnimBreak,mContext,false);
		
	}

	
}
