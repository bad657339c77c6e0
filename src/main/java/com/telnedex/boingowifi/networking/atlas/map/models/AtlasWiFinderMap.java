/*
 * Wraps a map so that Gson writes it under the single JSON key wifinder; the map is stored and
 * returned as given, without a copy.
 */
package com.telnedex.boingowifi.networking.atlas.map.models;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class AtlasWiFinderMap {
    @SerializedName("wifinder")
    private final Map<String, Object> mWiFinderMap;

    public AtlasWiFinderMap(Map<String, Object> wiFinderMap) {
        mWiFinderMap = wiFinderMap;
    }

    public Map<String, Object> getWiFinderMap() {
        return mWiFinderMap;
    }
}
