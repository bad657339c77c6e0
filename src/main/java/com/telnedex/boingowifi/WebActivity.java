/*
 * Base screen that hosts a WebView for bundled or remote pages and shows a spinner dialog while
 * they load. onCreate() sets the layout from mContentViewId, opens the shared preference file and
 * sets up JavaScript, the user agent and an "external" script bridge. It then installs a client
 * that drives the dialog and switches to offline or failure pages on error. Subclasses set fields
 * such as mContentViewId, mSuppressUAS, mOfflineUrl or mFailureUrl before calling
 * super.onCreate(), and then load their own URL. Orientation and screen size are pushed to the
 * page's script after each load and after each configuration change.
 */
package com.telnedex.boingowifi;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;

public class WebActivity extends Activity {
	
	/**
	 * onCreateDialog() ignores the id and always builds the spinner, so this is the only dialog
	 * this screen uses.
	 */
	private static final int LOADING_DIALOG = 10;
	protected boolean mFreeNetworksSupported;
	protected int mContentViewId = R.layout.web_layout;

	/**
	 * removeDialog() discards the dialog, so the next showDialog() builds a fresh one through
	 * onCreateDialog().
	 */
	private void removeLoadingDialog() {
		mDialogShowing = false;
		removeDialog(LOADING_DIALOG);
	}
	
	/**
	 * Height is passed before width in both branches. In landscape at 1280x720 this runs
	 * telnedexWebViewOnOrientationChange('landscape','720','1280'). Any orientation other than
	 * landscape or portrait sends nothing.
	 */
	private void reportOrientationToJavaScript() {
		 DisplayMetrics dm = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(dm);
		 int widthPixels = dm.widthPixels;
		 int heightPixels = dm.heightPixels;
		
		 MiscUtils
		  .traceLogMessage("reportOrientationToJavaScript(), width, height = "
		  + widthPixels + "," + heightPixels);
		 
		 int orientationValue = mContext.getResources().getConfiguration().orientation;
		 
		 if (orientationValue == Configuration.ORIENTATION_LANDSCAPE)
			 mWebView.loadUrl("javascript:telnedexWebViewOnOrientationChange(" +
					 "'landscape',"
					 + "'"+ heightPixels + "',"
					 + "'" + widthPixels + "'" + ");");
		 else if (orientationValue == Configuration.ORIENTATION_PORTRAIT)
			 mWebView.loadUrl("javascript:telnedexWebViewOnOrientationChange(" +
			 "'portrait',"
			 + "'"+ heightPixels + "',"
			 + "'" + widthPixels + "'" + ");");
	}
	
	/**
	 * The flag stops repeated onPageStarted() calls, for example during redirects, from showing
	 * the dialog again while it is already up.
	 */
	private void showLoadingDialog() {
		if (!mDialogShowing) {
				showDialog(LOADING_DIALOG);
			mDialogShowing = true;
		}
	}
	
	@Override
	public void onConfigurationChanged (Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		reportOrientationToJavaScript();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The application context supplies resources to reportOrientationToJavaScript() and to the
		// dialog message.
		mContext = getApplicationContext();
		// The dialog is requested before the layout is set, so the spinner covers the rest of
		// setup.
		showLoadingDialog();	
		mBAL = TelnedexAppLayerFactory.instance();
		
		// Sets the view
		setContentView(mContentViewId);
		
		// Opened privately. The editor is kept for subclasses, which must commit through it.
		mSharedSettings = getSharedPreferences("com.telnedex." +
				"boingowifi.TelnedexWiFiSettings", Context.MODE_PRIVATE);
		mSettingsEditor = mSharedSettings.edit();
		
		mFreeNetworksSupported = TelnedexAppLayerFactory.instance()
		  .getNetworkMgmt().getSettings().getFreeNetworksSupported();
		
		mWebView = (WebView)findViewById(R.id.webView);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSavePassword(false);
		mWebView.getSettings().setBuiltInZoomControls(true);
		
		// mSuppressUAS is read here, so a subclass has to set it before calling super.onCreate().
		if (mSuppressUAS) {
			// Set the UA string to null, so that the default one is used
			mWebView.getSettings().setUserAgentString(null);
		} else {
			// Set the User-Agent String
			String uas = TelnedexAppLayerFactory.instance()
			  .getBaseServicesMgmt().getUAS();
			       
			mWebView.getSettings().setUserAgentString(uas);
		}

		// Page scripts reach the TelnedexJavaScript object under the name external.
		mWebView.addJavascriptInterface(
				new TelnedexJavaScript(this, mSharedSettings), "external");
	
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				MiscUtils.traceLogMessage("onPageFinished() - url = " + url);
				
				reportOrientationToJavaScript();
				
				// Clearing history after landing on the offline or failure page keeps the back key
				// from returning to the URL that failed. mOfflineUrl is cleared, so the offline
				// page is used once. The failure URL stays available.
				if (mOfflineUrl != null && url.equals(mOfflineUrl)) {
					mWebView.clearHistory();
					mOfflineUrl = null;
				} else if (mFailureUrl != null && url.equals(mFailureUrl)) {
					mWebView.clearHistory();
				}
				
				// After the first finished load, the offline fallback is switched off, so later
				// errors go to mFailureUrl.
				mOfflineEnabled = false;
				removeLoadingDialog();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				MiscUtils
						.traceLogMessage("WebViewClient, onPageStarted() - url = " + url);
				showLoadingDialog();
			}

			/**
			 * Error handler for the web view. If we fail to load a page, go to
			 * our default page.
			 */
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				MiscUtils
						.traceLogMessage("WebActivity.onReceivedError() - "
								+ "Entered, errorCode = " + errorCode);
				MiscUtils
						.traceLogMessage("WebActivity.onReceivedError() - "
								+ "err desc. = " + description);
				MiscUtils
						.traceLogMessage("WebActivity.onReceivedError() - "
								+ "url = " + failingUrl);

				// The offline page wins only while mOfflineEnabled is still true (before any page
				// has finished) and mOfflineUrl is set. Otherwise the failure page is used. With
				// neither set, only the dialog is removed.
				if (mOfflineEnabled && (mOfflineUrl != null))
					view.loadUrl(mOfflineUrl);
				else if (mFailureUrl != null)
					view.loadUrl(mFailureUrl);

				removeLoadingDialog();

				MiscUtils.traceLogMessage("WebActivity.onReceivedError() - "
						+ "Exiting.");
			}
		});
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// setCancelable(false) stops the back key from dismissing the spinner. Only a finished
		// page or an error removes it.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		String message = mContext.getResources().getString(
				R.string.pref_webview_loading_title);
		mProgressDialog.setMessage(message);
		mProgressDialog.setCancelable(false);
		
		return mProgressDialog;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handledKey = false;
		
		// Back steps through WebView history first. Only when there is no history does the
		// activity's default handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			handledKey = true;
		}

		return (handledKey ? (handledKey) : super.onKeyDown(keyCode, event));
	}
	
	@Override
	protected void	onPause() {
		super.onPause();
		TelnedexWiFiApplication.activityPaused();
	}
	
	@Override
	protected void	onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the page and history saved in onSaveInstanceState(). This is why subclasses
		// load their URL only when savedInstanceState is null.
		mWebView.restoreState(savedInstanceState);
	}
	
	@Override
	protected void	onResume() {
		super.onResume();
		TelnedexWiFiApplication.activityResumed();
	}
	
	@Override
	protected void	onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mWebView.saveState(outState);
	}
	
	protected boolean mSuppressUAS = false;
	/**
	 * Stays true until the first page finishes loading. It gates the offline fallback in
	 * onReceivedError().
	 */
	protected boolean mOfflineEnabled = true;
	protected String mOfflineUrl = null;
	protected String mFailureUrl = null;
	protected WebView mWebView = null;
	protected SharedPreferences mSharedSettings = null;
	protected SharedPreferences.Editor mSettingsEditor = null;
	protected Context mContext = null;
	protected TelnedexAppLayer mBAL = null;
	protected ProgressDialog mProgressDialog = null;
	protected boolean mDialogShowing = false;
}
