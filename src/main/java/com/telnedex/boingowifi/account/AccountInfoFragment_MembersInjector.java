/*
 * Fills the injected fields of AccountInfoFragment from providers. injectMembers first gives the
 * base DaggerFragment its Android injector, then takes one value from each of the four field
 * providers and assigns it through the matching static method. Every call to injectMembers asks
 * each provider again. The static setters write the fragment's package-private fields directly,
 * which only works from the same package.
 */
package com.telnedex.boingowifi.account;

import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.utils.Misc;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class AccountInfoFragment_MembersInjector implements MembersInjector<AccountInfoFragment> {
    /**
     * Providers are held unread; values are fetched only when injectMembers runs.
     */
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<Misc> mMiscProvider;
    private final Provider<FSM> mFSMProvider;
    private final Provider<CredentialsMgr> mCredentialsMgrProvider;
    private final Provider<AppStatePreferences> mStatePreferencesProvider;

    public AccountInfoFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<Misc> mMiscProvider, Provider<FSM> mFSMProvider, Provider<CredentialsMgr> mCredentialsMgrProvider, Provider<AppStatePreferences> mStatePreferencesProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mMiscProvider = mMiscProvider;
        this.mFSMProvider = mFSMProvider;
        this.mCredentialsMgrProvider = mCredentialsMgrProvider;
        this.mStatePreferencesProvider = mStatePreferencesProvider;
    }

    /**
     * Factory equivalent to the constructor, taking the providers in the same order.
     */
    public static MembersInjector<AccountInfoFragment> create(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<Misc> mMiscProvider, Provider<FSM> mFSMProvider, Provider<CredentialsMgr> mCredentialsMgrProvider, Provider<AppStatePreferences> mStatePreferencesProvider) {
        return new AccountInfoFragment_MembersInjector(androidInjectorProvider, mMiscProvider, mFSMProvider, mCredentialsMgrProvider, mStatePreferencesProvider);

    }

    @Override
    public void injectMembers(AccountInfoFragment instance) {
        // The base class's injector is set before the fragment's own fields.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        injectMMisc(instance, mMiscProvider.get());
        injectMFSM(instance, mFSMProvider.get());
        injectMCredentialsMgr(instance, mCredentialsMgrProvider.get());
        injectMStatePreferences(instance, mStatePreferencesProvider.get());
    }

    /**
     * Each static setter can be used on its own to assign one field without touching the other
     * providers.
     */
    public static void injectMMisc(AccountInfoFragment instance, Misc mMisc) {
        instance.mMisc = mMisc;
    }

    public static void injectMFSM(AccountInfoFragment instance, FSM mFSM) {
        instance.mFSM = mFSM;
    }

    public static void injectMCredentialsMgr(AccountInfoFragment instance, CredentialsMgr mCredentialsMgr) {
        instance.mCredentialsMgr = mCredentialsMgr;
    }

    public static void injectMStatePreferences(AccountInfoFragment instance, AppStatePreferences mStatePreferences) {
        instance.mStatePreferences = mStatePreferences;
    }
}
