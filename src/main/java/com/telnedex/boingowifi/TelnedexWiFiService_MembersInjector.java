/*
 * Dagger members injector that fills a TelnedexWiFiService's dependencies from nine providers.
 * injectMembers walks them in constructor order, calls get() once on each, and hands the result to
 * the matching static inject method, which writes one field. A field keeps whatever object it
 * received until the service is injected again.
 */
package com.telnedex.boingowifi;

import com.telnedex.KeyHandler;
import com.telnedex.bal.wifi.external.DefaultWiFiEventHandler;
import com.telnedex.boingowifi.preferences.AppInitPreferences;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.Notifier;
import com.telnedex.boingowifi.utils.UILogging;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets the nine dependency fields of a TelnedexWiFiService. The fields are assigned directly, so
 * they must stay non-private in TelnedexWiFiService.
 */
public final class TelnedexWiFiService_MembersInjector implements MembersInjector<TelnedexWiFiService> {
  /**
   * Each provider field is final and set once by the constructor; injectMembers reads all of them
   * on every call.
   */
  private final Provider<EventBus> mBusProvider;

  private final Provider<KeyHandler> mKeyHandlerProvider;

  private final Provider<UILogging> mLoggerProvider;

  private final Provider<DefaultWiFiEventHandler> mSDKEventHandlerProvider;

  private final Provider<Misc> mMiscProvider;

  private final Provider<AppInitPreferences> mInitPreferencesProvider;

  private final Provider<AppStatePreferences> mStatePreferencesProvider;

  private final Provider<AppUIPreferences> mUIPreferencesProvider;

  private final Provider<Notifier> mNotifierProvider;

  /**
   * All nine parameters have distinct Provider types, and generics are invariant, so passing them
   * in the wrong order fails to compile.
   */
  public TelnedexWiFiService_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<KeyHandler> mKeyHandlerProvider,
      Provider<UILogging> mLoggerProvider,
      Provider<DefaultWiFiEventHandler> mSDKEventHandlerProvider,
      Provider<Misc> mMiscProvider,
      Provider<AppInitPreferences> mInitPreferencesProvider,
      Provider<AppStatePreferences> mStatePreferencesProvider,
      Provider<AppUIPreferences> mUIPreferencesProvider,
      Provider<Notifier> mNotifierProvider) {
    // Only stores the providers without calling them; no dependency is obtained until
    // injectMembers runs.
    this.mBusProvider = mBusProvider;
    this.mKeyHandlerProvider = mKeyHandlerProvider;
    this.mLoggerProvider = mLoggerProvider;
    this.mSDKEventHandlerProvider = mSDKEventHandlerProvider;
    this.mMiscProvider = mMiscProvider;
    this.mInitPreferencesProvider = mInitPreferencesProvider;
    this.mStatePreferencesProvider = mStatePreferencesProvider;
    this.mUIPreferencesProvider = mUIPreferencesProvider;
    this.mNotifierProvider = mNotifierProvider;
  }

  /**
   * Only forwards to the constructor; it builds a new injector on each call and checks none of its
   * arguments.
   */
  public static MembersInjector<TelnedexWiFiService> create(
      Provider<EventBus> mBusProvider,
      Provider<KeyHandler> mKeyHandlerProvider,
      Provider<UILogging> mLoggerProvider,
      Provider<DefaultWiFiEventHandler> mSDKEventHandlerProvider,
      Provider<Misc> mMiscProvider,
      Provider<AppInitPreferences> mInitPreferencesProvider,
      Provider<AppStatePreferences> mStatePreferencesProvider,
      Provider<AppUIPreferences> mUIPreferencesProvider,
      Provider<Notifier> mNotifierProvider) {
    return new TelnedexWiFiService_MembersInjector(
        mBusProvider,
        mKeyHandlerProvider,
        mLoggerProvider,
        mSDKEventHandlerProvider,
        mMiscProvider,
        mInitPreferencesProvider,
        mStatePreferencesProvider,
        mUIPreferencesProvider,
        mNotifierProvider);
  }

  /**
   * A provider that returns null leaves the matching field null, because each inject method
   * assigns without checking its argument.
   */
  @Override
  public void injectMembers(TelnedexWiFiService instance) {
    injectMBus(instance, mBusProvider.get());
    injectMKeyHandler(instance, mKeyHandlerProvider.get());
    injectMLogger(instance, mLoggerProvider.get());
    injectMSDKEventHandler(instance, mSDKEventHandlerProvider.get());
    injectMMisc(instance, mMiscProvider.get());
    injectMInitPreferences(instance, mInitPreferencesProvider.get());
    injectMStatePreferences(instance, mStatePreferencesProvider.get());
    injectMUIPreferences(instance, mUIPreferencesProvider.get());
    injectMNotifier(instance, mNotifierProvider.get());
  }

  /**
   * Like the eight methods after it, this one is public and static, so a single field can be set
   * without building an injector.
   */
  public static void injectMBus(TelnedexWiFiService instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMKeyHandler(TelnedexWiFiService instance, KeyHandler mKeyHandler) {
    instance.mKeyHandler = mKeyHandler;
  }

  public static void injectMLogger(TelnedexWiFiService instance, UILogging mLogger) {
    instance.mLogger = mLogger;
  }

  public static void injectMSDKEventHandler(
      TelnedexWiFiService instance, DefaultWiFiEventHandler mSDKEventHandler) {
    instance.mSDKEventHandler = mSDKEventHandler;
  }

  public static void injectMMisc(TelnedexWiFiService instance, Misc mMisc) {
    instance.mMisc = mMisc;
  }

  public static void injectMInitPreferences(
      TelnedexWiFiService instance, AppInitPreferences mInitPreferences) {
    instance.mInitPreferences = mInitPreferences;
  }

  public static void injectMStatePreferences(
      TelnedexWiFiService instance, AppStatePreferences mStatePreferences) {
    instance.mStatePreferences = mStatePreferences;
  }

  public static void injectMUIPreferences(
      TelnedexWiFiService instance, AppUIPreferences mUIPreferences) {
    instance.mUIPreferences = mUIPreferences;
  }

  /**
   * This is the last field set. Adding a dependency means adding a new provider field, a
   * constructor parameter and a create parameter, a line in injectMembers, and a method like this
   * one.
   */
  public static void injectMNotifier(TelnedexWiFiService instance, Notifier mNotifier) {
    instance.mNotifier = mNotifier;
  }
}
