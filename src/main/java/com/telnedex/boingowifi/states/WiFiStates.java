/*
 * Defines the screens of a Wi-Fi connection state machine: each nested state class fills in its
 * view in execute(Event, State, Object) and moves the FSM on by calling goToNext with an AppEvent.
 * The data passed with a transition picks the branch: a network-available event decides between
 * connect and associate prompts, a ButtonSpec or CaptchaData picks the background task to run, an
 * Integer picks the online layout, and a BMSV3Response picks one of three view configurators.
 * Starting states queue the next state and launch scan, connect, login or disconnect tasks, and
 * progress states give those tasks a cancel button. Progress states keep the cancel button's
 * enabled flag in a Bundle across configuration changes. Inner, non-static states use the fields
 * injected into the enclosing WiFiStates, so they need an instance of it, while static states rely
 * only on what they inherit.
 */
package com.telnedex.boingowifi.states;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telnedex.bal.base.internal.Utils;
import com.telnedex.bal.wifi.external.BMSV3Response;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.NetworkMgmt;
import com.telnedex.bal.wifi.external.Signal;
import com.telnedex.boingowifi.BaseFragmentActivity;
import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.MainActivity;
import com.telnedex.boingowifi.PostInitEventHandler;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.SDKEventHandler;
import com.telnedex.boingowifi.dialogs.DayPassConnectDialog;
import com.telnedex.boingowifi.dialogs.DayPassConnectErrorDialog;
import com.telnedex.boingowifi.dialogs.DayPassNoCreditsDialog;
import com.telnedex.boingowifi.fsm.Event;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.fsm.State;
import com.telnedex.boingowifi.networking.boingoapi.customers.TelnedexAPICustomers;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.TelnedexPlanType;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.Customer;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.DayPass;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.tasks.BMSContinueTask;
import com.telnedex.boingowifi.tasks.CaptchaDownloadTask;
import com.telnedex.boingowifi.tasks.CaptchaResponseTask;
import com.telnedex.boingowifi.tasks.ConnectTask;
import com.telnedex.boingowifi.tasks.DisconnectTask;
import com.telnedex.boingowifi.tasks.LoginTask;
import com.telnedex.boingowifi.tasks.ScanWiFiTask;
import com.telnedex.boingowifi.utils.Activities;
import com.telnedex.boingowifi.utils.InternalLinkMovementMethod;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.PermissionUtil;
import com.telnedex.boingowifi.utils.UIData;
import com.telnedex.boingowifi.web.WebGetPostActivity;
import com.telnedex.di.PojoInjection;

import dagger.android.HasAndroidInjector;

import java.text.DateFormat;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * All of the states that this application can be in (including helpers for ease
 * of constructing the states)
 */
public class WiFiStates {

	/**
	 * Filled in by PojoInjection in the constructor, not at declaration; only the non-static
	 * nested classes below can reach these outer fields.
	 */
	@Inject
	EventBus mBus;
	@Inject
	FSM mFSM;
	@Inject
	Misc mMisc;
	@Inject
	PermissionUtil mPermissionUtil;
	@Inject
	AppStatePreferences mAppStatePreferences;
	@Inject
	CredentialsMgr mCredentialsMgr;

	/**
	 * Used by the inner states to start settings panels and browser intents and to read strings
	 * and plan type names.
	 */
	private final Context mContext;

	WiFiStates(Context context) {
		// The context must implement HasAndroidInjector or this cast throws ClassCastException;
		// injection runs before mContext is set, so it cannot rely on that field.
		PojoInjection.inject(this, (HasAndroidInjector) context);
		mContext = context;
	}

	/**
	 * Determine if it is OK to connect. On pre-Q builds, this is always OK for a network
	 * available event. On Q and above, you can only connect if a network is currently associated.
	 *
	 * @param checkObject	The object sent with the state change
	 * @param context		Context used for the Q check
	 * @return true if it is OK to connect to a suggested network, false if not
	 */
	private boolean canConnect(
			final Object checkObject,
			final Context context
	) {
		// Stays false for any object that is neither a String nor a NetworkAvailableEvent,
		// including null, so callers then show the associate prompt.
		boolean canConnect = false;

		if (checkObject instanceof String) {
			// Special DevMode check, for testing
			canConnect = "DevMode Connected".equals(checkObject);
		} else {
			// For example, on Q with mAssociatedNetwork null the result is false; the same event
			// below Q gives true because the first operand of the OR is already true.
			if (checkObject instanceof SDKEventHandler.NetworkAvailableEvent) {
				Signal associatedNetwork = ((SDKEventHandler.NetworkAvailableEvent) checkObject).mAssociatedNetwork;

				// Below Q any available network will do; on Q and above one must be associated.
				canConnect = !Utils.isTargetingAndRunningOnQ(context) || associatedNetwork != null;
			}
		}

		return canConnect;
	}

	/**
	 * Initial state, only displays its view.
	 */
	static final class InitialState extends BaseState {

		InitialState(State state, MainActivity activity, FSM fsm) {
			super(state, activity, fsm);
		}

		@Override
		public void execute(Event event, State previousState, Object data) {
			// No buttons or transitions here; the state only shows its view and waits for the FSM
			// to be driven elsewhere.
			displayView(getView());
		}
	}

	/**
	 * Scan for networks
	 */
	static final class ScanningState extends BaseState {

		ScanningState(State state, MainActivity activity, FSM fsm) {
			super(state, activity, fsm);
		}

		@Override
		public void execute(Event event, State previousState, Object data) {
			View view = getView();
			Button cancel = (Button) view.findViewById(R.id.cancelButton);

			// mSavedState is set by onRestoreCustomNonConfigurationInstance; with nothing restored
			// the button starts enabled, and a saved false keeps it disabled showing the canceling
			// text after a rotation.
			boolean cancelEnabled = mSavedState == null || mSavedState.getBoolean("cancel_button_enabled"); // default if previously not saved
			GifImageView actionImage = (GifImageView) view.findViewById(R.id.actionImage);
			GifDrawable gifDrawable = (GifDrawable) actionImage.getDrawable();
			// A loop count of 0 makes the progress animation repeat without end while scanning
			// runs.
			gifDrawable.setLoopCount(0);
			if (cancelEnabled) {
				cancel.setEnabled(true);
				cancel.setText(R.string.cancel_button_text);
			}
			else {
				cancel.setEnabled(false);
				cancel.setText(R.string.canceling_button_text);
			}
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button disables itself before cancelling so a second tap cannot request
					// cancellation again; the state change comes from the scan task, not from
					// here.
					Button cancel = (Button) v;
					cancel.setText(R.string.canceling_button_text);
					cancel.setEnabled(false);
					ScanWiFiTask.cancel();
				}
			});

			onRetainCustomNonConfigurationInstance();

			displayView(view);
		}

		@Override
		public Bundle onRetainCustomNonConfigurationInstance() {
			// Captures only whether the cancel button is still enabled, which is all execute needs
			// to rebuild the same button after a configuration change.
			View view = getView();
			Button cancel = (Button) view.findViewById(R.id.cancelButton);
			Bundle b = new Bundle();
			b.putBoolean("cancel_button_enabled", cancel.isEnabled());
			return b;
		}

		@Override
		public void onRestoreCustomNonConfigurationInstance(Bundle data) {
			// Stored for the next execute call, which reads the cancel_button_enabled key from it.
			mSavedState = data;
		}
	}

	/**
	 * Main purpose of this state is to fire off the scan.
	 */
	static final class ScanStartState extends BaseState {

		ScanStartState(State state, MainActivity activity, FSM fsm) {
			super(state, activity, fsm);
		}

		@Override
		public void execute(Event event, State previousState, Object data) {
			// The scan is launched first and the FSM is then sent straight on to the Scanning
			// screen, so this state never shows a view of its own.
			ScanWiFiTask.execute(mMainActivity);
			mFSM.goToNext(AppEvent.Scanning);
		}
	}

	/**
	 * Notifies the user that there were no supported networks available
	 */
	static final class NoWiFiAvailableState extends BaseState {

		NoWiFiAvailableState(State state, MainActivity activity, FSM fsm) {
			super(state, activity, fsm);
		}

		@Override
		public void execute(Event event, State previousState, Object data) {
			View view = getView();
			Button button = (Button) view.findViewById(R.id.scanButton);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Discover checks authentication again before scanning, so a rescan from here
					// can also land on the not-provisioned screen.
					mFSM.goToNext(AppEvent.Discover);
				}
			});
			displayView(view);
		}

	}

	/**
	 * Moves to the going offline state and starts the disconnect.
	 */
	static final class GoOfflineStartState extends BaseState {
		GoOfflineStartState(State state, MainActivity activity, FSM fsm) {
			super(state, activity, fsm);
		}

		@Override
		public void execute(Event event, State previousState, Object data) {
			// The going-offline screen is requested before the disconnect task starts.
			mFSM.goToNext(AppEvent.GoingOffline);
			DisconnectTask.execute(mMainActivity);
		}
	}

	/**
	 * Shown while disconnecting, with a cancel button.
	 */
	static final class GoingOfflineState extends BaseState {
		GoingOfflineState(State state, MainActivity activity, FSM fsm) {
			super(state, activity, fsm);
		}

		@Override
		public void execute(Event event, State previousState, Object data) {
			View view = getView();

			final Button button = view.findViewById(R.id.cancelButton);
			// Same restore rule as the scanning screen: enabled unless a saved bundle says it was
			// disabled.
			boolean cancelEnabled = mSavedState == null || mSavedState.getBoolean("cancel_button_enabled"); // default if previously not saved
			if (cancelEnabled) {
				button.setEnabled(true);
				button.setText(R.string.cancel_button_text);
			} else {
				button.setEnabled(false);
				button.setText(R.string.canceling_button_text);
			}

			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button itself is passed as transition data so the canceling state can
					// disable it and change its text.
					DisconnectTask.cancel();
					mFSM.goToNext(AppEvent.GoingOfflineCanceling, button);
				}
			});
			displayView(view);
		}

		@Override
		public Bundle onRetainCustomNonConfigurationInstance() {
			View view = getView();
			final Button button = view.findViewById(R.id.cancelButton);
			Bundle b = new Bundle();
			b.putBoolean("cancel_button_enabled", button.isEnabled());
			return b;
		}

		@Override
		public void onRestoreCustomNonConfigurationInstance(Bundle data) {
			mSavedState = data;
		}
	}

	/**
	 * Disables the cancel button passed in while going offline is being canceled.
	 */
	static final class GoingOfflineCancelingState extends BaseState {
		GoingOfflineCancelingState(State state, MainActivity activity, FSM fsm) {
			super(state, activity, fsm);
		}

		@Override
		public void execute(Event event, State previousState, Object data) {
			// Data must be the Button sent by GoingOfflineState or null; null leaves the screen
			// untouched, and any other type throws ClassCastException.
			final Button cancel = (Button) data;
			if (cancel != null) {
				cancel.setText(R.string.canceling_button_text);
				cancel.setEnabled(false);
			}
		}
	}

	/**
	 * An error occurred during going offline. Notify and allow a retry.
	 */
	static final class GoOfflineFailedState extends BaseState {

		GoOfflineFailedState(State state, MainActivity activity, FSM fsm) {
			super(state, activity, fsm);
		}

		@Override
		public void execute(Event event, State previousState, Object data) {
			View view = getView();
			final Button cancel = view.findViewById(R.id.cancelButton);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mFSM.goToNext(AppEvent.ActiveDiscover);
				}
			});

			final Button retry = view.findViewById(R.id.retryButton);
			retry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The retry path depends on the current internet state: online on either the
					// telnedex or free network means there is still something to disconnect from,
					// so GoOffline runs again.
					int internetState = getBAL().getNetworkMgmt().getInternetState();
					if (internetState == NetworkMgmt.INTERNET_STATE_ONLINE_TELNEDEX || internetState == NetworkMgmt.INTERNET_STATE_ONLINE_FREE) {
						mFSM.goToNext(AppEvent.GoOffline);
					}
					else {
						// Just go back to the normal discovery path
						mFSM.goToNext(AppEvent.ActiveDiscover);
					}
				}
			});

			displayView(view);
		}
	}

	/**
	 * Moves to the going online state and starts the task matching the data passed in.
	 */
	static final class GoOnlineStartState extends BaseState {

		GoOnlineStartState(State state, MainActivity activity, FSM fsm) {
			super(state, activity, fsm);
		}

		@Override
		public void execute(Event event, State previousState, Object data) {
			// The FSM moves to GoingOnline before the task starts; the data type alone decides the
			// task, and data of any other type starts none while still switching screens.
			mFSM.goToNext(AppEvent.GoingOnline);
			if (data == null) {
				ConnectTask.execute(mMainActivity);
			} else if (data instanceof BMSV3Response.ButtonSpec) {
				BMSV3Response.ButtonSpec buttonSpec = (BMSV3Response.ButtonSpec)data;
				// A LOGIN button runs the login task; any other action, such as URL, continues the
				// BMS sequence by requesting the button's URL with its post data.
				if (buttonSpec.getAction() == BMSV3Response.Action.LOGIN) {
					LoginTask.execute(mMainActivity);
				} else {
					BMSContinueTask.execute(mMainActivity, buttonSpec.getUrl(), buttonSpec.getPostData());
				}
			} else if (data instanceof UIData.CaptchaData) {
				CaptchaResponseTask.execute(mMainActivity, (UIData.CaptchaData) data);
			}
		}
	}

	/**
	 * Shown while going online, with a cancel button.
	 */
	static final class GoingOnlineState extends BaseState {
		GoingOnlineState(State state, MainActivity activity, FSM fsm) {
			super(state, activity, fsm);
		}

		@Override
		public void execute(Event event, State previousState, Object data) {
			final View view = getView();
			// A string is shown as the progress description
			if (data instanceof String) {
				TextView textView = (TextView) view.findViewById(R.id.actionDescriptionText);
				textView.setText((String) data);
				textView.setVisibility(View.VISIBLE);
			} else {
				Button cancel = view.findViewById(R.id.cancelButton);
				// A configuration change restores the button the same way as the scanning screen,
				// defaulting to enabled.
				boolean cancelEnabled = (mSavedState == null || mSavedState.getBoolean("cancel_button_enabled")); // default if previously not saved

				GifImageView actionImage = view.findViewById(R.id.actionImage);
				GifDrawable gifDrawable = (GifDrawable) actionImage.getDrawable();
				gifDrawable.setLoopCount(0);
				if (cancelEnabled) {
					cancel.setEnabled(true);
					cancel.setText(R.string.cancel_button_text);
				}
				else {
					cancel.setEnabled(false);
					cancel.setText(R.string.canceling_button_text);
				}

				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Any one of the four online tasks may be the one in progress, so all of
						// them are cancelled before the canceling screen disables this button.
						ConnectTask.cancel();
						LoginTask.cancel();
						BMSContinueTask.cancel();
						CaptchaResponseTask.cancel();
						mFSM.goToNext(AppEvent.GoingOnlineCanceling, cancel);
					}
				});

				displayView(view);
			}
		}

		@Override
		public Bundle onRetainCustomNonConfigurationInstance() {
			View view = getView();
			Button cancel = view.findViewById(R.id.cancelButton);
			Bundle b = new Bundle();
			b.putBoolean("cancel_button_enabled", cancel.isEnabled());
			return b;
		}

		@Override
		public void onRestoreCustomNonConfigurationInstance(Bundle data) {
			mSavedState = data;
		}
	}

	/**
	 * Disables the cancel button passed in while going online is being canceled.
	 */
	static final class GoingOnlineCancelingState extends BaseState {
		GoingOnlineCancelingState(State state, MainActivity activity, FSM fsm) {
			super(state, activity, fsm);
		}

		@Override
		public void execute(Event event, State previousState, Object data) {
			// Null data is ignored; otherwise the data must be the Button from GoingOnlineState.
			if (data != null) {
				final Button cancel = (Button) data;
				cancel.setText(R.string.canceling_button_text);
				cancel.setEnabled(false);
			}
		}
	}

	/**
	 * Going online failed in flight. Allows trying a web browser instead.
	 */
	final class GoOnlineFailedInflightState extends BaseState {

		GoOnlineFailedInflightState(State state, MainActivity activity, FSM fsm) {
			super(state, activity, fsm);
		}

		@Override
		public void execute(Event event, State previousState, Object data) {
			View view = getView();
			Button cancel = (Button) view.findViewById(R.id.cancelButton);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel and the browser option both end on ActiveDiscover, so after opening
					// the browser the app restarts discovery behind it.
					mFSM.goToNext(AppEvent.ActiveDiscover);
				}
			});
			Button tryWebBrowser = (Button) view.findViewById(R.id.tryWebBrowserButton);
			tryWebBrowser.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String url = "http://hotspot-service.example/";
					Uri uri = Uri.parse(url);
					// An ACTION_VIEW intent for an http URI opens it in whichever browser handles
					// the link.
					Intent intentBrowser = new Intent(Intent.ACTION_VIEW, uri);
					WiFiStates.this.mContext.startActivity(intentBrowser);
					mFSM.goToNext(AppEvent.ActiveDiscover);
				}
			});
			displayView(view);
		}
	}

	/**
	 * An error occurred during going online. Notify and allow a retry.
	 */
	static final class GoOnlineFailedState extends BaseState {

		GoOnlineFailedState(State state, MainActivity activity, FSM fsm) {
			super(state, activity, fsm);
		}

		@Override
		public void execute(Event event, State previousState, Object data) {
			View view = getView();
			final TelnedexAppLayer bal = getBAL();

			// Check for special failure message scenario
			final SDKEventHandler.FailureMessage failureMessage = data instanceof SDKEventHandler.FailureMessage ? (SDKEventHandler.FailureMessage)data : null;
			// An authentication failure is recognized only by its string resource id, so a changed
			// message resource would stop this check from matching.
			final boolean isAuthenticationFailure = failureMessage != null && failureMessage.mResId == R.string.sign_in_failure_dialog_message_auth;

			Button cancel = (Button) view.findViewById(R.id.cancelButton);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mFSM.goToNext(AppEvent.ActiveDiscover);
					if (isAuthenticationFailure) {
						// After an authentication failure, cancelling also forces the daily update
						// check on the activity, after discovery is requested.
						mMainActivity.forceDailyUpdateCheck();
					}
				}
			});

			// Retry is hidden when there is no network or the failure was an authentication one
			int availableNetworkQuality = bal.getNetworkMgmt().getAvailableNetworkQuality();
			Button retry = (Button) view.findViewById(R.id.retryButton);
			// For example, with a network available and a non-authentication failure retry shows;
			// with NETWORK_QUALITY_NONE, or after an auth failure, it is INVISIBLE and still takes
			// up its layout space.
			retry.setVisibility(availableNetworkQuality == NetworkMgmt.NETWORK_QUALITY_NONE || isAuthenticationFailure ?
					View.INVISIBLE : View.VISIBLE);
			retry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If the device has since come online on the telnedex network, retrying the
					// connect is skipped and discovery resumes instead.
					if (bal.getNetworkMgmt().getInternetState() == NetworkMgmt.INTERNET_STATE_ONLINE_TELNEDEX) {
						// Just go back to the normal discovery path
						mFSM.goToNext(AppEvent.ActiveDiscover);
					}
					else {
						mFSM.goToNext(AppEvent.GoOnline);
					}
				}
			});

			TextView text = (TextView) view.findViewById(R.id.actionTitleText);
			if (failureMessage == null) {
				text.setText(R.string.action_title_goonlinefailed);
			}
			else {
				// A FailureMessage with a substitution formats it into the resource string;
				// without one the resource text is used as is.
				if (failureMessage.mSubstitution == null) {
					text.setText(mMainActivity.getString(failureMessage.mResId));
				}
				else {
					text.setText(mMainActivity.getString(failureMessage.mResId, failureMessage.mSubstitution));
				}
			}

			displayView(view);
		}
	}

	/**
	 * Asks the user for the location permission and moves on once it is granted
	 */
	final class PermissionsState extends BaseState {

		PermissionsState(State state, MainActivity activity, FSM fsm) {
			super(state, activity, fsm);
		}

		@Override
		public void execute(Event event, State previousState, Object data) {
			final View view = getView();
			// Checked once per execute; the click handler below uses this captured value, not a
			// fresh check at click time.
			boolean havePermissions = WiFiStates.this.mPermissionUtil.haveLocationPermission(mMainActivity);

			final Button grantPermissions = (Button) view.findViewById(R.id.grantPermissionsButton);
			// The grant button is disabled once permission is held, so its click path mainly runs
			// when permission is missing and the system request is needed.
			grantPermissions.setEnabled(!havePermissions);

			grantPermissions.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (havePermissions) {
						mFSM.goToNext(AppEvent.OperationSuccess);
					}
					if (!havePermissions) {
						WiFiStates.this.mPermissionUtil.checkAppPermissions(mMainActivity);
					}
				}
			});

			// With permission already held the state moves on at once and posts
			// PermissionsViewDoneEvent on the event bus; the view is still displayed afterwards.
			if (havePermissions) {
				mFSM.goToNext(AppEvent.OperationSuccess);
				WiFiStates.this.mBus.post(new PostInitEventHandler.PermissionsViewDoneEvent());
			}
			displayView(view);
			return;
		}
	}
	/**
	 * Notifies the user that an in-flight network is available and can be connected to
	 */
	final class WiFiAvailableInflightState extends BaseState {

		WiFiAvailableInflightState(State state, MainActivity activity, FSM fsm) {
			super(state, activity, fsm);
		}

		@Override
		public void execute(Event event, State previousState, Object data) {
			final View view = getView();
			final TextView text = (TextView) view.findViewById(R.id.actionDescriptionText);
			final TextView additional = (TextView) view.findViewById(R.id.actionAdditionalDescriptionText);
			final Button button = (Button) view.findViewById(R.id.connectButton);

			Customer customer = WiFiStates.this.mCredentialsMgr.getTelnedexAccountInfo();
			// Without account info the plan type is the UNKNOWN type's display name, so the
			// plan-specific description always has some value to work from.
			String planType = (customer == null) ? TelnedexPlanType.UNKNOWN.getDisplayName(WiFiStates.this.mContext) : customer.getPlanType();
			final String finalPlanType = planType;
			// Both branches set the same plan-based additional text; only the main text and the
			// button differ, depending on canConnect.
			if (canConnect(data, mMainActivity)) {
				text.setText(R.string.action_desc_wificonnectedinflight);
				additional.setText(TelnedexPlanType.getInflightConnectedActionDescriptionText(WiFiStates.this.mContext, finalPlanType));
				button.setText(R.string.try_inflight_button_text);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping while not authenticated does nothing; no event is sent and the
						// button stays as it is.
						final boolean isSessionValid = mMainActivity.isAuthenticated();
						if (isSessionValid) {
							mFSM.goToNext(AppEvent.GoOnline);
						}
					}
				});
			}
			else {
				text.setText(R.string.action_desc_wifiavailableinflight);
				additional.setText(TelnedexPlanType.getInflightConnectedActionDescriptionText(WiFiStates.this.mContext, finalPlanType));
				button.setText(R.string.connect_button_associate_text);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// When no network can be used yet, the button opens the system Wi-Fi panel
						// so the user can associate; the FSM is not moved from here.
						final Intent panel = new Intent(Settings.Panel.ACTION_WIFI);
						WiFiStates.this.mContext.startActivity(panel);
					}
				});
			}

			displayView(view);
		}
	}

	/**
	 * Notifies the user that network is available and can be connected to
	 */
	final class WiFiAvailableState extends BaseState {

		WiFiAvailableState(State state, MainActivity activity, FSM fsm) {
			super(state, activity, fsm);
		}

		/**
		 * Runs when a day-pass customer taps connect: the button and app bar are disabled and a
		 * progress bar shown until one of the two callbacks restores them.
		 */
		private void doDayPassConnect(View v, Button button, String customerId) {
			ProgressBar progress = v.findViewById(R.id.progressBar);
			button.setEnabled(false);
			progress.setVisibility(View.VISIBLE);
			mMainActivity.enableAppBar(false);
			TelnedexAPICustomers customers = new TelnedexAPICustomers(WiFiStates.this.mContext);
			// A null customer id throws NullPointerException here, before any request is made.
			Objects.requireNonNull(customerId);
			customers.getDayPass(customerId, new TelnedexAPICustomers.DaypassResult() {

				@Override
				public void onSuccess(DayPass daypass) {
					progress.setVisibility(View.INVISIBLE);
					button.setEnabled(true);
					mMainActivity.enableAppBar(true);
					// The remaining seconds are saved whatever the status, so an inactive pass
					// stores its current remaining value too.
					WiFiStates.this.mAppStatePreferences.setDaypassTimeRemaining(daypass.getRemainingSeconds());

					// Active passes arm an expiry alarm for the remaining seconds and go online;
					// otherwise credits decide between offering to use one and reporting none
					// left.
					if (daypass.getStatus() == DayPass.DaypassStatus.ACTIVE) {
						WiFiStates.this.mMisc.setDaypassExpirationAlarm(daypass.getRemainingSeconds());
						mFSM.goToNext(AppEvent.GoOnline);
					} else if (daypass.getRemainingCredit() > 0) {
						// The offered pass length is 24 hours, which TimeUnit converts to 86400
						// seconds for the dialog.
						DayPassConnectDialog.newInstance(daypass.getRemainingCredit(), TimeUnit.HOURS.toSeconds(24))
								.show(BaseFragmentActivity.sFragmentManager, "DayPassConnectDialog");
					} else {
						// The expiration date is formatted with the default locale's date style
						// for the no-credits dialog.
						String expirationDate = DateFormat.getDateInstance().format(daypass.getExpirationDate());
						DayPassNoCreditsDialog.newInstance(expirationDate)
								.show(BaseFragmentActivity.sFragmentManager, "DayPassNoCreditsDialog");
					}
				}

				@Override
				public void onFailure(Throwable throwable) {
					// A failure restores the UI the same way as success and shows an error dialog;
					// the FSM is not moved.
					progress.setVisibility(View.INVISIBLE);
					button.setEnabled(true);
					mMainActivity.enableAppBar(true);
					DayPassConnectErrorDialog.newInstance()
							.show(BaseFragmentActivity.sFragmentManager, "DayPassConnectErrorDialog");
				}
			});
		}


		@Override
		public void execute(Event event, State previousState, Object data) {
			final View view = getView();
			final ImageView image = (ImageView) view.findViewById(R.id.actionImage);
			final TextView text = (TextView) view.findViewById(R.id.actionDescriptionText);
			final Button button = (Button) view.findViewById(R.id.connectButton);

			// The image, text and button change together: a usable network offers connect,
			// otherwise the user is sent to pick a network in the Wi-Fi panel.
			if (canConnect(data, mMainActivity)) {
				image.setImageResource(R.drawable.get_online);
				text.setText(R.string.action_desc_wifiavailable);
				button.setText(R.string.connect_button_text);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final boolean isSessionValid = mMainActivity.isAuthenticated();
						if (isSessionValid) {
							Customer customer = WiFiStates.this.mCredentialsMgr.getTelnedexAccountInfo();
							// Only day-pass customers go through the pass check first; any other
							// customer, or missing account info, goes online directly.
							if (customer != null && customer.isDayPass()) {
								doDayPassConnect(view, button, customer.getCustomerId());
							} else {
								mFSM.goToNext(AppEvent.GoOnline);
							}
						}
					}
				});
			}
			else {
				image.setImageResource(R.drawable.get_online_connect);
				text.setText(R.string.action_desc_wifiavailable_associate);
				button.setText(R.string.connect_button_associate_text);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final Intent panel = new Intent(Settings.Panel.ACTION_WIFI);
						WiFiStates.this.mContext.startActivity(panel);
					}
				});
			}

			displayView(view);
		}
	}

	/**
	 * WiFi is turned off, allow the user to turn it on.
	 */
	final class WiFiOffState extends BaseState {

		WiFiOffState(State state, MainActivity activity, FSM fsm) {
			super(state, activity, fsm);
		}

		@Override
		public void execute(Event event, State previousState, Object data) {
			final View view = getView();
			final Button button = (Button) view.findViewById(R.id.turnOnButton);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// On Q and above the app opens the internet connectivity panel for the user;
					// below Q it turns the Wi-Fi radio on itself and marks the button as turning
					// on.
					if (WiFiStates.this.mMisc.isTargetingAndRunningOnQ(WiFiStates.this.mContext)) {
						Intent intent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
						WiFiStates.this.mContext.startActivity(intent);
					} else {
						button.setEnabled(false);
						button.setText(R.string.turningon_button_text);

						TelnedexAppLayer bal = getBAL();
						bal.getNetworkMgmt().setRadioPowerState(true);
					}

					// Discovery is requested right after the click on both paths, without waiting
					// for Wi-Fi to come on.
					mFSM.goToNext(AppEvent.Discover);
				}
			});
			// On a refresh the button keeps whatever state it had, so a disabled turning-on button
			// stays disabled; any other event resets it to enabled with the turn-on text.
			if (event != FSM.EVENT_REFRESH) {
				button.setEnabled(true);
				button.setText(R.string.turnon_button_text);
			}

			// With airplane mode on, the description is replaced to say so; otherwise the layout's
			// default text stays.
			if (WiFiStates.this.mMisc.isAirplaneModeOn(mMainActivity)) {
				final TextView text = (TextView) view.findViewById(R.id.actionDescriptionText);
				text.setText(R.string.airplane_mode_on);
			}

			displayView(view);
		}
	}

	/**
	 * Moves on to scanning when authenticated, otherwise to the not provisioned state.
	 */
	static final class DiscoverState extends BaseState {

		DiscoverState(State state, MainActivity activity, FSM fsm) {
			super(state, activity, fsm);
		}

		@Override
		public void execute(Event event, State previousState, Object data) {
			// Authenticated users go on to scan; everyone else goes to the sign-up screen.
			final boolean isAddAccount = mMainActivity.isAuthenticated();
			if (isAddAccount) {
				mFSM.goToNext(AppEvent.Scan);
			}
			else {

				mFSM.goToNext(AppEvent.NotProvisioned);
			}
		}
	}

	/**
	 * User has not yet signed up, allow them to do so.
	 */
	final class NotProvisionedState extends BaseState {

		NotProvisionedState(State state, MainActivity activity, FSM fsm) {
			super(state, activity, fsm);
		}

		@Override
		public void execute(Event event, State previousState, Object data) {
			final View view = getView();
			final Button signup = (Button) view.findViewById(R.id.signUpButton);
			signup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mMainActivity.displaySignUp();
				}
			});
			final Button hotspot = (Button) view.findViewById(R.id.findHotspotsButton);
			hotspot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mMainActivity.displayHotspotMap();
				}
			});
			displayView(view);

			// The expired-account alert is skipped on refresh so it does not pop up again each
			// time the screen is refreshed.
			if (event != FSM.EVENT_REFRESH) {
				final String accountExpiredPlanType = WiFiStates.this.mAppStatePreferences.getAccountExpiredPlanType();
				// A stored plan type means the account was found expired or cancelled; it stays
				// stored until the user presses either alert button.
				if (accountExpiredPlanType != null) {
					showAccountExpiredAlert(TelnedexPlanType.getPlanType(accountExpiredPlanType));
				}
			}
		}

		private void showAccountExpiredAlert(final TelnedexPlanType planType) {
			int titleMessageId = R.string.account_cancelled_expired_dialog_title;
			int bodyMessageId = R.string.account_cancelled_expired_dialog_message;
			int positiveId = R.string.account_cancelled_expired_positive_button;
			int negativeId = R.string.account_cancelled_expired_negative_button;
			// One particular plan type gets its own title, message and button strings; every other
			// plan type uses the generic set.
			if (planType == TelnedexPlanType.AMEX_GRATIS) {
				titleMessageId = R.string.amex_account_cancelled_expired_dialog_title;
				bodyMessageId = R.string.amex_account_cancelled_expired_dialog_message;
				positiveId = R.string.amex_account_cancelled_expired_positive_button;
				negativeId = R.string.amex_account_cancelled_expired_negative_button;
			}
			new AlertDialog.Builder(mMainActivity)
				.setTitle(titleMessageId)
				.setMessage(bodyMessageId)
				.setPositiveButton(positiveId, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int button) {
						// Clearing the stored plan type first means the alert will not come back,
						// then sign-up opens preset to the expired plan.
						WiFiStates.this.mAppStatePreferences.setAccountExpiredPlanType(null);
						mMainActivity.displaySignUp(planType);
					}
				})
				.setNegativeButton(negativeId, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int button) {
						// The negative button only clears the stored plan type, so the alert is
						// not shown again.
						WiFiStates.this.mAppStatePreferences.setAccountExpiredPlanType(null);
					}
				})
				.show();
		}
	}

	/**
	 * This state is shown when the app is online
	 */
	final class OnlineState extends BaseState {

		OnlineState(State state, MainActivity activity, FSM fsm) {
			super(state, activity, fsm);
		}

		@Override
		public void execute(Event event, State previousState, Object data) {

			// Need to check if we are connected with passpoint.
			final TelnedexAppLayer bal = getBAL();
			// Without an Integer the state stays -1 and the default layout is used; Passpoint is
			// checked only when an Integer is passed.
			int appState = -1;
			if (data instanceof Integer) {
				appState = (Integer) data;
				// A Passpoint connection overrides the passed state with the telnedex online
				// value, so it always falls to the default branch below.
				if (bal.getNetworkMgmt().getIsConnectedToPasspoint()) {
					appState = NetworkMgmt.INTERNET_STATE_ONLINE_TELNEDEX;
				}
			}
			View view = getView();
			FrameLayout fl = (FrameLayout) mMainActivity.findViewById(R.id.content_section);
			switch (appState) {
			case NetworkMgmt.INTERNET_STATE_ONLINE_FREE:
			case NetworkMgmt.INTERNET_STATE_ONLINE_ETHERNET:
				// Free Wi-Fi and Ethernet share a layout offering the hotspot map and, unless
				// disabled, a speed test; displayView runs before the buttons are bound.
				view = LayoutInflater.from(mMainActivity).inflate(R.layout.online_non_telnedex, fl, false);
				displayView(view);
				final Button button = (Button) view.findViewById(R.id.find_hotspots_button);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mMainActivity.displayHotspotMap();
					}
				});
				Button test = (Button) view.findViewById(R.id.run_speed_test_button);
				// The speed test is hidden with GONE when the feature flag path disables it, and
				// shown and wired otherwise.
				if (WiFiStates.this.mMisc.isFeatureDisabled("/client/disable/speed-test/")) {
					test.setVisibility(View.GONE);
				} else {
					test.setVisibility(View.VISIBLE);
					test.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mMainActivity.displaySpeedTest();
						}
					});
				}
				break;
			case NetworkMgmt.INTERNET_STATE_ONLINE_CELLULAR:
				// Cellular gets a layout with no buttons bound.
				view = LayoutInflater.from(mMainActivity).inflate(R.layout.online_cellular, fl, false);
				displayView(view);
				break;
			default:
				displayView(view);
				final Button logout = (Button) view.findViewById(R.id.disconnect_button);
				// The disconnect button shows only when the network reported a logout URL; an
				// empty URL leaves it INVISIBLE.
				logout.setVisibility(bal.getNetworkMgmt().getLogoutURL().isEmpty() ? View.INVISIBLE : View.VISIBLE);
				logout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mFSM.goToNext(AppEvent.GoOffline);
					}
				});
				Button speedTest = (Button) view.findViewById(R.id.run_speed_test_button);
				if (WiFiStates.this.mMisc.isFeatureDisabled("/client/disable/speed-test/")) {
					speedTest.setVisibility(View.GONE);
				} else {
					speedTest.setVisibility(View.VISIBLE);
					speedTest.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mMainActivity.displaySpeedTest();
						}
					});
				}
				break;
			}
		}

	}

	/**
	 * Displays the text or image captcha from the CaptchaData passed in.
	 * If the text or image of the displayed type is missing, a progress icon is
	 * shown and the captcha is downloaded.
	 * Tapping the switch link toggles between the two types.
	 */
	final class CaptchaState extends BaseState {

		CaptchaState(State state, MainActivity activity, FSM fsm) {
			super(state, activity, fsm);
		}

		@Override
		public void execute(Event event, State previousState, Object data) {
			View view = getView();
			final UIData.CaptchaData captchaData = (UIData.CaptchaData) data;
			// Without captcha data nothing is displayed or bound.
			if (captchaData == null) {
				return;
			}

			EditText captchaResponseEntry = (EditText) view.findViewById(R.id.captcha_response);
			// The watcher copies every edit into captchaData, so the typed answer survives a
			// re-run of execute and is sent with GoOnline.
			captchaResponseEntry.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable s) {
					captchaData.setResponse(s.toString());
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
			});
			// Restores any earlier answer; this runs after the watcher is added, so the same text
			// is written back to captchaData.
			captchaResponseEntry.setText(captchaData.getResponse());

			TextView errorRetryLink = (TextView) view.findViewById(R.id.error_retry_link);
			errorRetryLink.setMovementMethod(new InternalLinkMovementMethod() {
				@Override
				public void onLinkClicked(TextView textView, Spannable text, MotionEvent event) {
					// The retry link downloads the captcha again with the current data, whichever
					// type is shown.
					CaptchaDownloadTask.execute(mMainActivity, captchaData);
				}
			});
			errorRetryLink.setText(Html.fromHtml(
							String.format("%s <a href=\"\">%s</a>",
									mMainActivity.getString(R.string.error_retry_link_text),
									mMainActivity.getString(R.string.error_retry_link_url))));

			TextView errorText = (TextView) view.findViewById(R.id.error_text);
			// The error line shows only when the captcha-just-answered flag is set, which the
			// connect button sets before each submit.
			errorText.setVisibility(WiFiStates.this.mAppStatePreferences.getCaptchaJustAnswered() ? View.VISIBLE : View.GONE);

			Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mFSM.goToNext(AppEvent.Discover);
				}
			});

			Button connectButton = (Button) view.findViewById(R.id.connectButton);
			connectButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					WiFiStates.this.mAppStatePreferences.setCaptchaJustAnswered(true);
					// The captcha data goes along with GoOnline, and the start state sends it to
					// CaptchaResponseTask.
					mFSM.goToNext(AppEvent.GoOnline, captchaData);
				}
			});

			displayView(view);
			// Type setup runs after displayView, since the toggle path may start a download that
			// updates this view.
			setCaptchaType(view, captchaData);
		}

		private void setCaptchaType(View view, UIData.CaptchaData captchaData) {
			if (captchaData != null) {
				// Toggled here so that the toggle below keeps the current captcha type
				captchaData.toggleCaptchaType();
				toggleCaptchaType(view, captchaData);
			}
		}

		private void toggleCaptchaType( final View view, final UIData.CaptchaData captchaData) {
			// The return value is taken as whether the image captcha is now the one to show.
			boolean isImageCaptcha = captchaData.toggleCaptchaType();
			TextView captchaInstruction = (TextView) view.findViewById(R.id.captcha_instructions);
			ImageView progressIcon = (ImageView) view.findViewById(R.id.progress_icon);
			ImageView captchaImage = (ImageView) view.findViewById(R.id.image_captcha);
			TextView captchaText = (TextView) view.findViewById(R.id.text_captcha);
			EditText captchaResponse = (EditText) view.findViewById(R.id.captcha_response);
			TextView switchText = (TextView) view.findViewById(R.id.switch_captcha_link);
			TextView errorRetryLink = (TextView) view.findViewById(R.id.error_retry_link);
			if (isImageCaptcha) {
				switchText.setMovementMethod(new InternalLinkMovementMethod() {
					@Override
					public void onLinkClicked(TextView linkTextView, Spannable text, MotionEvent event) {
						// Without a text captcha URL there is nothing to switch to yet, so a new
						// puzzle is requested and downloaded instead of toggling.
						if (TextUtils.isEmpty(captchaData.getTextUrl())) {
							captchaData.setGetNewPuzzle(true);
							CaptchaDownloadTask.execute(mMainActivity, captchaData);

						} else {
							toggleCaptchaType(view, captchaData);
						}
					}
				});
				captchaInstruction.setText(R.string.image_captcha_instructions);
				captchaResponse.setHint(R.string.image_captcha_response_hint);
				switchText.setText(Html.fromHtml(
					String.format("%s <a href=\"\">%s</a>",
						mMainActivity.getString(R.string.switch_to_text_captcha_link_text),
						mMainActivity.getString(R.string.switch_to_text_captcha_link_url))));
				captchaText.setVisibility(View.GONE);
				// When the data flags an error, the answer field is replaced by the retry link;
				// the same rule applies in the text branch.
				if (captchaData.getErrorViewVisible()) {
					captchaResponse.setVisibility(View.GONE);
					errorRetryLink.setVisibility(View.VISIBLE);
				}
				else {
					errorRetryLink.setVisibility(View.GONE);
					captchaResponse.setVisibility(View.VISIBLE);
				}
				// A missing image shows the progress icon and starts a download; the task is
				// expected to refresh the view once it has the image.
				if (captchaData.getImage() == null) {
					captchaImage.setVisibility(View.GONE);
					progressIcon.setVisibility(View.VISIBLE);
					CaptchaDownloadTask.execute(mMainActivity, captchaData);

				} else {
					captchaImage.setImageBitmap(captchaData.getImage());
					progressIcon.setVisibility(View.GONE);
					captchaImage.setVisibility(View.VISIBLE);
				}

			} else {
				switchText.setMovementMethod(new InternalLinkMovementMethod() {
					@Override
					public void onLinkClicked(TextView linkTextView, Spannable text, MotionEvent event) {
						// Switching from text to image always toggles at once, since the image
						// branch downloads the image itself if it is missing.
						toggleCaptchaType(view, captchaData);
					}
				});
				captchaInstruction.setText(R.string.text_captcha_instructions);
				captchaResponse.setHint(R.string.text_captcha_response_hint);
				switchText.setText(Html.fromHtml(
					String.format("<a href=\"\">%s</a>",
						mMainActivity.getString(R.string.switch_to_image_captcha_link_url))));
				captchaImage.setVisibility(View.GONE);
				if (captchaData.getErrorViewVisible()) {
					captchaResponse.setVisibility(View.GONE);
					errorRetryLink.setVisibility(View.VISIBLE);
				}
				else {
					errorRetryLink.setVisibility(View.GONE);
					captchaResponse.setVisibility(View.VISIBLE);
				}
				// A missing text captcha likewise shows progress and starts a download.
				if (captchaData.getText() == null) {
					captchaText.setVisibility(View.GONE);
					progressIcon.setVisibility(View.VISIBLE);
					CaptchaDownloadTask.execute(mMainActivity, captchaData);

				} else {
					captchaText.setText(captchaData.getText());
					progressIcon.setVisibility(View.GONE);
					captchaText.setVisibility(View.VISIBLE);
				}
			}
		}
	}


	/**
	 * Represents a BMS dialog sequence. The response type decides how the views are
	 * configured; the buttons and link the user clicks feed the matching event to
	 * the state machine.
	 */
	final class BmsState extends BaseState implements View.OnClickListener {

		/**
		 * Handlers are keyed by response type ordinal; only MESSAGE, ERROR and WEB have one, so
		 * interpretBMSResponse needs every response to be of those types.
		 */
		private final SparseArray<BMSResponseTypeConfigHandler> mResponseTypeConfigHandlers =
				new SparseArray<BMSResponseTypeConfigHandler>() {
					{
						put(BMSV3Response.Type.MESSAGE.ordinal(), new WiFiStates.MessageTypeBRTC());
						put(BMSV3Response.Type.ERROR.ordinal(), new WiFiStates.ErrorTypeBRTC());
						put(BMSV3Response.Type.WEB.ordinal(), new WiFiStates.WebTypeBRTC());
					}
				};

		BmsState(State state, MainActivity activity, FSM fsm) {
			super(state, activity, fsm);
		}

		@Override
		public void execute(Event event, State previousState, Object data) {
			// A refresh without data redisplays the current view; non-null data must be a
			// BMSV3Response, and a non-refresh event with null data does nothing.
			if (event == FSM.EVENT_REFRESH && data == null) {
				displayView(getView());
			}
			else {
				if (data != null) {
					BMSV3Response response = (BMSV3Response) data;
					interpretBMSResponse(response, getView());
				}
			}
		}

		/**
		 * Interpret the response from the BMS server. The title, message, link and buttons
		 * are set on the views by the handler for the response type. The view is displayed
		 * if the handler asks for it, otherwise discovery is restarted.
		 */
		private void interpretBMSResponse(BMSV3Response response, View view) {
			TextView title = (TextView) view.findViewById(R.id.actionTitleText);
			TextView text = (TextView) view.findViewById(R.id.messageText);
			TextView link = (TextView) view.findViewById(R.id.linkText);
			Button btnLeft = (Button) view.findViewById(R.id.leftButton);
			Button btnRight = (Button) view.findViewById(R.id.rightButton);
			// The handler fills the views and returns whether to show them; false, as from the web
			// handler or a message without buttons, restarts discovery.
			if (mResponseTypeConfigHandlers.get(response.getType().ordinal()).configure(
					mMainActivity, this, response, title, text, link, btnLeft, btnRight)) {
				displayView(view);
			} else {
				mFSM.goToNext(AppEvent.ActiveDiscover);
			}
		}

		/**
		 * Buttons carry their ButtonSpec and the link its LinkSpec as the view tag.
		 */
		@Override
		public void onClick(View view) {
			// A view tagged with neither spec type is ignored.
			if (view.getTag() instanceof BMSV3Response.ButtonSpec) {
				executeAction((BMSV3Response.ButtonSpec) view.getTag());
			}
			else if (view.getTag() instanceof BMSV3Response.LinkSpec) {
				showBMSPage(((BMSV3Response.LinkSpec) view.getTag()).getUrl(), null);
			}
		}

		/**
		 * Execute the action and go to the corresponding state.
		 *
		 * @param buttonSpec the button the user clicked
		 */
		private void executeAction(BMSV3Response.ButtonSpec buttonSpec) {
			switch (buttonSpec.getAction()) {
			// Cancel and popup both restart discovery; popup also opens its page, after discovery
			// is requested.
			case CANCEL: // cancel
				mFSM.goToNext(AppEvent.ActiveDiscover);
				break;
			case LOGIN: // login
			case URL: // get url
				// The ButtonSpec is passed on so GoOnlineStartState picks LoginTask for LOGIN and
				// BMSContinueTask for URL.
				mFSM.goToNext(AppEvent.GoOnline, buttonSpec);
				break;
			case POPUP: // show page
				mFSM.goToNext(AppEvent.ActiveDiscover);
				showBMSPage(buttonSpec.getUrl(), buttonSpec.getPostData());
				break;
			// Any other action leaves the dialog on screen unchanged.
			default:
				break;
			}
		}

		/**
		 * Start the BMS web activity.
		 */
		private void showBMSPage(String url, String postData) {
			Intent intent = new Intent(mMainActivity, WebGetPostActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP brings back an existing web page activity above its stack
			// instead of stacking a second one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setData(Uri.parse(url));
			// The post data extra is added only when present, so link clicks, which pass null,
			// send a plain page request.
			if (postData != null) {
				intent.putExtra("postdata", postData);
			}
			// The result returns to the main activity under the BMS web page request code.
			mMainActivity.startActivityForResult(intent, Activities.ACTIVITY_ID_BMS_WEB_PAGE_VIEW);
		}
	}

	/**
	 * Configures the views for a BMS response of type "message"
	 */
	private final class MessageTypeBRTC implements WiFiStates.BMSResponseTypeConfigHandler {

		@Override
		public boolean configure(MainActivity activity,
				WiFiStates.BmsState wiFiState, BMSV3Response response, TextView title, TextView text,
				TextView link, Button btnLeft, Button btnRight) {
			title.setText(response.getTitle());
			text.setText(response.getMessage());
			BMSV3Response.LinkSpec linkSpec = response.getLink();
			// Without a link spec the link view is removed with GONE; otherwise its spec is stored
			// as the tag so BmsState.onClick can open its URL.
			if (linkSpec == null) {
				link.setVisibility(View.GONE);
			} else {
				link.setVisibility(View.VISIBLE);
				link.setText(Html.fromHtml(String.format("<a href=\"%s\">%s</a>", linkSpec.getUrl(),
						linkSpec.getLabel())));
				link.setMovementMethod(LinkMovementMethod.getInstance());
				link.setTag(linkSpec);
				link.setOnClickListener(wiFiState);
			}
			List<BMSV3Response.ButtonSpec> buttons = response.getButtons();
			// Nothing to show without buttons
			if (buttons == null) {
				// A response without buttons is not shown; interpretBMSResponse then restarts
				// discovery.
				return false;
			}
			// One button goes on the right with the left hidden; any count other than one or two,
			// including zero, leaves both buttons as they were and still returns true.
			switch (buttons.size()) {
			case 1:
				btnLeft.setVisibility(View.GONE);
				btnRight.setText(buttons.get(0).getLabel());
				btnRight.setTag(buttons.get(0));
				btnRight.setOnClickListener(wiFiState);
				btnRight.setVisibility(View.VISIBLE);
				break;
			case 2:
				final BMSV3Response.ButtonSpec leftSpec = buttons.get(0);
				final BMSV3Response.ButtonSpec rightSpec = buttons.get(1);
				// With two buttons a cancel action is always placed on the left: for example
				// buttons [LOGIN, CANCEL] show CANCEL left and LOGIN right.
				if (leftSpec.getAction() == BMSV3Response.Action.CANCEL) {
					btnLeft.setText(leftSpec.getLabel());
					btnLeft.setTag(leftSpec);
					btnLeft.setOnClickListener(wiFiState);
					btnLeft.setVisibility(View.VISIBLE);

					btnRight.setText(rightSpec.getLabel());
					btnRight.setTag(rightSpec);
					btnRight.setOnClickListener(wiFiState);
					btnRight.setVisibility(View.VISIBLE);
				} else if (rightSpec.getAction() == BMSV3Response.Action.CANCEL) {
					btnLeft.setText(rightSpec.getLabel());
					btnLeft.setTag(rightSpec);
					btnLeft.setOnClickListener(wiFiState);
					btnLeft.setVisibility(View.VISIBLE);

					btnRight.setText(leftSpec.getLabel());
					btnRight.setTag(leftSpec);
					btnRight.setOnClickListener(wiFiState);
					btnRight.setVisibility(View.VISIBLE);
				// A contact popup followed by a login gets a plain cancel button in place of the popup
				} else if (leftSpec.getAction() == BMSV3Response.Action.POPUP && leftSpec.getUrl().contains("contact") && rightSpec.getAction() == BMSV3Response.Action.LOGIN) {
					// The replacement spec has the cancel text and CANCEL action with empty URL
					// and post data, so clicking it only restarts discovery.
					final BMSV3Response.ButtonSpec newSpec = new BMSV3Response.ButtonSpec(WiFiStates.this.mContext.getString(R.string.cancel_button_text), BMSV3Response.Action.CANCEL, "", "");
					btnLeft.setText(newSpec.getLabel());
					btnLeft.setTag(newSpec);
					btnLeft.setOnClickListener(wiFiState);
					btnLeft.setVisibility(View.VISIBLE);

					btnRight.setText(rightSpec.getLabel());
					btnRight.setTag(rightSpec);
					btnRight.setOnClickListener(wiFiState);
					btnRight.setVisibility(View.VISIBLE);
				} else {
					// Two non-cancel buttons keep their response order, first on the left.
					btnLeft.setText(leftSpec.getLabel());
					btnLeft.setTag(leftSpec);
					btnLeft.setOnClickListener(wiFiState);
					btnLeft.setVisibility(View.VISIBLE);

					btnRight.setText(rightSpec.getLabel());
					btnRight.setTag(rightSpec);
					btnRight.setOnClickListener(wiFiState);
					btnRight.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
			return true;
		}
	}

	/**
	 * Configures the views for a BMS response of type "error"
	 */
	private final class ErrorTypeBRTC implements WiFiStates.BMSResponseTypeConfigHandler {

		@Override
		public boolean configure(MainActivity activity,
			 WiFiStates.BmsState wiFiState, BMSV3Response response, TextView title, TextView text,
			 TextView link, Button btnLeft, Button btnRight) {
			// The error view always uses a fixed title and a single OK button; the server's error
			// message is the only text from the response.
			title.setText(R.string.bms_failure_title);
			text.setText(response.getErrorMessage());
			link.setVisibility(View.GONE);
			btnLeft.setVisibility(View.GONE);
			btnRight.setText(R.string.button_ok);
			btnRight.setVisibility(View.VISIBLE);
			// The OK button gets its own listener instead of a tag, so it restarts discovery
			// without going through BmsState.onClick.
			btnRight.setOnClickListener(v -> WiFiStates.this.mFSM.goToNext(AppEvent.ActiveDiscover));
			return true;
		}
	}

	/**
	 * Configures the views for a BMS response of type "web"
	 */
	static private final class WebTypeBRTC implements WiFiStates.BMSResponseTypeConfigHandler {

		@Override
		public boolean configure(MainActivity activity,
			 WiFiStates.BmsState wiFiState, BMSV3Response response, TextView title, TextView text,
			 TextView link, Button btnLeft, Button btnRight) {
			// Web responses show none of the passed views; the URL opens straight in the web page
			// activity.
			Intent intent = new Intent(activity, WebGetPostActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			String url = response.getWebUrl();
			intent.setData(Uri.parse(url));
			activity.startActivityForResult(intent, Activities.ACTIVITY_ID_BMS_WEB_PAGE_VIEW);
			// Returning false makes interpretBMSResponse restart discovery once the page has been
			// launched.
			return false;
		}
	}

	/**
	 * Defines an abstraction to handle a BMSV3Response of different types, e.g., BMSV3Response.Type.MESSAGE,
	 * BMSV3Response.Type.ERROR, etc.
	 */
	private interface BMSResponseTypeConfigHandler {

		/**
		 * Configures the views for a specific BMSV3Response.
		 *
		 * @return true if the configured views should be displayed, false if not
		 */
		boolean configure(MainActivity activity,
					 BmsState bmsState, BMSV3Response response, TextView title, TextView text, TextView link,
					 Button btnLeft, Button btnRight);
	}
}
