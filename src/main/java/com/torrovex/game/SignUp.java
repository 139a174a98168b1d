/*
 * Collects a first name, last name, email and password for manual sign-up and checks them in
 * order. When every check passes, it stores the password in the shared Session and hands a JSON
 * payload tagged "signupuser" to ProgressBar. Before the form is wired, onCreate records the
 * device model and type in the Session and sets login type 1, so later code that reads the Session
 * sees a manual login. A failed check opens one modal dialog showing the first error found. The
 * image back button and the hardware back key both return to GettinStarted with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.torrovex.game;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovex.common.ProgressBar;
import com.torrovex.common.Session;

import org.json.JSONException;
import org.json.JSONObject;

//****************************************************Page description******************************************************************************************************
//*
//* Page Main Functionality : This page is used for signup account information
//* 
//*
//*
//************************************************************************************************************************************************************************

public class SignUp extends BaseActivity{
	
	
	final Context context = this;
	/**
	 * Created in onCreate and passed to ProgressBar on each valid submit; it stays null if the
	 * activity finishes through the EXIT path.
	 */
	ProgressDialog progdailg;
	
	

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_signup);
			
			
			// An incoming intent with EXIT set to true closes this screen right after its layout
			// is set, and none of the listeners below are wired.
			if(getIntent().getBooleanExtra("EXIT", false)){
				finish();
			}else
			{
				//please comment this when not need an animation when activity raised
				overridePendingTransition(R.anim.pull_in_from_left, R.anim.hold);
			
				// Both click handlers below use this same Session instance, so the device values
				// set here are present when the payload is built.
				final Session app = (Session) context.getApplicationContext();
				app.setContext(this); 
				app.setDeviceModel(getDeviceName());
				app.setDeviceTyp("Android");
				
				//set flag 1 for manual login
				app.setLoginType(1);
				//page progress bar initialization
				progdailg = new ProgressDialog(this);
		
				//declaration
				final Button btnCreate = (Button)findViewById(R.id.btncreate);
				final EditText edtName = (EditText)findViewById(R.id.editname);
				final EditText edtLName = (EditText)findViewById(R.id.editlastname);
				final EditText edtmail = (EditText)findViewById(R.id.editemail);
				final EditText edtPass = (EditText)findViewById(R.id.editpass);
				TextView signuplbl= (TextView)findViewById(R.id.Signuplbl);
				
				

				//set typeface for fonts
				Typeface typeFace= Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/arial.ttf");
				btnCreate.setTypeface(typeFace);
				edtName.setTypeface(typeFace);
				edtLName.setTypeface(typeFace);
				edtmail.setTypeface(typeFace);
				edtPass.setTypeface(typeFace);
				signuplbl.setTypeface(typeFace);
				
				
				//backToWelcome Click
				ImageView imgback=(ImageView)findViewById(R.id.imgbackwinsignup);
				imgback.setOnClickListener(new ImageView.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// CLEAR_TOP removes activities above an existing GettinStarted instance,
						// and finish() then also drops this screen.
						Intent i = new Intent(SignUp.this,GettinStarted.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
					}
				});
				
				//CreateClick
				btnCreate.setOnClickListener(new View.OnClickListener() 
				{
	
					
					
					@Override
					public void onClick(View v) {
						boolean isValid = false;
						JSONObject jsonObj = new JSONObject();
						
						// Clearing the stored password first means a submit that fails validation
						// leaves the Session with an empty password rather than one from an
						// earlier attempt.
						app.setUserPass("");	
						
						// Msg stays empty until a check fails, and each later check runs only
						// while Msg is empty and isValid is true, so the dialog shows the first
						// failure only. Example: an empty last name together with a bad email
						// gives the missing-field text, and the email is never tested.
						String Msg = "";
						//Username check
						if (edtName.getText().length() != 0)
						{
							isValid = true;
						}
						else
						{
							isValid = false;
							Msg = getResources().getString(R.string.global_missingfielderr);
						}
						
						//last name check
						if (Msg.equals("") && isValid)
						{
							if (edtLName.getText().length() != 0)
							{
								isValid = true;
							}
							else
							{
								isValid = false;
								Msg = getResources().getString(R.string.global_missingfielderr);
							}
						}
						
						//mail check
						if (Msg.equals("") && isValid)
						{
							if (edtmail.getText().length() != 0)
							{
								//for email format
								String email = edtmail.getText().toString().trim();
								String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
								if (email.matches(emailPattern)) {
									isValid = true;
								} else {
									isValid = false;
									Msg = getResources().getString(R.string.global_emailformaterr);
								}
							}
							else
							{
								isValid = false;
								Msg = getResources().getString(R.string.global_missingfielderr);
							}
						}
						
						//pass check
						if (isValid)
						{
							if (edtPass.getText().length() != 0)
							{
								isValid = true;
							}
							else
							{
								isValid = false;
								Msg = getResources().getString(R.string.global_missingfielderr);
							}
						}
						
						//Show validation errors if isValid is false
						if(!isValid)
						{
							final Dialog dialog;
							//display dialogue with callback option
							dialog = new Dialog(SignUp.this);
							dialog.getWindow().setBackgroundDrawableResource(R.anim.dialog_box);
							dialog.setContentView(R.layout.customdialogok);
							String title =getResources().getString(R.string.global_alert);
				            String title1 ="<font color='#ffffff'><b>" +title +"</b></font>";
				            dialog.setTitle(Html.fromHtml(title1));
				            // set message
				            TextView txtmessage =(TextView) dialog.findViewById(R.id.textokMessage);
				            txtmessage.setText(Msg);
				            
				            // set button functionality
				            ImageView dialogButton = (ImageView) dialog.findViewById(R.id.dialogButtonOk);
				            // Language type 1 swaps the OK button art for its Arabic image; any
				            // other value keeps the layout default.
				            if(app.langType==1)
				            	dialogButton.setImageResource(R.drawable.ok_ar);
				            dialogButton.setOnClickListener(new View.OnClickListener()
				            {
				                @Override
				                public void onClick(View v) 
				                {
				                	dialog.dismiss();
				                }
				            });
				            
				 
				            dialog.show();
						}
						
						//if isvalid if true then call backend api
						if (isValid == true)
						{						
								
								try
								{
									// The Session keeps the password exactly as typed, while the
									// payload below sends it trimmed.
									app.setUserPass(edtPass.getText().toString());
									
									
									jsonObj.put("loginType",1);
									jsonObj.put("email",edtmail.getText().toString().trim());
									// First and last names are joined with one space and are not
									// trimmed.
									jsonObj.put("fullName",edtName.getText() + " " + edtLName.getText());
									jsonObj.put("facebookId", " ");
									jsonObj.put("profileImage"," ");
									jsonObj.put("deviceConstant",app.getIMEI());
									jsonObj.put("deviceType", "Android");
									jsonObj.put("deviceModel", getDeviceName());
									jsonObj.put("password",edtPass.getText().toString().trim());
									
									
								}catch(JSONException je)
								{
									je.printStackTrace();
								}
								
								// The payload is handed on even if a put failed, since the
								// JSONException is only printed. ProgressBar receives the dialog,
								// this activity, the action name and the JSON object.
								ProgressBar pgBar = new ProgressBar(progdailg,SignUp.this, "signupuser", jsonObj);
								pgBar.execute();
							
						}
						
						
									
					}// end of onclick
				});// end of onclick
				
		}// end of else EXIT
	}// end of oncreate
		

	@Override
	public String getDeviceName() {
		
		//common utility to get device information
		  String manufacturer = Build.MANUFACTURER;
		  String model = Build.MODEL;
		  // startsWith is case-sensitive. Example: manufacturer "samsung" with model "SM-G900"
		  // gives "Samsung SM-G900", while model "samsung X" gives "Samsung X" without repeating
		  // the maker.
		  if (model.startsWith(manufacturer)) {
		    return capitalize(model);
		  } else {
		    return capitalize(manufacturer) + " " + model;
		  }
	}

	private String capitalize(String s) {
		  // Null or empty input returns "" instead of throwing on charAt(0). Only the first
		  // character is changed, and the rest of the string is kept as is.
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
	public void onBackPressed()
	{
		//onclick of mobile back button
		super.onBackPressed();
		 // super.onBackPressed() by default finishes this activity first, and the intent then
		 // brings GettinStarted forward with CLEAR_TOP.
		 Intent intentobj = new Intent(SignUp.this, GettinStarted.class);
		 intentobj.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 startActivity(intentobj);
	}
	
	
}
