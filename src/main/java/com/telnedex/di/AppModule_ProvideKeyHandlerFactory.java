/*
 * Supplies a KeyHandler to Dagger through AppModule.provideKeyHandler, which takes no arguments.
 * Because the factory has no state, create() hands back a single shared instance.
 */
package com.telnedex.di;

import com.telnedex.KeyHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps the method to create an {@link KeyHandler} in a Dagger provider.
 *
 */
public final class AppModule_ProvideKeyHandlerFactory implements Factory<KeyHandler> {
  @Override
  public KeyHandler get() {
    // Calls the module again on every request; this factory keeps no KeyHandler of its own.
    return provideKeyHandler();
  }

  public static AppModule_ProvideKeyHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KeyHandler provideKeyHandler() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideKeyHandler());
  }

  /**
   * The JVM builds INSTANCE once, on first use of create(), through class initialization.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideKeyHandlerFactory INSTANCE = new AppModule_ProvideKeyHandlerFactory();
  }
}
