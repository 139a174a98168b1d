/*
 * Keeps the app's local data in three SQLite tables: accounts with a logged-in flag, downloaded
 * questions in English and Arabic, and per-user score totals with an update flag. The data methods
 * get a handle from the helper, run one statement or query and close it before returning;
 * addOrUpdateScores hands existing rows to updateScoreValues. Passwords pass through hashPassword
 * both when a row is added and when credentials are checked, so both sides compare hashes. Table
 * errors are caught inside the methods, so callers see null, zero, false, a partial result or no
 * change rather than an exception.
 */
package com.torrovex.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.util.ArrayList;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class DBhelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "OreoDB";
	/**
	 * onUpgrade is empty, so raising this number leaves existing tables and their columns as they
	 * are.
	 */
	public static final int VERSION = 1;
	public static final String TABLE_NAME = "LoginTable";
	public static final String TABLE_NAME2 = "Questions";
	public static final String TABLE_NAME3 = "Scores";
	/**
	 * Name of the AUTOINCREMENT key column in all three tables, and so column 0 of each SELECT *
	 * below.
	 */
	public static final String PK = "id";
	public static final String LOGINTYPE = "loginType";
	/**
	 * Shared by LoginTable and Scores; onLogIn, onLogout, updateScoreValues and addOrUpdateScores
	 * match rows on it.
	 */
	public static final String USERID = "userId";
	public static final String NAME = "fullName";
	public static final String EMAIL = "email";
	public static final String FACEBOOKID = "facebookId";
	public static final String PROFILEIMAGE = "profileImage";
	public static final String DEVICECONSTANT = "deviceConstant";
	public static final String DEVICEMODEL = "deviceModel";
	public static final String DEVICETYPE = "deviceType";
	public static final String LANGUAGETYPE = "langType";
	/**
	 * Stored as text: onLogIn writes "1", onLogout writes "0", and getLoginCredentials selects
	 * rows equal to '1'.
	 */
	public static final String ISLOGGEDIN = "isLoggedIn";
	public static final String PASSWORD = "password";
    // questions
	public static final String ENGLISHQUES = "questionTexten";
	public static final String ARABICQUES = "questionTextar";
	/**
	 * The server's question id, kept apart from the local PK and with no unique constraint.
	 */
	public static final String ID = "QuesID";
	// scores table
	public static final String TOTAlPLAYCOUNT = "totalPlayCount";
	public static final String TOTALCORRECTANS = "totalCorrectAnswerCount";
	public static final String TOTALPASSCOUNT = "totalPassCount";
	public static final String TOTAlSCORE = "totalScore";
	/**
	 * Text flag written as callers give it; no query here filters on it.
	 */
	public static final String ISUPDATED = "IsUpdated";

	/**
	 * The file is opened lazily: the first getWritableDatabase or getReadableDatabase call creates
	 * it and runs onCreate.
	 */
	public DBhelper(Context context) {
		super(context, DATABASE_NAME, null, VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase DB) {
		try {
			// Create table if not exists lets this run again on an existing file, as
			// NotificationScheduler does directly. Column order fixes the cursor indexes used
			// below: LoginTable runs id 0, loginType 1, userId 2, fullName 3, email 4 and so on to
			// password 12; Scores runs id 0, userId 1, deviceConstant 2, play count 3, correct 4,
			// pass 5, score 6, IsUpdated 7.
			DB.execSQL("create table if not exists " + TABLE_NAME+ " ( " + PK + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ LOGINTYPE + " integer,"
					+ USERID   + " integer,"
					+ NAME     + " text,"
					+ EMAIL    + " text,"
					+ FACEBOOKID + " text,"
					+ PROFILEIMAGE + " text,"
					+ DEVICECONSTANT + " text,"
					+ DEVICEMODEL    + " text,"
					+ DEVICETYPE  + " text,"
					+ LANGUAGETYPE + " integer,"
					+ ISLOGGEDIN   + " text,"
					+ PASSWORD   + " text"
					+ ");");
			DB.execSQL("create table if not exists " + TABLE_NAME2 + " ( " + PK + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ ID + " integer,"
					+ ENGLISHQUES + " text,"
					+ ARABICQUES  + " text "
					+ ");");
			DB.execSQL("create table if not exists " + TABLE_NAME3 + " ( " + PK + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ USERID  + " integer,"
					+ DEVICECONSTANT + " text,"
					+ TOTAlPLAYCOUNT + " integer,"
					+ TOTALCORRECTANS + " integer,"
					+ TOTALPASSCOUNT  + " integer,"
					+ TOTAlSCORE + " integer,"
					+ ISUPDATED + " text"
					+ ");");
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase DB, int oldversion, int newversion) {

	}
	
	/** The stored form of a password: PBKDF2 of it, salted with the account's e-mail; never the password. */
	static String hashPassword(String email, String password) throws GeneralSecurityException {
		// A null password is stored as NULL rather than hashed.
		if (password == null) {
			return null;
		}
		// The salt is the e-mail with a fixed prefix, so equal passwords give different hashes for
		// different e-mails, and a row only matches when looked up with the same e-mail it was
		// stored with; 10000 rounds yield 256 bits.
		PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), ("OreoDB:" + email).getBytes(), 10000, 256);
		byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
		// The 32 bytes become a 44-character Base64 string without line breaks, the form held in
		// the PASSWORD column.
		return Base64.encodeToString(hash, Base64.NO_WRAP);
	}
	
	/**
	 * Inserts a new row on every call; no earlier row for the same user or e-mail is replaced, and
	 * if hashing fails nothing is inserted.
	 */
	public void addLoginCredentials(int userId,int loginType,String userName,String email,String facebookId,
			String profileImage,String deviceconstant, String deviceType,String deviceModel,int langType,String isLoggedIn,String password) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
	        ContentValues values = new ContentValues();
	        values.put(USERID, userId);
	        values.put(LOGINTYPE, loginType);
	        values.put(NAME, userName);
	        values.put(EMAIL, email);
	        values.put(FACEBOOKID, facebookId);
	        values.put(PROFILEIMAGE, profileImage);
	        values.put(DEVICECONSTANT, deviceconstant);
	        values.put(DEVICEMODEL, deviceModel);
	        values.put(DEVICETYPE, deviceType);
	        values.put(LANGUAGETYPE, langType);
	        values.put(ISLOGGEDIN, isLoggedIn);
	        values.put(PASSWORD, hashPassword(email, password));
	        // Inserting Row
	        db.insert(TABLE_NAME, null, values);
	        db.close(); // Closing database connection
	        
		}
    	catch (Exception e) {

		}
	}
	
	public String[] getLoginCredentials() {
		// Slots hold columns 1 to 11: [0] loginType, [1] userId, [2] fullName, [3] email, [9]
		// langType, [10] isLoggedIn; the id, the password and slot 11 stay unfilled, and with no
		// logged-in row every slot is null.
		String[] reading = new String[12];
		try{
				
		// Select the logged in user
		String selectQuery = "SELECT  * " + " FROM " + TABLE_NAME + " WHERE "  +ISLOGGEDIN + " = '1'"+";";
 
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows
        if (cursor.moveToFirst()){
            do{
            	
         // Each further matching row overwrites the slots, so with several logged-in rows the last
         // one the cursor returns wins.
         reading[0]=cursor.getString(1);
         reading[1]=cursor.getString(2);
         reading[2]=cursor.getString(3);
         reading[3]=cursor.getString(4);
         reading[4]=cursor.getString(5);
         reading[5]=cursor.getString(6);
         reading[6]=cursor.getString(7);
         reading[7]=cursor.getString(8);
         reading[8]=cursor.getString(9);
         reading[9]=cursor.getString(10);
         reading[10]=cursor.getString(11);
         
        } while (cursor.moveToNext());

        }
 
    // closing connection
    cursor.close();
    db.close();
	
    }catch(Exception e){
    
    }
	return reading;
	}
	
	public void onLogout(int userId){
		try {
	        SQLiteDatabase db = this.getWritableDatabase();

	        ContentValues values = new ContentValues();
	        values.put(USERID, userId);
	        values.put(ISLOGGEDIN, "0");

	        // userId is an int, so the concatenated clause is a plain number test such as
	        // userId=42; every row with that id is set to "0".
	        db.update(TABLE_NAME, values, "userId="+userId, null);
	        db.close(); // Closing database connection
		}
    	catch (Exception e) {

		}
	
	}
	
	public void onLogIn(int userId){
		try {
	        SQLiteDatabase db = this.getWritableDatabase();

	        ContentValues values = new ContentValues();
	        values.put(USERID, userId);
	        // Other accounts keep their flag, so several rows can be marked logged in at once.
	        values.put(ISLOGGEDIN, "1");

	        db.update(TABLE_NAME, values, "userId="+userId, null);
	        db.close(); // Closing database connection
		}
    	catch (Exception e) {

		}
	
	}
	
	public String[] checkUserExist(String username,String userPassword){
		// Thirteen slots: [0] to [11] hold columns 1 to 12, so [11] is the stored hash and slot 12
		// stays null; all slots are null when nothing matches.
		String[] reading = new String[13];
		try{
				
		// Select the user matching the credentials
		String selectQuery = "SELECT  * " + " FROM " + TABLE_NAME + " WHERE "  +EMAIL + " = ? and "
				+ PASSWORD + " = ?" + ";";
 
        SQLiteDatabase db = this.getReadableDatabase();
        // The typed password is hashed with the typed e-mail as salt, and both are bound as query
        // arguments rather than spliced into the SQL.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { username, hashPassword(username, userPassword) });
 
        // looping through all rows
        if (cursor.moveToFirst()){
            do{
            	
         reading[0]=cursor.getString(1);
         reading[1]=cursor.getString(2);
         reading[2]=cursor.getString(3);
         reading[3]=cursor.getString(4);
         reading[4]=cursor.getString(5);
         reading[5]=cursor.getString(6);
         reading[6]=cursor.getString(7);
         reading[7]=cursor.getString(8);
         reading[8]=cursor.getString(9);
         reading[9]=cursor.getString(10);
         reading[10]=cursor.getString(11);
         reading[11]=cursor.getString(12);
        } while (cursor.moveToNext());

        }
 
    // closing connection
    cursor.close();
    db.close();
	
    }catch(Exception e){
    
    }
	return reading;
	
	}
	
	public boolean checkUserExistOnline(String username,String userPassword){
		boolean userExist = false;
		try{
			// Select the user matching the credentials
			String selectQuery = "SELECT  * " + " FROM " + TABLE_NAME + " WHERE "  +EMAIL + " = ? and "
					+ PASSWORD + " = ?" + ";";
	 
	        SQLiteDatabase db = this.getReadableDatabase();
	        Cursor cursor = db.rawQuery(selectQuery, new String[] { username, hashPassword(username, userPassword) });
	        
	        // Any matching row counts; on any error, hashing failures included, the result stays
	        // false.
	        if(cursor.getCount() > 0){
	        	userExist = true;
	        } 
	    // closing connection
	    cursor.close();
	    db.close();
		
	    }catch(Exception e){
	    
	    }
	return userExist;
	}
	
	/**
	 * Appends one row with a new local id; the reload in NotificationScheduler empties the table
	 * first, so repeated ids do not pile up there.
	 */
	public void addQuestions(int queId,String engques,String arabicques) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
	        ContentValues values = new ContentValues();
	        values.put(ID, queId);
	        values.put(ENGLISHQUES, engques);
	        values.put(ARABICQUES, arabicques);
	        // Inserting Row
	        db.insert(TABLE_NAME2, null, values);
	        db.close(); // Closing database connection
		}
    	catch (Exception e) {

		}
	}
	
	/**
	 * Overwrites all columns of every Scores row with this userId and touches nothing when none
	 * exists; totalPassCount comes before totalCorrectAns in the parameters, and each goes to its
	 * own column.
	 */
	public void updateScoreValues(int userId, String imei,	int totalPlayCount,	int totalPassCount,	int totalCorrectAns,
			int totalScores, String isUpdated) {
		try {
	        SQLiteDatabase db = this.getWritableDatabase();

	        ContentValues values = new ContentValues();
	        values.put(USERID, userId);
	        values.put(DEVICECONSTANT, imei);
	        values.put(TOTAlPLAYCOUNT, totalPlayCount);
	        values.put(TOTALCORRECTANS, totalCorrectAns);
	        values.put(TOTALPASSCOUNT, totalPassCount);
	        values.put(TOTAlSCORE, totalScores);
	        values.put(ISUPDATED, isUpdated);

	        db.update(TABLE_NAME3, values, "userId="+userId, null);
	        db.close(); // Closing database connection
		}
    	catch (Exception e) {

		}
	
	}
	
	public void addOrUpdateScores(int userId, String imei,	int totalPlayCount,	int totalPassCount,	int totalCorrectAns,
			int totalScores, String isUpdated) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			
			//check for existence of data
			String selectQuery = "SELECT  * " + " FROM " + TABLE_NAME3 + " WHERE "  + USERID + " = '" + userId  + "' ;";
	 
	        SQLiteDatabase dbread = this.getReadableDatabase();
	        Cursor cursorread = dbread.rawQuery(selectQuery, null);
	        // Found: delegate to updateScoreValues. Not found: insert a row. So the first call for
	        // user 7 inserts and each later call rewrites that row.
	        if(cursorread.getCount() > 0){
	        	//exists
	        	updateScoreValues(userId,imei,totalPlayCount,totalPassCount,totalCorrectAns,totalScores,isUpdated);
	        	cursorread.close();
	            dbread.close();
	        }else{
	        	cursorread.close();
		        ContentValues values = new ContentValues();
		        values.put(USERID, userId);
		        values.put(DEVICECONSTANT, imei);
		        values.put(TOTAlPLAYCOUNT, totalPlayCount);
		        values.put(TOTALCORRECTANS, totalCorrectAns);
		        values.put(TOTALPASSCOUNT, totalPassCount);
		        values.put(TOTAlSCORE, totalScores);
		        values.put(ISUPDATED, isUpdated);
		        // Inserting Row
		        db.insert(TABLE_NAME3, null, values);
		        db.close(); // Closing database connection
		        
	        }
		}
    	catch (Exception e) {

		}
	
	}
	
	/**
	 * Reads every Scores row, whatever its IsUpdated value; numeric columns are parsed from
	 * strings, so a NULL in one throws, the message is printed, and the list holds only the rows
	 * read before it.
	 */
	public ArrayList<ScoreClass> getScoresUpdated(){
		ArrayList<ScoreClass> objList = new ArrayList<ScoreClass>();
		String selectQuery = "";
		
		try{
				
		// Select All Query
			selectQuery = "SELECT  * " + " FROM " + TABLE_NAME3 + ";";
 
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()){
            do{
            	ScoreClass obj = new ScoreClass();
            	// Column 4 is the correct-answer count and 5 the pass count, matching the table
            	// order in onCreate.
            	obj.setPK(Integer.parseInt(cursor.getString(0)));
            	obj.setUserId(Integer.parseInt(cursor.getString(1)));
            	obj.setDeviceConstant(cursor.getString(2));
            	obj.setTotalplayCount(Integer.parseInt(cursor.getString(3)));
            	obj.setTotalCorrectAns(Integer.parseInt(cursor.getString(4)));
            	obj.setTotalPassAns(Integer.parseInt(cursor.getString(5)));
            	obj.setTotalScore(Integer.parseInt(cursor.getString(6)));
            	obj.setIsupdated(cursor.getString(7));
            	
            	objList.add(obj);
            	
        } while (cursor.moveToNext());
		}
		cursor.close();
	    db.close();
	}catch(Exception e){
		System.out.print(e.getMessage());
	}
	
	return objList;
	}
	
	/**
	 * Clears every row but keeps the table; AUTOINCREMENT ids keep rising after the delete instead
	 * of starting again.
	 */
	public void DeleteQuestionTable(){
		try{
			SQLiteDatabase DB = this.getWritableDatabase();
			DB.execSQL("delete from " + TABLE_NAME2 + " ;");
			DB.close();
		}catch(Exception e){
			
		}
		
	}
	
	/**
	 * Empties LoginTable, so getLoginCredentials returns an all-null array until a row is added
	 * again.
	 */
	public void DeleteUserTable(){
		try{
			SQLiteDatabase DB = this.getWritableDatabase();
			DB.execSQL("delete from " + TABLE_NAME + " ;");
			DB.close();
		}catch(Exception e){
			
		}
		
	}
	
	public void DeletescoresTable(){
		try{
			SQLiteDatabase DB = this.getWritableDatabase();
			DB.execSQL("delete from " + TABLE_NAME3 + " ;");
			DB.close();
		}catch(Exception e){
			
		}
		
	}
	
	public void DeleteUpdatescoreData(int Id){
		try{
			SQLiteDatabase DB = this.getWritableDatabase();
			// Matches the local key, the PK from getScoresUpdated, not the userId; an Id with no
			// row deletes nothing.
			DB.execSQL("delete from " + TABLE_NAME3 + " WHERE "  + PK + "= " + Id +" ;");
			DB.close();
		}catch(Exception e){
			
		}
		
	}
	
	
	public String[] getEnglishQues() {
		String[] reading = null ;
		try{
				
		String selectQuery = "SELECT " + " " + ID + "," + ENGLISHQUES + " " + " FROM " + TABLE_NAME2 + ";";
 
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Sized from the row count, so index i holds the i-th row's English text and the length
        // equals the question count; QuesID is selected but not copied. Null comes back if the
        // query fails before this, an empty array for an empty table.
        reading = new String[cursor.getCount()];
        int index = 0;
        if (cursor.moveToFirst()){
            do{
            	
         reading[index]=cursor.getString(1);
         index++;
         
        } while (cursor.moveToNext());

        }
 
    // closing connection
    cursor.close();
    db.close();
	
    }catch(Exception e){
    	System.out.print(e.getMessage());
    }
	return reading;
		
	}
	
	
	public String[] getArabicQues() {
		String[] reading = null ;
		try{
				
		String selectQuery = "SELECT " + " " + ID + "," + ARABICQUES + " " + " FROM " + TABLE_NAME2 + ";";
 
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Same layout as getEnglishQues, filled from the Arabic column; errors here are not
        // printed.
        reading = new String[cursor.getCount()];
        int index = 0;
        if (cursor.moveToFirst()){
            do{
            	
         reading[index]=cursor.getString(1);
         index++;
         
        } while (cursor.moveToNext());

        }
 
    // closing connection
    cursor.close();
    db.close();
	
    }catch(Exception e){
    
    }
	return reading;
		
	}
	
	public int getQuesCount(){
		int count = 0;
		try{
			
			String selectQuery = "SELECT * FROM  " + TABLE_NAME2 + ";";
	 
	        SQLiteDatabase db = this.getReadableDatabase();
	        Cursor cursor = db.rawQuery(selectQuery, null);
	        
	        // Counts by running a full select; an error leaves 0.
	        count = cursor.getCount();
	        cursor.close();
		    db.close();
		}catch(Exception e){}
		
		return count;
	}
	 
}
