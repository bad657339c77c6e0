package com.telnedex.hotspotmap;

import com.telnedex.bal.base.external.BaseServicesMgmt;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.NetworkServicesMgmt;
import com.telnedex.boingowifi.LRUCache;
import com.telnedex.common.Hotspot;
import com.telnedex.common.MappingExceptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

import junit.framework.Assert;

/**
 * Disk and in-memory cache for tiles and hotspots groups.
 */
public class Cache extends LRUCache<String, Object>
{
	/**
	 * The capacity of the disk cache.
	 */
	private final int mDiskCapacity;

	/**
	 * The base services manager.
	 */
	private final BaseServicesMgmt mBSM;

	/**
	 * The network services manager.
	 */
	private final NetworkServicesMgmt mNSM;

	/**
	 * Lock for serializing access to disk cache.
	 */
	private final ReentrantLock mDiskCacheLock = new ReentrantLock();

	/**
	 * Lock for ensuring that single threads of control perform certain tasks, e.g. disk trimming, one at a time.
	 */
	private final ReentrantLock mThreadLock = new ReentrantLock();

	/**
	 * Directory to store disk cache files.
	 */
	private String mDiskCacheDir;

	/**
	 * The current number of entries in the disk cache.
	 */
	private int mDiskCacheSize;

	/**
	 * A reusable object for dissecting keys.
	 */
	private DeconstructedCacheKey mDeconstructedCacheKey = new DeconstructedCacheKey();

	/**
	 * Disk cache statistics. Each getDisk call adds one access and then either one hit or one
	 * miss. A read that fails for another reason counts only as an access. Each successful write
	 * adds one put, and each file a trim deletes adds one eviction.
	 */
	private int mDiskAccessCount = 0;
	private int mDiskHitCount = 0;
	private int mDiskMissCount = 0;
	private int mDiskEvictCount = 0;
	private int mDiskPutCount = 0;

	public Cache(int capacity, int diskCapacity, TelnedexAppLayer bal)
	{
		// Java requires the superclass constructor to run first, so the argument checks below come
		// after it.
		super(capacity);

		if (capacity <= 0)
		{
			throw new IllegalArgumentException("capacity <= 0");
		}

		if (diskCapacity <= 0)
		{
			throw new IllegalArgumentException("diskCapacity <= 0");
		}

		if (bal == null)
		{
			throw new IllegalArgumentException("bal == null");
		}

		mDiskCapacity = diskCapacity;

		mBSM = bal.getBaseServicesMgmt();

		mNSM = bal.getNetworkServicesMgmt();

		// Every file in this directory is treated as a cache entry, and each file is named by its
		// key.
		mDiskCacheDir = mBSM.getDataDir() + File.separator + Constants.DISK_CACHE_DIRECTORY_NAME;

		File diskCacheDir = new File(mDiskCacheDir);

		// The result is ignored because mkdir also returns false when the directory already
		// exists.
		diskCacheDir.mkdir();

		// Files left from earlier runs count toward diskCapacity and are trimmed like new ones.
		File[] cacheFiles = diskCacheDir.listFiles();

		// Store the number of disk cache files as the current disk cache size.
		mDiskCacheSize = cacheFiles.length;
	}

	/**
	 * Returns the key for a tile.
	 */
	private String constructKey(String quadKey, int qualityCategory, int hotspotCategory)
	{
		// Prefix, quadKey, qualityCategory and hotspotCategory are joined by the delimiter. For
		// example, quadKey "0231", quality 2 and hotspot 3 give "T_0231_2_3". The key is also the
		// disk file name. quadKey must not contain the delimiter, or deconstructKey splits it into
		// too many parts.
		StringBuffer key = new StringBuffer(Constants.TILE_CACHE_KEY_PREFIX);

		key.append(Constants.CACHE_KEY_DELIMITER);
		key.append(quadKey);
		key.append(Constants.CACHE_KEY_DELIMITER);
		key.append(qualityCategory);
		key.append(Constants.CACHE_KEY_DELIMITER);
		key.append(hotspotCategory);

		return key.toString();
	}

	/**
	 * Returns the key for a hotspots group.
	 */
	private String constructKey(String quadKey, int qualityCategory, int hotspotCategory, String searchText)
	{
		// This has the same layout as the tile key plus an optional fifth part, e.g. "H_0231_2_3"
		// without search text. Null and empty search text give the same key, and both read back as
		// null.
		StringBuffer key = new StringBuffer(Constants.HOTSPOTS_GROUP_CACHE_KEY_PREFIX);

		key.append(Constants.CACHE_KEY_DELIMITER);
		key.append(quadKey);
		key.append(Constants.CACHE_KEY_DELIMITER);
		key.append(qualityCategory);
		key.append(Constants.CACHE_KEY_DELIMITER);
		key.append(hotspotCategory);

		// If search text is valid, append it to the key.
		if (searchText != null && searchText.length() > 0)
		{
			// The encoded text must not contain the delimiter, or the key splits into more than
			// five parts.
			key.append(Constants.CACHE_KEY_DELIMITER);

			// Base64 encode the search text to ensure it doesn't contain any characters that would make it unsuitable
			// for use in a key.
			key.append(Utils.base64Encode(searchText));
		}

		return key.toString();
	}

	/**
	 * Dissects a cache key for a tile or hotspots group into its constituent parts. Places the constituent parts into
	 * the provided DeconstructedCacheKey structure.
	 */
	static void deconstructKey(String key, DeconstructedCacheKey deconstructedKey)
	{
		// If no key specified, do nothing.
		if (key == null)
		{
			return;
		}

		// Extract string array from key.
		String[] stringArray = key.split(Constants.CACHE_KEY_DELIMITER);

		// Key should now contain either 2, 4 or 5 elements.
		Assert.assertTrue("HotspotCache.deconstructKey() got invalid key!", stringArray.length == 2
				|| stringArray.length == 4 || stringArray.length == 5);

		// A key with a part count other than 2, 4 or 5 fails the assertion first. Only the parts
		// present are written, so for a two-part key the category and search fields keep whatever
		// the reused structure held before.
		deconstructedKey.mEntryType = stringArray[0];
		deconstructedKey.mQuadKey = stringArray[1];

		if (stringArray.length > 2)
		{
			// A non-numeric category part throws NumberFormatException.
			deconstructedKey.mQualityCategory = Integer.parseInt(stringArray[2]);
			deconstructedKey.mHotspotCategory = Integer.parseInt(stringArray[3]);
			if (stringArray.length == 5)
			{
				deconstructedKey.mSearchText = Utils.base64Decode(stringArray[4]);
			}
			else
			{
				deconstructedKey.mSearchText = null;
			}
		}
	}

	/**
	 * Downloads hotspots, places them on disk cache before returning them.
	 */
	private Vector<Hotspot> downloadHotspots(String key, String quadKey, int qualityCategory, int hotspotCategory,
			String searchText)
	{
		int hotspotCount = 0;
		Vector<Hotspot> hotspots = null;

		// Not in disk cache, try downloading.
		Utils.log(mBSM, "Cache.downloadHotspots() - Not in disk cache, downloading, "
				+ "quadKey = %s qualityCat = %d hotspotCat = %d searchText = %s", quadKey, qualityCategory,
				hotspotCategory, searchText);
		try
		{
			// If this call throws, hotspots stays null and nothing is written to disk, so the next
			// miss downloads again.
			hotspots = mNSM.getClosestHotspots(quadKey, qualityCategory, hotspotCategory, searchText, 20);

			// Place hotspots in disk cache for later use.
			putDisk(key, hotspots);

			// A null result was already skipped by putDisk and is counted here as zero.
			hotspotCount = (hotspots == null) ? 0 : hotspots.size();

			Utils.log(mBSM, "Cache.downloadHotspots() - Hotspots downloaded successfully, count = %d", hotspotCount);
		}
		catch (Exception e)
		{
			Utils.log(mBSM, "Cache.downloadHotspots() - Get of hotspots failed with %s", e.toString());
		}
		return hotspots;
	}

	/**
	 * Downloads tile overlay, places it on disk cache before returning it.
	 */
	private byte[] downloadTile(String key, String quadKey, int qualityCategory, int hotspotCategory)
	{
		byte[] tileData = null;

		// Not in disk cache, try downloading.
		Utils.log(mBSM, "Cache.downloadTile() - Not in disk cache, downloading, "
				+ "quadKey = %s qualityCat = %d hotspotCat = %d", quadKey, qualityCategory, hotspotCategory);

		try
		{
			// On any caught failure other than not-found, tileData stays null and nothing is
			// written, so a later miss retries the download.
			tileData = mNSM.getMapTileOverlay(quadKey, qualityCategory, hotspotCategory);

			Utils.log(mBSM, "Cache.downloadTile() - Tile downloaded successfully.");

			// Place tile data in disk cache for later use.
			putDisk(key, tileData);
		}
		catch (IllegalArgumentException e)
		{
			Utils.log(mBSM, "Cache.downloadTile() - Get of tile failed with IllegalArgumentException.");
		}
		catch (MappingExceptions.TileOverlayNotFoundException e)
		{
			Utils.log(mBSM, "Cache.downloadTile() - Get of tile failed with TileOverlayNotFoundException.");
			// Tile overlay was not found, cache a one-byte placeholder on disk to record this status.
			tileData = new byte[1];
			// The placeholder makes later lookups hit the disk instead of downloading again.
			// Callers then get a one-byte array rather than null.
			putDisk(key, tileData);

		}
		catch (MappingExceptions.GetTileOverlayException e)
		{
			Utils.log(mBSM, "Cache.downloadTile() - Get of tile failed with %s", e.toString());
		}
		return tileData;
	}

	/**
	 * Deletes the disk cache file for the specified entry key.
	 */
	private boolean evictDisk(String key)
	{
		// Returns false when no file exists for the key. mDiskCacheSize is not changed here and is
		// recounted by the next trim.
		return new File(mDiskCacheDir + File.separator + key).delete();
	}

	/**
	 * Returns the disk cache entry for the specified key. Returns null if no entry is found.
	 */
	private Object getDisk(String key)
	{
		Object object = null;

		// The lock is taken before the try and released in its finally, so every exit path unlocks
		// it.
		mDiskCacheLock.lock();

		ObjectInputStream input = null;

		FileInputStream fileInput = null;

		try
		{
			mDiskAccessCount++;

			// Open object disk cache file for reading.
			fileInput = new FileInputStream(mDiskCacheDir + File.separator + key);
			input = new ObjectInputStream(fileInput);

			// Read object from file.
			object = input.readObject();

			mDiskHitCount++;
		}
		catch (FileNotFoundException e)
		{
			// FileNotFoundException is a subclass of IOException, so this handler must stay before
			// the IOException one. Only a missing file counts as a miss.
			mDiskMissCount++;

			// This is expected and not an error condition.
			object = null;

			// No need to close stream, it was never opened.
		}
		catch (IOException e)
		{
			// An unreadable or truncated file counts as absent. create then downloads the entry
			// again and overwrites the file.
			Utils.log(mBSM, "Cache.getDisk() - Couldn't read object disk cache file!");

			object = null;
		}
		catch (ClassNotFoundException e)
		{
			// A stored object whose class can no longer be loaded is also treated as absent.
			Utils.log(mBSM, "Cache.getDisk() - Couldn't read object disk cache file!");

			object = null;
		}
		finally
		{
			// Close the input stream if opened.
			if (input != null)
			{
				try
				{
					// Close the input stream.
					input.close();
				}
				catch (IOException e)
				{
					// This is not a fatal error condition, so just log it.
					Utils.log(mBSM, "Cache.getDisk() - Couldn't close object disk cache file after reading it!");
				}
			}
			else if (fileInput != null)
			{
				try
				{
					// Close the file stream when the object stream could not be created.
					fileInput.close();
				}
				catch (IOException e)
				{
					// This is not a fatal error condition, so just log it.
					Utils.log(mBSM, "Cache.getDisk() - Couldn't close object disk cache file after reading it!");
				}
			}
			mDiskCacheLock.unlock();
		}

		return object;
	}

	/**
	 * Places the specified entry in the disk cache under the specified key.
	 */
	private void putDisk(String key, Object object)
	{
		if (object == null)
		{
			// If object to place on disk is null, don't try to put into disk cache. This should only occur if a cache
			// thread was interrupted in between downloading and placing an entry on disk. The interrupt causes the
			// entry that was provided to be null.
			Utils.log(mBSM, "Cache.putDisk() - Object is null, probably from interrupted thread, exiting.");
			return;
		}

		mDiskCacheLock.lock();

		ObjectOutputStream output = null;

		try
		{
			// Open object disk cache file for writing.
			output = new ObjectOutputStream(new FileOutputStream(mDiskCacheDir + File.separator + key));

			// Write object to file.
			output.writeObject(object);

			// Flush output stream to ensure data gets written before we close it.
			output.flush();

			// Increment current number of files on disk.
			mDiskCacheSize++;

			// Both counters rise on every successful write, overwrites included. trimDiskToSize
			// later replaces mDiskCacheSize with the actual file count.
			mDiskPutCount++;
		}
		catch (FileNotFoundException e)
		{
			Utils.log(mBSM, "Cache.putDisk() - Couldn't open object disk cache file for writing!");
		}
		catch (Exception e)
		{
			// Any other failure, such as a value that isn't Serializable, is only logged. A partly
			// written file later fails in getDisk and is downloaded again.
			Utils.log(mBSM, "Cache.putDisk() - Couldn't write object disk cache file!");
		}
		finally
		{
			// Close the output stream.
			if (output != null)
			{
				try
				{
					// Close the output stream.
					output.close();
				}
				catch (IOException e)
				{
					// This is not a fatal error condition, so just log it.
					Utils.log(mBSM, "Cache.putDisk() - Couldn't close object disk cache file after writing it!");
				}
			}
			// The lock is released first because the trim runs on a new thread that takes this
			// lock itself.
			mDiskCacheLock.unlock();

			// Trim disk cache to target size if needed.
			trimDiskToSize();
		}
	}

	/**
	 * Removes old entries from the disk cache.
	 */
	private void trimDiskToSize()
	{
		// This check runs without the lock. Each call over capacity starts a thread, but only one
		// thread at a time gets past tryLock, and the others exit at once.
		if (mDiskCacheSize > mDiskCapacity)
		{
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					// Attempt to lock down this thread. Ensures only a single thread per cache can execute
					// trimming at any one time.
					if (mThreadLock.tryLock())
					{
						// Another thread could be attempting to move entries on disk, we want to prevent that.
						mDiskCacheLock.lock();

						try
						{
							// Get all files in cache, might throw an exception, so be careful.
							File[] files = new File(mDiskCacheDir).listFiles();

							if (files != null)
							{
								// Sort remaining files in order of increasing time last modified using the anonymous
								// comparator implementation.
								Arrays.sort(files, new Comparator<File>()
								{
									@Override
									public int compare(File f1, File f2)
									{
										// lastModified returns 0 for a file that vanished or can't
										// be read, so such a file sorts first and counts as too
										// old.
										long time1 = f1.lastModified();
										long time2 = f2.lastModified();

										// Sorting oldest first means the loop below evicts the
										// least recently written entries first.
										return time1 < time2 ? -1 : (time1 > time2 ? 1 : 0);
									}
								});

								boolean tooOld;

								// The size is recounted from the listing, so files from earlier
								// runs and overwritten keys are each counted once.
								int diskCacheSize = files.length;

								for (File file : files)
								{
									// Evict if too old or if more entries than capacity.
									tooOld = false;

									// Check if for the current file the current time is more than a week later
									// than the file's timestamp.
									if ((System.currentTimeMillis() - file.lastModified()) > Constants.MILLISECONDS_PER_WEEK)
									{
										tooOld = true;
									}

									// For example, capacity 100 with 103 files, none older than a
									// week, deletes the three oldest and stops. A failed delete
									// leaves the count unchanged, so the next file is tried
									// instead.
									if (tooOld || diskCacheSize > mDiskCapacity)
									{
										Utils.log(mBSM, "trimDiskToSize() - Disk cache entry too old or "
												+ "exceeds capacity, evicting.");
										if (file.delete())
										{
											--diskCacheSize;
											mDiskEvictCount++;
											Utils.log(mBSM, "trimDiskToSize() - Evicted key = %s", file.getName());
										}
										else
										{
											Utils.log(mBSM, "trimDiskToSize() - Couldn't evict disk cache file!");
										}
									}

									// Files are sorted oldest first, so once a file is neither too
									// old nor over capacity, every later file is newer and is also
									// kept.
									if (!(tooOld || (diskCacheSize > mDiskCapacity)))
									{
										break;
									}
								}

								// Store current disk cache size.
								mDiskCacheSize = diskCacheSize;
							}
						}
						catch (Exception e)
						{
							// Any failure ends the trim early, and mDiskCacheSize keeps its
							// previous value.
							Utils.log(mBSM, "trimDiskToSize() - Exception during processing: %s", e.getMessage());
						}
						finally
						{
							// The locks are released in the reverse order of acquisition,
							// mThreadLock having been taken first.
							mDiskCacheLock.unlock();
							mThreadLock.unlock();
						}
					}
				}
			}).start();
		}
	}

	/**
	 * This method overrides the superclass implementation. It performs lookups on the disk cache, and returns the value
	 * for a requested key. If a cache miss occurs, the entry is downloaded before being returned.
	 */
	@Override
	protected Object create(String key)
	{
		if (key == null)
		{
			throw new IllegalArgumentException("key == null");
		}

		// deconstructKey fills the shared mDeconstructedCacheKey, which the branches below read.
		Object value = null;

		// Deconstruct key into parts, use a member structure to avoid creating and destroying objects.
		deconstructKey(key, mDeconstructedCacheKey);

		// Read from disk, if no entry found, returns null.
		value = getDisk(key);

		// Check whether an entry was read from the disk cache.
		if (value == null)
		{
			// Entry isn't in disk cache, download it.
			if (mDeconstructedCacheKey.mEntryType.equals(Constants.TILE_CACHE_KEY_PREFIX))
			{
				value = downloadTile(key, mDeconstructedCacheKey.mQuadKey, mDeconstructedCacheKey.mQualityCategory,
						mDeconstructedCacheKey.mHotspotCategory);
			}
			else if (mDeconstructedCacheKey.mEntryType.equals(Constants.HOTSPOTS_GROUP_CACHE_KEY_PREFIX))
			{
				value = downloadHotspots(key, mDeconstructedCacheKey.mQuadKey,
						mDeconstructedCacheKey.mQualityCategory, mDeconstructedCacheKey.mHotspotCategory,
						mDeconstructedCacheKey.mSearchText);
			}
		}
		else
		{
			Utils.log(mBSM, "Cache.create() - Object found in disk cache.");
		}

		// This is null when nothing was on disk and the download failed, or when the key's prefix
		// matches neither entry type.
		return value;
	}

	/**
	 * Evicts the entry corresponding to provided key from memory cache, and removes its corresponding disk cache file.
	 * It returns the value from the in-memory cache, i.e. this should be non-null if an entry was evicted, otherwise
	 * this method returns null to indicate no entry was evicted.
	 */
	public synchronized Object evictEntry(String key)
	{
		// Evict from in-memory cache.
		Object valueInMem = evict(key);

		// Evict from disk cache.
		evictDisk(key);

		// Only the in-memory value is returned. The disk file is deleted whether or not the key
		// was held in memory.
		return valueInMem;
	}

	public int getDiskAccessCount()
	{
		return mDiskAccessCount;
	}

	public int getDiskEvictCount()
	{
		return mDiskEvictCount;
	}

	public int getDiskHitCount()
	{
		return mDiskHitCount;
	}

	public int getDiskMissCount()
	{
		return mDiskMissCount;
	}

	public int getDiskSize()
	{
		return mDiskCacheSize;
	}

	/**
	 * Returns the Vector of hotspots corresponding to the specified key. May return null.
	 */
	public Vector<Hotspot> getHotspotsGroup(String key)
	{
		// This is an unchecked cast, so a tile key passed here throws ClassCastException.
		return (Vector<Hotspot>) get(key);
	}

	/**
	 * Returns the hotspots group key for the provided values.
	 */
	public String getHotspotsGroupKey(String quadKey, int qualityCategory, int hotspotCategory, String searchText)
	{
		return constructKey(quadKey, qualityCategory, hotspotCategory, searchText);
	}

	/**
	 * Returns the tile corresponding to the specified key. May return null.
	 */
	public byte[] getTile(String key)
	{
		// A tile recorded as not found comes back as a one-byte array, not null. A hotspots-group
		// key passed here throws ClassCastException.
		return (byte[]) get(key);
	}

	/**
	 * Returns the tile key for the provided values.
	 */
	public String getTileKey(String quadKey, int qualityCategory, int hotspotCategory)
	{
		return constructKey(quadKey, qualityCategory, hotspotCategory);
	}

	/**
	 * Encapsulates a dissected cache key.
	 */
	static class DeconstructedCacheKey
	{
		/**
		 * deconstructKey writes these fields. mEntryType holds the key prefix, and mSearchText
		 * holds the decoded text or null.
		 */
		public String mEntryType;
		public String mQuadKey;
		public int mQualityCategory;
		public int mHotspotCategory;
		public String mSearchText;
	}

}
