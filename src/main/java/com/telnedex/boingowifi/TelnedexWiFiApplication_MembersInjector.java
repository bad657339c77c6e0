/*
 * Sets the injected fields of a TelnedexWiFiApplication, either all at once through injectMembers
 * or one field at a time through the static inject methods. The instance holds only the seven
 * providers and writes straight into the application's fields, so those fields must stay visible
 * to this class and keep the names used here.
 */
package com.telnedex.boingowifi;

import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.preferences.AppInitPreferences;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.telnedex.boingowifi.utils.Misc;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills a TelnedexWiFiApplication from seven providers. The providers are kept rather than their
 * values, so every injectMembers call asks each provider again.
 */
@SuppressWarnings("ALL")
public final class TelnedexWiFiApplication_MembersInjector
    implements MembersInjector<TelnedexWiFiApplication> {
  /**
   * The one dependency not written to a field here; injectMembers hands its value to
   * DaggerApplication_MembersInjector.injectAndroidInjector.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<EventBus> mBusProvider;

  private final Provider<AppInitPreferences> mInitPreferencesProvider;

  private final Provider<AppStatePreferences> mAppStatePreferencesProvider;

  private final Provider<AppUIPreferences> mAppUIPreferencesProvider;

  private final Provider<Misc> mMiscProvider;

  private final Provider<EventMgmt> mEventManagerProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until injectMembers runs;
   * a null provider is not checked here and would fail only at that call.
   */
  public TelnedexWiFiApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<EventBus> mBusProvider,
      Provider<AppInitPreferences> mInitPreferencesProvider,
      Provider<AppStatePreferences> mAppStatePreferencesProvider,
      Provider<AppUIPreferences> mAppUIPreferencesProvider,
      Provider<Misc> mMiscProvider,
      Provider<EventMgmt> mEventManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mBusProvider = mBusProvider;
    this.mInitPreferencesProvider = mInitPreferencesProvider;
    this.mAppStatePreferencesProvider = mAppStatePreferencesProvider;
    this.mAppUIPreferencesProvider = mAppUIPreferencesProvider;
    this.mMiscProvider = mMiscProvider;
    this.mEventManagerProvider = mEventManagerProvider;
  }

  public static MembersInjector<TelnedexWiFiApplication> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<EventBus> mBusProvider,
      Provider<AppInitPreferences> mInitPreferencesProvider,
      Provider<AppStatePreferences> mAppStatePreferencesProvider,
      Provider<AppUIPreferences> mAppUIPreferencesProvider,
      Provider<Misc> mMiscProvider,
      Provider<EventMgmt> mEventManagerProvider) {
    return new TelnedexWiFiApplication_MembersInjector(
        androidInjectorProvider,
        mBusProvider,
        mInitPreferencesProvider,
        mAppStatePreferencesProvider,
        mAppUIPreferencesProvider,
        mMiscProvider,
        mEventManagerProvider);
  }

  @Override
  public void injectMembers(TelnedexWiFiApplication instance) {
    // The Android injector is set first through the base-class injector, then the six own fields
    // in declaration order; each get() runs at call time, so a provider that builds new objects
    // gives each call fresh values.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    instance.mBus = mBusProvider.get();
    instance.mInitPreferences = mInitPreferencesProvider.get();
    instance.mAppStatePreferences = mAppStatePreferencesProvider.get();
    instance.mAppUIPreferences = mAppUIPreferencesProvider.get();
    instance.mMisc = mMiscProvider.get();
    instance.mEventManager = mEventManagerProvider.get();
  }

  /**
   * The static setters let other code fill one field with a value it already holds, with no
   * provider involved; no null check is made, so null is stored as given.
   */
  public static void injectMBus(TelnedexWiFiApplication instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMInitPreferences(
      TelnedexWiFiApplication instance, AppInitPreferences mInitPreferences) {
    instance.mInitPreferences = mInitPreferences;
  }

  public static void injectMAppStatePreferences(
      TelnedexWiFiApplication instance, AppStatePreferences mAppStatePreferences) {
    instance.mAppStatePreferences = mAppStatePreferences;
  }

  public static void injectMAppUIPreferences(
      TelnedexWiFiApplication instance, AppUIPreferences mAppUIPreferences) {
    instance.mAppUIPreferences = mAppUIPreferences;
  }

  public static void injectMMisc(TelnedexWiFiApplication instance, Misc mMisc) {
    instance.mMisc = mMisc;
  }

  /**
   * Like the other setters, this overwrites whatever the field holds, so calling it after
   * injectMembers replaces the provider's value.
   */
  public static void injectMEventManager(TelnedexWiFiApplication instance, EventMgmt mEventManager) {
    instance.mEventManager = mEventManager;
  }
}
