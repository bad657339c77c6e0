/*
 * Fills HotspotMap's injected fields, most of which belong to its superclasses. injectMembers
 * works up the chain, handing the Android injector to DaggerAppCompatActivity_MembersInjector and
 * eight values to BaseFragmentActivity_MembersInjector's static methods. It sets HotspotMap's own
 * mMapPreferences last. Each of the ten providers is called once per injection, and create is the
 * same as calling the constructor.
 */
package com.telnedex.hotspotmap;

import com.telnedex.boingowifi.BaseFragmentActivity_MembersInjector;
import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.UILogging;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("all")
public final class HotspotMap_MembersInjector implements MembersInjector<HotspotMap> {
  /**
   * Supplies the dispatching injector that DaggerAppCompatActivity keeps for injecting the
   * activity's fragments and other children.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<FSM> mFSMProvider;

  private final Provider<Misc> mMiscProvider;

  private final Provider<AppStatePreferences> mStatePreferencesProvider;

  private final Provider<CredentialsMgr> mCredentialsMgrProvider;

  private final Provider<AppUIPreferences> mUIPreferencesProvider;

  private final Provider<EventBus> mBusProvider;

  private final Provider<UILogging> mLoggerProvider;

  private final Provider<EventMgmt> mEventManagerProvider;

  /**
   * The only provider for a field declared on HotspotMap itself; the other nine serve inherited
   * fields.
   */
  private final Provider<MapPreferences> mMapPreferencesProvider;

  public HotspotMap_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<FSM> mFSMProvider,
      Provider<Misc> mMiscProvider,
      Provider<AppStatePreferences> mStatePreferencesProvider,
      Provider<CredentialsMgr> mCredentialsMgrProvider,
      Provider<AppUIPreferences> mUIPreferencesProvider,
      Provider<EventBus> mBusProvider,
      Provider<UILogging> mLoggerProvider,
      Provider<EventMgmt> mEventManagerProvider,
      Provider<MapPreferences> mMapPreferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mFSMProvider = mFSMProvider;
    this.mMiscProvider = mMiscProvider;
    this.mStatePreferencesProvider = mStatePreferencesProvider;
    this.mCredentialsMgrProvider = mCredentialsMgrProvider;
    this.mUIPreferencesProvider = mUIPreferencesProvider;
    this.mBusProvider = mBusProvider;
    this.mLoggerProvider = mLoggerProvider;
    this.mEventManagerProvider = mEventManagerProvider;
    this.mMapPreferencesProvider = mMapPreferencesProvider;
  }

  public static MembersInjector<HotspotMap> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<FSM> mFSMProvider,
      Provider<Misc> mMiscProvider,
      Provider<AppStatePreferences> mStatePreferencesProvider,
      Provider<CredentialsMgr> mCredentialsMgrProvider,
      Provider<AppUIPreferences> mUIPreferencesProvider,
      Provider<EventBus> mBusProvider,
      Provider<UILogging> mLoggerProvider,
      Provider<EventMgmt> mEventManagerProvider,
      Provider<MapPreferences> mMapPreferencesProvider) {
    return new HotspotMap_MembersInjector(
        androidInjectorProvider,
        mFSMProvider,
        mMiscProvider,
        mStatePreferencesProvider,
        mCredentialsMgrProvider,
        mUIPreferencesProvider,
        mBusProvider,
        mLoggerProvider,
        mEventManagerProvider,
        mMapPreferencesProvider);
  }

  @Override
  public void injectMembers(HotspotMap instance) {
    // Superclass fields are set first, from the base of the chain upward, so every inherited field
    // is in place before HotspotMap's own field is written.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    BaseFragmentActivity_MembersInjector.injectMFSM(instance, mFSMProvider.get());
    BaseFragmentActivity_MembersInjector.injectMMisc(instance, mMiscProvider.get());
    BaseFragmentActivity_MembersInjector.injectMStatePreferences(
        instance, mStatePreferencesProvider.get());
    BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(
        instance, mCredentialsMgrProvider.get());
    BaseFragmentActivity_MembersInjector.injectMUIPreferences(
        instance, mUIPreferencesProvider.get());
    BaseFragmentActivity_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragmentActivity_MembersInjector.injectMLogger(instance, mLoggerProvider.get());
    BaseFragmentActivity_MembersInjector.injectMEventManager(instance, mEventManagerProvider.get());
    // mMapPreferences is package-visible, so the static method below can assign it directly.
    injectMMapPreferences(instance, mMapPreferencesProvider.get());
  }

  public static void injectMMapPreferences(
      HotspotMap instance, MapPreferences mMapPreferences) {
    instance.mMapPreferences = mMapPreferences;
  }
}
