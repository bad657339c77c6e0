/*
 * Runs a configuration update off the main thread and reports the run on the EventBus as
 * CONFIG_UPDATE_TASK events, relaying progress callbacks from the configuration manager as
 * progress events. execute creates a fresh injected instance and subscribes a deferred Observable
 * on the io scheduler, with results delivered on the Android main thread. The observer lives in a
 * static field so that cancel reaches the most recent run. The success flag in the post-execute
 * event is the Boolean returned by the update call, or false when no app layer exists.
 */
package com.telnedex.boingowifi.tasks;

import android.content.Context;

import com.telnedex.bal.base.external.ConfigUpdateEvents;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;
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
public class ConfigUpdateTask implements ConfigUpdateEvents
{
    /** Task complete observer */
    private static DisposableObserver<Boolean>  sDisposableObserver;

    /** Subscriptions Disposable */
    private final CompositeDisposable           mDisposables = new CompositeDisposable();

    /** Event bus */
    @Inject
    EventBus                                    mBus;

    //////////////////////////////////////////////////////////////////////////
    /**
     * Constructor
     * @param context
     */
    private ConfigUpdateTask(Context context)
    {
        // The cast throws ClassCastException unless the context implements HasAndroidInjector;
        // injection must finish before run, because onStart posts on mBus.
        PojoInjection.inject(this, (HasAndroidInjector)context);
    }

    //////////////////////////////////////////////////////////////////////////
    public static synchronized void execute(Context context)
    {
        // Class-level synchronization pairs with cancel. A second call while a run is active
        // starts another run and repoints the static observer at it.
        new ConfigUpdateTask(context).run();
    }

    //////////////////////////////////////////////////////////////////////////
    public static synchronized void cancel()
    {
        if (sDisposableObserver != null)
        {
            // Only the most recently started run can be disposed from here; after disposal no
            // terminal callback follows.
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
                // Fires synchronously inside subscribeWith on the calling thread, so listeners see
                // the pre-execute event before the io work begins.
                mBus.post(new TaskPreExecuteEvent(TaskIdentifier.CONFIG_UPDATE_TASK));
            }

            @Override
            public void onNext(Boolean success)
            {
                mBus.post(new TaskPostExecuteEvent(TaskIdentifier.CONFIG_UPDATE_TASK, success));
            }

            @Override
            public void onComplete()
            {
                // Disposes this instance's single subscription once the stream has finished.
                mDisposables.clear();
                synchronized (ConfigUpdateTask.class)
                {
                    // The identity check keeps a finished older run from wiping the observer of a
                    // newer one that execute has since installed.
                    if (sDisposableObserver == this)
                    {
                        sDisposableObserver = null;
                    }
                }
            }

            @Override
            public void onError(Throwable e)
            {
                mDisposables.clear();
                if (sDisposableObserver == this) sDisposableObserver = null;

                // InterruptedException maps to a cancel event; every other throwable is forwarded
                // inside a post-execute event.
                if (e instanceof InterruptedException)
                {
                    // Task was canceled
                    mBus.post(new TaskCanceledEvent(TaskIdentifier.CONFIG_UPDATE_TASK));
                }
                else
                {
                    mBus.post(new TaskPostExecuteEvent(TaskIdentifier.CONFIG_UPDATE_TASK, e));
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
        // Deferred so the app-layer lookup and update happen at subscription time on the io
        // thread.
        return Observable.defer(() -> {

            TelnedexAppLayer appLayer = TelnedexAppLayerFactory.instance();

            if (appLayer == null)
            {
                // A missing app layer yields a normal false result rather than an error.
                return Observable.just(false);
            }

            // The update call's return value becomes the single emitted item and the success flag
            // of the post-execute event; this instance receives progress callbacks while it runs.
            return Observable.just(appLayer.getConfigUpdateMgmt().updateConfiguration(this));
        });
    }

    //////////////////////////////////////////////////////////////////////////
    @Override
    public void onConfigUpdateProgress(int percentageProgress)
    {
        // Relayed on the caller's thread without any scheduler hop.
        mBus.post(new TaskProgressUpdateEvent(TaskIdentifier.CONFIG_UPDATE_TASK, percentageProgress));
    }
}
