/*
 * Refreshes the local questions in the background: it makes sure the tables exist, and when online
 * starts a Caller for getQuestions and polls the shared static rslt until that thread replaces the
 * START marker. A 200 response whose results list is longer than the stored question count
 * replaces the Questions table and then loads the English texts (language type 0) or the Arabic
 * ones into the Session.
 */
package com.torrovex.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationScheduler extends AsyncTask<String, Integer, Boolean> {
	public static volatile String rslt = "";
	DBhelper dbHelper;
    SQLiteDatabase DB;
    String methodName;
    ProgressDialog ProgressD;
    ProgressDialog PD;
	Context context;
	public NotificationScheduler(Context cxt){
		context = cxt;
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		Session app = (Session)context.getApplicationContext();
		boolean online = false;
			try{
				
				dbHelper = new DBhelper(context);
				DB = dbHelper.getWritableDatabase();
				dbHelper.onCreate(DB);
				online = app.checkInternetConnection();
			}
			catch(Exception e){Log.d("error", String.valueOf(e.getMessage()));}
		
			
			if(online)
			{	
		
		try {

			rslt="START";
			Caller call = new Caller();
			call.Method_name="getQuestions";
			call.join();
			call.start();
			long sleeptime=100;
				// wait for the caller thread to publish its result
				while(rslt=="START")
				{
					try{
						Thread.sleep(sleeptime);}
					catch(Exception e){}
				}
			
			if(!rslt.equals("START") && !rslt.equals("") && !rslt.equals("null"))
					{
				String StatusCode="";
			JSONObject jObj=new JSONObject(rslt);
			
			if(jObj.length()>0)
			{
				StatusCode=jObj.getString("statusCode");
				
			}
			

				if(StatusCode.equals("200"))
				{
					JSONArray res = jObj.getJSONArray("results");
					// Only a longer list triggers a reload: with 20 stored and 25 received the
					// table is cleared and 25 rows added; with 25 received and 25 stored nothing
					// changes, and the Session's questions are left as they were.
					if(res.length() > dbHelper.getQuesCount()){
						dbHelper.DeleteQuestionTable();
						for(int i = 0;i< res.length();i++){
							JSONObject obj = res.getJSONObject(i);
							dbHelper.addQuestions(Integer.parseInt(obj.getString("id")), obj.getString("questionText-En"),
									obj.getString("questionText-Ar"));
						}
					if(app.getLangType() == 0) {
						String[] ques = dbHelper.getEnglishQues();
						app.setQuestions(ques);
					}
					else{
						String[] ques = dbHelper.getArabicQues();
						app.setQuestions(ques);
					}
					}			
		}
			}
			
		}catch(Exception ex){
			
		}}
		
		dbHelper.close();
		return true;}
	
	@Override
    protected void onPostExecute(Boolean result) {
		try{
		Session app = (Session)context.getApplicationContext();
		
		}
		catch(Exception e){}
	}
	
}
