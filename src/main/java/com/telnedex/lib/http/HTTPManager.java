/*
 * Runs one HTTP GET or POST at a time through platform request objects and keeps one shared
 * response object for callers to read afterwards. The convenience overloads pack their arguments
 * into an HTTPParams and hand it to the two core methods. Those core methods refuse a second
 * active request, enforce the WiFi-only setting, check credentials, default the timeout, strip
 * CDATA and encode query values, then build and send the request. The request is built under a
 * private lock but sent outside it, so cancelOperation can take that lock and terminate it
 * mid-flight. The latest request object and the response persist between calls and back the
 * getters.
 */
package com.telnedex.lib.http;

import static com.telnedex.lib.http.HTTPConstants.REQ_GET;
import static com.telnedex.lib.http.HTTPConstants.REQ_IDLE;
import static com.telnedex.lib.http.HTTPConstants.REQ_POST;

import com.telnedex.di.BBSModule;
import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.engine.DataManager;
import com.telnedex.lib.http.HTTPExceptions.DefaultHTTPException;
import com.telnedex.lib.http.HTTPExceptions.HTTPSSLException;
import com.telnedex.lib.http.HTTPExceptions.InitializeException;
import com.telnedex.lib.http.HTTPExceptions.NonWiFiBearerNotSupportedException;
import com.telnedex.lib.http.HTTPExceptions.RequestInProgressException;
import com.telnedex.lib.http.HTTPExceptions.TimeoutException;
import com.telnedex.lib.util.Conversions;
import com.telnedex.lib.util.DeviceInfo;
import com.telnedex.lib.util.StringUtils;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.telnedex.pal.http.HTTPGetRequestImp;
import com.telnedex.pal.http.HTTPPostRequestImp;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public final class HTTPManager
{
    private final TraceLogging mLogger = TraceLogger.instance();
    private final BWCommonEngine mEngine = BWCommonEngine.instance();
    /**
     * Guards the swap between mGetReq and mPostReq and the cancel path. It is separate from the
     * instance monitor that GetUrl and PostUrl hold for the whole request, so cancelOperation can
     * get in while a send is running.
     */
    private final Object mSyncObject = new Object();

    /**
     * After a request starts, only the matching one of these two is non-null; the other is cleared
     * under mSyncObject.
     */
    private HTTPGetRequestImp mGetReq = null;
    private HTTPPostRequestImp mPostReq = null;
    /**
     * Every request object receives this same instance, so it holds whatever the most recent
     * request wrote into it.
     */
    private HTTPResponse mHTTPResponse = null;
    private HTTPEvents mHTTPEvents = null;
    /**
     * One of REQ_IDLE, REQ_GET or REQ_POST. It is set before the request is built, reset on the
     * early failure paths below, and reset in a finally block after sending, so a failed send does
     * not leave the manager refusing later calls.
     */
    private int mRequestInProgress = REQ_IDLE;

    /**
     * Set by init through the component; read only for the WiFi-only setting in GetUrl and
     * PostUrl.
     */
    @Inject
    DataManager mDataManager;

    @Inject
    DeviceInfo mDeviceInfo;

    /**
     * events may be null. It is passed to each request object when that request is created.
     */
    public HTTPManager(final HTTPEvents events)
    {
        mHTTPEvents = events;
        init();
    }

    public HTTPManager()
    {
        this(null);
    }

    private synchronized void init()
    {
        // Fills the @Inject fields mDataManager and mDeviceInfo; both are dereferenced by the WiFi
        // check in GetUrl and PostUrl, so this must run before any request.
        BBSModule.component().inject(this);

        mHTTPResponse = new HTTPResponse();
        mRequestInProgress = REQ_IDLE;

        mGetReq = null;
        mPostReq = null;
        mLogger.writeInfoTrace(HTTPConstants.MODULE_NAME, "HTTPManager initialized.");
    }

    /**
     * Affects only requests started after this call; a request already built keeps the callback
     * reference it was given.
     */
    public void setEventCallback(final HTTPEvents events)
    {
        mHTTPEvents = events;
    }

    public String getlastDocument()
    {
        return mHTTPResponse.getDoc();
    }

    public HTTPResponse httpResponseData()
    {
        return mHTTPResponse;
    }

    /**
     * Initiate an HTTP GET with an If-Modified-Since value.
     */
    public synchronized int GetUrl(
        String aUrl, String aUsername, String aPassword, String aUserAgent, String aReferer, int aTimeoutSec,
        boolean aHasAuth, boolean aObey302, boolean aCheckCert, boolean aUseProxySettings, long aIfModifiedSince, Map<String, String> aHeaders)
        throws DefaultHTTPException, HTTPSSLException, RequestInProgressException, InitializeException, TimeoutException, IOException, NonWiFiBearerNotSupportedException
    {
        int retval;
        HTTPParams httpParams = new HTTPParams();
        httpParams.mURL = aUrl;
        httpParams.mUser = aUsername;
        httpParams.mPass = aPassword;
        httpParams.mUAS = aUserAgent;
        httpParams.mPostVars = null;
        httpParams.mReferer = aReferer;
        httpParams.mTimeout = aTimeoutSec;
        httpParams.mAuth = aHasAuth;
        httpParams.mObey302 = aObey302;
        httpParams.mCheckcert = aCheckCert;
        httpParams.mProxySettings = aUseProxySettings;
        // Only this overload sets If-Modified-Since; the other leaves the HTTPParams default of
        // -1.
        httpParams.mIfModifiedSince = aIfModifiedSince;
        // Lets the WiFi-only check in the core GetUrl pass on cellular when the engine allows
        // background tasks over cellular.
        httpParams.mUseCellularDataifAvailable = mEngine.useCellularForBackgroundTasks();
        // The username is logged, the password is not, and a password query value in the URL is
        // masked.
        mLogger.writeInfoTrace(HTTPConstants.MODULE_NAME, "Starting HTTP Get: \n" + "\tURL               = %s\n"
                               + "\tAuth              = %b\n" + "\tUsername          = %s\n"
                               + "\tUser-Agent        = %s\n" + "\tReferer \t         = %s\n"
                               + "\tTimeout \t         = %d seconds\n" + "\tObey302 \t         = %b\n"
                               + "\tpostVars          = %s\n" + "\tcheckcert         = %b\n"
                               + "\tProxy \t         = %b\n" + "\tIf-Modified-Since = %d",
                               filterUrlForLogging(httpParams.mURL), httpParams.mAuth, httpParams.mUser, httpParams.mUAS, httpParams.mReferer,
                               httpParams.mTimeout, httpParams.mObey302, httpParams.mPostVars, httpParams.mCheckcert,
                               httpParams.mProxySettings, httpParams.mIfModifiedSince);
        retval = GetUrl(httpParams, aHeaders);
        return retval;
    }

    /**
     * Initiate an HTTP GET.
     */
    public synchronized int GetUrl(
        String aUrl, String aUsername, String aPassword, String aUserAgent, String aReferer, int aTimeoutSec,
        boolean aHasAuth, boolean aObey302, boolean aCheckCert, boolean aUseProxySettings, Map<String, String> aHeaders)
        throws IOException, DefaultHTTPException, HTTPSSLException, RequestInProgressException, InitializeException, TimeoutException, NonWiFiBearerNotSupportedException
    {
        HTTPParams httpParams = new HTTPParams();
        httpParams.mURL = aUrl;
        httpParams.mUser = aUsername;
        httpParams.mPass = aPassword;
        httpParams.mUAS = aUserAgent;
        httpParams.mPostVars = null;
        httpParams.mReferer = aReferer;
        httpParams.mTimeout = aTimeoutSec;
        httpParams.mAuth = aHasAuth;
        httpParams.mObey302 = aObey302;
        httpParams.mCheckcert = aCheckCert;
        httpParams.mProxySettings = aUseProxySettings;
        httpParams.mUseCellularDataifAvailable = mEngine.useCellularForBackgroundTasks();

        // mURLEncoded is still false here, so the core GetUrl will encode the query values.
        mLogger.writeInfoTrace(HTTPConstants.MODULE_NAME, "Starting HTTP Get: \n" +
                               "\tURL\t\t= %s\n" +
                               "\tURL encoding\t= %b\n" +
                               "\tAuth\t\t= %b\n" +
                               "\tUsername\t= %s\n" +
                               "\tUser-Agent= %s\n" +
                               "\tReferer \t= %s\n" +
                               "\tTimeout \t= %d seconds\n" +
                               "\tObey302 \t= %b\n" +
                               "\tpostVars = %s\n" +
                               "\tcheckcert= %b\n" +
                               "\tProxy \t= %b",
                               filterUrlForLogging(httpParams.mURL),
                               httpParams.mURLEncoded,
                               httpParams.mAuth,
                               httpParams.mUser,
                               httpParams.mUAS,
                               httpParams.mReferer,
                               httpParams.mTimeout,
                               httpParams.mObey302,
                               httpParams.mPostVars,
                               httpParams.mCheckcert,
                               httpParams.mProxySettings);

        return GetUrl(httpParams, aHeaders);
    }

    /**
     * Initiate an HTTP GET with the given parameters and no extra headers.
     *
     * @param aParams
     * @return The integer HTTP response code.
     * @throws IOException
     * @throws DefaultHTTPException
     * @throws HTTPSSLException
     * @throws RequestInProgressException
     * @throws InitializeException
     * @throws TimeoutException
     * @throws NonWiFiBearerNotSupportedException
     */
    public synchronized int GetUrl(HTTPParams aParams)
        throws IOException, DefaultHTTPException, HTTPSSLException, RequestInProgressException, InitializeException, TimeoutException , NonWiFiBearerNotSupportedException
    {
        // A null header map is passed straight through to the request's init.
        return GetUrl(aParams, null);
    }

    /**
     * Core GET. It rejects overlap, enforces WiFi-only, and validates and rewrites aParams
     * (method, URL, timeout). It builds the request under mSyncObject, sends it outside that lock
     * and returns what sendRequest returns. The caller's HTTPParams is modified in place.
     */
    public synchronized int GetUrl(HTTPParams aParams, Map<String, String> aHeaders)
        throws IOException, DefaultHTTPException, HTTPSSLException, RequestInProgressException, InitializeException, TimeoutException , NonWiFiBearerNotSupportedException
    {
        String requestType;
        int retval;

        // First handle threading.
        if (mRequestInProgress != REQ_IDLE)
        {
            // The message names the request already running, not the one being refused.
            if (mRequestInProgress == REQ_GET)
            {
                requestType = "(GET)";
            }
            else
            {
                requestType = "(POST)";
            }

            mLogger.writeWarningTrace(HTTPConstants.MODULE_NAME, "GetUrl: Request %s already in progress.", requestType);

            // Thrown before the flag is touched, so the running request keeps its state.
            throw new RequestInProgressException();
        }

        // Prevent accidental usage of cellular when restricted.
        if (mDataManager.getHttpWiFiOnlySupport() && !aParams.mUseCellularDataifAvailable && !mDeviceInfo.getIsConnectedViaWiFi())
        {
            // Reached only when WiFi-only support is on, the params do not allow cellular, and the
            // device is not on WiFi. It is thrown before the flag is set, so the manager stays
            // idle.
            mLogger.writeWarningTrace(HTTPConstants.MODULE_NAME, "GetUrl() - Throwing exception for trying cellular when it isn't allowed.");

            throw new NonWiFiBearerNotSupportedException();
        }

        // Marked busy before the remaining checks, so each later check that throws resets the flag
        // itself.
        mRequestInProgress = REQ_GET;
        aParams.mMethod = REQ_GET;

        // Recreated only if null; normally the instance made in init is reused.
        if (mHTTPResponse == null)
        {
            mHTTPResponse = new HTTPResponse();
        }

        // Auth with a null user or password fails here. An empty string passes this check.
        if (aParams.mAuth && (aParams.mUser == null || aParams.mPass == null))
        {
            mRequestInProgress = REQ_IDLE;

            throw new InitializeException("Username and/or Password not provided.");
        }

        // Zero or negative means default: a timeout of 0 becomes HTTP_TIMEOUT, 30 seconds.
        if (aParams.mTimeout <= 0)
        {
            aParams.mTimeout = HTTPConstants.HTTP_TIMEOUT;
        }

        // The CDATA wrapper is stripped before encoding, so the encoder sees the bare URL.
        aParams.mURL = StringUtils.getCDATAValue(aParams.mURL);
        mLogger.writeInfoTrace(HTTPConstants.MODULE_NAME, "Original URL: %s", filterUrlForLogging(aParams.mURL));

        // Callers whose URL is already encoded set mURLEncoded to skip this step.
        if (!aParams.mURLEncoded)
        {
            aParams.mURL = urlEncodeSearchtypeParams(aParams.mURL);
            mLogger.writeInfoTrace(HTTPConstants.MODULE_NAME, "encoded Get URL: %s", filterUrlForLogging(aParams.mURL));
        }

        synchronized (mSyncObject)
        {
            // Clearing the other request keeps cancelOperation and the SSL getters pointed at the
            // request being made now.
            mPostReq = null;

            // The request has been created.
            mGetReq = new HTTPGetRequestImp(aParams, mHTTPResponse, mHTTPEvents);

            try
            {
                // Only HTTPSSLException resets the flag here, and it is rethrown unchanged.
                mGetReq.init(aHeaders);
            }
            catch (HTTPSSLException e)
            {
                mRequestInProgress = REQ_IDLE;

                throw e;
            }
        }

        // It is now OK for a possible cancel request to abort what we
        // are doing.
        mLogger.writeInfoTrace(HTTPConstants.MODULE_NAME, "Sending HTTP GET.");

        // Always return to idle, even if sending fails.
        try
        {
            // sendRequest runs outside mSyncObject, so cancelOperation can acquire that lock and
            // call term() while the send is running.
            retval = mGetReq.sendRequest();
        }
        finally
        {
            mRequestInProgress = REQ_IDLE;
        }

        mRequestInProgress = REQ_IDLE;
        mLogger.writeInfoTrace(HTTPConstants.MODULE_NAME, "HTTP GET, return: %d", retval);

        return retval;
    }

    /**
     * Initiate an HTTP POST.
     * @return The integer HTTP response code.
     */
    public synchronized int PostUrl(
        String aUrl, String aUsername, String aPassword,
        String aUserAgent, String aReferer, int aTimeoutSec,
        boolean aHasAuth, boolean aObey302, boolean aCheckCert,
        boolean aUseProxySettings, Map<String, String> aPostParams, Map<String, String> aHeaders)
        throws IOException, DefaultHTTPException, HTTPSSLException, RequestInProgressException, InitializeException, TimeoutException, NonWiFiBearerNotSupportedException
    {
        HTTPParams httpParams = new HTTPParams();
        httpParams.mURL = aUrl;
        // The URL counts as already encoded, so the core PostUrl leaves its query values alone.
        // Only the body values below are encoded.
        httpParams.mURLEncoded = true;
        httpParams.mUser = aUsername;
        httpParams.mPass = aPassword;
        httpParams.mUAS = aUserAgent;
        httpParams.mReferer = aReferer;
        httpParams.mTimeout = aTimeoutSec;
        httpParams.mAuth = aHasAuth;
        httpParams.mObey302 = aObey302;
        httpParams.mCheckcert = aCheckCert;
        httpParams.mProxySettings = aUseProxySettings;
        // With no param map the body stays empty rather than null.
        httpParams.mPostVars = "";

        // Create post string.
        if (aPostParams != null)
        {
            StringBuilder buffer = new StringBuilder();

            // Keys are appended as given and only values are URL-encoded, in the map's iteration
            // order. For a map {a, b} the loop builds "a=X&b=Y&", X and Y being the encoded
            // values, and the step below drops the final '&'.
            for (Map.Entry<String, String> entry : aPostParams.entrySet())
            {
                buffer.append(entry.getKey());
                buffer.append('=');
                buffer.append(Conversions.urlEncode(entry.getValue(), false));
                buffer.append('&');
            }

            // Strip off the last "&".
            int bufLen = buffer.length();
            // An empty map leaves the buffer empty, so nothing is stripped and the body is "".
            if (bufLen > 0)
            {
                buffer.delete(bufLen - 1, bufLen);
            }
            httpParams.mPostVars = buffer.toString();
        }

        httpParams.mUseCellularDataifAvailable = mEngine.useCellularForBackgroundTasks();

        // The trace is built only when trace logging is on. The password prints as ****, and post
        // values whose key ends in "assword" are masked.
        if (mEngine.isTraceLoggingEnabled())
        {
            mLogger.writeInfoTrace(HTTPConstants.MODULE_NAME, "Starting HTTP POST: \n" +
                                   "\tURL\t\t= %s\n" +
                                   "\tURL Encoded = %b\n" +
                                   "\tAuth\t\t= %b\n" +
                                   "\tUsername\t= %s\n" +
                                   "\tPassword\t= %s\n" +
                                   "\tUser-Agent= %s\n" +
                                   "\tReferer \t= %s\n" +
                                   "\tTimeout \t= %d seconds\n" +
                                   "\tObey302 \t= %b\n" +
                                   "\tcheckcert= %b\n" +
                                   "\tpostVars = %s\n" +
                                   "\tProxy \t= %b",
                                   filterUrlForLogging(httpParams.mURL),
                                   httpParams.mURLEncoded,
                                   httpParams.mAuth,
                                   httpParams.mUser,
                                   httpParams.mPass != null ? "****" : null,
                                   httpParams.mUAS,
                                   httpParams.mReferer,
                                   httpParams.mTimeout,
                                   httpParams.mObey302,
                                   httpParams.mCheckcert,
                                   filterPostVarsForLogging(aPostParams),
                                   httpParams.mProxySettings);
        }

        return PostUrl(httpParams, aHeaders);
    }

    /**
     * Package-private shorthand that passes no extra headers.
     */
    synchronized int PostUrl(HTTPParams aParams)
        throws IOException, DefaultHTTPException, HTTPSSLException, RequestInProgressException, InitializeException, TimeoutException, NonWiFiBearerNotSupportedException
    {
        return PostUrl(aParams, null);
    }

    /**
     * Core POST, following the same sequence as the core GetUrl. The differences are that the
     * timeout default is applied after the URL handling, and a POST request object replaces the
     * GET one.
     */
    public synchronized int PostUrl(HTTPParams aParams, Map<String, String> aHeaders)
    throws IOException, DefaultHTTPException, HTTPSSLException, RequestInProgressException, InitializeException, TimeoutException, NonWiFiBearerNotSupportedException
    {
        String requestType;
        int retval;

        // First handle threading.
        if (mRequestInProgress != REQ_IDLE)
        {
            if (mRequestInProgress == REQ_GET)
            {
                requestType = "(GET)";
            }
            else
            {
                requestType = "(POST)";
            }

            mLogger.writeWarningTrace(HTTPConstants.MODULE_NAME, "PostUrl: Request %s already in progress.", requestType);

            throw new RequestInProgressException();
        }

        // Prevent accidental usage of cellular when restricted.
        if (mDataManager.getHttpWiFiOnlySupport() && !aParams.mUseCellularDataifAvailable && !mDeviceInfo.getIsConnectedViaWiFi())
        {
            mLogger.writeWarningTrace(HTTPConstants.MODULE_NAME, "PostUrl() - Throwing exception for trying cellular when it isn't allowed.");

            throw new NonWiFiBearerNotSupportedException();
        }

        mRequestInProgress = REQ_POST;
        aParams.mMethod = REQ_POST;

        if (mHTTPResponse == null)
        {
            mHTTPResponse = new HTTPResponse();
        }

        if (aParams.mAuth && (aParams.mUser == null || aParams.mPass == null))
        {
            mRequestInProgress = REQ_IDLE;

            throw new InitializeException("Username and/or Password not provided.");
        }

        // Strip any CDATA wrapper from the URL.
        aParams.mURL = StringUtils.getCDATAValue(aParams.mURL);
        mLogger.writeInfoTrace(HTTPConstants.MODULE_NAME, "Original Post URL: %s", filterUrlForLogging(aParams.mURL));

        if (!aParams.mURLEncoded)
        {
            aParams.mURL = urlEncodeSearchtypeParams(aParams.mURL);
            mLogger.writeInfoTrace(HTTPConstants.MODULE_NAME, "Encoded post URL: %s", filterUrlForLogging(aParams.mURL));
        }

        // Applying the default here rather than earlier does not change the result, because the
        // URL steps never read mTimeout.
        if (aParams.mTimeout <= 0)
        {
            aParams.mTimeout = HTTPConstants.HTTP_TIMEOUT;
        }

        synchronized (mSyncObject)
        {
            mGetReq = null;

            // The request has been created.
            mPostReq = new HTTPPostRequestImp(aParams, mHTTPResponse, mHTTPEvents);

            try
            {
                mPostReq.init(aHeaders);
            }
            catch (HTTPSSLException e)
            {
                mRequestInProgress = REQ_IDLE;

                throw e;
            }
        }

        // It is now OK for a possible cancel request to abort what we
        // are doing.
        mLogger.writeInfoTrace(HTTPConstants.MODULE_NAME, "Sending HTTP POST");

        // Always return to idle, even if sending fails.
        try
        {
            retval = mPostReq.sendRequest();
        }
        finally
        {
            mRequestInProgress = REQ_IDLE;
        }

        mLogger.writeInfoTrace(HTTPConstants.MODULE_NAME, "HTTP POST, return: %d", retval);

        return retval;
    }

    /**
     * Does not take the instance monitor, so it can run while GetUrl or PostUrl hold it during a
     * send. It terminates only the request matching mRequestInProgress, and does nothing when idle
     * or when that request object is null.
     */
    public void cancelOperation()
    {
        mLogger.writeInfoTrace(HTTPConstants.MODULE_NAME, "cancelOperation() - Entered.");

        synchronized (mSyncObject)
        {
            switch (mRequestInProgress)
            {
                case HTTPConstants.REQ_GET:
                    if (mGetReq != null)
                    {
                        mGetReq.term();
                        mLogger.writeInfoTrace(HTTPConstants.MODULE_NAME, "cancelOperation() - GET operation aborted.");
                    }
                    break;
                case HTTPConstants.REQ_POST:
                    if (mPostReq != null)
                    {
                        mPostReq.term();
                        mLogger.writeInfoTrace(HTTPConstants.MODULE_NAME, "cancelOperation() - POST operation aborted.");
                    }
                    // Fall through.
                default:
                    break;
            }
        }

        mLogger.writeInfoTrace(HTTPConstants.MODULE_NAME, "cancelOperation() - Exiting.");
    }

    /**
     * Prefers the POST request, else the GET one. Because each new request clears the other field,
     * this reports the latest request.
     */
    public Throwable getSSLFailureCause()
    {
        if (mPostReq != null)
        {
            return mPostReq.getSSLFailureCause();
        }
        else
        {
            return mGetReq.getSSLFailureCause();
        }
    }

    /**
     * Uses the same choice of request as getSSLFailureCause.
     */
    public boolean getHostVerified()
    {
        if(mPostReq != null)
        {
            return mPostReq.getHostVerified();
        }
        else
        {
            return mGetReq.getHostVerified();
        }
    }

    /**
     * This function searches the url for search type parameters and url
     * encodes their values.
     *
     * @param aUrl
     *          A string representation of a url. It can also be a complete
     *          search string with the ?param=value format.
     * @return
     *          A string with the url or params encoded.
     */
    private String urlEncodeSearchtypeParams(String aUrl)
    {
        // Placed in a stringbuffer to save the number of copies required
        // between function calls.
        StringBuilder sb = new StringBuilder();
        sb.append(aUrl);

        // Walk through the search string and encode the parameter values.
        int st = sb.toString().indexOf('?', 0);
        // A URL with no '?' is returned unchanged.
        if (st >= 0)
        {
            int pstart, pend;
            String paramitemValue;
            String paramitemEncoded;
            boolean stillScanning = true;

            while (stillScanning)
            {
                // Each pass finds the next '=' at or after st. The value runs from just past that
                // '=' to the next '&', or to the end. Names, the path and anything before '?' are
                // never changed.
                pstart = sb.toString().indexOf('=', st);
                if (pstart == -1)
                {
                    break;
                }
                pstart++;

                pend = sb.toString().indexOf('&', pstart);
                paramitemValue = "";

                if (pend != -1)
                {
                    try
                    {
                        paramitemValue = sb.toString().substring(pstart, pend);
                    }
                    catch (IndexOutOfBoundsException e)
                    {
                        mLogger.writeErrorTrace(e, HTTPConstants.MODULE_NAME, "Substring exception.");
                    }
                }
                else
                {
                    try
                    {
                        paramitemValue = sb.toString().substring(pstart);
                    }
                    catch (IndexOutOfBoundsException e)
                    {
                        mLogger.writeErrorTrace(e, HTTPConstants.MODULE_NAME, "substring exception.");
                    }

                    // The last value ends the scan, and pend moves to the end so the replace below
                    // covers the whole tail.
                    pend = sb.toString().length();
                    stillScanning = false;
                }

                // Values that already contain escape sequences are left as they are.
                if ((paramitemValue.contains("%2")) ||
                    (paramitemValue.contains("%3")) ||
                    (paramitemValue.contains("%4")))
                {
                    mLogger.writeInfoTrace(HTTPConstants.MODULE_NAME, "HTTP GET, param already encoded: %s", paramitemValue);
                }
                else
                {
                    // Example: for "p?q=a b&n=1" the first pass takes "a b" (between '=' and '&'),
                    // encodes it and swaps it in. The next pass searches on from past that value,
                    // takes "1" up to the end and stops.
                    paramitemEncoded = Conversions.urlEncode(paramitemValue, false);

                    try
                    {
                        sb.replace(pstart, pend, paramitemEncoded);
                    }
                    catch (StringIndexOutOfBoundsException e)
                    {
                        mLogger.writeErrorTrace(e, HTTPConstants.MODULE_NAME, "substr replace exception.");
                    }
                }

                // Continue searching after the end of the original value.
                st = pend + 1;
            }
        }

        return sb.toString();
    }

    /**
     * Looks for password parameter and replaces its value with asterisks.
     * @param aUrl URL query to search.
     * @return url with password value replaced with asterisks
     */
    private String filterUrlForLogging(String aUrl)
    {
        // Look for password parameter and replace its value with asterisks.
        Pattern pattern = Pattern.compile("[?&]password=(\\S+?)(?:[?&]|$)");
        // The value is matched lazily up to the next '?' or '&' or the end, and only the first
        // password parameter is used. Every occurrence of that value's text in the URL then
        // becomes ****. For example "a?user=x&password=s3&y=1" logs as
        // "a?user=x&password=****&y=1".
        Matcher matcher = pattern.matcher(aUrl);
        if (matcher.find())
        {
            return aUrl.replace(matcher.group(1), "****");
        }
        return aUrl;
    }

    /**
     * Looks for password parameter in post vars and replaces its value with asterisks.
     * @param aPostVars - map containing post vars to search.
     * @return string with post vars replaced with asterisks
     */
    private String filterPostVarsForLogging(Map<String, String> aPostVars)
    {
        // Works on Map.toString() text such as "{user=bob, password=abc}", which becomes
        // "{user=bob, password=****}". Values of keys ending in "assword" are masked, so either
        // case of the first letter matches. A null map logs as "null".
        String retval;
        if (aPostVars != null)
        {
            // Look for password logging filter.
            Map<String, String> masked = new LinkedHashMap<String, String>(aPostVars);
            // Masking works on a copy, so the caller's map, which is also used for the request
            // body, is not changed.
            for (Map.Entry<String, String> entry : masked.entrySet())
            {
                if (entry.getKey() != null && entry.getKey().endsWith("assword"))
                {
                    entry.setValue("****");
                }
            }
            retval = masked.toString();
        }
        else
        {
            retval = "null";
        }

        return retval;
    }

}
