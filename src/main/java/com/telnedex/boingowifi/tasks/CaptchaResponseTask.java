package com.telnedex.boingowifi.tasks;

import android.content.Context;

import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;
import com.telnedex.bal.wifi.external.DefaultWiFiEventHandler;
import com.telnedex.boingowifi.utils.UIData;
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
 * Responds to the CAPTCHA with the supplied text.
 */
public final class CaptchaResponseTask {
    // CLASS VARIABLES

    /** Retains currently running task */
    private static DisposableObserver<Boolean> sDisposableObserver;

    // VARIABABLES

    /** Current subscriptions */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /** CAPTCHA data */
    private final UIData.CaptchaData mCaptchaData;

    /** Bus for broadcasting events */
    @Inject
    EventBus mBus;

    /** WiFi event handler */
    @Inject
    DefaultWiFiEventHandler mSDKEventHandler;

    // CONSTRUCTOR

    /**
     * Initializes a new instance of the CaptchaResponseTask class.
     */
    private CaptchaResponseTask(Context context, UIData.CaptchaData captchaData) {
        // The context must implement HasAndroidInjector, or this cast throws ClassCastException.
        // Injection fills mBus and mSDKEventHandler before run() uses them.
        PojoInjection.inject(this, (HasAndroidInjector) context);

        // Stash CAPTCHA data
        mCaptchaData = captchaData;
    }

    // METHODS

    /**
     * Executes the CAPTCHA response task.
     * 
     * @param context Context of execution
     * @param captchaData Captcha data
     */
    public static synchronized void execute(Context context, UIData.CaptchaData captchaData) {
        // Each call builds a fresh task and overwrites the static observer, so cancel() only
        // reaches the most recent response.
        CaptchaResponseTask newTask = new CaptchaResponseTask(context, captchaData);
        newTask.run();
    }

    /**
     * Cancels the currently running CaptchaResponse task.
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
        // onStart runs on the calling thread inside subscribeWith, so the pre-execute event is
        // posted before respondToCaptcha starts on the io thread.
        sDisposableObserver = new DisposableObserver<Boolean>() {
            @Override
            public void onStart() {
                // Post to the event bus
                mBus.post(new TaskPreExecuteEvent(TaskIdentifier.CAPTCHA_RESPONSE_TASK));
            }

            @Override
            public void onNext(Boolean info) {
                // Post to the event bus
                mBus.post(new TaskPostExecuteEvent(TaskIdentifier.CAPTCHA_RESPONSE_TASK, info));
            }

            @Override
            public void onComplete() {
                // Dispose of our subscriptions
                mDisposables.clear();
                // Clearing the static reference makes a later cancel() a no-op for this finished
                // run.
                if (sDisposableObserver == this) sDisposableObserver = null;
            }

            @Override
            public void onError(Throwable exc) {
                // Dispose of our subscriptions
                mDisposables.clear();
                // Only an InterruptedException from the work counts as a cancellation. Other
                // exceptions are delivered as the task result.
                if (sDisposableObserver == this) sDisposableObserver = null;

                // Was the task cancelled?
                if (exc instanceof InterruptedException) {
                    // Post cancelation to the event bus
                    mBus.post(new TaskCanceledEvent(TaskIdentifier.CAPTCHA_RESPONSE_TASK));
                } else {
                    // Post to the event bus
                    mBus.post(new TaskPostExecuteEvent(TaskIdentifier.CAPTCHA_RESPONSE_TASK, exc));
                }
            }
        };

        // The respondToCaptcha call runs on an io thread. Every callback is delivered on the main
        // thread.
        mDisposables.add(task()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(sDisposableObserver));
    }

    private Observable<Boolean> task() {
        // defer postpones the app layer lookup and the response read until subscription.
        return Observable.defer(() -> {
            boolean result;
            TelnedexAppLayer appLayer = TelnedexAppLayerFactory.instance();
            if (appLayer == null) {
                // If there is no app layer, we can't do anything.
                return Observable.just(false);
            }
            else {
                // Image CAPTCHAs send type 0 and text CAPTCHAs send type 2. Keep these values
                // paired with getIsImageCaptcha().
                int type = 0;
                if (!mCaptchaData.getIsImageCaptcha()) {
                type = 2;
                }
                appLayer.getNetworkMgmt().respondToCaptcha(
                mSDKEventHandler,
                type,
                mCaptchaData.getResponse());

                // True only records that respondToCaptcha returned without throwing. An exception
                // goes to onError instead.
                result = true;
            }
    
            return Observable.just(result);
        });
    }
}
