package com.telnedex.di;

import android.app.Application;

import com.telnedex.boingowifi.TelnedexWiFiApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps the method to create an {@link TelnedexWiFiApplication} in a Dagger provider.
 *
 */
public final class AppModule_ProvideAplicationFactory implements Factory<TelnedexWiFiApplication> {
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideAplicationFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Nothing is cached. Each call resolves the application again and passes it back through the
   * module.
   */
  @Override
  public TelnedexWiFiApplication get() {
    return provideAplication(applicationProvider.get());
  }

  public static AppModule_ProvideAplicationFactory create(Provider<Application> applicationProvider) {
    return new AppModule_ProvideAplicationFactory(applicationProvider);
  }

  /**
   * The module turns a plain Application into TelnedexWiFiApplication. A null result throws
   * NullPointerException instead of being injected.
   */
  public static TelnedexWiFiApplication provideAplication(Application application) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideAplication(application));
  }
}
