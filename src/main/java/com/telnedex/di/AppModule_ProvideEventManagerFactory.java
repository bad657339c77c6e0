/*
 * Supplies an EventMgmt to Dagger by taking the Application from a held provider and passing it to
 * AppModule.provideEventManager each time get() is called.
 */
package com.telnedex.di;

import android.app.Application;

import com.telnedex.boingowifi.eventmanager.EventMgmt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps the method to create an {@link EventMgmt} in a Dagger provider.
 *
 */
public final class AppModule_ProvideEventManagerFactory implements Factory<EventMgmt> {
  /**
   * The Application is looked up lazily; nothing is fetched when the factory is constructed.
   */
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideEventManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call goes to the module method again; this factory keeps no EventMgmt of its own.
   */
  @Override
  public EventMgmt get() {
    return provideEventManager(applicationProvider.get());
  }

  public static AppModule_ProvideEventManagerFactory create(
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideEventManagerFactory(applicationProvider);
  }

  /**
   * A null from the module throws NullPointerException instead of being injected.
   */
  public static EventMgmt provideEventManager(Application application) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideEventManager(application));
  }
}
