package com.telnedex.bal.wifi.external;

import com.telnedex.common.Location;
import com.telnedex.common.MappingExceptions;
import com.telnedex.common.TileCounts;

import java.util.Vector;

/**
 * <p>
 * The {@link NetworkServicesMgmt} manager is responsible for Telnedex network services such as
 * hotspot searches and map data. The manager makes network requests to Telnedex servers to perform its tasks.
 * </p>
 * 
 *
 */
public interface NetworkServicesMgmt {
   
	
	/**
	 * Returns information about the closest WiFi networks to a target point/search location. An extra 
	 * parameter limits the search to a specific number of results.
	 *
	 * @param _latitude The latitude of the target point/search location.
	 * @param _longitude The longitude of the target point/search location.
	 * @param _maxResults The maximum number of results to search for.
	 *
	 * @return A vector where each element is a single search result.
	 * @throws GetClosestHotspotsException Internal processing error.
	 * @throws IllegalArgumentException One of the parameters was invalid.
	 */
	public Vector getClosestHotspots(double _latitude, double _longitude, Integer _maxResults)
			throws MappingExceptions.GetClosestHotspotsException, IllegalArgumentException;

	
	/**
	 * Returns information about the closest WiFi networks to a target area. An extra 
	 * parameter limits the search to a specific number of results.
	 * 
	 * @param _zn_corner_lat The latitude in degrees of the northeast corner of the zoomed in area.
	 * @param _zn_corner_long The longitude in degrees of the northeast corner of the zoomed in area.
	 * @param _zoom_location_lat The latitude in degrees of the location of interest point at the center of the 
	 * zoomed in area.
	 * @param _zoom_location_long The longitude in degrees of the location of interest point at the center of the 
	 * zoomed in area.
	 * @param _map_view_width The width of the map view in pixels.
	 * @param _map_view_height The height of the map view in pixels.
	 * @param _flags Any additional flags, such as zoom level or category filter.
	 * @param _maxResults The maximum number of results to search for.
	 * @return A vector where each element is a single search result.
	 * @throws GetClosestHotspotsException Internal processing error.
	 * @throws IllegalArgumentException One of the parameters was invalid.
	 */
	public Vector getClosestHotspots(
			double _zn_corner_lat,
			double _zn_corner_long,
			double _zoom_location_lat,
			double _zoom_location_long,
			int _map_view_width,
			int _map_view_height,
			String _flags,
			Integer _maxResults)
			throws MappingExceptions.GetClosestHotspotsException, IllegalArgumentException;
	
	
	/**
	 * Returns information about the closest matched WiFi networks to a query string
	 * An extra parameter limits the search to a specific number of results.
	 *               
     * @param _query query string for matching or using wild card string start with prefix. 
     * @param _sorting_lat latitude used for sorting search result
     * @param _sorting_long longitude used for sorting search result
     * @param _filter a set of filter options used for sorting search results               
     * @param _maxResults maximum number of results to return

	 * @return A vector where each element is a single search result.
	 * @throws GetClosestHotspotsException Internal processing error.
	 * @throws IllegalArgumentException One of the parameters was invalid.
	 */
	public Vector getClosestHotspots(
			String _query,
			int _sorting_lat,
			int _sorting_long,
			String _filter,
			Integer _maxResults)
			throws MappingExceptions.GetClosestHotspotsException, IllegalArgumentException;

	/**
	 * Returns information about the clusters of WiFi networks within a target map area.
	 *
	 * @param _zn_corner_lat The latitude in degrees of the northeast corner of the zoomed in area.
	 * @param _zn_corner_long The longitude in degrees of the northeast corner of the zoomed in area.
	 * @param _zoom_location_lat The latitude in degrees of the location of interest point at the center of the
	 * zoomed in area.
	 * @param _zoom_location_long The longitude in degrees of the location of interest point at the center of the
	 * zoomed in area.
	 * @param _map_view_zoom_level The zoom level for which clusters are requested.
	 * @param _map_view_width The width of the map view in pixels.
	 * @param _map_view_height The height of the map view in pixels.
	 * @param _flags String describing any additional flags, such as category filter.
	 * @return A vector where each element is a single search result.
	 * @throws GetClosestHotspotsException Internal processing error.
	 * @throws IllegalArgumentException One of the parameters was invalid.
	 */
	public Vector getMapViewClusters(
			double _zn_corner_lat,
			double _zn_corner_long,
			double _zoom_location_lat,
			double _zoom_location_long,
			float _map_view_zoom_level,
			int _map_view_width,
			int _map_view_height,
			String _flags)
			throws MappingExceptions.GetClosestHotspotsException, IllegalArgumentException;
	
	
	/**
	 * Get tile counts within a given tile map.
	 * 
	 * @param _map_id The map id.
	 * @return A TileCounts object.
	 * @throws TileCountsNotFoundException Tile counts could not be found.
	 * @throws GetTileCountsException Failed to get tile counts.
	 */
	public TileCounts getMapTileCounts(String _map_id) 
			throws MappingExceptions.TileCountsNotFoundException, MappingExceptions.GetTileCountsException;
	
	/**
	 * Get the tile overlay of a given map id at specific coordinate.
	 * 
	 * @param _map_id The map id.
	 * @param _map_x The x tile number.
	 * @param _map_y The y tile number.
	 * @return An array of bytes. 	 
	 * @throws IllegalArgumentException One of the parameters was invalid.
	 * @throws TileOverlayNotFoundException if tile not found.
	 * @throws GetTileOverlayException if error occurs internally.
	 */
	public byte[] getMapTileOverlay(String _map_id, int _map_x, int _map_y) 
			throws IllegalArgumentException, MappingExceptions.TileOverlayNotFoundException,
			MappingExceptions.GetTileOverlayException;
	

	/**
	 * Gets the users current location and/or closest location given the supplied zip, city or state code.
	 * 
	 * @param _curLocation The current location.
	 * @param _searchValue Zip, City or State code.
	 * @return The location found.
	 * @throws LocationSearchException Internal processing error.
	 */
	public Location searchForLocation(Location _curLocation, String _searchValue)
			throws MappingExceptions.LocationSearchException;
	
	/**
	 * Cancels the operation identified by the given operation id.
	 * 
	 * @param _operationId Operation identifier.
	 */
	public void cancelOperation(long _operationId);

	/**
	 * cancelGetClosestHotspots
	 */
	@Deprecated
	public void cancelGetClosestHotspots();

	/**
	 * cancelSearchForLocation
	 */
	@Deprecated
	public void cancelSearchForLocation();
	
}//public interface NetworkServicesMgmt
