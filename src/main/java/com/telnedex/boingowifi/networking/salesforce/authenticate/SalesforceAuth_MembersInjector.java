/*
 * Sets the KeyHandler field of SalesforceAuth from a Provider: injectMembers calls the provider's
 * get() each time it runs and assigns the result. The field has package access, so this class must
 * stay in the same package as SalesforceAuth. injectMKeyHandler also allows assigning a given
 * KeyHandler directly.
 */
package com.telnedex.boingowifi.networking.salesforce.authenticate;

import com.telnedex.KeyHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SalesforceAuth_MembersInjector implements MembersInjector<SalesforceAuth> {
  private final Provider<KeyHandler> mKeyHandlerProvider;

  public SalesforceAuth_MembersInjector(Provider<KeyHandler> mKeyHandlerProvider) {
    this.mKeyHandlerProvider = mKeyHandlerProvider;
  }

  public static MembersInjector<SalesforceAuth> create(Provider<KeyHandler> mKeyHandlerProvider) {
    return new SalesforceAuth_MembersInjector(mKeyHandlerProvider);
  }

  @Override
  public void injectMembers(SalesforceAuth instance) {
    injectMKeyHandler(instance, mKeyHandlerProvider.get());
  }

  public static void injectMKeyHandler(SalesforceAuth instance, KeyHandler mKeyHandler) {
    instance.mKeyHandler = mKeyHandler;
  }
}
