/*
 * Abstract callback for request progress: status code, content length and headers on arrival,
 * download progress, then a final error flag.
 */
package com.telnedex.lib.http;

public abstract class HTTPEvents
{
    protected int mCode = 0;
    protected int mContentLength = 0;

    protected HTTPEvents()
    {
    }

    public abstract void onHeaders(final int code, final int contentLength, final String headers);
    public abstract void onDownload(final int downloaded);
    public abstract void onDownloadResult(final boolean error);
}
