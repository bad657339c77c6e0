/*
 * Keeps each entity or collection as one file, named after it, inside a store directory, using
 * Java data streams. Writers fill a "name.new" file, and finish renames it over the original only
 * after the stream has been flushed and closed. A write that fails before then leaves the earlier
 * file unchanged. Every file begins with a long version; collection files add an int entry count.
 * The entity's own fields follow with no tags, so internalize must read them in the order
 * externalize wrote them.
 */
package com.telnedex.lib.datastore;

import com.telnedex.lib.common.CommonConstants;
import com.telnedex.lib.datastore.DataStoreAttribute.Reader;
import com.telnedex.lib.datastore.DataStoreAttribute.Writer;
import com.telnedex.lib.datastore.DataStoreExceptions.CouldntClearEntityException;
import com.telnedex.lib.datastore.DataStoreExceptions.CouldntClearStoreException;
import com.telnedex.lib.datastore.DataStoreExceptions.CouldntCreateStoreException;
import com.telnedex.lib.datastore.DataStoreExceptions.FileDoesntExistException;
import com.telnedex.lib.datastore.DataStoreExceptions.FileNotReadableException;
import com.telnedex.lib.datastore.DataStoreExceptions.FileNotWritableException;
import com.telnedex.lib.datastore.DataStoreExceptions.IncompatibleVersionException;
import com.telnedex.pal.util.BWFileImp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Provides readers and writers for data store entities and collections.
 * 
 */
public final class DataStore implements DataStoreManagement {

    /**
     * Path of the store directory built from folder and name; every entity file path is resolved
     * beneath it.
     */
    private final String mStoreDir;

    private static final String DEFAULT_STORE_NAME = "datastore";

    public DataStore(final String folder) throws CouldntCreateStoreException, IOException {
        this(folder, DEFAULT_STORE_NAME);
    }

    public DataStore(final String folder, final String name)
            throws CouldntCreateStoreException, IOException, IllegalArgumentException {

        // Rejects a folder given with a trailing separator. A null folder passes this check and
        // goes to BWFileImp unchanged.
        if (folder != null && folder.endsWith(BWFileImp.SEPARATOR))
            throw new IllegalArgumentException();

        BWFileImp storeDir = new BWFileImp(folder, name);

        mStoreDir = storeDir.getFileName();

        // An existing directory is reused as is; mkdir is tried only when it is absent, and a
        // failure raises CouldntCreateStoreException.
        if (!storeDir.fileExists() && !storeDir.mkdir()) {
            throw new CouldntCreateStoreException();
        }
    }

    public void externalizeCollection(String entityName, DataStoreCollection source)
            throws FileDoesntExistException, FileNotWritableException, IOException {

        // Names may be at most 32 characters; a null name throws NullPointerException from
        // length().
        if (entityName.length() > DataStoreCollection.MAX_COLLECTION_NAME_LENGTH)
            throw new IllegalArgumentException();

        long version = source.getVersion();
        int count = source.getEntryCount();
        // The writer's constructor already writes the header (version, then count) before any
        // entry is written.
        EntryAttributeWriter attributes = new EntryAttributeWriter(entityName, version, count);

        try {
            // Entries are written back to back in index order with no separators, so
            // internalizeCollection must rebuild them in the same order using the count stored in
            // the header.
            for (int i = 0; i < count; i++) {
                source.getEntry(i).externalize(attributes);
            }
            // close comes before finish so that the rename moves a fully flushed file. If the
            // rename fails, the original stays in place and finish throws.
            attributes.close();
            attributes.finish();

        } catch (IOException excep) {
            // On a write error the stream is closed and the exception is passed on without
            // renaming, so the stored original is not touched.
            attributes.close();
            throw excep;
        }
    }

    public void internalizeCollection(String entityName, DataStoreCollection collection)
            throws IllegalArgumentException, FileDoesntExistException, FileNotReadableException,
            IncompatibleVersionException, IOException {

        if (entityName.length() > DataStoreCollection.MAX_COLLECTION_NAME_LENGTH)
            throw new IllegalArgumentException();

        EntryAttributeReader attributes = new EntryAttributeReader(entityName);

        try {
            // The stored version is given to the collection before any entry is read, so
            // setVersion can throw IncompatibleVersionException and stop the read; the finally
            // block still closes the stream.
            collection.setVersion(attributes.getVersion());
            int entryCount = attributes.getEntryCount();
            // The count is set before any setEntry call so the collection can size its storage for
            // indexes 0 to count-1.
            collection.setEntryCount(entryCount);

            for (int i = 0; i < entryCount; i++) {
                // A new empty entry is created for each index and filled from the stream at its
                // current position.
                DataStoreCollectionEntry entry = collection.createEmptyEntry();

                entry.internalize(attributes);
                collection.setEntry(i, entry);
            }
        } finally {
            attributes.close();
        }
    }

    /**
     * Writes the external representation of this entity to the indicated DataStore location.
     * 
     * @param entityName
     *            The name of the entity to write
     * @param entity
     *            the entity to write.
     * @exception IOException
     * @exception DataStoreException
     *                Thrown if the input was malformed or if we couldn't write to the indicated
     *                location.
     */
    public void externalizeEntity(String entityName, DataStoreEntity entity)
            throws IllegalArgumentException, FileDoesntExistException, FileNotWritableException,
            IOException {

        if (entityName.length() > DataStoreEntity.MAX_ENTITY_NAME_LENGTH)
            throw new IllegalArgumentException();

        long version = entity.getVersion();
        // The writer has already stored the version when entity.externalize starts, so the entity
        // writes only its own fields.
        EntityAttributeWriter attributes = new EntityAttributeWriter(entityName, version);

        try {
            entity.externalize(attributes);
            attributes.close();
            attributes.finish();

        } catch (IOException excep) {
            attributes.close();
            throw excep;
        }
    }

    /**
     * Populates this entity using data from an external representation.
     * 
     * @param entityName
     *            the name of the entity to read
     * @param entity
     *            the entity to fill with data read from the data store
     * @exception IOException
     * @exception DataStoreException
     *                Thrown if the type of the data read mismatched this class' type or if the
     *                store failed for some reason.
     */
    public void internalizeEntity(String entityName, DataStoreEntity entity)
            throws IllegalArgumentException, FileDoesntExistException, FileNotReadableException,
            IncompatibleVersionException, IOException {

        if (entityName.length() > DataStoreEntity.MAX_ENTITY_NAME_LENGTH)
            throw new IllegalArgumentException();

        EntityAttributeReader attributes = new EntityAttributeReader(entityName);

        try {
            // The version check happens before any field is read; an incompatible version throws
            // and the entity's fields are left untouched.
            entity.setVersion(attributes.getVersion());

            entity.internalize(attributes);
        } finally {
            attributes.close();
        }
    }

    /**
     * Deletes every file directly inside the store directory and stops with
     * CouldntClearStoreException at the first file it cannot delete, so files after it remain. If
     * the directory is missing, it is created instead.
     */
    public void reset() throws CouldntClearStoreException, CouldntCreateStoreException, IOException {
        BWFileImp storeDir = new BWFileImp(mStoreDir);

        if (storeDir.fileExists()) {
            BWFileImp[] existingEntities = storeDir.listFiles();

            for (BWFileImp entity : existingEntities) {
                if (!entity.delete()) {
                    throw new CouldntClearStoreException();
                }
            }
        } else {
            if (!storeDir.mkdir()) {
                throw new CouldntCreateStoreException();
            }
        }
    }

    /**
     * Deletes a single entity file. A failed delete throws CouldntClearEntityException. If the
     * store directory is missing, it is created and the method returns without deleting anything.
     */
    public void removeEntity(String name)
            throws CouldntClearEntityException, CouldntCreateStoreException, IOException {
        BWFileImp storeDir = new BWFileImp(mStoreDir);

        if (storeDir.fileExists()) {
            BWFileImp entityFile = new BWFileImp(mStoreDir + BWFileImp.SEPARATOR + name);

            if (!entityFile.delete()) {
                throw new CouldntClearEntityException();
            }
        } else {
            if (!storeDir.mkdir()) {
                throw new CouldntCreateStoreException();
            }
        }
    }

    /**
     * Opens the entity file in its constructor. Subclasses then read the header, so a finished
     * reader is positioned at the entity's first field.
     */
    private abstract class AttributeReader implements Reader {

        protected final DataInputStream mStream;

        public AttributeReader(String entityName)
                throws FileDoesntExistException, FileNotReadableException, IOException {
            try {
                mStream = new DataInputStream(
                        new FileInputStream(mStoreDir + BWFileImp.SEPARATOR + entityName));
            } catch (FileNotFoundException excep) {
                // Java.io can trigger a FileNotFound when a directory exists with that name
                // And a SecurityException when the parent directory doesn't allow reading.
                throw new FileDoesntExistException();
            } catch (SecurityException excep) {
                throw new FileNotReadableException();
            }
        }

        public void close() throws IOException {
            mStream.close();
        }

        /** {@inheritDoc} */
        public boolean readBoolean() throws IOException {
            return mStream.readBoolean();
        }

        /** {@inheritDoc} */
        public int readInt() throws IOException {
            return mStream.readInt();
        }

        /** {@inheritDoc} */
        public long readLong() throws IOException {
            return mStream.readLong();
        }

        /** {@inheritDoc} */
        public double readDouble() throws IOException {
            return mStream.readDouble();
        }

        /** {@inheritDoc} */
        public String readString() throws IOException {
            // readUTF reads a two-byte length followed by modified UTF-8, matching writeUTF in
            // AttributeWriter.write(String).
            return mStream.readUTF();
        }

        /** {@inheritDoc} */
        public int skipBytes(int count) throws IOException {
            // Near the end of the file this can skip fewer bytes than requested; the return value
            // gives the actual number.
            return mStream.skipBytes(count);
        }

        /** {@inheritDoc} */
        public void readByteArray(byte[] data, int offset, int length) throws IOException {
            // readFully blocks until length bytes are read and throws EOFException if the file
            // ends first.
            mStream.readFully(data, offset, length);
        }

        /** {@inheritDoc} */
        public void readByteArray(byte[] data) throws IOException {
            mStream.readFully(data);
        }
    }

    /**
     * Reads the collection header in the order EntryAttributeWriter wrote it: a long version, then
     * an int entry count.
     */
    private final class EntryAttributeReader extends AttributeReader {
        private final long mVersion;
        private final int mEntryCount;

        public EntryAttributeReader(String entityName)
                throws FileDoesntExistException, FileNotReadableException, IOException {
            super(entityName);

            try {
                mVersion = mStream.readLong();
                mEntryCount = mStream.readInt();
            } catch (IOException excep) {
                // A constructor that throws hands no object back to the caller, so the stream has
                // to be closed here or it would stay open.
                mStream.close();
                throw excep;
            }
        }

        public long getVersion() {
            return mVersion;
        }

        public int getEntryCount() {
            return mEntryCount;
        }
    }

    private final class EntityAttributeReader extends AttributeReader {
        private final long mVersion;

        public EntityAttributeReader(String entityName)
                throws FileDoesntExistException, FileNotReadableException, IOException {
            super(entityName);

            try {
                // Entity files carry only a long version before the entity's fields.
                mVersion = mStream.readLong();
            } catch (IOException excep) {
                mStream.close();
                throw excep;
            }
        }

        public long getVersion() {
            return mVersion;
        }
    }

    private abstract class AttributeWriter implements Writer {
        /**
         * mOrigFile is the stored entity. mNewFile is the staging file that receives all writes
         * until finish renames it.
         */
        private final File mOrigFile;
        private final File mNewFile;

        protected final DataOutputStream mStream;

        public AttributeWriter(String entityName)
                throws FileDoesntExistException, FileNotWritableException {
            mOrigFile = new File(mStoreDir, entityName);
            // For example, writing entity "freeheader" goes first to "freeheader.new" in the store
            // directory.
            mNewFile = new File(mStoreDir, entityName + ".new");

            try {
                // FileOutputStream truncates any staging file left over from an earlier attempt.
                mStream = new DataOutputStream(new FileOutputStream(mNewFile));
            } catch (FileNotFoundException excep) {
                // Java.io can trigger a FileNotFound when a directory exists with that name
                // And a SecurityException when the parent directory doesn't allow writing.
                throw new FileDoesntExistException();
            } catch (SecurityException excep) {
                throw new FileNotWritableException();
            }
        }

        public void finish() throws IOException {
            // renameTo reports failure by returning false rather than throwing, so the failure is
            // turned into an IOException here.
            if (!mNewFile.renameTo(mOrigFile)) {
                throw new IOException(
                        "AttributeWriter.finish() - Rename of new file to original failed!");
            }
        }

        public void close() throws IOException {
            // flush before close so buffered bytes reach the staging file before finish renames
            // it.
            mStream.flush();
            mStream.close();
        }

        /** {@inheritDoc} */
        public void write(boolean value) throws IllegalArgumentException, IOException {
            mStream.writeBoolean(value);
        }

        /** {@inheritDoc} */
        public void write(int value) throws IllegalArgumentException, IOException {
            mStream.writeInt(value);
        }

        /** {@inheritDoc} */
        public void write(long value) throws IllegalArgumentException, IOException {
            mStream.writeLong(value);
        }

        /** {@inheritDoc} */
        public void write(double value) throws IllegalArgumentException, IOException {
            mStream.writeDouble(value);
        }

        /** {@inheritDoc} */
        public void write(String value) throws IllegalArgumentException, IOException {
            // A null value is stored as an empty string, so reading it back gives "" and not null.
            if (value == null) {
                mStream.writeUTF(CommonConstants.EMPTY_STRING);
            } else {
                mStream.writeUTF(value);
            }
        }

        /** {@inheritDoc} */
        public void write(byte[] data, int offset, int length)
                throws IllegalArgumentException, IOException {
            // Raw bytes are written with no length prefix; the reader must already know how many
            // bytes to read with readByteArray.
            mStream.write(data, offset, length);
        }

        /** {@inheritDoc} */
        public void write(byte[] data) throws IllegalArgumentException, IOException {
            mStream.write(data);
        }
    }

    private final class EntryAttributeWriter extends AttributeWriter {

        public EntryAttributeWriter(String entityName, long version, int count)
                throws FileDoesntExistException, FileNotWritableException, IOException {
            super(entityName);

            try {
                // Header order is a long version then an int count, which EntryAttributeReader
                // reads back in the same order.
                mStream.writeLong(version);
                mStream.writeInt(count);
            } catch (IOException excep) {
                mStream.close();
                throw excep;
            }
        }
    }

    private final class EntityAttributeWriter extends AttributeWriter {

        public EntityAttributeWriter(String entityName, long version)
                throws FileDoesntExistException, FileNotWritableException, IOException {
            super(entityName);

            try {
                mStream.writeLong(version);
            } catch (IOException excep) {
                mStream.close();
                throw excep;
            }
        }
    }
}
