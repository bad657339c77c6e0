/*
 * Downloads the in-flight pricing chart in the background at most once per update interval and
 * caches it under the application data directory. The constructor writes a zero timestamp when
 * none exists, so the first update() finds the interval expired. update() takes a non-blocking
 * lock and checks a volatile running flag, so it starts no new download while one is still
 * running. The download thread sends the stored timestamp as If-Modified-Since and, on success or
 * Not Modified, stores the time the request began; on failure it logs the error and leaves the
 * timestamp unchanged, so a later update() tries again.
 */
package com.telnedex.bal.wifi.internal;

import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.bal.base.external.Credentials;
import com.telnedex.bal.base.internal.Utils;
import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.engine.BWWiFiEngine;
import com.telnedex.lib.http.HTTPConstants;
import com.telnedex.lib.http.HTTPManager;
import com.telnedex.lib.http.HTTPParams;
import com.telnedex.lib.util.DeviceInfo;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.telnedex.pal.util.BWFileImp;
import com.telnedex.pal.util.BWLockImp;

import java.io.File;

/**
 * Offline Content Manager
 */
public final class OfflineContentManager
{
    private static final TraceLogging LOGGER = TraceLogger.instance();

    private static final String MODULE = "OCM";

    private final BAL mBAL;
    /**
     * Guards only the check-and-start step in update(); the download thread keeps running after
     * this lock is released.
     */
    private final BWLockImp mUpdateLock = new BWLockImp();

    /**
     * Set under mUpdateLock when a download thread starts; cleared by that thread when it ends.
     */
    private volatile boolean mUpdateRunning = false;

    private final String mDataDir;

    /**
     * 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which fits in an int before widening to long.
     */
    private static final long UPDATE_INTERVAL = (7 * 24 * 60 * 60 * 1000); // 7 Days
    private static final String UPDATE_SERVICE_NAME = "offline_pricing";
    
    private static final String OFFLINE_CONTENT_TIMESTAMP = "offlinecontenttimestamp.dat";

    private static final String INFLIGHT_PRICING_CHART = "pricing_chart_aircell_android.html";
    private static final String UPDATEABLE_OFFLINE_CONTENT_LOC_DIR = "updateable" + File.separator + "loc";
    
    /**
     * Constructor
     *
     * @param bal Telnedex application layer
     */
    public OfflineContentManager(BAL bal)
    {
        mBAL = bal;

        mDataDir = mBAL.getBaseServicesMgmt().getDataDir();

        BWFileImp timestampFile = new BWFileImp( mDataDir, OFFLINE_CONTENT_TIMESTAMP );
        try
        {
            if(timestampFile.fileExists() == false)
            {
                // A timestamp of 0 makes the current time minus the stored time larger than
                // UPDATE_INTERVAL, which forces a download on the first update().
                Utils.setTimeStamp( 0, mDataDir, OFFLINE_CONTENT_TIMESTAMP );
            }
        }
        catch (Exception e)
        {
            // A failure here is only logged, and construction continues.
            LOGGER.writeInfoTrace( MODULE,
                    "OfflineContentManager() - Existence check of timestamp failed!" );
        }
    }

    /**
     * Start performing an update of offline content
     */
    public void update()
    {
        // A concurrent caller returns at once and logs nothing, instead of waiting.
        if( mUpdateLock.tryLock() == false )
        {
            return;
        }
        try
        {
            // Read before the thread starts and captured as final so the Runnable can send it as
            // If-Modified-Since.
            final long ifModifiedSince = Utils.getTimeStamp( mDataDir, OFFLINE_CONTENT_TIMESTAMP );
            final long currentTimeStamp = System.currentTimeMillis();
            // Needed because the lock is released right after the thread starts, so an earlier
            // download may still be running.
            if( mUpdateRunning )
            {
                LOGGER.writeInfoTrace( MODULE,
                        "update() - Update already in progress, skipping update." );
            }
            else if( currentTimeStamp - ifModifiedSince > UPDATE_INTERVAL )
            {
                // Example: a timestamp stored 8 days ago gives 691,200,000 > 604,800,000 ms, so a
                // download starts. The flag is set before start() so any later update() skips.
                mUpdateRunning = true;
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            getInflightChargesPage( ifModifiedSince );
                        }
                        catch( TelnedexAppLayerExceptions.GetOfflineContentFailedException e )
                        {                              
                            LOGGER.writeErrorTrace( e, MODULE,
                                    "update() - getInflightChargesPage() failed!" );
                        }
                        finally
                        {
                            // Cleared in finally, so any exit from the download lets the next
                            // update() start a new one.
                            mUpdateRunning = false;
                        }
                    }
                }).start();
            }
            else
            {
                LOGGER.writeInfoTrace( MODULE,
                        "update() - Update interval not expired, skipping update." );
    
            }
        }
        catch( Exception e )
        {
            // Catches failures while reading the timestamp or starting the thread; the finally
            // block still releases the lock.
            LOGGER.writeErrorTrace( e, MODULE, "update() - Update failed!" );
        }
        finally
        {
            mUpdateLock.unlock();
        }
    }

    /**
     * Get In-flight Charges page
     *
     * @throws GetOfflineContentFailedException if failure occurs
     */
    private void getInflightChargesPage(long ifModifiedSince)
            throws TelnedexAppLayerExceptions.GetOfflineContentFailedException
    {
        //
        // get the engine to get the data manager
        //
        BWWiFiEngine engine = mBAL.getEngine();

        //
        // get credentials
        //
        Credentials credentials = mBAL.getCredentials();

        String username = credentials.getUsername();
        String password = credentials.getPassword();

        //
        // get url
        //
        String url = mBAL.getConfigUpdateMgmt().functionControl( "/inflight/pricing/url/" );
        if( url == null )
        {
            LOGGER.writeInfoTrace( MODULE, "getInflightChargesPage() - FC_INFLIGHT_CHARGES_URL is missing! " +
                        "Using default." );

            // The default already has a query string, so the width and height parameters appended
            // below stay well formed.
            url = "https://content.example/shared/additional_charges/?type=inflight";
        }

        //
        // get device info and append dimensions (if FC_INFLIGHT_CHARGES_URL is missing, these will be
        // appended to the end of the default and that's OK)
        //
        StringBuilder sb = new StringBuilder(url);
        DeviceInfo deviceInfo = BWCommonEngine.instance().getDeviceInfo();
        DeviceInfo.DeviceDimensions dims = deviceInfo.getDeviceDimensions();
        // For example, 1080 by 1920 adds "&width=1080&height=1920".
        sb.append("&width=").append(dims.mWidth).append("&height=").append(dims.mHeight);
        url = sb.toString();

        // Taken before the request, so the stored timestamp is the time the request began, and the
        // next If-Modified-Since uses it.
        long timeStamp =  System.currentTimeMillis();

        //
        // send request to get inflight charges page
        //
        LOGGER.writeInfoTrace( MODULE, "getInflightChargesPage() - url = %s", url );

        try
        {
            HTTPManager httpManager = new HTTPManager();
            HTTPParams params = new HTTPParams();

            //
            // fill out parameters
            //
            params.mURL = url;
            params.mURLEncoded = true;
            params.mAuth = true;
            params.mUser = username;
            params.mPass = password;
            params.mUAS = engine.getDataManager().getUserAgentString();
            params.mCheckcert = true;
            params.mIfModifiedSince = ifModifiedSince;
            params.mLogBody = false;

            //
            // get inflight charges page
            //
            int rc = httpManager.GetUrl( params );
            // Only these two outcomes update the timestamp; every other code leaves it unchanged,
            // so the download is retried.
            switch( rc )
            {
                case HTTPConstants.HTTP_SUCCESS:
                {
                    // If this write throws, the timestamp below is not set.
                    Utils.writeDataToFile( httpManager.httpResponseData().getDoc(), mDataDir + File.separator +
                                UPDATEABLE_OFFLINE_CONTENT_LOC_DIR, INFLIGHT_PRICING_CHART );

                    Utils.setTimeStamp( timeStamp, mDataDir, OFFLINE_CONTENT_TIMESTAMP );

                    break;
                }
                // The server reports that the content is unchanged, so the cached file stays as it
                // is and only the timestamp is renewed, which starts a new interval.
                case HTTPConstants.HTTP_NOT_MODIFIED:
                    //
                    // if Not Modified, then use the timestamp
                    //
                    Utils.setTimeStamp( timeStamp, mDataDir, OFFLINE_CONTENT_TIMESTAMP );
                    break;

                default:
                    //
                    // an error occurred; outer catch block will handle it
                    //
                    throw new TelnedexAppLayerExceptions.GetOfflineContentFailedException();
            }
        }
        catch( Exception e )
        {
            // Every failure in the request, including the one thrown in the default case, surfaces
            // as a new exception that carries no cause.
            throw new TelnedexAppLayerExceptions.GetOfflineContentFailedException();
        }
    }
}
