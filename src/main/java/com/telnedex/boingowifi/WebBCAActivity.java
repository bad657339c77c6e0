/*
 * Loads the bundled BCA asset into the base web screen only on a fresh start. After recreation,
 * the base class restores the WebView's saved page and history instead.
 */
package com.telnedex.boingowifi;

import android.os.Bundle;

/*************************************************************************
 * 
 * Web activity that shows the bundled offline BCA page.
 * 
 *************************************************************************/

public class WebBCAActivity extends WebActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			mWebView.loadUrl("file:///android_asset/offline/bca.html");
		}
	}
}
