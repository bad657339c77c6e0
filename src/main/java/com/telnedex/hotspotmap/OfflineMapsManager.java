/*
 * Keeps an in-memory map from region key to OfflineMapsObject, which pairs an item with an
 * optional Mapbox OfflineRegion. The items are saved as one Gson JSON list in SharedPreferences
 * under a single key. Adding, deleting and renaming rewrite that whole list. loadSavedOfflineMaps
 * restores items without regions, and addOfflineRegionObject attaches a region later by key.
 * Resetting a tile count changes memory only. The constructor runs injection first, so
 * mMapPreferences is set before any method uses it.
 */
package com.telnedex.hotspotmap;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.telnedex.boingowifi.R;
import com.telnedex.di.PojoInjection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mapbox.mapboxsdk.offline.OfflineRegion;

import dagger.android.HasAndroidInjector;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import javax.inject.Inject;

public class OfflineMapsManager
{
    private static final String OFFLINE_MAPS_MANAGER_KEY = "offline_maps";

    /**
     * Set by PojoInjection in the constructor. It receives the tile count of each newly added
     * region.
     */
    @Inject MapPreferences mMapPreferences;

    private final HashMap <String, OfflineMapsObject> mOfflineMapsObjectMap;
    private final SharedPreferences mSharedPrefs;

    public OfflineMapsManager(Context context)
    {
        // The context must implement HasAndroidInjector, otherwise this cast throws
        // ClassCastException.
        PojoInjection.inject(this, (HasAndroidInjector)context);
        mOfflineMapsObjectMap = new HashMap<>();

        mSharedPrefs = context.getSharedPreferences(context.getString(R.string.prefs_name), Context.MODE_PRIVATE);
    }

    /**
     * Returns the live map, not a copy. Changes made through it are not saved.
     */
    HashMap <String, OfflineMapsObject> getOfflineMapsObjectMap()
    {
        return mOfflineMapsObjectMap;
    }

    OfflineMapsItem getItem(String keyName)
    {
        OfflineMapsObject offlineMapsObject = mOfflineMapsObjectMap.get(keyName);

        return ((offlineMapsObject != null) ? offlineMapsObject.getItem() : null);
    }

    /**
     * A key that already exists is ignored entirely: nothing is replaced, saved or counted.
     */
    void addOfflineMapsObject(String keyName, OfflineMapsObject offlineMapsObject)
    {
        if (!existsKeyName(keyName))
        {
            mOfflineMapsObjectMap.put(keyName, offlineMapsObject);
            saveOfflineMaps();

            mMapPreferences.updateOfflineMapsTileCount(offlineMapsObject.getItem().getTileCount(), true);
        }
    }

    /**
     * Returns false when the key is unknown. Regions are never saved, only attached in memory.
     */
    boolean addOfflineRegionObject(String keyName, OfflineRegion region)
    {
        boolean ret = false;
        OfflineMapsObject offlineMapsObject = mOfflineMapsObjectMap.get(keyName);

        if (offlineMapsObject != null)
        {
            offlineMapsObject.setOfflineRegion(region);
            ret = true;
        }

        return ret;
    }

    /**
     * Does nothing when the key is absent.
     */
    void deleteOfflineMapsObject(String keyName)
    {
        if(existsKeyName(keyName))
        {
            mOfflineMapsObjectMap.remove(keyName);
            saveOfflineMaps();
        }
    }

    void resetOfflineMapsItemTileCount(String keyName)
    {
        if(existsKeyName(keyName))
        {
            OfflineMapsObject offlineMapsObject = mOfflineMapsObjectMap.get(keyName);

            if (offlineMapsObject != null)
            {
                // Changes the item in place. The put stores the same object again, and nothing is
                // saved, so the stored JSON keeps the old count until the next save.
                offlineMapsObject.getItem().resetTileCount();
                mOfflineMapsObjectMap.put(keyName, offlineMapsObject);
            }
        }
    }

    void renameOfflineMapsObject(String keyName, String newName)
    {
        OfflineMapsObject offlineMapsObject = mOfflineMapsObjectMap.get(keyName);

        if (offlineMapsObject != null)
        {
            OfflineMapsItem offlineMapsItem = offlineMapsObject.getItem();

            if (offlineMapsItem != null)
            {
                offlineMapsItem.setDisplayName(newName);
                offlineMapsObject.setItem(offlineMapsItem);
                saveOfflineMaps();
            }
        }
    }

    void loadSavedOfflineMaps()
    {
        Gson gson = new Gson();
        // A missing key yields "", and nothing is loaded.
        String json = mSharedPrefs.getString(OFFLINE_MAPS_MANAGER_KEY, "");

        if (!TextUtils.isEmpty(json))
        {
            Type itemListType = new TypeToken<ArrayList<OfflineMapsItem>>(){}.getType();

            // Any parse failure is swallowed, leaving whatever was added before the exception.
            try
            {
                ArrayList<OfflineMapsItem> list = gson.fromJson(json, itemListType);
                if(list != null)
                {
                    for (OfflineMapsItem item : list)
                    {
                        // Keys already in memory win, so loading twice does not duplicate or
                        // overwrite items.
                        if (!existsKeyName(item.getRegionKeyName()))
                        {
                            OfflineMapsObject offlineMapsObject = new OfflineMapsObject(item);
                            mOfflineMapsObjectMap.put(item.getRegionKeyName(), offlineMapsObject);
                        }
                    }
                }
            }
            catch (Exception ignored) { }
        }
    }

    private void saveOfflineMaps()
    {
        SharedPreferences.Editor editor = mSharedPrefs.edit();

        ArrayList<OfflineMapsItem> list = getOfflineMapsItemList();
        // An empty list removes the key, so the next load finds nothing.
        if (list.size() > 0)
        {
            Gson gson = new Gson();
            String json = gson.toJson(list);
            editor.putString(OFFLINE_MAPS_MANAGER_KEY, json);
        }
        else
        {
            editor.remove(OFFLINE_MAPS_MANAGER_KEY);
        }

        // apply writes to disk in the background.
        editor.apply();
    }

    ArrayList<OfflineMapsItem> getOfflineMapsItemList()
    {
        ArrayList<OfflineMapsItem> list = new ArrayList<>();
        OfflineMapsItem item;

        // The order follows HashMap iteration, which is unspecified; the adapter sorts the list
        // itself.
        Iterator<String> iterator = mOfflineMapsObjectMap.keySet().iterator();
        while (iterator.hasNext())
        {
            item = getItem(iterator.next());
            if (item != null)
            {
                list.add(item);
            }
        }

        return list;
    }

    private boolean existsKeyName(String keyName)
    {
        return mOfflineMapsObjectMap.containsKey(keyName);
    }

    /**
     * The match is exact and case-sensitive. A null displayName throws on equals, and a key mapped
     * to null throws from requireNonNull.
     */
    boolean existsDisplayName(String displayName)
    {
        boolean ret = false;

        Iterator<String> iterator = mOfflineMapsObjectMap.keySet().iterator();
        while (iterator.hasNext())
        {
            if(displayName.equals(Objects.requireNonNull(mOfflineMapsObjectMap.get(iterator.next())).getItem().getDisplayName()))
            {
                ret = true;
                break;
            }
        }

        return ret;
    }
}
