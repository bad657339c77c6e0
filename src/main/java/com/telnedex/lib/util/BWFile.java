/*
 * Abstract handle for one file whose name is fixed at construction. It declares creation,
 * directory creation, deletion, metadata queries, whole-contents read, write and clear, stream
 * access and rename, and leaves every one of them to subclasses.
 */
package com.telnedex.lib.util;

import com.telnedex.pal.util.BWFileImp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class BWFile {
    /**
     * Set only in the constructor and never reassigned; subclasses read it to locate the file.
     */
    protected final String mFileName;

    public BWFile(String fileName) {
        mFileName = fileName;
    }

    public abstract boolean create() throws IOException;

    public abstract boolean mkdir() throws IOException;

    public abstract boolean mkdirs() throws IOException;

    /**
     * The element type is the platform-layer BWFileImp class, not this abstract type.
     */
    public abstract BWFileImp[] listFiles();

    public abstract boolean delete() throws IOException;

    public abstract long lastModified() throws IOException;

    public abstract boolean canWrite() throws IOException;

    public abstract boolean fileExists() throws IOException;

    public abstract long getFileSize() throws IOException;

    public abstract void writeContents(String data) throws IOException;

    public abstract String getFileName();

    public abstract String readContents() throws IOException;

    public abstract void clearContents() throws IOException;

    public abstract InputStream inputStream() throws IOException;

    public abstract OutputStream outputStream(boolean bAppend) throws IOException;

    public abstract boolean renameTo(String newDirectory);
}
