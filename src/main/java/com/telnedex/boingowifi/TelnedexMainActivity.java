/*
 * Runs the main screen of a hotspot-connection app, driving a small state machine keyed on the
 * Command enum. Blocking app-layer calls (connect, login, captcha reply, disconnect, VPN) run on a
 * worker thread started by startBALThread. Each result becomes a Command posted through
 * postMessageToHandler to a main-thread Handler, which calls refreshScreenContent.
 * refreshScreenContent picks the layout, texts and button listeners from the posted command, the
 * stored mButtonCommand and the live network state. Broadcasts from the service reach
 * EventsReceiver and feed the same handler. The current command, dialog flags and connect info are
 * kept in shared preferences, so pause, rotation and restart can restore them: onStart fetches the
 * service and app layer, and onResume restores state and refreshes.
 */
package com.telnedex.boingowifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.security.KeyStore;

import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.bal.base.external.Credentials;
import com.telnedex.bal.base.external.DeviceSupportInfo;
import com.telnedex.bal.base.external.SDKSupportInfo;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.ConnectInfo;
import com.telnedex.bal.wifi.external.NetworkSettings;
import com.telnedex.hotspotmap.HotspotMap;
import com.telnedex.lib.engine.EngineExceptions;
import com.telnedex.lib.util.Conversions;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields such as mButtonCommand, mConnectInfo, mPostloginBrowserLaunched and mSettingsEditor are
 * written both by main-thread code and by the worker thread in BALOperationThread. Main-thread UI
 * work is reached only through mUIMainThreadHandler or direct calls from listeners and lifecycle
 * methods.
 */
public class TelnedexMainActivity extends Activity {

	/**
	 * The ordinal of each constant is stored under "button_command" and restored by indexing
	 * Command.values(), and the screen-on check in EventsReceiver compares ordinals 6 to 13.
	 * Inserting or reordering constants therefore changes how saved values read back and which
	 * commands that range covers.
	 */
	private enum Command {
		// Telnedex UI screen commands and states
		TCommandNone,                     // 0
		/**
		 * Saved by onStart when the service exists but its app layer is null. refreshScreenContent
		 * shows the init-failed bubble only while mBAL is still null and this exact command is
		 * posted.
		 */
		TBALInitFailed,                   // 1
		TMenuCommandWiFiOFF,              // 2
		TMenuCommandWiFiON,               // 3
		/**
		 * Saved by refreshScreenContent when network 1 or 2 is available. handleLoginButtonClick
		 * turns it into TBALCommandTelnedexConnecting on the next button press.
		 */
		TCommandTelnedexAvailable,          // 4
		/**
		 * Saved when network 3 or 4 is available. handleLoginButtonClick turns it into
		 * TBALCommandFreeConnecting, which may first require the terms screen.
		 */
		TCommandFreeAvailable,            // 5
		TBALCommandTelnedexConnecting,      // 6
		TBALCommandTelnedexLogging,         // 7
		TBALCommandFreeConnecting,        // 8
		TBALCommandCaptchaConnecting,     // 9
		TBALCommandDisconnecting,         // 10
		TBALCommandCheckScriptExecuting,  // 11
		/**
		 * Posted on each CONNECT_PROGRESS broadcast. Its screen text is built from mNetworkIndex
		 * and mNetworkCount, and its case falls through into the free-connecting case for the
		 * button setup.
		 */
		TCommandConnectProgress,          // 12
		/**
		 * Saved while a cancel is under way. It keeps the screen disabled until the worker saves
		 * TCommandNone and posts its result.
		 */
		TBALCommandCancelling,            // 13		
		/**
		 * Never run by the worker directly. handleLoginButtonClick receives it after the terms
		 * screen returns result 4, then saves and starts TBALCommandFreeConnecting.
		 */
		TBALCommandFreeConnectingAccept,  // 14
		TBALCommandTelnedexFailed,          // 15
		TBALCommandCaptchaFailed,         // 16
		TBALCommandFreeFailed,            // 17		
		TCommandCancel,                   // 18
		/**
		 * Shown while scanning after the screen turns on. Any other refresh cancels the 15-second
		 * timer that ends this state.
		 */
		TCommandScreenOnStartUpdate,      // 19
		TCommandTelnedexConnected,          // 20
		TCommandFreeConnected,            // 21
		TCommandVPNConnectWarning,        // 22
		TBALCommandVPNSetup,              // 23
		TBALCommandVPNConnecting,         // 24
		TBALCommandVPNDisconnecting,      // 25
		TCommandVPNSecured,               // 26
		TCommandVPNNotConnected           // 27
	};

    /**
     * Records which cancel button was pressed, so the TCommandCancel branch can report the
     * matching event name. TVPNConnectCancelled has no event name there, so it is neither reported
     * nor reset to TCommandNone.
     */
    private enum CancelCommand {
    	TCommandNone,
    	TTelnedexConnectCancelled,
    	TFreeConnectCancelled,
    	TTelnedexLogoutCancelled,
    	TVPNConnectCancelled
	};

	/*****************************************
	 *                                       *
     *                Instances              *
	 *                                       *
	 *****************************************/
    private Context mContext = null;
    /**
     * Supplies isCredentialed for isActivated and the username and password used by the
     * registration URL and vpnConnect.
     */
    private CredentialsMgr mCredentialsMgr = null;
    private SettingsMgr mSettingsMgr = null;
    /**
     * Null until the application has a running service. It is filled in onStart, or on
     * SERVICE_STARTED when the activity started before the service. The worker passes its
     * getNetworkEventsAutoHandler into each network call.
     */
    private TelnedexWiFiService mBoundService = null;
	/**
	 * Null before the service has built it. refreshScreenContent then shows only an initializing
	 * or init-failed bubble and returns, so every later branch can dereference it.
	 */
	private TelnedexAppLayer mBAL = null;
	/**
	 * Chooses what the main button does after a state refresh: true calls handleLoginButtonClick
	 * with mButtonCommand, false starts a check-script run on the worker.
	 */
	private boolean mLoginButton = true;
	/**
	 * Cleared when a login starts or the worker finishes a connect. It is set once the post-auth
	 * page has been opened, the screen has shown an offline or available state, or the activity
	 * pauses. While false, the online screen shows the login-success texts and the main button's
	 * first press opens the browser instead of disconnecting.
	 */
	private boolean mPostloginBrowserLaunched = true;
	/**
	 * Reloaded from the preference named by mTermsConditionsKey on each free-connect request, so a
	 * change made on another screen takes effect on the next press.
	 */
	private boolean mTermsAcceptedForAllHotspots = false;
	private TelnedexNotifier mNotifier = null;
	private String mTermsConditionsKey = null;
	private SharedPreferences mSharedSettings = null;
	/**
	 * One editor over mSharedSettings, recreated in onCreate and onResume. Callers batch several
	 * puts and then commit. The worker thread uses the same editor through saveButtonCommand and
	 * its own flag writes.
	 */
	SharedPreferences.Editor mSettingsEditor = null;
	private DisplayMetrics mMetrics = null;

	/*****************************************
	 *                                       *
     *                Dialogs                *
	 *                                       *
	 *****************************************/
	private AlertDialog mAccountDialog = null;
	/**
	 * Each dialog field is non-null only while that dialog is up. onPause records each as a
	 * boolean preference and dismisses it, onResume reopens at most one in a fixed priority order,
	 * and mAlertDialogEventHandler clears the field and flag on dismissal.
	 */
	private AlertDialog mReviewDialog = null;
    private AlertDialog mCellDataAcceptanceDialog = null;
    private AlertDialog mCellDataMapsWarningDialog = null;
    private AlertDialog mVpnCertStoreWarningDialog = null;

	/*****************************************
	 *                                       *
     *               Receiver                *
	 *                                       *
	 *****************************************/
	private EventsReceiver mEventsReceiver = null;

	/*****************************************
	 *                                       *
 	 *           BAL thread instances        *
	 *                                       *
	 *****************************************/
	private BALOperationThread mBALRunnable = null;
	/**
	 * Created in onCreate. Each message carries the Command in obj and an error code in arg1, so
	 * worker threads, timers and the receiver can all request a screen refresh on the main thread.
	 */
	private Handler mUIMainThreadHandler = null;
	/**
	 * Set by startBALThread and set back to null by the runnable as its last step. Cancel and
	 * WiFi-off copy it into a local before testing isAlive and interrupting.
	 */
	private Thread mBALThread = null;

	/*****************************************
	 *                                       *
 	 *                 Commands              *
	 *                                       *
	 *****************************************/
	private Command mButtonCommand = Command.TCommandNone;
	private CancelCommand mCancelCommand = CancelCommand.TCommandNone;

 	/*****************************************
	 *                                       *
 	 *             Member Variables          *
	 *                                       *
	 *****************************************/
	private Typeface mTypeface = null;
	/**
	 * Set by the logout-cancel button so the next TCommandCancel leaves the disconnect thread
	 * running once instead of interrupting it. The cancel branch resets it to false after use.
	 */
	private boolean mSkipInterrupt = false;
	/**
	 * True from the AUTO_CONNECT_STARTED broadcast until cancel. While true, cancel calls
	 * cancelAutoConnect and clears the "auto_connect_started" preference instead of interrupting a
	 * worker.
	 */
	private boolean mAutoConnectStarted = false;
	/**
	 * Result of the last connect, login or captcha reply. Each worker run sets it to null first.
	 * The online screen reads its post-auth URL, onDestroy saves its two values, and onCreate
	 * rebuilds it from them.
	 */
	private ConnectInfo mConnectInfo = null;
	private MediaPlayer mMediaPlayer = null;
	/**
	 * Index and count of the network being tried, taken from CONNECT_PROGRESS extras.
	 * saveButtonCommand stores them with the command, so the progress text survives a restore.
	 */
	private int mNetworkIndex = 0;
	private int mNetworkCount = 0;
	/**
	 * Scheduled by startScreenOnProgressTimer; cancelled and purged by refreshScreenContent when
	 * another command arrives, and cancelled in onDestroy.
	 */
	private Timer mScreenWakeTimer = null;
	/**
	 * Holds at most one pending 30-second gateway check, because startGatewaycheckTimer cancels
	 * any earlier timer before making a new one.
	 */
	private Timer mGatewaycheckTimer = null;
    private boolean mScreenWakeTimerStarted = false;
    /**
     * Set only on the auto-connect retry screen for one brand. It makes the second button close
     * the activity instead of opening the hotspot map.
     */
    private boolean mCancelButtonActive = false;
	/**
	 * Preference key, read from a string resource, for the user's cellular-data toggle.
	 * displayMapsWarningDialog consults it when the device is not on WiFi.
	 */
	private String mCellDataToggleKey = null;
    /**
     * Set when a PRE_BMS broadcast opens the load-tag page. If that page returns a result other
     * than 1 or 2, "PREBMS_CANCEL" is reported. Cleared by startBALThread and after each
     * request-code-2 result.
     */
    private boolean mPreBMSStarted = false;
	/**
	 * Refreshed from isConnectedToVPN on each online refresh. The VPN button's listener reads it
	 * to choose between disconnecting and connecting.
	 */
	private boolean mVpnConnected = false;
	/**
	 * String resource chosen when a VPN connect fails. It is shown by the next online refresh and
	 * then reset to 0, and 0 means no error text is set.
	 */
	private int mVpnErrorResid = 0;
	/**
	 * Saved as "keystore.locked" in onPause, so onResume reopens the certificate-store dialog in
	 * its locked or uninitialized form.
	 */
	private boolean mKeyStoreLocked = false;
    /**
     * Parsed from at most the first three characters of the release string. For example "4.4.2"
     * gives 4.4, "10" gives 10.0, and "12L" fails to parse and falls back to FROYO_VERSION.
     */
    private Double mFirmwareVer;
    
    /*****************************************
     *                                       *
     *              UI elements              *
     *                                       *
     *****************************************/
	private LinearLayout mRootLayout = null;
	/**
	 * mOneButtonLayout, mTwoButtonsLayout and mVpnButtonsLayout are shown or hidden by each
	 * refresh. mButton1 and mButton2 are reassigned to whichever layout's buttons are visible
	 * before texts and listeners are set on them.
	 */
	private LinearLayout mOneButtonLayout = null;
	private LinearLayout mTwoButtonsLayout = null;
	private Button mButton1 = null;
	private Button mButton2 = null;
	private TextView mBubbleText = null;
	private ProgressBar mProgressBar = null;
	private LinearLayout mVpnButtonsLayout = null;

	/**
	 * One callback shared by every dialog opened through MiscUtils. For each type it clears the
	 * dialog field and its "in display" preference, so onResume does not reopen a dialog the user
	 * already closed, and then takes the follow-up action.
	 */
	private final MiscUtils.AlertDialogEventHandler mAlertDialogEventHandler = new MiscUtils.AlertDialogEventHandler() {
		@Override
		public void onDismiss(TelnedexWiFiConstants.DialogType dialogType, boolean isNeutralBtnClicked, boolean isNegativeBtnClicked) {
			switch (dialogType) {
				case DIALOG_TYPE_ACCOUNT:
					/*****************************************
					 * A handler to update the state of the  *
					 * account dialog, so that the it can be *
					 * reopened in case user quits.          *
					 *****************************************/
					mAccountDialog = null;
					// Committed at once so a pause straight after the dialog closes will not
					// reopen it.
					mSettingsEditor.putBoolean("account_dialog", false);
					mSettingsEditor.commit();
					// The neutral button only redraws the screen, leaving "ui_activated" as it
					// was.
					if (isNeutralBtnClicked) {
						refreshScreenContent(mButtonCommand);
						return;
					} else {
						// The negative button activates the UI and the positive one deactivates
						// it. For the brand compared below, the positive choice then opens the
						// registration page, whose result (request code 1) closes the app if the
						// device is still not activated.
						mSettingsEditor.putBoolean("ui_activated", isNegativeBtnClicked);
						mSettingsEditor.commit();
						String brand = mBAL.getBaseServicesMgmt().getSDKSupportInfo().getBrand();
						if (brand.equalsIgnoreCase("boingomobile")) {
							if (isNegativeBtnClicked) {
								refreshScreenContent(mButtonCommand);
							} else {
								launchRegistrationPage();
							}
						} else {
							refreshScreenContent(mButtonCommand);
						}
					}
					break;
				case DIALOG_TYPE_INAPPREVIEW:
					MiscUtils.traceLogMessage("onDismiss, review dialog dismissed, canceled = " + isNeutralBtnClicked);
					mReviewDialog = null;
					mSettingsEditor.putBoolean("review_dialog", false);
					mSettingsEditor.commit();
					// Any button but neutral counts as going to the store. The manual-connect
					// count restarts, and the dialog count jumps to the end of its cycle. For
					// example, a stored count of 1 becomes 3 and a stored count of 4 becomes 6, so
					// later checks treat that cycle as done.
					if (!isNeutralBtnClicked) {
						// Reset connect and reviewDialog counter
						mSettingsEditor.putInt("inapp_manualconnect_count", 0);
						int reviewCount = 3; // first inapp review dialog display
						if (mSharedSettings.getInt("inapp_reviewdialog_count", 0) > 3) {
							reviewCount = 6; // second and final inapp review dialog display
						}
						mSettingsEditor.putInt("inapp_reviewdialog_count", reviewCount);
						mSettingsEditor.commit();
						// Start app review
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// Opens the store listing for this package through a market: URI and
						// ACTION_VIEW.
						intent.setData(Uri.parse("market://details?id=com.telnedex.boingowifi"));
						startActivity(intent);
					}
					break;
				// Unlike the other dialog cases, this one leaves mCellDataAcceptanceDialog set.
				// The refresh called next passes the point where refreshScreenContent sets that
				// field to null.
				case DIALOG_TYPE_CELLDATAPERMISSION:
					mSettingsEditor.putBoolean("celldatadialog_indisplay", false);
					mSettingsEditor.commit();
					refreshScreenContent(mButtonCommand);
					break;
				case DIALOG_TYPE_MAPSCELLDATA_WARNING:
					// When maps depend on the cellular-data choice, the map or list opens only if
					// the "mapsdependency_dialog_okbutton" preference was set while the dialog was
					// up. That preference is then reset to false for the next showing.
					boolean continueFurther = true;
					mCellDataMapsWarningDialog = null;
					mSettingsEditor.putBoolean("celldatadialog_maps_indisplay", false);
					mSettingsEditor.commit();
                    if (mSettingsMgr.mapsDependentonCellularDataChoice()) {
                    	continueFurther = mSharedSettings.getBoolean("mapsdependency_dialog_okbutton", false);
                    	mSettingsEditor.putBoolean("mapsdependency_dialog_okbutton", false);
                    	mSettingsEditor.commit();
                    }
                    if (continueFurther) {
                    	// The neutral button opens the map, reusing the negative flag as the
                    	// center-on-location flag. Any other button opens the list.
                    	if (isNeutralBtnClicked) {
                    		showHotspotMap(isNegativeBtnClicked);
                    	} else {
                    		showHotspotList();
                    	}
                    }
					break;
				// Both certificate-store dialogs end the same way: the locked and uninitialized
				// variants each start a VPN setup run on the worker.
				case DIALOG_TYPE_SECURESTORE_WARNING:
					mVpnCertStoreWarningDialog = null;
					mSettingsEditor.putBoolean("securestore_warning_indisplay", false);
					mSettingsEditor.commit();
					// Persisting first matters because startBALThread sets mButtonCommand only in
					// memory. The saved value lets a restore keep the VPN guard in
					// refreshScreenContent active.
					saveButtonCommand(Command.TBALCommandVPNSetup);
					startBALThread(Command.TBALCommandVPNSetup);
					break;
				case DIALOG_TYPE_SECURESTORE_LOCKED:
					mVpnCertStoreWarningDialog = null;
					mSettingsEditor.putBoolean("securestore_warning_indisplay", false);
					mSettingsEditor.commit();
					saveButtonCommand(Command.TBALCommandVPNSetup);
					startBALThread(Command.TBALCommandVPNSetup);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Populates current network settings data into intent and launches the embedded browser activity 
	 * to display the customer support page.  
	 * 
	 */
    private void displayCustomerSupportPage() { 

    	// Builds the support URL from a configured base or a fallback that ends in "?", so "SCC="
    	// follows it directly. Text values are URL-encoded, platform and the associated flag are
    	// appended as they are, and ssid and bssid are left out when null.
    	DeviceSupportInfo deviceInfo = mBAL.getBaseServicesMgmt().getDeviceSupportInfo();
    	SDKSupportInfo sdkSettings = mBAL.getBaseServicesMgmt().getSDKSupportInfo();
    	String contactSupportUrl = mBAL.getConfigUpdateMgmt().functionControl("/client/phone-contact/url/");
    	if (contactSupportUrl == null) {
    		contactSupportUrl = "https://support.example/shared/contact/?";
    	}
    	StringBuffer buf = new StringBuffer(contactSupportUrl);
    	buf.append("SCC=");
    	buf.append(Conversions.urlEncode(sdkSettings.getSCC(), false));
    	buf.append("&brand=");
    	buf.append(Conversions.urlEncode(sdkSettings.getBrand(), false));
        buf.append("&version=");
    	buf.append(Conversions.urlEncode(sdkSettings.getClientVersion(), false));
    	buf.append("&platform=");
    	buf.append(deviceInfo.getPlatform());
        buf.append("&lang=");
    	buf.append(Conversions.urlEncode(sdkSettings.getLanguage(), false));
    	String ssid = deviceInfo.getSSID();
    	if (ssid != null) {
    		buf.append("&ssid=");
    		buf.append(Conversions.urlEncode(ssid, false));
    	}
    	String bssid = deviceInfo.getBSSID();
    	if (bssid != null) {
    		buf.append("&bssid=");
    		buf.append(Conversions.urlEncode(bssid, false));
    	}
    	// Adding the telnedexHotspot-parameter
    	buf.append("&telnedexHotspot=");
    	buf.append(deviceInfo.getAssociatedToTelnedex());
    	
    	// The full URL, with any SSID and BSSID, goes both to logcat and to the trace log.
    	Log.d("TelnedexMainActivity", "Customer Support URL : " + buf.toString());
    	MiscUtils.traceLogMessage("Customer Support URL : " + buf.toString());
    	// ContactSupportActivity receives the URL as the intent data and is started without
    	// waiting for a result.
    	Intent intent = new Intent(this, ContactSupportActivity.class);
		intent.setData(Uri.parse(buf.toString()));
    	this.startActivity(intent);
    }


	/**
	 * Starts the Help activity to display Telnedex Help Information. 
	 * 
	 */
	private void displayHelpPage() {

		// Plain start with no result; the help page is also reached from the learn-more button on
		// the no-credentials screen.
		Intent intent = new Intent(this, HelpActivity.class);
		startActivity(intent);

	}


	/**
	 * Displays the cellular data warning dialog before showing hotspots
	 * on phones which support cellular data choice, when not connected
	 * via WiFi and cellular data is not enabled in the settings.
	 * Otherwise the hotspot map or list is shown directly.
	 *
 	 * @param openMapView
	 * 			If TRUE - open hotspot map view otherwise hotspot list view
	 * @param centerOnCurrentLocation
	 *          If TRUE - center map view on current location
	 *          Otherwise - do not center map view. 
	 * 
	 */
	private void displayMapsWarningDialog(boolean openMapView, boolean centerOnCurrentLocation) {
		// The warning is considered only on devices that support a cellular-data choice.
		// Otherwise, and when already on WiFi or with cellular data allowed, the map or list opens
		// directly.
		if (mSettingsMgr.supportsCellularDataChoice()) {
			if (!mBAL.getNetworkMgmt().getIsConnectedViaWiFi() && !mSharedSettings.getBoolean(mCellDataToggleKey, false)) {
				// Saves both arguments so onResume can rebuild the same maps warning dialog after
				// a rotation or pause.
				mSettingsEditor.putBoolean("mapswarningdialog_mapsview", openMapView);
				mSettingsEditor.putBoolean("mapswarningdialog_gotolocation", centerOnCurrentLocation);
				mSettingsEditor.commit();
                // Devices whose maps depend on the cellular-data choice see the dialog on every
                // request. Others see it only until "celldatawarning_maps_displayed" is set, after
                // which the map or list opens directly.
                if (mSettingsMgr.mapsDependentonCellularDataChoice()) {
                    mCellDataMapsWarningDialog = MiscUtils.displayMapsCellDataWarningDialog(TelnedexMainActivity.this,
                            openMapView, centerOnCurrentLocation, true,
                            mAlertDialogEventHandler);
                } else {
                	boolean alreadyDisplayed = mSharedSettings.getBoolean("celldatawarning_maps_displayed", false);
                	if (!alreadyDisplayed) {
                		mSettingsEditor.putBoolean("celldatawarning_maps_displayed", true);
                    	mCellDataMapsWarningDialog = MiscUtils.displayMapsCellDataWarningDialog(TelnedexMainActivity.this,
                                openMapView, centerOnCurrentLocation, false,
                                mAlertDialogEventHandler);
                    } else {
                        if (openMapView) {
                            showHotspotMap(centerOnCurrentLocation);
                        } else {
                            showHotspotList();
                        }
                    }
                }
			} else {
				if (openMapView) {
					showHotspotMap(centerOnCurrentLocation);
				} else {
					showHotspotList();
				}
			}
		} else {
			if (openMapView) {
				showHotspotMap(centerOnCurrentLocation);
			} else {
				showHotspotList();
			}
		}
	}


	/**
	 * Starts the Settings activity. 
	 * 
	 */
	private void displaySettingsPage() {

		Intent intent = new Intent(this, Preferences.class);
		startActivity(intent);

	}


	/**
	 * This function helps TelnedexMainActivity perform different tasks
	 * depending on the command given to it.
	 * 
	 * @param command   Enum for deciding the code path of the 
	 *                  function.
	 *                        
	 */
	private void handleLoginButtonClick(Command command) {

		// Clearing this lets the post-auth page, or the browser on the first button press, open
		// after the coming connect.
		mPostloginBrowserLaunched = false;
		MiscUtils.traceLogMessage("handleLoginButtonClick  - buttonCommand =  " + command);
		// Available states become their connecting commands. For example, a screen that saved
		// TCommandTelnedexAvailable passes it here through mButtonCommand and starts
		// TBALCommandTelnedexConnecting.
		if (command == Command.TCommandTelnedexAvailable) {
			command = Command.TBALCommandTelnedexConnecting;
		} else if (command == Command.TCommandFreeAvailable) {
			command = Command.TBALCommandFreeConnecting;
		}
		if (command == Command.TBALCommandTelnedexConnecting ||
			command == Command.TBALCommandTelnedexLogging) {
			/*****************************************
			 *     Start connecting with hotspot     *
			 *****************************************/
			saveButtonCommand(command);
			startBALThread(command);
		} else if (command == Command.TBALCommandFreeConnecting) {
			// Free hotspots need the terms accepted. Without that, JustCheckingActivity opens with
			// request code 3, and its result 4 returns here as TBALCommandFreeConnectingAccept.
			mTermsAcceptedForAllHotspots = mSharedSettings.getBoolean(mTermsConditionsKey, false);
			if(!mTermsAcceptedForAllHotspots) {
				Intent intent = new Intent(TelnedexMainActivity.this, JustCheckingActivity.class);
				startActivityForResult(intent, 3);
			} else {
				// This path starts the thread without saving the command, so only the in-memory
				// mButtonCommand holds TBALCommandFreeConnecting.
				startBALThread(command);
			}
		} else if (command == Command.TBALCommandFreeConnectingAccept) {
			saveButtonCommand(Command.TBALCommandFreeConnecting);
			startBALThread(Command.TBALCommandFreeConnecting);
		}
	}

	/**
	 * This functions checks for sign up registration related info. 
	 * 
	 */
	private void handleSignupRegistration() {

		// For any other brand this does nothing, and onStart or the EULA result simply continues
		// with an unactivated screen.
		String brand = mBAL.getBaseServicesMgmt().getSDKSupportInfo().getBrand();
		if (brand.equalsIgnoreCase("boingomobile")) {
			launchRegistrationPage();
		}

	}


	/**
	 * Handles when user input is needed during the telnedex
	 * connection phase: opens the browser when the app is in the
	 * foreground, otherwise posts a notification.
	 * 
	 * @return true if the browser was started
	 */
	private boolean handleUserInputRequired() {

		// Returns true only when the browser was opened, and the caller then skips its failure
		// screen. In every case a 30-second gateway check is scheduled, so the state is
		// re-examined after the user acts in the browser.
		boolean status = false;
		Intent altIntent = null;
		// The URL comes from the configuration key when one is set, otherwise from the
		// url_launch_browser string resource.
		String browserLaunchUrl = mBAL.getConfigUpdateMgmt().functionControl("/client/launch-browser/url/");
		if (browserLaunchUrl == null) {
			browserLaunchUrl = getString(R.string.url_launch_browser);
		}
		if (TelnedexWiFiApplication.appinForeground()) {
			MiscUtils.traceLogMessage("handleUserInputRequired: Starting browser window, UserinputException received ");
			altIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(browserLaunchUrl));
			startActivity(altIntent);
			status = true;
		} else {
			MiscUtils.traceLogMessage("handleUserInputRequired: app in background, not starting browser ");
			// No notification is posted while an auto connect is running, or when the service is
			// not bound.
			if (!mSharedSettings.getBoolean("auto_connect_started", false)) {
				if (mBoundService != null) {
					mBoundService.postUserInputNotification();
				}
			}
		}
		startGatewaycheckTimer();
		return status;
	}


	/**
	 * Initiates the VPN connect process, or displays the certificate
	 * store warning dialog if the key store is uninitialized or locked.
	 * 
	 */
	private void initiateVPNConnect() {
		
		// Probes the key store once. An uninitialized or locked store opens the warning dialog,
		// whose dismissal starts TBALCommandVPNSetup. Any other status starts
		// TBALCommandVPNConnecting straight away.
		int storeStatus = KeyStore.getInstance().test();
		mKeyStoreLocked = (storeStatus == KeyStore.LOCKED);
		if (storeStatus == KeyStore.UNINITIALIZED || mKeyStoreLocked) {
			mVpnCertStoreWarningDialog = MiscUtils.displayCertstoreWarningDialog(TelnedexMainActivity.this,
					                                                             mKeyStoreLocked, mAlertDialogEventHandler);
		} else {
			saveButtonCommand(Command.TBALCommandVPNConnecting);
			startBALThread(Command.TBALCommandVPNConnecting);
		}

	}


	/**
	 * This function returns true if the device is credentialed and
	 * the UI has been activated.
	 * 
	 */
	private boolean isActivated() {

		// Both conditions must hold: the credentials manager reports credentials, and
		// "ui_activated" was set by the account dialog or the EULA result.
		return mCredentialsMgr.isCredentialed() && mSharedSettings.getBoolean("ui_activated", false);

	}


	/**
	 * This function begins an activity for the user to enter 
	 * the access code.
	 * 
	 */
	private void launchAccesscodePage(int accessCode) {

		// Launch access code page 
		Intent intent = new Intent(this, AccesscodeActivity.class);
		Bundle dataBundle = new Bundle();

		// The prompt number comes from the ASK_COMMAND broadcast extra and defaults to 0.
		dataBundle.putInt("accesscode_number", accessCode);

		// "accesscode_launched" is cleared by the worker before and after each connect. If it is
		// still true here, this is a repeat prompt within one connect, so the page is told to show
		// its retry message.
		if (mSharedSettings.getBoolean("accesscode_launched", false) == true) {
			dataBundle.putBoolean("accesscode_whoops", true);
			mSettingsEditor.putBoolean("accesscode_whoops_displayed", false);
		}

		mSettingsEditor.putBoolean("accesscode_launched", true);
		// Clears any earlier answer so the page starts with no response text.
		mSettingsEditor.putString("accesscode_responsetext", null);
		mSettingsEditor.commit();
		MiscUtils.traceLogMessage("TelnedexMainActivity, Launching Accesscode page, askCode = " + accessCode);

		intent.putExtra("accesscode_data", dataBundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 5. Whatever the result, onActivityResult calls abortWait on the bound
		// service.
		startActivityForResult(intent, 5);
	}


	/**
	 * This function opens the BMS load tag page, either in the
	 * external browser or in the embedded web view activity.
	 *
	 * @param bmsResponse
	 *        Instance of BMSResponseLoadTagEx of the current BMS 
	 *        Load tag response.
	 */
	private void launchBMSLoadTagPage(BMSResponseLoadTagEx bmsResponse) {

		// A "browser" response opens the URL externally with no result. Any other type opens
		// WebBMSLoadTagActivity with request code 2, whose result 1 restarts login and 2 restarts
		// connect.
		if (bmsResponse.getResponseType().equals("browser")) {
			Intent altIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(bmsResponse.getResponseUrl()));
			startActivity(altIntent);
		} else {
			Intent intent = new Intent(this, WebBMSLoadTagActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setData(Uri.parse(bmsResponse.getResponseUrl()));
			if (bmsResponse.getPostCredentials()) {
				intent.putExtra("postCredentials", true);
			}
			startActivityForResult(intent, 2);
		}

	}


	/**
	 * This function starts an activity for the user to enter 
	 * the response to the captcha function call.
	 * 
	 * @param captchaData   Array containing the captcha data 
	 *                      in the order -
	 *                      [0] - Captcha image URL
	 *                      [1] - Captcha reference text
	 *
	 */
	private void launchCaptchaPage(String[] captchaData) {		

		// Written as soon as the page is requested, before the captcha activity starts.
		mSettingsEditor.putBoolean("captcha_webview", true);
		mSettingsEditor.commit();
		// Launch captcha page 
		Intent intent = new Intent(this, CaptchaActivity.class);
		Bundle dataBundle = new Bundle();

		dataBundle.putStringArray("captcha_data", captchaData);

		// If the stored command is still the captcha reply, this is a second captcha within the
		// same attempt, so the page is asked to show its retry message.
		if (mButtonCommand == Command.TBALCommandCaptchaConnecting) {
			dataBundle.putBoolean("captcha_whoops", true);
			mSettingsEditor.putBoolean("captcha_whoops_displayed", false);
			mSettingsEditor.commit();
		}

		// captchaData must hold at least two entries. Entry 0 is logged and also set as the intent
		// data.
		MiscUtils.traceLogMessage("TelnedexMainActivity, Launching Captcha page, imageURL = " + captchaData[0] + " text =  " + captchaData[1]);
		intent.putExtra("captcha_data", dataBundle);
		intent.setData(Uri.parse(captchaData[0]));
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, 4);

	}


	/**
	 * Populates current network settings data into intent and launches the embedded browser activity 
	 * to display the device signup registration page.  
	 * 
	 */
	private void launchRegistrationPage() {

		// Builds the sign-up URL the same way as the support URL, adding reg when present and
		// username when it is neither null nor empty. It appends "state=c" when free networks are
		// not supported, and is started with request code 1.
		DeviceSupportInfo deviceInfo = mBAL.getBaseServicesMgmt().getDeviceSupportInfo();
		SDKSupportInfo sdkSettings = mBAL.getBaseServicesMgmt().getSDKSupportInfo();
		String signUpUrl = mBAL.getConfigUpdateMgmt().functionControl("/client/signup/url/");
		if (signUpUrl == null) {
			signUpUrl = "https://support.example/shared/membership/?";
		}
		StringBuffer buf = new StringBuffer(signUpUrl);
		buf.append("SCC=");
		buf.append(Conversions.urlEncode(sdkSettings.getSCC(), false));
		String regNo = sdkSettings.getRegNumber();
		if (regNo != null) {
			buf.append("&reg=");
			buf.append(Conversions.urlEncode(regNo, false));
		}
		String username = mCredentialsMgr.getCredentials().getUsername();
		if (username != null && !username.equals("")) {
			buf.append("&username=");
			buf.append(Conversions.urlEncode(username, false));
		}
		buf.append("&brand=");
		buf.append(Conversions.urlEncode(sdkSettings.getBrand(), false));
		buf.append("&version=");
		buf.append(Conversions.urlEncode(sdkSettings.getClientVersion(), false));
		buf.append("&platform=");
		buf.append(deviceInfo.getPlatform());
		buf.append("&lang=");
		buf.append(Conversions.urlEncode(sdkSettings.getLanguage(), false));
		String ssid = deviceInfo.getSSID();
		if (ssid != null) {
			buf.append("&ssid=");
			buf.append(Conversions.urlEncode(ssid, false));
		}
		String bssid = deviceInfo.getBSSID();
		if (bssid != null) {
			buf.append("&bssid=");
			buf.append(Conversions.urlEncode(bssid, false));
		}
		
		// Adding the telnedexHotspot-parameter
		buf.append("&telnedexHotspot=");
		buf.append(deviceInfo.getAssociatedToTelnedex());

		boolean freeRegSupported = mBAL.getNetworkMgmt().getSettings().getFreeNetworksSupported();
		if (freeRegSupported == false) {
			buf.append("&state=c");
		}

		Log.d("TelnedexMainActivity", "signup URL : " + buf.toString());
		MiscUtils.traceLogMessage("Signup URL:  = " + buf.toString());

		Intent intent = new Intent(this, WebSignupActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setData(Uri.parse(buf.toString()));
		startActivityForResult(intent, 1);
	}


	/**
	 * Convenience overload that posts with error code 0.
	 */
	private void postMessageToHandler(Command command) {
		postMessageToHandler(command, 0);
	}


	/**
	 * Before posting, counts successful manual connects toward the in-app review prompt. With no
	 * app layer the brand is empty, so nothing is counted.
	 */
	private void postMessageToHandler(Command command, int errorCode) {
		boolean manualConnect = false;
		String brand = (mBAL != null ? mBAL.getBaseServicesMgmt().getSDKSupportInfo().getBrand() : "");
		if (brand.equalsIgnoreCase("boingomobile")) {
			if ((Command.TCommandTelnedexConnected == command) || (Command.TCommandFreeConnected == command)) {
				manualConnect = true;
			}
		}
		if (manualConnect) {
			// On successful login, increment user connect count
			int reviewDialogCount = mSharedSettings.getInt("inapp_reviewdialog_count", 0);
			MiscUtils.traceLogMessage("postMsgToHandler, manual connect successful, reviewDialogCount = " + reviewDialogCount);
			// Counts only inside an open cycle: dialog count below 3, or, after a client upgrade,
			// from 3 to 5. For example, a dialog count of 2 and a connect count of 4 become 5, and
			// the next online refresh sees 5 and shows the dialog.
			if ((reviewDialogCount < 3) || (mSharedSettings.getBoolean("inapp_client_upgraded", false)
					&& (reviewDialogCount >= 3) && (reviewDialogCount < 6))) {
				int connectCount = mSharedSettings.getInt("inapp_manualconnect_count", 0);
				mSettingsEditor.putInt("inapp_manualconnect_count", connectCount + 1);
				mSettingsEditor.commit();
				MiscUtils.traceLogMessage("postMsgToHandler, current cycle manual connect count = " + mSharedSettings.getInt("inapp_manualconnect_count", 0));
			}
		}
		// what holds the ordinal, obj the Command and arg1 the error code; handleMessage reads obj
		// and arg1 back.
		Message msg = mUIMainThreadHandler.obtainMessage();
		msg.what = command.ordinal();
		msg.obj = command;
		msg.arg1 = errorCode;
		MiscUtils.traceLogMessage("postMessageToHandler, command = " + command + "errorCode = " + errorCode);
		mUIMainThreadHandler.sendMessage(msg);
	}


	/**
	 * UI update function which is called on every intent wakeup or 
	 * BAL command completion event. It uses the parameter currentCommand 
	 * to decide the appropriate look and feel for the window of the 
	 * activity.
	 * 
	 * @param  currentCommand   Enum for noting the control flow to the
	 *                          appropriate UI code
	 * 
	 */
	private void refreshScreenContent(Command currentCommand) {
		// Error-free overload used by listeners, dialog callbacks and lifecycle code.
		refreshScreenContent(currentCommand, 0);
	}
	
	
	/**
	 * UI update function which is called on every intent wakeup or 
	 * BAL command completion event. It uses the parameter commandPostedToHandler 
	 * to decide the appropriate look and feel for the window of the 
	 * activity.
	 * 
	 * @param  commandPostedToHandler    Enum describing the control flow to the
	 *                                   appropriate UI code section
	 * @param  errorCode                 Integer for error code reported 
	 *                                   by the commands if they failed
	 *                          
	 */
	private synchronized void refreshScreenContent(Command commandPostedToHandler, int errorCode) {
		// Synchronized because it is reached from handler messages, listeners, lifecycle methods
		// and startBALThread. It first handles transient commands that set a fixed screen and
		// return. Otherwise it falls through to reading radio, activation and network state to
		// build the resting screen.
		Log.d("TelnedexMainActivity", "refreshScreenContent() - Entered, currCommand = " + commandPostedToHandler + " errorCode = " + errorCode);
		// Before the service supplies the app layer, only the bubble is updated; the layouts keep
		// whatever the XML defines.
		if (mBAL == null) {
			/*****************************************
			 *   BAL not available yet, just show    *
			 *   the initialization status.          *
			 *****************************************/
			Log.d("TelnedexMainActivity", "refreshScreenContent() - BAL not instantiated, exiting.");
			String bubbleText = null;
			if (commandPostedToHandler == Command.TBALInitFailed) {
				Log.d("TelnedexMainActivity", "refreshScreenContent() - BAL init failed.");
				bubbleText = mContext.getResources().getString(R.string.bubble_init_failed);
			} else {
				bubbleText = mContext.getResources().getString(R.string.bubble_initializing);
			}
			mBubbleText.setText(bubbleText);
			return;
		}		
		/*****************************************
		 *       Eula has not been accepted.     *
		 *           Do not continue.            *
		 *****************************************/
		boolean eulaAccepted = mSharedSettings.getBoolean("eula_accepted", false);
		// Nothing is drawn until the EULA result has stored "eula_accepted" as true in
		// onActivityResult.
		if (!eulaAccepted) {
			return;
		}
		String brand = mBAL.getBaseServicesMgmt().getSDKSupportInfo().getBrand();

        /*****************************************
         * Display cellular data acceptance dialog.
         *****************************************/
		if (brand.equalsIgnoreCase("boingomobile") && mSettingsMgr.supportsCellularDataChoice() &&
	   		!mSharedSettings.getBoolean("celldatawarning_displayed", false) &&
	   		mSharedSettings.getBoolean("ui_activated", false)) {
			// Marked as displayed and committed before showing, so this acceptance dialog appears
			// once. The method returns, and the dismissal callback refreshes the screen.
			mSettingsEditor.putBoolean("celldatawarning_displayed", true);
			mSettingsEditor.commit();
			mCellDataAcceptanceDialog = MiscUtils.displayCellDataAcceptanceDialog(this, mAlertDialogEventHandler);
			return;
		}
		// Cleared on every refresh that gets this far, which is how the acceptance dialog field is
		// reset after it closes.
		mCellDataAcceptanceDialog = null;
		MiscUtils.traceLogMessage("refreshScreenContent entered, currCommand = " + commandPostedToHandler);
		/*****************************************
		 *     Display default UI for startup    *
		 *****************************************/
		mRootLayout.setBackgroundResource(R.drawable.app_background);
		// Each refresh starts from the single-button layout with VPN and second buttons hidden;
		// the cases below change it as needed.
		mOneButtonLayout.setVisibility(View.VISIBLE);
		mTwoButtonsLayout.setVisibility(View.GONE);
		mVpnButtonsLayout.setVisibility(View.GONE);
		if (mButton2 != null) {
			mButton2.setVisibility(View.GONE);
		}
		// mButton1 may point at a two-button or VPN layout from the last refresh, so it is reset
		// to the single button before any text is set.
		mButton1 = (Button) findViewById(R.id.single_button);
		mBubbleText.setVisibility(View.VISIBLE);
		if (mTypeface != null) {
			mBubbleText.setTypeface(mTypeface);
			mButton1.setTypeface(mTypeface, Typeface.BOLD);
		}
		mButton1.setEnabled(true);
		/*****************************************
		 *       Stop onScreen startup timer     *
		 *****************************************/
		if (mScreenWakeTimerStarted && commandPostedToHandler != Command.TCommandScreenOnStartUpdate) {
			// Any command other than the screen-on update ends the scanning display early by
			// stopping its timer.
			mScreenWakeTimerStarted = false;
			mScreenWakeTimer.cancel();
			mScreenWakeTimer.purge();
		}
		// While a VPN connect or setup runs, only WiFi-off, none, secured, cancel and the same
		// command get through; others return early. A failed VPN run saves TCommandNone before
		// posting TCommandVPNNotConnected, so that result is not blocked.
		if ((mButtonCommand == Command.TBALCommandVPNConnecting) || (mButtonCommand == Command.TBALCommandVPNSetup)) {
			/*****************************************
			 *    A VPNConnect call is currently in  *
			 *    progress, don't disturb it by      *
			 *    providing UI updates.              *
			 *****************************************/
			if ((commandPostedToHandler == Command.TMenuCommandWiFiOFF) || (commandPostedToHandler == Command.TCommandNone) ||
			    (commandPostedToHandler == Command.TCommandVPNSecured) || (commandPostedToHandler == Command.TCommandCancel) ||
				(commandPostedToHandler == mButtonCommand)) {
				;
			} else {
				MiscUtils.traceLogMessage("refreshScreenContent: VPNConnecting, skipping currCommand = " + commandPostedToHandler);
				return;
			}
		}

		switch (commandPostedToHandler) {
		/*****************************************
		 *     WiFi radio state has changed      *
		 *****************************************/
		case TMenuCommandWiFiOFF:
			// Shows a disabled "turning off" state and returns. The WIFIOFF_COMPLETED broadcast
			// later reaches the receiver's last branch, which posts TCommandNone to redraw.
			mButton1.setText(R.string.button_wifi_turning_off);
			mButton1.setEnabled(false);
			mBubbleText.setText(R.string.bubble_wifi_turning_off);
			mProgressBar.setVisibility(View.VISIBLE);
			// The worker sets mBALThread to null as it exits, so a local copy keeps the null test
			// and the interrupt on the same object.
			Thread runningThread = mBALThread;
			if (runningThread != null && runningThread.isAlive()) {
				MiscUtils.traceLogMessage("BAL thread currently running, killing it before turning WIFI OFF.");
				// Interrupt the running BAL thread
				runningThread.interrupt(); 
			}
			// Change radio power state to OFF
			mBAL.getNetworkMgmt().setRadioPowerState(false);
			return;
		case TMenuCommandWiFiON:
			// Mirror of the off case; WIFION_COMPLETED later triggers the full state refresh.
			mButton1.setText(R.string.button_wifi_turning_on);
			mButton1.setEnabled(false);
			mBubbleText.setText(R.string.bubble_wifi_turning_on);
			mProgressBar.setVisibility(View.VISIBLE);
			// Change radio power state to ON
			mBAL.getNetworkMgmt().setRadioPowerState(true);
			return;
		/*****************************************
		 *         Perform Connect command       *
		 *****************************************/
		case TBALCommandTelnedexConnecting:
		case TBALCommandTelnedexLogging:
		case TBALCommandCaptchaConnecting:
			// The main button turns into a cancel button for the running connect or login;
			// mCancelCommand records which kind for the event report.
			mButton1.setText(R.string.button_logging_in);
			mBubbleText.setText(R.string.bubble_logging_in);
			mButton1.setEnabled(true);
			mProgressBar.setVisibility(View.VISIBLE);
			mButton1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mCancelCommand = CancelCommand.TTelnedexConnectCancelled;
					refreshScreenContent(Command.TCommandCancel);
				}
			});
			return;
		/*****************************************
		 *      Indicate current connection      *
		 *      attempt progress to the user     *
		 *****************************************/
		case TCommandConnectProgress:
			// Builds a multi-line bubble from three format strings. For example, index 2 of 5
			// formats progress1 with 2 and progress2 with 5. There is no break, so the case
			// continues into the free-connecting setup, and the check below keeps this text.
			String bubbleText = mContext.getResources().getString(R.string.free_bubble_logging_in);
			bubbleText += "\n";
			bubbleText += mContext.getResources().getString(R.string.free_bubble_connect_progress1, mNetworkIndex);
			bubbleText += mContext.getResources().getString(R.string.free_bubble_connect_progress2, mNetworkCount);
			bubbleText += mContext.getResources().getString(R.string.free_bubble_connect_progress3);
			mBubbleText.setText(bubbleText);
		case TBALCommandFreeConnecting:
			mButton1.setText(R.string.free_button_logging_in);
			if (commandPostedToHandler != Command.TCommandConnectProgress) {
				mBubbleText.setText(R.string.free_bubble_logging_in);
			}
			mButton1.setEnabled(true);
			mProgressBar.setVisibility(View.VISIBLE);
			mButton1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mCancelCommand = CancelCommand.TFreeConnectCancelled;
					refreshScreenContent(Command.TCommandCancel);
				}
			});
			return;
		case TBALCommandCheckScriptExecuting:
			// Scanning state for a check-script run, with a cancel button that posts
			// TCommandCancel without setting mCancelCommand.
			mButton1.setText(R.string.button_scanning_for_hotspots);
			mBubbleText.setText(R.string.bubble_scanning_for_hotspots);
			mButton1.setEnabled(true);
			mProgressBar.setVisibility(View.VISIBLE);
			mButton1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					refreshScreenContent(Command.TCommandCancel);
				}
			});
			return;
		/*****************************************
		 *         Perform Disconnect command    *
		 *****************************************/
		case TBALCommandDisconnecting:
			mButton1.setText(R.string.button_logging_out);
			mBubbleText.setText(R.string.bubble_logging_out);
			mButton1.setEnabled(true);
			mProgressBar.setVisibility(View.VISIBLE);
			mButton1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mCancelCommand = CancelCommand.TTelnedexLogoutCancelled;
					// Logout cancel does not interrupt the disconnect thread; see mSkipInterrupt.
					mSkipInterrupt = true;
					refreshScreenContent(Command.TCommandCancel);
				}
			});
			return;
		/*****************************************
		 *       Perform VPN Setup command       *
		 *****************************************/
		case TBALCommandVPNSetup:
		case TBALCommandVPNConnecting:
			// Both VPN commands show a disabled progress button. The cancel listener is attached
			// only for setup.
			mButton1.setText(R.string.button_vpn_securing);
			mBubbleText.setText(R.string.bubble_vpn_securing);
			mButton1.setEnabled(false);
			mProgressBar.setVisibility(View.VISIBLE);
			if (commandPostedToHandler == Command.TBALCommandVPNSetup) {
				mButton1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						mCancelCommand = CancelCommand.TVPNConnectCancelled;
						refreshScreenContent(Command.TCommandCancel);
					}
				});
			}
			return;
		/*****************************************
		 *      Perform VPN Disconnect command   *
		 *****************************************/
		case TBALCommandVPNDisconnecting:
			mButton1.setText(R.string.button_vpn_disconnecting);
			mBubbleText.setText(R.string.bubble_vpn_disconnecting);
			mButton1.setEnabled(false);
			mProgressBar.setVisibility(View.VISIBLE);
			return;
		/*****************************************
		 *       User hit cancel button          *
		 *****************************************/
		case TCommandCancel:
			// Local copy for the same reason as in the WiFi-off case. With neither an auto connect
			// nor a live worker, there is nothing to cancel and the state refresh runs instead.
			Thread balThread = mBALThread;
			if (mAutoConnectStarted || (balThread != null && balThread.isAlive())) {
				// An auto connect runs in the app layer, not on this activity's worker, so it is
				// stopped with cancelAutoConnect and its flag is cleared in memory and in
				// preferences.
				if (mAutoConnectStarted) {
					mBAL.getNetworkMgmt().cancelAutoConnect();
					mAutoConnectStarted = false;
					mSettingsEditor.putBoolean("auto_connect_started", false);
					mSettingsEditor.commit();
				} else {
					if (!mSkipInterrupt) {
						balThread.interrupt();
					} else {
						mSkipInterrupt = false;
					}
				}
				// The screen stays in cancelling until the interrupted worker saves TCommandNone
				// and posts its result command.
				saveButtonCommand(Command.TBALCommandCancelling);
				mBubbleText.setText(R.string.bubble_canceling);
				mButton1.setEnabled(false);
				mProgressBar.setVisibility(View.VISIBLE);
				// Report cancel event
				String cancelEvent = null;
				// Maps the pressed cancel button to an event name. Only connect, free-connect and
				// logout cancels produce one, and only then is mCancelCommand reset.
				switch (mCancelCommand) {
					case TTelnedexConnectCancelled:
						cancelEvent = "CONNECT_TELNEDEX_CANCEL";
						break;
					case TFreeConnectCancelled:
						cancelEvent = "CONNECT_FREE_CANCEL";
						break;
					case TTelnedexLogoutCancelled:
						cancelEvent = "LOGOUT_CANCEL";
						break;
					default:
						break;
				}
				if (cancelEvent != null) {
					mBAL.getBaseServicesMgmt().reportUIEvent(cancelEvent);
					mCancelCommand = CancelCommand.TCommandNone;
				}
				return;
			} else {
				// Nothing to cancel, show the current state
				saveButtonCommand(Command.TCommandNone);
			}
			// After saving TCommandNone above, this break falls out of the switch into the full
			// state examination.
			break;
		/*****************************************
		 *          Cancel is in progress        *
		 *****************************************/
		case TBALCommandCancelling:
			mBubbleText.setText(R.string.bubble_canceling);
			mButton1.setText(R.string.button_logging_out);
			mButton1.setEnabled(false);
			mProgressBar.setVisibility(View.VISIBLE);
			return;
		/*****************************************
		 *        Connect failed with error      *
		 *****************************************/
		case TBALCommandTelnedexFailed:
			// For -47 the two-button error layout is not set up, because handleUserInputRequired
			// may open the browser and return at once.
			if (errorCode != -47) {
				mOneButtonLayout.setVisibility(View.GONE);
				mTwoButtonsLayout.setVisibility(View.VISIBLE);
				mButton1 = (Button) findViewById(R.id.creds_button_one);
				mButton1.setVisibility(View.VISIBLE);
				mButton2 = (Button) findViewById(R.id.creds_button_two);
				mButton2.setVisibility(View.VISIBLE);
				if (mTypeface != null) {
					mButton1.setTypeface(mTypeface, Typeface.BOLD);
					mButton2.setTypeface(mTypeface, Typeface.BOLD);
				}
				// The brand compared here gets retry and close buttons. Others get contact-support
				// and retry.
				if (brand.equalsIgnoreCase("vwint")) {
					mButton1.setText(R.string.loginerr_screen_button_retry);
					mButton2.setText(R.string.button_default_cancel);
				} else {
					mButton1.setText(R.string.loginerr_screen_button_contactus);
					mButton2.setText(R.string.loginerr_screen_button_retry);
				}
			}
			MiscUtils.traceLogMessage("refreshScreenContent: TBALCommandTelnedexFailed, updated screen with " + commandPostedToHandler);
			// Clearing the stored command lets later refreshes examine the network state instead
			// of staying on this error screen.
			saveButtonCommand(Command.TCommandNone);
			int titleOverride = R.string.loginerr_screen_title;
			// -47 returns only if the browser was opened, and otherwise shows the default failure
			// title. -32 swaps in the probe title, and other codes keep the default title.
			switch (errorCode) {
			    case -47: // user input required
				    if (handleUserInputRequired()) {
					    return;
				    }
				    break;
			    case -32:
				    titleOverride = R.string.loginerr_screen_title_probe;
				    break;
				default:
					break;
			}
			mBubbleText.setText(titleOverride);
			mProgressBar.setVisibility(View.GONE);
			if (brand.equalsIgnoreCase("vwint")) {
				mButton1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						handleLoginButtonClick(Command.TBALCommandTelnedexConnecting);
					}
				});
				mButton2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {					
						finish();
					}
				});
			} else {
				mButton1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						displayCustomerSupportPage();
					}
				});
				mButton2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						handleLoginButtonClick(Command.TBALCommandTelnedexConnecting);
					}
				});
			}
	        // -39 also opens a local HTML page, found under the "updateable" folder of the app
	        // layer's data directory, in the load-tag activity with request code 2.
	        if (errorCode == -39) {
			    Intent intent = new Intent(this, WebBMSLoadTagActivity.class);
			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    intent.setData(Uri.parse("file://" + mBAL.getBaseServicesMgmt().getDataDir() + File.separator +
													 "updateable" + File.separator + "additional_charges_aircell_android.html"));
			    startActivityForResult(intent, 2);
	        }
			return;	
		/*****************************************
		 *         Free Connect failed           *
		 *****************************************/
		case TBALCommandFreeFailed:
			// Free failures use the single-button layout with a retry button that runs the free
			// connect again, including the terms check.
			mOneButtonLayout.setVisibility(View.VISIBLE);
			mTwoButtonsLayout.setVisibility(View.GONE);
			mButton1 = (Button) findViewById(R.id.single_button);
			if (mTypeface != null) {
				mButton1.setTypeface(mTypeface, Typeface.BOLD);
			}
			int freeBubbleTextResId = R.string.free_bubble_login_failed_message;
			// -47 behaves as in the telnedex failure case. -33 selects the excluded-network
			// message, and any other code selects the general failure message.
			switch (errorCode) {
			    case -47: // user input required
					if (handleUserInputRequired()) {
						return;
					}
					break;
				case -33:
					freeBubbleTextResId = R.string.free_bubble_login_failed_excluded;
					break;
				default:
					break;
			}
			mBubbleText.setText(freeBubbleTextResId);
			mButton1.setText(R.string.loginerr_screen_button_retry);
			mProgressBar.setVisibility(View.GONE);
			mButton1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					handleLoginButtonClick(Command.TBALCommandFreeConnecting);
				}
			});
			return;
		/*****************************************
		 *   Vpn not connected, map the error    *
		 *   code to the bubble text shown with  *
		 *   the current state.                  *
		 *****************************************/
		case TCommandVPNNotConnected:
			// Maps the VPN error code to a bubble string that is not shown yet. The break falls
			// into the state examination, whose online branch displays mVpnErrorResid and then
			// clears it.
			switch (errorCode) {
				case 5:
					mVpnErrorResid = R.string.bubble_vpnerror_challenge_response;
					break;
				case 7:
				case 48:
					mVpnErrorResid = R.string.bubble_vpnerror_remoteserver_hungup;
					break;
				case 42:
					mVpnErrorResid = R.string.bubble_vpnerror_ppp_negotiation;
					break;
				case 51:
					mVpnErrorResid = R.string.bubble_vpnerror_auth;
					break;
				case 102:
					mVpnErrorResid = R.string.bubble_vpnerror_server_unknown;
					break;
				case 103:
					mVpnErrorResid = R.string.bubble_vpnerror_connection_lost;
					break;
				case 36865:
					mVpnErrorResid = R.string.bubble_vpnerror_extconnected;
					break;
				default:
					mVpnErrorResid = R.string.bubble_vpnerror_general;
					// Exception instances are created only to read their codes. A
					// cert-not-installed code gets no text (0), and an external-storage code gets
					// its own message.
					TelnedexAppLayerExceptions.ExternalStorageException storageException = new TelnedexAppLayerExceptions.ExternalStorageException();
					if (errorCode == new TelnedexAppLayerExceptions.VpnCertNotInstalledException().getErrCode()) {
						mVpnErrorResid = 0;
					} else if (errorCode == storageException.getErrCode()) {
						mVpnErrorResid = R.string.bubble_vpnerror_extstorage;
					}
					break;
			}
			break;
		/*****************************************
		 *    Screen turned on, show scanning    *
		 *****************************************/
		case TCommandScreenOnStartUpdate:
			// Scanning display after the screen turns on. startScreenOnProgressTimer posts
			// TCommandNone 15 seconds later unless another refresh cancels it first.
			mButton1.setText(R.string.button_scanning_for_hotspots);
			mBubbleText.setText(R.string.bubble_scanning_for_hotspots);
			mButton1.setEnabled(true);
			mProgressBar.setVisibility(View.VISIBLE);
			mButton1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					refreshScreenContent(Command.TCommandCancel);
				}
			});
			startScreenOnProgressTimer();
			return;
		/*****************************************
		 *              VPN secured              *
		 *****************************************/
		case TCommandVPNSecured:
			// A secured VPN clears any pending error text, sets the secured bubble, then falls
			// into the state examination to lay out the buttons.
			mVpnErrorResid = 0;
			mBubbleText.setText(R.string.bubble_vpn_secured);
			break;
		default:
			break;
		}

		/*****************************************
		 *  Note whether this refresh follows a  *
		 *  successful manual connect            *
		 *****************************************/
		boolean manualConnect = false;
		if (Command.TCommandTelnedexConnected == commandPostedToHandler || 
			Command.TCommandFreeConnected == commandPostedToHandler) {
			manualConnect = true;
		}
		Log.d("TelnedexMainActivity", "refreshScreenContent() - Examining current state...");
		MiscUtils.traceLogMessage("refreshScreenContent() - Examining current state...");
		// From here on the screen shows a resting state, so the progress wheel is hidden unless a
		// connect in progress is found.
		mProgressBar.setVisibility(View.GONE);
		/*****************************************
		 *   Remember whether auto connect was   *
		 *   started, then clear the flag        *
		 *****************************************/
		boolean autoConnect = false;
		// Read once and cleared, so only this refresh knows an auto connect just ended; it selects
		// the retry screen for one brand below.
		autoConnect = mSharedSettings.getBoolean("auto_connect_started", false);
		mSettingsEditor.putBoolean("auto_connect_started", false);
		mSettingsEditor.commit();
        // For this brand without credentials, the screen offers only the account dialog and help,
        // and no network state is shown.
        if (brand.equalsIgnoreCase("koreatelecommobile") && !mCredentialsMgr.isCredentialed()) {
            mOneButtonLayout.setVisibility(View.GONE);
            mTwoButtonsLayout.setVisibility(View.VISIBLE);
            mButton1 = (Button) findViewById(R.id.creds_button_one);
            mButton1.setEnabled(true);
            mButton1.setText(R.string.button_ihave_an_account);
            mButton1.setVisibility(View.VISIBLE);
            mButton2 = (Button) findViewById(R.id.creds_button_two);
            mButton2.setText(R.string.button_learn_more);
            mButton2.setEnabled(true);
            mButton2.setVisibility(View.VISIBLE);
            mButton1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mAccountDialog = MiscUtils.displayAccountDialog(TelnedexMainActivity.this, mCredentialsMgr,
                                                                    mAlertDialogEventHandler);
                }
            });
            mButton2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    displayHelpPage();
                }
            });
            return;
        }
		// A missing setting counts as off. A value of "1" means airplane mode is on, which only
		// changes the texts on the WiFi-off screen.
		String airplaneSettingState = Settings.System.getString(getContentResolver(), Settings.System.AIRPLANE_MODE_ON);
		boolean inAirplaneMode = (airplaneSettingState == null ? false : (Integer.parseInt(airplaneSettingState) == 1));
		// With the radio off, records "wifi_is_off" for updateWifiState and shows a single button
		// that turns WiFi back on.
		if (!mBAL.getNetworkMgmt().getRadioPowerState()) {
			mSettingsEditor.putBoolean("wifi_is_off", true);
			mSettingsEditor.commit();
			mOneButtonLayout.setVisibility(View.VISIBLE);
			mTwoButtonsLayout.setVisibility(View.GONE);
			mButton1 = (Button) findViewById(R.id.single_button);
			mButton1.setEnabled(true);
			if (inAirplaneMode) {
				mButton1.setText(R.string.button_airplane_mode_on);
				mBubbleText.setText(R.string.bubble_airplane_mode);
			} else {
				mButton1.setText(R.string.button_wifi_off);
				mBubbleText.setText(R.string.bubble_wifi_off);
			}
			mButton1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					refreshScreenContent(Command.TMenuCommandWiFiON);
				}
			});
			Log.d("TelnedexMainActivity", "refreshScreenContent() - WiFi radio off, exiting.");
			return;
		} else if (brand.equalsIgnoreCase("boingomobile") && !isActivated()) {
			mBubbleText.setVisibility(View.GONE);
			mOneButtonLayout.setVisibility(View.GONE);
			mTwoButtonsLayout.setVisibility(View.GONE);
		} else {
			// Network states 0 and 1 count as online and 2 and 3 as offline or no networks, per
			// the case comments below.
			int networkState = mBAL.getNetworkMgmt().getInternetState();
			// While a connect command is stored and the device is not yet online, the refresh
			// leaves the connecting screen in place with progress showing. For example,
			// TBALCommandFreeConnecting with state 2 returns here.
			if ((mButtonCommand == Command.TBALCommandTelnedexConnecting || 
				mButtonCommand == Command.TBALCommandFreeConnecting || 
				mButtonCommand == Command.TBALCommandTelnedexLogging || 
				mButtonCommand == Command.TBALCommandCaptchaConnecting || 
				mButtonCommand == Command.TCommandConnectProgress) && 
				(networkState != 0 &&
				networkState != 1)) {
				/*****************************************
				 *          We are in the middle         *
				 *          of a connect command,        *
				 *          don't disturb it.            *
				 *****************************************/
				mProgressBar.setVisibility(View.VISIBLE);
				Log.d("TelnedexMainActivity", "refreshScreenContent() - skipping UI update, currently in state = " + mButtonCommand);
				MiscUtils.traceLogMessage("refreshScreenContent() - skipping UI update, currently in state = " + mButtonCommand);
				return;
			}
			mOneButtonLayout.setVisibility(View.GONE);
			mTwoButtonsLayout.setVisibility(View.VISIBLE);
			mButton1 = (Button) findViewById(R.id.creds_button_one); 
			mButton1.setEnabled(true);
			mButton1.setVisibility(View.VISIBLE);
			mButton2 = (Button) findViewById(R.id.creds_button_two);
			mButton2.setText(R.string.button_find_hotspots);
			mButton2.setEnabled(true);
			// The find-hotspots button appears only when HotspotMap has mapping. Without it, a
			// horizontal two-button row copies the single button's left margin onto the first
			// button so it lines up.
			if (HotspotMap.hasMapping()) {
				mButton2.setVisibility(View.VISIBLE);
			} else {
				mButton2.setVisibility(View.GONE);
				if (mTwoButtonsLayout.getOrientation() == LinearLayout.HORIZONTAL) {
					Button tmpButton = (Button) mOneButtonLayout.findViewById(R.id.single_button);
					Button tmpButton1 = (Button) mTwoButtonsLayout.findViewById(R.id.creds_button_one);
					android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) tmpButton1.getLayoutParams();
					lp.leftMargin = ((android.widget.LinearLayout.LayoutParams) tmpButton.getLayoutParams()).leftMargin;
					tmpButton1.setLayoutParams(lp);
				}
			}
			if (mTypeface != null) {
				mButton1.setTypeface(mTypeface, Typeface.BOLD);
				mButton2.setTypeface(mTypeface, Typeface.BOLD);
			}
			int mainBubbleResId = 0;
			int mainButtonResId = 0;
			MiscUtils.traceLogMessage("refreshScreenContent() - internetState = " + networkState);
			switch (networkState) {
				/*****************************************
				 *                 Online                *
				 *****************************************/
				case 0:
				case 1:
					// The same online state reads "login success" right after a connect and
					// "logged in" once the post-login step has run.
					if (mPostloginBrowserLaunched) {
						mainBubbleResId = R.string.bubble_logged_in;
						mainButtonResId = R.string.button_logged_in;
					} else {
						mainBubbleResId = R.string.bubble_login_success;
						mainButtonResId = R.string.button_login_success;
					}
					mBubbleText.setText(mainBubbleResId);
					/*****************************************
					 *       Toggle the button for logout    *
					 *****************************************/
					boolean balPerformedAssociate = (mConnectInfo == null ? false : mConnectInfo.isBALAssociated());
					MiscUtils.traceLogMessage("mConnectInfo = " + mConnectInfo + " balPerformedAssociate = " +
					                          balPerformedAssociate);
					// State 0 after the post-login step shows the single find-hotspots button,
					// unless VPN support replaces the layout below.
					if (networkState == 0 && mPostloginBrowserLaunched) {
						if (HotspotMap.hasMapping()) {
							mOneButtonLayout.setVisibility(View.VISIBLE);
						} else {
							mOneButtonLayout.setVisibility(View.GONE);
						}
						if (!mSettingsMgr.supportsVpn()) {
							mTwoButtonsLayout.setVisibility(View.GONE);
							mButton1 = (Button) findViewById(R.id.single_button);
							mButton1.setEnabled(true);
							mButton1.setText(R.string.button_find_hotspots);
						}
					} else {
						mButton1.setText(mainButtonResId);
					}
					
					// Online is a resting state, so the stored command is cleared and
					// mVpnConnected is re-read rather than trusted from earlier.
					saveButtonCommand(Command.TCommandNone);
					mVpnConnected = false;
					// With VPN support, state 1 uses the two-button VPN layout. Other online
					// states use the single VPN button, with mButton1 hidden.
					if (mSettingsMgr.supportsVpn()) {
						int storeStatus = KeyStore.getInstance().test();
						mOneButtonLayout.setVisibility(View.GONE);
						mTwoButtonsLayout.setVisibility(View.GONE);
						mVpnButtonsLayout.setVisibility(View.VISIBLE);
						mButton1 = (Button) findViewById(R.id.vpn_button_one);
						// If the VPN query is busy or interrupted, mVpnConnected stays false and
						// the screen offers to secure.
						try {
							mVpnConnected = mBAL.getNetworkMgmt().isConnectedToVPN();
						} catch (TelnedexAppLayerExceptions.RequestInProgressException rip) {
							;
						} catch (InterruptedException ie) {
							;
						}
						if (networkState == 1) {
							MiscUtils.traceLogMessage("Online with TELNEDEX");
							mButton1.setVisibility(View.VISIBLE);
							mButton1.setText(mainButtonResId);
							mButton1.setEnabled(true);
							if (mVpnConnected) {
								mBubbleText.setText(R.string.bubble_vpn_secured);
								mButton2 = (Button) findViewById(R.id.vpn_button_two_vpnsecureme);
								mButton2.setText(R.string.button_vpn_secured);
								mButton2.setVisibility(View.VISIBLE);
							} else {
								if (mVpnErrorResid != 0) {
									mBubbleText.setText(mVpnErrorResid);
								}
								mButton2 = (Button) findViewById(R.id.vpn_button_two_vpnsecureme);
								// An uninitialized or locked key store labels the button as setup.
								// initiateVPNConnect repeats the same probe when it is pressed.
								if (storeStatus == KeyStore.UNINITIALIZED || storeStatus == KeyStore.LOCKED) {
									mButton2.setText(R.string.button_vpn_setup);
								} else {
									mButton2.setText(R.string.button_vpn_secureme);
								}
								mButton2.setVisibility(View.VISIBLE);
							}
						} else {
							mOneButtonLayout.setVisibility(View.VISIBLE);
							mVpnButtonsLayout.setVisibility(View.GONE);
							MiscUtils.traceLogMessage("Online with FREE");
							mButton1 = (Button) findViewById(R.id.single_button);
							mButton1.setVisibility(View.GONE);
							mButton2 = (Button) findViewById(R.id.vpn_single_button);
							if (mVpnConnected) {
								mBubbleText.setText(R.string.bubble_vpn_secured);
								mButton2.setText(R.string.button_vpn_secured);
								mButton2.setVisibility(View.VISIBLE);
							} else {
								if (mVpnErrorResid != 0) {
									mBubbleText.setText(mVpnErrorResid);
								}
								if (storeStatus == KeyStore.UNINITIALIZED || storeStatus == KeyStore.LOCKED) {
									mButton2.setText(R.string.button_vpn_setup);
								} else {
									mButton2.setText(R.string.button_vpn_secureme);
								}
								mButton2.setVisibility(View.VISIBLE);
							}
						}
					}
					// The VPN error text is shown for one online refresh only.
					mVpnErrorResid = 0;
					/*****************************************
					 *    Open the post authentication page  *
					 *    once after login                   *
					 *****************************************/
					String postAuthUrl = (mConnectInfo != null ? mConnectInfo.getPostAuthUrl() : null);
					MiscUtils.traceLogMessage("refreshScreenContent() - postAuthUrl = " + postAuthUrl);
					if (postAuthUrl != null && postAuthUrl.length() > 1 && !mPostloginBrowserLaunched) {
						mPostloginBrowserLaunched = true;
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(postAuthUrl)));
					}
					// In state 0 after the post-login step, only the VPN toggle or the map gets a
					// listener. Otherwise the main button opens the browser on its first press and
					// starts a disconnect on the next.
					if (networkState == 0 && mPostloginBrowserLaunched) {
						if (mSettingsMgr.supportsVpn()) {
							mButton2.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									mButton1.setVisibility(View.VISIBLE);
									if (mVpnConnected) {
										saveButtonCommand(Command.TBALCommandVPNDisconnecting);
										startBALThread(Command.TBALCommandVPNDisconnecting);
									} else {
										initiateVPNConnect();
									}
								}
							});
						} else {
							mButton1.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									displayMapsWarningDialog(true, true);
								}
							});
						}
					} else {
						mButton1.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if (!mPostloginBrowserLaunched) {
									mPostloginBrowserLaunched = true;
									String browserLaunchUrl = mBAL.getConfigUpdateMgmt().functionControl("/client/launch-browser/url/");
									if (browserLaunchUrl == null) {
										browserLaunchUrl = getString(R.string.url_launch_browser);
									}
									startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(browserLaunchUrl)));
								} else {
									// Unlike the VPN commands, this disconnect is started without
									// saving the command, so only the in-memory state shows
									// logging out.
									startBALThread(Command.TBALCommandDisconnecting);
								}
							}
						});
						if (mSettingsMgr.supportsVpn()) {
							mButton2.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									if (mVpnConnected) {
										saveButtonCommand(Command.TBALCommandVPNDisconnecting);
										startBALThread(Command.TBALCommandVPNDisconnecting);
									} else {
										initiateVPNConnect();
									}
								}
							});
						} else {
							mButton2.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									displayMapsWarningDialog(true, true);
								}
							});
						}
					}
					/*****************************************
					 *   Inapp review after manual connect   *
					 *   without post authentication page    *
					 *****************************************/
					if (brand.equalsIgnoreCase("boingomobile") && mSettingsMgr.supportsInAppReview() && manualConnect &&
						(postAuthUrl == null || postAuthUrl.length() < 2)) {
						// A review is considered only for this brand, with review support, after a
						// manual connect that opened no post-auth page (URL null or shorter than
						// 2).
						int reviewDialogCount = mSharedSettings.getInt("inapp_reviewdialog_count", 0);
						MiscUtils.traceLogMessage("refreshScreenContent() - manual connect and post auth is null, review dialog count " +
						                          reviewDialogCount);
						boolean firstReviewDue = false;
						// The first dialog can also come from elapsed time alone. 259200000 ms is
						// 3 × 24 × 3600 × 1000, so a device credentialed at least three days ago
						// qualifies. A stored time of 0 disables this check.
						if (reviewDialogCount == 0) {
							long now = new Date().getTime();
							long credentialedTime = mSharedSettings.getLong("inapp_credentialed_time", 0L);
							// 3 days since the device got credentialed
							if (credentialedTime != 0L && now - credentialedTime >= 259200000L) {
								MiscUtils.traceLogMessage("refreshScreenContent() - Enabling first dialog display as its past 3 days since credentialed ");
								firstReviewDue = true;
							}
						}
						int connectCount = mSharedSettings.getInt("inapp_manualconnect_count", 0);
						// Otherwise five manual connects are needed: in the first cycle (count
						// below 3), or in the upgraded cycle (3 to 5). For example, count 1 with 5
						// connects shows it, and count 4 without the upgraded flag does not.
						if (firstReviewDue || (connectCount >= 5 && reviewDialogCount < 3) ||
							(mSharedSettings.getBoolean("inapp_client_upgraded", false) && connectCount >= 5 &&
							 reviewDialogCount >= 3 && reviewDialogCount < 6)) {
							updateCountersAndDisplayReviewDialog(reviewDialogCount);
						} else if (reviewDialogCount >= 6) {
							mSettingsEditor.putBoolean("inapp_client_upgraded", false);
							mSettingsEditor.commit();
						}
					}
					Log.d("TelnedexMainActivity", "refreshScreenContent() - Internet online, exiting.");
					MiscUtils.traceLogMessage("refreshScreenContent() - Internet online, exiting ...");
					return;
				/*****************************************
				 *       Offline or no networks          *
				 *****************************************/
				case 2:
				case 3:
					// Offline sets the scan texts and then breaks into the available-network check
					// below, which overrides them when a network is found.
					mPostloginBrowserLaunched = true;
					saveButtonCommand(Command.TCommandNone);
					mLoginButton = false;
					mBubbleText.setText(R.string.bubble_noboingo_inrange);
					mButton1.setText(R.string.button_scan_for_hotspots);
					Log.d("TelnedexMainActivity", "refreshScreenContent() - Internet offline/no networks.");
					MiscUtils.traceLogMessage("refreshScreenContent() - Internet offline/no networks");
					break;
				default:
					break;		
			}
			// Reached for every non-online state that was not skipped as a connect in progress.
			// Marking the post-login step done keeps the next online screen from reopening pages.
			mPostloginBrowserLaunched = true;
			int network = mBAL.getNetworkMgmt().getAvailableNetwork();
			mCancelButtonActive = false;
			// Network 0 means none, 1 or 2 selects TCommandTelnedexAvailable, and 3 or 4 selects
			// TCommandFreeAvailable.
			switch (network) {
				// No network: the main button runs a check-script scan instead of a login.
				case 0:
					saveButtonCommand(Command.TCommandNone);
					mLoginButton = false;
					mBubbleText.setText(R.string.bubble_noboingo_inrange);
					mButton1.setText(R.string.button_scan_for_hotspots);
					Log.d("TelnedexMainActivity", "refreshScreenContent() - No networks available.");
					MiscUtils.traceLogMessage("refreshScreenContent() - No networks available ");
					break;
				case 1:
				case 2:
					mLoginButton = true;
					saveButtonCommand(Command.TCommandTelnedexAvailable);
					// Right after an auto connect, the brand compared here gets a retry screen
					// whose second button closes the activity instead of opening the map.
					if (autoConnect && brand.equalsIgnoreCase("vwint")) {
						mBubbleText.setText(R.string.loginerr_screen_title);
						mButton1.setText(R.string.loginerr_screen_button_retry);
						mButton2.setText(R.string.button_default_cancel);
						mCancelButtonActive = true;
					} else {
						mBubbleText.setText(R.string.bubble_useboingohere);
						mButton1.setText(R.string.button_login);
					}
					Log.d("TelnedexMainActivity", "refreshScreenContent() - Telnedex available.");
					MiscUtils.traceLogMessage("refreshScreenContent() - Telnedex available ");
					break;
				case 3:
				case 4:
					// The saved TCommandFreeAvailable is what handleLoginButtonClick receives when
					// the login button is pressed.
					saveButtonCommand(Command.TCommandFreeAvailable);
					mLoginButton = true;
					mBubbleText.setText(R.string.free_bubble_usefreehere);
					mButton1.setText(R.string.button_login);
					Log.d("TelnedexMainActivity", "refreshScreenContent() - Free available.");
					MiscUtils.traceLogMessage("refreshScreenContent() - Free available ");
					break;
				default:
					break;
			}
			// The listener reads mLoginButton and mButtonCommand when pressed, not when attached,
			// so later changes to either change what the press does.
			mButton1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (mLoginButton == true) {
						handleLoginButtonClick(mButtonCommand);
					} else {
						startBALThread(Command.TBALCommandCheckScriptExecuting);
					}
				}
			});
			mButton2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (mCancelButtonActive) {
						finish();
					} else {
						displayMapsWarningDialog(true, true);
					}
				}
			});
		}
		Log.d("TelnedexMainActivity", "refreshScreenContent() - Exiting.");
		MiscUtils.traceLogMessage("refreshScreenContent() - Exiting ");
	}


	/**
	 * Restore last BAL command that was given to the BAL
	 * once the app is restored through switching networks
	 * or after a orientation change is done.
	 * 
	 */
	private Command restoreButtonCommand() {
		
		// Turns the stored ordinal back into a Command, defaulting to TCommandNone. For example, a
		// stored 20 gives TCommandTelnedexConnected. The network index and count fall back to
		// their current values.
		mButtonCommand = Command.values()[mSharedSettings.getInt("button_command", Command.TCommandNone.ordinal())];
		mNetworkIndex = mSharedSettings.getInt("network_index", mNetworkIndex);
		mNetworkCount = mSharedSettings.getInt("network_count", mNetworkCount);
		MiscUtils.traceLogMessage("restoreButtonCommand, command = " + mButtonCommand);

		return mButtonCommand;
	}


	/**
	 * Record the last BAL command that was given to the BAL
	 * once the app is restored through switching networks
	 * or after a orientation change is done.
	 *
 	 * @param command  Enum for the last command given to BAL
	 * 
	 */
    private void saveButtonCommand(Command command) {
        
        // Writes the command together with the current network index and count, so a restore also
        // rebuilds the progress text. It is called from both the main thread and the worker.
        mButtonCommand = command;
        mSettingsEditor.putInt("button_command", mButtonCommand.ordinal());
        mSettingsEditor.putInt("network_index", mNetworkIndex);
        mSettingsEditor.putInt("network_count", mNetworkCount);
        mSettingsEditor.commit();
	    MiscUtils.traceLogMessage("saveButtonCommand, command = " + mButtonCommand);

    }


	/**
	 * Starts the Telnedex Hotspot List activity. 
	 * 
	 */
	private void showHotspotList() {
		// The list and map share the HotspotMap activity; the "view_name" extra selects which view
		// opens.
		Intent intent = new Intent(this, HotspotMap.class);
		intent.putExtra("view_name", "list_view");
		startActivity(intent);
	}


	/**
	 * Starts the Telnedex Hotspot Map activity. 
	 * 
 	 * @param centerOnCurrentLocation
	 *          If TRUE - center map view on current location
	 *          Otherwise - do not center map view. 
	 * 
	 */
	private void showHotspotMap(boolean centerOnCurrentLocation) {
		Intent intent = new Intent(this, HotspotMap.class);
		intent.putExtra("view_name", "map_view");
		intent.putExtra("GoToMyLocation", centerOnCurrentLocation);
		startActivity(intent);
	}


	/**
	 * This function starts a worker thread to do a phase
	 * of the hotspot discovery and connect work since 
	 * these are blocking calls and shouldn't be made in the call
	 * thread itself.
	 * 
	 * @param command  Command to run on the worker thread
	 * 
	 */
	private void startBALThread(Command command) {

		// Each call makes a new runnable and thread; any earlier thread reference is overwritten.
		// The screen is refreshed at once with the command so progress shows before the blocking
		// call returns.
		mPreBMSStarted = false;
		mButtonCommand = command;
		mBALRunnable = new BALOperationThread(command);
		mBALThread = new Thread(mBALRunnable, "TelnedexBALOperation");
		mBALThread.start();
		refreshScreenContent(command);

	}


	/**
	 * Start the Gateway check timer upon receiving a USERINPUT exception.
	 * When it fires and no command is in progress, a gateway check
	 * is started.
	 * 
	 */
	private void startGatewaycheckTimer() {
		
		// Cancelling first leaves only one check pending when user input is requested several
		// times.
		if (mGatewaycheckTimer != null) {
			mGatewaycheckTimer.cancel();
		}
		mGatewaycheckTimer = new Timer();
		MiscUtils.traceLogMessage("Starting GatewaycheckTimer, value = 30000");
		mGatewaycheckTimer.schedule(new GatewaycheckTimer(), 30000L);
		
	}


	/**
	 * Start the ScreenOnProgress timer which keeps the progress message 
	 * displayed for a while after the onscreen event is received. 
	 * 
	 */
	private void startScreenOnProgressTimer() {
		
		// A fresh Timer is made each time. The started flag tells refreshScreenContent to cancel
		// it when any other command arrives.
		mScreenWakeTimer = new Timer();
		MiscUtils.traceLogMessage("Starting ScreenOnProgressTimer, value = 15000");
		mScreenWakeTimer.schedule(new ScreenOnProgressTimer(), 15000L);
		mScreenWakeTimerStarted = true;

	}


	/**
	 * Update Inapp review counters and display the review dialog
	 * 
	 * @param reviewDialogCount  inapp review dialog counter
	 * 			                 indicating current review count 
	 *
	 */
	private void updateCountersAndDisplayReviewDialog(int reviewDialogCount) {

		// Reset manual connect counter and increment the review dialog counter
		mSettingsEditor.putInt("inapp_manualconnect_count", 0); 
		// Resets the connect count and advances the dialog count. For example, 2 becomes 3 and the
		// dialog opens as the first-time variant, while 0 becomes 1 and 5 becomes 6, both showing
		// the other variant.
		mSettingsEditor.putInt("inapp_reviewdialog_count", reviewDialogCount + 1);
		mSettingsEditor.commit();
		MiscUtils.traceLogMessage("refreshScreenContent() - launching app review dialog, reviewDialogCount " + reviewDialogCount);
		boolean firstTime = false;
		if (reviewDialogCount + 1 == 3) {
			firstTime = true;
		}
		mReviewDialog = MiscUtils.displayInappReviewDialog(TelnedexMainActivity.this, firstTime, mAlertDialogEventHandler);

	}


	/**
	 * Toggles the wifi radio state
	 *         
	 * @param item
	 *              menu item instance
	 *          
	 */
	private void updateWifiState(MenuItem item) {

		// Chooses the direction from the stored "wifi_is_off" flag rather than querying the radio.
		if (mSharedSettings.getBoolean("wifi_is_off", false)) {
			refreshScreenContent(Command.TMenuCommandWiFiON);
		} else {
			refreshScreenContent(Command.TMenuCommandWiFiOFF);
		}

	}


	/**
	 * Request codes: 0 EULA, 1 registration, 2 load tag, 3 free terms, 4 captcha, 5 access code.
	 * Cases 1 and 4 have no break and continue into the next case.
	 */
	@Override
	protected synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean accepted = true;

		switch (requestCode) {
		case 0: // EULA
			// Only result code 3 counts as accepting the EULA; any other result finishes the
			// activity below.
			if (resultCode != 3) {
				accepted = false;
			}
			// An already credentialed device is activated at once, so no registration is needed.
			if (mCredentialsMgr.isCredentialed()) {
				mSettingsEditor.putBoolean("ui_activated", true);
			}
			mSettingsEditor.putBoolean("eula_accepted", accepted);
			mSettingsEditor.commit();
			if (accepted) {
				// The auto-connect preference defaults to true, so auto connect for each supported
				// kind is enabled unless the user turned it off.
				String autoConnectSetting = mContext.getResources().getString(R.string.pref_enableautoconnect);
				NetworkSettings ns = mBAL.getNetworkMgmt().getSettings();
				if (ns.getAutoConnectTelnedexSupported() && mSharedSettings.getBoolean(autoConnectSetting, true)) {
					ns.setAutoConnectTelnedexEnabled(true); //set telnedex auto connect enablement true by default
				}
				if (ns.getAutoConnectFreeSupported() && mSharedSettings.getBoolean(autoConnectSetting, true) ) {
					ns.setAutoConnectFreeEnabled(true);
				}
				if (!isActivated()) {
					handleSignupRegistration();
				}
			} else {
				finish();
			}
			break;
		case 1: // registration page
			/*****************************************
			 *    Signup/registration page has been  *
			 *       closed by user, no account      *
			 *         credentials to run with       *
			 *          so kill the app.             *
			 *****************************************/
			if(!isActivated()) {
				// Closing registration without becoming activated ends the app. An activated
				// device continues into the load-tag result handling with the same result code.
				finish();
				return;
			}
			// fall through to the load tag result handling
		/*****************************************
		 *  BMS_LOAD_TAG Done. The resultCode    * 
		 *  indicates what kind of caller it is. *
		 *****************************************/
		case 2:
			/*****************************************
			 *      Setting back the button command. *
			 *****************************************/
			switch (resultCode) {
				// Result 1 restarts login and result 2 restarts connect. handleLoginButtonClick
				// saves the command again and starts the worker.
				case 1:
					saveButtonCommand(Command.TBALCommandTelnedexLogging);
					handleLoginButtonClick(Command.TBALCommandTelnedexLogging);
					break;
				case 2:
					saveButtonCommand(Command.TBALCommandTelnedexConnecting);
					handleLoginButtonClick(Command.TBALCommandTelnedexConnecting);
					break;
				default:
					// Any other result is treated as cancel. "PREBMS_CANCEL" is reported only if
					// the page came from a PRE_BMS broadcast.
					if (mPreBMSStarted) {
						mBAL.getBaseServicesMgmt().reportUIEvent("PREBMS_CANCEL");
					}
					saveButtonCommand(Command.TCommandNone);
					break;
			}
			mPreBMSStarted = false;
			break;
		/*****************************************
		 *  Free hotspot terms dialog Done       *
		 *****************************************/
		case 3:
			switch (resultCode) {
				case 4:
					/*****************************************
					 *      User accepted the terms so       *
					 *      kick off the free connect call.  *
					 *****************************************/
					handleLoginButtonClick(Command.TBALCommandFreeConnectingAccept);
					break;
				case 5:
					/*****************************************
					 *     User cancelled and now display    *
					 *          main screen.                 *
					 *****************************************/
					refreshScreenContent(Command.TCommandNone);
					break;
				default:
					break;
			}
			break;
		/*****************************************
		 *       CAPTCHA Done. The resultCode    * 
		 *    indicates what kind of caller it   *
		 *             is.                       *
		 *****************************************/
		case 4:
			switch (resultCode) {
				// Result 6 sends the captcha answer through the worker, and result 7 reports a
				// cancel and redraws. Both then continue into the access-code case, so abortWait
				// runs after a captcha result as well.
				case 6:
					MiscUtils.traceLogMessage("onActivityResult() - Result is CONNECT.");
					saveButtonCommand(Command.TBALCommandCaptchaConnecting);
					startBALThread(Command.TBALCommandCaptchaConnecting);
					break;
				case 7:
					MiscUtils.traceLogMessage("onActivityResult() - Result is CANCEL.");
					mBAL.getBaseServicesMgmt().reportUIEvent("CAPTCHA_CANCEL");
					refreshScreenContent(Command.TCommandNone);
					break;
				default:
					break;
			}
			// fall through to the access code result handling
		/*****************************************
		 *       ACCESSCODE Done. The resultCode * 
		 *    indicates what kind of caller it   *
		 *             is.                       *
		 *****************************************/
		case 5:
			switch (resultCode) {
				case 8:
					MiscUtils.traceLogMessage("onActivityResult() - Access code result is CONNECT.");
					break;
				case 9:
					MiscUtils.traceLogMessage("onActivityResult() - Access code result is CANCEL .");
					break;
				default:
					break;
			}
			// Releases the service's wait for any access-code or captcha result.
			mBoundService.abortWait();
			break;
		default:
			break;

		}
	}


	/**
	 * This function initializes the UI layout and sets up the necessary
	 * constant, resource and content variables.
	 * 
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Log.d("TelnedexMainActivity", "onCreate() - Entered.");
		// Setup order matters: preferences and the handler exist before the receiver is
		// registered, since received broadcasts use both.
		super.onCreate(savedInstanceState);
		mContext = getApplicationContext();
		mCredentialsMgr = new CredentialsMgr(this);
		mSettingsMgr = new SettingsMgr(this);
		String firmwareVer = Build.VERSION.RELEASE;
		if (firmwareVer != null) {
			// Takes at most three characters so "4.4.2" parses as 4.4. A null release string falls
			// back to SAFE_TYPEFACE_VERSION instead.
			String firmwareVersion = firmwareVer.substring(0, Math.min(3, firmwareVer.length()));
			try {
				mFirmwareVer = Double.valueOf(firmwareVersion);
			} catch(NumberFormatException nfe) {
				mFirmwareVer = TelnedexWiFiConstants.FROYO_VERSION;
			}
		} else {
			mFirmwareVer = TelnedexWiFiConstants.SAFE_TYPEFACE_VERSION;
		}
		try {
			// A missing font only leaves mTypeface null; each refresh checks for null before
			// applying it.
			mTypeface = Typeface.createFromAsset(getAssets(), "fonts/DroidSans.ttf");
		} catch (Exception exc) {
			MiscUtils.traceLogMessage("createFromAsset exception = " + exc.getMessage());
		}
		mMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
		boolean isLandscape = (mMetrics.widthPixels > mMetrics.heightPixels);
		MiscUtils.traceLogMessage("onCreate [width, height, xdpi, ydpi, density, scaledDensity] = " +
				mMetrics.widthPixels + "," + mMetrics.heightPixels + "," + mMetrics.xdpi + "," + mMetrics.ydpi + "," +
				mMetrics.density + "," + mMetrics.scaledDensity);
		// Exact 540×960 screens get dedicated layouts for each orientation; every other size uses
		// the default layout.
		if (!isLandscape && mMetrics.widthPixels == 540 &&
			mMetrics.heightPixels == 960) {
			setContentView(R.layout.telnedex_layout_540x960);
		} else if (isLandscape && mMetrics.widthPixels == 960 &&
			mMetrics.heightPixels == 540) {
			setContentView(R.layout.telnedex_layout_960x540);
		} else {
			setContentView(R.layout.telnedex_layout);
		}
		MiscUtils.isPhoneFeatureEnabled(TelnedexMainActivity.this.mContext);
		mNotifier = TelnedexNotifier.instance(mContext);
		mCellDataToggleKey = mContext.getResources().getString(R.string.pref_cellulardata_toggle);
		// Built on the main thread's looper, so refreshScreenContent runs there even for posts
		// from the worker and timer threads.
		mUIMainThreadHandler = new Handler() {
			public void handleMessage(Message msg)	{
				super.handleMessage(msg);
				refreshScreenContent((Command) msg.obj, msg.arg1);
			}
		};
		// Mode 0 is private mode; the same file and name are reopened in onResume.
		mSharedSettings = getSharedPreferences("com.telnedex.boingowifi.TelnedexWiFiSettings", 0);
		mSettingsEditor = mSharedSettings.edit();		
		// Rebuilds the last connect info from the values onDestroy saved, so a recreated activity
		// can still find the post-auth URL.
		if (mConnectInfo == null) {
			mConnectInfo = new ConnectInfo(mSharedSettings.getString("postauth_url", null),
			                               mSharedSettings.getBoolean("bal_performed_associate", false));
		}
		mTermsConditionsKey = mContext.getResources().getString(R.string.pref_accept_hotspotterms);
		/*****************************************
		 *       Create the events receiver      *
		 *****************************************/
		mEventsReceiver = new EventsReceiver();
		// Only these actions are delivered. An intent with no categories still matches the filter,
		// while one carrying a category not listed here does not.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.telnedex.boingowifi.SERVICE_STARTED");
		filter.addAction("com.telnedex.boingowifi.WIFIOFF_COMPLETED");
		filter.addAction("com.telnedex.boingowifi.WIFION_COMPLETED");
		filter.addAction("com.telnedex.boingowifi.TELNEDEX_AVAILABLE");
		filter.addAction("com.telnedex.boingowifi.FREE_AVAILABLE");
		filter.addAction("com.telnedex.boingowifi.NONETWORKS_AVAILABLE");
		filter.addAction("com.telnedex.boingowifi.TELNEDEX_CONNECTED");
		filter.addAction("com.telnedex.boingowifi.FREE_CONNECTED");
		filter.addAction("com.telnedex.boingowifi.LOGIN_FAILURE_BMS");
		filter.addAction("com.telnedex.boingowifi.PRE_BMS");
		filter.addAction("com.telnedex.boingowifi.AUTO_CONNECT_STARTED");
		filter.addAction("com.telnedex.boingowifi.CONNECT_PROGRESS");
		filter.addAction("com.telnedex.boingowifi.ONSCREEN_STARTUPDATE");
		filter.addAction("com.telnedex.boingowifi.ONSCREEN_ENDUPDATE");
		filter.addAction("com.telnedex.boingowifi.CAPTCHA_REQUIRED");
		filter.addAction("com.telnedex.boingowifi.AUTOCONNECT_FAILED");	
		filter.addAction("com.telnedex.boingowifi.ASK_COMMAND");
		filter.addCategory("com.telnedex.boingowifi.TELNEDEX_MAIN");
		// The receiver is registered on the application context as not exported, using the
		// three-argument overload available from API 33. Before that, only senders holding the
		// app's own signature permission reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			mContext.registerReceiver(mEventsReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(mEventsReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
		// Layout views are looked up once here. The buttons are looked up on each refresh, because
		// the visible layout changes.
		mRootLayout = (LinearLayout) findViewById(R.id.root_layout);
		mOneButtonLayout = (LinearLayout) findViewById(R.id.one_button_layout);
		mTwoButtonsLayout = (LinearLayout) findViewById(R.id.two_buttons_layout);
		mVpnButtonsLayout = (LinearLayout) findViewById(R.id.vpn_layout);
		mBubbleText = (TextView) findViewById(R.id.bubble_text);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_wheel);
		/*****************************************
		 *           Set State to "Initial"      *
		 *****************************************/
		mBubbleText.setVisibility(View.VISIBLE);
		Log.d("TelnedexMainActivity", "onCreate() - Exiting.");
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the options menu
		getMenuInflater().inflate(R.menu.options_menu, menu);
		// The menu items' visibility and titles are set in onPrepareOptionsMenu.
		return true;
	}


	/**
	 * This function deregisters the events receiver and saves
	 * the connect info into the settings.
	 * 
	 * 
	 */
	@Override
	protected void onDestroy() {

		Log.d("TelnedexMainActivity", "onDestroy() - Entered.");
		// Unregisters on the application context, the same context the receiver was registered on
		// in onCreate.
		mContext.unregisterReceiver(mEventsReceiver);
		if (mGatewaycheckTimer != null) {
			mGatewaycheckTimer.cancel();
			mGatewaycheckTimer = null;
		}
		if (mScreenWakeTimer != null) {
			mScreenWakeTimer.cancel();
		}
		// Saves the connect info for the next onCreate. A null mConnectInfo saves false and a null
		// URL.
		mSettingsEditor.putBoolean("bal_performed_associate",
								   mConnectInfo != null ? mConnectInfo.isBALAssociated() : false);
		mSettingsEditor.putString("postauth_url",
								  mConnectInfo != null ? mConnectInfo.getPostAuthUrl() : null);
		mSettingsEditor.commit();
		mNotifier = null;
		mTypeface = null;
		System.gc();
		super.onDestroy();
		
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Returns false only for items not handled here.
		boolean retValue = true;
		switch (item.getItemId()) {
		    case R.id.menu_hotspot_map:
                displayMapsWarningDialog(true, false);
			    break;
		    case R.id.menu_hotspot_list:
                displayMapsWarningDialog(false, false);
			   	break;
		    case R.id.menu_account:
		    	String brand = mBAL.getBaseServicesMgmt().getSDKSupportInfo().getBrand();
		    	// The brand compared here has no account dialog.
		    	if (!brand.equalsIgnoreCase("vwint")) {
		    		mAccountDialog = MiscUtils.displayAccountDialog(TelnedexMainActivity.this, mCredentialsMgr, 
		    									                    mAlertDialogEventHandler);
		    	}
			    break;
		    case R.id.menu_settings:
			    displaySettingsPage();
			    break;
		    case R.id.menu_help:
		    	displayHelpPage();
			   	break;
		    case R.id.menu_wifistate:
		    	updateWifiState(item);
			   	break;
		    default:
			   	retValue = false;
	   		break;
		}

		return retValue;

	}


	@Override
	protected void onPause() {

		Log.d("TelnedexMainActivity", "onPause() - Entered.");
		// All dialog flags and the command are committed before any dialog is dismissed, so
		// onResume sees what was showing at pause time.
		mSettingsEditor.putBoolean("account_dialog", (mAccountDialog != null));
		mSettingsEditor.putBoolean("review_dialog", (mReviewDialog != null));
		mSettingsEditor.putBoolean("celldatadialog_indisplay", (mCellDataAcceptanceDialog != null));
		mSettingsEditor.putBoolean("celldatadialog_maps_indisplay", (mCellDataMapsWarningDialog != null));
		mSettingsEditor.putBoolean("securestore_warning_indisplay", (mVpnCertStoreWarningDialog != null));
		mSettingsEditor.putBoolean("keystore.locked", mKeyStoreLocked);
		// Pausing counts as the post-login step having happened, so returning to the app does not
		// reopen the post-auth page or browser.
		mPostloginBrowserLaunched = true;
		mSettingsEditor.putBoolean("postlogin_browser_launched", mPostloginBrowserLaunched);
        mSettingsEditor.putInt("button_command", mButtonCommand.ordinal());
        mSettingsEditor.putBoolean("orientation_change", true);
		mSettingsEditor.commit();
		// kill any active dialogs if any
		if (mAccountDialog != null) {
			mAccountDialog.dismiss();
			mAccountDialog = null;
		}
		// inapp review dialog
		if (mReviewDialog != null) {
			mReviewDialog.dismiss();
			mReviewDialog = null;
		}
		// cell data acceptance dialog
		if (mCellDataAcceptanceDialog != null) {
			mCellDataAcceptanceDialog.dismiss();
			mCellDataAcceptanceDialog = null;
		}
		// Maps cellular data warning dialog
		if (mCellDataMapsWarningDialog != null) {
			mCellDataMapsWarningDialog.dismiss();
			mCellDataMapsWarningDialog = null;
		}
		// Vpn certificate store warning dialog
		if (mVpnCertStoreWarningDialog != null) {
			mVpnCertStoreWarningDialog.dismiss();
			mVpnCertStoreWarningDialog = null;
		}
		super.onPause();
		TelnedexWiFiApplication.activityPaused();
		System.gc();
		Log.d("TelnedexMainActivity", "onPause() - Exiting.");
	}


	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		if (mBAL != null) {
			MenuItem item = menu.findItem(R.id.menu_wifistate);
			// The title offers the opposite of the current radio state.
			item.setTitle((mBAL.getNetworkMgmt().getRadioPowerState() ? R.string.menu_wifistate_off : R.string.menu_wifistate_on));
			boolean hasMapping = HotspotMap.hasMapping();
			menu.findItem(R.id.menu_hotspot_list).setVisible(hasMapping);
			menu.findItem(R.id.menu_hotspot_map).setVisible(hasMapping);
			// The account item is hidden when the app layer reports that it generates credentials
			// itself.
			menu.findItem(R.id.menu_account).setVisible(!mBAL.getBaseServicesMgmt().credentialsGenerationSupported());
		}

		return true;

	}


	@Override
	protected void onRestart() {

		// Inapp review dialog counter record inapp review dialog states but don't display them on user
		//triggered pauses, restarts or resumes.
		mSettingsEditor.putBoolean("review_dialog", false);
		mSettingsEditor.commit();
		MiscUtils.traceLogMessage("onRestart, user pressed home button and now relaunching app ");
		super.onRestart();
		MiscUtils.traceLogMessage("TelnedexMainActivity, onRestart() - Exiting.");
		
	}


	/**
	 * This function restores the saved UI state, reopens dialogs that
	 * were displayed before the pause and refreshes the screen.
	 * 
	 */
	@Override
	protected void onResume() {

		Log.d("TelnedexMainActivity", "onResume() - Entered.");
		/*****************************************
		 *        Fetch some settings data       *
		 *****************************************/
		mSharedSettings = getSharedPreferences("com.telnedex.boingowifi.TelnedexWiFiSettings", 0);
		mSettingsEditor = mSharedSettings.edit();
		boolean accountDialog = mSharedSettings.getBoolean("account_dialog", false);
		boolean reviewDialog = mSharedSettings.getBoolean("review_dialog", false);
		boolean celldataDialog = mSharedSettings.getBoolean("celldatadialog_indisplay", false);
		boolean mapsDataDialog = mSharedSettings.getBoolean("celldatadialog_maps_indisplay", false);
		boolean certStoreDialog = mSharedSettings.getBoolean("securestore_warning_indisplay", false);
		boolean keyStoreLocked = mSharedSettings.getBoolean("keystore.locked", false);
		// Defaults to true, so with nothing stored the online screen shows the logged-in texts.
		mPostloginBrowserLaunched = mSharedSettings.getBoolean("postlogin_browser_launched", true);
		mButtonCommand = restoreButtonCommand();
		/*****************************************
		 *       If connect call has started     *
		 *       when app was loaded, reinit     *
		 *          the button command.          *
		 *****************************************/
		if (mSharedSettings.getBoolean("connect_started", false)) {
			mButtonCommand = Command.TCommandNone;
			mSettingsEditor.putBoolean("connect_started", false);
			mSettingsEditor.commit();
		}
		mAutoConnectStarted = mSharedSettings.getBoolean("auto_connect_started", false);
		/*****************************************
		 *           If an account dialog        *
		 *           was in progress when        *
		 *      the view rotated, launch it      *
		 *      again after data restoration.    * 
		 *****************************************/
		if (accountDialog) {
			mAccountDialog = MiscUtils.displayAccountDialog(TelnedexMainActivity.this, mCredentialsMgr, 
					                                        mAlertDialogEventHandler);
			/*****************************************
			 *         If an account dialog          *
			 *       was not up then check for       *
			 *         app review dialog.            *
			 *****************************************/
		} else if (reviewDialog) {
			int reviewDialogCount = mSharedSettings.getInt("inapp_reviewdialog_count", 0);
			boolean firstTime = false;
			// Matches updateCountersAndDisplayReviewDialog, where a count of 3 marks the
			// first-time variant.
			if (reviewDialogCount == 3) {
				firstTime = true;
			}			
			mReviewDialog = MiscUtils.displayInappReviewDialog(TelnedexMainActivity.this, firstTime, mAlertDialogEventHandler);
			/*****************************************
			 *       If account and review dialog    *
			 *         were not up showing then      *
			 *      check for cell data dialog.      *
			 *****************************************/
		} else if (celldataDialog) {
			mCellDataAcceptanceDialog = MiscUtils.displayCellDataAcceptanceDialog(TelnedexMainActivity.this, mAlertDialogEventHandler);
			/*****************************************
			 *        If account, review and cell    *
			 *        data dialog were not up,       *
			 *         check for maps cell data      *
			 *             warning dialog.           *
			 *****************************************/
		} else if (mapsDataDialog) {
			mCellDataMapsWarningDialog = MiscUtils.displayMapsCellDataWarningDialog(TelnedexMainActivity.this,
					mSharedSettings.getBoolean("mapswarningdialog_mapsview", true),
					mSharedSettings.getBoolean("mapswarningdialog_gotolocation", true),
					mSettingsMgr.mapsDependentonCellularDataChoice(),
                    mAlertDialogEventHandler);
		} else if (certStoreDialog) {
			mVpnCertStoreWarningDialog = MiscUtils.displayCertstoreWarningDialog(TelnedexMainActivity.this, keyStoreLocked,
				                                                                 mAlertDialogEventHandler);
		}
		if (!mSharedSettings.getBoolean("orientation_change", false)) {
			mSettingsEditor.putBoolean("orientation_change", false);
			mSettingsEditor.commit();
		}
		mRootLayout.setBackgroundResource(R.drawable.app_background);
		Intent intent = getIntent();
		String action = intent.getAction();
		/*****************************************
		 *    Called from notifier, handle       * 
		 *    disconnect                         *
		 *****************************************/
		if (action != null && action.equals("com.telnedex.boingowifi.LOGOUT")) {
			intent.setAction("com.telnedex.boingowifi.LOGOUT_COMPLETED");
			startBALThread(Command.TBALCommandDisconnecting);
		} else {
			refreshScreenContent(mButtonCommand);
		}
		// The state refresh runs before super.onResume, and activityResumed is called after it.
		super.onResume();
		TelnedexWiFiApplication.activityResumed();
		Log.d("TelnedexMainActivity", "onResume() - Exiting.");
		
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

	}


	/**
	 * This function gets the handle to the main service running
	 * and the TelnedexAppLayer instance instantiated from it.
	 *  
	 */
	@Override
	protected void onStart() {

		// If the service is not up yet, both fields stay null and the SERVICE_STARTED broadcast
		// completes this setup later.
		mBoundService = ((TelnedexWiFiApplication)this.getApplication()).service();
		if (mBoundService != null) {
			mBAL = ((TelnedexWiFiApplication)this.getApplication()).bal();
			if (mBAL == null) {
				// Persists TBALInitFailed, so a later restore of the command reports the init
				// failure.
				saveButtonCommand(Command.TBALInitFailed);
			} else {
				// The EULA comes first, with request code 0. Once it is accepted, an unactivated
				// device is sent on to registration.
				if (!mSharedSettings.getBoolean("eula_accepted", false)) {
					// Launch webview based EULA 
					Intent intent = new Intent(this, WebEULAActivity.class);
					startActivityForResult(intent, 0);		
				} else if (!isActivated()) {
					handleSignupRegistration();
				}
			}
		}
		super.onStart();

	}
	
	/**
	 * Runs one Command per instance on its own thread. Each branch maps exceptions to error codes,
	 * saves the resulting resting command and posts a result command to the main-thread handler.
	 */
	private class BALOperationThread implements Runnable {
		private final Command mCommand;
		
		BALOperationThread(Command command) {
			mCommand = command;
		}

		@Override
		public void run() {
			// Starts at Integer.MIN_VALUE, so an exception caught only by the general catch leaves
			// a nonzero code and takes the failure path.
			int errorCode = Integer.MIN_VALUE;
			MiscUtils.traceLogMessage("BalThread run entered, mCommand = " + mCommand);
			// Cleared before any call, so a failed run leaves no stale post-auth URL.
			mConnectInfo = null;
			/*****************************************
			 *        Decision tree for BAL calls    *
			 *****************************************/
			switch (mCommand) {
				case TBALCommandTelnedexConnecting:
				case TBALCommandFreeConnecting:
					// Resets the access-code flag before and after the connect, so
					// launchAccesscodePage flags only repeat prompts within this connect.
					mSettingsEditor.putBoolean("accesscode_launched", false);
					mSettingsEditor.commit();
					try {
						mConnectInfo = mBAL.getNetworkMgmt().connect(mBoundService.getNetworkEventsAutoHandler());
						errorCode = 0;
					} catch (TelnedexAppLayerExceptions.RadiusRejectException sre) {
						errorCode = sre.getErrCode();
					} catch (TelnedexAppLayerExceptions.CaptchaRequiredException crre) {
						errorCode = crre.getErrCode();
					} catch (TelnedexAppLayerExceptions.RequestInProgressException rep) {
						errorCode = rep.getErrCode();
					} catch (TelnedexAppLayerExceptions.TimedOutException top) {
						errorCode = top.getErrCode();
					} catch (TelnedexAppLayerExceptions.InvalidConfigurationException ace) {
						errorCode = ace.getErrCode();
					} catch (TelnedexAppLayerExceptions.NetworkNotFoundException nnp) {
						errorCode = nnp.getErrCode();
					} catch (TelnedexAppLayerExceptions.ScriptFatalException scpfe) {
						errorCode = scpfe.getErrCode();
					} catch (TelnedexAppLayerExceptions.AdapterAssociateException bfa) {
						errorCode = bfa.getErrCode();
					} catch (TelnedexAppLayerExceptions.AdapterNotConnectedException aide) {
						errorCode = aide.getErrCode();
					} catch (TelnedexAppLayerExceptions.ProbeCacheExternalizeFailedException pcee) {
						errorCode = pcee.getErrCode();
					} catch (TelnedexAppLayerExceptions.CheckNetworkScriptFailedException cnsfe) { 
						errorCode = cnsfe.getErrCode();
					} catch (TelnedexAppLayerExceptions.RatingsExternalizeFailedException ree) {
						errorCode = ree.getErrCode();
                    } catch (TelnedexAppLayerExceptions.PreBMSResponseException pre) {
                    	errorCode = pre.getErrCode();
                    } catch (TelnedexAppLayerExceptions.LoginFailureBMSRequestFailedException lfbmsr) {
                    	errorCode = lfbmsr.getErrCode();
                    } catch (TelnedexAppLayerExceptions.PreBMSRequestFailedException prebmsr) {
                    	errorCode = prebmsr.getErrCode();
                    } catch (TelnedexAppLayerExceptions.ProbeFailedException pfe) {
                    	errorCode = pfe.getErrCode();
                    } catch (TelnedexAppLayerExceptions.NetworkDynamicallyExcludedException nre) {
                    	errorCode = nre.getErrCode();
                    } catch (TelnedexAppLayerExceptions.OperationFailedException ofe) {
                    	errorCode = ofe.getErrCode();
					} catch (TelnedexAppLayerExceptions.UserInputRequiredException uire) {
					    // User input required is always reported as -47, which the failure screens
					    // hand to handleUserInputRequired.
					    errorCode = -47;
					} catch (InterruptedException ie) {
						// An interrupt, as sent by cancel, is reported as 0, so the connected
						// command is posted and the refresh then reads the real network state.
						errorCode = 0;
					} catch (Exception exc) {
						;
					}
					mSettingsEditor.putBoolean("accesscode_launched", false);
					mSettingsEditor.commit();
					MiscUtils.traceLogMessage("BALThread, connect returned, errorCode = " + errorCode);
					saveButtonCommand(Command.TCommandNone);
					mPostloginBrowserLaunched = false;
					if (errorCode == 0) {
						// The original command decides which connected or failed command is
						// posted.
						postMessageToHandler((mCommand == Command.TBALCommandTelnedexConnecting) ? Command.TCommandTelnedexConnected : Command.TCommandFreeConnected);
					} else {
						postMessageToHandler((mCommand == Command.TBALCommandTelnedexConnecting) ? Command.TBALCommandTelnedexFailed: Command.TBALCommandFreeFailed, errorCode);
					}
					break;
				case TBALCommandTelnedexLogging:
					try	{
						// The login branch maps the same kinds of errors as connect, plus
						// not-connected and cache-internalize failures.
						mConnectInfo = mBAL.getNetworkMgmt().login(mBoundService.getNetworkEventsAutoHandler());
						errorCode = 0;
					} catch (EngineExceptions.NetworkNotConnectedException nnce) {
						errorCode = nnce.getErrCode();
					} catch (TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException lie) {
						errorCode = lie.getErrCode();
					} catch (TelnedexAppLayerExceptions.RadiusRejectException sre) {
						errorCode = sre.getErrCode();
					} catch (TelnedexAppLayerExceptions.CaptchaRequiredException crre) {
						errorCode = crre.getErrCode();
					} catch (TelnedexAppLayerExceptions.RequestInProgressException rep) {
						errorCode = rep.getErrCode();
					} catch (TelnedexAppLayerExceptions.TimedOutException top) {
						errorCode = top.getErrCode();
					} catch (TelnedexAppLayerExceptions.InvalidConfigurationException ace) {
						errorCode = ace.getErrCode();
					} catch (TelnedexAppLayerExceptions.NetworkNotFoundException nnp) {
						errorCode = nnp.getErrCode();
					} catch (TelnedexAppLayerExceptions.ScriptFatalException scpfe) {
						errorCode = scpfe.getErrCode();
					} catch (TelnedexAppLayerExceptions.AdapterAssociateException bfa) {
						errorCode = bfa.getErrCode();
					} catch (TelnedexAppLayerExceptions.AdapterNotConnectedException aide) {
						errorCode = aide.getErrCode();
					} catch (TelnedexAppLayerExceptions.ProbeCacheExternalizeFailedException pcee) {
						errorCode = pcee.getErrCode();
					} catch (TelnedexAppLayerExceptions.LoginFailureBMSRequestFailedException lfbmsr) {
						errorCode = lfbmsr.getErrCode();
					} catch (TelnedexAppLayerExceptions.ProbeFailedException pfe) {
						errorCode = pfe.getErrCode();
                    } catch (TelnedexAppLayerExceptions.OperationFailedException ofe) {
                    	errorCode = ofe.getErrCode();
					} catch (InterruptedException ie) {
						errorCode = 0;
					} catch (Exception exc) {
						;
					}
					MiscUtils.traceLogMessage("BALThread, login call returned, errorCode = " + errorCode);
					saveButtonCommand(Command.TCommandNone);
					mPostloginBrowserLaunched = false;
					if (errorCode == 0) {
						postMessageToHandler(Command.TCommandTelnedexConnected);
					} else {
						postMessageToHandler(Command.TBALCommandTelnedexFailed, errorCode);
					}
					break;
				case TBALCommandCaptchaConnecting:
					// A captcha reply that brings another captcha sets postFailure to false, so no
					// failure screen is posted and the stored command is simply cleared.
					boolean postFailure = true;
					errorCode = 0;
					try	{
						mConnectInfo = mBAL.getNetworkMgmt().respondToCaptcha(mBoundService.getNetworkEventsAutoHandler(),
								                                              mSharedSettings.getInt(
								                                              "captcha_responsetype", 0),
										                                      mSharedSettings.getString(
										                                      "captcha_responsetext", null));
					} catch (EngineExceptions.NetworkNotConnectedException nnce) {
						errorCode = nnce.getErrCode();
					} catch (TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException lie) {
						errorCode = lie.getErrCode();
					} catch (TelnedexAppLayerExceptions.RadiusRejectException sre) {
						errorCode = sre.getErrCode();
					} catch (TelnedexAppLayerExceptions.CaptchaRequiredException crre) {
						errorCode = crre.getErrCode();
						postFailure = false;
					} catch (TelnedexAppLayerExceptions.RequestInProgressException rep) {
						errorCode = rep.getErrCode();
					} catch (TelnedexAppLayerExceptions.TimedOutException top) {
						errorCode = top.getErrCode();
					} catch (TelnedexAppLayerExceptions.InvalidConfigurationException ace) {
						errorCode = ace.getErrCode();
					} catch (TelnedexAppLayerExceptions.NetworkNotFoundException nnp) {
						errorCode = nnp.getErrCode();
					} catch (TelnedexAppLayerExceptions.ScriptFatalException scpfe) {
						errorCode = scpfe.getErrCode();
					} catch (TelnedexAppLayerExceptions.AdapterAssociateException bfa) {
						errorCode = bfa.getErrCode();
					} catch (TelnedexAppLayerExceptions.AdapterNotConnectedException aide) {
						errorCode = aide.getErrCode();
					} catch (TelnedexAppLayerExceptions.ProbeCacheExternalizeFailedException pcee) {
						errorCode = pcee.getErrCode();
					} catch (TelnedexAppLayerExceptions.LoginFailureBMSRequestFailedException lfbmsr) {
						errorCode = lfbmsr.getErrCode();
					} catch (TelnedexAppLayerExceptions.ProbeFailedException pfe) {
						errorCode = pfe.getErrCode();
                    } catch (TelnedexAppLayerExceptions.OperationFailedException ofe) {
                    	errorCode = ofe.getErrCode();
					} catch (InterruptedException ie) {
						errorCode = 0;
					} catch (Exception exc) {
						errorCode = Integer.MIN_VALUE;
					}
					MiscUtils.traceLogMessage("BALThread, respondToCaptcha returned, errorCode = " + errorCode);
					saveButtonCommand(Command.TCommandNone);
					mPostloginBrowserLaunched = false;
					if (errorCode == 0) {
						postMessageToHandler(Command.TCommandTelnedexConnected);
					} else if (postFailure) {
						postMessageToHandler(Command.TBALCommandTelnedexFailed, errorCode);
					}
					break;
				case TBALCommandCheckScriptExecuting:
					// Starts at 2 so a failed check logs an offline value. The result is only
					// logged; TCommandNone then makes the refresh read the state itself.
					int internetState = 2;
					try {
						internetState = mBAL.getNetworkMgmt().checkNetworkState();
					} catch (TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException lie) {
						;
					} catch (IOException ioexc) {
						;				
					}
					MiscUtils.traceLogMessage("BALThread, check script returned, internetState = " + internetState);
					postMessageToHandler(Command.TCommandNone);
					break;
				case TBALCommandDisconnecting:
					// The status notification is removed before the disconnect starts.
					mNotifier.removeNotification();						
					if (mBAL != null) {
						mBAL.getBaseServicesMgmt().reportUIEvent("LOGOUT_START");
						try {
							mBAL.getNetworkMgmt().disconnect(mBoundService.getNetworkEventsAutoHandler());
							errorCode = 0;
						} catch (TelnedexAppLayerExceptions.NetworkNotConnectedException nnce) {
							errorCode = nnce.getErrCode();
						} catch (TelnedexAppLayerExceptions.ScriptFatalException scpfe) {
							errorCode = scpfe.getErrCode();
						} catch (TelnedexAppLayerExceptions.InvalidConfigurationException ace) {
							errorCode = ace.getErrCode();
						} catch (TelnedexAppLayerExceptions.RequestInProgressException rep) {
							errorCode = rep.getErrCode();
						} catch (TelnedexAppLayerExceptions.NetworkNotFoundException nnp) {
							errorCode = nnp.getErrCode();
						} catch (TelnedexAppLayerExceptions.TimedOutException top) {
							errorCode = top.getErrCode();
						} catch (TelnedexAppLayerExceptions.AdapterNotConnectedException aide) {
							errorCode = aide.getErrCode();
						} catch (TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException lie) {
							errorCode = lie.getErrCode();
						} catch (InterruptedException ie) {
							// An interrupted disconnect records -30, which is only logged; the
							// screen still refreshes through TCommandNone.
							errorCode = -30;
						} catch (Exception exc) {
							;
						}
						MiscUtils.traceLogMessage("BALThread, disconnect returned, errorCode = " + errorCode);
						if (errorCode == 0) {
							// A sound plays only after a successful disconnect, with the sounds
							// preference on and the ringer in normal mode. The player releases
							// itself on completion.
							String soundsSetting = mContext.getResources().getString(R.string.pref_sounds);
							if (soundsSetting != null && mSharedSettings.getBoolean(soundsSetting, false)) {
								AudioManager am = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
								int ringerMode = (am != null ? am.getRingerMode() : 0);
								if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
									mMediaPlayer = MediaPlayer.create(TelnedexMainActivity.this, R.raw.telnedex_disconnect);
									mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
										@Override
										public void onCompletion(MediaPlayer player) {
											player.release();
										}
									});
									mMediaPlayer.start();
								}
							}
						}
					}
					saveButtonCommand(Command.TCommandNone);
					postMessageToHandler(Command.TCommandNone);
					break;
				// VPN connect reports its start event, then falls into the setup case; both run
				// the same vpnConnect with the stored credentials.
				case TBALCommandVPNConnecting:
					mBAL.getBaseServicesMgmt().reportUIEvent("CONNECT_VPN_START");
				case TBALCommandVPNSetup:
					errorCode = 0;
					try {
						Credentials creds = mCredentialsMgr.getCredentials();
						mBAL.getNetworkMgmt().vpnConnect(creds.getUsername(), creds.getPassword());
					} catch (TelnedexAppLayerExceptions.RequestInProgressException rep) {
						errorCode = rep.getErrCode();
					} catch (TelnedexAppLayerExceptions.TimedOutException tope) {
						errorCode = tope.getErrCode();
					} catch (TelnedexAppLayerExceptions.VpnNotConnectedException vnce) {
						errorCode = vnce.getErrCode();
					} catch (TelnedexAppLayerExceptions.CredentialsStorageException cse) {
						errorCode = cse.getErrCode();
					} catch (TelnedexAppLayerExceptions.VpnCertNotInstalledException cne) {
						errorCode = cne.getErrCode();	
					} catch (TelnedexAppLayerExceptions.ExternalStorageException ese) {
						errorCode = ese.getErrCode();
					} catch (InterruptedException ie) {
						errorCode = -30;
					} finally {
						MiscUtils.traceLogMessage("BALThread, vpnConnect returned, errorCode = " + errorCode);
					}
					// On success the VPN command stays stored, which the guard in
					// refreshScreenContent lets through for TCommandVPNSecured. The online refresh
					// then clears it. On failure TCommandNone is saved before posting.
					if (errorCode == 0) {
						postMessageToHandler(Command.TCommandVPNSecured);
					} else {
						saveButtonCommand(Command.TCommandNone);
						postMessageToHandler(Command.TCommandVPNNotConnected, errorCode);
					}
					break;
				case TBALCommandVPNDisconnecting:
					mBAL.getBaseServicesMgmt().reportUIEvent("DISCONNECT_VPN_START");
					errorCode = 0;
					try {
						mBAL.getNetworkMgmt().vpnDisconnect();
					} catch (TelnedexAppLayerExceptions.RequestInProgressException rep) {
						errorCode = rep.getErrCode();
					} catch (InterruptedException ie) {
						errorCode = -30;
					} finally {
						MiscUtils.traceLogMessage("BALThread, vpnDisconnect returned, errorCode = " + errorCode);
					}
					saveButtonCommand(Command.TCommandNone);
					postMessageToHandler(Command.TCommandNone);
					break;
				default:
					break;
			}
			// Clearing both references marks the worker as finished; cancel and WiFi-off test
			// mBALThread for a live thread.
			mBALRunnable = null;
			mBALThread = null;
			MiscUtils.traceLogMessage("BALThread, complete, exiting.");
		}
	}
	
	
	/**
	 * Registered without a handler, so onReceive runs on the main thread. Each action is turned
	 * into a page launch or a Command post.
	 */
	public class EventsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The auto-connect error code defaults to 0; it is passed as the error code only for
			// the connect-failure actions.
			int extraInt = intent.getIntExtra("autoconnect_error", 0);
			Log.d("TelnedexMainActivity", "onReceive() - Got action = " + action);
			MiscUtils.traceLogMessage("TelnedexMainActivity, onReceive() - Got action = " + action);
			MiscUtils.traceLogMessage("TelnedexMainActivity, onReceive() - extra Int = " + extraInt);
			if (action.equals("com.telnedex.boingowifi.LOGIN_FAILURE_BMS")) {
				// The load-tag response travels as a parcelable inside a bundle extra; with no
				// bundle, nothing is opened.
				Bundle dataBundle = intent.getExtras().getBundle("login_failure_bms");
				if (dataBundle != null) {
					BMSResponseLoadTagEx response = dataBundle.getParcelable("login_failure_bms");
					launchBMSLoadTagPage(response);
				}
			} else if (action.equals("com.telnedex.boingowifi.PRE_BMS")) {
				// Marks the following load-tag page as pre-BMS, so a cancel result reports
				// "PREBMS_CANCEL".
				mPreBMSStarted = true;
				Bundle dataBundle = intent.getExtras().getBundle("pre_bms");
				if (dataBundle != null) {
					BMSResponseLoadTagEx response = dataBundle.getParcelable("pre_bms");
					launchBMSLoadTagPage(response);
				}
			} else if (action.equals("com.telnedex.boingowifi.CAPTCHA_REQUIRED")) {
				Bundle dataBundle = intent.getExtras().getBundle("captcha_data");
				if (dataBundle != null) {
					// The string array is passed as is; launchCaptchaPage reads its first two
					// entries.
					String[] captchaData = dataBundle.getStringArray("captcha_data");
					launchCaptchaPage(captchaData);
				}
			} else if (action.equals("com.telnedex.boingowifi.ASK_COMMAND")) {
				int accessCode = intent.getIntExtra("accesscode_number", 0);
				launchAccesscodePage(accessCode);
			} else if (action.equals("com.telnedex.boingowifi.BALINIT_FAILED")) {
				/*****************************************
				 *   Got the Service, but BAL wasn't     *
				 *   instantiated, update UI             *
				 *****************************************/
				postMessageToHandler(Command.TBALInitFailed);
			} else if (action.equals("com.telnedex.boingowifi.SERVICE_STARTED")) {
				// Both null means the activity started before the service, so the onStart checks
				// (EULA, activation) run here. Otherwise the stored command is restored and
				// redrawn.
				if (mBoundService == null && mBAL == null)	{
					/*****************************************
					 * This is the case that started since   *
					 * the service didn't exist, so make sure*
					 * to check for eula and signup first.   *
					 *****************************************/
					Log.d("TelnedexMainActivity", "onReceive() - Service and BAL are null.");
					mBoundService = ((TelnedexWiFiApplication)getApplication()).service();
					mBAL = ((TelnedexWiFiApplication)getApplication()).bal();
					if (!mSharedSettings.getBoolean("eula_accepted", false)) {
						// Launch webview based EULA 
						Intent alternateIntent = new Intent(TelnedexMainActivity.this, WebEULAActivity.class);
						startActivityForResult(alternateIntent, 0);		
					} else if (!isActivated()) {
						handleSignupRegistration();
					} else {
						postMessageToHandler(Command.TCommandNone);
					}
				} else {
					Log.d("TelnedexMainActivity", "onReceive() - Restoring button command.");
					mButtonCommand = restoreButtonCommand();
					postMessageToHandler(mButtonCommand);
				}
			} else if (action.equals("com.telnedex.boingowifi.AUTO_CONNECT_STARTED")) {
				/*****************************************
			     *   Record that auto connect has        *
				 *   started and show the connecting     *
				 *   state.                              *
				 *****************************************/
				mAutoConnectStarted = true;
				// Clearing the flag lets the post-auth page open when this auto connect succeeds.
				mPostloginBrowserLaunched = false;
				// Networks 1 and 2 show the telnedex connecting screen; any other value shows the
				// free one.
				int network = mBAL.getNetworkMgmt().getAvailableNetwork();
				if (network == 1 ||
				    network == 2) {
					saveButtonCommand(Command.TBALCommandTelnedexConnecting);
					postMessageToHandler(Command.TBALCommandTelnedexConnecting);
				} else {
					saveButtonCommand(Command.TBALCommandFreeConnecting);
					postMessageToHandler(Command.TBALCommandFreeConnecting);
				}
			} else if (action.equals("com.telnedex.boingowifi.CONNECT_PROGRESS")) {
				/*****************************************
				 *   Fetch the current network being     *
				 *   probed and update title            *
				 *   appropriately.                      *
				 *****************************************/
				mNetworkIndex = intent.getExtras().getInt("connect_network_index");
				// Progress values are saved with the command before posting, so the progress text
				// can be rebuilt after a restore.
				mNetworkCount = intent.getExtras().getInt("connect_network_count");
				saveButtonCommand(Command.TCommandConnectProgress);
				postMessageToHandler(Command.TCommandConnectProgress);
			} else if (action.equals("com.telnedex.boingowifi.ONSCREEN_STARTUPDATE")) {
				/*****************************************
				 *   Make sure that we are not in the    *
				 *   middle of a command.                *
				 *****************************************/
				if (!(mButtonCommand.ordinal() >= Command.TBALCommandTelnedexConnecting.ordinal() && 
					 mButtonCommand.ordinal() <= Command.TBALCommandCancelling.ordinal())) {
					// Reached only when the current command's ordinal is outside 6..13, that is
					// outside TBALCommandTelnedexConnecting through TBALCommandCancelling. A running
					// connect, disconnect or cancel is therefore never replaced by the screen-on
					// scanning state. The test relies on the enum's declaration order.
					saveButtonCommand(Command.TCommandScreenOnStartUpdate);
					postMessageToHandler(Command.TCommandScreenOnStartUpdate);
				}
			} else if (action.equals("com.telnedex.boingowifi.AUTOCONNECT_FAILED") ||
				action.equals("com.telnedex.boingowifi.CONNECT_FAILED")) {
				/*****************************************
			     *   Connect failure reported by the     *
				 *   service                             * 
				 *****************************************/
				postMessageToHandler(Command.TBALCommandTelnedexFailed, extraInt);
			} else {
				// Other registered actions, such as the availability and WiFi-state broadcasts,
				// post TCommandNone, which triggers a full state refresh.
				postMessageToHandler(Command.TCommandNone);
			}
		}
	}

	/**
	 * Runs on the Timer's own thread; it only clears the flag and posts to the handler, so the UI
	 * work happens on the main thread.
	 */
	private class ScreenOnProgressTimer extends TimerTask
	{
		public void run() {
			mScreenWakeTimerStarted = false;
			MiscUtils.traceLogMessage("ScreenOnProgressTimer timed out, refreshing screen content");
			postMessageToHandler(Command.TCommandNone);
		}
	}

	/**
	 * Checks mButtonCommand on the timer thread. If no command is in progress, the check script is
	 * started through the handler so startBALThread runs on the main thread.
	 */
	private class GatewaycheckTimer extends TimerTask {
		
		public void run() {
			/*****************************************
			 *   Gateway re-check timeout, start a   *
			 *   gateway check if no command is in   *
			 *   progress.                           *
			 *****************************************/
			MiscUtils.traceLogMessage("GatewaycheckTimer timed out, refreshing screen content");
			if (mButtonCommand == Command.TCommandNone) {
				MiscUtils.traceLogMessage("No command in progress, start gateway check");
				mUIMainThreadHandler.post(new Runnable() {
					public void run() {
						startBALThread(Command.TBALCommandCheckScriptExecuting);
					}
				});
			}
		}
			
	}
	
}
