/*
 * Wraps a java.io.File built from the base class's mFileName to provide the BWFile operations:
 * existence and metadata queries, create and delete, whole-file read and write, rename, raw
 * streams and directory listing. The File is fixed at construction, so each call sees the disk as
 * it is at that moment. readContents and writeContents build on inputStream and outputStream and
 * close the stream they open in a finally block.
 */
package com.telnedex.pal.util;

import com.telnedex.lib.util.BWFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class BWFileImp extends BWFile
{
    private final File mFile;

    // Constants
    public static final String PATH_SEPARATOR = File.pathSeparator;
    public static final String SEPARATOR = File.separator;

    // Constructor
    public BWFileImp(String fileName)
    {
        super(fileName);
        // Builds the File from mFileName as stored by the BWFile constructor, not from the raw
        // argument.
        mFile = new File(mFileName);
    }

    public BWFileImp(String directory, String fileName)
    {
        // Joins with the platform separator; for example "logs" and "a.txt" give "logs/a.txt"
        // where the separator is "/".
        super(directory + SEPARATOR + fileName);
        mFile = new File(mFileName);
    }

    public String getFileName()
    {
        return mFileName;
    }

    /**
     * Returns true only when this call created the file; an existing file yields false and is left
     * untouched.
     */
    public boolean create() throws IOException
    {
        if (mFile.exists() == false)
        {
            // If we successfully create the file, then return true
            if (mFile.createNewFile())
            {
                return true;
            }
        }
        return false;
    }

    public boolean mkdir() throws IOException
    {
        return mFile.mkdir();
    }

    public boolean mkdirs() throws IOException
    {
        return mFile.mkdirs();
    }

    public boolean fileExists() throws IOException
    {
        return mFile.exists();
    }

    /**
     * Throws FileNotFoundException for a missing file instead of returning the 0 that File.length
     * gives.
     */
    public long getFileSize() throws IOException
    {
        long length;

        if (mFile.exists() == false)
        {
            throw new FileNotFoundException();
        }

        length = mFile.length();
        return length;
    }

    public long lastModified() throws IOException
    {
        long lastModified;

        if (mFile.exists() == false)
        {
            throw new FileNotFoundException();
        }

        lastModified = mFile.lastModified();

        return lastModified;
    }

    public boolean canWrite() throws IOException
    {
        boolean canWrite;

        if (mFile.exists() == false)
        {
            throw new FileNotFoundException();
        }

        canWrite = mFile.canWrite();

        return canWrite;
    }

    public boolean delete() throws IOException
    {
        return mFile.delete();
    }

    /**
     * Empties the file by deleting it and creating a new, empty one at the same path.
     */
    public void clearContents() throws IOException
    {
        if (mFile.exists() == false)
        {
            throw new FileNotFoundException();
        }

        mFile.delete();
        mFile.createNewFile();
    }

    public String readContents() throws IOException
    {
        final String fileData;

        if (fileExists() == false)
        {
            throw new FileNotFoundException();
        }

        final InputStream inputStream = inputStream();

        try
        {
            // The size is read after the stream is opened; the loop stops at end of file or once
            // fileSize bytes are in, and only offset bytes are decoded, so a file that shrank
            // yields the shorter content.
            final long size = this.getFileSize();
            // Java arrays are indexed by int, so a file larger than Integer.MAX_VALUE bytes is
            // refused.
            if (size > Integer.MAX_VALUE)
            {
                throw new IOException("File too large to read into memory");
            }
            final int fileSize = (int) size;
            final byte[] inputBuffer = new byte[fileSize];
            int offset = 0;
            int count;

            while (offset < fileSize && (count = inputStream.read(inputBuffer, offset, fileSize - offset)) > 0)
            {
                offset += count;
            }
            // Decodes the bytes with the platform default charset.
            fileData = new String(inputBuffer, 0, offset);
        }
        finally
        {
            inputStream.close();
        }

        return fileData;
    }

    public void writeContents(String data) throws IOException
    {
        // Opens in overwrite mode, so existing content is replaced; data is encoded with the
        // platform default charset.
        final OutputStream outputStream = outputStream(false);

        try
        {
            outputStream.write(data.getBytes());
        }
        finally
        {
            outputStream.close();
        }
    }

    /**
     * The new name is used as given, and mFile keeps pointing at the old path even after a
     * successful rename.
     */
    public boolean renameTo(String newFileName)
    {
        boolean success = false;
        final File newFile = new File(newFileName);

        success = mFile.renameTo(newFile);

        return success;
    }

    public InputStream inputStream() throws IOException
    {
        final FileInputStream fileInputStream;

        fileInputStream = new FileInputStream(mFile);

        return fileInputStream;
    }

    public OutputStream outputStream(boolean append) throws IOException
    {
        final FileOutputStream fileOutputStream;

        fileOutputStream = new FileOutputStream(mFile, append);

        return fileOutputStream;
    }

    public BWFileImp[] listFiles()
    {
        final BWFileImp[] files;
        final File[] subFiles;

        subFiles = mFile.listFiles();
        // A missing path or a plain file has no entries.
        if (subFiles == null)
        {
            return new BWFileImp[0];
        }
        files = new BWFileImp[subFiles.length];

        for (int i = 0; i < subFiles.length; i++)
        {
            // Each child is wrapped by its absolute path, so the result does not depend on the
            // working directory.
            files[i] = new BWFileImp(subFiles[i].getAbsolutePath());
        }

        return files;
    }
}
