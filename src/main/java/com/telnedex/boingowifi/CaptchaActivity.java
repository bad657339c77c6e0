/*
 * Shows a captcha either as a downloaded image or as a downloaded text puzzle, lets the user type
 * an answer, and hands that answer back through shared preferences plus an activity result code.
 * Downloads run on a background LoadThread that calls downloadImage or downloadText, both going
 * through the retry loop in downloadUrl. The parsed Bitmap or String is posted to a Handler on the
 * UI thread, which passes it to configureViews. The boolean preference "captcha_webview" records
 * which mode is active: updateToImageScreen and updateToPuzzleScreen write it, while
 * configureViews, the connect button and onRetainNonConfigurationInstance branch on it. Across a
 * configuration change the displayed bitmap or puzzle text is retained and fed back to
 * configureViews, so it is shown again without a new download.
 */
package com.telnedex.boingowifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Allows displaying bitmap/puzzle images to the user for solving captcha
 */
public class CaptchaActivity extends Activity {

    /**
     * Obtained from the factory in onCreate; here it is used only to report download failures as
     * UI events.
     */
    private TelnedexAppLayer mBAL = null;
    /**
     * Holds the active-mode flag, the one-time whoops flag and the user's answer; each write
     * through the editor is committed immediately so other readers see it at once.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mSharedPreferencesEditor;

    //UI components
    private TextView mDisplayText;
    private EditText mImageResponse;
    private EditText mPuzzleResponse;
    private TextView mSwitchText;
    private ImageView mImageView;
    private TextView mPuzzleView;
    private ProgressBar mProgressBar;
    private TextView mWhoopsText;
    private LinearLayout mImageVerticalView;
    private LinearLayout mPuzzleHorizontalView;

    //Handler to interact with UI thread from background thread
    private Handler mWebUIThreadHandler = null;
    /**
     * The most recently started download thread; it is replaced each time a load begins and is
     * interrupted when a result arrives or the activity is destroyed.
     */
    private Thread mLoadThread = null;
    // Set in onDestroy; results arriving afterwards are dropped.
    private boolean mDestroyed = false;

    //Captcha URLs data received in intent extra
    private String[] mCaptchaData;

    /**
     * An interface for an object that needs to respond to a file download event
     */
    private interface DownloadEventHandler
    {
        /**
         * Called with the opened download stream; returns the parsed content
         */
        public Object onDownloadComplete(InputStream stream);
    }

    /**
     * Callback method called on page load finish. Does the UI update
     */
    private void configureViews(Object object, boolean invokeLoaderThread)
    {
        // A result has arrived or been restored, so the progress wheel gives way to the content
        // and the switch link.
        mSwitchText.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    	// The switch link is hidden when index 1 holds no puzzle URL, since switching would have
    	// nothing to load.
    	if ((mCaptchaData[1] == null) || (mCaptchaData[1].length() <= 0)) {
    		mSwitchText.setVisibility(View.INVISIBLE);
    	}
    	Bitmap bmp;
    	// The bitmap currently shown is recycled before any replacement is set, so its native
    	// memory is freed promptly.
    	BitmapDrawable bd = (BitmapDrawable)mImageView.getDrawable();
        if (bd != null && bd.getBitmap() != null) {
           MiscUtils.traceLogMessage("LoadThread.run() - Recycling old bitmap.");
           bd.getBitmap().recycle();
        }
    	// Image mode applies when the flag is true, which is also the default if the flag was
    	// never written.
    	if (mSharedPreferences.getBoolean("captcha_webview", true)) {
    		mSwitchText.setText(R.string.captcha_switchtext_webview);
    		try {
    			// A ClassCastException from a non-Bitmap object is treated the same as a missing
    			// image.
    			bmp = (Bitmap)object;
    		} catch (RuntimeException e) {
    			bmp = null;
    		}
			if (bmp == null) {
				// invokeLoaderThread is true only on the restore path from onCreate, where a
				// missing retained bitmap starts a fresh download; a null live result means every
				// retry failed, so the error dialog is shown instead.
				if (invokeLoaderThread) {
					updateToImageScreen();
					
			        mLoadThread = new Thread(new LoadThread(mCaptchaData[0], true), "LoadImageOperation");
			        mLoadThread.start();
			    } else {
			    	showImageDownloadError();
			    }
    		} else {
				mImageView.setImageBitmap(bmp);
				mImageVerticalView.setVisibility(View.VISIBLE);
				mPuzzleHorizontalView.setVisibility(View.GONE);
				mImageResponse.setHint(R.string.captcha_defaulttext_webview);
			}
    	} else {
			mImageVerticalView.setVisibility(View.GONE);
			mPuzzleHorizontalView.setVisibility(View.VISIBLE);
			String puzzle = (String)object;
			if (invokeLoaderThread) {
				mPuzzleResponse.setHint(R.string.captcha_defaulttext_puzzleview);
				if (puzzle == null) {
					updateToPuzzleScreen();
			        // On the restore path with no retained puzzle, a download starts and the
			        // method returns early; the handler's later call with the result completes the
			        // view.
			        mLoadThread = new Thread(new LoadThread(mCaptchaData[1], false), "LoadPuzzleOperation");
			        mLoadThread.start();
			        return;
				}
			}
			mPuzzleResponse.setHint(R.string.captcha_defaulttext_puzzleview);
			mDisplayText.setText(R.string.captcha_displaytext_puzzleview);
			mSwitchText.setText(R.string.captcha_switchtext_puzzleview);
			if ((puzzle != null) && (puzzle.length() > 0)) {
				// " = " is appended only to freshly downloaded text, because a retained puzzle was
				// read back from mPuzzleView and already ends with it; a download of "3 + 4" is
				// shown as "3 + 4 = ".
				if (!invokeLoaderThread) {
					puzzle += " = ";
				}
				
				mPuzzleView.setText(puzzle);
			} else {
				// A failed or empty puzzle download shows the failure message in place of the
				// puzzle, with no dialog.
				mPuzzleView.setText(R.string.captcha_download_failure);
			}
		}
    }
    
    /**
     * Thread implementation that invokes captcha image or puzzle loading
     */
    private class LoadThread implements Runnable {
        private final String mLoadUrl;
        /**
         * Selects bitmap decoding when true and text reading when false.
         */
        private final boolean mImageDownload;

        LoadThread(String url, boolean imageDownload) {
            mLoadUrl = url;
            mImageDownload = imageDownload;
        }

        public void run() {
            MiscUtils.traceLogMessage("LoadThread.run() - Loading url = " + mLoadUrl);
            // Runs off the UI thread. The result, which may be null, is delivered through
            // mWebUIThreadHandler, so onCreate must assign the handler before any LoadThread
            // starts.
            Message msg = mWebUIThreadHandler.obtainMessage();
            if (mImageDownload) {
                msg.obj = downloadImage(mLoadUrl);
            } else {
                msg.obj = downloadText(mLoadUrl);
            }
            mWebUIThreadHandler.sendMessage(msg);
        }
    }
    
    /**
     * Downloads image passed in the url
     */
    private Bitmap downloadImage(String url)
    {
    	MiscUtils.traceLogMessage("CaptchaActivity.downloadImage() - Entered.");
    	Bitmap kRetVal = (Bitmap)downloadUrl(url, new DownloadEventHandler() {

            public Object onDownloadComplete(InputStream stream) {
                // decodeStream returns null when the data is not a decodable image, and
                // downloadUrl counts that as a failed attempt and retries.
                return BitmapFactory.decodeStream(stream);
            }
        });
    	MiscUtils.traceLogMessage("CaptchaActivity.downloadImage() - Exiting, success = " + (kRetVal != null));
    	if (kRetVal == null) {
        	// The failure is reported only once, after all attempts have returned null.
        	mBAL.getBaseServicesMgmt().reportUIEvent("CAPTCHA_IMAGE_FAILURE");
    	}
        return kRetVal;
    }

    /**
     * Downloads text passed in the url
     */
    private String downloadText(String url)
    {
    	MiscUtils.traceLogMessage("CaptchaActivity.downloadText() - Entered.");
    	String kRetVal = (String)downloadUrl(url, new DownloadEventHandler() {

            public Object onDownloadComplete(InputStream stream) {
            	char[] content;
            	InputStreamReader streamReader;
            	int len = -1;
            	// Reads with a single call into a 100-character buffer, so at most 100 characters
            	// are returned; an empty stream or an IOException yields null, which makes
            	// downloadUrl retry.
            	content = new char[100];
            	streamReader = new InputStreamReader(stream);
            	try {
            		len = streamReader.read(content);
            	} catch (IOException e) {
            		len = -1;
            	}
            	if (len > 0) {
            		return new String(content, 0, len);
            	} else {
            		return null;
            	}
            }
        });
    	MiscUtils.traceLogMessage("CaptchaActivity.downloadText() - Exiting, success = " + (kRetVal != null));
    	if (kRetVal == null) {
        	mBAL.getBaseServicesMgmt().reportUIEvent("CAPTCHA_TEXT_FAILURE");
    	}
        return kRetVal;
    }

    /**
     * Downloads the contents at the specified url, passing the stream to the handler
     */
    private Object downloadUrl(String url, DownloadEventHandler download_handler)
    {
        int totalNumTries = 0;
        boolean retry = true;
        Object kRetVal = null;

        MiscUtils.traceLogMessage("CaptchaActivity.downloadUrl() - Entered, url = " + url);

        // A null URL or handler throws immediately instead of being retried like a download
        // failure.
        if ((url == null) || (download_handler == null))
        {
            throw new IllegalArgumentException();
        }
        do {
            MiscUtils.traceLogMessage("CaptchaActivity.downloadUrl() - Starting download.");
            try {
                // Each attempt opens a fresh connection. Any exception, including the IOException
                // that getInputStream throws for HTTP error statuses, is logged below and counted
                // as a failed attempt.
                HttpURLConnection urlc = (HttpURLConnection) new URL(url).openConnection();
                InputStream stream = null;
                try {
                    stream = urlc.getInputStream();

                    // Note: the following call may return a null object, so we must do the null pointer check on the returned object
                    kRetVal = download_handler.onDownloadComplete(stream);
                } finally {
                    // The stream is closed, and the connection is then disconnected even if
                    // closing throws.
                    try {
                        if (stream != null)
                            stream.close();
                    } catch (Exception e) {
                        // Ignore exception
                        MiscUtils.traceLogMessage("CaptchaActivity.downloadUrl() - Stream close exception = " + e);
                    } finally {
                        urlc.disconnect();
                    }
                }
            } catch (Exception e) {
                MiscUtils.traceLogMessage("CaptchaActivity.downloadUrl() - Exception = " + e);
            }

            totalNumTries += 1;
            // Trace: after attempts one to three, totalNumTries is 1 to 3, so a null result loops
            // again; after the fourth it is 4, the loop ends and null is returned.
            retry = (kRetVal == null);
            MiscUtils.traceLogMessage("CaptchaActivity.downloadUrl() - Download done, retry = " + retry);
        } while (retry && (totalNumTries <= 3));    // Try a max of 4 total times

        MiscUtils.traceLogMessage("CaptchaActivity.downloadUrl() - Exiting, success = " + (kRetVal != null));
        return kRetVal;
    }

    /**
     * Start with all views invisible except the progress wheel
     */
    private void initViewsForLoadoperation() {
    	mImageVerticalView.setVisibility(View.GONE);
    	mPuzzleHorizontalView.setVisibility(View.GONE);
    	mProgressBar.setVisibility(View.VISIBLE);
    	mSwitchText.setVisibility(View.INVISIBLE);
    	mWhoopsText.setVisibility(View.GONE);
    }
    
    /**
     * Show an error dialog for a failed captcha image download; closes the activity on OK
     */
    private void showImageDownloadError() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	// The dialog cannot be cancelled, so the only way out is OK, which finishes the activity
    	// with whatever result is set (7 unless connect was pressed).
    	builder.setMessage(getString(R.string.captcha_download_failure))
        	   .setCancelable(false)
        	   .setPositiveButton(getString(R.string.button_default_ok), new DialogInterface.OnClickListener() {
        	           public void onClick(DialogInterface dialog, int id) {
        	                CaptchaActivity.this.finish();
        	           }
        	       });
    	AlertDialog alert = builder.create();
    	alert.show();
    }

    /**
     * Switch to Image captcha screen if puzzle screen is active. Caller of this should
     * initiate image loading
     */
    private void updateToImageScreen() {
    	// The mode flag is written first so that configureViews, the connect button and
    	// onRetainNonConfigurationInstance all see image mode while the load runs.
    	mSharedPreferencesEditor.putBoolean("captcha_webview", true);
        mSharedPreferencesEditor.commit();
        initViewsForLoadoperation();
    	mDisplayText.setText(R.string.captcha_displaytext_webview);
    	mImageResponse.setHint(R.string.captcha_defaulttext_webview);
    	mSwitchText.setText(R.string.captcha_switchtext_webview);
    	MiscUtils.traceLogMessage("CaptchaActivity, Entering web view screen");
    }

    /**
     * Switch to Puzzle captcha screen if image screen is active. Caller of this should
     * initiate puzzle loading
     */
    private void updateToPuzzleScreen() {
    	// The puzzle flag is committed before the load starts, so the handler's configureViews
    	// call takes the puzzle branch for the result.
    	mSharedPreferencesEditor.putBoolean("captcha_webview", false);
        mSharedPreferencesEditor.commit();
        initViewsForLoadoperation();
    	mDisplayText.setText(R.string.captcha_displaytext_puzzleview);
    	mPuzzleResponse.setHint(R.string.captcha_defaulttext_puzzleview);
    	mSwitchText.setText(R.string.captcha_switchtext_puzzleview);
    	MiscUtils.traceLogMessage("CaptchaActivity, Entering puzzle screen, texturl  = " + mCaptchaData[1]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        MiscUtils.traceLogMessage("CaptchaActivity, Entered onCreate() " );
        setContentView(R.layout.captcha_web_layout);

        mSharedPreferences = getSharedPreferences("com.telnedex.boingowifi.TelnedexWiFiSettings", Context.MODE_PRIVATE);
        mSharedPreferencesEditor = mSharedPreferences.edit();

        mBAL = TelnedexAppLayerFactory.instance();
        
        //Get the intent data and extra which contains captcha urls
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Expects a "captcha_data" bundle holding a String array in which index 0 is the image URL
        // and index 1 is the puzzle URL, which may be null or empty.
        Bundle captchaExtra = bundle.getBundle("captcha_data");
        mCaptchaData = captchaExtra.getStringArray("captcha_data");

        //Set references to UI objects
        mDisplayText = (TextView)findViewById(R.id.display_text);
        mImageResponse = (EditText)findViewById(R.id.captcha_image_response);
        mPuzzleResponse = (EditText)findViewById(R.id.captcha_puzzle_response);
        mSwitchText = (TextView)findViewById(R.id.switch_text);
        mWhoopsText = (TextView)findViewById(R.id.whoops_text);
        mImageView = (ImageView)findViewById(R.id.imageView);
        mPuzzleView = (TextView)findViewById(R.id.puzzleview);
        mProgressBar = (ProgressBar)findViewById(R.id.captcha_progress_wheel);
        mImageVerticalView = (LinearLayout)findViewById(R.id.image_vertical_layout);
        mPuzzleHorizontalView = (LinearLayout)findViewById(R.id.puzzle_horizontal_layout);
        MiscUtils.traceLogMessage("CaptchaActivity, initialized variables ");
        
        //Whoops text appears only for first captcha
        if (mSharedPreferences.getBoolean("captcha_whoops_displayed", false)) {
        	mWhoopsText.setVisibility(View.GONE);
        	MiscUtils.traceLogMessage("CaptchaActivity, Disabling Whoops text view ");
        } else {
        	if (captchaExtra.getBoolean("captcha_whoops")) {
            	MiscUtils.traceLogMessage("CaptchaActivity, Whoops text display enabled ");
        		mWhoopsText.setVisibility(View.VISIBLE);
        		//Remember that whoops text was shown so that it is not displayed the next time
    	        mSharedPreferencesEditor.putBoolean("captcha_whoops_displayed", true);
    	        mSharedPreferencesEditor.commit();
        	}
        }

        //Register callbacks for UI components
        Button connect_button = (Button)findViewById(R.id.captcha_button_connect);
        connect_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	String response;
            	int responseType;
            	// The answer is taken from whichever field matches the active mode; type 2 marks a
            	// puzzle answer and type 0 an image answer.
            	if (!mSharedPreferences.getBoolean("captcha_webview", true)) {
            		response = mPuzzleResponse.getText().toString();
            		responseType = 2;
            	} else {
            		response = mImageResponse.getText().toString();
            		responseType = 0;
            	}
                // The answer travels back through preferences rather than the result Intent, and
                // the caller receives result code 6.
                mSharedPreferencesEditor.putString("captcha_responsetext", response);
            	mSharedPreferencesEditor.putInt("captcha_responsetype", responseType);
            	mSharedPreferencesEditor.commit();
            	setResult(6);
                MiscUtils.traceLogMessage("CaptchaActivity, CONNECT button, calling finish() " );
            	finish();
            }
        });
        
        Button cancel_button = (Button)findViewById(R.id.captcha_button_cancel);
        cancel_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	MiscUtils.traceLogMessage("CaptchaActivity, cancel button invoked " );
            	setResult(7);
            	finish();
            }
        });

        mSwitchText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Toggles to the other mode and starts a download for it; the progress wheel stays
            	// up until the handler delivers the result.
            	if (mSharedPreferences.getBoolean("captcha_webview", true)) {
            		updateToPuzzleScreen();
            		mLoadThread = new Thread(new LoadThread(mCaptchaData[1], false), "LoadPuzzleOperation");
            	} else {
            		updateToImageScreen();
            		mLoadThread = new Thread(new LoadThread(mCaptchaData[0], true), "LoadImageOperation");
            	}
            	mLoadThread.start();
            }
        });

        // Set the result to the cancel result by default. This will handle the case where the user
        // hits the back button or cancels the activity somehow
        setResult(7);

        //Register for background thread message notification
        mWebUIThreadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (mDestroyed) {
                    return;
                }
                // false marks a live download result, so a null result leads to the error dialog
                // or failure text rather than another download.
                configureViews(msg.obj, false);

                // Interrupt the load thread if it's still running
                if ((mLoadThread != null) && mLoadThread.isAlive())
                {
                    mLoadThread.interrupt();
                }
            }
        };
        
        if (savedInstanceState == null) {
		    // Initiate the download in a separate thread
        	MiscUtils.traceLogMessage("CaptchaActivity, savedInstance is null, starting loadThread " );
        	updateToImageScreen();
        	// The first launch loads the image from the intent's data URI rather than from
        	// mCaptchaData[0]; the switch link uses the array URLs afterwards.
        	LoadThread myLoadThread = new LoadThread(getIntent().getData().toString(), true);
	        mLoadThread = new Thread(myLoadThread, "LoadOperation"); 
	        mLoadThread.start();
        } else {
        	MiscUtils.traceLogMessage("CaptchaActivity, Retaining last non configuration instance " );
        	// After a configuration change, the retained bitmap or puzzle text is shown again, and
        	// a null value starts a new download.
        	configureViews(this.getLastNonConfigurationInstance(), true);
        	
        }

    }

    @Override
    protected void onDestroy()
    {
        MiscUtils.traceLogMessage("CaptchaActivity.onDestroy() - Entered.");
        super.onDestroy();
        // Set after super.onDestroy so that any result posted later is dropped by handleMessage
        // instead of touching views.
        mDestroyed = true;
        if (mLoadThread != null)
        {
            mLoadThread.interrupt();
        }
        MiscUtils.traceLogMessage("CaptchaActivity.onDestroy() - Exiting.");
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Keeps the application's static visibility tracking in step with this activity's pause
        // and resume.
        TelnedexWiFiApplication.activityPaused();
    }

    @Override
    protected void onResume(){
        super.onResume();
        TelnedexWiFiApplication.activityResumed();
    }
    
    @Override
    public Object onRetainNonConfigurationInstance() {
    	Object ret;
    	// Retains whatever the active mode displays: the current Bitmap in image mode (null if
    	// none is shown yet) or the puzzle text, which configureViews reuses without appending " =
    	// " again.
    	if (mSharedPreferences.getBoolean("captcha_webview", true)) {
    		Drawable d = mImageView.getDrawable();
    	    if (d!=null) {
    	    	ret = ((BitmapDrawable)d).getBitmap();
	        } else {
	            ret = null;
	        }
    	} else {
    		ret = mPuzzleView.getText();
    	}
    	return ret;
    }
    
    @Override
    protected void onSaveInstanceState(Bundle savedInstance)
    {
        // Nothing extra is saved; restoration relies on the retained non-configuration instance
        // instead.
        super.onSaveInstanceState(savedInstance);
    }
}
