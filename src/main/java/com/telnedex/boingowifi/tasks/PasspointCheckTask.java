/*
 * Checks with the Passpoint service whether the stored account can use Passpoint, saves the
 * outcome in app state preferences and announces it on the event bus. execute builds a one-shot
 * instance whose constructor injects its three dependencies from the context. run then reads the
 * credentials and starts the check through a callback. Each of the two callbacks posts one
 * PasspointCheckTaskResultEvent, so a subscriber hears once per finished check.
 */
package com.telnedex.boingowifi.tasks;

import android.content.Context;

import com.telnedex.bal.base.external.Credentials;
import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.networking.passpoint.Passpoint;
import com.telnedex.boingowifi.networking.passpoint.models.AccountInfo;
import com.telnedex.boingowifi.networking.passpoint.models.CheckResponse;
import com.telnedex.boingowifi.networking.passpoint.models.PasspointReturnCode;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.di.PojoInjection;

import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class PasspointCheckTask
{
    @Inject
    AppStatePreferences mStatePreferences;
    @Inject
    CredentialsMgr mCredentialsMgr;
    @Inject
    EventBus mBus;

    /**
     * Synchronized on the class, so only one caller at a time builds a task and starts its check.
     */
    public static synchronized void execute(Context context)
    {
        new PasspointCheckTask(context).run();
    }

    private PasspointCheckTask(Context context)
    {
        // The context must implement HasAndroidInjector or this cast throws ClassCastException,
        // and every injected field stays null until this call returns.
        PojoInjection.inject(this, (HasAndroidInjector) context);
    }

    private void run()
    {
        Credentials credentials = mCredentialsMgr.getCredentials();

        new Passpoint().check(new AccountInfo(credentials.getUsername(), credentials.getPassword()), new Passpoint.CheckResponseInterface()
        {
            @Override
            public void onSuccess(CheckResponse passpointCheckResponse)
            {
                PasspointReturnCode result = passpointCheckResponse.getReturnCode();
                // Only a SUCCESS code stores true; any other returned code marks the device as not
                // supporting Passpoint.
                mStatePreferences.setDeviceSupportsPasspoint(result == PasspointReturnCode.SUCCESS);

                mBus.post(new PasspointCheckTaskResultEvent(result));
            }

            @Override
            public void onFailure(Throwable t)
            {
                // Only an HTTP 403 clears the support flag. Other failures, such as a network
                // error, leave the stored value unchanged but still report ERROR.
                if ((t instanceof HttpException) && (((HttpException)t).code() == 403))
                    mStatePreferences.setDeviceSupportsPasspoint(false);

                mBus.post(new PasspointCheckTaskResultEvent(PasspointReturnCode.ERROR));
            }
        });
    }
}
