package com.telnedex.lib.NetworkUsageReporter;

import android.util.Log;

import com.telnedex.lib.datastore.DataStore;
import com.telnedex.lib.datastore.DataStoreAttribute;
import com.telnedex.lib.datastore.DataStoreEntity;
import com.telnedex.lib.datastore.DataStoreExceptions;
import com.telnedex.lib.engine.EngineExceptions;
import com.telnedex.pal.util.Misc;

import java.io.IOException;

/**
 * Methods that needed to reside in Java for various reasons.
 * 
 */
final class NetworkUsageReporterEx {

    private static final String HEADER_NAME = "freeheader";
    private static final String ENTITY_BASE = "freerec";

    /**
     * Taken for one record at a time, not across the whole loop, so a removal pass holds it only
     * briefly.
     */
    private final Object mLockEx = new Object();

    private DataStore mStore;
    private StoreHeaderEntity mHdrEntity; // header entity

    NetworkUsageReporterEx(final DataStore store) {
        mStore = store;
        mHdrEntity = new StoreHeaderEntity();
    }

    /**
     * Deletes all usage records from data store
     */
    void deleteAll() {
        boolean success = false;

        try {
            // The header gives the first and last record index, so it is read before any record is
            // removed. Without a header nothing is deleted.
            success = internalizeHeaders();

            if (success) {
                deleteEntities(mHdrEntity.mStartIndex, mHdrEntity.mEndIndex);
                mStore.removeEntity(HEADER_NAME); // delete header
            }
        } catch (DataStoreExceptions.DataStoreException e) {
            // A missing header or store failure is only logged; deleteAll never throws.
            Log.d("NUREX", "deleteAll() - Delete failed, probably nothing to delete.");
        } catch (IOException e) {
            Log.d("NUREX", "deleteAll() - Delete failed, probably nothing to delete.");
        }
    }

    /**
     * Get the Header info from the data store.
     * 
     * 
     * @throws IOException
     * @return boolean True on success, false on failure
     */
    private boolean internalizeHeaders() throws IOException {
        boolean success = false;

        try {
            // Any failure here, including a missing header file or a rejected version, is reported
            // as false rather than thrown.
            mStore.internalizeEntity(HEADER_NAME, mHdrEntity);
            success = true;
        } catch (Exception e) {
            // No header stored; report failure
        }

        return success;
    }

    /**
     * Deletes a list of usage records from data store. This will be called from a thread such that
     * NetworkMonitor thread does not get blocked.
     * 
     * @param startIndex
     *            The start index of list of records to be removed
     * @param endIndex
     *            The end index of list of records to be removed
     */
    private void deleteEntities(int startIndex, int endIndex) {
        // Both bounds are inclusive: start 3 and end 5 remove freerec3, freerec4 and freerec5. A
        // start greater than the end removes nothing. An interrupt stops the loop between records.
        while (startIndex <= endIndex && !Misc.isThreadInterrupted()) {
            synchronized (mLockEx) {
                String entName = ENTITY_BASE + startIndex;

                try {
                    // delete the entity
                    mStore.removeEntity(entName);
                } catch (DataStoreExceptions.DataStoreException e) {
                    // A record that cannot be removed is logged and skipped. The index still
                    // advances, so the loop always ends.
                    Log.d("", "deleteEntities() - Remove failed.");
                } catch (IOException e) {
                    Log.d("", "deleteEntities() - Remove failed.");
                }
                startIndex++;
            }
        }
        Log.d("NUREX", "deleteEntities() - Exiting.");
    }

    /**
     * Data Store entity that comprises the header used by these network usage reports.
     * StoreHeaderEntity
     */
    private final class StoreHeaderEntity implements DataStoreEntity {
        private static final long VERSION = 2;

        int mRecordCount;
        int mStartIndex;
        int mEndIndex;

        StoreHeaderEntity() {
        }

        /**
         * The stored version is ignored, so a header written under any version is read with this
         * layout.
         */
        public void setVersion(long version) throws DataStoreExceptions.IncompatibleVersionException {
        }

        public long getVersion() {
            return VERSION;
        }

        public void externalize(DataStoreAttribute.Writer output) throws IOException {
        }

        /**
         * Read errors are passed on to internalizeEntity as IOException, so internalizeHeaders
         * reports failure. Fields not yet read keep their earlier values.
         */
        public void internalize(DataStoreAttribute.Reader input) throws IOException {
            try {
                safeInternalize(input);
            } catch (EngineExceptions.InternalizeException e) {
                throw new IOException("Header could not be read");
            }
        }

        /**
         * Open up our internal representation from disk.
         * 
         * @param input
         *            The source data from which we will de-serialize our inner state.
         * @exception IOException
         *                Occurs if we failed to read the internal state from the 'input'.
         */
        private void safeInternalize(DataStoreAttribute.Reader input) throws IOException,
                EngineExceptions.InternalizeException {
            Log.d("NUREX", "safeInternalize() - Entered.");
            // The order must match the stored layout after the version long: record count, then
            // first index, then last index, each a 4-byte int.
            try {
                mRecordCount = input.readInt();
                mStartIndex = input.readInt();
                mEndIndex = input.readInt();
            } catch (Exception e) {
                Log.d("NUREX", "safeInternalize() - Caught exception.");
                throw new EngineExceptions.InternalizeException();
            }
        }
    }
}
