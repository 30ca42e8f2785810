/*
 * Holds a dialog title, a message and a success flag, and shows them in an alert whose OK button
 * ends the whole process. The constructor sets all three fields. displayDialog may replace the
 * title and message, keeping the stored value when an argument is null, and it always replaces the
 * flag. The flag picks the success or failed icon.
 */
package com.gallelio.hd.wallpapers.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.b15sexymalluwalpaper.R;

public class ShowAlertDialog
	{
		Context _context;
		public String alertTitle,alertMessage;
		public boolean status;
		
		public ShowAlertDialog(Context context,String _alertTitle,String _alertMessage,boolean _status)
		{
			_context = context;
			alertTitle = _alertTitle;
			alertMessage = _alertMessage;
			status = _status;
		}
		
		//This will show Alert Dialog
		public void displayDialog(String _alertTitle,String _alertMessage,boolean _status)
		{
			// A null argument keeps the value from the constructor or from an earlier call.
			if(_alertTitle != null)
			{
				alertTitle = _alertTitle;
			}
			if(_alertMessage != null)
			{
				alertMessage = _alertMessage;
			}
			status = _status;
			AlertDialog alertDialog = new AlertDialog.Builder(_context).create();
	        alertDialog.setTitle(alertTitle);
	        alertDialog.setMessage(alertMessage);
	        
	        if(status)
	            alertDialog.setIcon(R.drawable.success);
	        else
	            alertDialog.setIcon(R.drawable.failed);
	 
	        // Setting OK Button
	        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	// System.exit(0) stops the whole process, so tapping OK closes the app rather
	            	// than only the dialog.
	            	System.exit(0);                    
	            }
	        });
	                     
	        alertDialog.show();
		}
		
		
		
	}
