package com.telnedex.boingowifi;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import timber.log.Timber;

public final class SplashActivity extends AppCompatActivity
{
    private final Handler mHandler;
    /**
     * Static, so it outlives this activity. Every onCreate replaces it, and FLAG_CANCEL_CURRENT
     * cancels an earlier matching PendingIntent, so an old reference can no longer be sent.
     */
    public static PendingIntent sRestartIntent = null;

    public SplashActivity()
    {
        // A no-argument Handler binds to the looper of the constructing thread, which is the main
        // thread for an activity.
        mHandler = new Handler();
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        Timber.d("Splash.onCreate() - Entered.");

        // We hang on to the initial Splash intent, to be able to restart the
        // app from the front later.
        sRestartIntent
                        =
                        PendingIntent.getActivity(
                                        getBaseContext(), 0,
                                        new Intent( getIntent() ),
                                        PendingIntent.FLAG_CANCEL_CURRENT
                        );

        // If initialization already finished, the splash layout is never set.
        if(((TelnedexWiFiApplication)getApplication()).getInitCompleted()){
            Timber.d("Splash.onCreate() - App initialized already, skip splash.");
            onInitializationDone();
        }else{
            Timber.d("Splash.onCreate() - App not initialized, waiting.");
            setContentView( R.layout.splash );
            waitForInitializationComplete();
        }
        return;
    }

    @Override
    protected void onDestroy()
    {
        mHandler.removeCallbacksAndMessages( null );
        super.onDestroy();
    }

    /**
     * A helper that soft-waits for the initialization to complete, rather than
     * immediately proceeding to the actual app UI.
     *
     * Note: If initialization never completes, we keep waiting (and showing
     * Splash) indefinitely.
     */
    private void waitForInitializationComplete()
    {
        long WAIT_TIME_MSEC = 1000;

        // Checks once per second, and each check that fails posts another one. The wait therefore
        // has no upper bound.
        mHandler.postDelayed(
                        () -> {
                            if(((TelnedexWiFiApplication)getApplication()).getInitCompleted()){
                                Timber.d("Splash.onCreate() - Wait done, initialized.");
                                onInitializationDone();
                            }else{
                                Timber.d("Splash.onCreate() - Wait not done.");
                                waitForInitializationComplete();
                            }
                        }, WAIT_TIME_MSEC
        );

        return;
    }

    /**
     * Callback to SplashActivity to resume the startup sequence.
     */
    private void onInitializationDone()
    {
        Intent mainIntent = new Intent( this, MainActivity.class );

        // CLEAR_TASK together with NEW_TASK empties the current task, including this splash, so
        // Back from MainActivity does not return here.
        mainIntent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );

        startActivity(mainIntent);

        return;
    }
}
