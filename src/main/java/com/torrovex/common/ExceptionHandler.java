/*
 * Handles an uncaught exception by building a plain-text report of the stack trace plus device and
 * firmware fields from Build, starting DashBoard with that text in the "error" extra, and then
 * ending the process. The Activity given to the constructor is both the context of the new Intent
 * and the one that starts it.
 */
package com.torrovex.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.torrovex.game.DashBoard;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	private final Activity myContext;
	private final String LINE_SEPARATOR = "\n";

	public ExceptionHandler(Activity context) {
		myContext = context;
	}

	public void uncaughtException(Thread thread, Throwable exception) {
		StringWriter stackTrace = new StringWriter();
		// printStackTrace into a StringWriter captures the whole trace, causes included, as text.
		exception.printStackTrace(new PrintWriter(stackTrace));
		StringBuilder errorReport = new StringBuilder();
		errorReport.append("************ CAUSE OF ERROR ************\n\n");
		errorReport.append(stackTrace.toString());

		errorReport.append("\n************ DEVICE INFORMATION ***********\n");
		errorReport.append("Brand: ");
		errorReport.append(Build.BRAND);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("Device: ");
		errorReport.append(Build.DEVICE);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("Model: ");
		errorReport.append(Build.MODEL);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("Id: ");
		errorReport.append(Build.ID);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("Product: ");
		errorReport.append(Build.PRODUCT);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("\n************ FIRMWARE ************\n");
		errorReport.append("SDK: ");
		errorReport.append(Build.VERSION.SDK);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("Release: ");
		errorReport.append(Build.VERSION.RELEASE);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("Incremental: ");
		errorReport.append(Build.VERSION.INCREMENTAL);
		errorReport.append(LINE_SEPARATOR);
			
			Intent intent = new Intent(myContext,DashBoard.class);
			intent.putExtra("error", errorReport.toString());
			myContext.startActivity(intent);
			

		// startActivity only hands the request to the system, so the process is stopped right
		// after with both killProcess and System.exit.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);
	}
	
}
