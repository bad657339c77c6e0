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

/**
 * Runs the BMS continue operation on the app layer.
 */
public final class BMSContinueTask {
    // CLASS VARIABLES

    /** Retains currently running task */
    private static DisposableObserver<Boolean> sDisposableObserver;

    // VARIABABLES

    /** Current subscriptions */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /** Bus for broadcasting events */
    @Inject
    EventBus mBus;

    /** WiFi event handler */
    @Inject
    DefaultWiFiEventHandler mSDKEventHandler;

    /** BMS continue URL */
    private final String mUrl;

    /** BMS continue post data */
    private final String mPostData;

    // CONSTRUCTOR

    /**
     * Initializes a new instance of the BMSContinueTask class.
     */
    private BMSContinueTask(Context context, String url, String postData) {
        // The context must implement HasAndroidInjector, or this cast throws ClassCastException.
        // Injection fills mBus and mSDKEventHandler before run() uses them.
        PojoInjection.inject(this, (HasAndroidInjector) context);

        // Save members
        mUrl = url;
        mPostData = postData;
    }

    // METHODS

    /**
     * Executes the BMS Continue task.
     * 
     * @param context Context of execution
     * @param url Url to be called
     * @param postData Data to be posted
     */
    public static synchronized void execute(Context context, String url, String postData) {
        // Each call builds a fresh task and overwrites the static observer, so cancel() only
        // reaches the most recently started run.
        BMSContinueTask newTask = new BMSContinueTask(context, url, postData);
        newTask.run();
    }

    /**
     * Cancels the currently running BMSContinue task.
     */
    public static synchronized void cancel() {
        if( sDisposableObserver != null ) {
            sDisposableObserver.dispose();
        }
    }

    /**
     * Executes the given task on app layer.
     */
    private void run() {
        // onStart runs on the calling thread inside subscribeWith, before any work starts on the
        // io scheduler, so the pre-execute event is always posted first.
        sDisposableObserver = new DisposableObserver<Boolean>() {
            @Override
            public void onStart() {
                // Post to the event bus
                mBus.post(new TaskPreExecuteEvent(TaskIdentifier.BMS_CONTINUE_TASK));
            }

            @Override
            public void onNext(Boolean info) {
                // Post to the event bus
                mBus.post(new TaskPostExecuteEvent(TaskIdentifier.BMS_CONTINUE_TASK, info));
            }

            @Override
            public void onComplete() {
                // Dispose of our subscriptions
                mDisposables.clear();
                // Clearing the static reference makes a later cancel() a no-op for this finished
                // run.
                synchronized (BMSContinueTask.class) {
                    if (sDisposableObserver == this) {
                        sDisposableObserver = null;
                    }
                }
            }

            @Override
            public void onError(Throwable exc) {
                // Dispose of our subscriptions
                mDisposables.clear();
                // Only an InterruptedException from the work is reported as a cancellation. Any
                // other exception is delivered as the task result.
                synchronized (BMSContinueTask.class) {
                    if (sDisposableObserver == this) {
                        sDisposableObserver = null;
                    }
                }

                // Was the task cancelled?
                if (exc instanceof InterruptedException) {
                    // Post cancelation to the event bus
                    mBus.post(new TaskCanceledEvent(TaskIdentifier.BMS_CONTINUE_TASK));
                } else {
                    // Post to the event bus
                    mBus.post(new TaskPostExecuteEvent(TaskIdentifier.BMS_CONTINUE_TASK, exc));
                }
            }
        };

        // subscribeOn moves the deferred body, including the continueBMS call, to an io thread.
        // observeOn delivers every callback on the main thread.
        mDisposables.add(task()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(sDisposableObserver));
    }

    private Observable<Boolean> task() {
        // defer postpones the app layer lookup until subscription, so it happens on the io thread.
        return Observable.defer(() -> {
            boolean result;
            TelnedexAppLayer appLayer = TelnedexAppLayerFactory.instance();
            if (appLayer == null) {
                // If there is no app layer, we can't do anything.
                return Observable.just(false);
            }
            else {
                appLayer.getNetworkMgmt().continueBMS(mUrl, mPostData, mSDKEventHandler);
                // True only records that continueBMS returned without throwing. An exception goes
                // to onError instead.
                result = true;
            }

            return Observable.just(result);
        });
    }
}
