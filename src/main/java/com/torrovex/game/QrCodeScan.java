/*
 * Launches the ZBar scanner as soon as the activity is created and turns the result into one of
 * three OK dialogs, each of which closes the activity when dismissed. A scan counts as valid only
 * when its text contains a fixed fragment and the counter stored in the "QRKEY" preferences still
 * allows it. That counter caps accepted scans at three. Flurry sessions open in onStart and close
 * in onStop, and one event is logged per start. The scan text passes through Session and is
 * cleared again before any dialog appears.
 */
package com.torrovex.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dm.zbar.android.scanner.ZBarScannerActivity;
import com.flurry.android.FlurryAgent;
import com.torrovex.common.Session;

public class QrCodeScan extends Activity {

	private static final int ZBAR_QR_SCANNER_REQUEST = 1;
	private static final int ZBAR_SCANNER_REQUEST = 0;
	final Context context = this;

	@Override
	protected void onStart() {

		super.onStart();
		// The session uses the key from string resources. The init call in onCreate runs earlier
		// in the lifecycle.
		FlurryAgent.onStartSession(this,
				getResources().getString(R.string.flurry_key));
		FlurryAgent.logEvent("QrScan Click");
	}

    	@Override
    	protected void onStop() {
    
    		super.onStop();
    		FlurryAgent.onEndSession(this);
    	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FlurryAgent.init(this, getResources().getString(R.string.flurry_key));
		final Session app = (Session) context.getApplicationContext();
		app.setContext(this);
		setContentView(R.layout.activity_qrcode);
		Intent intent = new Intent(this, ZBarScannerActivity.class);
		// The scanner's outcome returns through onActivityResult, where only resultCode is
		// inspected.
		startActivityForResult(intent, ZBAR_SCANNER_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The Session context is set to this activity again when control returns from the scanner.
		final Session app = (Session) context.getApplicationContext();
		app.setContext(this);
		boolean isQrscanover=false;
		if(resultCode==RESULT_OK){
        	app.setQrScanRes(data.getStringExtra("SCAN_RESULT"));
        	app.setQrScanResType(data.getIntExtra("SCAN_RESULT_TYPE",0));
        	
          	boolean isQrscan=false;
          	// Only text containing this fragment can be accepted. Any other result skips the
          	// counter and leads to the invalid-submission dialog.
          	if(app.getQrScanRes().contains("www.facebook.com/oreo")){
          	
          		SharedPreferences sharedPref = getSharedPreferences(
    					"QRKEY", Context.MODE_PRIVATE);
    			// A missing count reads as 0.
    			int count = sharedPref.getInt("QrCount", 0);

          		// accepted while the stored count is at most 2
          		if ( count<=2 ) {

					// Stored counts 0, 1 and 2 pass and become 1, 2 and 3. A fourth matching scan
					// reads 3, takes the else branch and leaves the count unchanged.
					SharedPreferences.Editor editor = sharedPref.edit();
					editor.putInt("QrCount", count+1 );
					editor.commit();
					isQrscan=true;
          	  } else {
          		isQrscanover=true;
          	  }
          	}
          	// The scan fields in Session are reset here, so later readers see an empty result
          	// whichever dialog follows.
          	app.setQrScanRes("");
          	app.setQrScanResType(0);
      		
          	
          	// There are three outcomes: accepted, limit reached, or text not matching.
          	if(isQrscan){
	      		Dialog dialog = new Dialog(QrCodeScan.this);
				dialog.getWindow().setBackgroundDrawableResource(R.anim.dialog_box);   
				dialog.setContentView(R.layout.customdialogok);
				dialog.setTitle(Html.fromHtml("<font color='#ffffff'><b>"+getResources().getString(R.string.global_message)+"</b></font>"));
				
				TextView txtmessage = (TextView) dialog
						.findViewById(R.id.textokMessage);
				txtmessage.setText(getResources().getString(R.string.global_validqrsubmission));
			    ImageView dialogButton = (ImageView) dialog.findViewById(R.id.dialogButtonOk);
			    // When langType is 1, the OK image is replaced by the Arabic one. All three
			    // dialogs do the same.
			    if (app.langType == 1) {
			    	dialogButton.setImageResource(R.drawable.ok_ar);
			    }
				dialogButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Dismissing the dialog also closes this activity.
						QrCodeScan.this.finish();
					}
				});
		
				dialog.show();
          	} else if(isQrscanover){
	      		
          		Dialog dialog = new Dialog(QrCodeScan.this);
				dialog.getWindow().setBackgroundDrawableResource(R.anim.dialog_box);   
				dialog.setContentView(R.layout.customdialogok);
				dialog.setTitle(Html.fromHtml("<font color='#ffffff'><b>"+getResources().getString(R.string.global_error)+"</b></font>"));
				
				TextView txtmessage = (TextView) dialog
						.findViewById(R.id.textokMessage);
				txtmessage.setText(getResources().getString(R.string.global_maxqrsubmission));
			    ImageView dialogButton = (ImageView) dialog.findViewById(R.id.dialogButtonOk);
			    if (app.langType == 1) {
			    	dialogButton.setImageResource(R.drawable.ok_ar);
			    }
				dialogButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						QrCodeScan.this.finish();
					}
				});
		
				dialog.show();
          	}else{
          		
          		Dialog dialog = new Dialog(QrCodeScan.this);
				dialog.getWindow().setBackgroundDrawableResource(R.anim.dialog_box);   
				dialog.setContentView(R.layout.customdialogok);
				dialog.setTitle(Html.fromHtml("<font color='#ffffff'><b>"+getResources().getString(R.string.global_error)+"</b></font>"));
				
				TextView txtmessage = (TextView) dialog
						.findViewById(R.id.textokMessage);
				txtmessage.setText(getResources().getString(R.string.global_invalidqrsubmission));
			    ImageView dialogButton = (ImageView) dialog.findViewById(R.id.dialogButtonOk);
			    if (app.langType == 1) {
			    	dialogButton.setImageResource(R.drawable.ok_ar);
			    }
				dialogButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						QrCodeScan.this.finish();
					}
				});
		
				dialog.show();
          	}
          	
           }else if(resultCode==RESULT_CANCELED){
           		// Cancelling the scanner closes this screen without a dialog. Any other result
           		// code leaves it open, showing activity_qrcode.
           		finish();
           } 
	}
}
