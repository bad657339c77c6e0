/*
 * Fills the five injected fields of HotspotMapOffline from providers. The constructor, or the
 * equivalent static create, keeps one provider per field. injectMembers calls get on each provider
 * and writes the result straight into the package-visible field. The static inject methods set a
 * single field from a value the caller supplies. All five must be set before HotspotMapOffline's
 * constructor goes on to use mBus and mOfflineMapsManager.
 */
package com.telnedex.hotspotmap;

import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.UILogging;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("all")
public final class HotspotMapOffline_MembersInjector implements MembersInjector<HotspotMapOffline> {
  private final Provider<MapPreferences> mMapPreferencesProvider;

  private final Provider<UILogging> mLoggerProvider;

  private final Provider<Misc> mMiscProvider;

  private final Provider<EventBus> mBusProvider;

  private final Provider<OfflineMapsManager> mOfflineMapsManagerProvider;

  public HotspotMapOffline_MembersInjector(
      Provider<MapPreferences> mMapPreferencesProvider,
      Provider<UILogging> mLoggerProvider,
      Provider<Misc> mMiscProvider,
      Provider<EventBus> mBusProvider,
      Provider<OfflineMapsManager> mOfflineMapsManagerProvider) {
    this.mMapPreferencesProvider = mMapPreferencesProvider;
    this.mLoggerProvider = mLoggerProvider;
    this.mMiscProvider = mMiscProvider;
    this.mBusProvider = mBusProvider;
    this.mOfflineMapsManagerProvider = mOfflineMapsManagerProvider;
  }

  public static MembersInjector<HotspotMapOffline> create(
      Provider<MapPreferences> mMapPreferencesProvider,
      Provider<UILogging> mLoggerProvider,
      Provider<Misc> mMiscProvider,
      Provider<EventBus> mBusProvider,
      Provider<OfflineMapsManager> mOfflineMapsManagerProvider) {
    return new HotspotMapOffline_MembersInjector(
        mMapPreferencesProvider,
        mLoggerProvider,
        mMiscProvider,
        mBusProvider,
        mOfflineMapsManagerProvider);
  }

  @Override
  public void injectMembers(HotspotMapOffline instance) {
    // get is called again on each injection, so the provider's scoping decides whether instances
    // are shared. The fields are independent, so the order has no effect.
    injectMMapPreferences(instance, mMapPreferencesProvider.get());
    injectMLogger(instance, mLoggerProvider.get());
    injectMMisc(instance, mMiscProvider.get());
    injectMBus(instance, mBusProvider.get());
    injectMOfflineMapsManager(instance, mOfflineMapsManagerProvider.get());
  }

  public static void injectMMapPreferences(
      HotspotMapOffline instance, MapPreferences mMapPreferences) {
    instance.mMapPreferences = mMapPreferences;
  }

  public static void injectMLogger(HotspotMapOffline instance, UILogging mLogger) {
    instance.mLogger = mLogger;
  }

  public static void injectMMisc(HotspotMapOffline instance, Misc mMisc) {
    instance.mMisc = mMisc;
  }

  public static void injectMBus(HotspotMapOffline instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMOfflineMapsManager(
      HotspotMapOffline instance, OfflineMapsManager mOfflineMapsManager) {
    instance.mOfflineMapsManager = mOfflineMapsManager;
  }
}
