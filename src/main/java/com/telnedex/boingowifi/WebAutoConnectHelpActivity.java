/*
 * Shows a bundled offline help page, loaded only on a fresh start; saved state restores it
 * otherwise.
 */
package com.telnedex.boingowifi;

import android.os.Bundle;

public class WebAutoConnectHelpActivity extends WebActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			mWebView.loadUrl("file:///android_asset/offline/infofreetrue.html");
		}
	}
}
