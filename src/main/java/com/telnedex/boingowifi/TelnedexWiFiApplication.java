/*
 * Application class that sets up app-wide state and starts the Wi-Fi service. DaggerApplication's
 * onCreate injects the @Inject fields, then configure() applies preferences, crash reporting,
 * fonts and event bus registration. Process lifecycle callbacks track foreground state, and each
 * return to the foreground starts the service. The service replies with a ServiceEvent on the bus,
 * which sets the app layer and marks init complete; events that found no subscriber are kept until
 * repostNoSubscriberEvents replays them.
 */
package com.telnedex.boingowifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.appboy.AppboyLifecycleCallbackListener;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;
import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.preferences.AppInitPreferences;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.telnedex.boingowifi.utils.TelnedexApplicationMgmt;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.di.DaggerAppComponent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.NoSubscriberEvent;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * Holds app-wide state: whether the session has started, the TelnedexAppLayer instance, whether the
 * app is in the foreground, and the resumed activity.
 */
public class TelnedexWiFiApplication extends DaggerApplication implements
	LifecycleObserver,
	TelnedexApplicationMgmt
{
	/**
	 * Filled by onNoSubscriberEvent and emptied only by repostNoSubscriberEvents.
	 */
	private final List<NoSubscriberEvent> mNoSubscriberEvents = new ArrayList<>();

	@Inject EventMgmt mEventManager;

	@Inject EventBus mBus;

	@Inject AppInitPreferences mInitPreferences;
	@Inject AppUIPreferences mAppUIPreferences;
	@Inject AppStatePreferences mAppStatePreferences;
	@Inject Misc mMisc;

	/**
	 * Null until a ServiceEvent with request 1 and response 0 arrives.
	 */
	private TelnedexAppLayer mBAL;

	// indicates whether onSessionStart() has been called
	private boolean mInitCompleted;

	// Indicates whether or not the application is in the foreground
	private boolean mAppInForeground = false;

	/**
	 * Set on each resume and cleared on each pause, so it is null whenever no activity is resumed.
	 */
	private Activity mCurrentActivity=null;

	@Override
	public void onCreate() {
		// Injection happens inside super.onCreate(), so configure() must run after it or the
		// preference fields would still be null.
		super.onCreate();

		// for the foreground/background detection
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

		configure();
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	public void onAppBackgrounded() {
		mAppInForeground = false;
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onAppForegrounded() {
		mAppInForeground = true;
		// Runs on every process start event, not just the first, so the service receives a new
		// start request each time the app comes to the foreground.
		startService();
	}


	@Override
	protected void attachBaseContext(Context context) {
		super.attachBaseContext(context);
		MultiDex.install(this);
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);

		// The UI being hidden also marks the app as backgrounded, alongside the lifecycle stop
		// event.
		if (level == TRIM_MEMORY_UI_HIDDEN) {
			mAppInForeground = false;
		}
	}

	@Override
	protected AndroidInjector<TelnedexWiFiApplication> applicationInjector() {
		// DaggerApplication calls this to build the component that injects this object's fields.
		return DaggerAppComponent.factory().create(this);
	}

	/**
	 * Returns initialization state of Telnedex.
	 * @return boolean  true if initialization is completed.
	 */
	@Override
	public synchronized boolean getInitCompleted() {
		return mInitCompleted;
	}


	/**
	 * Returns the boolean that signals if the TelnedexApplication is in the foreground
	 * @return boolean  true if Telnedex is foregrounded.
	 */
	@Override
	public boolean appinForeground() {
		return mAppInForeground;
	}

	@Override
    public Activity getCurrentActivity(){
		return mCurrentActivity;
	}

	@Override
	public synchronized TelnedexAppLayer getBAL() {
		return mBAL;
	}

	@Override
	public void repostNoSubscriberEvents() {
		// Unregistering first means onNoSubscriberEvent cannot run during the loop, so replayed
		// events that still find no subscriber never append to the list being iterated.
		mBus.unregister(this);
		for (NoSubscriberEvent event : mNoSubscriberEvents) {
			mBus.post(event.originalEvent);
		}

		mNoSubscriberEvents.clear();
		mBus.register(this);
	}

	/**
	 * Receives control events.  Currently only monitoring for onSessionStart() events.
	 */
	@SuppressWarnings("unused")
	@Subscribe
	public void onServiceEvent(TelnedexWiFiService.ServiceEvent event) {
		// session start request from TelnedexWiFiService
		if (event.mRequest == 1) {
			Timber.d("onServiceEvent() - It was our service");

			// The app layer is fetched only when the response is 0, yet the session starts and
			// init is marked complete for any response, so getBAL() may still return null.
			if (event.mResponse == 0) {
				Timber.d("onServiceEvent() - Service start success, setting mBAL.");
				mBAL = TelnedexAppLayerFactory.instance();
			}

			// now we can start the app
			mEventManager.onSessionStart();
			mInitCompleted = true;

			Timber.d("onServiceEvent() - Exiting.");
		}
	}

	@SuppressWarnings("unused")
	@Subscribe
	public void onNoSubscriberEvent(NoSubscriberEvent event) {
		mNoSubscriberEvents.add(event);
	}

	private void configure() {
		mInitPreferences.setDefaultValues();
		mAppStatePreferences.setCaptchaJustAnswered(false);

		// ignore errors RxJava could not deliver
		RxJavaPlugins.setErrorHandler(e -> {});

		// crash reporting follows the user's preference
		boolean crashReportingEnabled = mAppUIPreferences.getCrashReportingEnabled();
		// Collection is switched on or off from the saved preference on every launch; analytics
		// and the user id are set only when it is on.
		FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(crashReportingEnabled);
		if (crashReportingEnabled) {
			FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
			String username = mAppUIPreferences.getUsername();
			if (username != null) {
				FirebaseCrashlytics.getInstance().setUserId(username);
			}
		}

		// initialize Calligraphy fonts
		ViewPump.init(ViewPump.builder()
				.addInterceptor(new CalligraphyInterceptor(
						new CalligraphyConfig.Builder()
								.setDefaultFontPath("fonts/AvenirLTStd-Roman.otf")
								.setFontAttrId(R.attr.fontPath)
								.build()))
				.build());

		// register for service events so we can call onSessionStart when it's available
		mBus.register(this);

		// These callbacks keep mCurrentActivity up to date as activities resume and pause.
		registerActivityLifecycleCallbacks(new TelnedexLifecycleCallbacks());
	}

	/**
	 * The no-argument name overloads Context.startService(Intent); below O the call in the else
	 * branch goes to the platform method, not back here.
	 */
	private void startService(){
		Intent intent = new Intent(this, TelnedexWiFiService.class);
		// Request value 1 is the same value onServiceEvent checks before handling the reply.
		intent.putExtra("com.telnedex.boingowifi.EXTRA_WIFI_SERVICE_REQUEST", 1);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			// On O and later a background start must use startForegroundService, which requires
			// the service to call startForeground soon after.
			startForegroundService(intent);
		} else {
			startService(intent);
		}
	}

	/**
	 * Extends the Appboy listener and calls super in each override so its own lifecycle handling
	 * still runs.
	 */
	private class TelnedexLifecycleCallbacks extends AppboyLifecycleCallbackListener
	{
		@Override
		public void onActivityResumed(Activity activity) {
			super.onActivityResumed(activity);

			mCurrentActivity = activity;
		}

		@Override
		public void onActivityPaused(Activity activity) {
			super.onActivityPaused(activity);

			mCurrentActivity = null;
		}
	}
}
