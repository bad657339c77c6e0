/*
 * Forwards app events from the shared EventBus to the Appboy (Braze) analytics SDK. The
 * constructor injects the bus, takes the Appboy instance for the context and registers an inner
 * handler. Each @Subscribe method in the handler turns one EventManager event type into a named
 * custom event, sometimes with properties, or updates the current user's profile. Sign-in success
 * does both: it switches the Appboy user, copies name, email and plan type onto that user,
 * flushes, then logs the sign-in.
 */
package com.telnedex.boingowifi.eventmanager;

import android.content.Context;

import com.appboy.Appboy;
import com.appboy.models.outgoing.AppboyProperties;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.Customer;
import com.telnedex.di.PojoInjection;
import com.braze.BrazeUser;

import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class AppboyEventManager {
    private static final String PARAM_USER_NAME = "username";
    private static final String PARAM_SSID = "ssid";
    private static final String PARAM_BSSID = "bssid";
    private static final String PARAM_LAT = "lat";
    private static final String PARAM_LON = "lon";
    private static final String PARAM_LOCATION_SEARCH = "query";
    private static final String PARAM_PLAN_TYPE = "plantype";
    private static final String PARAM_ERROR_CODE = "errorcode";
    private static final String PARAM_DEVICE = "device";
    private static final String PARAM_OS_VERSION = "osversion";
    /**
     * User attribute key for the plan type, distinct from the plantype key used as an event
     * property.
     */
    private static final String PARAM_PLAN_TYPE_USER_INFO = "plan_type";

    /**
     * Package-private so the generated members injector can assign it; it is null until
     * PojoInjection runs in the constructor.
     */
    @Inject
    EventBus mBus;

    private final Appboy mAppboyInstance;

    /**
     * The context must implement HasAndroidInjector or the cast throws. Injection has to come
     * before register, since mBus is null until then.
     */
    AppboyEventManager(Context context) {
        PojoInjection.inject(this, (HasAndroidInjector) context);
        mAppboyInstance = Appboy.getInstance(context);
        mBus.register(new AppboyBusEventHandler());
    }

    private void updateUserName(String userName) {
        // changeUser switches which user Appboy credits with later profile data and events.
        mAppboyInstance.changeUser(userName);
    }

    /**
     * Profile fields are written only when Appboy has a current user, but the flush is requested
     * either way so pending data is sent now.
     */
    private void updateUserInfo(Customer customer) {
        String planType = customer.getPlanType();
        String email = customer.getEmail();
        String firstName = customer.getFirstName();
        String lastName = customer.getLastName();

        BrazeUser currentUser = mAppboyInstance.getCurrentUser();

        if (null != currentUser) {
            currentUser.setFirstName(firstName);
            currentUser.setLastName(lastName);
            currentUser.setEmail(email);
            currentUser.setCustomUserAttribute(PARAM_PLAN_TYPE_USER_INFO, planType);
        }

        mAppboyInstance.requestImmediateDataFlush();
    }

    /**
     * Holds the subscriber methods, so this object, rather than the outer manager, is what gets
     * registered on the bus.
     */
    private final class AppboyBusEventHandler {
        @Subscribe
        public void onFirstLaunchEvent(EventManager.FirstLaunchEvent event) {
            mAppboyInstance.logCustomEvent("First App Launch");
        }

        @Subscribe
        public void onTelnedexSignInSuccessEvent(EventManager.TelnedexSignInSuccessEvent event) {
            // changeUser runs first so that updateUserInfo fetches and fills the newly identified
            // user rather than the previous one.
            updateUserName(event.mUserName);
            updateUserInfo(event.mCustomer);

            AppboyProperties properties = new AppboyProperties();
            properties.addProperty(PARAM_PLAN_TYPE, event.mCustomer.getPlanType());
            mAppboyInstance.logCustomEvent("Telnedex Sign In Success", properties);
        }

        @Subscribe
        public void onTelnedexSignInFailure(EventManager.TelnedexSignInFailureEvent event) {
            mAppboyInstance.logCustomEvent("Telnedex Sign In Failure");
        }

        @Subscribe
        public void onConnectEvent(EventManager.ConnectEvent event) {
            AppboyProperties properties = new AppboyProperties();
            properties.addProperty(PARAM_USER_NAME, event.mUserName);
            properties.addProperty(PARAM_SSID, event.mSSID);
            properties.addProperty(PARAM_BSSID, event.mBSSID);
            properties.addProperty(PARAM_LAT, event.mLatitude);
            properties.addProperty(PARAM_LON, event.mLongitude);
            // The event name, not a property, records the outcome: mSuccess true gives Connect
            // Success, false gives Connect Failure.
            String ConnectionResultEvent =
                    event.mSuccess ? "Connect Success" : "Connect Failure";
            mAppboyInstance.logCustomEvent(ConnectionResultEvent, properties);
        }

        @Subscribe
        public void onLocationSearchEvent(EventManager.LocationSearchEvent event) {
            AppboyProperties properties = new AppboyProperties();
            properties.addProperty(PARAM_LOCATION_SEARCH, event.mQuery);
            mAppboyInstance.logCustomEvent("Location Search", properties);
        }

        @Subscribe
        public void onPasspointProfileResultEvent(EventManager.PasspointProfileResultEvent event) {
            AppboyProperties properties = new AppboyProperties();
            properties.addProperty(PARAM_ERROR_CODE, event.mError);
            properties.addProperty(PARAM_DEVICE, event.mModel);
            properties.addProperty(PARAM_OS_VERSION, event.mVersion);
            mAppboyInstance.logCustomEvent("Passpoint Profile Result", properties);
        }

        @Subscribe
        public void onUpdateUserInfoEvent(EventManager.UpdateUserInfoEvent event) {
            updateUserInfo(event.mCustomer);
        }

        @Subscribe
        public void onPasspointConnect(EventManager.PasspointConnectEvent event) {
            AppboyProperties properties = new AppboyProperties();
            properties.addProperty(PARAM_USER_NAME, event.mUserName);
            properties.addProperty(PARAM_SSID, event.mSSID);
            properties.addProperty(PARAM_BSSID, event.mBSSID);
            properties.addProperty(PARAM_LAT, event.mLatitude);
            properties.addProperty(PARAM_LON, event.mLongitude);
            // Unlike onConnectEvent, no success flag is read here, so every Passpoint connect is
            // logged under the single name Connect Result.
            mAppboyInstance.logCustomEvent("Connect Result", properties);
        }

        @Subscribe
        public void onSpeedTestResult(EventManager.SpeedTestFinishEvent event) {
            mAppboyInstance.logCustomEvent("Speed Test Result");
        }

        @Subscribe
        public void onOfflineMapsDownloadEvent(EventManager.OfflineMapsDownloadEvent event) {
            mAppboyInstance.logCustomEvent("Offline Maps Download");
        }
    }
}
