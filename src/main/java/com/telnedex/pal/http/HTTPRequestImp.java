package com.telnedex.pal.http;

import com.telnedex.di.BBSModule;
import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.engine.DataManager;
import com.telnedex.lib.engine.LogCategory;
import com.telnedex.lib.http.HTTPConstants;
import com.telnedex.lib.http.HTTPEvents;
import com.telnedex.lib.http.HTTPExceptions;
import com.telnedex.lib.http.HTTPParams;
import com.telnedex.lib.http.HTTPRequest;
import com.telnedex.lib.http.HTTPResponse;
import com.telnedex.lib.util.Conversions;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.telnedex.lib.util.UtilInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HTTPRequestImp extends HTTPRequest
{
    //*********************************************************************
    //  Private constants
    //*********************************************************************
    private static final int SOCKET_DATA_TIMEOUT = 30;       // Socket timeout in seconds
    private static final int SOCKET_DATA_BUFFERSIZE = 8192;  // Default size of socket IO buffer in bytes
    
    private static final String HTTP_TRACK = "HTP";          // Trace category
    
    private static final String HEADER_ETAG = "ETag";
    private static final String HEADER_USER_AGENT = "User-Agent";
    private static final String HEADER_REFERER = "Referer";
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_CONTENT_LENGTH = "Content-Length";
    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    
    private static final String LOCATION_HEADER_NAME = "Location";

    private static final String PARAM_CHARSET = "charset";
    private static final String CHARSET_UTF8  = "UTF-8";

    //*********************************************************************
    //  Package constants
    //*********************************************************************
    static final String METHOD_GET  = "GET";
    static final String METHOD_POST = "POST";
    
    //*********************************************************************
    //  Private Fields
    //*********************************************************************
    private final TraceLogging       mLogger = TraceLogger.instance();
    private boolean                  mHostVerified = true;
    private Exception                mSSLFailureException = null;
    private boolean                  mBodyReadFailed = false;
    private static SSLSocketFactory  sXCoCosFactory;
    private static HostnameVerifier  sXCoCosVerifier;
    
    //*********************************************************************
    //  Package Fields
    //*********************************************************************
    HttpURLConnection mRequest;
    URL               mRequestURL;

    @Inject DataManager mDataManager;
    @Inject UtilInfo    mUtilInfo;
    

    //*********************************************************************
    //  Construction
    //*********************************************************************
    HTTPRequestImp(HTTPParams parms, HTTPResponse response, HTTPEvents eventCallbacks)
    {
        super( parms, response, eventCallbacks );
        BBSModule.component().inject(this);
    }
    
    //*********************************************************************
    //*********************************************************************
    //  Public Methods
    //*********************************************************************
    //*********************************************************************
    public Throwable getSSLFailureCause()
    {
        return ( mSSLFailureException != null ) ? getCause( mSSLFailureException ) : null;
    }
    
    //*********************************************************************
    //*********************************************************************
    public boolean getHostVerified()
    {
        return mHostVerified;
    }
    
    //*********************************************************************
    /**
     * Do the post Init tasks
     * @param headers Headers 
     * @return Currently always true.
     * @throws HTTPExceptions.HTTPSSLException If the SSL configuration fails.
     * @throws IOException If problems with creating the request type.
     */
    //*********************************************************************
    @Override
    public boolean init(Map<String, String> headers) throws HTTPExceptions.HTTPSSLException, IOException
    {
        mRequest.setDoInput( true );
        
        // set HTTP parms
        mRequest.setConnectTimeout( SOCKET_DATA_TIMEOUT * 1000 );
        mRequest.setRequestProperty( HEADER_USER_AGENT, mUAS );
        mRequest.setInstanceFollowRedirects( mObey302 );

        // if authentication required
        if (mAuth)
        {
            // add username and password
            mRequest.setRequestProperty(HEADER_AUTHORIZATION, "Basic " + 
                                        Conversions.base64Encode(mUser + ":" + mPass));
            mLogger.writeInfoTrace( HTTP_TRACK,
                                    "init: Adding basic credentials." );
        }

        if (mReferer != null)
        {
            mRequest.setRequestProperty(HEADER_REFERER, mReferer);
            mLogger.writeInfoTrace( HTTP_TRACK, 
                                    "Referer: %s", mReferer );
        }

        /*
         * NOTE: java.net.HttpURLConnection expects this value in milliseconds.
         */
        if (mIfModifiedSince > 0L)
        {
            mRequest.setIfModifiedSince(mIfModifiedSince);
            mLogger.writeInfoTrace(HTTP_TRACK, "If-Modified-Since: %s",
                                   mUtilInfo.formatHTTPTimestamp(new Date(mIfModifiedSince)));
        }
        
        // create HTTP headers object and add to mRequest
        Map<String, String> httpHeaders = createHTTPHeaders( headers );
        
        if( !httpHeaders.isEmpty() )
        {
            for( Map.Entry<String, String> entry: httpHeaders.entrySet() )
                mRequest.setRequestProperty(entry.getKey(), entry.getValue());
        }
        
        trustByXCoCosRules(mRequest);
        return true;
    }

    //*********************************************************************
    /**
     * Sends the prepared HTTP request to the destination server. if there are
     * any post variables, writes those
     * to the request before sending it.
     * @return The response code from the request.
     * @throws IOException If problems writing to the request or getting
     *              the response from the request.
     * @throws HTTPExceptions.DefaultHTTPException If there's an exception processing the response.
     * @throws HTTPExceptions.TimeoutException If the connection times out.
     * @throws HTTPExceptions.InitializeException If there is no connection to send
     *              the request on.
     */
    //*********************************************************************
    @Override
    public synchronized int sendRequest()
        throws IOException, HTTPExceptions.DefaultHTTPException, HTTPExceptions.TimeoutException,
               HTTPExceptions.InitializeException
    {
        if (mRequest == null)
        {
            throw new HTTPExceptions.InitializeException();
        }
        
        // make sure to configure a reasonable timeout
        if( mTimeout <= 15 )
        {
            mTimeout = 20;
        }

        // If we have post data, write it to the request body.
        if (mPostVars != null)
        {
            String charsetParam = getParam( mRequest.getRequestProperty( HEADER_CONTENT_TYPE ),
                                            PARAM_CHARSET );
            String charset = getValidCharset( charsetParam );

            // Note: If the content length is known, setFixedLengthStreamingMode(int) must be called.
            mRequest.setFixedLengthStreamingMode( mPostVars.getBytes( charset ).length );
            
            try(RequestOutputStream out = new RequestOutputStream( mRequest.getOutputStream(),
                                                                   charset,
                                                                   SOCKET_DATA_BUFFERSIZE ))
            {
                out.write( mPostVars );
            }
        }
        
        //
        // Start a timer that aborts the connection if the request takes too long.
        //
        Timer httpTimer = new Timer();

        mLogger.writeInfoTrace(HTTP_TRACK, "sendRequest() - Sending, timeout value = %d", mTimeout);
        HTTPTimerTask httpTimerTask = new HTTPTimerTask();

        httpTimer.schedule(httpTimerTask, mTimeout * 1000L);
        
        //
        // Send the request and process the response.  The connection is closed and
        // the timer cancelled whether or not an exception occurs.
        //
        int responseCode;
        try
        {
            responseCode = processResponse();
        }
        catch (IOException | HTTPExceptions.DefaultHTTPException e)
        {
            mLogger.writeErrorTrace(e, HTTP_TRACK, "sendRequest exception: ");
            if (httpTimerTask.getTimedOut())
                throw new HTTPExceptions.TimeoutException();
            throw e;
        }
        finally
        {
            mRequest.disconnect();
            
            httpTimer.cancel();
        }

        //
        // Before exiting, check to if we have timed out.  If so, throw an exception.
        //
        if (httpTimerTask.getTimedOut())
            throw new HTTPExceptions.TimeoutException();

        return responseCode;
    }

    //*********************************************************************
    /**
     * @return The response code from the request.
     * @throws IOException If problems getting the response from the request.
     * @throws HTTPExceptions.DefaultHTTPException If there's an exception processing the response.
     */
    //*********************************************************************
    @Override
    public int processResponse()
        throws IOException, HTTPExceptions.DefaultHTTPException
    {
        mLogger.writeInfoTrace( HTTP_TRACK, "Processing HTTP response" );

        int responseCode = mRequest.getResponseCode(); 
        
        mLogger.writeInfoTrace( HTTP_TRACK,
                                "Response Code : %d",
                                responseCode );
        
        mResponse.clear();
        mBodyReadFailed = false;
        mResponse.putCode( responseCode );
        
        extractResponseHeaders( mRequest, mResponse );

        // extract the length and etag
        final String headerContentLength = mResponse.getHeader( HEADER_CONTENT_LENGTH );

        final int contentLength = ( headerContentLength != null ) ? Integer.parseInt( headerContentLength ): 0;
        final String etag = mResponse.getHeader( HEADER_ETAG );

        if (mHTTPEventCallback != null)
        {
            mHTTPEventCallback.onHeaders( responseCode, 
                                          contentLength, 
                                          etag );
        }

        // initialize the doc
        byte[] bBinaryDoc = null;
        String strDoc;

        // get the actual doc
        if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST)
        {
            strDoc = getErrorResponse();
            mLogger.writeInfoTrace( HTTP_TRACK, "Error stream = %s", strDoc);
        }
        else
        {
            if (mGetDocBinary)
            {
                bBinaryDoc = getBinaryResponse();
                strDoc = "";
            }
            else
            {
                strDoc = getStringResponse();
            }
        }

        //
        // Replace the actual password with asterisks to hide it from the plaintext log.
        //
        String logDoc = strDoc;
        if (mLogger.isLogged(LogCategory.INFORMATIONAL) && strDoc.length() > 0)
        {
            // Look for the end of a password element
            int iPwEnd = strDoc.indexOf("</Password>");
            if (iPwEnd > 0)
            {
                StringBuilder sb = new StringBuilder(strDoc.length());
                sb.append(strDoc);
                
                int iPwStart = strDoc.indexOf("<Password>");
                if (iPwStart > 0)
                {
                    try
                    {             
                        sb.replace(iPwStart + 10, iPwEnd, "****");
                        
                        logDoc = sb.toString();

                        mLogger.writeInfoTrace(HTTP_TRACK,
                                               "Replaced password with asterisks");
                    }
                    catch (Exception e)
                    {
                        mLogger.writeErrorTrace(e, HTTP_TRACK,
                                                "String replace exception : ");
                    }
                }
            }
            
            if (mLogBody)
            {
                mLogger.writeInfoTrace( HTTP_TRACK,
                                        "Response Body: \n%s", 
                                        logDoc );
            }
        }

        // On a redirect, take the target from the body when no Location header was sent.
        if( responseCode == HttpURLConnection.HTTP_MOVED_PERM
            ||  responseCode == HttpURLConnection.HTTP_MOVED_TEMP
            ||  responseCode == HTTPConstants.HTTP_REDIRECT_TEMPORARY)
        {
            updateLocationHeader( strDoc );
        }

        // Store the returned document
        if (mGetDocBinary == true)
        {
            mLogger.writeInfoTrace(HTTP_TRACK,
                                   "mGetDocBinary set, " +
                                   "storing response body as byte array.");

            mResponse.putDocBinary(bBinaryDoc);
        }
        else
        {
            mResponse.putDoc(strDoc, false);
        }

        if (mHTTPEventCallback != null)
        {
            mHTTPEventCallback.onDownload(bBinaryDoc != null ? bBinaryDoc.length : strDoc.length());
            mHTTPEventCallback.onDownloadResult(!mBodyReadFailed);
        }

        if (mBodyReadFailed)
            throw new IOException("Response body could not be read");

        return responseCode;
    }

    //*********************************************************************
    /**
     * Terminate the HTTP Request 
     */
    //*********************************************************************
    @Override
    public void term()
    {
        if( mRequest!=null )
        {
            // disconnect the connection
            mRequest.disconnect();
        }
    }

    
    //*********************************************************************
    //*********************************************************************
    //  Private methods
    //*********************************************************************
    //*********************************************************************
    private String getValidCharset( final String aCharset )
    {
        return ( aCharset == null || aCharset.length() <= 0 ) ? CHARSET_UTF8 : aCharset;
    }
    
    //*********************************************************************
    /**
     * Parses out the parameter with the given name from the given content type
     * string. A typical content type might be: <code>
     * Content-Type: text/xml; charset=utf-8</code> which has a paramether
     * "charset" and the value "utf-8".
     * @param aContentType The contentType string.
     * @param aParamName The name of the parameter
     * @return The value of the parameter (e.g. "utf-8" in the above example) or
     *         null if no such parameter exists.
     */
    //*********************************************************************
    private String getParam( final String aContentType, final String aParamName )
    {
        // first search for a ";"
        if( aContentType != null && aContentType.length() != 0 )
        {
            final int len = aContentType.length();
            int i = aContentType.indexOf( ';' ) + 1; // if -1, then not found, if 0, end of string, if not,then start
            if( i != 0 && i != len )
            {
                int j = aContentType.indexOf( ';', i );
                j = j != -1 ? j : len;
                
                while( i < j )
                {
                    final int i1 = aContentType.indexOf( '=', i );
                    if( i1 != -1 && i1 < j )
                    {
                        final String name = aContentType.substring( i, i1 ).trim();
                        if( aParamName.equals( name ) )
                        {
                            final String value = aContentType.substring( i1+1, j ).trim();
                            
                            final int v_len = value.length();
                            if( v_len != 0 )
                            {
                                // if we have quotes around the value, trim them as well
                                if( ( v_len > 2 ) && ( '"' == value.charAt( 0 )) && ('"' == value.charAt( v_len - 1 )) )
                                {
                                    return value.substring( 1, v_len-1 );
                                }
                                return value;
                            }
                        }
                    }
    
                    i = j + 1;
                    j = aContentType.indexOf( ';', i );
                    j = j != -1 ? j : len;
                }
            }
        }

        return null;
    }

    //*********************************************************************
    /**
     * Adds a Location header taken from the first quoted "http..." link of an
     * anchor in the response body, unless the response already has one.
     * 
     * @param part
     *  The HTTP response body
     */
    //*********************************************************************
    private void updateLocationHeader( String part )
    {
        String lowerBuffer = part.toLowerCase(Locale.US);

        int index = lowerBuffer.indexOf("<a href");
        if( index >= 0 )
        {
            int start = lowerBuffer.indexOf("\"http", index);
            if( start >= 0 )
            {
                start++;
                int end = part.indexOf("\"", start);
                if( end >= 0 )
                {
                    String headerValue = part.substring(start, end);
                    
                    if( mResponse.getHeader( LOCATION_HEADER_NAME ) == null )
                    {
                        mLogger.writeInfoTrace( HTTP_TRACK,
                                                "Adding location header: %s",
                                                headerValue );

                        mResponse.putHeader( LOCATION_HEADER_NAME, headerValue );
                    }
                    else
                    {
                        mLogger.writeInfoTrace( HTTP_TRACK,
                                                "Location header already present: %s... not adding ahref value ",
                                                headerValue );
                    }
                }
            }
        }
    }
    
    //*********************************************************************
    /**
     * Reads all of the data from the socket and returns them as a byte
     * array.
     * @return A byte array representing the doc body, or null on error.
     */
    //*********************************************************************
    private byte[] getBinaryResponse()
    {
        byte[] data = null;

        try (final InputStream inputStream = mRequest.getInputStream())
        {
            data = readBytes(inputStream);
        }
        catch (Exception e)
        {
            mLogger.writeErrorTrace(e, HTTP_TRACK,
                                    "getBinaryResponse() - Response body exception: ");
            mBodyReadFailed = true;
        }

        return data;
    }   
    
    //*********************************************************************
    /**
     * Reads all of the data from the socket and returns them as a string. 
     * This should be called after the socket is open.
     * @return A string representing the doc body (empty on error.)
     */
    //*********************************************************************
    private String getStringResponse()
    {
        String strDoc = "";
        
         try (final InputStream inputStream = mRequest.getInputStream())
         {
            strDoc = readString(inputStream);
         }
         catch (Exception e)
         {
             mLogger.writeErrorTrace(e, HTTP_TRACK,
                                     "Response body string exception: ");
             mBodyReadFailed = true;
         }

         return strDoc;
    }
    
    //*********************************************************************
    /**
     * Reads all of the data from the error stream and returns them as a string. 
     * This should be called after the socket is open.
     * @return A string representing the doc body (empty on error.)
     */
    //*********************************************************************
    private String getErrorResponse()
    {
        String strDoc = "";
        
         try (final InputStream errorStream = mRequest.getErrorStream())
         {
            strDoc = readString(errorStream);
         }
         catch (Exception e)
         {
           mLogger.writeErrorTrace(e, HTTP_TRACK,
                                   "getErrorResponse() - Response body exception: ");
         }

         return strDoc;
    }   
    
    //*********************************************************************
    //*********************************************************************
    private boolean mustFailIfUnverified()
    {
        return mCheckcert;
    }
    
    //*********************************************************************
    //*********************************************************************
    private boolean mustRethrow( Exception aException )
    {
        boolean rc = false;
        
        switch ( mDataManager.getIgnoreCheckCert() )
        {
        case BWCommonEngine.IGNORE_CHECKCERT_NO:     // IGNORE_CHECKCERT_NO
            
            mLogger.writeInfoTrace( HTTP_TRACK, "mustRethrow() - Entered, SDK configured with IGNORE_CHECKCERT_NO." );
        
            // If we're not performing the check at all, just return that we don't need to fail
            if( mCheckcert )
            {
                // must fail (i.e. indicate a need to "rethrow") unless the only
                // problem is the certificate's validity period
                rc = !exceptionIsOK( aException );
            }
            break;

        case BWCommonEngine.IGNORE_CHECKCERT_NONE:     // IGNORE_CHECKCERT_NONE
            
            mLogger.writeInfoTrace( HTTP_TRACK, "mustRethrow() - Entered, SDK configured with IGNORE_CHECKCERT_NONE." );

            // If we're not checking at all, just return that we don't need to fail
            if( !mCheckcert )
            {
                break;
            }

            // include the exception in the log and rethrow it
            getCause( aException );
            rc = true;
            break;

        default:    // IGNORE_CHECKCERT_YES
            
            mLogger.writeInfoTrace( HTTP_TRACK, "mustRethrow() - Entered, SDK configured with IGNORE_CHECKCERT_YES." );
           
            if( mCheckcert )
            {
                //log the cause just for traceability
                getCause( aException );
            }
            break;
        }

        mLogger.writeInfoTrace( HTTP_TRACK,
                                "mustRethrow() - Exiting, mustRethrow = %b", rc );

        return rc;
    }
    
    //*********************************************************************
    //*********************************************************************
    private void setCertVerifyException( boolean aHostVerified,
                                         Exception aSSLFailureException,
                                         HTTPConstants.HttpErrorCodes errorCode )
    {
        mHostVerified = aHostVerified;
        mSSLFailureException = aSSLFailureException;
        
    }
    
    //*********************************************************************
    //*********************************************************************
    private Throwable getCause( Exception aException )
    {
        Throwable throwable = aException;
        
        mLogger.writeErrorTrace( aException, HTTP_TRACK, "getCause() - Entered" );
        
        while ( throwable.getCause() != null )
        {
            mLogger.writeInfoTrace( HTTP_TRACK, "getCause() - cause = %s", throwable );
            throwable = throwable.getCause();
        }
            
        mLogger.writeInfoTrace( HTTP_TRACK, "getCause() - Exiting, cause = %s", throwable );
        
        return throwable;
    }
    
    //*********************************************************************
    //*********************************************************************
    private boolean exceptionIsOK( Exception aException )
    {
        boolean isOK = false;
        Throwable cause = getCause( aException );
        
        isOK = ( cause instanceof CertificateExpiredException || cause instanceof CertificateNotYetValidException );
        
        return isOK;
    }
    
    //*********************************************************************
    /**
     * This method will construct a hashtable of headers that will be consumed
     * by java.net.URLConnection when setting the request properties for a 
     * given request.  Currently, add some default headers.  It also has an 
     * option to override and/or remove certain headers currently set.
     * <p>
     * The default headers are Accept, and User-Agent and Content-Type when set.
     * <p>
     * To override a header, pass an entry with its name and the new value.
     * To remove a header, pass an entry with its name and a null or empty value.
     *  
     * @param extraHeaders collection of key-value pairs where each value 
     * for a given key will represent a separate header.  
     * @return Hashtable with key being the property name and its 
     * corresponding value. 
     */
    //*********************************************************************
    private Map<String, String> createHTTPHeaders(Map<String, String> extraHeaders)
    {
        Map<String, String> httpHeaders = new Hashtable<String, String>();

        mLogger.writeInfoTrace( HTTP_TRACK, "Adding Headers :" );
        
         // Add accept headers

        String contentType = "*/*,text/html";

        httpHeaders.put( "Accept", contentType );
        mLogger.writeInfoTrace( HTTP_TRACK, "Accept headers */*,text/html added" );
        
        // add User Agent headers
        if( mUAS != null )
        {
            httpHeaders.put( HEADER_USER_AGENT, mUAS );
        }
        
        mLogger.writeInfoTrace( HTTP_TRACK, "User-Agent: %s", mUAS );

        // add Content-Type

        if( mContentType != null )
        {
            httpHeaders.put( HEADER_CONTENT_TYPE, mContentType );
        }
        
        mLogger.writeInfoTrace( HTTP_TRACK, "Content-Type: %s", mContentType );

        // apply the extra headers, skipping entries without a name
        if (extraHeaders != null && !extraHeaders.isEmpty())
        {
            mLogger.writeInfoTrace( HTTP_TRACK, "Extra custom HTTP headers passed, size: %d",
                    extraHeaders.size() );

            for( Map.Entry<String, String> entry : extraHeaders.entrySet() )
            {
                String headerName = entry.getKey();
                String headerValue = entry.getValue();
                
                if( headerName != null )
                {
                    // user wants to replace an existing one if has value or remove if not
                    if( headerValue == null || "".equalsIgnoreCase( headerValue ) )
                    {
                        httpHeaders.remove( headerName );
                        mLogger.writeInfoTrace( HTTP_TRACK, "Removing header (%s)", headerName );
                    }
                    // else replace
                    else
                    {
                        httpHeaders.put( headerName, headerValue );
    
                        mLogger.writeInfoTrace( HTTP_TRACK,
                                                "Adding (Replacing) header (%s) with value (%s)",
                                                headerName, headerValue );
                    }
                }
            }
        }

        return httpHeaders;
    }

    //*********************************************************************
    //*********************************************************************
    private void extractResponseHeaders( HttpURLConnection aHttpConnection, HTTPResponse aResponse  )
    {
        mLogger.writeInfoTrace( HTTP_TRACK,
                                "Extracting Response headers..." );

        final Map<String, List<String>> fields = aHttpConnection.getHeaderFields();

        for( final String key: fields.keySet() )
        {
            if( key != null )
            {
                final List<String> list = fields.get( key );
                
                if( list != null )
                {
                    for( String val: list )
                    {
                        aResponse.putHeader( key, val );
                        mLogger.writeInfoTrace( HTTP_TRACK, "%s : %s", key, val );
                    }
                }
            }        
        }
    }
    
    //*********************************************************************
    //*********************************************************************
    private byte[] readBytes(final InputStream aInputStream)
    	throws IOException
    {
    	final ByteArrayOutputStream bufferOut = new ByteArrayOutputStream();
        byte temp[] = new byte[ SOCKET_DATA_BUFFERSIZE ];
        
        for (;;)
        {
            int n = aInputStream.read(temp);
            
            if( n == -1 ) break;  // EOF if all reads return -1
            
            bufferOut.write( temp, 0, n );
        }

        return bufferOut.toByteArray();
    }
    
    //*********************************************************************
    //*********************************************************************
    private String readString(final InputStream aInputStream)
    	throws IOException
    {
        final int contentLen = mRequest.getHeaderFieldInt( HEADER_CONTENT_LENGTH, -1 );
        
        final ByteArrayOutputStream bufferOut;
        
        if( contentLen > 0 )
        {
            bufferOut = new ByteArrayOutputStream( contentLen );
        }
        else
        {
                bufferOut = new ByteArrayOutputStream();
        }
        
        InputStream inputStream = new BufferedInputStream( aInputStream, SOCKET_DATA_BUFFERSIZE );
        byte temp[] = new byte[ SOCKET_DATA_BUFFERSIZE  ];
        
        for( ;; )
        {
            int n = inputStream.read(temp);
            
            if( n == -1 ) break;  // EOF if all reads return -1
            
            bufferOut.write( temp, 0, n );
        }
        
        // decode the body as UTF-8
        return bufferOut.toString( CHARSET_UTF8 );
    }

    //*********************************************************************
    //*********************************************************************
    final private void trustByXCoCosRules( HttpURLConnection conn ) throws HTTPExceptions.HTTPSSLException
    {
        if( conn instanceof HttpsURLConnection )
        {
            String defaultAlg = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf;
            
            try
            {
                tmf = TrustManagerFactory.getInstance(defaultAlg);
                tmf.init((KeyStore)null);
                
                // Get hold of the default trust managers
                TrustManager[] trustManagers = tmf.getTrustManagers();

                // Install the Socket Factory and Hostname Verifier that apply the checkcert rules
                ((HttpsURLConnection)conn).setSSLSocketFactory( getXCoCosFactory( trustManagers ) );
                ((HttpsURLConnection)conn).setHostnameVerifier( getXCoCosVerifier( 
                        ((HttpsURLConnection)conn ).getHostnameVerifier() ) );
            }
            catch (NoSuchAlgorithmException | KeyStoreException | HTTPExceptions.HTTPSSLException e)
            {
                throw new HTTPExceptions.HTTPSSLException();
            }
        }
    }
    
    //*********************************************************************
    //*********************************************************************
    private SSLSocketFactory getXCoCosFactory( final TrustManager[] defaultTrustManagers )
        throws HTTPExceptions.HTTPSSLException
    {
        final SSLSocketFactory factory;
        {
            TrustManager[] checkCertTrustManagers = new TrustManager[] { new X509TrustManager() 
            {
                //*************************************************************
                //*************************************************************
                @Override
                public void checkClientTrusted( X509Certificate c[], String at ) throws CertificateException
                {
                    mLogger.writeInfoTrace( HTTP_TRACK, "checkClientTrusted(c, at) - Entered." );
                    
                    setCertVerifyException( true, null, HTTPConstants.HttpErrorCodes.HttpErrorNone );

                    try
                    {
                        // for each of the trust managers (most likely only one)
                        for( TrustManager trustManager : defaultTrustManagers )
                        {
                            ((X509TrustManager)trustManager).checkClientTrusted( c, at );
                        }
                    }
                    catch ( CertificateException e)
                    {
                        mLogger.writeErrorTrace( e, HTTP_TRACK, "checkClientTrusted(c, at) - Caught CertificateException." );
  
                        setCertVerifyException( false, e, HTTPConstants.HttpErrorCodes.HttpErrorSecCertError );

                        if( mustRethrow( e ) )
                        {
                            mLogger.writeInfoTrace( HTTP_TRACK, "checkClientTrusted(c, at) - Rethrowing." );
                            throw e;
                        }
                    }
                    
                    mLogger.writeInfoTrace( HTTP_TRACK, "checkClientTrusted(c, at) - Exiting." );
                }

                //*************************************************************
                //*************************************************************
                @Override
                public void checkServerTrusted( X509Certificate c[], String at ) throws CertificateException
                {
                    mLogger.writeInfoTrace( HTTP_TRACK, "checkServerTrusted(c, at) - Entered." );
                    
                    setCertVerifyException( true, null, HTTPConstants.HttpErrorCodes.HttpErrorNone );
                    
                    try
                    {
                    // for each of the trust managers (most likely only one)
                    for( TrustManager trustManager : defaultTrustManagers )
                        {
                            ((X509TrustManager)trustManager).checkServerTrusted( c, at );
                        }
                    }
                    catch ( CertificateException e)
                    {
                        mLogger.writeErrorTrace( e, HTTP_TRACK, "checkServerTrusted(c, at) - Caught CertificateException." );

                        setCertVerifyException( false, e, HTTPConstants.HttpErrorCodes.HttpErrorSecCertError );
                        
                        if( mustRethrow( e ) )
                        {
                            mLogger.writeInfoTrace( HTTP_TRACK, "checkServerTrusted(c, at) - Rethrowing." );
                            throw e;
                        }
                    }
                    
                    mLogger.writeInfoTrace( HTTP_TRACK, "checkServerTrusted(c, at) - Exiting." );
                }

                //*************************************************************
                //*************************************************************
                @Override
                public X509Certificate[] getAcceptedIssuers()
                {
                    return new X509Certificate[0];
                }
            }};
            
            // Install the trust manager that applies the checkcert rules
            SSLContext sslC;
            
            try
            {
                sslC = SSLContext.getInstance( "TLS" );
                sslC.init( null, checkCertTrustManagers, new SecureRandom() );
            }
            catch (GeneralSecurityException e)
            {
                throw new HTTPExceptions.HTTPSSLException();
            }

            factory = sXCoCosFactory = sslC.getSocketFactory();
        }
        return factory;
    }
    
    //*********************************************************************
    //*********************************************************************
    private HostnameVerifier getXCoCosVerifier( final HostnameVerifier defaultVerifier)
    {
        final HostnameVerifier verifier;
        {
            verifier = sXCoCosVerifier = new HostnameVerifier()
            {
              //*************************************************************
              //*************************************************************
              @Override
              public boolean verify(String hostname, SSLSession session)
              {
                  boolean hostVerified = defaultVerifier.verify( hostname, session );
                  
                  setCertVerifyException( hostVerified && mHostVerified, mSSLFailureException, HTTPConstants.HttpErrorCodes.HttpErrorNone );
                  
                  return ( !mustFailIfUnverified() || hostVerified );
              }
            };
        }
    
        return verifier;
    }
    
    //*********************************************************************
    /**
     * Subclass for the OuputStream, this doesn't do anything other than ensure
     * that when the post "data" is written, the right "character set" encoding
     * of the body data is used. Output is buffered with the given buffer size.
     */
    //*********************************************************************
    private static class RequestOutputStream extends BufferedOutputStream
    {
        private final CharsetEncoder mEncoder;
        
        //*************************************************************
        //*************************************************************
        RequestOutputStream(final OutputStream aOutStream, final String aCharset, final int aBufferSize)
        {
            super( aOutStream, aBufferSize );

            mEncoder = Charset.forName( aCharset ).newEncoder();
        }
        
        //*************************************************************
        //*************************************************************
        public RequestOutputStream write(final String aString) throws IOException
        {
            final ByteBuffer bb = mEncoder.encode( CharBuffer.wrap( aString ) );
            
            super.write( bb.array(), 0, bb.limit() );
            
            return this;
        }
    }

    //*****************************************************************************
    /**
     * Inner class for handling and recording HTTP Request Timeouts.
     */
    //*****************************************************************************
    protected class HTTPTimerTask extends TimerTask
    {
        private volatile boolean mTimedOut = false;

        //*************************************************************************
        // This method is run when the HTTP Timer deadline has expired.
        //*************************************************************************
        @Override
        public void run()
        {
            mLogger.writeInfoTrace( HTTP_TRACK,
                                    "HTTP Get Timer timed out, aborting request");

            mTimedOut  = true;
            mRequest.disconnect();
        }
        
        //*************************************************************************
        // This method reveals to the caller that this thread has timed out
        //*************************************************************************
        boolean getTimedOut()
        {
            return mTimedOut;
        }
    }
}
