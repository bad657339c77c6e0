/*
 * Starts a network connection off the main thread through the app layer's network management,
 * handing it the injected WiFi event handler, and reports the run on the EventBus as CONNECT_TASK
 * events. Around the connect call the task saves the AccessCodeRetry preference, forces it to
 * false, and writes the saved value back in a finally block; the terminal callbacks write it back
 * again. execute makes a fresh injected instance per run and subscribes on the io scheduler, with
 * delivery on the main thread. The static observer field lets cancel dispose the latest run.
 */
package com.telnedex.boingowifi.tasks;

import android.content.Context;

import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;
import com.telnedex.bal.wifi.external.DefaultWiFiEventHandler;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.di.PojoInjection;

import dagger.android.HasAndroidInjector;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

//////////////////////////////////////////////////////////////////////////////
public final class ConnectTask
{
    /** Task complete observer */
    private static DisposableObserver<Boolean>  sDisposableObserver;

    /** Subscriptions Disposable */
    private final CompositeDisposable           mDisposables = new CompositeDisposable();

    /** Event bus */
    @Inject
    EventBus                                    mBus;

    /** Previous AccessCodeRetry flag */
    private boolean                             mPrevAccessCodeRetry;

    /** State Preferences */
    @Inject
    AppStatePreferences                         mStatePreferences;

    /** WiFi Event Handler */
    @Inject
    DefaultWiFiEventHandler                     mSDKEventHandler;

    //////////////////////////////////////////////////////////////////////////
    /**
     * Constructor
     * @param context
     */
    private ConnectTask(Context context)
    {
        // The context must implement HasAndroidInjector; all three injected fields, including the
        // state preferences used by the deferred work, are null until this returns.
        PojoInjection.inject(this, (HasAndroidInjector)context);
    }

    //////////////////////////////////////////////////////////////////////////
    public static synchronized void execute(Context context)
    {
        // Synchronized with cancel on the class. Every call starts a new run, and the static field
        // then refers only to the newest one.
        new ConnectTask(context).run();
    }

    //////////////////////////////////////////////////////////////////////////
    public static synchronized void cancel()
    {
        if (sDisposableObserver != null)
        {
            // Disposing suppresses every later callback, so onComplete and onError do not run;
            // the saved AccessCodeRetry flag is restored by the task work itself.
            sDisposableObserver.dispose();
        }
    }

    //////////////////////////////////////////////////////////////////////////
    /**
     * Execute the task!
     */
    private void run()
    {
        // Each run gets its own observer, which captures this instance's saved flag and
        // preferences.
        sDisposableObserver = new DisposableObserver<Boolean>()
        {
            @Override
            public void onStart()
            {
                // Posted during subscribeWith on the caller's thread, before the preference is
                // read or changed on the io thread.
                mBus.post(new TaskPreExecuteEvent(TaskIdentifier.CONNECT_TASK));
            }

            @Override
            public void onNext(Boolean success)
            {
                mBus.post(new TaskPostExecuteEvent(TaskIdentifier.CONNECT_TASK, success));
            }

            @Override
            public void onComplete()
            {
                // Runs on the main thread after the single true or false item has been delivered.
                mDisposables.clear();
                // Clears the static slot only when it still refers to this observer, so a newer
                // run started by execute stays cancellable.
                if (sDisposableObserver == this) sDisposableObserver = null;

                // Restore AccessCodeRetry flag
                mStatePreferences.setAccessCodeRetry(mPrevAccessCodeRetry);
            }

            @Override
            public void onError(Throwable e)
            {
                // Reached when connect or the preference access throws; the finally in task has
                // already put the flag back before this runs.
                mDisposables.clear();
                if (sDisposableObserver == this) sDisposableObserver = null;

                // Restore AccessCodeRetry flag
                mStatePreferences.setAccessCodeRetry(mPrevAccessCodeRetry);

                // InterruptedException becomes a cancel event; any other throwable is reported
                // through a post-execute event that carries it.
                if (e instanceof InterruptedException)
                {
                    // Task was canceled
                    mBus.post(new TaskCanceledEvent(TaskIdentifier.CONNECT_TASK));
                }
                else
                {
                    mBus.post(new TaskPostExecuteEvent(TaskIdentifier.CONNECT_TASK, e));
                }
            }
        };

        mDisposables.add(task()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(sDisposableObserver));
    }

    //////////////////////////////////////////////////////////////////////////
    private Observable<Boolean> task()
    {
        // Deferred so that the preference is read and cleared at subscription time on the io
        // thread, not when execute is called.
        return Observable.defer(() -> {

            // Get AccessCodeRetry flag
            mPrevAccessCodeRetry = mStatePreferences.getAccessCodeRetry();

            // Clear AccessCodeRetry flag while connecting
            mStatePreferences.setAccessCodeRetry(false);

            // The finally restores the saved flag on every exit: the false return when there is no
            // app layer, the true return, or an exception from connect. For example, a saved true
            // is cleared to false during connect and written back to true afterwards.
            try
            {
                TelnedexAppLayer appLayer = TelnedexAppLayerFactory.instance();

                if (appLayer == null)
                {
                    // Emits false, which listeners receive as a post-execute event with success
                    // false rather than as an error.
                    return Observable.just(false);
                }

                // True is emitted once connect returns without throwing.
                appLayer.getNetworkMgmt().connect(mSDKEventHandler);

                return Observable.just(true);
            }
            finally
            {
                // Restore AccessCodeRetry flag
                mStatePreferences.setAccessCodeRetry(mPrevAccessCodeRetry);
            }
        });
    }
}
