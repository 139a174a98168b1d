/*
 * Email sign-in screen: it checks the typed address and password, then sends a login request
 * through a background ProgressBar task named "loginUser". The checks keep at most one error
 * message and show it in a dialog. Only when both pass is a JSON body built with the email, login
 * type, password and device identifier. Device model and type are written to Session on creation
 * and again before each request. The back icon returns to GettinStarted, and system back first
 * runs the inherited handling and then does the same.
 */
package com.torrovex.game;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovex.common.DBhelper;
import com.torrovex.common.ProgressBar;
import com.torrovex.common.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class SignIn extends BaseActivity {
	final Context context = this;
	DBhelper dbHelper ;
	SQLiteDatabase DB;
	String[] credential = new String[12];
	/**
	 * Created once in onCreate and reused by every login request.
	 */
	ProgressDialog progdailg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// An intent with EXIT=true makes this instance finish before any layout is set.
		if (getIntent().getBooleanExtra("EXIT", false)) {
		    finish();
		} else {
		
		setContentView(R.layout.activity_signin);
		
		progdailg = new ProgressDialog(this);
		
		overridePendingTransition(R.anim.pull_in_from_left, R.anim.hold);
        
        final Session app = (Session) context.getApplicationContext();
		app.setContext(this);
		
		app.setDeviceModel(getDeviceName());
		app.setDeviceTyp("Android");
		
		
		final EditText edtUserName = (EditText) findViewById(R.id.editusername);  
		final EditText edtPass = (EditText) findViewById(R.id.editSignInpass);
		Button btnCreate = (Button)findViewById(R.id.btnSignIn);
			
		TextView signIn=(TextView)findViewById(R.id.Signin);
		Typeface typeFace=Typeface.createFromAsset(getApplicationContext()
				.getAssets(),"fonts/arial.ttf");
		signIn.setTypeface(typeFace);
		edtUserName.setTypeface(typeFace);
		edtPass.setTypeface(typeFace);
		btnCreate.setTypeface(typeFace);
		
		ImageView imgback = (ImageView) findViewById(R.id.imgbackplay);
		// The back icon may be absent from the layout, in which case no listener is attached.
		if (imgback != null) {
			imgback.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intentobj = new Intent(SignIn.this, GettinStarted.class);
		    		intentobj.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    		startActivity(intentobj);
		    		finish();
					
				}
			});
		}
		
		
		btnCreate.setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View arg0) {
	    		    		
	    		boolean isValid=false;
	    		String errorMsg="";
	    		
	    		// The email must be non-empty and match the pattern. The password is checked only
	    		// when no email error was recorded, so the dialog reports the first problem.
	    		if(edtUserName.getText().length()!=0)
	    		{
	    			String email = edtUserName.getText().toString().trim();
	    			String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
	    			if (email.matches(emailPattern)) 
	    			{   
	    				isValid = true;
	    			}	
	    			else {
	    				isValid=false;
	    				errorMsg=getResources().getString(R.string.global_emailformaterr);
	    			}			
	    		} else {
	    			isValid=false;
	    			errorMsg=getResources().getString(R.string.global_missingfielderr);
	    		}
	    		
	    		// An empty errorMsg means the email passed, so the password alone decides isValid.
	    		if(errorMsg.equals("")){
	    			if(edtPass.getText().length()!=0){
		    			isValid=true;
		    		}else{
		    			isValid=false;
		    			errorMsg=getResources().getString(R.string.global_missingfielderr);
		    		}
	    		}
	    		 		
	    		 		
	    		 		
	    		if(isValid==false){
	    			
	    			final Dialog dialog = new Dialog(SignIn.this);
    				dialog.getWindow().setBackgroundDrawableResource(R.anim.dialog_box);   
    				dialog.setContentView(R.layout.customdialogok);
    				dialog.setTitle(Html.fromHtml("<font color='#ffffff'><b>"+getResources().getString(R.string.global_error)+"</b></font>"));
    				
    				TextView txtmessage = (TextView) dialog
    						.findViewById(R.id.textokMessage);
    				txtmessage.setText(errorMsg);
    			    ImageView dialogButton = (ImageView) dialog.findViewById(R.id.dialogButtonOk);
    			    if (app.langType == 1) {
    			    	dialogButton.setImageResource(R.drawable.ok_ar);
    			    }
    				dialogButton.setOnClickListener(new View.OnClickListener() {
    					@Override
    					public void onClick(View v) {
    						// Dismissing the dialog keeps the user on this screen to correct the
    						// input.
    						dialog.dismiss();
    					}
    				});
    		
    				dialog.show();
	    			
	    		}
	    		
	    		if(isValid==true)
                 {
	    			//Log the user in
	    			app.setLoginType(1);
	    			app.setDeviceModel(getDeviceName());
	    			app.setDeviceTyp("Android");
	    			app.setLangType(app.getLangType());
                    JSONObject jsonObj = new JSONObject();
		    		
		    		try {
		    			// Session keeps the password as typed, while the request carries the
		    			// trimmed form.
		    			app.setUserPass(edtPass.getText().toString());
		    			jsonObj.put("email", edtUserName.getText().toString().trim());
		    			jsonObj.put("loginType", app.getLogintype());
		    			jsonObj.put("password", edtPass.getText().toString().trim());
		    			jsonObj.put("deviceConstant", app.getIMEI());
		    		} catch (JSONException e) {
		    			e.printStackTrace();
		    		} 
		    		
		    		// ProgressBar receives the shared progress dialog, this activity, the task
		    		// name and the JSON body. execute starts the request.
		    		ProgressBar pgBar = new ProgressBar(progdailg, SignIn.this,
							"loginUser",jsonObj);
					pgBar.execute();
                 }
	    		
	    				    		
	    	}
		});
		
	}
	
	}

	/**
	 * Example: manufacturer "Google" with model "Google Pixel" gives "Google Pixel", while
	 * "samsung" with "SM-G900" gives "Samsung SM-G900". The prefix test is case-sensitive.
	 */
	@Override
	public String getDeviceName() {
		  String manufacturer = Build.MANUFACTURER;
		  String model = Build.MODEL;
		  if (model.startsWith(manufacturer)) {
		    return capitalize(model);
		  } else {
		    return capitalize(manufacturer) + " " + model;
		  }
		}
	
	/**
	 * Upper-cases only the first character and leaves the rest alone. Null or empty input gives
	 * "", and a string whose first letter is already upper case comes back unchanged.
	 */
	private String capitalize(String s) {
	    if (s == null || s.length() == 0) {
	      return "";
	    }
	    char first = s.charAt(0);
	    if (Character.isUpperCase(first)) {
	      return s;
	    } else {
	      return Character.toUpperCase(first) + s.substring(1);
	    }
	  } 
	
	@Override
	public void onBackPressed() {
		

		// The inherited back handling runs first. GettinStarted is then started with CLEAR_TOP,
		// which removes any activities above an existing instance.
		super.onBackPressed();
		
		Intent  intentobj = new Intent(this,GettinStarted.class);
		intentobj.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intentobj);
	}
	
}
