package com.torrovex.game;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.torrovex.common.Session;

//****************************************************Page description*****************************************************************
//*
//* Page Main Functionality : This page is used for showing terms of service as a web page
//* 
//*
//*


public class Terms extends Activity {

	final Context context = this;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terms);
		final Session app = (Session) context.getApplicationContext();
		app.setContext(this);
		
		//web view initialization
		WebView wb=(WebView)findViewById(R.id.termsWeb);
		// Language type 1 loads the Arabic terms page from res/raw. Every other value loads the
		// English page.
		if(app.langType==1)
			wb.loadUrl("file:///android_res/raw/terms_ar.html");
		else
			wb.loadUrl("file:///android_res/raw/terms_en.html");
		
	}

	
}
