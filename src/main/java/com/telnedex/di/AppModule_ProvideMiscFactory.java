/*
 * Supplies a Misc to Dagger by taking the Application from a held provider and handing it to
 * AppModule.provideMisc each time get() is called.
 */
package com.telnedex.di;

import android.app.Application;

import com.telnedex.boingowifi.utils.Misc;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps the method to create an {@link Misc} in a Dagger provider.
 *
 */
public final class AppModule_ProvideMiscFactory implements Factory<Misc> {
  /**
   * The Application is looked up lazily through this provider on every get().
   */
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideMiscFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Misc get() {
    return provideMisc(applicationProvider.get());
  }

  public static AppModule_ProvideMiscFactory create(Provider<Application> applicationProvider) {
    return new AppModule_ProvideMiscFactory(applicationProvider);
  }

  public static Misc provideMisc(Application application) {
    // A null Misc from the module is rejected with NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.provideMisc(application));
  }
}
