/*
 * Opens the URL from the launching Intent in the base web screen, and can first submit the stored
 * username and password as a form POST. The POST uses WebView.postUrl() looked up by reflection.
 * If that lookup or call throws, it falls back to a generated HTML page whose onload script builds
 * and submits a hidden form. An options menu offers the hotspot map and list, account, settings
 * and help. A confirmed account dialog saves the activation flag and closes the screen. The only
 * result this screen sets is RESULT_CANCELED.
 */
package com.telnedex.boingowifi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.telnedex.bal.base.external.Credentials;
import com.telnedex.hotspotmap.HotspotMap;

import java.lang.reflect.Method;
import java.net.URLEncoder;

public class WebBMSLoadTagActivity extends WebActivity {

	private void displayHelpPage() {
		Intent helpIntent = new Intent(this, HelpActivity.class);
		startActivity(helpIntent);
	}
	
	private void displaySettingsPage() {
		Intent preferencesIntent = new Intent(this, Preferences.class);
		startActivity(preferencesIntent);
	}

	private void showHotspotList() {
		Intent hotspotMapIntent = new Intent(this, HotspotMap.class);
		hotspotMapIntent.putExtra("view_name", "list_view");
		startActivity(hotspotMapIntent);
	}

	private void showHotspotMap() {
		Intent hotspotMapIntent = new Intent(this, HotspotMap.class);
		hotspotMapIntent.putExtra("view_name", "map_view");
		startActivity(hotspotMapIntent);
	}

	// Escapes a value for use inside a single-quoted JavaScript string in an inline script.
	private static String escapeJsString(String value) {
		// String.valueOf turns null into the text "null". Backslashes are escaped first so the
		// later escapes are not doubled. Escaping < keeps a value containing "</script>" from
		// ending the inline script. For example, O'Neil becomes O\'Neil.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
				.replace("<", "\\x3C");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		String TAG = "WebBMSLoadTagActivity";
		
		Log.d(TAG, "onCreate() - Entered.");
		super.onCreate(savedInstanceState);
		// Built before the fresh-start branch because both the credential post and the account
		// menu item use it.
		mCredentialsMgr = new CredentialsMgr(this);
		
		// The default result. Nothing else in this class sets another one.
		setResult(Activity.RESULT_CANCELED);
		
		// On recreation the restored WebView state brings back the page, and the credentials are
		// not posted again.
		if (savedInstanceState == null) {
			// Both branches call uri.toString(), so the launching Intent must carry data.
			Uri uri = getIntent().getData();
			boolean postCredentials = getIntent().getBooleanExtra("postCredentials", false);
			
			if (postCredentials) {
				Credentials creds = mCredentialsMgr.getCredentials();
				String username = creds.getUsername();
				String password = creds.getPassword();
				
				try {
					// Looks up postUrl(String, byte[]); "[B" is the JVM class name for byte[].
					Class<?> webViewClass = Class
					   .forName("android.webkit.WebView");
					Class<?> parameterTypes[] = new Class<?>[2];
					
					parameterTypes[0] = Class.forName("java.lang.String");
					parameterTypes[1] = Class.forName("[B");

					Method postUrlMethod = webViewClass.getMethod("postUrl",
							parameterTypes);
					
					MiscUtils.traceLogMessage("WebBMSLoadTagActivity.onCreate() - " +
							"Using postUrl() function.");
					
					Object postUrlArguments[] = new Object[2];
					// Builds a form-encoded body with each value URL-encoded as UTF-8, so "a b&c"
					// becomes "a+b%26c". The encoded text is ASCII, so getBytes() with the default
					// charset gives the same bytes.
					String postData = "j_username="
							+ URLEncoder.encode(String.valueOf(username), "UTF-8")
							+ "&j_password="
							+ URLEncoder.encode(String.valueOf(password), "UTF-8");
					postUrlArguments[0] = uri.toString();
					postUrlArguments[1] = postData.getBytes();
				   
					postUrlMethod.invoke(mWebView, postUrlArguments);
				} catch (Throwable t) {
					// Catching Throwable sends any reflection, invocation or encoding failure to
					// the script-based post.
					MiscUtils.traceLogMessage("WebBMSLoadTagActivity.onCreate() - " +
							"Using javascript post.");
					// Adds both credentials as hidden fields to a new form targeting the Intent
					// URL, then submits it with POST.
					String post_url_fn = "function post_url() {" +
							"var password = document.createElement('input');" +
							"password.type = 'hidden';" +
							"password.name = 'j_password';" +
							"password.value = '" + escapeJsString(password) + "';" +
							"var username = document.createElement('input');" +
							"username.type = 'hidden';" +
							"username.name = 'j_username';" +
							"username.value = '" + escapeJsString(username) + "';" +
							"var form = document.createElement('form');" +
							"form.action = '" + escapeJsString(uri.toString()) + "';" +
							"form.method = 'POST';" + 
							"form.appendChild(password);" +
							"form.appendChild(username);" +
							"document.body.appendChild(form);" +
							"form.submit();" + "}";
					
					String post_url_content = "<html><head>" +
							"<script type=\"text/javascript\">" + 
							post_url_fn +
							"</script>" +
							"</head><body onload=\"post_url()\">" + 
							"</body></html>";
					
					// The page's body onload calls post_url(), so the form is submitted as soon as
					// this inline HTML loads.
					mWebView.loadData(post_url_content, "text/html", "utf-8");
				}
			} else {
				// Without postCredentials, the URL loads as a plain GET.
				mWebView.loadUrl(uri.toString());
			}
		}
	
		Log.d(TAG, "onCreate() - Exiting.");
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.bms_options_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		
		switch(item.getItemId()) {
		case R.id.menu_hotspot_map:
		    showHotspotMap();
		    break;
		case R.id.menu_hotspot_list:
			showHotspotList();
			break;
		case R.id.menu_account:
			MiscUtils.displayAccountDialog(this, mCredentialsMgr,
					new MiscUtils.AlertDialogEventHandler() {
						public void onDismiss(TelnedexWiFiConstants.DialogType dt,
								boolean cancelled, boolean activated) {
							// Only a non-cancelled account dialog saves the activation flag and
							// closes this screen.
							if ((dt == TelnedexWiFiConstants.DialogType.DIALOG_TYPE_ACCOUNT) && !cancelled) {
								mSettingsEditor.putBoolean("ui_activated", activated);
							    mSettingsEditor.commit();
								WebBMSLoadTagActivity.this.finish();
							}
						}
			});
			break;
		case R.id.menu_settings:
		    displaySettingsPage();
		    break;
		case R.id.menu_help:
		    displayHelpPage();
		    break;
		default:
			handled = false;
		}
		
		return handled;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Both hotspot items are shown or hidden together based on HotspotMap.hasMapping().
		boolean hotspotMappingEnabled = HotspotMap.hasMapping();
		
		menu.findItem(R.id.menu_hotspot_list)
		  .setVisible(hotspotMappingEnabled);
		menu.findItem(R.id.menu_hotspot_map)
	  	  .setVisible(hotspotMappingEnabled);
		// The account item is hidden whenever credential generation is supported.
		menu.findItem(R.id.menu_account)
		  .setVisible(!mBAL.getBaseServicesMgmt()
		    .credentialsGenerationSupported());
		
		return true;
	}
	
	private CredentialsMgr mCredentialsMgr;
}
