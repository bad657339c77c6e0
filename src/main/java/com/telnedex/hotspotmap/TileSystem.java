package com.telnedex.hotspotmap;

import android.graphics.Point;

import com.google.android.maps.GeoPoint;

/**
    Tile system implementation.
    
    This class provides the data for the Google's map world, the map is
    divided in tiles of a fixed size.
 */
public final class TileSystem {
    /**
     * Earth radius for sphere.
     */
    private static final double EARTH_RADIUS = 6378137;

    /**
     * Latitude boundaries.
     */
    private static final double MIN_LATITUDE = -85.05112878;
    private static final double MAX_LATITUDE = 85.05112878;

    /**
     * Longitdude boundaries.
     */
    private static final double MIN_LONGITUDE = -180;
    private static final double MAX_LONGITUDE = 180;

    /**
     * Clips a number to the specified minimum and maximum values.
     *
     * @param n
     *            The number to clip.
     * @param minValue
     *            Minimum allowable value.
     * @param maxValue
     *            Maximum allowable value.
     * @return The clipped value.
     */
    private static double clip(final double n, final double minValue,
                               final double maxValue) {
        return Math.min(Math.max(n, minValue), maxValue);
    }

    /**
     * Determines the ground resolution (in meters per pixel) at a specified
     * latitude and level of detail.
     *
     * @param latitude
     *            Latitude (in degrees) at which to measure the ground
     *            resolution.
     * @param levelOfDetail
     *            Level of detail, from 1 (lowest detail) to 23 (highest
     *            detail).
     * @return The ground resolution, in meters per pixel.
     */
    public static double groundResolution(double latitude,
                                          final int levelOfDetail) {

        // Latitude is clipped first so the cosine stays above zero. Example on the equator at
        // level 1: 2π·6378137 ≈ 40075017 m over 512 px ≈ 78271.5 m per pixel.
        latitude = clip(latitude, MIN_LATITUDE, MAX_LATITUDE);
        return Math.cos(latitude * Math.PI / 180) * 2 * Math.PI *
               EARTH_RADIUS / mapSizeAsDouble(levelOfDetail);
    }

    /**
     * Converts a point from latitude/longitude WGS-84 coordinates (in degrees)
     * into pixel XY coordinates at a specified level of detail.
     *
     * @param point
     *            The point to convert.
     * @param levelOfDetail
     *            Level of detail, from 1 (lowest detail) to 23 (highest
     *            detail).
     * @return A new Point instance specifying the pixel XY coordinates of the
     *         latitude/longitude point.
     */
    public static Point latLongToPixelXY(final GeoPoint point,
                                         final int levelOfDetail) {
        // GeoPoint stores microdegrees; dividing by 1E6 gives degrees, e.g. 47610000 becomes
        // 47.61.
        double latitude = point.getLatitudeE6() / 1E6;
        double longitude = point.getLongitudeE6() / 1E6;
        
        // At ±85.05112878 degrees the Mercator y below reaches exactly 0 and 1, which keeps the
        // world map square; past it y would leave that range.
        latitude = clip(latitude, MIN_LATITUDE, MAX_LATITUDE);
        longitude = clip(longitude, MIN_LONGITUDE, MAX_LONGITUDE);

        double x = (longitude + 180) / 360;
        double sinLatitude = Math.sin(latitude * Math.PI / 180);
        double y = 0.5 - Math.log((1 + sinLatitude) / (1 - sinLatitude)) /
                   (4 * Math.PI);

        double mapSize = mapSizeAsDouble(levelOfDetail);
        // Adding 0.5 before the cast rounds to the nearest pixel, and clipping keeps the result
        // within 0..mapSize-1. Example at level 1 for (0, 0): x = y = 0.5, 0.5·512 + 0.5 = 256.5,
        // giving pixel (256, 256).
        return new Point((int) clip(x * mapSize + 0.5, 0, mapSize - 1),
                         (int) clip(y * mapSize + 0.5, 0, mapSize - 1));
    }

    /**
     * Returns the scale of the map (1:scale).
     *
     * @param latitude -
     *            Latitude of the selected point.
     * @param levelOfDetail -
     *            Current level of detail.
     * @param screenDpi -
     *            Screen resolution (DPI).
     * @return The scale.
     */
    public static double mapScale(final double latitude,
                                  final int levelOfDetail, final int screenDpi) {
        // Meters per pixel times pixels per inch, divided by 0.0254 meters per inch, gives a
        // unitless ratio. Example: 78271.5 m/px at 96 DPI is about 1:295829355.
        return groundResolution(latitude, levelOfDetail) * screenDpi / 0.0254;
    }

    /**
     * Determines the map width and height (in pixels) at a specified level of
     * detail.
     *
     * @param levelOfDetail –
     *            Level of detail, from 1 (lowest detail) to 23 (highest
     *            detail).
     * @return The map width and height in pixels.
     */
    public static int mapSize(final int levelOfDetail) {
        // The world is a square of 256-pixel tiles that doubles per level; level 1 gives 512 and
        // level 3 gives 2048.
        return 256 << levelOfDetail;
    }

    /**
     * Map width and height in pixels as a double, valid up to level 23.
     */
    private static double mapSizeAsDouble(final int levelOfDetail) {
        return (double) (256L << levelOfDetail);
    }
    
    

    /**
     * Returns size in Tiles for a level of detail.
     */
    public static int mapSizeInTiles(final int levelOfDetail) {
        // Tiles per side, equal to mapSize / 256, e.g. 8 at level 3.
        return (int) Math.pow(2, levelOfDetail);
    }

    /**
     * Converts a pixel from pixel XY coordinates at a specified level of detail
     * into latitude/longitude WGS-84 coordinates (in degrees).
     *
     * @param pixel
     *            Pixel to convert.
     * @param levelOfDetail
     *            Level of detail, from 1 (lowest detail) to 23 (highest
     *            detail).
     * @return A new GeoPoint with the converted coordinates.
     */
    public static GeoPoint pixelXYToLatLong(final Point pixel,
                                            final int levelOfDetail) {
        double mapSize = mapSizeAsDouble(levelOfDetail);
        // Pixels are clipped to the map and then centered, so x and y lie within ±0.5 with y
        // growing northward; the middle pixel maps to (0, 0) degrees.
        double x = (clip(pixel.x, 0, mapSize - 1) / mapSize) - 0.5;
        double y = 0.5 - (clip(pixel.y, 0, mapSize - 1) / mapSize);

        // Inverse Mercator; y = 0.5 gives about 85.05 degrees.
        double latitude = 90 - 360 * Math.atan(Math.exp(-y * 2 * Math.PI)) /
                          Math.PI;
        double longitude = 360 * x;

        // The casts truncate toward zero, so each coordinate can land up to one microdegree nearer
        // zero.
        return new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
    }

    /**
     * Converts a pixel from pixel XY coordinates to tile XY coordinates.
     *
     * @param pixel
     *            Pixel XY coordinates specifying the pixel to convert.
     * @return Tile XY coordinates of the tile containing the specified pixel.
     */
    public static Point pixelXYToTileXY(final Point pixel) {
        // Integer division by the 256-pixel tile size, e.g. pixel (300, 700) lies in tile (1, 2).
        return new Point(pixel.x / 256, pixel.y / 256);
    }

    /**
     * Converts a quadkey into tile XY coordinates.
     *
     * @param quadKey
     *            Quadkey to convert.
     * @param tileXY
     *            Tile XY coordinates. It must contain a valid instance. The
     *            instance will be changed with the new tile pixel position.
     * @return Return the level of detail of the quadkey. An invalid quadkey
     *         throws an IllegalArgumentException.
     */
    public static int quadKeyToTileXY(final String quadKey, Point tileXY) {
        if (tileXY == null) {
            throw new IllegalArgumentException(
                       "quadKeyToTileXY called with null tileXY.");
        }

        int tileX = 0;
        int tileY = 0;
        // One digit per level, so the key length is the level; an empty key gives tile (0, 0) at
        // level 0.
        final int levelOfDetail = quadKey.length();
        for (int i = levelOfDetail; i > 0; i--) {
            // The first digit sets the highest bit. Bit 0 of a digit goes to X and bit 1 to Y.
            // Example: "213" yields tile (3, 5) at level 3.
            final int mask = 1 << (i - 1);
            switch (quadKey.charAt(levelOfDetail - i)) {
                case '0':
                break;

                case '1':
                tileX |= mask;
                break;

                case '2':
                tileY |= mask;
                break;

                case '3':
                tileX |= mask;
                tileY |= mask;
                break;

                default:
                throw new IllegalArgumentException(
                           "Invalid QuadKey digit sequence.");
            }
        }

        // Written only after every digit has been accepted, so an invalid key leaves tileXY
        // unchanged.
        tileXY.set(tileX, tileY);

        return levelOfDetail;
    }

    /**
     * Returns the geographic center of a tile using it's XY tile coordinates and
     * the level of detail. Since all tiles are symmetrical, it's the same as
     * calling pixelXYToLatLong with the center pixel coordinates of the tile.
     */
    public static GeoPoint tileXYToCenterLatLong(final Point tileXY,
                                                 final int levelOfDetail) {
        // center holds the tile's upper-left pixel; halfway to the next tile's corner adds 128 on
        // each axis. levelOfDetail is only needed for the final conversion, because tiles are 256
        // pixels at every level.
        Point center = tileXYToPixelXY(tileXY);
        Point end = tileXYToPixelXY(new Point(tileXY.x + 1, tileXY.y + 1));
        final Point pixel = new Point(center.x + (end.x - center.x) / 2,
                                      center.y + (end.y - center.y) / 2);
        return pixelXYToLatLong(pixel, levelOfDetail);
    }

    /**
     * Converts tile XY coordinates into the latitude and longitude of the
     * upper left corner of a tile at a specified level of detail.
     *
     * @param tileXY
     *            Tile XY coordinates.
     * @param levelOfDetail
     *            Level of detail, from 1 (lowest detail) to 23 (highest
     *            detail).
     */
    public static GeoPoint tileXYToLatLong(final Point tileXY,
                                           final int levelOfDetail) {
        return pixelXYToLatLong(tileXYToPixelXY(tileXY), levelOfDetail);
    }

    /**
     * Converts tile XY coordinates into pixel XY coordinates of the upper-left
     * pixel of the specified tile.
     *
     * @param tileXY
     *            Tile XY coordinates of the tile to convert.
     * @return Pixel XY coordinates of the upper-left pixel of the specified
     *         tile.
     */
    public static Point tileXYToPixelXY(final Point tileXY) {
        // Example: tile (1, 2) starts at pixel (256, 512).
        return new Point(tileXY.x * 256, tileXY.y * 256);
    }

    /**
     * Converts a tile XY coordinate into a quadkey at a specified level of
     * detail.
     *
     * @param tileXY
     *            Tile XY coordinates of the tile to convert.
     * @param levelOfDetail
     *            Level of detail, from 1 (lowest detail) to 23 (highest
     *            detail).
     * @return A string containing the quadkey.
     */
    public static String tileXYToQuadKey(final Point tileXY,
                                         final int levelOfDetail) {
        StringBuilder quadKey = new StringBuilder();
        // Inverse of quadKeyToTileXY: each digit is '0' plus the X bit plus twice the Y bit,
        // highest level first. Tile (3, 5) at level 3 gives "213". Bits above levelOfDetail are
        // ignored, and level 0 gives an empty string.
        for (int i = levelOfDetail; i > 0; i--) {
            char digit = '0';
            int mask = 1 << (i - 1);
            if ((tileXY.x & mask) != 0) {
                digit++;
            }
            if ((tileXY.y & mask) != 0) {
                digit++;
                digit++;
            }
            quadKey.append(digit);
        }
        return quadKey.toString();
    }
}
