/*
 * Dagger members injector that fills the two injectable fields of an HTTPRequestImp from providers
 * kept at construction. Each injectMembers call asks every provider for a fresh value and hands it
 * to the static injectors, which set the data manager first and then the util info.
 */
package com.telnedex.pal.http;

import com.telnedex.lib.engine.DataManager;
import com.telnedex.lib.util.UtilInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HTTPRequestImp_MembersInjector implements MembersInjector<HTTPRequestImp> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<UtilInfo> mUtilInfoProvider;

  public HTTPRequestImp_MembersInjector(
      Provider<DataManager> mDataManagerProvider, Provider<UtilInfo> mUtilInfoProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mUtilInfoProvider = mUtilInfoProvider;
  }

  public static MembersInjector<HTTPRequestImp> create(
      Provider<DataManager> mDataManagerProvider, Provider<UtilInfo> mUtilInfoProvider) {
    return new HTTPRequestImp_MembersInjector(mDataManagerProvider, mUtilInfoProvider);
  }

  @Override
  public void injectMembers(HTTPRequestImp instance) {
    injectMDataManager(instance, mDataManagerProvider.get());
    injectMUtilInfo(instance, mUtilInfoProvider.get());
  }

  /**
   * Writes the field directly, so it needs package access to HTTPRequestImp; a null value is
   * stored as given.
   */
  public static void injectMDataManager(HTTPRequestImp instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }

  public static void injectMUtilInfo(HTTPRequestImp instance, UtilInfo mUtilInfo) {
    instance.mUtilInfo = mUtilInfo;
  }
}
