/*
 * Loads a bundled offline help page whose file name depends on mFreeNetworksSupported, and only on
 * first creation.
 */
package com.telnedex.boingowifi;

import android.os.Bundle;

import java.text.MessageFormat;

public class HelpActivity extends WebActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
	        // MessageFormat renders the Boolean as "true" or "false", so the path ends in
	        // infofreetrue.html or infofreefalse.html.
	        MessageFormat mf = new MessageFormat("file:///android_asset/offline/infofree{0}.html");
	        Object[] args = {new Boolean(mFreeNetworksSupported)};
	        mWebView.loadUrl(mf.format(args));
        }
    }
}
