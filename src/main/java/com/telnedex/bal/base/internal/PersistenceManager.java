/*
 * Stores serialized string-to-Serializable maps as files in a per-Kind subdirectory of a data
 * directory, and reads, lists and deletes those files. Each operation holds the lock object
 * registered for its Kind, so operations on one Kind never overlap within this instance. Only save
 * creates the subdirectory. The other operations build the path without creating it. Failures come
 * back as false, null or an empty list rather than as exceptions.
 */
package com.telnedex.bal.base.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

class PersistenceManager
{
    private final String mDataDirectory;

    /**
     * One lock per Kind. An IdentityHashMap works here because enum constants are singletons.
     * Every Kind passed to these methods needs an entry added in the constructor, since
     * synchronizing on the null that get returns throws NullPointerException.
     */
    private final Map<Kind, Object> mMgrLocks = new IdentityHashMap<>();

    PersistenceManager(String dataDirectory)
    {
        mMgrLocks.put(Kind.deviceEvent, new Object());
        mDataDirectory = dataDirectory;
    }

    boolean save(Kind kind, String fileId, Map<String, Serializable> buffer)
    {
        boolean result = false;

        synchronized (mMgrLocks.get(kind))
        {
            String path = this.createDirectory(kind);
            // The directory could not be made, so nothing is written and false is returned.
            if (path == null)
                return result;
            File file = new File(path, fileId);
            // The file is created or truncated. result becomes true once writeObject returns. Any
            // IOException before that leaves it false.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file);
                 ObjectOutputStream oos = new ObjectOutputStream(fileOutputStream))
            {
                oos.writeObject(buffer);
                result = true;

            }
            catch (IOException e)
            {
                // Do Nothing;
            }
        }

        return result;
    }

    Map<String, Serializable> restore(Kind kind, String fileId)
    {
        Map<String, Serializable> map = null;
        synchronized (mMgrLocks.get(kind))
        {
            // getPath does not create the directory. A missing file, an I/O error or a stored
            // object that is not a Map leaves map null.
            File file = new File(this.getPath(kind), fileId);
            try (FileInputStream fis = new FileInputStream(file);
                 ObjectInputStream ois = new ObjectInputStream(fis))
            {

                map = (Map<String, Serializable>)ois.readObject();
            }
            catch (Exception ignored)
            {
            }
        }

        return map;
    }

    boolean delete(Kind kind)
    {
        synchronized (mMgrLocks.get(kind))
        {
            // Removes the Kind's directory with all its contents. The return value comes from
            // deleting the directory itself, so it is false when the directory was missing.
            File file = new File(getPath(kind));
            return deleteRecursive(file);
        }
    }

    boolean delete(Kind kind, String fileId)
    {
        synchronized (mMgrLocks.get(kind))
        {
            File file = new File(this.getPath(kind), fileId);
            // False when the file does not exist or cannot be removed.
            return file.delete();
        }
    }

    List<String> list(Kind kind)
    {
        String[] files;
        synchronized (mMgrLocks.get(kind))
        {
            File path = new File(this.getPath(kind));
            // File.list gives null when the directory is missing, and that null becomes an empty
            // list below.
            files = path.list();
        }

        // The copy is a mutable ArrayList, unlike the list listNewestToOldest returns.
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    List<String> listNewestToOldest(Kind kind)
    {
        String[] files = null;

        synchronized (mMgrLocks.get(kind))
        {
            try
            {
                File dir = new File(this.getPath(kind));
                File[] files_ = dir.listFiles();
                if (files_ != null)
                {
                    // Each Pair reads lastModified once, so the sort compares fixed timestamps.
                    Pair[] files_sort = new PersistenceManager.Pair[files_.length];
                    for (int i = 0; i < files_.length; i++)
                        files_sort[i] = new Pair(files_[i]);

                    Arrays.sort(files_sort);

                    files = new String[files_.length];
                    for (int i = 0; i < files_.length; i++)
                        files[i] = files_sort[i].getFile().getName();
                }
            }
            catch (Exception ignored)
            {
            }
        }

        // Arrays.asList returns a fixed-size view, so callers cannot add or remove items.
        return files == null ? new ArrayList<>() : Arrays.asList(files);
    }

    private String getPath(Kind kind)
    {
        File directory = new File(mDataDirectory, kind.getDirectoryName());
        return directory.getAbsolutePath();
    }

    private String createDirectory(Kind kind)
    {
        File directory = new File(mDataDirectory, kind.getDirectoryName());
        boolean result;
        if (directory.exists())
            result = true;
        else
            result = directory.mkdir();
        // mkdir creates only the last level, so mDataDirectory must already exist. A null return
        // tells save to give up.
        return result ? directory.getAbsolutePath() : null;
    }

    private boolean deleteRecursive(File fileOrDirectory)
    {

        if (fileOrDirectory.isDirectory())
        {
            // Children are removed first because File.delete fails on a non-empty directory.
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        }

        return fileOrDirectory.delete();
    }

    private class Pair implements Comparable
    {
        private final File mFile;

        private final long mTimestamp;

        Pair(File file)
        {
            mFile = file;
            mTimestamp = file.lastModified();
        }

        @Override
        public int compareTo(Object o)
        {
            // The arguments are reversed to sort in descending order. With timestamps 100 and 200,
            // the file at 200 comes first. A file that vanished reports lastModified 0 and so
            // sorts last.
            return Long.compare(((Pair)o).mTimestamp, this.mTimestamp);
        }

        File getFile()
        {
            return mFile;
        }
    }

    public enum Kind
    {
        /**
         * Files for this Kind live in the "DeviceEvents" subdirectory.
         */
        deviceEvent("DeviceEvents");

        private final String mDirectoryName;

        Kind(String directoryName)
        {
            mDirectoryName = directoryName;
        }

        String getDirectoryName()
        {
            return mDirectoryName;
        }
    }

}
