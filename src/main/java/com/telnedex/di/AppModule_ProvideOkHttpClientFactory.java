/*
 * Supplies an OkHttpClient to Dagger by calling AppModule.provideOkHttpClient, which takes no
 * arguments. The factory has no state, so create() returns one shared instance.
 */
package com.telnedex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Wraps the method to create an {@link OkHttpClient} in a Dagger provider.
 *
 */
public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    // Reaches the module on every call; this factory keeps no client of its own.
    return provideOkHttpClient();
  }

  public static AppModule_ProvideOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideOkHttpClient());
  }

  /**
   * Holder idiom: the JVM initializes INSTANCE exactly once, when create() first touches this
   * class.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideOkHttpClientFactory INSTANCE = new AppModule_ProvideOkHttpClientFactory();
  }
}
