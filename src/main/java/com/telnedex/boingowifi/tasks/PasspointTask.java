/*
 * Requests a Passpoint profile for the stored account and turns the answer into a PasspointPath
 * posted on the event bus. execute builds a one-shot instance, injects its dependencies from the
 * context and records whether the run was automatic. run then reads the credentials and starts the
 * get through a callback. On success the device is marked as Passpoint-capable and the path
 * carries the profile download address. On failure the path carries an error code and no address.
 * In both cases the outcome is also reported to the event manager with the device model and OS
 * release.
 */
package com.telnedex.boingowifi.tasks;

import android.content.Context;
import android.os.Build;

import com.telnedex.bal.base.external.Credentials;
import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.networking.passpoint.Passpoint;
import com.telnedex.boingowifi.networking.passpoint.models.AccountInfo;
import com.telnedex.boingowifi.networking.passpoint.models.GetErrorResponse;
import com.telnedex.boingowifi.networking.passpoint.models.GetResponse;
import com.telnedex.boingowifi.networking.passpoint.models.PasspointReturnCode;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.utils.Notifier;
import com.telnedex.boingowifi.utils.PasspointPath;
import com.telnedex.di.PojoInjection;

import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class PasspointTask
{
    @Inject
    AppStatePreferences mStatePreferences;
    @Inject
    CredentialsMgr mCredentialsMgr;
    @Inject
    EventMgmt mEventManager;
    @Inject
    EventBus mBus;
    @Inject
    Notifier mNotifier;

    /**
     * Copied into every PasspointPath this task posts, so subscribers can tell whether the run was
     * automatic.
     */
    private final boolean mAutomaticallyCalled;

    public static synchronized void execute(Context context, boolean automaticallyCalled)
    {
        new PasspointTask(context, automaticallyCalled).run();
    }

    private PasspointTask(Context context, boolean automaticallyCalled)
    {
        PojoInjection.inject(this, (HasAndroidInjector) context);

        mAutomaticallyCalled = automaticallyCalled;
    }

    private void run()
    {
        final Credentials credentials = mCredentialsMgr.getCredentials();

        new Passpoint().get(new AccountInfo(credentials.getUsername(), credentials.getPassword()), new Passpoint.GetResponseInterface()
        {
            @Override
            public void onSuccess(GetResponse getResponse)
            {
                mStatePreferences.setDeviceSupportsPasspoint(true);
                mEventManager.onPasspointProfileResult(true, Integer.toString(PasspointReturnCode.SUCCESS.ordinal()),
                        Build.MODEL, android.os.Build.VERSION.RELEASE);
                // The response's profile path is appended to a fixed download prefix, and the
                // current time is stored next to the response's deletion value.
                PasspointPath path = new PasspointPath(PasspointReturnCode.SUCCESS,
                        "https://passpoint.hotspot.example/downloadprofile?downloadurl=".concat(getResponse.getProfilePath()),
                        getResponse.getDeletedInMs(),
                        System.currentTimeMillis(),
                        mAutomaticallyCalled);

                mBus.post(new PasspointTaskExecuteEvent(path));
            }

            @Override
            public void onFailure(Throwable t, GetErrorResponse errorResponse)
            {
                // Falls back to ERROR when the server sent no error body; otherwise the body's
                // numeric code is mapped through PasspointReturnCode.fromInt.
                PasspointReturnCode result = PasspointReturnCode.ERROR;
                if (errorResponse != null)
                    result = PasspointReturnCode.fromInt(errorResponse.getErrorCode());

                // As in the check task, only HTTP 403 clears the support flag; other failures
                // leave it unchanged.
                if ((t instanceof HttpException) && (((HttpException)t).code() == 403))
                    mStatePreferences.setDeviceSupportsPasspoint(false);

                // On failure, report the error code and post the error result.
                mEventManager.onPasspointProfileResult(false, Integer.toString(result.getValue()),
                        Build.MODEL, Build.VERSION.RELEASE);
                // An empty address and a zero deletion value go with the error code, so
                // subscribers must check the code before using the address.
                PasspointPath path = new PasspointPath(result, "", 0, System.currentTimeMillis(), mAutomaticallyCalled);
                mBus.post(new PasspointTaskExecuteEvent(path));
            }
        });
    }
}
