/*
 * Runs one named server request on a background thread, stores the reply in the app's Session
 * object and local database, and then shows a result dialog or opens the next screen. onPreExecute
 * builds a loading spinner. doInBackground picks a branch by methodName, starts a Caller, waits on
 * the static rslt field until it leaves "START", parses the JSON reply and sets outcome flags.
 * onPostExecute reads those flags on the UI thread to choose a dialog or activity, then hides the
 * spinner. Every phase uses the context field, and the signup, login and score branches read
 * paramObj, so those callers need the three- or four-argument constructor.
 */
package com.torrovex.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovex.game.DashBoard;
import com.torrovex.game.Leaderboard;
import com.torrovex.game.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The String varargs passed to execute are never read, and no progress is published.
 * doInBackground returns true whenever it finishes, so the outcome travels through the boolean
 * fields below rather than through the result.
 */
public class ProgressBar  extends AsyncTask<String, Integer, Boolean> {
	
	/**
	 * Static, so it is one slot shared by every instance and by the request thread. Each branch
	 * sets it to "START" and waits for another value to appear; volatile makes that write visible
	 * to the polling thread.
	 */
	public static volatile String rslt="";
	public Webservice websers;
	/**
	 * Set in doInBackground and read in onPostExecute; AsyncTask makes background writes visible
	 * to onPostExecute.
	 */
	boolean isSignupSuccess=false;
	boolean isSignupFailed=false;
	/**
	 * The server's statusMessage, shown as the dialog text when signup fails.
	 */
	String SignupstatusMessage="";
	boolean noInternet=false;
	
	boolean isLoginSuccess=false;
	boolean isLoginFailed=false;
	String LoginstatusMessage="";
	
	boolean isscoreSuccess=false;
	boolean isscoreFailed=false;
	String scorestatusMessage="";
	
	
	/**
	 * True only when getTopScores returned at least one row; it triggers opening the Leaderboard.
	 */
	boolean isContainTopScore=false;
	
	/**
	 * Both are recreated inside each branch before writing, so neither holds state between runs.
	 */
	DBhelper dbHelper;
	SQLiteDatabase DB;
	
	/**
	 * Replaced in onPreExecute, so a dialog passed to a constructor is never the one shown.
	 */
	ProgressDialog ProgressD;
	Context context;
	String methodName;
	JSONObject paramObj;
	
	/**
	 * Leaves context and methodName null.
	 */
	public ProgressBar()
	{
		
	}
	
	/**
	 * Sets only the method name; context stays null.
	 */
	public ProgressBar(String MethodName)
	{
		methodName=MethodName;
	}
	
	public ProgressBar(ProgressDialog PD,Context cxt,String MethodName)
	{
		ProgressD=PD;
		context=cxt;
		methodName=MethodName;
	}
	
	/**
	 * The only constructor that sets paramObj, which the signup, login and updateUserScores
	 * branches send.
	 */
	public ProgressBar(ProgressDialog PD,Context cxt,String MethodName,JSONObject paramlst)
	{
		ProgressD=PD;
		context=cxt;
		methodName=MethodName;
		paramObj=paramlst;
	}

			 
			@Override
			protected void onPreExecute() {
				
			    // Built for every method, so onPostExecute can always call isShowing on it.
			    ProgressD = new ProgressDialog(context);
	  	    	ProgressD.setMessage("Loading");
			     ProgressD.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			     ProgressD.setCancelable(false);
			     // getQuestions and updateUserScores run with no visible spinner.
			     if(methodName!="getQuestions" && methodName!="updateUserScores")
			     {
			    	 ProgressD.show(); 
			     }
			}
		
		
		
		@Override
		protected Boolean doInBackground(String... params) {
			
			try{
				
				// Assumes the application object is a Session; other branches and onPostExecute
				// rely on it too.
				Session app = (Session) this.context.getApplicationContext();
				
				if (methodName=="signupuser") {
					
					if (app.checkInternetConnection()) {
						
						
						try {
							
				            // Reset to the marker before the request starts, so the loop below
				            // waits for this request's reply and not a stale one.
				            rslt = "START";
				          
				            Caller call=new Caller();
		    	    		call.Method_name="signupuser";
		    	    		call.params= paramObj;
		    	    		call.join();
		    	    		call.start();	    	    		
		    	    		
							  
							// wait until the call replaces rslt with its response
							long sleeptime = 100;
		    				 // Checks every 100 ms with no upper bound, so the task stays here
		    				 // until rslt refers to a different string.
		    				 while (rslt == "START") {
		    				       try {
		    				         Thread.sleep(sleeptime);
		    				       } catch (Exception e){   }
		    				 }   
							
		    				 
							// An empty reply or the text "null" sets no flag, so onPostExecute
							// only hides the spinner.
							if(!rslt.equals("START") && !rslt.equals("") && !rslt.equals("null") )
							{
								// Stays "" if the reply object has no keys, so the 200 check fails
								// and the failure flag is set with an empty message.
								String StatusCode="";
								
								JSONObject jObj = new JSONObject(rslt);
								
								if(jObj.length()>0)
								{
									// getString throws if the key is absent; the catch below then
									// leaves every signup flag false.
									StatusCode=jObj.getString("statusCode");
									SignupstatusMessage=jObj.getString("statusMessage");
								}
							
								if(StatusCode.equals("200"))
								{
									isSignupSuccess=true;
																	
								    // Each element overwrites the same Session fields, so with
								    // several entries the last one wins.
								    JSONArray res = jObj.getJSONArray("results");
									
									for (int i = 0; i < res.length(); i++) {
										JSONObject obj = res.getJSONObject(i);
										
										// The id arrives as text and is parsed to int; non-numeric
										// text throws into the catch.
										app.setUserId(Integer.parseInt(obj.getString("id")));
										app.setEmail(obj.getString("email"));
										app.setUserName(obj.getString("fullName"));
										app.setFacebookId(obj.getString("facebookId"));
										app.setProfileImg(obj.getString("profileImage"));
										
									}
									
									dbHelper = new DBhelper(context);
									
									DB=dbHelper.getWritableDatabase();
				                      
									dbHelper.onCreate(DB);
									
									
									// Copies the Session values just set, plus device and language
									// details, into the local database.
									dbHelper.addLoginCredentials(app.getuserId(), app.getLogintype(), app.getUserName(),app.getEmail(), app.getfacebookId(), app.getProfileImg(), app.getIMEI(), app.getDeviceTyp(), app.getDeviceModel(), app.getLangType(), "1",app.getUserPass());
									
									
								}else{
									// Covers any status other than 200, including the empty code
									// from an empty reply.
									isSignupFailed=true;
								}
								
							}
							
						}catch (Exception e) {
							
						}
												
					}else{
						// Makes onPostExecute show the network error dialog.
						noInternet=true;
					}
				}
				
				// Same flow as signup, but user rows come from "userDetails" and score rows from
				// "userScores".
				if (methodName=="loginUser") {
					
					if (app.checkInternetConnection()) {
						
						
						try {
							
				            rslt = "START";
				          
				            Caller call=new Caller();
		    	    		call.Method_name="loginUser";
		    	    		call.params= paramObj;
		    	    		call.join();
		    	    		call.start();	    	    		
		    	    		
							  
							long sleeptime = 100;
		    				 while (rslt == "START") {
		    				       try {
		    				         Thread.sleep(sleeptime);
		    				       } catch (Exception e){   }
		    				 }   
							
		    				 
							if(!rslt.equals("START") && !rslt.equals("") && !rslt.equals("null") )
							{
								String StatusCode="";
								
								JSONObject jObj = new JSONObject(rslt);
								
								if(jObj.length()>0)
								{
									StatusCode=jObj.getString("statusCode");
									LoginstatusMessage=jObj.getString("statusMessage");
								}
							
								if(StatusCode.equals("200"))
								{
									isLoginSuccess=true;
								  	
																	
								    JSONArray res = jObj.getJSONArray("userDetails");
									
									for (int i = 0; i < res.length(); i++) {
										JSONObject obj = res.getJSONObject(i);
										
										app.setUserId(Integer.parseInt(obj.getString("id")));
										app.setEmail(obj.getString("email"));
										app.setUserName(obj.getString("fullName"));
										app.setFacebookId(obj.getString("facebookId"));
										app.setProfileImg(obj.getString("profileImage"));
										
									}
									
									dbHelper = new DBhelper(context);
									
									DB=dbHelper.getWritableDatabase();
				                      
									dbHelper.onCreate(DB);
									
									
								
									dbHelper.addLoginCredentials(app.getuserId(), app.getLogintype(), app.getUserName(),app.getEmail(), app.getfacebookId(), app.getProfileImg(), app.getIMEI(), app.getDeviceTyp(), app.getDeviceModel(), app.getLangType(), "1",app.getUserPass());
									
									//Scores
									
									
									JSONArray resScores = jObj.getJSONArray("userScores");
									// Each score row is saved under the current user id and IMEI
									// with flag "1"; all four counts are parsed from text.
									for (int i = 0; i < resScores.length(); i++) {
										JSONObject obj = resScores.getJSONObject(i);
										
										dbHelper.addOrUpdateScores(app.getuserId(), app.getIMEI(), Integer.parseInt(obj.getString("totalPlayCount")), Integer.parseInt(obj.getString("totalPassCount")), Integer.parseInt(obj.getString("totalCorrectAnswerCount")), Integer.parseInt(obj.getString("totalScore")), "1");
										
										
									}
									
									
								}else{
									isLoginFailed=true;
								}
								
							}
							
						}catch (Exception e) {
							
						}
												
					}else{
						noInternet=true;
					}
				}
				
				
				// Adds any QR bonus to the score, sends it, then saves it locally with flag "1" on
				// a 200 reply, "0" on another reply, and "0" when offline.
				if (methodName=="updateUserScores") {
					
					
					if (app.checkInternetConnection()) {
						
						//----------UPDATE QRCODE SCORE
						
						SharedPreferences sharedPref= app.getContext().getSharedPreferences("QRKEY", Context.MODE_PRIVATE);
						// The loop below treats QrCountUdp as how many scans have already been
						// added to a score and QrCount as how many have been recorded.
						int countUpd=sharedPref.getInt("QrCountUdp", 0);  
						
						int count=sharedPref.getInt("QrCount", 0);  
						
						   
						SharedPreferences.Editor edit;
						
						// objscore and paramObj refer to the same JSONObject, so the puts below
						// change what is sent and what is saved locally.
						JSONObject objscore=paramObj;
						
						int totalscore=objscore.getInt("totalScore");
						
			
						
				     // add 1000 points for each scanned QR code not yet sent, for the first four scans
				     for(int i=countUpd;i<count;i++)
				     {
				    	 
				    	 
				    	 // Only indices 0 to 3 add points. Example: QrCountUdp 1 and QrCount 3 run
				    	 // i=1 and i=2, adding 2000 and leaving qrScanCount and QrCountUdp at 3.
				    	 // Indices of 4 or more change nothing.
				    	 if(i<=3)
				    	 {
				    	 
					    	 // Gives the same result as the else branch would with i+1 equal to 1.
					    	 if(i==0){  
					    			edit=sharedPref.edit();    			
					    			totalscore=totalscore+1000;
					    			 objscore.put("totalScore", totalscore);
					    			 objscore.put("qrScanCount", 1);
					    			
					    			edit.putInt("QrCountUdp",1);
					    			// Committed before the request is sent, so these scans are not
					    			// added again on a later run, whatever the server replies.
					    			edit.commit();
					    		}else{
					    			edit=sharedPref.edit();
					    			totalscore=totalscore+1000;
					    			
					    			 objscore.put("totalScore", totalscore);
					    			 objscore.put("qrScanCount", i+1); 
					    			edit.putInt("QrCountUdp",i+1);
					    			edit.commit();
					        		}
				    		 
				    	 }
				    	 
				    	 // Reassigns the same object, so paramObj ends up unchanged as a
				    	 // reference.
				    	 paramObj=null;
			    		 paramObj=objscore;
				    	 
				     
				     }
					 
					 try {   
						 rslt = "START";
						 
						 Caller call=new Caller(); 
						 call.Method_name="updateUserScores"; 
						 call.params= paramObj; 
						 call.join(); 
						 call.start();
						 
						 long sleeptime = 100; 
						 while (rslt == "START") {
						       try {
						         Thread.sleep(sleeptime);
						       } catch (Exception e){   }
						 }
						  
						 if(!rslt.equals("START") && !rslt.equals("") && !rslt.equals("null") )
						 { 
							 String StatusCode=""; 
							 
							 JSONObject jObj = new JSONObject(rslt);
						 
						 if(jObj.length()>0) 
						 {
						  StatusCode=jObj.getString("statusCode");
						  // optString returns "" when statusMessage is missing, instead of
						  // throwing as getString does in the other branches.
						  scorestatusMessage=jObj.optString("statusMessage"); 
						  }
						 
						 if(StatusCode.equals("200")) 
						 { isscoreSuccess=true;
							 dbHelper = new DBhelper(context);
							 
							 DB=dbHelper.getWritableDatabase();
		                      
							 dbHelper.onCreate(DB);
							 
						     // Guards against an empty parameter object before reading its keys.
						     if (paramObj.length()>0) 
						     {
						    	 // getString turns the numeric totalScore put above back into text
						    	 // for parseInt, so the stored total includes the QR bonus.
						    	 dbHelper.addOrUpdateScores(Integer.parseInt(paramObj.getString("userId")), paramObj.getString("deviceConstant"), Integer.parseInt(paramObj.getString("totalPlayCount")), Integer.parseInt(paramObj .getString("totalPassCount")), Integer.parseInt(paramObj.getString("totalCorrectAnswerCount")), Integer.parseInt(paramObj.getString("totalScore")), "1");
						     }

						 }
						 else
						 {
							 isscoreFailed=true;
							 
							 dbHelper = new DBhelper(context);
							 
							 DB=dbHelper.getWritableDatabase();
		                      
							 dbHelper.onCreate(DB);
							 
						     if (paramObj.length()>0) 
						     {
						    	 // Flag "0" records a score the server did not accept with a 200.
						    	 dbHelper.addOrUpdateScores(Integer.parseInt(paramObj.getString("userId")), paramObj.getString("deviceConstant"), Integer.parseInt(paramObj.getString("totalPlayCount")), Integer.parseInt(paramObj .getString("totalPassCount")), Integer.parseInt(paramObj.getString("totalCorrectAnswerCount")), Integer.parseInt(paramObj.getString("totalScore")), "0");
						     }
							 
						}	 }

					 } catch (Exception e)
					 {
					
					 
					 }
												
					}else{
						
						// The offline path saves the score with flag "0" and leaves noInternet
						// false, so no error dialog appears.
						dbHelper = new DBhelper(context);
						DB=dbHelper.getWritableDatabase();
	                      
						dbHelper.onCreate(DB);
						
						if (paramObj.length()>0) {
							dbHelper.addOrUpdateScores(Integer.parseInt(paramObj.getString("userId")), paramObj.getString("deviceConstant"), Integer.parseInt(paramObj.getString("totalPlayCount")), Integer.parseInt(paramObj.getString("totalPassCount")), Integer.parseInt(paramObj.getString("totalCorrectAnswerCount")), Integer.parseInt(paramObj.getString("totalScore")), "0");
						}
						
					}
				}
				
				// Sends no parameters; the reply's questions are written to the database and then
				// loaded into the Session.
				if (methodName=="getQuestions") {
					
					
					if (app.checkInternetConnection()) {
						
						
						try {
							
				            rslt = "START";
				          
				            Caller call=new Caller();
		    	    		call.Method_name="getQuestions";
		    	    		call.join();
		    	    		call.start();	    	    		
		    	    		
							  
							long sleeptime = 100;
		    				 while (rslt == "START") {
		    				       try {
		    				         Thread.sleep(sleeptime);
		    				       } catch (Exception e){   }
		    				 }   
							
		    				 
							if(!rslt.equals("START") && !rslt.equals("") && !rslt.equals("null") )
							{
								String StatusCode="";
								
								JSONObject jObj = new JSONObject(rslt);
								
								if(jObj.length()>0)
								{
									StatusCode=jObj.getString("statusCode");
								}
							
								if(StatusCode.equals("200"))
								{
									
									
									JSONArray res = jObj.getJSONArray("results");
									
									for (int i = 0; i < res.length(); i++) {
										JSONObject obj = res.getJSONObject(i);
										
										// The helper and database are reopened for every question
										// row.
										dbHelper = new DBhelper(context);
										
										DB=dbHelper.getWritableDatabase();
					                      
										dbHelper.onCreate(DB);
										
										// Stores each question's id with its two language texts.
										dbHelper.addQuestions(Integer.parseInt(obj.getString("id")), obj.getString("questionText-En"), obj.getString("questionText-Ar"));
										
										
									}
									
									dbHelper = new DBhelper(context);
									
									DB=dbHelper.getWritableDatabase();
				                      
									dbHelper.onCreate(DB);
									
									
									// langType 0 takes the getEnglishQues list; any other value
									// takes getArabicQues.
									if(app.getLangType() == 0){
									
										String[] ques = dbHelper.getEnglishQues();
										app.setQuestions(ques);
										
									}else{
										String[] ques =dbHelper.getArabicQues();
										app.setQuestions(ques);
									}
									
									
								}
								
							}
							
						}catch (Exception e) {
							
						}
												
					}else{
						noInternet=true;
					}
				}
				
				// No inner try here, so a parse failure goes to the outer catch and leaves
				// isContainTopScore false.
				if (methodName=="getTopScores") {
					
					if (app.checkInternetConnection()) {
						
						
						
				            rslt = "START";
				          
				            Caller call=new Caller();
		    	    		call.Method_name="getTopScores";
		    	    		call.join();
		    	    		call.start();	    	    		
		    	    		
							  
							long sleeptime = 100;
		    				 while (rslt == "START") {
		    				       try {
		    				         Thread.sleep(sleeptime);
		    				       } catch (Exception e){  
		    				    	   
		    				    	   }
		    				 }   
							
		    				 
							if(!rslt.equals("START") && !rslt.equals("") && !rslt.equals("null") )
							{
								String StatusCode="";
								
								JSONObject jObj = new JSONObject(rslt);
								
								if(jObj.length()>0)
								{
									StatusCode=jObj.getString("statusCode");
								}
							
								if(StatusCode.equals("200"))
								{
									
									// Collects a name and integer total for each leaderboard row.
									ArrayList<ScoreClass> objList=new ArrayList<ScoreClass>();
									
									JSONArray res = jObj.getJSONArray("results");
									
									for (int i = 0; i < res.length(); i++) {
										JSONObject obj = res.getJSONObject(i);
										
										ScoreClass sObj=new ScoreClass(); 
										
										sObj.setFullName(obj.getString("fullName"));
										sObj.setTotalScore(Integer.parseInt(obj.getString("totalScore")));
										objList.add(sObj);
									}
									
									// An empty results array leaves the flag false, so the
									// Leaderboard is not opened.
									if(objList.size()>0)
									{
										app.setTopScoreList(objList);
										isContainTopScore=true;
									}
									
									
								}
								
							}
							
					
												
					}else{
						noInternet=true;
					}
				}
				
			}catch(Exception e){
				
			}
			// Reached whether or not the branch succeeded; exceptions were already caught above.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
			try{
				
			// Runs on the UI thread. Only one branch ran, and it sets at most one of the flags
			// read below, so at most one dialog or activity results. isscoreSuccess and
			// isscoreFailed are not read here.
			Session app = (Session) this.context.getApplicationContext();
				
			if(noInternet)
			{
				final Dialog dialog = new Dialog(context);
				
				// The window background is taken from an R.anim resource.
				dialog.getWindow().setBackgroundDrawableResource(R.anim.dialog_box);				
				dialog.setContentView(R.layout.customdialogok);
				String title="<font color='#ffffff'><b>"+context.getResources().getString(R.string.global_alert)+"</b></font>";
		        dialog.setTitle(Html.fromHtml(title));
		        
		        TextView txtmessage = (TextView) dialog.findViewById(R.id.textokMessage);
		        txtmessage.setText( context.getResources().getString(R.string.global_neterr));
		        
		        ImageView dialogButton = (ImageView) dialog.findViewById(R.id.dialogButtonOk);
		        
		        // langType 1 swaps in the other OK button image; any other value keeps the
		        // layout's default.
		        if (app.langType==1) {		    		
					dialogButton.setImageResource(R.drawable.ok_ar); 
				}    
		        // if button is clicked, close the custom dialog
		        dialogButton.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                dialog.dismiss();
		            }
		        });
		 
		        dialog.show();
			}
			
			if(isSignupSuccess)
			{
				final Dialog dialog = new Dialog(context);
				
				dialog.getWindow().setBackgroundDrawableResource(R.anim.dialog_box);				
				dialog.setContentView(R.layout.customdialogok);
				String title="<font color='#ffffff'><b>"+context.getResources().getString(R.string.global_message)+"</b></font>";
		        dialog.setTitle(Html.fromHtml(title));
		        
		        TextView txtmessage = (TextView) dialog.findViewById(R.id.textokMessage);
		        txtmessage.setText( context.getResources().getString(R.string.global_thankyou));
		        
		        ImageView dialogButton = (ImageView) dialog.findViewById(R.id.dialogButtonOk);		        
		        
		        if (app.langType==1) {		    		
					dialogButton.setImageResource(R.drawable.ok_ar); 
				}    
		        // if button is clicked, open the dashboard
		        dialogButton.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	// setFlags replaces any flags, then NEW_TASK and CLEAR_TASK are added;
		            	// NEW_TASK allows starting from a non-activity context, and CLEAR_TASK
		            	// only takes effect with it. The CLASS extra marks the dashboard as
		            	// reached from signup.
		            	Intent intentobj = new Intent(context, DashBoard.class);
		    			intentobj.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    			intentobj.putExtra("CLASS", "SIGNUP");
		    			intentobj.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
		    			intentobj.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		    			context.startActivity(intentobj);
		            	
		            }
		        });
		 
		        dialog.show();
			}
			
			
			if(isSignupFailed)
			{
				final Dialog dialog = new Dialog(context);
				
				dialog.getWindow().setBackgroundDrawableResource(R.anim.dialog_box);				
				dialog.setContentView(R.layout.customdialogok);
				String title="<font color='#ffffff'><b>"+context.getResources().getString(R.string.global_error)+"</b></font>";
		        dialog.setTitle(Html.fromHtml(title));
		        
		        TextView txtmessage = (TextView) dialog.findViewById(R.id.textokMessage);
		        txtmessage.setText(SignupstatusMessage);
		        
		        ImageView dialogButton = (ImageView) dialog.findViewById(R.id.dialogButtonOk);
		        if (app.langType==1) {		    		
					dialogButton.setImageResource(R.drawable.ok_ar); 
				}    

		        // if button is clicked, close the custom dialog
		        dialogButton.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                dialog.dismiss();
		            }
		        });
		 
		        dialog.show();
			}
			
			// Login success skips any dialog and opens the dashboard directly, with CLASS set to
			// SIGNIN.
			if(isLoginSuccess)
			{
		            	Intent intentobj = new Intent(context, DashBoard.class);
		    			intentobj.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    			intentobj.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		    			intentobj.putExtra("CLASS", "SIGNIN");
		    			intentobj.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
		    			
		    			context.startActivity(intentobj);
			}
			
			if(isLoginFailed)
			{
				final Dialog dialog = new Dialog(context);
				
				dialog.getWindow().setBackgroundDrawableResource(R.anim.dialog_box);				
				dialog.setContentView(R.layout.customdialogok);
				String title="<font color='#ffffff'><b>"+context.getResources().getString(R.string.global_error)+"</b></font>";
		        dialog.setTitle(Html.fromHtml(title));
		        
		        TextView txtmessage = (TextView) dialog.findViewById(R.id.textokMessage);
		        txtmessage.setText(LoginstatusMessage);
		        
		        ImageView dialogButton = (ImageView) dialog.findViewById(R.id.dialogButtonOk);
		        if (app.langType==1) {		    		
					dialogButton.setImageResource(R.drawable.ok_ar); 
				}    

		        // if button is clicked, close the custom dialog
		        dialogButton.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                dialog.dismiss();
		            }
		        });
		 
		        dialog.show();
			}
			
			if(isContainTopScore)
			{
				Intent intentobj = new Intent(context, Leaderboard.class);
				// NO_HISTORY keeps the Leaderboard off the back stack once the user leaves it.
				intentobj.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				
				context.startActivity(intentobj);
			}
			
			
		       // Runs after any dialog or activity has been started; isShowing guards the two
		       // methods whose spinner was never shown.
		       if (ProgressD.isShowing()) 
		       {
		    	   ProgressD.dismiss();
		       }
		        
		   	}catch(Exception e){
		        
		    }				
		}
	
}
