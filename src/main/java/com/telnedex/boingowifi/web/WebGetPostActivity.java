/*
 * Opens the intent's data URI in the inherited WebView, with a POST when a "postdata" extra is
 * present and a GET otherwise, and sets the result to canceled first.
 */
package com.telnedex.boingowifi.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.telnedex.boingowifi.databinding.WebGetPostLayoutBinding;

public class WebGetPostActivity
        extends WebActivity
    {
    @Override
    public void onCreate(Bundle savedInstanceState)
        {
        WebGetPostLayoutBinding binding = WebGetPostLayoutBinding.inflate(getLayoutInflater());
        final View contentView = binding.getRoot();

        super.onCreate(savedInstanceState, contentView);

        // The caller receives RESULT_CANCELED unless a result is set later.
        setResult(RESULT_CANCELED);

        // Localized path of the support asset page.
        mOfflineUrl = mMisc.getLocalizedAssetFilePath(this, OFFLINE_PAGE_SUPPORT);
        // With no mBAL nothing is loaded and the WebView stays empty.
        if (mBAL == null)
            {
            return;
            }

        load(savedInstanceState);
        }

    private void load(Bundle savedInstanceState)
        {
        if (savedInstanceState == null)
            {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            if (uri != null)
                {
                String urlStr = uri.toString();
                String postData = getIntent().getStringExtra("postdata");
                // Example: an extra of "a=1&b=2" is posted as its bytes in the platform default
                // charset; with no extra the URL is fetched with a GET.
                if (postData == null)
                    {
                    mWebView.loadUrl(urlStr);
                    }
                else
                    {
                    mWebView.postUrl(urlStr, postData.getBytes());
                    }
                }
            }
        }
    }
