/*
 * Recovers values from a stored engine record and copies them into EnginePreferences. internalize
 * reads a fixed first block of strings and ints. Only when the version recorded by setVersion is
 * 12 or more does it read a second block, and from that block it keeps just the two sequence
 * numbers. externalize writes nothing, and transferToPrefs writes the kept values and sets the
 * transferred flag.
 */
package com.telnedex.lib.util;

import com.telnedex.lib.datastore.DataStoreAttribute;
import com.telnedex.lib.datastore.DataStoreEntity;
import com.telnedex.lib.datastore.DataStoreExceptions;

import java.io.IOException;

public final class EngineStoreEntity implements DataStoreEntity {

    /**
     * Highest record version accepted; setVersion rejects anything newer.
     */
    private static final long VERSION = 12L;

    private long mEntityVersion;
    private String mConnectingSSID;
    private String mConnectingBSSID;
    private int mConnectingScriptId;
    private int mConnectingAssocMode;
    private int mConnectingEncType;
    private String mLogoutURL;
    private String mPostAuthURL;
    private int mLoginSeqNo;
    private int mConnectUERSeqNo;

    @Override
    public void internalize(DataStoreAttribute.Reader reader) throws IOException {
        safeInternalize(reader);
        // Records older than 12, or a version never set (0), stop after the first block, so both
        // sequence numbers stay 0.
        if (mEntityVersion < 12) {
            return;
        }
        // Only the sequence numbers are kept; the other stored values are read and discarded
        try {
            reader.readBoolean();
            reader.readString();
            reader.readBoolean();
            reader.readString();
            reader.readInt();
            reader.readString();
            mLoginSeqNo = reader.readInt();
            reader.readBoolean();
            reader.readString();
            reader.readInt();
            mConnectUERSeqNo = reader.readInt();
            reader.readBoolean();
            reader.readString();
            reader.readBoolean();
        } catch (Exception e) {
            // A read failure part way keeps whatever was assigned before it, such as mLoginSeqNo
            // when the failure comes after that read.
            return;
        }
    }

    @Override
    public void externalize(DataStoreAttribute.Writer writer) throws IOException {
        // empty
    }

    @Override
    public void setVersion(long version) throws DataStoreExceptions.IncompatibleVersionException {
        // Assigned before the check, so the version is recorded even when the exception is thrown.
        mEntityVersion = version;
        if (version > VERSION) {
            throw new DataStoreExceptions.IncompatibleVersionException();
        }
    }

    @Override
    public long getVersion() {
        return VERSION;
    }

    public void transferToPrefs(EnginePreferences prefs) {
        prefs.setConnectingSSID(mConnectingSSID);
        prefs.setConnectingBSSID(mConnectingBSSID);
        prefs.setConnectingAssocMode(mConnectingAssocMode);
        prefs.setConnectingEncType(mConnectingEncType);

        prefs.setLogoutURL(mLogoutURL);
        prefs.setPostAuthURL(mPostAuthURL);

        prefs.setLoginSequenceNumber(mLoginSeqNo);
        prefs.setConnectUERSequenceNumber(mConnectUERSeqNo);

        prefs.setEngineStoreTransferred(true);
    }

    private void safeInternalize(DataStoreAttribute.Reader reader) {
        // Any exception leaves the later fields at their defaults, and internalize still continues
        // to the version check.
        try {
            // Leading stored values that are no longer used
            reader.readString();
            reader.readString();
            reader.readString();
            reader.readString();
            final String ssid = reader.readString();
            // Empty stored text becomes null here; a null from the reader makes compareTo throw,
            // which ends this block through the catch.
            mConnectingSSID = (("").compareTo(ssid) == 0) ? null : ssid;
            final String bssid = reader.readString();
            mConnectingBSSID = (("").compareTo(bssid) == 0) ? null : bssid;
            // Read to stay in step with the stored layout, but transferToPrefs never copies it.
            mConnectingScriptId = reader.readInt();
            mConnectingAssocMode = reader.readInt();
            mConnectingEncType = reader.readInt();
            final String logoutUrl = reader.readString();
            mLogoutURL = (("").compareTo(logoutUrl) == 0) ? null : logoutUrl;
            final String postAuthUrl = reader.readString();
            mPostAuthURL = (("").compareTo(postAuthUrl) == 0) ? null : postAuthUrl;
        } catch (Exception e) {
            return;
        }
    }
}
