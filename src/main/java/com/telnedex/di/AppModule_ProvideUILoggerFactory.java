/*
 * Supplies a UILogging to Dagger by calling AppModule.provideUILogger, which takes no arguments.
 * With no state, one factory instance is shared by every create() caller.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.utils.UILogging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps the method to create an {@link UILogging} in a Dagger provider.
 *
 */
public final class AppModule_ProvideUILoggerFactory implements Factory<UILogging> {
  @Override
  public UILogging get() {
    // Reaches the module method on each call; this factory keeps nothing between calls.
    return provideUILogger();
  }

  public static AppModule_ProvideUILoggerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UILogging provideUILogger() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideUILogger());
  }

  /**
   * The JVM creates INSTANCE once, when create() first initializes this holder class.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideUILoggerFactory INSTANCE = new AppModule_ProvideUILoggerFactory();
  }
}
