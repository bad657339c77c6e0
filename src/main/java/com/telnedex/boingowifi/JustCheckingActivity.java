/*
 * Shows a consent screen for hotspot terms and automatic connection to free networks, and returns
 * the user's choice to the activity that started it. onCreate picks a layout by exact screen size,
 * reads the preference keys from string resources, loads a bundled typeface on older releases,
 * binds the views and sets the checkboxes from SharedPreferences and from the app layer's
 * auto-connect support. onResume attaches the click listeners. Accept saves both checkbox values
 * and finishes with result 4; Decline saves false for both and finishes with result 5.
 * onSaveInstanceState writes two flags into the same preferences, and the next onCreate reads them
 * to keep Accept greyed out across a rotation.
 */
package com.telnedex.boingowifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;

public class JustCheckingActivity extends Activity
{
	private Context	mContext = null;
	private Typeface  mTypeface = null;
	private CheckBox mAutoConnectCheckBox;
	private CheckBox mTermsCheckBox;
	private Button mHotspottermsHelpButton;
	private Button mAutoconnectHelpButton;
	private Button mAcceptButton;
	private Button mDeclineButton;
	private TextView mTextView;
	private LinearLayout mRootLayout;
	private LinearLayout mAutoConnectLayout;
	private SharedPreferences mSharedSettings = null;
	/**
	 * Created in onCreate and used by the listeners and onSaveInstanceState, so onCreate must run
	 * before any of them.
	 */
	SharedPreferences.Editor mSettingsEditor = null;
	private String mAutoLoginKey = null;
	private String mTermsConditionsKey = null;
	private boolean mTermsAcceptedForAllHotspots = false;
	/**
	 * Holds the numeric value of the leading part of the platform release string; it is compared
	 * against the typeface threshold.
	 */
	private Double mFirmwareVer;
	private TelnedexAppLayer mBAL = null;

	/**
	 * Called from onResume, so the listeners are set again on each resume; setOnClickListener
	 * replaces the earlier listener instead of adding a second one.
	 */
	private void handlePageControls()
	{
		mAcceptButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				boolean autoLoginValue = false;
				autoLoginValue = mAutoConnectCheckBox.isChecked();
				
				// The auto-connect choice goes both to the preferences and to the app layer's
				// network settings, so the two agree after Accept.
				mSettingsEditor.putBoolean(mAutoLoginKey, autoLoginValue);
				mSettingsEditor.commit();
				mBAL.getNetworkMgmt().getSettings().setAutoConnectFreeEnabled(autoLoginValue);
					
				boolean termsConditionValue = false;
				termsConditionValue = mTermsCheckBox.isChecked();
				mSettingsEditor.putBoolean(mTermsConditionsKey, termsConditionValue);
				mSettingsEditor.commit();
				
				// The caller tells Accept (4) from Decline (5) by this result code.
				JustCheckingActivity.this.setResult(4);
				JustCheckingActivity.this.finish();
			}
		});
		
		mDeclineButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Decline clears both settings whatever the checkboxes show.
				mSettingsEditor.putBoolean(mAutoLoginKey, false);
				mSettingsEditor.putBoolean(mTermsConditionsKey, false);
				mSettingsEditor.commit();
				mBAL.getNetworkMgmt().getSettings().setAutoConnectFreeEnabled(false);
				JustCheckingActivity.this.setResult(5);
				JustCheckingActivity.this.finish();
			}
		});
		mAutoconnectHelpButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent autoConnectHelpIntent = new Intent(JustCheckingActivity.this, WebAutoConnectHelpActivity.class);
				startActivity(autoConnectHelpIntent);
			}
		});
		mHotspottermsHelpButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent hotspotTermsHelpIntent = new Intent(JustCheckingActivity.this, WebHotspotTermsHelpActivity.class);
				startActivity(hotspotTermsHelpIntent);
			}
		});
		mAutoConnectCheckBox.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{

			}
		});
		mTermsCheckBox.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{

				// Accept and the auto-connect checkbox stay enabled only while the terms box is
				// checked; when it is unchecked, a greyed text style is applied to Accept.
				if(mTermsCheckBox.isChecked())
				{
					mAcceptButton.setTextColor(mContext.getResources().getColorStateList(R.drawable.justchecking_text_color));
					mAcceptButton.setEnabled(true);
					mAutoConnectCheckBox.setEnabled(true);
				}
				else
				{
					mAcceptButton.setTextAppearance(mContext, R.style.JustCheckButtonGrayedText);
					mAcceptButton.setEnabled(false);
					mAutoConnectCheckBox.setEnabled(false);
				}
			}
		});
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Log.d("JustCheckingActivity", "onCreate() - Entered.");
		super.onCreate(savedInstanceState);
		mContext = getApplicationContext();
		mBAL = TelnedexAppLayerFactory.instance();
		
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        
        // Strict comparison: a square screen counts as portrait.
        boolean bIsLandscape = (width > height) ? true : false;
        
		// Only an exact match gets a dedicated layout, e.g. 540x960 portrait or 960x540 landscape;
		// 480x800 gets the default layout.
		if(bIsLandscape == false && width == 540 && height == 960)
		{
			setContentView(R.layout.justchecking_layout_540x960);
		}
		else if(bIsLandscape == true && width == 960 && height == 540)
		{
			setContentView(R.layout.justchecking_layout_960x540);
		}
		else
		{
			setContentView(R.layout.justchecking_layout);
		}

		mAutoLoginKey = mContext.getResources().getString(R.string.pref_enableautoconnect);
		mTermsConditionsKey = mContext.getResources().getString(R.string.pref_accept_hotspotterms);
		// older firmware versions get the bundled Helvetica typeface
		String releaseVer = Build.VERSION.RELEASE;
		if(releaseVer != null)
		{
			// Keeps at most the first three characters, e.g. "4.0.3" becomes "4.0" and then 4.0,
			// while "10" stays "10" and becomes 10.0.
			mFirmwareVer = Double.valueOf(releaseVer.substring(0, Math.min(3, releaseVer.length())));
		}
		else
		{
			// A null release is set equal to the threshold, so the comparison below still loads
			// the bundled typeface.
			mFirmwareVer = TelnedexWiFiConstants.SAFE_TYPEFACE_VERSION;
		}
		if(mFirmwareVer <= TelnedexWiFiConstants.SAFE_TYPEFACE_VERSION)
		{
			mTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/helvetica.ttf");
			
		}
		// getting the shared preferences from the settings
		mSharedSettings = getSharedPreferences("com.telnedex.boingowifi.TelnedexWiFiSettings", MODE_PRIVATE);
		// obtaining the shared preferences editor to save the preferences later 
		mSettingsEditor = mSharedSettings.edit();	
		mRootLayout = (LinearLayout) findViewById(R.id.justchecking_root_layout);
		mAutoConnectLayout = (LinearLayout)findViewById(R.id.autoconnect_layout);
		mTextView = (TextView) findViewById(R.id.text_para_one); 
		mTextView.setMovementMethod(LinkMovementMethod.getInstance());
		mAcceptButton = (Button) findViewById(R.id.justcheck_button_one);
		mDeclineButton = (Button) findViewById(R.id.justcheck_button_two);
		mAutoconnectHelpButton = (Button) findViewById(R.id.autoconnect_help_button);
		mHotspottermsHelpButton = (Button) findViewById(R.id.hotspotterms_help_button); 
		mAutoConnectCheckBox = (CheckBox) findViewById(R.id.checkbox_autoconnect);
		mTermsCheckBox = (CheckBox) findViewById(R.id.checkbox_hotspotterms);
		// If there is no app layer or free auto-connect is not supported, the whole auto-connect
		// row is hidden and its checkbox keeps its default state.
		if((mBAL != null) && mBAL.getNetworkMgmt().getSettings().getAutoConnectFreeSupported())
		{
			boolean autoLoginValue = mSharedSettings.getBoolean(mAutoLoginKey, false);
			mAutoConnectCheckBox.setChecked(autoLoginValue);
		}
		else
		{
			mAutoConnectLayout.setVisibility(View.GONE);
		}

		// The terms box always starts checked, so Accept starts enabled unless the rotation check
		// below disables it.
		mTermsCheckBox.setChecked(true);		
		
		// Checking if the orientation change has occurred and if so check if Accept button have to be greyed out or not
		if(mSharedSettings.getBoolean("jc_orientation_change", false) && (mSharedSettings.getBoolean("tos_checked", false) == false))
		{
			// The flag is cleared at once, so only the first recreation after a save restores the
			// greyed state; a later fresh start shows Accept enabled.
			mSettingsEditor.putBoolean("jc_orientation_change", false);
			mSettingsEditor.commit();
			if(bIsLandscape)
			{
				// Landscape uses its own greyed style, while the terms listener always applies the
				// portrait style.
				mAcceptButton.setTextAppearance(mContext, R.style.JustCheckLandButtonGrayedText);
			}
			else
			{
				mAcceptButton.setTextAppearance(mContext, R.style.JustCheckButtonGrayedText);
			}
			
			mAcceptButton.setEnabled(false);
			mAutoConnectCheckBox.setEnabled(false);
		}
		
		Log.d("JustCheckingActivity", "onCreate() - Exiting.");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to the application-wide tracker; onResume reports the matching resume.
		TelnedexWiFiApplication.activityPaused();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		handlePageControls();
		
		TelnedexWiFiApplication.activityResumed();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState); 
		// These flags go into SharedPreferences rather than outState, and onCreate reads them from
		// there. tos_checked records whether Accept must come back disabled.
		mSettingsEditor.putBoolean("jc_orientation_change", true);
		mSettingsEditor.putBoolean("tos_checked", mTermsCheckBox.isChecked());
		mSettingsEditor.commit();
	} 
}
