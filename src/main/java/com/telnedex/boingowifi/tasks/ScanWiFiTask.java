/*
 * Runs a client-requested network state check off the main thread. It reports the start, result,
 * failure or cancellation on the event bus, tagged SCAN_WIFI_TASK. execute builds an instance,
 * injects the logger and bus, and subscribes the deferred work on the IO scheduler, with results
 * delivered on the main thread. The current observer is kept in a static field so cancel can
 * dispose of it. The observer clears that field itself when the stream ends.
 */
package com.telnedex.boingowifi.tasks;

import android.content.Context;

import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;
import com.telnedex.bal.wifi.internal.CheckNetwork;
import com.telnedex.bal.wifi.internal.NetworkMgr;
import com.telnedex.boingowifi.utils.UILogging;
import com.telnedex.di.PojoInjection;

import dagger.android.HasAndroidInjector;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public final class ScanWiFiTask
{
    private static final String TAG = "SWFT";

    /**
     * Shared by all instances and read or written only under the class lock. A new run replaces
     * it, so cancel reaches only the most recent run.
     */
    private static DisposableObserver<Boolean> sDisposableObserver = null;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Inject
    UILogging mLogger;
    @Inject
    EventBus mBus;

    public static synchronized void execute(Context context)
    {
        new ScanWiFiTask(context).run();
    }

    public static synchronized void cancel()
    {
        if (sDisposableObserver != null)
            sDisposableObserver.dispose();
    }

    private ScanWiFiTask(Context context)
    {
        PojoInjection.inject(this, (HasAndroidInjector) context);
    }

    private static synchronized void clearObserver(DisposableObserver<Boolean> observer)
    {
        // The identity check keeps a finished earlier run from clearing the observer of a later
        // run that has already replaced it.
        if (sDisposableObserver == observer)
            sDisposableObserver = null;
    }

    private void run()
    {
        sDisposableObserver = new DisposableObserver<Boolean>()
        {
            @Override
            public void onStart()
            {
                // Posted when the subscription starts, before the deferred work runs.
                mBus.post(new TaskPreExecuteEvent(TaskIdentifier.SCAN_WIFI_TASK));
            }

            @Override
            public void onNext(Boolean result)
            {
                mBus.post(new TaskPostExecuteEvent(TaskIdentifier.SCAN_WIFI_TASK, result));
            }

            @Override
            public void onComplete()
            {
                mDisposables.clear();
                ScanWiFiTask.clearObserver(this);
            }

            @Override
            public void onError(final Throwable t)
            {
                mDisposables.clear();
                ScanWiFiTask.clearObserver(this);

                // An InterruptedException is reported as a cancellation; any other error is sent
                // as the result of a post-execute event.
                if (t instanceof InterruptedException)
                    mBus.post(new TaskCanceledEvent(TaskIdentifier.SCAN_WIFI_TASK));
                else
                    mBus.post(new TaskPostExecuteEvent(TaskIdentifier.SCAN_WIFI_TASK, t));
            }
        };

        mDisposables.add(task()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(sDisposableObserver));
    }

    private Observable<Boolean> task()
    {
        // defer holds back the lookup and the network check until subscription, so they run on the
        // IO thread and not inside execute.
        return Observable.defer(() ->
                {
                    TelnedexAppLayer telnedexAppLayer = TelnedexAppLayerFactory.instance();
                    // With no app layer the task emits false instead of failing. Later, true means
                    // only that the check was requested, not what it found.
                    if (telnedexAppLayer == null)
                        return Observable.just(false);

                    mLogger.logD(TAG, "ScanWiFiTask.task() - Calling checkNetworkState.");
                    NetworkMgr networkMgr = (NetworkMgr) telnedexAppLayer.getNetworkMgmt();
                    networkMgr.checkNetworkState(CheckNetwork.EVENT_CLIENT_REQUEST);

                    return Observable.just(true);
                }
        );
    }
}
