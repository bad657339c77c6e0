/*
 * Supplies a Notifier to Dagger by taking the Application from a held provider and passing it to
 * AppModule.provideNotifier whenever get() runs.
 */
package com.telnedex.di;

import android.app.Application;

import com.telnedex.boingowifi.utils.Notifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps the method to create an {@link Notifier} in a Dagger provider.
 *
 */
public final class AppModule_ProvideNotifierFactory implements Factory<Notifier> {
  /**
   * Only the provider is stored; the Application itself is looked up on each call to get().
   */
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideNotifierFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Notifier get() {
    return provideNotifier(applicationProvider.get());
  }

  public static AppModule_ProvideNotifierFactory create(Provider<Application> applicationProvider) {
    return new AppModule_ProvideNotifierFactory(applicationProvider);
  }

  public static Notifier provideNotifier(Application application) {
    // Throws NullPointerException if the module returns null, so an injected Notifier is never
    // null.
    return Preconditions.checkNotNullFromProvides(AppModule.provideNotifier(application));
  }
}
