/*
 * Wraps a Hotspot as a map item. Its position comes from the hotspot's integer coordinates, its
 * title from the name and its snippet from the address, which LocationMarker later shows.
 * getMarker picks one of three shared drawables from the pricing and source. intersectsArea lets
 * OverlayBase.cleanup drop items whose marker is off screen. The Parcelable methods write the
 * hotspot fields and cache key in a fixed order, and CREATOR reads them back in that order to
 * rebuild an equal item.
 */
package com.telnedex.hotspotmap;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.telnedex.common.Hotspot;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.Projection;

public class OverlayItemHotspot extends OverlayItemBase implements Parcelable
{
    private final Hotspot mHotspot;

    // create an overlay item hotspot with the specified hotspot and cache key
    public OverlayItemHotspot(Hotspot hotspot, String cache_key) {
        // The latitude and longitude are passed straight to GeoPoint, so the hotspot's integers
        // must already be in microdegrees.
        super(new GeoPoint(hotspot.getLatitude(), hotspot.getLongitude()),
              hotspot.getName(),
              hotspot.getAddress(),
              cache_key);
        mHotspot = hotspot;
    }

    // return the hotspot instance
    public Hotspot getHotspot() {
        return mHotspot;
    }

    // return the marker for the item
    @Override
    public Drawable getMarker(final int stateBitset) {
        // Pricing and source are dereferenced without checks, so both must be non-null.
        final String pricing = mHotspot.getPricing();
        final String source = mHotspot.getSource();
        Drawable marker;
        // "free" anywhere in the pricing, matched case-sensitively, selects marker 2 when the
        // source is exactly "telnedex" and marker 3 otherwise. Any other pricing gets marker 1.
        if (pricing.contains("free")) {
            if (source.equals("telnedex")) {
                marker = HotspotMap.mMarkerDrawables[2];
            } else {
                marker = HotspotMap.mMarkerDrawables[3];
            }
        } else {
            marker = HotspotMap.mMarkerDrawables[1];
        }
        return marker;
    }

    // return true if the marker of this hotspot intersects the supplied bounds
    public boolean intersectsArea(Projection projection, Rect bounds) {
        // convert the location to pixels and compare it to the specified bounds
        Point point = projection.toPixels(mPoint, null);
        // The dimensions of marker 1 are used whatever getMarker picks, so all three markers are
        // tested as one size.
        final int width = HotspotMap.mMarkerWidths[1];
        final int height = HotspotMap.mMarkerHeights[1];
        // The rectangle is anchored bottom-centre at the point, matching boundCenterBottom. For a
        // point at (100, 200) and a 30x40 marker, it is (85, 160) to (115, 200).
        final int left = point.x - (width / 2);
        final int top = point.y - height;
        final int right = point.x + (width / 2);
        final int bottom = point.y;
        final Rect rect = new Rect(left, top, right, bottom);
        return bounds.intersects(rect.left, rect.top, rect.right, rect.bottom);
    }

    // return the string representation of the item
    public String toString() {
        return "mPoint = " + mPoint
                + " mCacheKey = " + mCacheKey
                + " mHotspot = " + mHotspot.toString();
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds only ints and strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format, and createFromParcel must read the same
        // sixteen hotspot fields and the cache key in exactly this order.
        dest.writeInt(mHotspot.getLocationId());
        dest.writeString(mHotspot.getName());
        dest.writeString(mHotspot.getCategory());
        dest.writeString(mHotspot.getAddress());
        dest.writeString(mHotspot.getCity());
        dest.writeString(mHotspot.getState());
        dest.writeString(mHotspot.getCountry());
        dest.writeString(mHotspot.getZipcode());
        dest.writeInt(mHotspot.getLatitude());
        dest.writeInt(mHotspot.getLongitude());
        dest.writeString(mHotspot.getDistance());
        dest.writeString(mHotspot.getPhoneNumber());
        dest.writeString(mHotspot.getPricing());
        dest.writeString(mHotspot.getWebSite());
        dest.writeString(mHotspot.getSSID());
        dest.writeString(mHotspot.getSource());
        // The cache key is written last, after the source.
        dest.writeString(mCacheKey);
    }

    public static final Parcelable.Creator<OverlayItemHotspot> CREATOR =
        new Parcelable.Creator<OverlayItemHotspot>()
    {
        @Override
        public OverlayItemHotspot createFromParcel(Parcel source) {
            final int locationId = source.readInt();
            final String name = source.readString();
            final String category = source.readString();
            final String address = source.readString();
            final String city = source.readString();
            final String state = source.readString();
            final String country = source.readString();
            final String zipcode = source.readString();
            final int latitude = source.readInt();
            final int longitude = source.readInt();
            final String distance = source.readString();
            final String phoneNumber = source.readString();
            final String pricing = source.readString();
            final String webSite = source.readString();
            final String ssid = source.readString();
            // This slot holds the value that writeToParcel wrote from getSource.
            final String networkId = source.readString();
            final String cacheKey = source.readString();
            final Hotspot Hotspot = new Hotspot(locationId, name, category, address,
                                                city, state, country, zipcode, latitude, longitude, distance,
                                                phoneNumber, pricing, webSite, ssid, networkId);
            // Going through the normal constructor runs Cache.deconstructKey again, so the rebuilt
            // item gets its deconstructed key as well as the raw one.
            return new OverlayItemHotspot(Hotspot, cacheKey);
        }

        @Override
        public OverlayItemHotspot[] newArray(int size) {
            // Returns an empty array of the requested size, as Parcelable.Creator requires.
            return new OverlayItemHotspot[size];
        }
    };
}
