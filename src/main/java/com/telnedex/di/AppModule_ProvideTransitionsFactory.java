/*
 * Supplies Dagger with a Map from Transition to State, built by AppModule.provideTransitions,
 * which takes no arguments. The factory needs no inputs, so create() returns one shared instance.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.fsm.State;
import com.telnedex.boingowifi.fsm.Transition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

/**
 * Wraps the method to create the FSM transition map in a Dagger provider.
 *
 */
public final class AppModule_ProvideTransitionsFactory implements Factory<Map<Transition, State>> {
  @Override
  public Map<Transition, State> get() {
    // Calls the module on every request; this factory does not cache the map.
    return provideTransitions();
  }

  public static AppModule_ProvideTransitionsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Only null is rejected, with a NullPointerException; an empty map passes the check unchanged.
   */
  public static Map<Transition, State> provideTransitions() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideTransitions());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideTransitionsFactory INSTANCE = new AppModule_ProvideTransitionsFactory();
  }
}
