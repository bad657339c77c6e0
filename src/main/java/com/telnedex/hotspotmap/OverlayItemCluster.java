package com.telnedex.hotspotmap;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.telnedex.common.Cluster;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.Projection;

public class OverlayItemCluster extends OverlayItemBase
{
    private final Cluster mCluster;

    // create an overlay item cluster with the specified cluster
    public OverlayItemCluster(Cluster cluster) {
        // GeoPoint takes microdegree ints, so the cluster's coordinates are passed as they are.
        // Title and snippet are empty, and there is no cache key.
        super(new GeoPoint(cluster.getLatitude(), cluster.getLongitude()), "", "", null);
        mCluster = cluster;
    }

    // return the cluster instance
    public Cluster getCluster() {
        return mCluster;
    }

    // return the marker for the item
    @Override
    public Drawable getMarker(int stateBitset) {
        return HotspotMap.mClusterMarker;
    }

    // for a cluster, the cluster and potential rendering will always intersect the area
    // as such no intersection check is needed
    @Override
    public boolean intersectsArea(Projection projection, Rect bounds) {
        // Always true, so cleanup never removes a cluster.
        return true;
    }

    // return the string representation of the item
    @Override
    public String toString() {
        return "mPoint = " + mPoint + " mCluster = " + mCluster.toString();
    }
}
