/*
 * Shows the bundled BCA asset in a layout with accept and decline buttons, and reports the choice
 * as the activity result. Accept returns 3; decline or any other exit returns RESULT_CANCELED. The
 * back key is consumed, so the user has to press one of the buttons.
 */
package com.telnedex.boingowifi;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

/*************************************************************************
 * 
 * Web activity that shows the EULA page with accept and decline buttons.
 * 
 *************************************************************************/

public class WebEULAActivity extends WebActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must be set before super.onCreate(), because the base class passes it to
		// setContentView().
		mContentViewId = R.layout.web_eula_layout;
		super.onCreate(savedInstanceState);

		Button acceptButton = (Button) findViewById(R.id.accept_button);
		Button cancelButton = (Button) findViewById(R.id.decline_button);
		
		acceptButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Result code for an accepted EULA
				setResult(3);
				WebEULAActivity.this.finish();
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(Activity.RESULT_CANCELED);
				WebEULAActivity.this.finish();
			}
		});
		
		// Stays the result unless the accept button replaces it with 3.
		setResult(Activity.RESULT_CANCELED);
		
		if (savedInstanceState == null) {
			mWebView.loadUrl("file:///android_asset/offline/bca.html");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handledKey = false;
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handledKey = true;
		}

		return (handledKey ? (handledKey) : super.onKeyDown(keyCode, event));
	}
}
