/*
 * Mutable settings for one request, filled by callers or by HTTPManager's overloads. The core
 * request methods overwrite mMethod, mURL (CDATA-stripped, maybe encoded) and a non-positive
 * mTimeout, so reusing an instance carries those changes.
 */
package com.telnedex.lib.http;

public final class HTTPParams
{
    public int mMethod = 0;
    public String mURL = null;
    public boolean mAuth = false;
    public String mUser = null;
    public String mPass = null;
    public String mUAS = null;
    public String mReferer = null;
    public long mTimeout = 0;
    public boolean mObey302 = false;
    public boolean mCheckcert = false;
    public boolean mProxySettings = false;
    public String mPostVars = null;
    public String mContentType = HTTPConstants.DEFAULT_CONTENT_TYPE;
    public long mIfModifiedSince = -1;
    public boolean mUseCellularDataifAvailable = false;
    public boolean mURLEncoded = false;
    public boolean mGetDocBinary = false;
    public boolean mLogBody = true;
}
