/*
 * Turns in-app EventBus events into calls on the device event client of the Telnedex app layer.
 * The constructor fills the injected fields and then registers one inner BusEventHandler with the
 * shared bus. From then on, each event type posted to that bus reaches the matching handler
 * method. Every handler looks up the app layer again and drops the event if none is available.
 * Otherwise it calls a session or flush method on the client, or builds a payload through
 * DeviceEventHelpers and hands it to post or postSync.
 */
package com.telnedex.boingowifi.eventmanager;

import android.content.Context;

import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.di.PojoInjection;

import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Class responsible to handle EventBus events and forward to DeviceEvent channel via Telnedex API
 * SDK.
 */
public final class DeviceEventManager
{
    /**
     * Set by injection in the constructor. Handlers only fire for events posted to this same bus
     * instance, so it must be the bus that EventManager posts to.
     */
    @Inject
    EventBus mBus;
    /**
     * Read only by onDevice, to work out the Q-targeting flag that is passed to the device payload
     * builder.
     */
    @Inject
    Misc mMisc;

    /**
     * Kept for onDevice, which needs a Context to build its payload and to query mMisc.
     */
    private final Context mContext;

    /**
     * Constructor
     *
     * @param context       The application context
     */
    DeviceEventManager(Context context)
    {
        // Injection of the @Inject fields has to happen here, before the register call below
        // dereferences mBus. The context must implement HasAndroidInjector, or this cast throws
        // ClassCastException.
        PojoInjection.inject(this, (HasAndroidInjector) context);

        mContext = context;

        // Subscribers live on a separate inner object, so only its @Subscribe methods are
        // registered. Because the inner class holds a reference to this manager, the bus keeps
        // both alive while the handler stays registered.
        mBus.register(new BusEventHandler());
    }

    private final class BusEventHandler
    {
        @SuppressWarnings("unused")
        @Subscribe
        public void onSessionStart(EventManager.SessionStartEvent event)
        {
            // The app layer is looked up for each event rather than cached, so a layer that
            // becomes available later is picked up. While instance() returns null, the event is
            // discarded and never retried.
            TelnedexAppLayer appLayer = TelnedexAppLayerFactory.instance();

            if (appLayer != null)
                appLayer.getDeviceEventClient().sessionStart();
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void onSessionEnd(EventManager.SessionEndEvent event)
        {
            TelnedexAppLayer appLayer = TelnedexAppLayerFactory.instance();

            if (appLayer != null)
                appLayer.getDeviceEventClient().sessionEnd();
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void onFlush(EventManager.FlushEvent event)
        {
            TelnedexAppLayer appLayer = TelnedexAppLayerFactory.instance();

            if (appLayer != null)
                appLayer.getDeviceEventClient().flush();
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void
        onCrashReportingOptInDecision(EventManager.CrashReportingOptInDecisionEvent event)
        {
            TelnedexAppLayer appLayer = TelnedexAppLayerFactory.instance();

            if (appLayer != null)
            {
                // Crash opt-in decisions go through postSync, while the view, device, connect,
                // rating, day pass, speed test and mute payloads below use post.
                appLayer.getDeviceEventClient().postSync(
                        DeviceEventHelpers.makeDeviceEventCrashReportingOptIn(event.mDecision));
            }
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void
        onCrashReportingOptInDecisionChange(EventManager.CrashReportingOptInDecisionChangeEvent event)
        {
            TelnedexAppLayer appLayer = TelnedexAppLayerFactory.instance();

            if (appLayer != null)
            {
                appLayer.getDeviceEventClient().postSync(DeviceEventHelpers
                        .makeDeviceEventCrashReportingOptInChange(event.mDecision));
            }
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void onContentView(EventManager.ContentViewEvent event)
        {
            TelnedexAppLayer appLayer = TelnedexAppLayerFactory.instance();

            // The view description string from EventManager.onContentView is passed unchanged to
            // the helper.
            if (appLayer != null)
                appLayer.getDeviceEventClient().post(DeviceEventHelpers.makeDeviceEventViewChange(event.mView));
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void onDevice(EventManager.DeviceEvent event)
        {
            TelnedexAppLayer appLayer = TelnedexAppLayerFactory.instance();

            if (appLayer != null)
            {
                // The payload is built from the context's state when the event is handled, not
                // when it was posted. DeviceEvent itself carries no data.
                appLayer.getDeviceEventClient().post(DeviceEventHelpers
                        .makeDeviceEventDevice(mContext, mMisc.isTargetingAndRunningOnQ(mContext)));
            }
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void onConnectEvent(EventManager.ConnectEvent event)
        {
            TelnedexAppLayer appLayer = TelnedexAppLayerFactory.instance();

            if (appLayer != null)
                appLayer.getDeviceEventClient().post(DeviceEventHelpers.makeConnectEvent(event));
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void onConnectRatingEvent(EventManager.ConnectRatingEvent event)
        {
            TelnedexAppLayer appLayer = TelnedexAppLayerFactory.instance();

            if (appLayer != null)
                appLayer.getDeviceEventClient().post(DeviceEventHelpers.makeConnectRatingEvent(event));
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void onDayPassBurnEvent(EventManager.DayPassBurnEvent event)
        {
            TelnedexAppLayer appLayer = TelnedexAppLayerFactory.instance();

            if (appLayer != null)
                appLayer.getDeviceEventClient().post(DeviceEventHelpers.makeDayPassBurnEvent(event));
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void onSpeedTestResult(EventManager.SpeedTestFinishEvent event)
        {
            TelnedexAppLayer appLayer = TelnedexAppLayerFactory.instance();

            if (appLayer != null)
                appLayer.getDeviceEventClient().post(DeviceEventHelpers.makeSpeedTestResultEvent(event));
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void onAppMuteStateChange(EventManager.AppMuteStateChange event)
        {
            TelnedexAppLayer appLayer = TelnedexAppLayerFactory.instance();

            if (appLayer != null)
                appLayer.getDeviceEventClient().post(DeviceEventHelpers.makeDeviceEventAppMute(event));
        }
    }
}
