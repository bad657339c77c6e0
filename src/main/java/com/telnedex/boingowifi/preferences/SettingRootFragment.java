/*
 * Builds and runs the app's settings screen from a preference XML resource, where each category of
 * switches and links is set up by its own handler object. In onCreateView the handlers for the
 * categories are created in a fixed order and initialised, and each handler either fills in and
 * caches its preferences or removes its category from the root screen. Taps reach
 * onPreferenceTreeClick, which finds a click handler by preference key and passes it the network
 * settings. The click handlers write the stored UI preferences, the network settings or both, and
 * some open dialogs or start update and reset tasks. Those tasks report back over the event bus,
 * which drives a shared progress dialog and a final result dialog.
 */
package com.telnedex.boingowifi.preferences;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.bal.base.external.Credentials;
import com.telnedex.bal.base.external.DeviceSupportInfo;
import com.telnedex.bal.base.external.SDKSupportInfo;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;
import com.telnedex.bal.wifi.external.NetworkSettings;
import com.telnedex.boingowifi.BaseFragmentActivity;
import com.telnedex.boingowifi.TelnedexWiFiApplication;
import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.SettingsMgr;
import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.tasks.ConfigResetTask;
import com.telnedex.boingowifi.tasks.ConfigUpdateTask;
import com.telnedex.boingowifi.tasks.TaskIdentifier;
import com.telnedex.boingowifi.tasks.TaskPostExecuteEvent;
import com.telnedex.boingowifi.tasks.TaskPreExecuteEvent;
import com.telnedex.boingowifi.tasks.TaskProgressUpdateEvent;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.UILogging;

import dagger.android.support.AndroidSupportInjection;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingRootFragment extends AppPreferenceFragment
{
	static final String FRAGMENT_TAG = "setting_fragment";
	private Activity mActivity;
	private Context mContext;
	@Inject EventMgmt mEventManager;
	@Inject EventBus mBus;	
	@Inject AppUIPreferences mUIPreferences;
	@Inject AppInitPreferences mInitPreferences;
    @Inject UILogging mLogger;
	@Inject Misc mMisc;
	@Inject CredentialsMgr mCredentialsMgr;

	// Client Version Preference tap count will bring this to 7 at most.  When it
	// hits 7 we'll stop incrementing this and toggle dev mode. 
	// Go back to zero at that point. 
	private int mClientVerPreferenceTapCount;  
	/**
	 * Maps a preference key string to the handler that onPreferenceTreeClick runs for it. It is
	 * filled in onCreateView and emptied in onDestroyView, so taps only dispatch while a view
	 * exists.
	 */
	private final Map<String, SettingClickHandler> CLICK_HANDLERS = new HashMap<String, SettingClickHandler>();
	/**
	 * Order matters here: toggleDevMode takes the last entry as the developer-mode handler, and
	 * the crash-reporting cancel button takes the entry two from the end as the privacy handler.
	 */
	private final List<CategoryInitHandler> INIT_HANDLERS = new ArrayList<CategoryInitHandler>();
	/**
	 * Set in onCreateView from the factory. Besides network settings, it supplies the SDK and
	 * device info used in summaries and the support e-mail.
	 */
	private TelnedexAppLayer mBAL;
	private SDKSupportInfo mSDKSupportInfo;
	private DeviceSupportInfo mDeviceSupportInfo;
	private static final int PROGRESS_MIN_PERCENT = 1;
	/**
	 * Shared by the three task event handlers. Pre-execute creates it, and progress and
	 * post-execute use whichever dialog was created last.
	 */
	private ProgressDialog mProgressDialog = null;
	private SwitchPreferenceCompat mAutologinPreference;
	/**
	 * These are not looked up here: the client-info and developer-mode handlers set them in their
	 * onPreInit, and later steps use them.
	 */
	private Preference mClientVerPreference, mHotspotsDirPreference, mToggleLoggingPreference;
	private SwitchPreferenceCompat mDevModePreference;
	private static final String TAG = "PREF";


	@Override
	public void onAttach(Context context)
	{
		// Injection runs before super.onAttach so the injected fields are already set by the time
		// any later lifecycle method uses them.
		AndroidSupportInjection.inject(this);
		super.onAttach(context);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Both are cached for the handlers and dialogs, which run while the fragment is attached.
		// The require calls throw if it is not.
		this.mContext = requireContext();
		
		this.mActivity = requireActivity();

		// If the factory returns null, the support-info fields stay null.
		mBAL = TelnedexAppLayerFactory.instance(); 
		if (mBAL != null)
		{
			mDeviceSupportInfo = mBAL.getBaseServicesMgmt().getDeviceSupportInfo();
			mSDKSupportInfo = mBAL.getBaseServicesMgmt().getSDKSupportInfo();
		}
		
		// The list is cleared first so that a recreated view does not keep handlers that refer to
		// an earlier preference tree.
		INIT_HANDLERS.clear();
		INIT_HANDLERS.add(new BasicCategoryInitHandler());
		INIT_HANDLERS.add(new AutoConnectCategoryInitHandler());
		INIT_HANDLERS.add(new CustomerCareCategoryInitHandler());
		INIT_HANDLERS.add(new ClientInfoCategoryInitHandler());
		INIT_HANDLERS.add(new AdvancedCategoryInitHandler());
		INIT_HANDLERS.add(new PrivacyCategoryInitHandler()); // Crash reporting so far.
		INIT_HANDLERS.add(new DeveloperModeCategoryInitHandler());

		// Handler constructors call findPreference, so the preference XML must already be loaded.
		// onCreatePreferences, called from the base fragment's onCreate, has done that by this
		// point.
		initCategories();
		
		// Subscribes the task event methods below. The matching unregister happens in
		// onDestroyView.
		mBus.register(this);
		
		// The keys are resource strings, so they match the keys in the preference XML only if both
		// use the same resources.
		CLICK_HANDLERS.clear();
		CLICK_HANDLERS.put(getString(R.string.pref_enablehotspotnotification_key), new HotspotNotificationSCH());
		CLICK_HANDLERS.put(getString(R.string.pref_sounds_key), new EnableSoundsSCH());
		CLICK_HANDLERS.put(getString(R.string.pref_cellulardata_toggle_key), new CellularDataSCH());
		CLICK_HANDLERS.put(getString(R.string.pref_enableautoconnect_key), new EnableAutoConnectSCH());		
		CLICK_HANDLERS.put(getString(R.string.pref_autoconnect_details_key), new EnableAutoConnectHelpSCH());
		CLICK_HANDLERS.put(getString(R.string.pref_emailsupport_key), new EmailUsSCH());
		CLICK_HANDLERS.put(getString(R.string.pref_configupdate_key), new UpdateHotspotsSCH());
		CLICK_HANDLERS.put(getString(R.string.pref_configreset_key), new ResetHotspotsSCH());
		CLICK_HANDLERS.put(getString(R.string.pref_enable_crash_reporting_key), new EnableCrashReportingSCH());
		CLICK_HANDLERS.put(getString(R.string.pref_enable_dev_mode_key), new EnableDevModeSCH());
		CLICK_HANDLERS.put(getString(R.string.pref_clear_settings_key), new ClearSettingsSCH());
		CLICK_HANDLERS.put(getString(R.string.pref_clear_logs_key), new ClearLogsSCH());
		CLICK_HANDLERS.put(getString(R.string.pref_toggle_logging_key), new ToggleLoggingSCH());
		CLICK_HANDLERS.put(getString(R.string.pref_email_logs_key), new EmailLogsSCH());
	
		return super.onCreateView(inflater, container, savedInstanceState);

	}
	
	@Override
	public void onDestroyView()
	{

		super.onDestroyView();
		// Both lists are emptied so that handlers and click targets tied to the destroyed view are
		// not reused. onCreateView rebuilds them.
		INIT_HANDLERS.clear();
		CLICK_HANDLERS.clear();
		mBus.unregister(this);

	}
	
	/**
	 * Every category and preference key that the handlers look up must exist in this XML, or their
	 * findPreference calls return null.
	 */
	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) 
	{
		
		//Load the settings
		setPreferencesFromResource(R.xml.app_preferences, rootKey);
	}
	
	/**
	 * A click takes this path: a key-less preference goes to the base class, the hotspot switch
	 * also notifies listeners, nested screens go to the base class for navigation, and a mapped
	 * key runs its handler and consumes the click.
	 */
	@Override
	public boolean onPreferenceTreeClick(Preference preference)
	{
		Activity activity = requireActivity();

		String key = preference.getKey();

		if (key == null) return super.onPreferenceTreeClick(preference);

		// Let listeners know the hotspot notification setting changed.

		if (key.equals(mActivity.getString(R.string.pref_enablehotspotnotification_key)))
		{
			// The switch state read here is the one the click left, so enabled is the value the
			// user just chose.
			boolean enabled = ((SwitchPreferenceCompat)preference).isChecked();

			mBus.post(new BaseFragmentActivity.HotspotNotificationSettingChanged(enabled));
			// Mute is the inverse of the notification switch, so turning notifications off mutes
			// the app.
			mEventManager.onAppMuteStateChange(!enabled);

		}

		// Nested screens are handed back before the lookup so the base class can navigate into
		// them.
		if (preference instanceof PreferenceScreen)
		{
			return super.onPreferenceTreeClick(preference);
		}

		SettingClickHandler sch = CLICK_HANDLERS.get(key);

		// A key with no handler, such as the client version row, falls through to the default
		// behaviour.
		if (sch == null) return super.onPreferenceTreeClick(preference);

		// The network settings come from the application's app layer instance, not the cached mBAL
		// field.
		sch.onClick(((TelnedexWiFiApplication)activity.getApplication()).getBAL().getNetworkMgmt().getSettings());

		return true;
	}

	/**
	 * Lets the hosting activity push a changed notification setting into the switch. It does
	 * nothing if either the root screen or the switch cannot be found.
	 */
	public void updateHotspotNotification(boolean isEnabled)
	{
		PreferenceScreen prefs = (PreferenceScreen)this.findPreference(mActivity.getString(R.string.pref_root_screen_key));
		if (prefs == null) return;

		Preference pref = prefs.findPreference(mActivity.getString(R.string.pref_enablehotspotnotification_key));
		if (pref != null)
		{
			((SwitchPreferenceCompat)pref).setChecked(isEnabled);
		}
	}

	/** Task Event handlers *********************************************************************/

	@Subscribe
	public void onTaskPreExecute(TaskPreExecuteEvent evt)
	{
		// Only the hotspot configuration reset and update tasks drive this dialog; events from
		// other tasks are ignored.
		if ((evt.mTaskId == TaskIdentifier.CONFIG_RESET_TASK) || (evt.mTaskId == TaskIdentifier.CONFIG_UPDATE_TASK))
		{
			mProgressDialog = new ProgressDialog(mActivity);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

			String title = (evt.mTaskId == TaskIdentifier.CONFIG_RESET_TASK) ?
					getResources().getString(R.string.pref_dialog_reset_title) :
						getResources().getString(R.string.pref_dialog_update_progress_title);

					mProgressDialog.setMessage(title);
					mProgressDialog.setCancelable(false);
					// The progress starts at the minimum constant rather than zero, and the dialog
					// cannot be cancelled, so it stays up until post-execute dismisses it.
					mProgressDialog.setProgress(PROGRESS_MIN_PERCENT);
					mProgressDialog.show();
		}
	}

	@Subscribe
	public void onTaskProgressUpdate(TaskProgressUpdateEvent evt)
	{
		// The progress payload is cast to Integer, so these two tasks must publish integer
		// progress values.
		if ((evt.mTaskId == TaskIdentifier.CONFIG_RESET_TASK) || (evt.mTaskId == TaskIdentifier.CONFIG_UPDATE_TASK))
		{
			// Update the progress bar
			mProgressDialog.setProgress((Integer)evt.mProgress);
		}
	}

	@Subscribe
	public void onTaskPostExecute(TaskPostExecuteEvent evt)
	{
		// The dialog is dismissed first. The result is then mapped to a message for the dialog
		// that follows.
		if ((evt.mTaskId == TaskIdentifier.CONFIG_RESET_TASK) || (evt.mTaskId == TaskIdentifier.CONFIG_UPDATE_TASK))
		{
			final Activity activity = requireActivity();

			// Dismiss the progress dialog
			mProgressDialog.dismiss();

			// Determine if task was successful.  If not, then determine the cause of failure
			int successID, failureID, titleID;

			if (evt.mTaskId == TaskIdentifier.CONFIG_RESET_TASK)
			{
				successID = R.string.pref_dialog_reset_success;
				failureID = R.string.pref_dialog_reset_fail;
				titleID = R.string.pref_dialog_reset_title;
			}
			else
			{
				successID = R.string.pref_dialog_update_success;
				failureID = R.string.pref_dialog_update_fail;
				titleID = R.string.pref_dialog_update_title;
			}

			String finalMsg;
			// The result maps to a message as follows: null means success, a request-in-progress
			// exception shows its own message, a Boolean picks success or the no-update text, and
			// any other object shows the failure text. For example, the update task finishing with
			// Boolean.FALSE shows the no-update string.
			if (evt.mResult == null)
			{
				finalMsg = getResources().getString(successID);
			}
			else
			{	
				if (evt.mResult instanceof TelnedexAppLayerExceptions.RequestInProgressException)
				{
					TelnedexAppLayerExceptions.RequestInProgressException rqException = (TelnedexAppLayerExceptions.RequestInProgressException)evt.mResult;
					finalMsg = rqException.getMessage();
				}
				else if (evt.mResult instanceof Boolean)
				{
					Boolean updateResult = (Boolean)evt.mResult;
					if (updateResult == true)
					{
						finalMsg = getResources().getString(successID);
					}
					else
					{
						// This branch does not check the task type, so a reset task that returns
						// false also gets the no-update text.
						finalMsg = getResources().getString(R.string.pref_dialog_update_success_no_update);
					}
				}
				else 
				{
					finalMsg = getResources().getString(failureID);
				}			
			}

			final String resultMessage;
			final int dialogTitleRes;
			resultMessage = finalMsg;
			dialogTitleRes = titleID;

			// The dialog and summary change are posted to the UI thread because the bus may
			// deliver this event on another thread.
			activity.runOnUiThread(() -> {
					final String okBtnText = getResources().getString(R.string.button_default_ok);
					final String dialogMessage = getResources().getString(dialogTitleRes);
					mMisc.showConfirmationMessage(activity, okBtnText, dialogMessage, resultMessage);
					if (mHotspotsDirPreference != null) {
						// The config version shown under the hotspot directory row is refreshed,
						// because an update or reset may have changed it.
						mHotspotsDirPreference.setSummary(mBAL.getBaseServicesMgmt().getSDKSupportInfo().getConfigServerVersion());
					}
			});
		}
	}

	/**
	 * The categories are handled in list order. A supported category gets onPreInit and then
	 * onPostInit, and an unsupported one is removed from the root screen if the screen was found.
	 */
	private void initCategories()
	{
		PreferenceScreen prefs = (PreferenceScreen)findPreference(getResources().getString(R.string.pref_root_screen_key));

		for (CategoryInitHandler handler : INIT_HANDLERS)
		{
			if (handler.isSupported())
			{
				handler.onPreInit();
				handler.onPostInit();
			}
			else
				if (prefs != null) prefs.removePreference(handler.getCategory());
		}
	}

	/**
	 * Flips the stored developer-mode flag, then shows or hides the developer category to match.
	 * Its handler keeps the category object, so a removed category can be added back later.
	 */
	private void toggleDevMode()
	{
		boolean isDevModeOn = mUIPreferences.getDeveloperModeEnabled();
		mUIPreferences.setDeveloperModeEnabled(!isDevModeOn);

		PreferenceScreen prefs = (PreferenceScreen)this.findPreference(getResources().getString(R.string.pref_root_screen_key));
		if (prefs != null)
		{
			// This relies on the developer-mode handler being added last in onCreateView.
			CategoryInitHandler ch = INIT_HANDLERS.get(INIT_HANDLERS.size()-1);

			// isDevModeOn is the value from before the flip. If it was on, the category is
			// removed. If it was off, the category is added and initialised again so that its
			// cached preferences and summaries are current.
			if (isDevModeOn)
			{
				prefs.removePreference(ch.getCategory());
			}
			else
			{
				prefs.addPreference(ch.getCategory());
				ch.onPreInit();
				ch.onPostInit();
			}
		}
	}

	private void toggleLogging()
	{
		// The boolean returned by the toggle is taken as the new logging state and picks the
		// summary. These two texts must match the ones set in the developer-mode handler's
		// onPostInit.
		boolean isLoggingOn = mMisc.toggleLogging(mContext);

		if (isLoggingOn)
		{
			mToggleLoggingPreference.setSummary("Save log files, turn logging off, empty current logs");
		}
		else
		{
			mToggleLoggingPreference.setSummary("Turn logging on");
		}
	}

	/**
	 * A warning dialog appears only when the cellular choice is supported, the device is not on
	 * Wi-Fi, and the user has not allowed cellular data. For example, on mobile data with cellular
	 * not allowed, the update waits for the positive button. On Wi-Fi it starts at once.
	 */
	private void onUpdateRequested() 
	{
		// Determine if we should alert user to the fact that they are about to transfer some data 
		// over their cellular wireless.
		if (SettingsMgr.supportsCellularDataChoice() && (!mBAL.getNetworkMgmt().getIsConnectedViaWiFi()) && (!mUIPreferences.getAllowCellularData()))
		{
			String title = mContext.getResources().getString(R.string.pref_dialog_cellulardata_warning_title);
			String message = mContext.getResources().getString(R.string.pref_dialog_cellulardata_warning_message);		
			String positiveBtnText = mContext.getResources().getString(R.string.pref_dialog_cellulardata_warning_okButton);
			String negativeBtnText = mContext.getResources().getString(R.string.pref_dialog_cellulardata_warning_cancelButton);

			AlertDialog ad = new AlertDialog.Builder(mActivity)
					.setMessage(message)
					.setTitle(title)
					.setCancelable(false)
					.setPositiveButton(positiveBtnText, (dialog, id) -> {

						// Dismiss the dialog and request an update of hotspot configuration info and license profile
						dialog.dismiss();
						// The task reports progress and its result through the bus events handled
						// above.
						ConfigUpdateTask.execute(mContext);

					}).setNegativeButton(negativeBtnText, (dialog, id) -> {

						// Dismiss the dialog and don't allow the user to continue
						dialog.dismiss();

					}).create();

			ad.show();
		}
		else
		{	
			// No need to alert user.  Ask BAL to update hotspot configuration info and the license profile
			ConfigUpdateTask.execute(mContext);
		}
	}

	/**
	 * The reset runs only after the user confirms. Because the dialog cannot be cancelled, only
	 * its two buttons close it.
	 */
	private void onResetRequested()
	{
		String message = mContext.getResources().getString(R.string.pref_dialog_reset_confirm);
		String title = mContext.getResources().getString(R.string.pref_dialog_reset_title);
		String positiveBtnText = mContext.getResources().getString(R.string.pref_dialog_reset_ok);
		String negativeBtnText = mContext.getResources().getString(R.string.pref_dialog_reset_cancel);

		AlertDialog ad = new AlertDialog.Builder(mActivity)
				.setMessage(message)
				.setTitle(title)
				.setCancelable(false)
				.setPositiveButton(positiveBtnText, (dialog, id) -> {

					// Dismiss the dialog and execute the reset task
					dialog.dismiss();
					ConfigResetTask.execute(mContext);

				}).setNegativeButton(negativeBtnText, (dialog, id) -> {

					// Dismiss the dialog and don't allow the user to continue
					dialog.dismiss();

				}).create();

		ad.show();
	}

	/**
	 * This confirmation reuses the reset dialog's button texts. Its title and message are fixed
	 * English text.
	 */
	private void onClearSettingsRequested()
	{
		String positiveBtnText = mContext.getResources().getString(R.string.pref_dialog_reset_ok);
		String negativeBtnText = mContext.getResources().getString(R.string.pref_dialog_reset_cancel);

		AlertDialog ad = new AlertDialog.Builder(mActivity)
				.setMessage("This action removes your credentials and restores all settings to their default values.")
				.setTitle("Clear Settings")
				.setCancelable(false)
				.setPositiveButton(positiveBtnText, (dialog, id) -> {
					dialog.dismiss();
					ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
					if (am != null)
					{
						// The app's user data is cleared through the system activity service
						// first, and then the init preferences are asked to write their defaults.
						// Nothing happens if the service is unavailable.
						am.clearApplicationUserData();
						mInitPreferences.setDefaultValues();
					}
				}).setNegativeButton(negativeBtnText, (dialog, id) -> {

					// Dismiss the dialog and don't allow the user to continue
					dialog.dismiss();

				}).create();

		ad.show();
	}


	/**
	 * Sets up the basic category, which is always shown, by syncing the notification, sounds and
	 * cellular switches with the stored preferences.
	 */
	private final class BasicCategoryInitHandler implements CategoryInitHandler
	{
		private final PreferenceCategory mPreferenceCategory;
		public BasicCategoryInitHandler()
		{
			// Like the other handlers, it finds its category once at construction and keeps it,
			// even if the category is later removed from the screen.
			mPreferenceCategory = (PreferenceCategory) findPreference(getResources().getString(R.string.pref_basic_category_key));
		}

		public boolean isSupported() { return true; }
		
		public PreferenceCategory getCategory()
		{

			return mPreferenceCategory;
		}

		public void onPreInit()
		{
			try
			{
				String cellularDataKey = mContext.getResources().getString(R.string.pref_cellulardata_toggle_key);
				String hotspotNotifyKey = mContext.getResources().getString(R.string.pref_enablehotspotnotification_key);

				final PreferenceCategory prefs = mPreferenceCategory;
				if (prefs == null) return;

				SwitchPreferenceCompat hotspotNotifyPref = (SwitchPreferenceCompat) prefs.findPreference(hotspotNotifyKey);
				// The switch shows the opposite of the stored flag, so a stored false shows as a
				// switch that is on.
				if (hotspotNotifyPref != null) hotspotNotifyPref.setChecked(!mUIPreferences.getHotspotNotify());  //NB Inverted logic here

				SwitchPreferenceCompat soundsPref = (SwitchPreferenceCompat) prefs.findPreference(mContext.getResources().getString(R.string.pref_sounds_key));
				if (soundsPref != null) soundsPref.setChecked(mUIPreferences.getSoundsEnabled());

				SwitchPreferenceCompat cellularDataPref = (SwitchPreferenceCompat) prefs.findPreference(cellularDataKey);
				// A missing cellular switch is skipped. A present one is either synced or removed,
				// which keeps it from showing on devices that lack cellular data or the choice.
				if (cellularDataPref != null)
				{
					// Only offer the cellular data choice on devices with cellular data that support the choice
					if ((mMisc.hasCellularData(mContext) && SettingsMgr.supportsCellularDataChoice()))
					{
						cellularDataPref.setChecked(mUIPreferences.getAllowCellularData());
					}
					else
					{
						prefs.removePreference(cellularDataPref);
					}
				}
			}
			catch (Resources.NotFoundException e)
			{
              // Only resource lookup failures are caught. They are logged, and the rest of this
              // category's setup is skipped.
              mLogger.logE(TAG, "BasicCategoryInitHandler.onPreInit() - Celldata toggle key exception, no such key", e);
			}
		}

		public void onPostInit() {}
	}

	/**
	 * This category is shown only when the network settings report that auto-connect is supported.
	 */
	private final class AutoConnectCategoryInitHandler implements CategoryInitHandler
	{

		private final PreferenceCategory mPreferenceCategory;
		public AutoConnectCategoryInitHandler()
		{
			mPreferenceCategory = (PreferenceCategory) findPreference(getResources().getString(R.string.pref_autoconnect_category_key));
		}

		public boolean isSupported() { return mBAL.getNetworkMgmt().getSettings().getAutoConnectTelnedexSupported(); }

		public PreferenceCategory getCategory() {

			return mPreferenceCategory;
		}

		public void onPreInit()
		{
			final PreferenceCategory prefs = mPreferenceCategory;
			if (prefs == null) return;

			// Pull out the preferences
			String key = mContext.getResources().getString(R.string.pref_enableautoconnect_key);
			// The auto-connect switch is cached in the fragment field that onPostInit then uses.
			mAutologinPreference = (SwitchPreferenceCompat) prefs.findPreference(key);
		}

		public void onPostInit()
		{
			NetworkSettings nSettings = mBAL.getNetworkMgmt().getSettings();

			if (nSettings.getAutoConnectTelnedexSupported())
			{
				// The XML dependency is cleared, so the switch stays enabled regardless of any
				// other preference's state.
				mAutologinPreference.setDependency(null);

				boolean autoconnectEnabled = mUIPreferences.getAutoConnectEnabled();

				mAutologinPreference.setChecked(autoconnectEnabled);

				// The stored choice is pushed into the network settings so that both agree each
				// time the screen is built.
				nSettings.setAutoConnectTelnedexEnabled(autoconnectEnabled);
			}
		}
	}

	private final class CustomerCareCategoryInitHandler implements CategoryInitHandler
	{
		private final PreferenceCategory mPreferenceCategory;

		public CustomerCareCategoryInitHandler()
		{
			mPreferenceCategory = (PreferenceCategory) findPreference(getResources().getString(R.string.pref_customercare_category_key));
		}

		/**
		 * This category is hidden only when the SDK brand matches one fixed value, ignoring case.
		 */
		public boolean isSupported() {

			return (!mSDKSupportInfo.getBrand().equalsIgnoreCase("vwint"));
		
		}

		public PreferenceCategory getCategory() 
		{
			return mPreferenceCategory;
		}

		public void onPreInit()
		{
			final PreferenceCategory prefs = mPreferenceCategory;
			if (prefs == null) return;

			String key = mContext.getResources().getString(R.string.pref_emailsupport_key);
			Preference pref = prefs.findPreference(key);

			// The row's summary shows the support e-mail resource, the same address that
			// EmailUsSCH sends to.
			if (pref != null) pref.setSummary(R.string.pref_emailsupport_email);
		}

		public void onPostInit() {}       
	}

	private final class ClientInfoCategoryInitHandler implements CategoryInitHandler
	{
		private final PreferenceCategory mPreferenceCategory;

		public ClientInfoCategoryInitHandler()
		{
			mPreferenceCategory = (PreferenceCategory) findPreference(getResources().getString(R.string.pref_clientinfo_category_key));
		}

		public boolean isSupported() { return true; }
		public PreferenceCategory getCategory() { return mPreferenceCategory; }

		/**
		 * Caches the version and config rows, and resets the tap counter so each new screen starts
		 * counting at zero.
		 */
		public void onPreInit()
		{
			final PreferenceCategory prefs = mPreferenceCategory;
			if (prefs == null) return;

			String clientVerKey = mContext.getResources().getString(R.string.pref_clientver_key);            
			mClientVerPreference = prefs.findPreference(clientVerKey);
			mClientVerPreferenceTapCount = 0;  

			String hotspotDirKey = mContext.getResources().getString(R.string.pref_configver_key);
			mHotspotsDirPreference = prefs.findPreference(hotspotDirKey);
		}

		public void onPostInit()
		{
			// The version summary is the app version, two spaces, and the SCC in brackets, for
			// example "3.1  (SCC: 12)" for version 3.1 and SCC 12.
			String appVer = mMisc.applicationVersion(mContext) + "  (SCC: " + mSDKSupportInfo.getSCC() + ")";
			mClientVerPreference.setSummary(appVer);
			mHotspotsDirPreference.setSummary(mSDKSupportInfo.getConfigServerVersion());

			// On the seventh tap, developer mode is toggled and the count returns to zero, so
			// every seven further taps toggle it again.
			mClientVerPreference.setOnPreferenceClickListener((Preference p) -> { 

				mClientVerPreferenceTapCount++;
				if (mClientVerPreferenceTapCount == 7)
				{
					toggleDevMode();
					mClientVerPreferenceTapCount = 0;
				}

				// Returning false leaves the click unconsumed, so it also goes on to
				// onPreferenceTreeClick.
				return false;
			});
		}       
	}


	/**
	 * Always shown. It needs no setup because the handler map covers its rows.
	 */
	private final class AdvancedCategoryInitHandler implements CategoryInitHandler
	{
		private final PreferenceCategory mPreferenceCategory;

		public AdvancedCategoryInitHandler()
		{
			mPreferenceCategory = (PreferenceCategory)findPreference(getResources().getString(R.string.pref_advsettings_category_key));
		}

		public boolean isSupported() { return true; }

		public PreferenceCategory getCategory() { return mPreferenceCategory; }

		public void onPreInit()
		{
		}

		public void onPostInit()
		{
		}       
	}

	/**
	 * Always shown, and its crash-reporting switch is synced with the stored opt-in flag.
	 */
	private final class PrivacyCategoryInitHandler implements CategoryInitHandler
	{
		private final PreferenceCategory mPreferenceCategory;

		public PrivacyCategoryInitHandler()
		{
			mPreferenceCategory = (PreferenceCategory)findPreference(getResources().getString(R.string.pref_privacy_settings_category_key));
		}

		public boolean isSupported() { return true; }

		public PreferenceCategory getCategory() { return mPreferenceCategory; }

		public void onPreInit()
		{
			final PreferenceCategory prefs = mPreferenceCategory;
			if (prefs == null) return;

			String enableCRKey = getString(R.string.pref_enable_crash_reporting_key);

			SwitchPreferenceCompat crashReportingPref = (SwitchPreferenceCompat) prefs.findPreference(enableCRKey);

			if (crashReportingPref != null)
				crashReportingPref.setChecked(mUIPreferences.getCrashReportingEnabled());
		}

		public void onPostInit()
		{
		}       
	}


	/**
	 * Shown only while developer mode is stored as on. toggleDevMode adds or removes the category
	 * later.
	 */
	private final class DeveloperModeCategoryInitHandler implements CategoryInitHandler
	{
		private final PreferenceCategory mPreferenceCategory;

		public DeveloperModeCategoryInitHandler()
		{
			mPreferenceCategory = (PreferenceCategory)findPreference(getResources().getString(R.string.pref_dev_mode_category_key));
		}

		public boolean isSupported() { return mUIPreferences.getDeveloperModeEnabled(); }

		public PreferenceCategory getCategory() { return mPreferenceCategory; }

		public void onPreInit()
		{
			final PreferenceCategory prefs = mPreferenceCategory;
			if (prefs == null) return;

			// Caches the developer switch and the logging row for onPostInit, toggleLogging and
			// later toggles.
			mDevModePreference = (SwitchPreferenceCompat) prefs.findPreference(getResources().getString(R.string.pref_enable_dev_mode_key));

			mToggleLoggingPreference = prefs.findPreference(getResources().getString(R.string.pref_toggle_logging_key));
		}

		public void onPostInit()
		{
			mDevModePreference.setChecked(mUIPreferences.getDeveloperModeEnabled());
			// The logging row's summary follows the app layer's trace-logging flag. These texts
			// match the ones set in toggleLogging.
			if (mBAL.getBaseServicesMgmt().getTraceLoggingEnabled())
			{
				mToggleLoggingPreference.setSummary("Save log files, turn logging off, empty current logs");
			}
			else
			{
				mToggleLoggingPreference.setSummary("Turn logging on");
			}

		}       
	}

	/**
	 * Runs after onPreferenceTreeClick has already posted the notification change and mute state
	 * for this switch.
	 */
	private final class HotspotNotificationSCH implements SettingClickHandler
	{
		public void onClick(NetworkSettings nSettings)
		{
			// getHotspotNotify() is the opposite of the stored flag, which the switch shows (as set
			// up in BasicCategoryInitHandler.onPreInit), so the stored flag is flipped on every click.
			boolean hotspotNotify = !mUIPreferences.getHotspotNotify();

			hotspotNotify = !hotspotNotify;

			mUIPreferences.setHotspotNotify(hotspotNotify);
		}
	}

	/**
	 * Stores the inverse of the stored sounds flag. The switch shows its own toggled state.
	 */
	private final class EnableSoundsSCH implements SettingClickHandler
	{
		public void onClick(NetworkSettings nSettings)
		{
			boolean soundsEnabled = mUIPreferences.getSoundsEnabled();

			mUIPreferences.setSoundsEnabled(!soundsEnabled);

		}
	}

	/**
	 * Flips the stored cellular permission and applies the new value to background tasks in the
	 * network settings, so both change together.
	 */
	private final class CellularDataSCH implements SettingClickHandler
	{
		public void onClick(NetworkSettings nSettings)
		{
			boolean userAllowsCellTransfers = mUIPreferences.getAllowCellularData();

			mUIPreferences.setAllowCellularData(!userAllowsCellTransfers);

			nSettings.setUseCellularForBackgroundTasks(!userAllowsCellTransfers);
		}
	}

	/**
	 * Flips the stored auto-connect flag and sets the network settings to the same new value,
	 * matching what onPostInit does at start.
	 */
	private final class EnableAutoConnectSCH implements SettingClickHandler
	{
		public void onClick(NetworkSettings nSettings)
		{
			boolean autoConnectEnabled = mUIPreferences.getAutoConnectEnabled();

			mUIPreferences.setAutoConnectEnabled(!autoConnectEnabled);

			nSettings.setAutoConnectTelnedexEnabled(!autoConnectEnabled);
		}
	}

	private final class EnableAutoConnectHelpSCH implements SettingClickHandler
	{
		public void onClick(NetworkSettings nSettings)
		{
			// The host activity must be a BaseFragmentActivity, or this cast throws. The page
			// opened is the auto-connect FAQ section.
			BaseFragmentActivity activity = (BaseFragmentActivity) requireActivity();

			activity.displayFAQsPage(activity, "autoconnect");
		}
	}

	private final class EmailUsSCH implements SettingClickHandler
	{
		public void onClick(NetworkSettings nSettings)
		{
			// Support mail needs the user's credentials for the body, so unauthenticated users get
			// a toast instead.
			boolean isAuthed = mCredentialsMgr.isAuthenticated();

			if (isAuthed)
			{
				try
				{
					Credentials creds = mCredentialsMgr.getCredentials();

					// Get the intent title
					final String intentTitle = mContext.getString(R.string.pref_emailsupport_intent_title);

					// Get the e-mail address
					final String email = getString(R.string.pref_emailsupport_email);

					// Get the subject line
					final String subjectLine = mContext.getString(R.string.pref_emailsupport_subject);

					// Get the e-mail body
					final String body = mContext.getString(R.string.pref_emailsupport_text_body,
							Build.VERSION.RELEASE,
							creds.getUsername(),
							String.valueOf(mSDKSupportInfo.getLastError()),
							mSDKSupportInfo.getSCC(),
							mMisc.applicationVersion(mContext),
							mDeviceSupportInfo.getIpAddr(),
							mDeviceSupportInfo.getCardMAC(),
							mSDKSupportInfo.getConfigServerVersion());

					// Build the mailto URI; subject and body are encoded so they don't break the URI
					final String uri = "mailto:" + email + "?&subject=" + Uri.encode(subjectLine) + "&body=" + Uri.encode(body);

					// A VIEW intent on the mailto URI, shown through a chooser, lets the user pick
					// a mail app.
					Intent emailIntent = new Intent(Intent.ACTION_VIEW);
					emailIntent.setData(Uri.parse(uri));
					startActivity(Intent.createChooser(emailIntent, intentTitle));
				}
				catch (Exception e)
				{
					// Failures to open the e-mail chooser are ignored
				}
			}
			else
			{
				// The same account-required toast as the update row.
				Toast.makeText(mContext, R.string.account_data_required, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * The hotspot configuration update needs authentication. The reset row does not check it.
	 */
	private final class UpdateHotspotsSCH implements SettingClickHandler
	{
		public void onClick(NetworkSettings nSettings)
		{
			boolean isAuthed = mCredentialsMgr.isAuthenticated();

			if (isAuthed)
			{
				onUpdateRequested();
			}
			else
			{
				Toast.makeText(mContext, R.string.account_data_required, Toast.LENGTH_LONG).show();

			}
		}
	}

	/**
	 * Only asks for confirmation here. The reset task itself starts from the dialog's positive
	 * button.
	 */
	private final class ResetHotspotsSCH implements SettingClickHandler
	{
		public void onClick(NetworkSettings nSettings)
		{
			onResetRequested();
		}
	}


	/**
	 * Changing crash reporting needs a restart. Confirming flips the stored flag and restarts the
	 * app, and cancelling undoes the switch's visual toggle.
	 */
	private final class EnableCrashReportingSCH implements SettingClickHandler
	{
		public void onClick(NetworkSettings nSettings)
		{
            new AlertDialog.Builder(mActivity)
            .setCancelable(false)
            .setTitle(R.string.restart_required_title)
            .setMessage(R.string.restart_required_text)

            // Set up the buttons
            .setPositiveButton(R.string.restart_button_title, (dialog, which) -> {

			boolean isEnabled = mUIPreferences.getCrashReportingEnabled();

			mUIPreferences.setCrashReportingEnabled(!isEnabled);
			// The decision reported is the new state: a flag that was enabled becomes OPTED_OUT,
			// and one that was disabled becomes OPTED_IN.
			mEventManager.onCrashReportingOptInChange((isEnabled ? EventMgmt.CrashReportingOptInDecision.OPTED_OUT : EventMgmt.CrashReportingOptInDecision.OPTED_IN));
			mMisc.restartApplication(mActivity);

            }).setNegativeButton(android.R.string.cancel, (dialog, id) -> {

                // Look up the widget and its current state
                CategoryInitHandler handler = INIT_HANDLERS.get(INIT_HANDLERS.size() - 2);
                // The handler two from the end of the list is the privacy handler, and its
                // category holds the crash-reporting switch.
                String key = SettingRootFragment.this.getString(R.string.pref_enable_crash_reporting_key);
                SwitchPreferenceCompat switchPref = (SwitchPreferenceCompat)handler.getCategory().findPreference(key);

                // Store the reverse setting in the preferences and update the UI widget
                if (switchPref != null)
                {
                    // The click already toggled the switch. Reversing it and storing the reversed
                    // value puts both back to the state before the tap.
                    boolean isEnabled = switchPref.isChecked();
                    switchPref.setChecked(!isEnabled);
                    mUIPreferences.setCrashReportingEnabled(!isEnabled);
                }

            }).show();

		}
	}


	/**
	 * Shares toggleDevMode with the seven-tap path on the client version row.
	 */
	private final class EnableDevModeSCH implements SettingClickHandler
	{
		public void onClick(NetworkSettings nSettings)
		{
			toggleDevMode();
		}
	}


	/**
	 * Only opens the confirmation dialog. The clearing happens in its positive button.
	 */
	private final class ClearSettingsSCH implements SettingClickHandler
	{
		public void onClick(NetworkSettings nSettings)
		{
			onClearSettingsRequested();
		}
	}

	/**
	 * Empties the current logs with no confirmation.
	 */
	private final class ClearLogsSCH implements SettingClickHandler
	{
		public void onClick(NetworkSettings nSettings)
		{
			mMisc.clearLogs();
		}
	}

	/**
	 * Delegates to toggleLogging, which also updates the row's summary text.
	 */
	private final class ToggleLoggingSCH implements SettingClickHandler
	{
		public void onClick(NetworkSettings nSettings)
		{
			toggleLogging();
		}
	}

	private final class EmailLogsSCH implements SettingClickHandler
	{
		public void onClick(NetworkSettings nSettings)
		{

			// The log directory path comes from the init preferences.
			File logDir = new File(mInitPreferences.getLogDir());

			// listFiles returns null when the path is not a readable directory. In that case
			// nothing is sent, but an empty directory still produces an e-mail with no
			// attachments.
			File[] logFileList = logDir.listFiles();

			if (logFileList != null)
			{
				Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
				emailIntent.setType("plain/text");

				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Android Wi-Finder Log Files");
				emailIntent.putExtra(Intent.EXTRA_TEXT, "Attached are the log files you requested.");
				// The read grant lets the chosen mail app open the attached content URIs.
				emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				ArrayList uris = new ArrayList();

				for (int i = 0; i < logFileList.length; i++)
				{
					// Each file is shared as a FileProvider content URI whose authority is the
					// package name plus ".provider". That authority must be declared by a provider
					// in the manifest, and the log directory must be one of its configured paths,
					// or this call throws.
					Uri u = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", logFileList[i]);
					uris.add(u);
				}

				emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

				// A chooser lets the user pick which app sends the multi-file message.
				startActivity(Intent.createChooser(emailIntent, "Email Log Files"));
			}
		}
	}
}
