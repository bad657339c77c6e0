/*
 * Checked exceptions for data store failures. Each extends DataStoreException and passes a fixed
 * message to its protected constructor. Catching DataStoreException therefore covers every store
 * failure, and toString puts a common prefix on each message.
 */
package com.telnedex.lib.datastore;

/**
 * Exceptions thrown by the data store.
 *
 */

public final class DataStoreExceptions {

    /**
     * The private constructor means the outer class only groups the nested types.
     */
    private DataStoreExceptions() {
    }

    public static class DataStoreException extends Exception {

        private static final long serialVersionUID = 1L;

        /**
         * Protected, so only subclasses can create one, each with its own fixed message.
         */
        protected DataStoreException(String what) {
            super(what);
        }

        /**
         * For example, FileDoesntExistException prints as "DataStoreException: File doesn't
         * exist".
         */
        public String toString() {
            return "DataStoreException: " + getMessage();
        }
    }

    public static final class CouldntCreateStoreException extends DataStoreException {

        private static final long serialVersionUID = 1L;

        public CouldntCreateStoreException() {
            super("Couldn't create store");
        }
    }

    public static final class CouldntClearStoreException extends DataStoreException {

        private static final long serialVersionUID = 1L;

        public CouldntClearStoreException() {
            super("Couldn't clear store");
        }
    }

    public static final class CouldntClearEntityException extends DataStoreException {

        private static final long serialVersionUID = 1L;

        public CouldntClearEntityException() {
            super("Couldn't clear entity");
        }
    }

    /**
     * DataStore's readers and writers raise this when opening the entity file throws
     * FileNotFoundException, including when a directory has that name.
     */
    public static final class FileDoesntExistException extends DataStoreException {

        private static final long serialVersionUID = 1L;

        public FileDoesntExistException() {
            super("File doesn't exist");
        }
    }

    public static final class FileNotWritableException extends DataStoreException {

        private static final long serialVersionUID = 1L;

        public FileNotWritableException() {
            super("File not writable");
        }
    }

    public static final class FileNotReadableException extends DataStoreException {

        private static final long serialVersionUID = 1L;

        public FileNotReadableException() {
            super("File not readable");
        }
    }

    /**
     * Thrown from a setVersion implementation. DataStore calls setVersion before reading any
     * fields, so this aborts the read.
     */
    public static final class IncompatibleVersionException extends DataStoreException {

        private static final long serialVersionUID = 1L;

        public IncompatibleVersionException() {
            super("Incompatible version");
        }
    }
}
