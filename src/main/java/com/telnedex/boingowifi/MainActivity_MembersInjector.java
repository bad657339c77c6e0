/*
 * Dagger members injector that fills the dependency fields of a MainActivity from thirteen
 * providers. injectMembers first sets the android injector through
 * DaggerAppCompatActivity_MembersInjector, then eight fields through
 * BaseFragmentActivity_MembersInjector, and last four fields through this class's own static
 * methods. It calls get() once on each provider per injection. The static inject methods let one
 * assignment be made on its own without a provider.
 */
package com.telnedex.boingowifi;

import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.preferences.AppInitPreferences;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.Notifier;
import com.telnedex.boingowifi.utils.PermissionUtil;
import com.telnedex.boingowifi.utils.UILogging;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<FSM> mFSMProvider;

  private final Provider<Misc> mMiscProvider;

  private final Provider<AppStatePreferences> mStatePreferencesProvider;

  private final Provider<CredentialsMgr> mCredentialsMgrProvider;

  private final Provider<AppUIPreferences> mUIPreferencesProvider;

  private final Provider<EventBus> mBusProvider;

  private final Provider<UILogging> mLoggerProvider;

  private final Provider<EventMgmt> mEventManagerProvider;

  private final Provider<AppInitPreferences> mInitPreferencesProvider;

  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<Notifier> mNotifierProvider;

  /**
   * A second Misc provider, kept apart from mMiscProvider: that one feeds the field set through
   * BaseFragmentActivity_MembersInjector, and this one feeds the mMisc field written by
   * injectMMisc below.
   */
  private final Provider<Misc> mMiscProvider2;

  /**
   * Parameters are positional and two share the type Provider<Misc>, so swapping mMiscProvider and
   * mMiscProvider2 at a call site would still compile but would send each provider's value to the
   * other field.
   */
  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<FSM> mFSMProvider,
      Provider<Misc> mMiscProvider,
      Provider<AppStatePreferences> mStatePreferencesProvider,
      Provider<CredentialsMgr> mCredentialsMgrProvider,
      Provider<AppUIPreferences> mUIPreferencesProvider,
      Provider<EventBus> mBusProvider,
      Provider<UILogging> mLoggerProvider,
      Provider<EventMgmt> mEventManagerProvider,
      Provider<AppInitPreferences> mInitPreferencesProvider,
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<Notifier> mNotifierProvider,
      Provider<Misc> mMiscProvider2) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mFSMProvider = mFSMProvider;
    this.mMiscProvider = mMiscProvider;
    this.mStatePreferencesProvider = mStatePreferencesProvider;
    this.mCredentialsMgrProvider = mCredentialsMgrProvider;
    this.mUIPreferencesProvider = mUIPreferencesProvider;
    this.mBusProvider = mBusProvider;
    this.mLoggerProvider = mLoggerProvider;
    this.mEventManagerProvider = mEventManagerProvider;
    this.mInitPreferencesProvider = mInitPreferencesProvider;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    this.mNotifierProvider = mNotifierProvider;
    this.mMiscProvider2 = mMiscProvider2;
  }

  /**
   * Static factory with the same parameter order as the constructor; it only forwards the thirteen
   * providers.
   */
  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<FSM> mFSMProvider,
      Provider<Misc> mMiscProvider,
      Provider<AppStatePreferences> mStatePreferencesProvider,
      Provider<CredentialsMgr> mCredentialsMgrProvider,
      Provider<AppUIPreferences> mUIPreferencesProvider,
      Provider<EventBus> mBusProvider,
      Provider<UILogging> mLoggerProvider,
      Provider<EventMgmt> mEventManagerProvider,
      Provider<AppInitPreferences> mInitPreferencesProvider,
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<Notifier> mNotifierProvider,
      Provider<Misc> mMiscProvider2) {
    return new MainActivity_MembersInjector(androidInjectorProvider, mFSMProvider, mMiscProvider, mStatePreferencesProvider, mCredentialsMgrProvider, mUIPreferencesProvider, mBusProvider, mLoggerProvider, mEventManagerProvider, mInitPreferencesProvider, mPermissionUtilProvider, mNotifierProvider, mMiscProvider2);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Injection runs from the most general supertype's injector down to MainActivity's own fields.
    // Each get() result is stored as is, so whether two activities share an object depends on how
    // each provider is scoped.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragmentActivity_MembersInjector.injectMFSM(instance, mFSMProvider.get());
    BaseFragmentActivity_MembersInjector.injectMMisc(instance, mMiscProvider.get());
    BaseFragmentActivity_MembersInjector.injectMStatePreferences(instance, mStatePreferencesProvider.get());
    BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(instance, mCredentialsMgrProvider.get());
    BaseFragmentActivity_MembersInjector.injectMUIPreferences(instance, mUIPreferencesProvider.get());
    BaseFragmentActivity_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragmentActivity_MembersInjector.injectMLogger(instance, mLoggerProvider.get());
    BaseFragmentActivity_MembersInjector.injectMEventManager(instance, mEventManagerProvider.get());
    injectMInitPreferences(instance, mInitPreferencesProvider.get());
    injectMPermissionUtil(instance, mPermissionUtilProvider.get());
    injectMNotifier(instance, mNotifierProvider.get());
    // Runs after the injectMMisc call made through BaseFragmentActivity_MembersInjector above, and
    // takes its value from mMiscProvider2 rather than mMiscProvider; if both calls write the same
    // field, this value is the one left in place.
    injectMMisc(instance, mMiscProvider2.get());
  }

  /**
   * Each static inject method writes one field directly, so the target fields must not be private;
   * other code in the package can call these to set a single dependency without going through a
   * provider.
   */
  public static void injectMInitPreferences(MainActivity instance,
      AppInitPreferences mInitPreferences) {
    instance.mInitPreferences = mInitPreferences;
  }

  public static void injectMPermissionUtil(MainActivity instance, PermissionUtil mPermissionUtil) {
    instance.mPermissionUtil = mPermissionUtil;
  }

  public static void injectMNotifier(MainActivity instance, Notifier mNotifier) {
    instance.mNotifier = mNotifier;
  }

  public static void injectMMisc(MainActivity instance, Misc mMisc) {
    instance.mMisc = mMisc;
  }
}
