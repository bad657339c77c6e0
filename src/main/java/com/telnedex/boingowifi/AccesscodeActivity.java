/*
 * Shows an access-code prompt and hands the typed code back to the caller through shared
 * preferences rather than the result Intent. Connect stores the text under accesscode_responsetext
 * and finishes with result 8, and Cancel finishes with 9. Result 9 is also set at the end of
 * onCreate, so leaving any other way reports a cancel. A receiver registered in onCreate and
 * removed in onDestroy lets a FINISH_ACCESSCODE_ACTIVITY broadcast close the screen from outside.
 * The whoops note is shown at most once across launches, tracked by a preference flag.
 */
package com.telnedex.boingowifi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class AccesscodeActivity extends Activity {
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mSharedPreferencesEditor;
	private EventsReceiver mEventsReceiver = null;
	private Context mContext = null;
	private TextView mDisplayText;
	private EditText mAccesscodeResponse;
	private TextView mWhoopsText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MiscUtils.traceLogMessage("AccesscodeActivity, Entered onCreate() ");
		setContentView(R.layout.accesscode_layout);
		mSharedPreferences = getSharedPreferences("com.telnedex.boingowifi.TelnedexWiFiSettings",
				Context.MODE_PRIVATE);
		mSharedPreferencesEditor = mSharedPreferences.edit();

		Bundle inputParameters = getIntent().getExtras();
		// The launching Intent must carry an accesscode_data bundle; without extras or without
		// that bundle the reads below throw a NullPointerException.
		Bundle accesscodeData = inputParameters.getBundle("accesscode_data");
		accesscodeData.getInt("accesscode_number");

		mEventsReceiver = new EventsReceiver();

		IntentFilter filter;
		filter = new IntentFilter();
		filter.addAction("com.telnedex.boingowifi.FINISH_ACCESSCODE_ACTIVITY");

		mContext = getApplicationContext();
		// Registered on the application context, so onDestroy must unregister through this same
		// mContext reference.
		mContext.registerReceiver(mEventsReceiver, filter);

		// Initialize view variables
		mDisplayText = (TextView)findViewById(R.id.accesscode_display_text);
		mAccesscodeResponse = (EditText)findViewById(R.id.accesscode_text_response);
		mWhoopsText = (TextView)findViewById(R.id.accesscode_whoops_text);
		MiscUtils.traceLogMessage("AccesscodeActivity, initialized variables ");

		//Check whether "whoops text" needs to be enabled
		if (mSharedPreferences.getBoolean("accesscode_whoops_displayed", false)) {
			mWhoopsText.setVisibility(View.GONE);
			MiscUtils.traceLogMessage("AccesscodeActivity, Disabling Whoops text view ");
		}
		else {
			boolean bacWhoopsFlag = accesscodeData.getBoolean("accesscode_whoops");
			if (bacWhoopsFlag) {
				// "whoops" text needs to be displayed
				MiscUtils.traceLogMessage("AccesscodeActivity, Whoops text display enabled ");
	        	mWhoopsText.setVisibility(View.VISIBLE);
	        	// Save whoops text displayed indication in configuration file
	        	mSharedPreferencesEditor.putBoolean("accesscode_whoops_displayed", true);
	        	// commit() writes synchronously, so the flag that limits the note to one showing
	        	// is stored before onCreate continues.
	        	mSharedPreferencesEditor.commit();
			}
		}

		// Check button click
		Button ConnectButton = (Button)findViewById(R.id.accesscode_button_connect);
		ConnectButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Save access code response field text in configuration file
				String locResponseText = mAccesscodeResponse.getText().toString();
				// The caller reads the code from this preference key after receiving result 8;
				// committing before finish() means it is stored by the time the result arrives.
				mSharedPreferencesEditor.putString("accesscode_responsetext", locResponseText);
				mSharedPreferencesEditor.commit();

				//Send the result
				setResult(8);

			    // Send calling activity a response
				MiscUtils.traceLogMessage("AccesscodeActivity, CONNECT button, calling finish() ");
			    AccesscodeActivity.this.finish();
		    }
		});

		// Check button click
		Button CancelButton = (Button)findViewById(R.id.accesscode_button_cancel);
		CancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MiscUtils.traceLogMessage("AccesscodeActivity, cancel button invoked ");
				//Send the result that cancel was clicked
				setResult(9);

			    // Send calling activity a response
			    AccesscodeActivity.this.finish();
		    }
		});
		// Default result, so a back press or the finish broadcast reports 9, the same code as
		// Cancel; Connect overrides it with 8.
		setResult(9);
	}

	@Override
    protected void onPause() {
    	super.onPause();
    	// Paired with activityResumed in onResume so the application class is told of each pause
    	// and resume of this screen.
    	TelnedexWiFiApplication.activityPaused();
    }

	@Override
    protected void onResume() {
    	super.onResume();
    	TelnedexWiFiApplication.activityResumed();
    }

	@Override
	protected void onDestroy() {
		// Clearing the field after unregistering keeps the receiver from being unregistered twice.
		if (mContext != null && mEventsReceiver != null) {
			mContext.unregisterReceiver(mEventsReceiver);
			mEventsReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public class EventsReceiver extends BroadcastReceiver {
		public EventsReceiver() {
			super();
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String actionString = intent.getAction();
			Log.d(AccesscodeActivity.class.getSimpleName(), "onReceive() - Got action = " + actionString);
			MiscUtils.traceLogMessage("AccesscodeActivity, onReceive() - Got action = " + actionString);
			// Any other action is only logged; the filter registered in onCreate admits just this
			// one.
			if (actionString.equals("com.telnedex.boingowifi.FINISH_ACCESSCODE_ACTIVITY")) {
				MiscUtils.traceLogMessage("AccesscodeActivity, Closing Activity");
				AccesscodeActivity.this.finish();
			}
		}
	}
}
