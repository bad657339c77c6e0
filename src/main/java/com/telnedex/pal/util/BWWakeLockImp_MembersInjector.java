/*
 * Dagger members injector for BWWakeLockImp. Each injectMembers call takes a Context from the
 * provider and writes it into the package-visible mAppContext field of the given instance.
 */
package com.telnedex.pal.util;

import android.content.Context;

import com.telnedex.lib.util.ForApplication;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BWWakeLockImp_MembersInjector implements MembersInjector<BWWakeLockImp> {
  private final Provider<Context> mAppContextProvider;

  public BWWakeLockImp_MembersInjector(Provider<Context> mAppContextProvider) {
    this.mAppContextProvider = mAppContextProvider;
  }

  public static MembersInjector<BWWakeLockImp> create(Provider<Context> mAppContextProvider) {
    return new BWWakeLockImp_MembersInjector(mAppContextProvider);
  }

  @Override
  public void injectMembers(BWWakeLockImp instance) {
    injectMAppContext(instance, mAppContextProvider.get());
  }

  /**
   * The qualifier marks this Context as the application-level one rather than an activity one.
   */
  @ForApplication
  public static void injectMAppContext(BWWakeLockImp instance, Context mAppContext) {
    instance.mAppContext = mAppContext;
  }
}
