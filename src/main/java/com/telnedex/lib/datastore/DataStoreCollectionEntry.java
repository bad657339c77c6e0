package com.telnedex.lib.datastore;

import java.io.IOException;

/**
 * Entries carry no version or count of their own; the collection file stores those once. Each
 * entry must read exactly the fields it wrote, in the same order.
 */
public interface DataStoreCollectionEntry {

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
