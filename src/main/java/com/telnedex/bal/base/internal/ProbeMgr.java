package com.telnedex.bal.base.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.bal.base.external.DeviceEventClient;
import com.telnedex.bal.wifi.internal.BAL;
import com.telnedex.lib.datastore.DataStore;
import com.telnedex.lib.datastore.DataStoreAttribute;
import com.telnedex.lib.datastore.DataStoreCollection;
import com.telnedex.lib.datastore.DataStoreCollectionEntry;
import com.telnedex.lib.datastore.DataStoreExceptions;
import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.engine.EngineExceptions;

import java.io.IOException;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Entry point for probing a network for Telnedex
 */
public final class ProbeMgr
{
    private static final String COLLECTION_NAME = "probecache";
    private static final int INITIAL_CACHE_CAPACITY = 50;

    private final ProbeCacheManager mCacheManager;
    private final String mWifinderAPIKey;

    /**
     * Null until first use; every entry point loads it from storage on demand. Keyed by BSSID.
     * Hashtable rejects null keys, so bssid must not be null.
     */
    private Map<String, ProbeCacheEntry> mCache  = null;

    ProbeMgr(DeviceEventClient deviceEventClient, String wifinderAPIKey)
    {
        mCacheManager = new ProbeCacheManager(deviceEventClient);
        mWifinderAPIKey = wifinderAPIKey;
    }

    /**
     * Method: isProbecachePositive
     * 
     * Description:
     * Determine whether an AP is in the probe cache and was determined to be a Telnedex AP.
     * 
     * @param   bssid   A UNIQUE fully qualified identifier for the AP under test.
     * 
     * @returns true = yes, false = no.
     * 
     * @throws TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException
     */
    public boolean isProbeCachePositive(String bssid)
            throws TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException
    {
        if (null == mCache)
        {
            /* Else, Internalize the persistent cache */
            loadProbeCache();
        }
        boolean bIsPositive = false;
        // Only a cached IS_TELNEDEX counts here; no server query is made.
        ProbeCacheEntry entry = mCache.get(bssid);
        if (entry != null)
        {
            if (entry.getResult() == ProbeResult.IS_TELNEDEX)
            {
                bIsPositive = true;
            }
        }
        return bIsPositive;
    }

    /**
     * Method: isProbecacheNegative
     * 
     * Description:
     * Determine whether an AP is in the probe cache and was determined to NOT be a Telnedex AP.
     * 
     * @param   bssid   A UNIQUE fully qualified identifier for the AP under test.
     * 
     * @returns true = yes, false = no.
     * @throws TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException
     */
    public boolean isProbeCacheNegative(String bssid, boolean cacheServerQuery)
            throws TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException
    {
        if (null == mCache)
        {
            /* Else, Internalize the persistent cache */
            loadProbeCache();
        }
        boolean bIsNegative = false;

        ProbeCacheEntry entry = mCache.get(bssid);

        // The server is asked only on a local miss. Its answer goes into the in-memory cache but
        // is not saved to disk here.
        if (cacheServerQuery && entry == null)
        {
            ProbeCacheResult probeCacheResult = mCacheManager.getProbeCacheResult(mWifinderAPIKey, bssid);

            // A null reply (error, 404, other non-200) leaves no entry, so the method returns
            // false.
            if (probeCacheResult != null)
            {
                ProbeResult result =
                        probeCacheResult.isTelnedex() ? ProbeResult.IS_TELNEDEX : ProbeResult.IS_NOT_TELNEDEX;
                entry = new ProbeCacheEntry(result);
                mCache.put(bssid, entry);
            }
        }

        if (entry != null)
        {
            if (entry.getResult() == ProbeResult.IS_NOT_TELNEDEX)
            {
                bIsNegative = true;
            }
        }

        return bIsNegative;
    }

    /**
     * Method: isProbePositive
     * 
     * Description:
     * Determine whether an AP is a Telnedex AP experimentally. Update the probe cache accordingly.
     * 
     * @param   bssid   A UNIQUE fully qualified identifier for the AP under test.
     * 
     * @returns true = yes, false = no.
     * @throws TelnedexAppLayerExceptions.ProbeCacheExternalizeFailedException 
     * @throws TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException 
     */
    public boolean isProbePositive(String ssid, String bssid, BAL bal) throws
            TelnedexAppLayerExceptions.ProbeCacheExternalizeFailedException,
            TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException
    {
        if (null == mCache)
        {
            /* Else, Internalize the persistent cache */
            loadProbeCache();
        }

        boolean bIsCacheEntry = isProbeCachePositive(bssid);
        boolean bAddToProbeCache = false;

        if (bIsCacheEntry)
        {
            /* If already in cache just return result */
            return true;
        }

        // Otherwise, we need to do the probe

        ProbeResult result = null;

        try
        {
            /* Else, initiate the probe to decide whether it is or is not a Telnedex AP */
            result = probe(ssid, bssid);

            // Send a definite probe result back to Probe Cache service
            if (result == ProbeResult.IS_TELNEDEX || result == ProbeResult.IS_NOT_TELNEDEX)
            {
                sendProbeResultToProbeCacheService(bal, ssid, bssid, result == ProbeResult.IS_TELNEDEX);
            }
        }
        catch (EngineExceptions.NetworkNotFoundException ex)
        {
            // A missing network counts as a definite negative and is cached.
            result = ProbeResult.IS_NOT_TELNEDEX;
        }
        catch (Exception ex)
        {
            /* exception thrown by probe(): probe is inconclusive */
            result = ProbeResult.INCONCLUSIVE;
        }

        /* Determine whether to add the probe result to the cache */
        if (result == ProbeResult.IS_TELNEDEX)
        {
            ProbeCacheEntry entry = new ProbeCacheEntry(ProbeResult.IS_TELNEDEX);
            mCache.put(bssid, entry);
            bAddToProbeCache = true;
            bIsCacheEntry = true;
        }
        else if (result == ProbeResult.IS_NOT_TELNEDEX)
        {
            ProbeCacheEntry entry = new ProbeCacheEntry(ProbeResult.IS_NOT_TELNEDEX);
            mCache.put(bssid, entry);
            bAddToProbeCache = true;
            bIsCacheEntry = false;
        }
        else if (result == ProbeResult.IS_NOT_TELNEDEX_INCONCLUSIVE)
        {
            /* Not probe cache worthy, but not Telnedex */
            bAddToProbeCache = false;
            bIsCacheEntry = false;
        }
        else
        {
            /* ProbeResult.INCONCLUSIVE: not probe cache worthy, treated as positive */
            bAddToProbeCache = false;
            // Returned as positive but not cached, so the next call probes again.
            bIsCacheEntry = true;
        }

        if (bAddToProbeCache)
        {
            // The whole cache is rewritten after each definite result.
            saveProbeCache();
        }

        return bIsCacheEntry;
    }

    /**
     * Clears the in-memory probe cache, loading it first if needed.
     * 
     * @throws TelnedexAppLayerExceptions.ProbeCacheExternalizeFailedException 
     * @throws TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException 
     */
    void clearProbeCache()
            throws TelnedexAppLayerExceptions.ProbeCacheExternalizeFailedException,
            TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException
    {
        if (null == mCache)
        {
            /* Else, Internalize the persistent cache */
            loadProbeCache();
        }

        // Skips the save when there is nothing to clear.
        if (!mCache.isEmpty())
        {
            mCache.clear();

            saveProbeCache();
        }

    }

    /**
     * The fresh table makes a missing file yield an empty cache. Reading goes through
     * CacheStorage, whose setEntryCount replaces mCache. Parse errors surface as
     * ProbeCacheInternalizeFailedException.
     */
    private void loadProbeCache() throws TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException
    {
        /* Allocate a fresh cache */
        mCache = new Hashtable<>();

        try
        {
            /* Internalize the persistent cache */
            DataStore myDataStore = new DataStore(BWCommonEngine.instance().getDataManager().getDataDir());
            myDataStore.internalizeCollection(COLLECTION_NAME, new CacheStorage());
        }
        catch (DataStoreExceptions.FileDoesntExistException ex)
        {
            /* That's OK, the cache just hasn't been initialized yet */
        }
        catch (Exception ex)
        {
            /* Unknown Cache Internalize Error */
            throw new TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException();
        }
    }

    /**
     * An empty cache is written too, so a cleared cache replaces the stored entries.
     */
    private void saveProbeCache() throws TelnedexAppLayerExceptions.ProbeCacheExternalizeFailedException
    {
        if (null != mCache)
        {
            /* Cache is loaded, externalize it */
            try
            {
                DataStore myDataStore = new DataStore(BWCommonEngine.instance().getDataManager().getDataDir());
                myDataStore.externalizeCollection(COLLECTION_NAME, new CacheStorage());
            }
            catch (Exception ex)
            {
                /* Unknown Cache Externalize Error */
                throw new TelnedexAppLayerExceptions.ProbeCacheExternalizeFailedException();
            }
        }
    }

    /**
     * Turns the script's outcome into a ProbeResult. Engine exceptions other than the two
     * inconclusive ones propagate to isProbePositive.
     */
    private ProbeResult probe(String ssid, String bssid) throws EngineExceptions.ScriptFatalException,
            EngineExceptions.InvalidConfigurationException, EngineExceptions.NetworkNotFoundException,
            EngineExceptions.RequestInProgressException, InterruptedException
    {
        boolean bIsTelnedex = false;
        BWCommonEngine engine = BWCommonEngine.instance();
        ProbeResult result;

        try
        {
            /* Make probe cache request to engine */
            bIsTelnedex = engine.executeProbeScript(ssid, bssid);

            /*
             * Here, depending on bIsTelnedex, set probe result to
             * ProbeResult.IS_TELNEDEX or ProbeResult.IS_NOT_TELNEDEX.
             */
            result = (bIsTelnedex ? ProbeResult.IS_TELNEDEX : ProbeResult.IS_NOT_TELNEDEX);
        }
        catch (EngineExceptions.ProbeInconclusiveException ex)
        {
            /* result is ProbeResult.INCONCLUSIVE */
            result = ProbeResult.INCONCLUSIVE;
        }
        catch (EngineExceptions.ProbeInconclusiveNegativeException ex)
        {
            result = ProbeResult.IS_NOT_TELNEDEX_INCONCLUSIVE;
        }

        return result;
    }

    /**
     * Unbinds the process from the current network for the upload, then rebinds the previously
     * active network in either callback. If unbinding fails, nothing is sent.
     * bal.getCustomObject() must be a Context.
     */
    private void sendProbeResultToProbeCacheService(BAL bal, String ssid, String bssid,
            boolean isTelnedex)
    {
        Context context = (Context)bal.getCustomObject();
        Network connectedNetwork = getActiveNetwork(context);

        if (bindNetwork(context, null))
        {
            mCacheManager.updateProbeCache(bal.getCredentials(), ssid, bssid, isTelnedex,
                    new ProbeCacheManager.UpdateProbeCacheResult()
                    {
                        @Override
                        public void onSuccess(ProbeCacheResult result)
                        {
                            bindNetwork(context, connectedNetwork);
                        }

                        @Override
                        public void onFailure(Throwable error)
                        {
                            bindNetwork(context, connectedNetwork);
                        }
                    });
        }
    }

    private Network getActiveNetwork(Context context)
    {
        Network network = null;

        // getActiveNetwork and bindProcessToNetwork need API 23; older releases use the
        // process-default calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null)
                network = connectivityManager.getActiveNetwork();
        }
        else
        {
            network = ConnectivityManager.getProcessDefaultNetwork();
        }

        return network;
    }

    private boolean bindNetwork(Context context, Network network)
    {
        boolean result = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null)
                result = connectivityManager.bindProcessToNetwork(network);
        }
        else
        {
            result = ConnectivityManager.setProcessDefaultNetwork(network);
        }

        return result;
    }

    /*
     * Externalization/Internalization Collection
     * For the persistent storage of this (non-memory cache).
     * 
     * One entry is { <BSSID> [that's the key], result [ProbeResult] }
     */
    private final class CacheStorage implements DataStoreCollection
    {
        private static final long serialVersionUID = 1L;
        /**
         * Taken at construction. getEntry ignores its index and assumes it is called once per key,
         * in order, while mCache stays unchanged.
         */
        private final Iterator<String> mKeys;

        private CacheStorage()
        {
            mKeys = mCache.keySet().iterator();
        }

        @Override
        public DataStoreCollectionEntry getEntry(int i)
        {
            String key = mKeys.next();

            ProbeCacheEntry cacheEntry = mCache.get(key);
            ProbeResult result;
            if (cacheEntry != null)
            {
                result = cacheEntry.getResult();
            }
            else
            {
                /* should never get here. assume inconclusive */
                result = ProbeResult.INCONCLUSIVE;
            }

            return new CacheStorageEntry(key, result);
        }

        @Override
        public int getEntryCount()
        {
            return mCache.size();
        }

        @Override
        public DataStoreCollectionEntry createEmptyEntry()
        {
            return new CacheStorageEntry();
        }

        @Override
        public void setEntry(int i, DataStoreCollectionEntry dataStoreCollectionEntry)
        {
            CacheStorageEntry cacheStorageEntry = (CacheStorageEntry)dataStoreCollectionEntry;
            ProbeCacheEntry cacheEntry = new ProbeCacheEntry(cacheStorageEntry.getResult());
            mCache.put(cacheStorageEntry.getKey(), cacheEntry);
        }

        /**
         * Replaces mCache with a table of at least 50 slots. mKeys still iterates the old map,
         * which matters only when writing.
         */
        @Override
        public void setEntryCount(int size)
        {
            if (mCache != null)
            {
                mCache.clear();
                /*
                 * Result: the cache should be ready to re-populate with restored cache entries
                 */
                mCache = null;
            }
            mCache = new Hashtable<>(Math.max(INITIAL_CACHE_CAPACITY, size));
        }

        @Override
        public void setVersion(long version) throws DataStoreExceptions.IncompatibleVersionException
        {
            // Stored versions up to 1 are accepted; newer ones are rejected.
            if (version > getVersion())
            {
                throw new DataStoreExceptions.IncompatibleVersionException();
            }
        }

        @Override
        public long getVersion()
        {
            return 1;
        }
    }

    private static final class CacheStorageEntry implements DataStoreCollectionEntry, Serializable
    {
        private static final long serialVersionUID = 1L;
        private String mKey;
        private ProbeResult mResult;

        CacheStorageEntry(String key, ProbeResult result)
        {
            mKey = key;
            mResult = result;
        }

        CacheStorageEntry()
        {
        }

        String getKey()
        {
            return mKey;
        }

        ProbeResult getResult()
        {
            return mResult;
        }

        @Override
        public void externalize(DataStoreAttribute.Writer writer) throws IOException
        {
            writer.write(mKey);
            // Stored by enum name. A result name that no longer exists makes valueOf throw on
            // load, and loading then fails.
            writer.write(mResult.name());
        }

        @Override
        public void internalize(DataStoreAttribute.Reader reader) throws IOException
        {
            mKey = reader.readString();
            mResult = ProbeResult.valueOf(reader.readString());
        }
    }

    /*
     * Private Class ProbeCacheEntry is used by the in-memory cache.
     * 
     * One entry is <result> [the key is the BSSID]
     */
    private static final class ProbeCacheEntry
    {
        private final ProbeResult mResult;

        ProbeCacheEntry(ProbeResult result)
        {
            mResult = result;
        }

        ProbeResult getResult()
        {
            return mResult;
        }
    }
}
