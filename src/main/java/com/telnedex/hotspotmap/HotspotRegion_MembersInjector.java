/*
 * Fills the six @Inject fields of a HotspotRegion from Dagger Providers. An injector is built
 * through create or the constructor with one provider per field, and injectMembers later asks each
 * provider for a value and passes it to a static setter that assigns the matching field. The
 * setters only write a field, so they can also be called on their own to set a single dependency,
 * for example in a test.
 */
package com.telnedex.hotspotmap;

import com.telnedex.KeyHandler;
import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.utils.UILogging;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class HotspotRegion_MembersInjector implements MembersInjector<HotspotRegion> {
  private final Provider<UILogging> mLoggerProvider;

  private final Provider<EventBus> mBusProvider;

  private final Provider<KeyHandler> mKeyHandlerProvider;

  private final Provider<OfflineMapsManager> mOfflineMapsManagerProvider;

  private final Provider<EventMgmt> mEventManagerProvider;

  private final Provider<MapPreferences> mMapPreferencesProvider;

  /**
   * Only stores the providers; no dependency is resolved until injectMembers runs, so building the
   * injector never triggers object creation.
   */
  public HotspotRegion_MembersInjector(
      Provider<UILogging> mLoggerProvider,
      Provider<EventBus> mBusProvider,
      Provider<KeyHandler> mKeyHandlerProvider,
      Provider<OfflineMapsManager> mOfflineMapsManagerProvider,
      Provider<EventMgmt> mEventManagerProvider,
      Provider<MapPreferences> mMapPreferencesProvider) {
    this.mLoggerProvider = mLoggerProvider;
    this.mBusProvider = mBusProvider;
    this.mKeyHandlerProvider = mKeyHandlerProvider;
    this.mOfflineMapsManagerProvider = mOfflineMapsManagerProvider;
    this.mEventManagerProvider = mEventManagerProvider;
    this.mMapPreferencesProvider = mMapPreferencesProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it adds no logic of its own.
   */
  public static MembersInjector<HotspotRegion> create(
      Provider<UILogging> mLoggerProvider,
      Provider<EventBus> mBusProvider,
      Provider<KeyHandler> mKeyHandlerProvider,
      Provider<OfflineMapsManager> mOfflineMapsManagerProvider,
      Provider<EventMgmt> mEventManagerProvider,
      Provider<MapPreferences> mMapPreferencesProvider) {
    return new HotspotRegion_MembersInjector(
        mLoggerProvider,
        mBusProvider,
        mKeyHandlerProvider,
        mOfflineMapsManagerProvider,
        mEventManagerProvider,
        mMapPreferencesProvider);
  }

  /**
   * Calls get() on each provider per injection, so whether a HotspotRegion receives a shared or a
   * fresh object depends on how that provider is bound. The fields are independent, so the order
   * of the six calls does not matter.
   */
  @Override
  public void injectMembers(HotspotRegion instance) {
    injectMLogger(instance, mLoggerProvider.get());
    injectMBus(instance, mBusProvider.get());
    injectMKeyHandler(instance, mKeyHandlerProvider.get());
    injectMOfflineMapsManager(instance, mOfflineMapsManagerProvider.get());
    injectMEventManager(instance, mEventManagerProvider.get());
    injectMMapPreferences(instance, mMapPreferencesProvider.get());
  }

  public static void injectMLogger(HotspotRegion instance, UILogging mLogger) {
    instance.mLogger = mLogger;
  }

  public static void injectMBus(HotspotRegion instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMKeyHandler(HotspotRegion instance, KeyHandler mKeyHandler) {
    instance.mKeyHandler = mKeyHandler;
  }

  public static void injectMOfflineMapsManager(
      HotspotRegion instance, OfflineMapsManager mOfflineMapsManager) {
    instance.mOfflineMapsManager = mOfflineMapsManager;
  }

  public static void injectMEventManager(HotspotRegion instance, EventMgmt mEventManager) {
    instance.mEventManager = mEventManager;
  }

  public static void injectMMapPreferences(HotspotRegion instance, MapPreferences mMapPreferences) {
    instance.mMapPreferences = mMapPreferences;
  }
}
