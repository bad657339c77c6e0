/*
 * Performs a network login off the main thread through the app layer's network management, passing
 * the injected WiFi event handler, and reports the run on the EventBus as LOGIN_TASK events.
 * execute creates a fresh injected instance and subscribes a deferred Observable on the io
 * scheduler, with callbacks on the Android main thread. The observer is kept in a static field so
 * that cancel can dispose the latest run. Results arrive as a pre-execute event, then a
 * post-execute event with true or false, or a cancel or failure event when the work throws.
 */
package com.telnedex.boingowifi.tasks;

import android.content.Context;

import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;
import com.telnedex.bal.wifi.external.DefaultWiFiEventHandler;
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
public final class LoginTask
{
    /** Task complete observer */
    private static DisposableObserver<Boolean>  sDisposableObserver;

    /** Subscriptions Disposable */
    private final CompositeDisposable           mDisposables = new CompositeDisposable();

    /** Event bus */
    @Inject
    EventBus                                    mBus;

    /** WiFi Event Handler */
    @Inject
    DefaultWiFiEventHandler                     mSDKEventHandler;

    //////////////////////////////////////////////////////////////////////////
    /**
     * Constructor
     * @param context
     */
    private LoginTask(Context context)
    {
        // The context must implement HasAndroidInjector; the bus and WiFi handler stay null until
        // this injection completes.
        PojoInjection.inject(this, (HasAndroidInjector)context);
    }

    //////////////////////////////////////////////////////////////////////////
    public static synchronized void execute(Context context)
    {
        // Synchronized with cancel on the class. Overlapping calls each start their own run, and
        // only the newest stays reachable through the static field.
        new LoginTask(context).run();
    }

    //////////////////////////////////////////////////////////////////////////
    public static synchronized void cancel()
    {
        if (sDisposableObserver != null)
        {
            // Disposal suppresses any later callbacks, so the run ends without a post-execute or
            // cancel event.
            sDisposableObserver.dispose();
        }
    }

    //////////////////////////////////////////////////////////////////////////
    /**
     * Execute the task!
     */
    private void run()
    {
        sDisposableObserver = new DisposableObserver<Boolean>()
        {
            @Override
            public void onStart()
            {
                // Runs inside subscribeWith on the caller's thread, ahead of the io work.
                mBus.post(new TaskPreExecuteEvent(TaskIdentifier.LOGIN_TASK));
            }

            @Override
            public void onNext(Boolean success)
            {
                mBus.post(new TaskPostExecuteEvent(TaskIdentifier.LOGIN_TASK, success));
            }

            @Override
            public void onComplete()
            {
                mDisposables.clear();
                // The identity check keeps a finished older run from clearing the observer of a
                // newer run.
                if (sDisposableObserver == this) sDisposableObserver = null;
            }

            @Override
            public void onError(Throwable e)
            {
                mDisposables.clear();
                if (sDisposableObserver == this) sDisposableObserver = null;

                // InterruptedException is reported as a cancel; other throwables are forwarded in
                // a post-execute event.
                if (e instanceof InterruptedException)
                {
                    // Task was canceled
                    mBus.post(new TaskCanceledEvent(TaskIdentifier.LOGIN_TASK));
                }
                else
                {
                    mBus.post(new TaskPostExecuteEvent(TaskIdentifier.LOGIN_TASK, e));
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
        // Deferred so the app-layer lookup and login happen at subscription time on the io thread.
        return Observable.defer(() -> {

            TelnedexAppLayer appLayer = TelnedexAppLayerFactory.instance();

            if (appLayer == null)
            {
                // A missing app layer gives a normal false result rather than an error.
                return Observable.just(false);
            }

            appLayer.getNetworkMgmt().login(mSDKEventHandler);

            // True means only that login returned without throwing; an exception from it reaches
            // onError instead.
            return Observable.just(true);
        });
    }
}
