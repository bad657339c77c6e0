package com.telnedex.lib.datastore;

import java.io.IOException;

/**
 * Provides a flat, serializable representation of the fundamental atomic blobs that we use this
 * class to transfer between storage media.
 * 
 */
public interface DataStoreEntity {

    /**
     * DataStore rejects longer names with IllegalArgumentException before any file is touched.
     */
    public static final int MAX_ENTITY_NAME_LENGTH = 32;

    public abstract long getVersion();

    /**
     * Called with the stored version before internalize. Throwing IncompatibleVersionException
     * here stops the read before any field is consumed.
     */
    public abstract void setVersion(long version) throws DataStoreExceptions.IncompatibleVersionException;

    /**
     * Writes the external representation of this entity to the indicated DataStore location.
     * 
     * @param output
     *            Location to write this entity to.
     * @exception IOException
     *                Thrown if we couldn't write to the indicated location.
     */
    public abstract void externalize(DataStoreAttribute.Writer output) throws IOException;

    /**
     * Populates this entity using data from an external representation.
     * 
     * @param input
     *            The stored entity
     * @exception IOException
     *                Thrown if the type of the data read mismatched this class' type or if the
     *                store failed for some reason.
     */
    public abstract void internalize(DataStoreAttribute.Reader input) throws IOException;
}
