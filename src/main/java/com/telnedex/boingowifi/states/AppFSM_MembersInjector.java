/*
 * Fills the four injected fields of an AppFSM from Dagger providers. injectMembers takes one value
 * from each provider and hands it to a static setter, which assigns the package-visible field
 * directly. AppFSM's constructor reads mUIPreferences and may add entries to mTransitions right
 * after PojoInjection.inject returns, so all four fields must be set before that point.
 */
package com.telnedex.boingowifi.states;

import com.telnedex.boingowifi.fsm.State;
import com.telnedex.boingowifi.fsm.Transition;
import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.telnedex.boingowifi.utils.UILogging;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Each injectMembers call asks every provider for a new get(), so whether these objects are shared
 * with other classes depends on the providers' scopes, not on this class.
 */
public final class AppFSM_MembersInjector implements MembersInjector<AppFSM> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<UILogging> mLoggerProvider;

  private final Provider<Map<Transition, State>> mTransitionsProvider;

  private final Provider<AppUIPreferences> mUIPreferencesProvider;

  public AppFSM_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<UILogging> mLoggerProvider,
      Provider<Map<Transition, State>> mTransitionsProvider,
      Provider<AppUIPreferences> mUIPreferencesProvider) {
    this.mBusProvider = mBusProvider;
    this.mLoggerProvider = mLoggerProvider;
    this.mTransitionsProvider = mTransitionsProvider;
    this.mUIPreferencesProvider = mUIPreferencesProvider;
  }

  public static MembersInjector<AppFSM> create(Provider<EventBus> mBusProvider,
      Provider<UILogging> mLoggerProvider,
      Provider<Map<Transition, State>> mTransitionsProvider,
      Provider<AppUIPreferences> mUIPreferencesProvider) {
    return new AppFSM_MembersInjector(mBusProvider, mLoggerProvider, mTransitionsProvider, mUIPreferencesProvider);
  }

  @Override
  public void injectMembers(AppFSM instance) {
    injectMBus(instance, mBusProvider.get());
    injectMLogger(instance, mLoggerProvider.get());
    // In developer mode AppFSM puts extra transitions into this map, so the provided map must
    // accept put. If the provider returns a shared map, those added entries are seen by every
    // other holder of it.
    injectMTransitions(instance, mTransitionsProvider.get());
    injectMUIPreferences(instance, mUIPreferencesProvider.get());
  }

  public static void injectMBus(AppFSM instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMLogger(AppFSM instance, UILogging mLogger) {
    instance.mLogger = mLogger;
  }

  public static void injectMTransitions(AppFSM instance, Map<Transition, State> mTransitions) {
    instance.mTransitions = mTransitions;
  }

  public static void injectMUIPreferences(AppFSM instance, AppUIPreferences mUIPreferences) {
    instance.mUIPreferences = mUIPreferences;
  }
}
