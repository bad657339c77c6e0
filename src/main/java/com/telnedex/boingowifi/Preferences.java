/*
 * Runs the app's settings screen: onCreate loads the XML preference tree, finds each entry by a
 * key taken from string resources, then removes entries and categories according to network
 * settings, brand, device association and cellular support. Clicks arrive in
 * onPreferenceTreeClick, which flips values in one named SharedPreferences file through a shared
 * editor and mirrors them into the app layer's NetworkSettings, or opens help screens, dial and
 * email intents. Configuration update and reset go through a confirmation dialog, then showDialog,
 * then onCreateDialog, which starts a ProgressThread. That thread runs the blocking app-layer call
 * and sends progress and the final result to the main-thread Handler. The Handler closes the
 * dialog at 100 percent and shows the result. mDialogType, mProgressDialog, the editor and a
 * stored "config_reqcount" counter are shared between the screen and the thread.
 */
package com.telnedex.boingowifi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.bal.base.external.ConfigUpdateEvents;
import com.telnedex.bal.base.external.Credentials;
import com.telnedex.bal.base.external.DeviceSupportInfo;
import com.telnedex.bal.base.external.SDKSupportInfo;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;
import com.telnedex.bal.wifi.external.NetworkSettings;

/**
 * Dialog state lives in fields, not in saved instance state, so each managed dialog rebuild in
 * onCreateDialog starts a fresh worker thread.
 */
public class Preferences extends PreferenceActivity {
	// Constants

	private static final int UPDATE_DIALOG = 1;
    /**
     * Dialog ids are passed to showDialog and copied into mDialogType. That value then picks the
     * worker's task and the result popup's title.
     */
    private static final int RESET_DIALOG = UPDATE_DIALOG+1;
    
    /**
     * The bar starts at 1. The Handler treats any value of 100 or more as "finished" and removes
     * the dialog.
     */
    private static final int PROGRESS_MIN_PERCENT = 1;
    private static final int PROGRESS_MAX_PERCENT = 100;

    /**
     * These Bundle keys must match between ProgressThread.postMessageToMainThread, which writes
     * them, and the Handler, which reads them.
     */
    private static final String HANDLE_PERCENT = "percent"; 
    private static final String HANDLE_RESULT = "result"; 
    
	// Instance variables	

	private Context mContext;
	/**
	 * Used only to put the stored username into the support email body.
	 */
	private CredentialsMgr mCredentialsMgr;
	/**
	 * Decides whether the cellular-data choice exists at all. That affects both the toggle shown
	 * in onCreate and the warning in performConfigUpdate.
	 */
	private SettingsMgr mSettingsMgr = null;
	private CheckBoxPreference mHotspotNotfPreference = null;
	private CheckBoxPreference mSoundsPreference = null;
	private CheckBoxPreference mHotspotTermsPreference = null;
	private Preference mHotspotTermsDetails = null;
	private CheckBoxPreference mAutologinPreference = null;
	private Preference mAutologinDetails = null;
	private CheckBoxPreference mCellDataTogglePreference = null;
	private Preference mEmailSupportPreference = null;
	private Preference mClientVerPreference = null;
	private Preference mHotspotsDirPreference = null;
	private Preference mTelNAMPreference = null;
	private Preference mTelUKLocalPreference = null;
	private Preference mTelUKFreephPreference = null;
	private Preference mTelUKUsbasedPreference = null;
	private Preference mTelJapanSoftbankPreference = null;
	private Preference mTelJapanKDDPreference = null;
	private Preference mTelJapanNTTPreference = null;
	private Preference mTelJapanUsbasedPreference = null;
	private Preference mTelIndiaPreference = null;
	private Preference mTelOtherPreference = null;
	private Preference mTelItalyPreference = null;
	private Preference mTelThaiDomesticPreference = null;
	private Preference mTelThaiSharedPreference = null;
	private Preference mTelChinaPreference = null;
	private Preference mTelPortugalPreference = null;
	private Preference mTelGermanyPreference = null;
	private Preference mUpdatePreference = null;
	private Preference mResetPreference = null;
	/**
	 * One file is used for every toggle and for the worker's request counter. Every write through
	 * the editor is followed by commit.
	 */
	private SharedPreferences mSharedPreferences;
	/**
	 * This single editor is shared by UI click handlers and ProgressThread, which runs off the
	 * main thread.
	 */
	private SharedPreferences.Editor mSharedPreferencesEditor;
	/**
	 * Each key string is both a preference key in the XML tree and the SharedPreferences key of
	 * the stored value.
	 */
	private String mHotspotnotfKey = null;
	private String mSoundsKey = null;
	private String mAutoLoginKey = null;
	private String mCellDataToggleKey = null;
	private String mTermsConditionsKey = null;
	/**
	 * App-layer singleton from TelnedexAppLayerFactory. Network settings, support info and config
	 * update/reset all come through it.
	 */
	private TelnedexAppLayer mBAL = null;
	private DeviceSupportInfo mDeviceSupportInfo = null;
	private SDKSupportInfo mSDKSupportInfo = null;
	/**
	 * Set by onCreateDialog before the worker starts. Read by ProgressThread.run to pick update or
	 * reset, and by the Handler to pick the popup title. It is 0 until the first dialog.
	 */
	private int mDialogType = 0;
	/**
	 * Replaced on every onCreateDialog call. The Handler and UpdateEvents always act on the most
	 * recent dialog.
	 */
	private ProgressDialog mProgressDialog = null;
	/**
	 * Latest worker, kept only so the update dialog's cancel button can interrupt it.
	 */
	private ProgressThread mProgressThread = null;
	private boolean mTermsConditionsAccepted = false;
	private boolean mAssociatedToTelnedex = false;
	/**
	 * True between onResume and onPause. The Handler uses it to skip the result popup when the
	 * screen is not in front, though the dialog is still removed.
	 */
	private boolean mPrefScreenInFocus = true;
	
	/**
	 * Created in a field initializer while the activity is built on the main thread, so the
	 * no-argument Handler binds to the main looper. Messages posted from ProgressThread are
	 * therefore handled where UI calls are allowed.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
		
			// The result string is null for plain progress events. It is also null for the quiet
			// finish of an overlapped run.
			int total = msg.getData().getInt(HANDLE_PERCENT);
			String resultMessage = msg.getData().getString(HANDLE_RESULT);

			mProgressDialog.setProgress(total);
			// Example: UpdateEvents posting 40 only moves the bar. The final post of 100 with a
			// success string removes the dialog and shows the popup. A progress event of 100 would
			// also close the dialog here, without a popup.
			if (total >= PROGRESS_MAX_PERCENT)
			{
				// removeDialog, not dismiss, drops the cached dialog. The next showDialog then
				// calls onCreateDialog again, which builds a new dialog and starts a new worker.
				removeDialog(mDialogType);
				if (resultMessage != null)
				{
					String titleyBut = mContext.getResources().getString(R.string.button_default_ok);
					String titleyTxt = null;
					if (mDialogType == UPDATE_DIALOG)
						titleyTxt = mContext.getResources().getString(R.string.pref_dialog_update_progress_title);
					else
						titleyTxt = mContext.getResources().getString(R.string.pref_dialog_reset_title);
						
					// A result that arrives while paused is dropped, not queued for later.
					if (mPrefScreenInFocus)
						MiscUtils.showConfirmationMessage(Preferences.this, titleyBut, titleyTxt, resultMessage);
					
				}
				// Refresh the config version summary after every finish, since an update or reset
				// may have changed it.
				mHotspotsDirPreference.setSummary( mBAL.getBaseServicesMgmt().getSDKSupportInfo().getConfigServerVersion());
			}
		}
	};

	/**
	 * Shown when auto-login is switched on before the terms are accepted. It cannot be cancelled
	 * by back or outside touch, so one of the two buttons must be pressed.
	 */
	private void acceptTermsAndConditions()
	{
		String msg = mContext.getResources().getString(R.string.pref_dialog_acceptterms_confirm);
		String titley = mContext.getResources().getString(R.string.pref_dialog_acceptterms_title);
		String yesButtonTitle = mContext.getResources().getString(R.string.pref_dialog_acceptterms_ok);
		String noButtonTitle = mContext.getResources().getString(R.string.pref_dialog_acceptterms_cancel);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage(msg).setTitle(titley).setCancelable(false).setPositiveButton(yesButtonTitle,
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					onAcceptTermsAndConditions();
					dialog.dismiss();
				}
		}).setNegativeButton(noButtonTitle,
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Declining only unchecks the box the user just tapped. Stored values and
					// network settings are left untouched.
					mAutologinPreference.setChecked(false);
					dialog.dismiss();
				}
		});
		AlertDialog alertDialog_instance = alertDialog.create();
		alertDialog_instance.show();
	}

	/**
	 * Sets both checkboxes and both stored flags to true in one commit. Then it enables both
	 * auto-connect modes, so the UI, storage and app layer agree.
	 */
	private void onAcceptTermsAndConditions()
	{
		NetworkSettings settings = mBAL.getNetworkMgmt().getSettings();
		mAutologinPreference.setChecked(true);
		mHotspotTermsPreference.setChecked(true);
		mSharedPreferencesEditor.putBoolean(mTermsConditionsKey, true);
		mSharedPreferencesEditor.putBoolean(mAutoLoginKey, true);
		mSharedPreferencesEditor.commit();
		settings.setAutoConnectFreeEnabled(true);
		settings.setAutoConnectTelnedexEnabled(true);
    }

	/**
	 * showDialog calls onCreateDialog on first use, or after removeDialog. That call is what
	 * starts the reset worker.
	 */
	private void onConfirmConfigReset()
	{
		showDialog(RESET_DIALOG);
	}

	/**
	 * Same path as reset, with UPDATE_DIALOG selecting the update task in the worker.
	 */
	private void onConfirmConfigUpdate()
	{
		showDialog(UPDATE_DIALOG);
	}

	/**
	 * Asks for confirmation first. Only the positive button goes on to the progress dialog and
	 * worker; the negative button just closes.
	 */
	private void performConfigReset()
	{
		String msg = mContext.getResources().getString(R.string.pref_dialog_reset_confirm);
		String titley = mContext.getResources().getString(R.string.pref_dialog_reset_title);
		String yesButtonTitle = mContext.getResources().getString(R.string.pref_dialog_reset_ok);
		String noButtonTitle = mContext.getResources().getString(R.string.pref_dialog_reset_cancel);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage(msg).setTitle(titley).setCancelable(false).setPositiveButton(yesButtonTitle,
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					onConfirmConfigReset();
					dialog.dismiss();
				}
		}).setNegativeButton(noButtonTitle,
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
		});
		AlertDialog alertDialog_instance = alertDialog.create();
		alertDialog_instance.show();
	}
	
	/**
	 * Warns only when all three hold: the device offers the cellular choice, it is not on Wi-Fi,
	 * and the stored cellular toggle is off (default off). Example: on mobile data with the toggle
	 * off, the warning appears. On Wi-Fi, the update starts at once.
	 */
	private void performConfigUpdate()
	{
		if (mSettingsMgr.supportsCellularDataChoice() && 
			!mBAL.getNetworkMgmt().getIsConnectedViaWiFi() && 
			!mSharedPreferences.getBoolean(mCellDataToggleKey, false))
		{
			String titley = mContext.getResources().getString(R.string.pref_dialog_cellulardata_warning_title);
			String msg = mContext.getResources().getString(R.string.pref_dialog_cellulardata_warning_message);
			String yesButtonTitle = mContext.getResources().getString(R.string.pref_dialog_cellulardata_warning_okButton);
			String noButtonTitle = mContext.getResources().getString(R.string.pref_dialog_cellulardata_warning_cancelButton);
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setMessage(msg).setTitle(titley).setCancelable(false).setPositiveButton(yesButtonTitle,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The warning is dismissed before showDialog, so the progress dialog is
						// not stacked under it.
						dialog.dismiss();
						onConfirmConfigUpdate();
					}
			}).setNegativeButton(noButtonTitle,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
			});
			AlertDialog alertDialog_instance = alertDialog.create();
			alertDialog_instance.show();
		}
		else
		{
			onConfirmConfigUpdate();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.preference.PreferenceActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context is used for resources and helpers. Dialogs are built with the
		// activity itself, since they need a window.
		mContext = getApplicationContext();
		mCredentialsMgr = new CredentialsMgr(mContext);
		// Must run before any findPreference lookup below, because those lookups search this
		// inflated tree.
		addPreferencesFromResource(R.xml.preferences);
		mBAL = TelnedexAppLayerFactory.instance();
		mSettingsMgr = new SettingsMgr(this);
		mDeviceSupportInfo = mBAL.getBaseServicesMgmt().getDeviceSupportInfo();
		mSDKSupportInfo = mBAL.getBaseServicesMgmt().getSDKSupportInfo();
		// Mode 0 is private to the app. Every toggle below reads and writes this file, not the
		// default preferences.
		mSharedPreferences = getSharedPreferences("com.telnedex.boingowifi.TelnedexWiFiSettings", 0);
		mSharedPreferencesEditor = mSharedPreferences.edit();

		// Categories are looked up by a resource string used as their key, just as the individual
		// entries are.
		String cat = mContext.getResources().getString(R.string.pref_hotspotterms);
		PreferenceCategory termsPrefCategory = (PreferenceCategory) getPreferenceScreen().findPreference(cat);
		mTermsConditionsKey = mContext.getResources().getString(R.string.pref_accept_hotspotterms);
		mHotspotTermsPreference = (CheckBoxPreference) getPreferenceScreen().findPreference(mTermsConditionsKey);
		mHotspotTermsDetails = getPreferenceScreen().findPreference(mContext.getResources().getString(R.string.pref_hotspotterms_details));
		
		cat = mContext.getResources().getString(R.string.pref_autoconnect_category);
		PreferenceCategory markPrefCategory = (PreferenceCategory) getPreferenceScreen().findPreference(cat);
		mAutoLoginKey = mContext.getResources().getString(R.string.pref_enableautoconnect);
		mAutologinPreference = (CheckBoxPreference) getPreferenceScreen().findPreference(mAutoLoginKey);
		mAutologinDetails = getPreferenceScreen().findPreference(mContext.getResources().getString(R.string.pref_autoconnect_details_category_title));
		
		NetworkSettings settings = mBAL.getNetworkMgmt().getSettings();
		
		// Basic settings category
		PreferenceCategory basicSettingsCategory = null;
		String basicSettingsCatTitle = mContext.getResources().getString(R.string.pref_basicsettings);
		basicSettingsCategory = (PreferenceCategory) getPreferenceScreen().findPreference(basicSettingsCatTitle);
		
		try
		{
			// If the string is missing, the key stays null and the exception is only logged.
			mCellDataToggleKey = mContext.getResources().getString(R.string.pref_cellulardata_toggle);
		}
		catch(Resources.NotFoundException nfe)
		{
			MiscUtils.traceLogMessage("Celldata toggle key exception, no such key");
		}
		
		// CellData toggle preference
		mCellDataTogglePreference = (CheckBoxPreference) getPreferenceScreen().findPreference(mCellDataToggleKey);		
		MiscUtils.traceLogMessage("cellDataTogglePreference =  " + mCellDataTogglePreference);
		// The toggle is kept only where the cellular choice is supported. Its checked state comes
		// from storage, default off; elsewhere it is removed from the basic category.
		if(mSettingsMgr.supportsCellularDataChoice())
		{
			if(mCellDataTogglePreference != null)
			{
				mCellDataTogglePreference.setChecked(mSharedPreferences.getBoolean(mCellDataToggleKey,false));
			}
		}
		else if(mCellDataTogglePreference != null)
		{
			basicSettingsCategory.removePreference(mCellDataTogglePreference);
		}

		// Free networks supported: the terms checkbox is shown from storage, and auto-login is
		// kept if either auto-connect mode is supported. Otherwise the terms category always goes,
		// and auto-login stays only if the app layer supports its own auto-connect.
		if (settings.getFreeNetworksSupported())
		{
			mHotspotTermsPreference.setChecked(mSharedPreferences.getBoolean(mTermsConditionsKey, false));

			if (settings.getAutoConnectFreeSupported() || settings.getAutoConnectTelnedexSupported())
			{
				// Stored default is off here. This matches the default of
				// !getFreeNetworksSupported() used on click.
				mAutologinPreference.setChecked(mSharedPreferences.getBoolean(mAutoLoginKey, false));
			}
			else
			{
				getPreferenceScreen().removePreference(markPrefCategory);
			}
		}
		else
		{
			if (settings.getAutoConnectTelnedexSupported())
			{
				// No free networks, so auto-login doesn't depend on the terms and defaults to on.
				mAutologinPreference.setDependency(null);
				// Without free networks auto-login defaults to on and is pushed to the Telnedex
				// auto-connect setting on every open.
				boolean prefAutoLoginOnOff = mSharedPreferences.getBoolean(mAutoLoginKey, true);
				mAutologinPreference.setChecked(prefAutoLoginOnOff);
				settings.setAutoConnectTelnedexEnabled(prefAutoLoginOnOff);
			}
			else
			{
				getPreferenceScreen().removePreference(markPrefCategory);
			}
			// Terms only matter for free networks, so this category is dropped on both branches of
			// the no-free-networks case.
			getPreferenceScreen().removePreference(termsPrefCategory);
		}

		mHotspotnotfKey = mContext.getResources().getString(R.string.pref_enablehotspotnotification);
		mHotspotNotfPreference = (CheckBoxPreference) getPreferenceScreen().findPreference(mHotspotnotfKey);

		mSoundsKey = mContext.getResources().getString(R.string.pref_sounds);
		mSoundsPreference = (CheckBoxPreference) getPreferenceScreen().findPreference(mSoundsKey);

		String prefkey = null;
		// Read once here and used only to decide whether the phone-support screen stays.
		mAssociatedToTelnedex = mDeviceSupportInfo.getAssociatedToTelnedex();

		prefkey = mContext.getResources().getString(R.string.pref_emailsupport);
		mEmailSupportPreference = getPreferenceScreen().findPreference(prefkey);
		cat = mContext.getResources().getString(R.string.pref_customercare);
		PreferenceCategory category = (PreferenceCategory) getPreferenceScreen().findPreference(cat);
		
		// Brand checks ignore case. The first brand test removes the email entry; every other
		// brand may lose the phone screen if the device is not associated.
		String brand = mSDKSupportInfo.getBrand();

		// Disable email support for Korea Telecom platform
		if (brand.equalsIgnoreCase("koreatelecommobile"))
		{
			category.removePreference(mEmailSupportPreference);
		}
		// Disable telephone support if device isn't associated to Telnedex
		else
		{
			// The phone support screen is shown only for devices associated to Telnedex.
			if (mAssociatedToTelnedex == false)
			{
				String telScreenPref = mContext.getResources().getString(R.string.pref_telsupport_screen);
				PreferenceScreen telSupportPrefScreen = (PreferenceScreen) getPreferenceScreen().findPreference(telScreenPref);
				category.removePreference(telSupportPrefScreen);
			}
		}

		// for VW remove the entire customer care category
		if (brand.equalsIgnoreCase("vwint"))
		{
			// This test is separate from the one above, so for this brand the whole category goes
			// regardless of the earlier removals.
			getPreferenceScreen().removePreference(category);
		}
		

		/*
		 * Get all telephone contact options for customer service.
		 */
		prefkey = mContext.getResources().getString(R.string.pref_northamerica);
		// Lookups run after the removals above, so an entry under a removed category or screen is
		// not found and its field is null.
		mTelNAMPreference = getPreferenceScreen().findPreference(prefkey);
		prefkey = mContext.getResources().getString(R.string.pref_UK_local);
		mTelUKLocalPreference = getPreferenceScreen().findPreference(prefkey);
		prefkey = mContext.getResources().getString(R.string.pref_UK_freephone);
		mTelUKFreephPreference = getPreferenceScreen().findPreference(prefkey);
		prefkey = mContext.getResources().getString(R.string.pref_UK_usbased);
		mTelUKUsbasedPreference = getPreferenceScreen().findPreference(prefkey);
		prefkey = mContext.getResources().getString(R.string.pref_japan_softbank);
		mTelJapanSoftbankPreference = getPreferenceScreen().findPreference(prefkey);
		prefkey = mContext.getResources().getString(R.string.pref_japan_kdd);
		mTelJapanKDDPreference = getPreferenceScreen().findPreference(prefkey);
		prefkey = mContext.getResources().getString(R.string.pref_japan_ntt);
		mTelJapanNTTPreference = getPreferenceScreen().findPreference(prefkey);
		prefkey = mContext.getResources().getString(R.string.pref_japan_usbased);
		mTelJapanUsbasedPreference = getPreferenceScreen().findPreference(prefkey);
		prefkey = mContext.getResources().getString(R.string.pref_india);
		mTelIndiaPreference = getPreferenceScreen().findPreference(prefkey);
		prefkey = mContext.getResources().getString(R.string.pref_other);
		mTelOtherPreference = getPreferenceScreen().findPreference(prefkey);;
		prefkey = mContext.getResources().getString(R.string.pref_italy);
		mTelItalyPreference = getPreferenceScreen().findPreference(prefkey);;
		prefkey = mContext.getResources().getString(R.string.pref_thai_domestic);
		mTelThaiDomesticPreference = getPreferenceScreen().findPreference(prefkey);;
		prefkey = mContext.getResources().getString(R.string.pref_thai_shared);
		mTelThaiSharedPreference = getPreferenceScreen().findPreference(prefkey);;
		prefkey = mContext.getResources().getString(R.string.pref_china);
		mTelChinaPreference = getPreferenceScreen().findPreference(prefkey);;
		prefkey = mContext.getResources().getString(R.string.pref_portugal);
		mTelPortugalPreference = getPreferenceScreen().findPreference(prefkey);;
		prefkey = mContext.getResources().getString(R.string.pref_germany);
		mTelGermanyPreference = getPreferenceScreen().findPreference(prefkey);;
		
		// Without the telephony feature, the numbers and email address appear as summaries. With
		// it, clicks dial instead (see onPreferenceTreeClick).
		if (!MiscUtils.isPhoneFeatureEnabled(mContext))
		{
			// Without phone support, show the numbers and address as summaries.
			if ( mTelNAMPreference != null)
			{
				mTelNAMPreference.setSummary(R.string.pref_northamerica_phone);
				mTelUKLocalPreference.setSummary(R.string.pref_UK_local_phone);
				mTelUKFreephPreference.setSummary(R.string.pref_UK_freephone_phone);
				mTelUKUsbasedPreference.setSummary(R.string.pref_UK_usbased_phone);
				mTelJapanSoftbankPreference.setSummary(R.string.pref_japan_softbank_phone);
				mTelJapanKDDPreference.setSummary(R.string.pref_japan_kdd_phone);
				mTelJapanNTTPreference.setSummary(R.string.pref_japan_ntt_phone);
				mTelJapanUsbasedPreference.setSummary(R.string.pref_japan_usbased_phone);
				mTelIndiaPreference.setSummary(R.string.pref_india_phone);
				mTelOtherPreference.setSummary(R.string.pref_other_phone);
				mTelItalyPreference.setSummary(R.string.pref_italy_phone);
				mTelThaiDomesticPreference.setSummary(R.string.pref_thaidomestic_phone);
				mTelThaiSharedPreference.setSummary(R.string.pref_thaishared_phone);
				mTelChinaPreference.setSummary(R.string.pref_china_phone);
				mTelPortugalPreference.setSummary(R.string.pref_portugal_phone);
				mTelGermanyPreference.setSummary(R.string.pref_germany_phone);
			}

			if (mEmailSupportPreference != null)
				mEmailSupportPreference.setSummary(R.string.pref_emailsupport_email);
		}
		
		prefkey = mContext.getResources().getString(R.string.pref_clientver);
		mClientVerPreference = getPreferenceScreen().findPreference(prefkey);

		prefkey = mContext.getResources().getString(R.string.pref_configver);
		mHotspotsDirPreference = getPreferenceScreen().findPreference(prefkey);

		prefkey = mContext.getResources().getString(R.string.pref_configupdate);
		mUpdatePreference = getPreferenceScreen().findPreference(prefkey);

		prefkey = mContext.getResources().getString(R.string.pref_configreset);
		mResetPreference = getPreferenceScreen().findPreference(prefkey);
		
		// Summary example: the version followed by "  (SCC: " plus the SCC value and ")".
		String appVersion = MiscUtils.applicationVersion(mContext);
		appVersion += "  (SCC: ";
		appVersion += mSDKSupportInfo.getSCC();
		appVersion += ")";
		mClientVerPreference.setSummary(appVersion);
		
		// The same summary is refreshed by the Handler after each update or reset.
		mHotspotsDirPreference.setSummary(mSDKSupportInfo.getConfigServerVersion());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.preference.PreferenceActivity#onCreateDialog(int)
	 */
	protected Dialog onCreateDialog(int id) {
		// Called by showDialog. Both known ids get a new horizontal ProgressDialog starting at 1
		// percent and a new worker. mDialogType is set before the worker starts, so run() sees the
		// right id.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDialogType = id;
		
		Dialog dialog = null;
			
		switch(id)
		{
			case UPDATE_DIALOG:
				String informButtonLabel = mContext.getResources().getString(R.string.pref_dialog_update_progress_title);
				mProgressDialog.setMessage(informButtonLabel);
				// The update can be cancelled. The reset below cannot, and has no button.
				mProgressDialog.setCancelable(true);
				mProgressDialog.setProgress(PROGRESS_MIN_PERCENT);
				mProgressDialog.setButton(mContext.getResources().getString(R.string.pref_dialog_reset_cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						// Pressing cancel before a worker exists does nothing, and the dialog
						// stays open.
						if (mProgressThread != null) 
						{
							mProgressThread.interrupt();
							dialog.dismiss();
						}
					}
				});
				// The worker is started while the dialog is being built, so it may post progress
				// before the dialog is shown. Both objects are created on this thread before
				// start, which keeps them visible to the worker.
				mProgressThread = new ProgressThread(handler);
				mProgressThread.start();
				dialog = mProgressDialog;
				break;
			case RESET_DIALOG:
				String informButtonLabelx = mContext.getResources().getString(R.string.pref_dialog_reset_title);
				mProgressDialog.setMessage(informButtonLabelx);
				mProgressDialog.setCancelable(false);
				mProgressDialog.setProgress(PROGRESS_MIN_PERCENT);
				mProgressThread = new ProgressThread(handler);
				mProgressThread.start();
				dialog = mProgressDialog;
				break;
			default:
				// An unknown id still replaces mProgressDialog and mDialogType before returning
				// null.
				dialog = null;
				break;
		}
		return dialog;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.preference.PreferenceActivity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Tells the application object this screen left the foreground, to pair with
		// activityResumed in onResume.
		TelnedexWiFiApplication.activityPaused();
		
		// Results that arrive after this point close the dialog but are not shown.
		mPrefScreenInFocus = false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.preference.PreferenceActivity#onPreferenceTreeClick(android.preference.PreferenceScreen,
	 *      android.preference.Preference)
	 */
	@SuppressWarnings("deprecation")
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		boolean clickHandled = false;
		if (preference.getKey() != null) {
			Intent intent = null;
			boolean isPhoneCallSupported = MiscUtils.isPhoneFeatureEnabled(mContext);
			NetworkSettings settings = mBAL.getNetworkMgmt().getSettings();
			
			if(preference == mCellDataTogglePreference) 
			{
				// Default off matches onCreate. The new value also sets whether background tasks
				// may use cellular data.
				boolean autoLoginOnOff = mSharedPreferences.getBoolean(mCellDataToggleKey, false);
				mSharedPreferencesEditor.putBoolean(mCellDataToggleKey, !autoLoginOnOff);
				mSharedPreferencesEditor.commit();
				settings.setUseCellularForBackgroundTasks(!autoLoginOnOff);

				clickHandled = true;
			}
			else if (mAutologinPreference == preference) 
			{
				// The stored default is on only without free networks, matching onCreate. Terms
				// count as accepted when free networks are absent. Example: free networks
				// supported, auto-login off, terms off shows the terms dialog. With terms on, it
				// stores true and enables both auto-connect modes.
				boolean autoLoginOnOff = mSharedPreferences.getBoolean(mAutoLoginKey, !settings.getFreeNetworksSupported());
				boolean termsOnOff = !settings.getFreeNetworksSupported() || mSharedPreferences.getBoolean(mTermsConditionsKey, false);
				
				if (!autoLoginOnOff && !termsOnOff)
				{
					acceptTermsAndConditions();
				}
				else
				{
					// Switching off takes this branch every time, since autoLoginOnOff is true. It
					// stores false and disables both auto-connect modes.
					mSharedPreferencesEditor.putBoolean(mAutoLoginKey, !autoLoginOnOff);
					mSharedPreferencesEditor.commit();
					settings.setAutoConnectFreeEnabled(!autoLoginOnOff);
					settings.setAutoConnectTelnedexEnabled(!autoLoginOnOff);
					clickHandled = true;
				}
			}
			else if (mHotspotTermsDetails == preference)
			{
				Intent myIntent = new Intent(Preferences.this, WebHotspotTermsHelpActivity.class);
				startActivity(myIntent);
				clickHandled = true;
			}
			else if (mHotspotTermsPreference == preference)
			{
				boolean termsOnOff = mSharedPreferences.getBoolean(mTermsConditionsKey, false);
				// Turning terms off also clears stored auto-login, unchecks it and disables free
				// auto-connect; Telnedex auto-connect is left as it was.
				if (termsOnOff)
				{
					settings.setAutoConnectFreeEnabled(false);
					mSharedPreferencesEditor.putBoolean(mAutoLoginKey, false);
					mAutologinPreference.setChecked(false);
				}
				
				// The new terms value is written in the same commit as the cleared auto-login
				// value when turning off.
				mSharedPreferencesEditor.putBoolean(mTermsConditionsKey, !termsOnOff);
				mSharedPreferencesEditor.commit();
				
				clickHandled = true;
			}
			else if (mAutologinDetails == preference)
			{
				Intent intent1 = new Intent(Preferences.this, WebAutoConnectHelpActivity.class);
				// Bit 1 is added only when Telnedex auto-connect is supported: 16 becomes 17.
				int flags = 16;
				flags |= settings.getAutoConnectTelnedexSupported() ? 1 : 0;
				intent1.setFlags(flags);
				startActivity(intent1);
				
				clickHandled = true;
			}
			else if (mHotspotNotfPreference == preference) {
				// Notification and sound flags only change storage, both defaulting to off.
				// Nothing here pushes them to the app layer.
				mSharedPreferencesEditor.putBoolean(mHotspotnotfKey, !mSharedPreferences.getBoolean(mHotspotnotfKey, false));
				mSharedPreferencesEditor.commit();
				clickHandled = true;
			} else if (mSoundsPreference == preference) {
				mSharedPreferencesEditor.putBoolean(mSoundsKey, !mSharedPreferences.getBoolean(mSoundsKey, false));
				mSharedPreferencesEditor.commit();
				clickHandled = true;
			} else if (isPhoneCallSupported && mTelNAMPreference == preference) {
				String teltext = mContext.getResources().getString(R.string.pref_northamerica_phone);
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + teltext));
				// A new-task flag plus a chooser wraps the call intent, so the user picks the
				// dialer.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, null));
				clickHandled = true;
			} else if (isPhoneCallSupported && mTelUKLocalPreference == preference) {
				String teltext = mContext.getResources().getString(R.string.pref_UK_local_phone);
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + teltext));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, null));
				clickHandled = true;
			} else if (isPhoneCallSupported && mTelUKFreephPreference == preference) {
				String teltext = mContext.getResources().getString(R.string.pref_UK_freephone_phone);
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + teltext));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, null));
				clickHandled = true;
			} else if (isPhoneCallSupported && mTelUKUsbasedPreference == preference) {
				String teltext = mContext.getResources().getString(R.string.pref_UK_usbased_phone);
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + teltext));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, null));
				clickHandled = true;
			} else if (isPhoneCallSupported && mTelJapanSoftbankPreference == preference) {
				String teltext = mContext.getResources().getString(R.string.pref_japan_softbank_phone);
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + teltext));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, null));
				clickHandled = true;
			} else if (isPhoneCallSupported && mTelJapanKDDPreference == preference) {
				String teltext = mContext.getResources().getString(R.string.pref_japan_kdd_phone);
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + teltext));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, null));
				clickHandled = true;
			} else if (isPhoneCallSupported && mTelJapanNTTPreference == preference) {
				String teltext = mContext.getResources().getString(R.string.pref_japan_ntt_phone);
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + teltext));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, null));
				clickHandled = true;
			} else if (isPhoneCallSupported && mTelJapanUsbasedPreference == preference) {
				String teltext = mContext.getResources().getString(R.string.pref_japan_usbased_phone);
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + teltext));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, null));
				clickHandled = true;
			} else if (isPhoneCallSupported && mTelIndiaPreference == preference) {
				String teltext = mContext.getResources().getString(R.string.pref_india_phone);
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + teltext));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, null));
				clickHandled = true;
			} else if (isPhoneCallSupported && mTelOtherPreference == preference) {
				String teltext = mContext.getResources().getString(R.string.pref_other_phone);
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + teltext));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, null));
				clickHandled = true;
			} else if (isPhoneCallSupported && mTelItalyPreference == preference) {
				String teltext = mContext.getResources().getString(R.string.pref_italy_phone);
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + teltext));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, null));
				clickHandled = true;
			} else if (isPhoneCallSupported && mTelThaiDomesticPreference == preference) {
				String teltext = mContext.getResources().getString(R.string.pref_thaidomestic_phone);
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + teltext));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, null));
				clickHandled = true;
			} else if (isPhoneCallSupported && mTelThaiSharedPreference == preference) {
				String teltext = mContext.getResources().getString(R.string.pref_thaishared_phone);
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + teltext));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, null));
				clickHandled = true;
			} else if (isPhoneCallSupported && mTelChinaPreference == preference) {
				String teltext = mContext.getResources().getString(R.string.pref_china_phone);
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + teltext));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, null));
				clickHandled = true;
			} else if (isPhoneCallSupported && mTelPortugalPreference == preference) {
				String teltext = mContext.getResources().getString(R.string.pref_portugal_phone);
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + teltext));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, null));
				clickHandled = true;
			} else if (isPhoneCallSupported && mTelGermanyPreference == preference) {
				String teltext = mContext.getResources().getString(R.string.pref_germany_phone);
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + teltext));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, null));
				clickHandled = true;
			} else if (mEmailSupportPreference == preference) {
				try {
					
					// Fetched from the same string resource that serves as the email summary when
					// phones are unsupported.
					String[] to = {getString(R.string.pref_emailsupport_email)};
					String subject = mContext.getString(R.string.pref_emailsupport_subject);
					
					StringBuffer body = new StringBuffer(500);
					// The credentials must not be null here, since getUsername is called on them
					// without a check.
					Credentials credentials = mCredentialsMgr.getCredentials();
					body.append(mContext.getString(R.string.pref_emailsupport_body));
					body.append("\n\n");
					// Each diagnostic line has the form "Label<tabs>:<tab>value", so the fields
					// line up in the mail body.
					body.append("\nPlatform\t\t\t:\t" + "Android OS " + Build.VERSION.RELEASE);
					body.append("\nUsername\t\t\t:\t" + credentials.getUsername());
					body.append("\nLast Error\t\t:\t" + mSDKSupportInfo.getLastError());
					body.append("\nSCC\t\t\t\t:\t" + mSDKSupportInfo.getSCC());
					body.append("\nApp version\t\t:\t" + MiscUtils.applicationVersion(mContext));
					body.append("\nIP Address \t\t:\t" + mDeviceSupportInfo.getIpAddr());
					body.append("\nClient MAC \t\t:\t" + mDeviceSupportInfo.getCardMAC());
					body.append("\nHotspots version\t:\t" + mSDKSupportInfo.getConfigServerVersion());
					body.append("\n\n");
					
					String emailAppTitle = mContext.getString(R.string.pref_emailsupport_intent_title);
					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body.toString());
					// The message/rfc822 type limits the chooser to apps that handle mail.
					emailIntent.setType("message/rfc822");
					startActivity(Intent.createChooser(emailIntent, emailAppTitle));

				} catch (Exception e) {

				}
			}
			else if (mUpdatePreference == preference)
			{
				performConfigUpdate();
			}
			else if (mResetPreference == preference)
			{
				performConfigReset();
			}
			// Set for every keyed click, so the result does not depend on which branch matched.
			clickHandled = true;
		}
		return clickHandled;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.preference.PreferenceActivity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Managed dialogs are rebuilt here by the framework through onCreateDialog, which starts a
		// new worker for an update or reset dialog that was showing.
		super.onRestoreInstanceState(savedInstanceState);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.preference.PreferenceActivity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		TelnedexWiFiApplication.activityResumed();
		
		// Lets the Handler show the result popup again.
		mPrefScreenInFocus = true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.preference.PreferenceActivity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	
	// Helper classes

	private class ProgressThread extends Thread 
	{
		Handler mHandler;

		public ProgressThread(Handler h) 
		{
			mHandler = h;
		}

		/**
		 * Each message has a fresh Bundle with both keys. sendMessage queues it on the Handler's
		 * main-thread looper.
		 */
		private void postMessageToMainThread(int total, String resultMsg)
		{
			Message msg = mHandler.obtainMessage();
			Bundle b = new Bundle();
			b.putInt(HANDLE_PERCENT, total);
			b.putString(HANDLE_RESULT, resultMsg);
			msg.setData(b);
			mHandler.sendMessage(msg);
			
		}

		/**
		 * Resets the request counter and posts 100 with no result. The Handler then closes the
		 * dialog without a popup.
		 */
		private void finishOverlapped()
		{
			mSharedPreferencesEditor.putInt("config_reqcount", 0);
			mSharedPreferencesEditor.commit();
			postMessageToMainThread(PROGRESS_MAX_PERCENT, null);
		}

		/**
		 * The counter in storage is incremented at start and reset to 0 at the end. Example: run A
		 * raises 0 to 1. Run B, started while A is busy, raises 1 to 2, gets
		 * RequestInProgressException, reads 2, and quits via finishOverlapped. If the count read
		 * is 1, the exception's message is shown as a non-failure result.
		 */
		public void run() {
			
			boolean failed = false;
			String resultMsg = null;

			UpdateEvents events = new UpdateEvents();
			int cnt = mSharedPreferences.getInt("config_reqcount", 0);
			mSharedPreferencesEditor.putInt("config_reqcount", cnt + 1);
			mSharedPreferencesEditor.commit();
			
			switch(mDialogType)
			{
				case UPDATE_DIALOG:
				{	
					// Default result. It changes to the "no update" text when updateConfiguration
					// returns false.
					resultMsg = mContext.getResources().getString(R.string.pref_dialog_update_success);

					try 
					{
						if (!mBAL.getConfigUpdateMgmt().updateConfiguration(events))
							resultMsg = mContext.getResources().getString(R.string.pref_dialog_update_success_no_update);
					} 
					catch (Exception e) 
					{
						if (e instanceof TelnedexAppLayerExceptions.RequestInProgressException)
						{
							cnt = mSharedPreferences.getInt("config_reqcount", 0);
							
							// This thread overlapped another run, so it resets the counter, posts
							// 100% without a result to close the dialog, and returns.
							if (cnt > 1)
							{
								finishOverlapped();
								return;
							}

							failed = false;
						}
						else
						{
							// Any other exception counts as a failure. Its message is kept so it
							// can be appended to the failure text below.
							failed = true;
						}
						
						String eMsg = e.getMessage();
						resultMsg = eMsg;

					}
					
					// Example: a failure whose message is "x" yields the fail text + " x". A null
					// message yields the fail text alone. A non-failure result is passed through,
					// even if null.
					resultMsg = failed ? mContext.getResources().getString(R.string.pref_dialog_update_fail) +
						(resultMsg != null ? " " + resultMsg : "") : resultMsg;
					break;
				}
				case RESET_DIALOG:
				{
					resultMsg = mContext.getResources().getString(R.string.pref_dialog_reset_success);
					try
					{
						mBAL.getConfigUpdateMgmt().restoreDefaultConfiguration(events);
					}
					catch (Exception e)
					{
						// The reset marks failure first and then clears it only for an in-progress
						// request that did not overlap. That ends the same way as the update path.
						failed = true;
						if (e instanceof TelnedexAppLayerExceptions.RequestInProgressException)
						{
							cnt = mSharedPreferences.getInt("config_reqcount", 0);
							
							if (cnt > 1)
							{
								finishOverlapped();
								return;
							}
							
							failed = false;
						}
						
						String eMsg = e.getMessage();
						resultMsg = eMsg;
					}

					// Unlike update, a failed reset shows only the fail text, and the exception
					// message is dropped.
					resultMsg = failed ? mContext.getResources().getString(R.string.pref_dialog_reset_fail) : resultMsg;

					break;
				}
			}
			
			// Clearing the counter on every normal finish keeps the next run from being treated as
			// overlapped.
			mSharedPreferencesEditor.putInt("config_reqcount", 0);
			mSharedPreferencesEditor.commit();

			// A null result, for example from an exception with no message that was not a failure,
			// closes the dialog without a popup.
			postMessageToMainThread(PROGRESS_MAX_PERCENT, resultMsg);
		}

		// A listener to handle progress events
		final class UpdateEvents implements ConfigUpdateEvents 
		{
			public void onConfigUpdateProgress(int percent) 
			{
				// Progress is forwarded as a message, not applied directly, so the dialog is
				// changed only on the main thread. The result is null, so the Handler updates only
				// the bar unless the value reaches 100.
				if (mProgressDialog != null)
					postMessageToMainThread(percent, null);
			}
		}
	}
}
