/*
 * Lets DataStore write a collection's entries in index order and rebuild it from the stored
 * version and count, filling one new empty entry per index.
 */
package com.telnedex.lib.datastore;

public interface DataStoreCollection {

    public static final int MAX_COLLECTION_NAME_LENGTH = 32;

    public abstract int getEntryCount();

    public abstract void setEntryCount(int count);

    public abstract DataStoreCollectionEntry getEntry(int index);

    public abstract void setEntry(int index, DataStoreCollectionEntry entry);

    public abstract DataStoreCollectionEntry createEmptyEntry();

    public abstract long getVersion();

    public abstract void setVersion(long version) throws DataStoreExceptions.IncompatibleVersionException;
}
