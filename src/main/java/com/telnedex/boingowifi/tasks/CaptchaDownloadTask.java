package com.telnedex.boingowifi.tasks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.utils.UIData;
import com.telnedex.boingowifi.utils.UILogging;
import com.telnedex.di.PojoInjection;

import dagger.android.HasAndroidInjector;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads puzzle assets and updates the UI for either failure or success.
 */
public final class CaptchaDownloadTask {
    // CONSTANTS

    /** Tag for logging messages */
    private static final String TAG = "CDLT";

    // CLASS VARIABLES

    /** Retains currently running task */
    private static DisposableObserver<Object> sDisposableObserver;

    // VARIABLES

    /** Current subscriptions */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /** Hosting activity */
    private final Activity mActivity;

    /** Captcha data */
    private final UIData.CaptchaData mCaptchaData;

    /** Bus for posting events */
    @Inject
    EventBus mBus;

    /** Logger */
    @Inject
    UILogging mLogger;

    // CONSTRUCTOR

    /**
     * Initializes a new instance of the CaptchaDownloadTask class.
     *
     * @param activity Hosting activity
     * @param captchaData Captcha data
     */
    private CaptchaDownloadTask(Activity activity, UIData.CaptchaData captchaData) {
        // The injector comes from the activity's Application, which must implement
        // HasAndroidInjector.
        PojoInjection.inject(this, (HasAndroidInjector) activity.getApplication());

        // Hang on to members
        mActivity = activity;
        mCaptchaData = captchaData;
    }

    // METHODS

    /**
     * Cancels the currently running captcha download task.
     */
    public static synchronized void cancel() {
        if( sDisposableObserver != null ) {
            sDisposableObserver.dispose();
        }
    }

    /**
     * Starts a new captcha download task. 
     */
    public static synchronized void execute(Activity activity, UIData.CaptchaData captchaData) {
        // Call on the main thread. onStart runs synchronously inside subscribeWith, and
        // startProgress touches views.
        CaptchaDownloadTask newTask = new CaptchaDownloadTask(activity, captchaData);
        newTask.run();
    }

    /**
     * Executes the given task on app layer.
     */
    private void run() {
        // This overwrites any earlier observer, so cancel() only disposes the latest download.
        sDisposableObserver = new DisposableObserver<Object>() {
            @Override
            public void onStart() {
                // Hides the captcha view and shows the progress icon. onNext restores them after
                // updateUI.
                startProgress(mActivity.findViewById(R.id.content_section), mCaptchaData);
            }

            // The task always emits exactly one value, so this runs for both successful and failed
            // downloads.
            @Override
            public void onNext(Object data) {
                // Update the UI
                updateUI(data);

                // Stop progress
                stopProgress(mActivity.findViewById(R.id.content_section), mCaptchaData);
            }

            @Override
            public void onComplete() {
                // Dispose of our subscriptions
                mDisposables.clear();
                synchronized (CaptchaDownloadTask.class) {
                    if (sDisposableObserver == this) {
                        sDisposableObserver = null;
                    }
                }
            }

            @Override
            public void onError(Throwable exc) {
                // Dispose of our subscriptions
                mDisposables.clear();
                // Only an InterruptedException from the work is reported as a cancellation. Other
                // exceptions become the task result.
                synchronized (CaptchaDownloadTask.class) {
                    if (sDisposableObserver == this) {
                        sDisposableObserver = null;
                    }
                }

                // Was the task cancelled?
                if (exc instanceof InterruptedException) {
                    // Post cancelation to the event bus
                    mBus.post(new TaskCanceledEvent(TaskIdentifier.CAPTCHA_DOWNLOAD_TASK));
                } else {
                    // Post to the event bus
                    mBus.post(new TaskPostExecuteEvent(TaskIdentifier.CAPTCHA_DOWNLOAD_TASK, exc));
                }
            }
        };

        // The download runs on an io thread. onNext and the view updates run on the main thread.
        mDisposables.add(task()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(sDisposableObserver));
    }

    private Observable<Object> task() {
        return Observable.defer(() -> {
            // Make sure the app layer instance is ready
            if (TelnedexAppLayerFactory.instance() == null) {
                // updateUI treats this Boolean as a failed download because it is neither a Bitmap
                // nor a String, so the retry link is shown and the connect button is disabled.
                return Observable.just(false);
            }

            Object result;
            if (mCaptchaData.getIsImageCaptcha()) {
                result = downloadImage(mCaptchaData.getImageUrl());
            } else {
                result = downloadText(mCaptchaData.getTextUrl());
            }

            // Observable.just rejects null with a NullPointerException. A failed download is
            // therefore replaced by a plain Object, which updateUI shows as a failure.
            if (result == null) {
                result = new Object();
            }

            return Observable.just(result);
        });
    }

    /**
     * Downloads an image resource.
     *
     * @param url Url to be downloaded
     * @return Downloaded image
     */
    private Bitmap downloadImage(String url) {
        // Decoding goes through PatchInputStream so each skip() request is honoured as fully as
        // the stream allows. A null bitmap from the decoder counts as a failure and is retried by
        // downloadUrl.
        mLogger.logD(TAG, "CaptchaDownloadTask.downloadImage() - Entered.");

        // Download and decode the bitmap
        Bitmap image = (Bitmap) downloadUrl(
                url,
                (stream) -> BitmapFactory.decodeStream(new PatchInputStream(stream)));

        mLogger.logD(TAG, "CaptchaDownloadTask.downloadImage() - Exiting, success = %b", image != null);

        return image;
    }

    /**
     * Downloads text resource.
     *
     * @param url Url to be downloaded
     * @return Downloaded text
     */
    private String downloadText(String url) {
        mLogger.logD(TAG, "CaptchaDownloadTask.downloadText() - Entered.");

        // Only one read of at most 100 chars is made, decoded with the platform default charset.
        // Text beyond what that read returns is dropped.
        String result = (String) downloadUrl(url, (InputStream stream) -> {
            int bufSize = 100;
            char[] buf = new char[bufSize];

            // Decode the stream
            InputStreamReader reader = new InputStreamReader(stream);

            // Read in the string
            int bytesRead = -1;
            try {
                bytesRead = reader.read(buf);
            } catch (IOException ignored) { }

            // bytesRead counts chars here. An empty read or a read error gives null, which makes
            // downloadUrl retry.
            return bytesRead > 0 ? new String(buf, 0, bytesRead) : null;
        });

        mLogger.logD(TAG, "CaptchaDownloadTask.downloadText() - Exiting, success = %b", result != null);

        return result;
    }

    /**
     * Downloads a resource.
     *
     * @param url Url to be downloaded
     * @param handler Event handler
     * @return Value ruturned by handler or null on error
     */
    private Object downloadUrl(String url, DownloadEventHandler handler) {
        mLogger.logD(TAG, "CaptchaDownloadTask.downloadUrl() - Entered, url = %s", url);

        // Entry point for a download retry
        int iterCount = 0;
        boolean retry;
        Object result = null;
        // The counter is incremented before the loop test, so up to 4 attempts run. After the 4th
        // failure iterCount is 4 and the loop exits. There is no delay between attempts.
        do {
            mLogger.logD(TAG, "CaptchaDownloadTask.downloadUrl() - Starting download.");
            try {
                result = download(url, handler);
                retry = (result == null);
                ++iterCount;
            } catch (Exception exc) {
                // Exceptions are only logged. result keeps its previous null value and another
                // attempt follows.
                mLogger.logE(TAG, "CaptchaDownloadTask.downloadUrl() - Exception.", exc);
                retry = true;
                ++iterCount;
            }

            mLogger.logD(TAG, "CaptchaDownloadTask.downloadUrl() - Download done, retry = %b", retry);
        } while (retry && iterCount <= 3);

        mLogger.logD(TAG, "CaptchaDownloadTask.downloadUrl() - Exiting, success = %s", (result != null));

        // Null only after every attempt failed.
        return result;
    }

    /**
     * Downloads a resource.
     *
     * @param url Url to be downloaded
     * @param handler Event handler
     * @return Value returned by handler
     */
    private Object download(String url, DownloadEventHandler handler) throws IOException {
        InputStream stream = null;
        // A malformed url throws here. downloadUrl catches that and retries it like any other
        // failure.
        HttpURLConnection connection = (HttpURLConnection) (new URL(url)).openConnection();

        // Grab the cookie from the url.  If found, set in the connection request properties.
        int cookieStartIndex = url.indexOf("PHPSESSID=");
        if( cookieStartIndex >= 0 ) {
            String cookie = url.substring(cookieStartIndex);
            int cookieEndIndex = cookie.indexOf('&');
            if (cookieEndIndex >= 0) {
                cookie = cookie.substring(0, cookieEndIndex);
            }
            mLogger.logD(TAG, "CaptchaDownloadTask.downloadUrl() - Setting cookie.");
            connection.setRequestProperty("Cookie", cookie);
        }

        try {
            // HttpURLConnection throws for error responses, so the handler only ever sees a
            // successful body.
            stream = connection.getInputStream();
            return handler.onDownloadComplete(stream);
        } finally {
            // The stream is closed and the connection disconnected even when the handler throws. A
            // close failure is only logged so it cannot replace the handler's result.
            if (stream != null) {
                try{
                    stream.close();
                } catch (Exception exc) {
                    mLogger.logE(TAG, "CaptchaDownloadTask.downloadUrl() - Stream close exception.", exc);
                }
            }

            connection.disconnect();
        }
    }

    /**
     * Updates the portal screen UI based on the given data.
     *
     * @param data Data to update
     */
    private void updateUI(Object data) {
        // Runs on the main thread, from onNext.
        FrameLayout root = mActivity.findViewById(R.id.content_section);

        if (mCaptchaData.getIsImageCaptcha()) {
            // Recycle the previous bitmap, if any
            Bitmap image = mCaptchaData.getImage();
            // The previous bitmap is recycled before its replacement is set. Nothing else may draw
            // it after this point.
            if (image != null) {
                image.recycle();
            }

            // Get the image view that will contain the downloaded image
            ImageView imageView = root.findViewById(R.id.image_captcha);

            // Any non-Bitmap value, such as the placeholder Object or the Boolean, shows the
            // bundled failure image.
            if (data instanceof Bitmap) {
                // Hang on to the image for screen rotations
                mCaptchaData.setImage((Bitmap) data);

                // Set the image
                imageView.setImageBitmap((Bitmap)data);
            } else {
                // Image download failed, just show the failed download image
                Bitmap failedImage =
                        BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_failed_download);

                // Hang on to the failed download image for screen rotations
                mCaptchaData.setImage(failedImage);

                // Set the image
                imageView.setImageBitmap(failedImage);
            }
        } else {
            // Get the text view that will contain the downloaded text
            TextView textView = root.findViewById(R.id.text_captcha);

            if (data instanceof String) {
                // Hang on to the text for screen rotations
                mCaptchaData.setText((String) data);

                // Set the text
                textView.setText((String) data);
            } else {
                String failedDownloadText = mActivity.getString(R.string.captcha_failed_text_download_text);

                // Hang on to the failed download text for screen rotations
                mCaptchaData.setText(failedDownloadText);

                // Set the text
                textView.setText(failedDownloadText);
            }
        }

        final EditText etCaptchaResponse = root.findViewById(R.id.captcha_response);
        final TextView richTextView = root.findViewById(R.id.error_retry_link);
        final Button connectButton = root.findViewById(R.id.connectButton);
        // A failed download shows the retry link and hides the response field. Only a downloaded
        // captcha enables connect.
        boolean loaded = mCaptchaData.getIsImageCaptcha() ? data instanceof Bitmap : data instanceof String;
        connectButton.setEnabled(loaded);
        mCaptchaData.setErrorViewVisible(!loaded);
        etCaptchaResponse.setVisibility(!loaded ? View.GONE : View.VISIBLE);
        richTextView.setVisibility(!loaded ? View.VISIBLE : View.GONE);

        // Done creating new puzzle
        mCaptchaData.setGetNewPuzzle(false);
    }

    /**
     * Starts a progress ball animation that shows data is being downloaded.
     * 
     * @param root Root view
     * @param captchaData Captcha data
     */
    private void startProgress(FrameLayout root, UIData.CaptchaData captchaData) {
        // Get the animation drawable
        if (captchaData.getIsImageCaptcha()) {
            // Both captcha types share progress_icon. Its background must be an AnimationDrawable
            // or the cast throws ClassCastException.
            ImageView imageView = root.findViewById(R.id.image_captcha);
            final ImageView imageViewProgressIcon = root.findViewById(R.id.progress_icon);
            AnimationDrawable frameAnimation =
                    (AnimationDrawable) imageViewProgressIcon.getBackground();

            // Start the image download animation
            frameAnimation.start();
            imageView.setVisibility(View.GONE);
            imageViewProgressIcon.setVisibility(View.VISIBLE);
        } else {
            TextView textView = root.findViewById(R.id.text_captcha);
            final ImageView textViewProgressIcon = root.findViewById(R.id.progress_icon);
            AnimationDrawable frameAnimation =
                    (AnimationDrawable) textViewProgressIcon.getBackground();

            // Start the text download animation
            frameAnimation.start();
            textView.setVisibility(View.GONE);
            textViewProgressIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stop the progress animation.
     * 
     * @param root Root view
     * @param captchaData Captcha data
     */
    private void stopProgress(FrameLayout root, UIData.CaptchaData captchaData) {
        // Find the image view, stop and hide the image progress icon
        if (captchaData.getIsImageCaptcha()) {
            ImageView imageView = root.findViewById(R.id.image_captcha);
            ImageView imageViewProgressIcon = root.findViewById(R.id.progress_icon);
            AnimationDrawable frameAnimation =
                (AnimationDrawable) imageViewProgressIcon.getBackground();
            frameAnimation.stop();
            imageViewProgressIcon.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        } else {
            // Find the image view, stop and hide the text progress icon
            TextView textView = root.findViewById(R.id.text_captcha);
            final ImageView textViewProgressIcon = root.findViewById(R.id.progress_icon);
            AnimationDrawable frameAnimation =
                (AnimationDrawable) textViewProgressIcon.getBackground();
            frameAnimation.stop();
            textViewProgressIcon.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }
    }

    // NESTED CLASSES

    /** Resource handler */
    private interface DownloadEventHandler {
        /**
         * Called when download is complete.
         *
         * @param stream Input stream
         * @return An arbitrary object that can be returned to the main thread
         */
        Object onDownloadComplete(InputStream stream);
    }

    /** InputStream that patches the skip() method */
    private static class PatchInputStream extends FilterInputStream {
        PatchInputStream(InputStream stream) {
            super(stream);
        }

        @Override
        public long skip(long byteCount) throws IOException {
            // Keep skipping until the requested count is reached or nothing more is skipped
            long totalSkipped = 0;
            while( totalSkipped < byteCount ) {
                // The wrapped stream may skip fewer bytes than asked, so the remainder is
                // requested again.
                long skipped = in.skip(byteCount - totalSkipped);
                // Stopping on zero avoids spinning at end of stream. In that case fewer than
                // byteCount bytes are reported as skipped.
                if( skipped == 0 ) {
                    break;
                }
                totalSkipped += skipped;
            }

            return totalSkipped;
        }
    }
}
