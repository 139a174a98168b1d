/*
 * Runs one Webservice request on its own thread, chosen by Method_name and fed params where the
 * call takes one, then copies the Result into static ProgressBar.rslt and, for score updates and
 * questions, NotificationScheduler.rslt.
 */
package com.torrovex.common;

import org.json.JSONObject;

public class Caller extends Thread  {
	public String Method_name;
	public JSONObject params;
	public Webservice websers;
	public void run(){
		try{
			websers = new Webservice();
			if(Method_name == "signupuser"){
				 websers.signUp(params);
				 ProgressBar.rslt = websers.Result;
			 }
			if(Method_name == "loginUser"){
				 websers.loginUser(params);
				 ProgressBar.rslt = websers.Result;
			 }
			if(Method_name == "updateUserScores"){
				 websers.UpdateUserScore(params);
				 ProgressBar.rslt = websers.Result;
				 NotificationScheduler.rslt=websers.Result;
			 }
			if(Method_name == "getQuestions"){
				 websers.getQuestions();
				 ProgressBar.rslt = websers.Result;
				 NotificationScheduler.rslt=websers.Result;
			 }
			if(Method_name == "getTopScores"){
				 websers.getTopScores();
				 ProgressBar.rslt = websers.Result;
			 }
			
			
		}
		 catch (Exception ex) {
			 // On failure only the message is printed and no rslt field is written.
			 System.out.println(ex.getMessage());
		 }
			 
	 }
}
