/*
 * Immutable, Serializable value holding a Passpoint return code, a path string, a millisecond
 * count, a download timestamp and an automatic-call flag. The constructor sets every field once,
 * and the getters only read them back.
 */
package com.telnedex.boingowifi.utils;

import com.telnedex.boingowifi.networking.passpoint.models.PasspointReturnCode;

import java.io.Serializable;

public final class PasspointPath implements Serializable {

    private final PasspointReturnCode mCode;

    private final String mPath;

    private final int mDeletedInMs;

    private final long mDownloadedTimestamp;

    private final boolean mAutomaticallyCalled;

    public PasspointPath(PasspointReturnCode code, String path, int deletedInMS, long downloadedTimeStamp, boolean automaticallyCalled) {
        mCode = code;
        mPath = path;
        mDeletedInMs = deletedInMS;
        mDownloadedTimestamp = downloadedTimeStamp;
        mAutomaticallyCalled = automaticallyCalled;
    }

    public PasspointReturnCode getCode() {
        return mCode;
    }

    public String getPath() {
        return mPath;
    }

    /**
     * The getters box their primitive fields into Integer, Long and Boolean, so callers never get
     * null from these three, even though the return types allow it.
     */
    public Integer getDeletedInMs() {
        return mDeletedInMs;
    }

    public Long getDownloadedTimestamp() {
        return mDownloadedTimestamp;
    }

    public Boolean isAutomaticallyCalled() {
        return mAutomaticallyCalled;
    }

}
