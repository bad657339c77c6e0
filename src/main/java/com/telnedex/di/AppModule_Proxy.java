/*
 * Returns a new AppModule from each newInstance() call; the private constructor keeps the class
 * itself from being instantiated.
 */
package com.telnedex.di;

public final class AppModule_Proxy {
  private AppModule_Proxy() {
  }

  public static AppModule newInstance() {
    return new AppModule();
  }
}
