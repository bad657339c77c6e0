/*
 * Adapts BBSModule.provideDataManager to Factory<DataManager>, gathering four dependencies from
 * providers at call time. get() resolves them in argument order: init data, preferences, UtilInfo,
 * then DeviceInfo. Only after that does the module construct the DataManager, and the static
 * helper does the same with values already in hand. Nothing is cached here, so each get() yields
 * whatever the module method builds, a new DataManager per call.
 */
package com.telnedex.di;

import com.telnedex.lib.engine.DataManager;
import com.telnedex.lib.engine.EngineTypes;
import com.telnedex.lib.util.DeviceInfo;
import com.telnedex.lib.util.EnginePreferences;
import com.telnedex.lib.util.UtilInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BBSModule_ProvideDataManagerFactory implements Factory<DataManager> {
  private final BBSModule module;

  /**
   * Providers are stored instead of their values, so no dependency is created until get() runs.
   */
  private final Provider<EngineTypes.InitData> engineInitDataProvider;

  private final Provider<EnginePreferences> enginePrefsProvider;

  private final Provider<UtilInfo> utilInfoProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  public BBSModule_ProvideDataManagerFactory(BBSModule module,
      Provider<EngineTypes.InitData> engineInitDataProvider,
      Provider<EnginePreferences> enginePrefsProvider,
      Provider<UtilInfo> utilInfoProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    this.module = module;
    this.engineInitDataProvider = engineInitDataProvider;
    this.enginePrefsProvider = enginePrefsProvider;
    this.utilInfoProvider = utilInfoProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public DataManager get() {
    // Providers are called left to right, so a failing EnginePreferences provider stops the call
    // before UtilInfo or DeviceInfo is requested.
    return provideDataManager(module, engineInitDataProvider.get(), enginePrefsProvider.get(), utilInfoProvider.get(), deviceInfoProvider.get());
  }

  public static BBSModule_ProvideDataManagerFactory create(BBSModule module,
      Provider<EngineTypes.InitData> engineInitDataProvider,
      Provider<EnginePreferences> enginePrefsProvider,
      Provider<UtilInfo> utilInfoProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    return new BBSModule_ProvideDataManagerFactory(module, engineInitDataProvider, enginePrefsProvider, utilInfoProvider, deviceInfoProvider);
  }

  public static DataManager provideDataManager(BBSModule instance,
      EngineTypes.InitData initData, EnginePreferences enginePrefs, UtilInfo utilInfo,
      DeviceInfo deviceInfo) {
    // Lets callers that already hold the four values build a DataManager without a factory; a null
    // result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDataManager(initData, enginePrefs, utilInfo, deviceInfo));
  }
}
