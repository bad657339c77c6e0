/*
 * Holds the settings for a single HTTP request, copied once from an HTTPParams, along with the
 * HTTPResponse and HTTPEvents objects passed in. Subclasses implement the four abstract steps:
 * init, sendRequest, processResponse and term.
 */
package com.telnedex.lib.http;

import java.io.IOException;
import java.util.Map;

/**
 * Abstract class representing a method of running an HTTP request.  
 */
public abstract class HTTPRequest {
	protected final HTTPResponse mResponse;
	protected final HTTPEvents mHTTPEventCallback;
	protected final int mMethod;
	protected final String mURL;
	protected final String mUser;
	protected final String mPass;
	protected final String mUAS;
	protected final String mPostVars;
	protected final String mReferer;
	/**
	 * mTimeout is the only non-final setting, so a subclass may change it after construction;
	 * every other setting is fixed for the object's lifetime.
	 */
	protected long mTimeout;
	protected final boolean mAuth;
	protected final boolean mObey302;
	protected final boolean mCheckcert;
	protected final String mContentType;
	protected final boolean mProxySettings;
	protected final long mIfModifiedSince;
	protected final boolean mGetDocBinary;
	protected final boolean mLogBody;
	
	/**
	 * Error code returned by the SSL handler for the most recently run
	 * HTTPS query from this object.
	 */
	protected final int mSSLError;
	
	/**
	 * Each setting is read once from params here. Reassigning a params field afterwards does not
	 * change this object.
	 */
	protected HTTPRequest(HTTPParams params, HTTPResponse httpResponse, HTTPEvents httpHTTPEventCallback) {
		mResponse = httpResponse;
		mHTTPEventCallback = httpHTTPEventCallback;
		mMethod = params.mMethod;
		mURL = params.mURL;
		mUser = params.mUser;
		mPass = params.mPass;
		mUAS = params.mUAS;
		mPostVars = params.mPostVars;
		mReferer = params.mReferer;
		mTimeout = params.mTimeout;
		mAuth = params.mAuth;
		mObey302 = params.mObey302;
		mCheckcert = params.mCheckcert;
		mContentType = params.mContentType;
		mProxySettings = params.mProxySettings;
		mIfModifiedSince = params.mIfModifiedSince;
		mGetDocBinary = params.mGetDocBinary;
		mLogBody = params.mLogBody;
		mSSLError = 0;
	}

	public abstract boolean init(Map<String, String> headers)
	throws HTTPExceptions.HTTPSSLException, IOException;

	public abstract void term();
	
	public abstract int sendRequest()
	throws IOException, HTTPExceptions.DefaultHTTPException, HTTPExceptions.TimeoutException,
			HTTPExceptions.InitializeException;
	
	public abstract int processResponse()
	throws IOException, HTTPExceptions.HTTPException;
}
