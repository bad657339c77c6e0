/*
 * Supplies PermissionUtil instances for dependency injection; get() pulls the Application from the
 * provider on every call and passes it to newInstance, so each get() builds a new PermissionUtil,
 * while create() only wraps a provider in a factory.
 */
package com.telnedex.lib.util;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionUtil_Factory implements Factory<PermissionUtil> {
  private final Provider<Application> applicationProvider;

  public PermissionUtil_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PermissionUtil get() {
    return newInstance(applicationProvider.get());
  }

  public static PermissionUtil_Factory create(Provider<Application> applicationProvider) {
    return new PermissionUtil_Factory(applicationProvider);
  }

  public static PermissionUtil newInstance(Application application) {
    return new PermissionUtil(application);
  }
}
