/*
 * Loads the help page named by the intent's data URI into the inherited WebView, under a toolbar
 * titled with the FAQ string, and reports a "Help" content view.
 */
package com.telnedex.boingowifi.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.databinding.WebFaqLayoutBinding;

public class WebFaqActivity
        extends WebActivity
    {
    @Override
    public void onCreate(Bundle savedInstanceState)
        {
        WebFaqLayoutBinding binding = WebFaqLayoutBinding.inflate(getLayoutInflater());
        final View contentView = binding.getRoot();

        super.onCreate(savedInstanceState, contentView);
        initializeToolbarWithDrawer(false);
        setToolbarTitle(R.string.menu_faqs);

        // Only a fresh start loads the URI; after re-creation, WebActivity's
        // onRestoreInstanceState brings the page history back.
        if (savedInstanceState == null)
            {
            Intent intent = getIntent();
            Uri uri = intent.getData();

            if (uri != null)
                {
                String urlStr = uri.toString();
                mWebView.loadUrl(urlStr);
                }
            }

        mEventManager.onContentView("Help");
        }

    @Override
    public void onBackPressed()
        {
        // Back does nothing here
        }
    }
