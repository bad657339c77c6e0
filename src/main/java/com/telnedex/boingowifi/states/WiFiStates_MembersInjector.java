/*
 * Sets the six injected fields of a WiFiStates object from Dagger providers. injectMembers takes
 * one value from each provider, in declaration order, and passes it to a static setter that
 * assigns the package-visible field directly. The static setters can also be called alone to set a
 * single field. StateFactory keeps one WiFiStates and builds nine inner-class states on it, so the
 * values set here belong to the one enclosing object those states share.
 */
package com.telnedex.boingowifi.states;

import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.PermissionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds providers rather than values. Each injectMembers call takes a new get() from every
 * provider, so sharing with other classes is decided by the providers' scopes.
 */
public final class WiFiStates_MembersInjector implements MembersInjector<WiFiStates> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<AppStatePreferences> mAppStatePreferencesProvider;

  private final Provider<FSM> mFSMProvider;

  private final Provider<Misc> mMiscProvider;

  private final Provider<PermissionUtil> mPermissionUtilProvider;

  private final Provider<CredentialsMgr> mCredentialsMgrProvider;

  public WiFiStates_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<AppStatePreferences> mAppStatePreferencesProvider,
      Provider<FSM> mFSMProvider, Provider<Misc> mMiscProvider,
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<CredentialsMgr> mCredentialsMgrProvider) {
    this.mBusProvider = mBusProvider;
    this.mAppStatePreferencesProvider = mAppStatePreferencesProvider;
    this.mFSMProvider = mFSMProvider;
    this.mMiscProvider = mMiscProvider;
    this.mPermissionUtilProvider = mPermissionUtilProvider;
    this.mCredentialsMgrProvider = mCredentialsMgrProvider;
  }

  public static MembersInjector<WiFiStates> create(Provider<EventBus> mBusProvider,
      Provider<AppStatePreferences> mAppStatePreferencesProvider,
      Provider<FSM> mFSMProvider, Provider<Misc> mMiscProvider,
      Provider<PermissionUtil> mPermissionUtilProvider,
      Provider<CredentialsMgr> mCredentialsMgrProvider) {
    return new WiFiStates_MembersInjector(mBusProvider, mAppStatePreferencesProvider, mFSMProvider, mMiscProvider, mPermissionUtilProvider, mCredentialsMgrProvider);
  }

  @Override
  public void injectMembers(WiFiStates instance) {
    injectMBus(instance, mBusProvider.get());
    injectMAppStatePreferences(instance, mAppStatePreferencesProvider.get());
    // This FSM comes from its own provider, separate from the FSM that StateFactory.getState
    // passes to each state's constructor. Whether the two are the same object depends on that
    // provider's scope.
    injectMFSM(instance, mFSMProvider.get());
    injectMMisc(instance, mMiscProvider.get());
    injectMPermissionUtil(instance, mPermissionUtilProvider.get());
    injectMCredentialsMgr(instance, mCredentialsMgrProvider.get());
  }

  public static void injectMBus(WiFiStates instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMAppStatePreferences(WiFiStates instance,
      AppStatePreferences mAppStatePreferences) {
    instance.mAppStatePreferences = mAppStatePreferences;
  }

  public static void injectMFSM(WiFiStates instance, FSM mFSM) {
    instance.mFSM = mFSM;
  }

  public static void injectMMisc(WiFiStates instance, Misc mMisc) {
    instance.mMisc = mMisc;
  }

  public static void injectMPermissionUtil(WiFiStates instance,
      PermissionUtil mPermissionUtil) {
    instance.mPermissionUtil = mPermissionUtil;
  }

  public static void injectMCredentialsMgr(WiFiStates instance,
      CredentialsMgr mCredentialsMgr) {
    instance.mCredentialsMgr = mCredentialsMgr;
  }
}
