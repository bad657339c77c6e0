/*
 * Shows support information in the inherited web view, loading the bundled offline page for one
 * brand and the intent's URI for every other brand, only on first creation.
 */
package com.telnedex.boingowifi;

import android.net.Uri;
import android.os.Bundle;

public class ContactSupportActivity extends WebActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set before loading so the offline page path is available whichever branch runs.
        mOfflineUrl = "file:///android_asset/offline/support.html";
        if (savedInstanceState == null) {
        	String brand = mBAL.getBaseServicesMgmt().getSDKSupportInfo().getBrand();
        	if (brand.equalsIgnoreCase("koreatelecommobile")) {
        		//Use offline support page for Korea Telecom brand
        		mWebView.loadUrl(mOfflineUrl);
        	} else {
        		Uri data = getIntent().getData();
        		mWebView.loadUrl(data.toString());
        	}
        }
    }
}
