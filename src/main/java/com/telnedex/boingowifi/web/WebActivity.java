/*
 * Hosts a WebView screen whose starting content the subclasses supply. onCreate binds the WebView
 * and spinner, then configure() turns on JavaScript and zoom, sets a custom user agent, adds a
 * JavaScript bridge and installs the nested MyWebViewClient. The client shows and hides the
 * spinner as pages start and finish. It also sends absolute links to another app when the first
 * page was a local file, turns mailto links into an email intent, retries failing URLs that carry
 * a fragment, and can load an offline page when an early load fails. WebView history survives
 * re-creation through the saved-state bundle, and back walks that history before the screen
 * closes.
 */
package com.telnedex.boingowifi.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.telnedex.boingowifi.BaseFragmentActivity;
import com.telnedex.boingowifi.TelnedexJavaScriptImp;
import com.telnedex.boingowifi.databinding.WebLayoutBinding;
import com.telnedex.boingowifi.dialogs.DialogBase;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Locale;

public class WebActivity
        extends BaseFragmentActivity
        implements DialogBase.DialogListener
    {
    public static final String INFO_ANCHOR_AUTO_CONNECT = "autoconnect";

    /**
     * Asset file name of the support page; WebGetPostActivity turns it into a localized path with
     * getLocalizedAssetFilePath and stores that in mOfflineUrl.
     */
    static final String OFFLINE_PAGE_SUPPORT = "support.html";

    /**
     * Log tag for the debug line written in onDialogPositiveClick.
     */
    private static final String TAG = "WEBA";

    /** Webview object. */
    protected WebView mWebView;
    /**
     * Created in configure(), so onDestroy can only reach it after onCreate has run.
     */
    private MyWebViewClient mWebViewClient;

    /** Page loading spinner object. */
    protected ProgressBar mProgressBar;
    /**
     * Page that replaces a failed early load; package-private so same-package subclasses can set
     * it, and read once, when configure() hands it to MyWebViewClient.
     */
    String mOfflineUrl;

    @Override
    public void onCreate(Bundle savedInstanceState, View contentView)
        {
        // The views are taken from the binding before super.onCreate and configure(), because
        // configure() dereferences mWebView right away.
        WebLayoutBinding binding = WebLayoutBinding.bind(contentView);
        mWebView = binding.webView;
        mProgressBar = binding.progressBar;

        super.onCreate(savedInstanceState, contentView);

        configure();
        }

    @Override
    protected void onDestroy()
        {
        // Hide the spinner in case a page was still loading
        mWebViewClient.dismissProgressSpinner();
        super.onDestroy();
        }

    @Override
    protected void onSaveInstanceState(Bundle outState)
        {
        super.onSaveInstanceState(outState);
        // Stores the WebView's back/forward history in the bundle and onRestoreInstanceState puts
        // it back, which is why subclasses load their starting URL only when savedInstanceState is
        // null.
        mWebView.saveState(outState);
        }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
        {
        super.onRestoreInstanceState(savedInstanceState);
        mWebView.restoreState(savedInstanceState);
        }

    @Override
    public void onBackPressed()
        {
        // Back steps through pages visited inside the WebView first and closes the screen only
        // when no history is left.
        if (mWebView.canGoBack())
            {
            mWebView.goBack();
            }
        else
            {
            finish();
            }
        }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog)
        {
        // The one-argument callback forwards a null context, so both callbacks share the same
        // handling.
        onDialogPositiveClick(dialog, null);
        }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog, Object context)
        {
        boolean authenticated = mCredentialsMgr.isAuthenticated();
        Date currentDate = new Date();

        // A stored time of 0 means no credentialed time has been recorded yet, so the first
        // positive click writes the current epoch milliseconds and later clicks leave that value
        // unchanged.
        if (mStatePreferences.getInAppCredentialedTime() == 0)
            {
            mStatePreferences.setInAppCredentialedTime(currentDate.getTime());

            mLogger.logD(TAG, "WebActivity.onDialogPositiveClick() - credentialed, time = %d",
                    currentDate.getTime());
            }

        // The screen closes only when mCredentialsMgr reports authenticated; otherwise it stays
        // open after the dialog.
        if (authenticated)
            {
            finish();
            }
        }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog)
        {

        }

    private void configure()
        {
        WebSettings webSettings = mWebView.getSettings();

        // Pinch zoom stays available while the on-screen zoom buttons are hidden, and the wide
        // viewport lets pages set their width through a viewport meta tag.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);

        // JavaScript is needed for page scripts and for the "external" bridge added below; media
        // may also start without a tap.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // API Level >= 19
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            {
            // Remote inspection of page contents is switched on only for builds flagged as
            // debuggable.
            WebView.setWebContentsDebuggingEnabled(true);
            }

        mWebViewClient = new MyWebViewClient(this, mWebView, mOfflineUrl);
        mWebView.setWebViewClient(mWebViewClient);

        // Page scripts reach a TelnedexJavaScriptImp through the global object named external.
        mWebView.addJavascriptInterface(new TelnedexJavaScriptImp(this, mBAL),
                "external");

        // Each request carries the user agent string returned by
        // mBAL.getBaseServicesMgmt().getUAS() instead of the WebView default.
        String customUa = mBAL.getBaseServicesMgmt().getUAS();
        mWebView.getSettings().setUserAgentString(customUa);
        }

    /**
     * Holds the activity only through a WeakReference, so each helper that needs the activity
     * checks it for null first and does nothing once it is gone.
     */
    private static final class MyWebViewClient
            extends WebViewClient
        {
        private final WeakReference<FragmentActivity> mActivity;
        private final WebView mWebView;
        private String mOfflineUrl;
        /**
         * Stays true until the first onPageFinished, so the offline fallback applies only before
         * any page has finished loading.
         */
        private boolean mOfflineEnabled = true;
        /**
         * Null until shouldOverrideUrlLoading or onPageStarted sees a URL with a scheme; from then
         * on it is fixed and records whether that first URL used the file scheme.
         */
        private Boolean mFirstPageIsFile;
        /**
         * Last fragment URL that was retried, so a URL that fails again after its retry is not
         * retried a second time.
         */
        private String mRetriedUrl;

        MyWebViewClient(FragmentActivity activity, WebView webView, String offlineUrl)
            {
            mActivity = new WeakReference<FragmentActivity>(activity);
            mWebView = webView;
            mOfflineUrl = offlineUrl;

            // The spinner shows from construction, before the first onPageStarted arrives.
            showProgressSpinner();
            }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url)
            {
            if (mFirstPageIsFile == null)
                {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (scheme != null)
                    {
                    mFirstPageIsFile = "file".equals(scheme.toLowerCase(Locale.US));
                    }
                }

            // When the first page was a local file, absolute links are opened in an
            // external browser instead of this WebView.
            Uri uri = Uri.parse(url);
            boolean overrode = uri.isAbsolute() && mFirstPageIsFile;
            String scheme = uri.getScheme();

            if (overrode)
                {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try
                    {
                    // When no app can show the URL the exception is swallowed and the method still
                    // returns true, so nothing loads at all.
                    webView.getContext().startActivity(intent);
                    }
                catch (ActivityNotFoundException e)
                    {

                    }
                }

            // Handle mailto: links by sending an email.
            else if (scheme != null && scheme.equalsIgnoreCase("mailto"))
                {
                // The link is reported as handled and the current page is reloaded once the mail
                // intent has been built.
                sendEmail(url);
                overrode = true;
                webView.reload();
                }

            // True tells the WebView not to load the URL itself; false lets it navigate normally.
            return overrode;
            }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon)
            {
            // Same first-URL check as in shouldOverrideUrlLoading, since whichever callback first
            // sees a URL with a scheme sets the value.
            if (mFirstPageIsFile == null)
                {
                Uri uri = Uri.parse(url);

                String scheme = uri.getScheme();
                if (scheme != null)
                    {
                    mFirstPageIsFile = "file".equals(scheme.toLowerCase(Locale.US));
                    }
                }

            showProgressSpinner();
            }

        @Override
        public void onPageFinished(WebView view, String url)
            {
            // Reaching the offline page clears history and forgets mOfflineUrl, so this branch
            // fires at most once.
            if (url.equals(mOfflineUrl))
                {
                // Clear WebView history so back does not return through the offline page.
                mWebView.clearHistory();
                mOfflineUrl = null;
                }
            else if (url.contains("unavailable.telnedex.com") && mOfflineEnabled)
                {
                // Only on the first finished page is a URL containing the unavailable-host marker
                // swapped for the offline page, and only when one was supplied.
                if (mOfflineUrl != null)
                    {
                    view.loadUrl(mOfflineUrl);
                    }
                }

            // Cleared after every finished page, the offline page included.
            mOfflineEnabled = false;
            dismissProgressSpinner();
            }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
            // Example: a failing "page.html#faq" that differs from mRetriedUrl loads "page.html",
            // waits 400 ms on the calling thread, then loads "page.html#faq"; if that fails too,
            // it equals mRetriedUrl and falls through to the offline branch.
            if (failingUrl.contains("#") && !failingUrl.equals(mRetriedUrl))
                {
                mRetriedUrl = failingUrl;
                // Load the page without the fragment first, then retry the full URL
                String firstOfTwo = failingUrl.split("#")[0];
                view.loadUrl(firstOfTwo);
                try
                    {
                    Thread.sleep(400);
                    }
                catch (InterruptedException e)
                    {

                    }
                view.loadUrl(failingUrl);

                // Clear WebView history so back does not return through the failed page.
                mWebView.clearHistory();
                }
            else if (mOfflineEnabled)
                {
                // A failure with no fragment retry falls back to the offline page only while no
                // page has finished yet.
                if (mOfflineUrl != null)
                    {
                    view.loadUrl(mOfflineUrl);
                    }
                }

            // The spinner is hidden after every error, whichever branch ran.
            dismissProgressSpinner();
            }

        private void sendEmail(String inUrl)
            {
            // Nothing is sent once the activity has been collected.
            FragmentActivity activity = mActivity.get();
            if (activity == null)
                {
                return;
                }

            // Start a Send to activity.
            MailTo mt = MailTo.parse(inUrl);
            Intent sendTo = new Intent(Intent.ACTION_SENDTO);
            // The bare mailto data limits resolution to email apps, while recipient, subject, body
            // and cc from the parsed link travel as extras; EXTRA_EMAIL and EXTRA_CC take string
            // arrays, and cc stays null when the link has none.
            sendTo.setData(Uri.parse("mailto:"));
            sendTo.putExtra(Intent.EXTRA_EMAIL, new String[] {mt.getTo()});
            sendTo.putExtra(Intent.EXTRA_TEXT, mt.getBody());
            sendTo.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
            sendTo.putExtra(Intent.EXTRA_CC, mt.getCc() == null ? null : new String[] {mt.getCc()});

            // The intent is started only when some app resolves it, so on a device with no mail
            // app the link is simply ignored.
            if (sendTo.resolveActivity(activity.getPackageManager()) != null)
                {
                activity.startActivity(sendTo);
                }
            }

        private void showProgressSpinner()
            {
            // The cast holds because this private class is built only in WebActivity.configure(),
            // which passes the activity itself.
            WebActivity webActivity = (WebActivity)mActivity.get();
            if (webActivity == null)
                {
                return;
                }

            // A finishing activity does not bring the spinner back.
            if (!webActivity.isFinishing() && webActivity.mProgressBar != null)
                {
                webActivity.mProgressBar.setVisibility(View.VISIBLE);
                }
            }

        void dismissProgressSpinner()
            {
            WebActivity webActivity = (WebActivity)mActivity.get();
            if (webActivity == null)
                {
                return;
                }

            // Unlike showProgressSpinner there is no isFinishing check here, so onDestroy can
            // still hide the spinner; INVISIBLE keeps the spinner's layout space.
            if (webActivity.mProgressBar != null)
                {
                webActivity.mProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
