/*
 * Sets the single mKeyHandler field of HotspotMap.EarlyInjector. injectMembers calls the stored
 * provider's get once per injection and assigns the result directly, and the static
 * injectMKeyHandler assigns a value the caller supplies.
 */
package com.telnedex.hotspotmap;

import com.telnedex.KeyHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class HotspotMap_EarlyInjector_MembersInjector
    implements MembersInjector<HotspotMap.EarlyInjector> {
  private final Provider<KeyHandler> mKeyHandlerProvider;

  public HotspotMap_EarlyInjector_MembersInjector(Provider<KeyHandler> mKeyHandlerProvider) {
    this.mKeyHandlerProvider = mKeyHandlerProvider;
  }

  public static MembersInjector<HotspotMap.EarlyInjector> create(
      Provider<KeyHandler> mKeyHandlerProvider) {
    return new HotspotMap_EarlyInjector_MembersInjector(mKeyHandlerProvider);
  }

  @Override
  public void injectMembers(HotspotMap.EarlyInjector instance) {
    // One provider lookup per call; the field is written with no checks.
    injectMKeyHandler(instance, mKeyHandlerProvider.get());
  }

  public static void injectMKeyHandler(HotspotMap.EarlyInjector instance, KeyHandler mKeyHandler) {
    instance.mKeyHandler = mKeyHandler;
  }
}
