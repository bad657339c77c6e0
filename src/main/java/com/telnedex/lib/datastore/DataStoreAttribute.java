package com.telnedex.lib.datastore;

import java.io.IOException;

/**
 * Reads and writes data to and from a store.
 *
 */
public final class DataStoreAttribute {

    /**
     * Values must be read in the same order and with the same types they were written. In
     * DataStore's reader the stored data carries no type tags, so a mismatched read returns wrong
     * values rather than failing. Strings carry a length prefix but byte arrays do not, so a
     * reader must know each array's length. Reading past the end of the data raises an
     * IOException.
     */
    public interface Reader {

        /**
         * Reads a boolean value from the current attribute.
         *
         * @return The boolean value read
         * @exception IllegalArgumentException
         *                Indicates that the read value wasn't compatible with the method called
         *                (for example reading an integer when requesting a boolean) or that the
         *                value exceeds the maximum storage size.
         * @exception IOException
         */
        boolean readBoolean() throws IOException;

        /**
         * Reads an integer value from the current attribute.
         *
         * @return The integer value read
         * @exception IllegalArgumentException
         *                Indicates that the read value wasn't compatible with the method called
         *                (for example reading an integer when requesting a boolean) or that the
         *                value exceeds the maximum storage size.
         * @exception IOException
         */
        int readInt() throws IOException;

        /**
         * Reads a long value from the current attribute.
         *
         * @return The long value read
         * @exception IllegalArgumentException
         *                Indicates that the read value wasn't compatible with the method called
         *                (for example reading an integer when requesting a boolean) or that the
         *                value exceeds the maximum storage size.
         * @exception IOException
         */
        long readLong() throws IOException;

        /**
         * Reads a double precision floating point value from the current attribute.
         *
         * @return The double value read
         * @exception IllegalArgumentException
         *                Indicates that the read value wasn't compatible with the method called
         *                (for example reading an integer when requesting a boolean) or that the
         *                value exceeds the maximum storage size.
         * @exception IOException
         */
        double readDouble() throws IOException;

        /**
         * Reads a string value from the current attribute.
         *
         * @return The string value read.
         * @exception IllegalArgumentException
         *                Indicates that the read value wasn't compatible with the method called
         *                (for example reading an integer when requesting a boolean) or that the
         *                value exceeds the maximum storage size.
         * @exception IOException
         */
        String readString() throws IOException;

        /**
         * Skips ahead into the storage buffer by a certain amount.
         *
         * @return The number of bytes actually skipped
         * @exception IOException
         */
        int skipBytes(int numBytes) throws IOException;

        /**
         * Reads a byte array attribute.
         *
         * @param buffer
         *            The recipient for the read attribute.
         * @param startOffset
         *            The 'buffer' index to start copying to.
         * @param length
         *            The number of bytes to copy.
         * @exception IOException
         *                Thrown if we failed to read data from a particular array in the attribute
         *                due to insufficient data at the indicated byte array length or if some
         *                problem occurred internally in the data storage layer.
         */
        void readByteArray(byte[] buffer, int startOffset, int length) throws IOException;

        /**
         * Reads an byte array attribute.
         *
         * @param buffer
         *            A byte array we will read the data from the current attribute into.
         * @exception IOException
         *                Thrown if we failed to read data from a particular array in the attribute
         *                due to insufficient data at the indicated byte array length or if some
         *                problem occurred internally in the data storage layer.
         */
        void readByteArray(byte[] buffer) throws IOException;
    }

    /**
     * Each write appends at the current position. DataStore's writer fills a temporary file that
     * replaces the old one only after close and finish, so readers see nothing written until then.
     * A null string is stored as an empty one.
     */
    public interface Writer {

        /**
         * Writes a boolean value to the store.
         *
         * @param value
         *            boolean value to store
         * @exception IllegalArgumentException
         *                Indicates that the store reported that an exception occurred while writing
         *                the data.
         * @exception IOException
         */
        void write(boolean value) throws IllegalArgumentException, IOException;

        /**
         * Writes an integer value to the store.
         *
         * @param value
         *            integer value to store
         * @exception IllegalArgumentException
         *                Indicates that the store reported that an exception occurred while writing
         *                the data.
         * @exception IOException
         */
        void write(int value) throws IllegalArgumentException, IOException;

        /**
         * Writes a long value to the store.
         *
         * @param value
         *            long value to store
         * @exception IOException
         *                Indicates that the store reported that an exception occurred while writing
         *                the data.
         */
        void write(long value) throws IllegalArgumentException, IOException;

        /**
         * Writes a double value to the store.
         *
         * @param value
         *            double value to store
         * @exception IllegalArgumentException
         *                Indicates that the store reported that an exception occurred while writing
         *                the data.
         * @exception IOException
         *                Indicates that the store reported that an exception occurred while writing
         *                the data.
         */
        void write(double value) throws IllegalArgumentException, IOException;

        /**
         * Writes a string value to the store.
         *
         * @param value
         *            string value to store
         * @exception IllegalArgumentException
         *                Indicates that the store reported that an exception occurred while writing
         *                the data.
         * @exception IOException
         *                Indicates that the store reported that an exception occurred while writing
         *                the data.
         */
        void write(String value) throws IllegalArgumentException, IOException;

        /**
         * Writes a byte array attribute.
         *
         * @param buffer
         *            The source of the data to write.
         * @param startOffset
         *            The 'buffer' index to start copying from.
         * @param length
         *            The number of bytes to copy.
         * @exception IllegalArgumentException
         *                Indicates that the store reported that an exception occurred while writing
         *                the data.
         * @exception IOException
         *                Indicates that the store reported that an exception occurred while writing
         *                the data.
         */
        void write(byte[] buffer, int startOffset, int length)
                throws IllegalArgumentException, IOException;

        /**
         * Writes a byte array to the store.
         *
         * @param buffer
         *            specifies byte[] to store
         * @exception IllegalArgumentException
         *                Indicates that the store reported that an exception occurred while writing
         *                the data.
         * @exception IOException
         *                Indicates that the store reported that an exception occurred while writing
         *                the data.
         */
        void write(byte[] buffer) throws IllegalArgumentException, IOException;
    }
}
