/*
 * Supplies an FSM to Dagger by taking the Application from a held provider and passing it to
 * AppModule.provideFSM whenever get() runs.
 */
package com.telnedex.di;

import android.app.Application;

import com.telnedex.boingowifi.fsm.FSM;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps the method to create an {@link FSM} in a Dagger provider.
 *
 */
public final class AppModule_ProvideFSMFactory implements Factory<FSM> {
  /**
   * Stored as a Provider so the Application is looked up only when an FSM is requested.
   */
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideFSMFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FSM get() {
    return provideFSM(applicationProvider.get());
  }

  public static AppModule_ProvideFSMFactory create(Provider<Application> applicationProvider) {
    return new AppModule_ProvideFSMFactory(applicationProvider);
  }

  public static FSM provideFSM(Application application) {
    // A null FSM from the module raises NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(AppModule.provideFSM(application));
  }
}
