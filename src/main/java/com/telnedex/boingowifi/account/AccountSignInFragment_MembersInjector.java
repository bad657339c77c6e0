/*
 * Fills the injected fields of AccountSignInFragment from providers. injectMembers first gives the
 * base DaggerFragment its Android injector, then assigns credentials manager, state preferences,
 * event manager and Misc, in that order, each through its static setter. Each call to
 * injectMembers reads every provider again. The setters write package-private fields, so they must
 * sit in the fragment's package.
 */
package com.telnedex.boingowifi.account;

import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.utils.Misc;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class AccountSignInFragment_MembersInjector implements MembersInjector<AccountSignInFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<CredentialsMgr> mCredentialsMgrProvider;
    /**
     * Providers are stored unread; nothing is fetched until injectMembers runs.
     */
    private final Provider<AppStatePreferences> mStatePreferencesProvider;
    private final Provider<EventMgmt> mEventManagerProvider;
    private final Provider<Misc> mMiscProvider;

    public AccountSignInFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<CredentialsMgr> mCredentialsMgrProvider, Provider<AppStatePreferences> mStatePreferencesProvider, Provider<EventMgmt> mEventManagerProvider, Provider<Misc> mMiscProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mCredentialsMgrProvider = mCredentialsMgrProvider;
        this.mStatePreferencesProvider = mStatePreferencesProvider;
        this.mEventManagerProvider = mEventManagerProvider;
        this.mMiscProvider = mMiscProvider;
    }

    /**
     * Factory equivalent to the constructor; the argument order must match the constructor's.
     */
    public static MembersInjector<AccountSignInFragment> create(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<CredentialsMgr> mCredentialsMgrProvider, Provider<AppStatePreferences> mStatePreferencesProvider, Provider<EventMgmt> mEventManagerProvider, Provider<Misc> mMiscProvider) {
        return new AccountSignInFragment_MembersInjector(androidInjectorProvider, mCredentialsMgrProvider, mStatePreferencesProvider, mEventManagerProvider, mMiscProvider);

    }

    @Override
    public void injectMembers(AccountSignInFragment instance) {
        // The base class's Android injector is assigned before any of the fragment's own fields.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        injectMCredentialsMgr(instance, mCredentialsMgrProvider.get());
        injectMStatePreferences(instance, mStatePreferencesProvider.get());
        injectMEventManager(instance, mEventManagerProvider.get());
        injectMMisc(instance, mMiscProvider.get());
    }

    public static void injectMCredentialsMgr(AccountSignInFragment instance, CredentialsMgr mCredentialsMgr) {
        instance.mCredentialsMgr = mCredentialsMgr;
    }

    public static void injectMStatePreferences(AccountSignInFragment instance, AppStatePreferences mStatePreferences) {
        instance.mStatePreferences = mStatePreferences;
    }

    /**
     * Each static setter can be called alone to set one field without the other providers.
     */
    public static void injectMEventManager(AccountSignInFragment instance, EventMgmt mEventManager) {
        instance.mEventManager = mEventManager;
    }

    public static void injectMMisc(AccountSignInFragment instance, Misc mMisc) {
        instance.mMisc = mMisc;
    }
}
