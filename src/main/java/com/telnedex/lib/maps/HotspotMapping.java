package com.telnedex.lib.maps;

import com.telnedex.common.Cluster;
import com.telnedex.common.Hotspot;
import com.telnedex.common.Location;
import com.telnedex.common.MappingExceptions;
import com.telnedex.common.TileCounts;
import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.engine.BWUpdaterInterface;
import com.telnedex.lib.util.Conversions;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.xml.XmlTag;
import com.telnedex.lib.xml.XmlToken;
import com.telnedex.lib.xml.XmlTokenType;
import com.telnedex.lib.xml.XmlTokenizer;
import com.telnedex.lib.xml.XmlTokenizerExceptions;
import com.telnedex.pal.util.Misc;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the hotspot map service: builds request URLs, downloads XML, JSON or PNG responses,
 * and parses them. Each call in progress is registered under its thread's ID so that another
 * thread can cancel it.
 */
public final class HotspotMapping
{
	/**
	 * Values from 1 up are sent unchanged as the "cat" parameter or as a path segment.
	 * HOTSPOT_CATEGORY_ALL (0) means no category filter.
	 */
	public static final int HOTSPOT_CATEGORY_ALL = 0;
	public static final int HOTSPOT_CATEGORY_HOTEL = 1;
	public static final int HOTSPOT_CATEGORY_AIRPORT = 2;
	public static final int HOTSPOT_CATEGORY_CAFE_RESTAURANT = 3;
	public static final int HOTSPOT_CATEGORY_SCHOOL = 4;
	public static final int HOTSPOT_CATEGORY_OFFICE = 5;
	public static final int HOTSPOT_CATEGORY_TRAIN_STATION = 7;
	public static final int HOTSPOT_CATEGORY_RESIDENCE = 10;
	public static final int HOTSPOT_CATEGORY_HEALTH_CLUB = 12;
	public static final int HOTSPOT_CATEGORY_BAR = 13;
	public static final int HOTSPOT_CATEGORY_CONVENTION_CENTER = 14;
	public static final int HOTSPOT_CATEGORY_RETAIL_BUSINESS = 17;
	public static final int HOTSPOT_CATEGORY_OTHER_PUBLIC = 18;
	public static final int HOTSPOT_CATEGORY_ARENA = 20;
	public static final int HOTSPOT_CATEGORY_CLUB = 23;
	public static final int HOTSPOT_CATEGORY_CAMPGROUND = 27;
	public static final int HOTSPOT_CATEGORY_HOTZONE = 28;
	public static final int HOTSPOT_CATEGORY_GAS_STATION = 31;

	/**
	 * Do not filter hotspots by pricing
	 *
	 * @deprecated
	 */
	@Deprecated
	public static final int PRICING_LEVEL_ALL				= 0;
	/**
	 * Filter hotspots to show paid and free hotspots
	 *
	 * @deprecated
	 */
	@Deprecated
	public static final int PRICING_LEVEL_FREE_AND_BASIC	= 1;
	/**
	 * Filter hotspots to only show free hotspots
	 *
	 * @deprecated
	 */
	@Deprecated
	public static final int PRICING_LEVEL_FREE_ONLY		= 2;

	/**
	 * These are the accepted range of the pricingLevel arguments. Every public method rejects
	 * values below 0 or above 3, and the closest-hotspot searches also reject 3.
	 */
	public static final int QUALITY_CATEGORY_ALL = 0;
	public static final int QUALITY_CATEGORY_CERTIFIED = 1;
	public static final int QUALITY_CATEGORY_TRUSTED = 2;
	public static final int QUALITY_CATEGORY_UNVERIFIED = 3;

	/**
	 * Indexed by pricingLevel in getMapTileOverlay to give the first path segment after the brand.
	 * For example, level 2 gives "free/".
	 */
	private static final String[] QUALITY_CATEGORIES = { "all", "paid", "free", "user" };
	/**
	 * Indexed by pricingLevel for the "prc" parameter. Entry 0 is never read, because level 0 adds
	 * no "prc" at all. For example, level 1 gives "&prc=p".
	 */
	private static final String[] PRICING_LEVELS = { "f", "p", "f" };
	private static final String MODULE = "HSM";
	private static final int BUFFER_SIZE = 4 * 1024;	// 4K Buffer
	private static final TraceLogger LOGGER = TraceLogger.instance();
	private static final BWCommonEngine mEngine = BWCommonEngine.instance();

	/**
	 * These buffers belong to the instance. Each readDocumentStream and readBinaryStream call uses
	 * its own buffers instead of the shared ones.
	 */
	private char[] mDocBuffer = new char[BUFFER_SIZE];
	private byte[] mBinaryBuffer = new byte[BUFFER_SIZE];
	private StringBuilder mStringBuilder = new StringBuilder( BUFFER_SIZE );
	private Object mLock = new Object();
	/**
	 * Maps a thread ID (boxed Long) to that thread's open connection. A thread has at most one
	 * entry, and the entry is removed when its download finishes. Access only while holding mLock.
	 */
	private Hashtable mConnections = new Hashtable();
	/**
	 * Maps a thread ID to the response stream of that thread's download. Guarded by mLock and
	 * cleared at the same time as mConnections.
	 */
	private Hashtable mInputStreams = new Hashtable();
	private final BWUpdaterInterface mUpdIf = mEngine.getBWUpdaterInterface();

	/**
	 * Parses every cluster start tag in the document into a Cluster. Returns null if the thread is
	 * interrupted before END_DOCUMENT. A missing or non-numeric id, r, late6 or lone6 attribute
	 * throws a parse exception, and the caller maps it to its own mapping exception.
	 */
	private Vector buildClusters( String xmlDoc )
	throws XmlTokenizerExceptions.ParserMemberIsNullException
	{
		LOGGER.writeInfoTrace( MODULE, "buildClusters() - Response data = %s", xmlDoc );
		final Vector clusters = new Vector( 100 );
		final InputStreamReader docStream =
			new InputStreamReader( new ByteArrayInputStream( xmlDoc.getBytes() ) );
		final XmlTokenizer xmlTokenizer = new XmlTokenizer( docStream );

		do
		{
			// The interrupt is checked before each token, so a long document can be abandoned part
			// way through.
			if ( Misc.isThreadInterrupted() == true )
			{
				return null;
			}
			final XmlToken token = xmlTokenizer.getNextToken();
			if ( ( token.type() == XmlTokenType.START_TAG ) &&
				( token.tag() == XmlTag.TAG_CLUSTER ) )
			{
				clusters.add( new Cluster(
									Integer.parseInt( token.attribute( XmlTag.ATTR_ID ) ),
									token.attribute( XmlTag.ATTR_N ),
									Float.parseFloat( token.attribute( XmlTag.ATTR_R ) ),
									Integer.parseInt( token.attribute( XmlTag.ATTR_LATE6 ) ),
									Integer.parseInt( token.attribute( XmlTag.ATTR_LONE6 ) ),
									token.attribute( XmlTag.ATTR_DIST ) ) );
			}
			// The loop ends only at END_DOCUMENT. A start tag is processed before the end check,
			// so the order of these two tests does not drop any cluster.
			if ( token.type() == XmlTokenType.END_DOCUMENT )
			{
				break;
			}
		} while ( true );
		return clusters;
	}

	/**
	 * Reads the paid, free and user counts from the document. A count whose attribute is missing
	 * stays 0. If the counts repeat, the last one read wins.
	 */
	private TileCounts buildCounts( String xmlDoc )
	throws XmlTokenizerExceptions.ParserMemberIsNullException
	{
		final InputStreamReader docStream =
			new InputStreamReader( new ByteArrayInputStream( xmlDoc.getBytes() ) );
		final XmlTokenizer xmlTokenizer = new XmlTokenizer( docStream );
		int paidTiles = 0;
		int freeTiles = 0;
		int userTiles = 0;

		do
		{
			// Unlike the other parsers, an interrupt here ends the loop early and still returns
			// the counts read so far rather than null.
			if ( Misc.isThreadInterrupted() == true )
			{
				break;
			}
			final XmlToken token = xmlTokenizer.getNextToken();
			if ( token.type() == XmlTokenType.START_TAG )
			{
				if ( token.tag() == XmlTag.ATTR_PRICING )
				{
					String tmp;
					if ( ( tmp = token.attribute( XmlTag.ATTR_PAID ) ) != null )
					{
						paidTiles = Integer.parseInt( tmp );
					}
	
					if ( ( tmp = token.attribute( XmlTag.ATTR_FREE ) ) != null )
					{
						freeTiles = Integer.parseInt( tmp );
					}
	
					if ( ( tmp = token.attribute( XmlTag.ATTR_USER ) ) != null )
					{
						userTiles = Integer.parseInt( tmp );
					}
				}
			}
			if ( token.type() == XmlTokenType.END_DOCUMENT )
			{
				break;
			}
		} while ( true );
		return new TileCounts( paidTiles, freeTiles, userTiles );
	}

	/**
	 * Parses every location start tag into a Hotspot. Only id, late6 and lone6 are parsed as
	 * numbers, and if one is missing or malformed the whole document fails. Returns null if the
	 * thread is interrupted.
	 */
	private Vector buildHotspots( String xmlDoc )
	throws XmlTokenizerExceptions.ParserMemberIsNullException
	{
		LOGGER.writeInfoTrace( MODULE, "buildHotspots() - Response data = %s", xmlDoc );
		final Vector hotspots = new Vector( 100 );
		final InputStreamReader docStream =
			new InputStreamReader( new ByteArrayInputStream( xmlDoc.getBytes() ) );
		final XmlTokenizer xmlTokenizer = new XmlTokenizer( docStream );

		do
		{
			if ( Misc.isThreadInterrupted() == true )
			{
				return null;
			}
			final XmlToken token = xmlTokenizer.getNextToken();

			if ( ( token.type() == XmlTokenType.START_TAG ) &&
				( token.tag() == XmlTag.TAG_LOCATION ) )
			{
				hotspots.add( new Hotspot(
								Integer.parseInt( token.attribute( XmlTag.ATTR_ID ) ),
								token.attribute( XmlTag.ATTR_NAME ),
								token.attribute( XmlTag.ATTR_CAT ),
								token.attribute( XmlTag.ATTR_ADDR ),
								token.attribute( XmlTag.ATTR_CITY ),
								token.attribute( XmlTag.ATTR_ST ),
								token.attribute( XmlTag.ATTR_CC ),
								token.attribute( XmlTag.ATTR_ZIP ),
								Integer.parseInt( token.attribute( XmlTag.ATTR_LATE6 ) ),
								Integer.parseInt( token.attribute( XmlTag.ATTR_LONE6 ) ),
								token.attribute( XmlTag.ATTR_DIST ),
								token.attribute( XmlTag.ATTR_PHONE ),
								token.attribute( XmlTag.ATTR_PRICING ),
								token.attribute( XmlTag.ATTR_WWW ),
								token.attribute( XmlTag.ATTR_SSID ),
								token.attribute( XmlTag.ATTR_SOURCE ) ) );
			}
			if ( token.type() == XmlTokenType.END_DOCUMENT )
			{
				break;
			}
		}
		while ( true );
		return hotspots;
	}

	/**
	 * Expects a JSON object with numeric "latitude" and "longitude" fields. A missing field or
	 * text that is not JSON throws JSONException.
	 */
	private Location buildLocation( String jsonDoc )
	throws JSONException
	{
		final JSONObject jsonObject = new JSONObject( jsonDoc );
		return new Location( jsonObject.getDouble( "latitude" ),
							jsonObject.getDouble( "longitude" ) );
	}

	/**
	 * Cancels every registered download. Calling cancelOperation while holding mLock works because
	 * Java monitors are reentrant.
	 */
	private void cancelAllOperations()
	{
		synchronized ( mLock )
		{
			final Enumeration keys = mConnections.keys();
			while ( keys.hasMoreElements() == true )
			{
				final long threadId = ( (Long)keys.nextElement() ).longValue();
				cancelOperation( threadId );
			}
		}
	}

	/**
	 * Downloads the response body as raw bytes, with no content decoding. The connect timeout is
	 * 15 s and the read timeout is 30 s. An HTTP 404 surfaces as FileNotFoundException from
	 * getInputStream.
	 */
	private byte[] downloadBinaryObject( String objectUrl )
	throws IOException
	{
		HttpURLConnection connection = null;
		final long id = Thread.currentThread().getId();
		try
		{
			connection = (HttpURLConnection)new URL( objectUrl ).openConnection();
			connection.setConnectTimeout( 15000 );
			connection.setReadTimeout( 30000 );
			// The connection is registered before getInputStream, so a cancel can disconnect it
			// while it is still connecting or waiting for headers.
			synchronized ( mLock )
			{
				mConnections.put( id, connection );
			}
			final InputStream inputStream = connection.getInputStream();
			synchronized ( mLock )
			{
				mInputStreams.put( id, inputStream );
			}
			return ( readBinaryStream( inputStream ) );
		}
		finally
		{
			// Removal happens on every exit, including cancel and error, so a thread's later call
			// never finds a stale connection or stream.
			synchronized ( mLock )
			{
				mInputStreams.remove( id );
				mConnections.remove( id );
			}
			if ( connection != null )
			{
				connection.disconnect();
			}
		}
	}

	/**
	 * Downloads a text document and decodes gzip or deflate transfer encoding. The result is a
	 * builder created for this call alone.
	 */
	private StringBuilder downloadDocumentObject( String objectUrl )
	throws IOException
	{
		HttpURLConnection connection = null;
		final long id = Thread.currentThread().getId();
		try
		{
			connection = (HttpURLConnection)new URL( objectUrl ).openConnection();
			// Asks for compression. The encoding the server actually used is read back by
			// getContentEncoding and passed to readDocumentStream.
			connection.setRequestProperty( "Accept-Encoding", "gzip, deflate" );
			connection.setConnectTimeout( 15000 );
			connection.setReadTimeout( 30000 );
			synchronized ( mLock )
			{
				mConnections.put( id, connection );
			}
			connection.connect();
			final InputStream inputStream = connection.getInputStream();
			synchronized ( mLock )
			{
				mInputStreams.put( id, inputStream );
			}
			return( readDocumentStream( inputStream, connection.getContentEncoding() ) );
		}
		finally
		{
			synchronized ( mLock )
			{
				mInputStreams.remove( id );
				mConnections.remove( id );
			}
			if( connection != null )
			{
				connection.disconnect();
			}
		}
	}

	/**
	 * Shared by all closest-hotspot searches. searchCriteria must already hold its own
	 * "&name=value" pairs and must not be empty. Returns null if parsing was interrupted. Any
	 * download or parse failure becomes GetClosestHotspotsException.
	 */
	private Vector getClosestHotspots( final StringBuffer searchCriteria, final int pricingLevel,
		final int category, final String accountId, final Integer maxHotspots )
	throws MappingExceptions.GetClosestHotspotsException, IllegalArgumentException
	{
		if ( ( searchCriteria == null ) || ( searchCriteria.length() <= 0 ) )
		{
			throw new IllegalArgumentException();
		}

		// PRICING_LEVELS has no entry for QUALITY_CATEGORY_UNVERIFIED, so the search takes 0 to 2.
		if ( ( pricingLevel < QUALITY_CATEGORY_ALL ) ||
			( pricingLevel >= PRICING_LEVELS.length ) )
		{
			throw new IllegalArgumentException();
		}
		final StringBuffer strUrl = new StringBuffer( BUFFER_SIZE / 8 );

		// Setup the URL
		String tmpString = mUpdIf.functionControl( "/client/closest-hotspots/url/" );
		if ( tmpString == null )
		{
			LOGGER.writeInfoTrace( MODULE, "getClosestHotspots() - FC_CLOSEST_HOTSPOTS_URL is missing! Using default." );
			tmpString = "https://c01.client.hotspots.example/?proxy=BW_ClosestHotspots";
		}
		strUrl.append( tmpString );
		final String brand = mEngine.getBrand();
		if ( brand != null )
		{
			strUrl.append( "&brand=" );
			strUrl.append( Conversions.urlEncode( brand, false ) );
		}
		// The parameters after the brand are, in order: the search criteria, then prc, cat, search
		// and limit. Each filter is added only when it differs from its "all" or empty value.
		strUrl.append( searchCriteria );
		if ( pricingLevel != PRICING_LEVEL_ALL )
		{
			strUrl.append( "&prc=" + PRICING_LEVELS[ pricingLevel ] );
		}
		if ( category != HOTSPOT_CATEGORY_ALL )
		{
			strUrl.append( "&cat=" );
			strUrl.append( category );
		}
		if ( ( accountId != null ) && ( accountId.length() > 0 ) )
		{
			strUrl.append( "&search=" );
			strUrl.append( Conversions.urlEncode( accountId, false ) );
		}
		if ( maxHotspots != null )
		{
			strUrl.append( "&limit=" );
			// A limit below 1 is raised to 1. For example, maxHotspots 0 or -5 sends "&limit=1".
			// null sends no limit, which leaves the server's default.
			strUrl.append( Integer.toString( Math.max( 1, maxHotspots.intValue() ) ) );
		}

		// Make the request
		try
		{
			LOGGER.writeInfoTrace( MODULE, "getClosestHotspots() - URL = %s", strUrl );
			final StringBuilder response = downloadDocumentObject( strUrl.toString() );
			if( response != null )
			{
				return buildHotspots( response.toString() );
			}
		}
		catch ( Exception e )
		{
			LOGGER.writeInfoTrace( MODULE, "getClosestHotspots() - Throwing GetClosestHotspotsException." );
			throw new MappingExceptions.GetClosestHotspotsException();
		}
		return null;
	}

	/**
	 * Reads the stream to its end into a new array. Closing the buffered wrapper also closes the
	 * given stream. Close errors are ignored so that they do not replace the result or the
	 * exception already being thrown.
	 */
	private byte[] readBinaryStream( InputStream in )
	throws IOException
	{
		BufferedInputStream bufferedInputStream = new BufferedInputStream( in );
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream( BUFFER_SIZE );
		final byte[] binaryBuffer = new byte[BUFFER_SIZE];

		try
		{
			int count;
			while ( ( count = bufferedInputStream.read( binaryBuffer ) ) != -1 )
			{
				outputStream.write( binaryBuffer, 0, count );
			}
			return outputStream.toByteArray();
		}
		finally
		{
			try
			{
				outputStream.close();
			}
			catch ( IOException e )
			{
				// Ignore exceptions thrown by double closing the stream.
			}
			try
			{
				bufferedInputStream.close();
			}
			catch ( IOException e )
			{
				// Ignore exceptions thrown by double closing the stream.
			}
		}
	}

	// Decodes the response according to its content encoding (gzip, deflate or none) as UTF-8 text.
	private StringBuilder readDocumentStream( final InputStream streamIn, final String contentEncoding )
	throws IOException
	{
		InputStream inputStream = null;
		BufferedReader bufferedStream = null;
		Inflater inflater = null;
		final StringBuilder stringBuilder = new StringBuilder( BUFFER_SIZE );
		final char[] docBuffer = new char[BUFFER_SIZE];

		try
		{
			stringBuilder.setLength( 0 );
			if ( ( contentEncoding != null ) &&
				( contentEncoding.equalsIgnoreCase( "gzip" ) == true ) )
			{
				inputStream = new GZIPInputStream( streamIn );
			}
			else if ( ( contentEncoding != null ) &&
					( contentEncoding.equalsIgnoreCase( "deflate" ) == true ) )
			{
				// Inflater(true) is the "nowrap" mode, which expects raw deflate data with no zlib
				// header or checksum.
				inflater = new Inflater( true );
				inputStream = new InflaterInputStream( streamIn, inflater );
			}
			else
			{
				inputStream = streamIn;
			}
			// The text is always decoded as UTF-8, whatever charset the response declares.
			bufferedStream = new BufferedReader( new InputStreamReader( inputStream, "UTF-8" ) );
			int charsRead;
			while ( ( charsRead = bufferedStream.read( docBuffer ) ) != -1 )
			{
				stringBuilder.append( docBuffer, 0, charsRead );
			}
			return stringBuilder;
		}
		finally
		{
			if ( bufferedStream != null )
			{
				try
				{
					bufferedStream.close();
				}
				catch ( IOException e )
				{
					// Ignore exceptions thrown by double closing the stream.
				}
			}
			if ( inputStream != null )
			{
				try
				{
					inputStream.close();
				}
				catch ( IOException e )
				{
					// Ignore exceptions thrown by double closing the stream.
				}
			}
			if ( inflater != null )
			{
				inflater.end();
			}
		}
	}

	/**
	 * Cancels all currently executing operations by closing their streams and disconnecting their connections.
	 */
	@Deprecated
	public void cancelGetClosestHotspots()
	{
		cancelAllOperations();
	}

	/**
	 * Cancel a currently executing MappingApi operation.
	 *
	 * @param threadId The ID of the thread on which the operation was initiated.
	 */
	public void cancelOperation( final long threadId )
	{
		InputStream in;
		HttpURLConnection conn;
		synchronized ( mLock )
		{
			in = (InputStream)mInputStreams.get( threadId );
			conn = (HttpURLConnection)mConnections.get( threadId );
		}
		if ( in != null )
		{
			try
			{
				in.close();
			}
			catch ( IOException e )
			{
				// Ignore exceptions thrown by double closing the stream.
			}
		}
		if ( conn != null )
		{
			conn.disconnect();
		}
	}

	/**
	 * Cancels all currently executing operations by closing their streams and disconnecting their connections.
	 */
	@Deprecated
	public void cancelSearchForLocation()
	{
		cancelAllOperations();
	}

	/**
	 * Gets the closest Hotspots to the latitude and longitude given. If neither {@code southLatitude} or
	 * {@code eastLongitude} are equal to {@code Double.MAX_VALUE} then the search will be done via view port.
	 *
	 * @param latitude			Latitude of the location to base the search on
	 * @param longitude			Longitude of the location to base the search on
	 * @param southLatitude		Latitude of the southern end of the view port (optional)
	 * @param eastLongitude		Longitude of the eastern end of the view port (optional)
	 * @param pricingLevel	Filter on either free hotspots or paid and free hotspots
	 * @param category		Specific category to search for.  Specify 0 for no category restrictions
	 * @param accountId 	Search string.  null or empty for none.
	 * @param maxHotspots	Limit the number of hotspots returned. null for the server default.
	 * @return a vector of {@link Hotspot Hotspots} that were found.
	 * @throws GetClosestHotspotsException thrown when the server could not be contacted or did not
	 *             respond with the desired hotspots to the request.
	 * @throws IllegalArgumentException Thrown when the latitude, longitude or pricing level values are out of range.
	 * @see #getClosestHotspots(double, double, Integer, int)
	 * @see #getClosestHotspots(String, int, int, String, Integer)
	 */
	public Vector getClosestHotspots( final double latitude, final double longitude,
		final double southLatitude, final double eastLongitude, final int pricingLevel, final int category,
		final String accountId, final Integer maxHotspots )
	throws MappingExceptions.GetClosestHotspotsException, IllegalArgumentException
	{
		// Double.MAX_VALUE means "not given" for southLatitude and eastLongitude, so the range
		// check skips it. A given bound is still checked even when the other bound is missing.
		if ( ( Math.abs( latitude ) > 90 ) || ( Math.abs( longitude ) > 180 ) ||
			( ( southLatitude != Double.MAX_VALUE ) &&
			( Math.abs( southLatitude ) > 90 ) ) ||
			( ( eastLongitude != Double.MAX_VALUE ) &&
			( Math.abs( eastLongitude ) > 180 ) ) )
		{
			throw new IllegalArgumentException();
		}
		if ( ( pricingLevel < QUALITY_CATEGORY_ALL ) ||
			( pricingLevel > QUALITY_CATEGORY_UNVERIFIED ) )
		{
			throw new IllegalArgumentException();
		}

		final StringBuffer searchCriteria = new StringBuffer( 64 );

		// The viewport search is used only when both bounds are given. With one or neither, the
		// call falls back to a point search on lat and lon. For example, (10, 20, 5, MAX) sends
		// "&lat=10.0&lon=20.0".
		if ( ( southLatitude != Double.MAX_VALUE ) && ( eastLongitude != Double.MAX_VALUE ) )
		{
			searchCriteria.append( "&vpN=" );
			searchCriteria.append( latitude );
			searchCriteria.append( "&vpW=" );
			searchCriteria.append( longitude );
			searchCriteria.append( "&vpS=" );
			searchCriteria.append( southLatitude );
			searchCriteria.append( "&vpE=" );
			searchCriteria.append( eastLongitude );
		}
		else
		{
			searchCriteria.append( "&lat=" );
			searchCriteria.append( latitude );
			searchCriteria.append( "&lon=" );
			searchCriteria.append( longitude );
		}
		return getClosestHotspots( searchCriteria, pricingLevel, category, accountId, maxHotspots );
	}

	/**
	 * Gets the closest Hotspots to the latitude and longitude given. To use the default value, just pass null
	 * for the {@code maxHotspots} value.
	 *
	 * @param latitude			Latitude of the location to base the search on
	 * @param longitude			Longitude of the location to base the search on
	 * @param maxHotspots		Limit the number of hotspots returned
	 * @param pricingLevel	Filter on either free hotspots or paid and free hotspots
	 * @return a vector of {@link Hotspot Hotspots} that were found.
	 * @throws GetClosestHotspotsException thrown when the server could not be contacted or did not
	 *             respond with the desired hotspots to the request.
	 * @throws IllegalArgumentException Thrown when the latitude, longitude or pricing level values are out of range.
	 * @see #getClosestHotspots(double, double, double, double, int, int, String, Integer)
	 */
	public Vector getClosestHotspots( final double latitude, final double longitude,
			final Integer maxHotspots, final int pricingLevel )
	throws MappingExceptions.GetClosestHotspotsException, IllegalArgumentException
	{
		return getClosestHotspots( latitude, longitude, Double.MAX_VALUE, Double.MAX_VALUE,
			pricingLevel, HOTSPOT_CATEGORY_ALL, null, maxHotspots );
	}

	/**
	 * Gets the closest Hotspots to the latitude and longitude given. To use the default value, just pass null
	 * for the {@code maxHotspots} value.
	 *
	 * @deprecated The {@code freeOnly} parameter is ignored; use
	 *             {@link #getClosestHotspots(double, double, Integer, int)}.
	 *
	 * @param latitude			Latitude of the location to base the search on
	 * @param longitude			Longitude of the location to base the search on
	 * @param maxHotspots		Limit the number of hotspots returned
	 * @param pricingLevel	Filter on either free hotspots or paid and free hotspots
	 * @param freeOnly		Ignored
	 * @return a vector of {@link Hotspot Hotspots} that were found.
	 * @throws GetClosestHotspotsException thrown when the server could not be contacted or did not
	 *             respond with the desired hotspots to the request.
	 * @throws IllegalArgumentException Thrown when the latitude, longitude or pricing level values are out of range.
	 * @see #getClosestHotspots(double, double, Integer, int)
	 */
	@Deprecated
	public Vector getClosestHotspots( final double latitude, final double longitude,
		final Integer maxHotspots, final int pricingLevel, final boolean freeOnly )
	throws MappingExceptions.GetClosestHotspotsException, IllegalArgumentException
	{
		return getClosestHotspots( latitude, longitude, Double.MAX_VALUE, Double.MAX_VALUE,
			pricingLevel, HOTSPOT_CATEGORY_ALL, null, maxHotspots );
	}

	/**
	 * This method returns the closest hotspots to a key given by the search for location method. To use the
	 * default value, just pass null for the {@code maxHotspots} value.
	 *
	 * @param queryKey				The name to query against for hotspots
	 * @param pricingLevel	Filter on either free hotspots or paid and free hotspots
	 * @param category				The category identifier that you would like to have searched on
	 * @param accountId 			Search string.  null or empty for none.
	 * @param maxHotspots			The maximum number of hotspots to retrieve
	 * @return a vector of {@link Hotspot Hotspots} that were found.
	 * @throws GetClosestHotspotsException thrown when the server could not be contacted or did not
	 *             respond with the desired hotspots to the request.
	 * @throws IllegalArgumentException Thrown when the pricing level is out of range.
	 * @see #getClosestHotspots(double, double, Integer, int)
	 * @see #getClosestHotspots(double, double, Integer, int, boolean)
	 */
	public Vector getClosestHotspots( final String queryKey, final int pricingLevel, final int category,
		final String accountId, final Integer maxHotspots )
	throws MappingExceptions.GetClosestHotspotsException, IllegalArgumentException
	{
		// queryKey is URL-encoded here and then passed to the shared search. An empty key still
		// yields "&qk=", which passes the non-empty check.
		final StringBuffer searchCriteria = new StringBuffer( 64 );

		searchCriteria.append( "&qk=" );
		searchCriteria.append( Conversions.urlEncode( queryKey, false ) );
		return getClosestHotspots( searchCriteria, pricingLevel, category, accountId, maxHotspots );
	}

	/**
	 * This method returns the hotspot counts for the given tile key.
	 *
	 * @param tileKey				The name to query against for counts
	 * @return The TileCount for each hotspot classification
	 * @throws TileCountsNotFoundException Thrown when the tile keys do not exist.
	 * @throws GetTileCountsException Generic infrastructure error message
	 */
	public TileCounts getMapTileCounts( final String tileKey )
	throws MappingExceptions.TileCountsNotFoundException, MappingExceptions.GetTileCountsException
	{
		final StringBuffer strUrl = new StringBuffer( BUFFER_SIZE / 8 );

		// Setup the URL
		String tmpString = mUpdIf.functionControl(
			"/client/map-tile-overlay/url/" );
		if ( tmpString == null )
		{
			LOGGER.writeInfoTrace( MODULE, "getMapTileCounts() - FC_TILE_COUNTS_URL is missing! Using default." );
			tmpString = "https://c01.client.hotspots.example/map/overlay/";
		}
		strUrl.append( tmpString );
		final String brand = mEngine.getBrand();
		if ( brand != null )
		{
			strUrl.append( Conversions.urlEncode( brand, false ) );
			strUrl.append( '/' );
		}
		strUrl.append( "tags" );
		strUrl.append( '/' );
		strUrl.append( tileKey );
		strUrl.append( ".xml" );

		// Make the request
		try
		{
			LOGGER.writeInfoTrace( MODULE, "getMapTileCounts() - URL = %s", strUrl );
			final StringBuilder response = downloadDocumentObject( strUrl.toString() );
			if ( response != null )
			{
				return buildCounts( response.toString() );
			}
		}
		catch ( FileNotFoundException e )
		{
			throw new MappingExceptions.TileCountsNotFoundException();
		}
		catch ( Exception e )
		{
			LOGGER.writeInfoTrace( MODULE, "getMapTileCounts() - Throwing GetTileCountsException." );
			throw new MappingExceptions.GetTileCountsException();
		}
		return null;
	}

	/**
	 * Gets a tile overlay from the server based on the given tile key parameter.
	 *
	 * @param tileKey		The key you would like to get
	 * @param pricingLevel	Filter on paid, free, unverified or a combination of these.
	 * @param category		Specific category to search for.  Specify 0 for no category restrictions
	 * @return a byte array representing a PNG image of a tile overlay
	 * @throws IllegalArgumentException Thrown when the pricing level is out of range
	 * @throws TileOverlayNotFoundException Thrown when the tile key does not exist
	 * @throws GetTileOverlayException Generic infrastructure error message
	 */
	public byte[] getMapTileOverlay( final String tileKey, final int pricingLevel, final int category )
	throws IllegalArgumentException, MappingExceptions.TileOverlayNotFoundException,
		MappingExceptions.GetTileOverlayException
	{
		if ( ( pricingLevel < QUALITY_CATEGORY_ALL ) ||
			( pricingLevel > QUALITY_CATEGORY_UNVERIFIED ) )
		{
			throw new IllegalArgumentException();
		}
		final StringBuffer strUrl = new StringBuffer( BUFFER_SIZE / 8 );

		// Setup the URL
		String tmpString = mUpdIf.functionControl( "/client/map-tile-overlay/url/" );
		if ( tmpString == null )
		{
			LOGGER.writeInfoTrace( MODULE, "getMapTileOverlay() - FC_TILE_OVERLAY_URL is missing! Using default." );
			tmpString = "https://c01.client.hotspots.example/map/overlay/";
		}
		strUrl.append( tmpString );
		final String brand = mEngine.getBrand();
		if ( brand != null )
		{
			strUrl.append( Conversions.urlEncode( brand, false ) );
			strUrl.append( '/' );
		}
		strUrl.append( QUALITY_CATEGORIES[ pricingLevel ] );
		strUrl.append( '/' );
		if ( category == HOTSPOT_CATEGORY_ALL )
		{
			strUrl.append( "all" );
		}
		else
		{
			strUrl.append( category );
		}
		strUrl.append( '/' );
		strUrl.append( tileKey );
		strUrl.append( ".png" );

		// Make the request
		try
		{
			LOGGER.writeInfoTrace( MODULE, "getMapTileOverlay() - URL = %s", strUrl );
			return downloadBinaryObject( strUrl.toString() );
		}
		catch ( FileNotFoundException e )
		{
			throw new MappingExceptions.TileOverlayNotFoundException();
		}
		catch ( Exception e )
		{
			throw new MappingExceptions.GetTileOverlayException();
		}
	}

	/**
	 * Gets the list of clustered markers that fall in the current view port.
	 *
	 * @param northLatitude		Latitude of the northern end of the viewport summary
	 * @param westLongitude		Longitude of the western end of the viewport summary
	 * @param southLatitude		Latitude of the southern end of the viewport summary
	 * @param eastLongitude		Longitude of the eastern end of the viewport summary
	 * @param clusterRadius		The lat/lng radius used in clustering hotspots in the mobile tiles for visualization
	 * 								of hotspot clusters
	 * @param pricingLevel		Filter on paid, free, unverified or a combination of these.
	 * @param category			Specific category to search for.  Specify 0 for no category restrictions
	 * @param accountId 		Search string.  null or empty for none.
	 * @return a vector of {@link Cluster Clusters} that were found.
	 * @throws GetClosestHotspotsException thrown when the server could not be contacted or did not
	 *             respond with the desired hotspots to the request.
	 * @throws IllegalArgumentException Thrown when the latitude, longitude or pricing level values are out of range.
	 */
	public Vector getMapViewClusters( final double northLatitude, final double westLongitude,
		final double southLatitude, final double eastLongitude, final float clusterRadius,
		final int pricingLevel, final int category, final String accountId )
	throws MappingExceptions.GetClosestHotspotsException, IllegalArgumentException
	{
		if ( ( Math.abs( northLatitude ) > 90 ) || ( Math.abs( westLongitude ) > 180 ) )
		{
			throw new IllegalArgumentException();
		}
		if ( ( pricingLevel < QUALITY_CATEGORY_ALL ) ||
			( pricingLevel > QUALITY_CATEGORY_UNVERIFIED ) )
		{
			throw new IllegalArgumentException();
		}
		final StringBuffer strUrl = new StringBuffer( 64 );

		// Setup the URL
		String tmpString = mUpdIf.functionControl( "/client/closest-hotspots/url/" );
		if ( tmpString == null )
		{
			LOGGER.writeInfoTrace( MODULE, "getMapViewClusters() - FC_CLOSEST_HOTSPOTS_URL is missing! Using default." );
			tmpString = "https://c01.client.hotspots.example/?proxy=BW_ClosestHotspots";
		}
		strUrl.append( tmpString );
		final String brand = mEngine.getBrand();
		if ( brand != null )
		{
			strUrl.append( "&brand=" );
			strUrl.append( Conversions.urlEncode( brand, false ) );
		}
		strUrl.append( "&vpN=" );
		strUrl.append( northLatitude );
		strUrl.append( "&vpW=" );
		strUrl.append( westLongitude );
		strUrl.append( "&vpS=" );
		strUrl.append( southLatitude );
		strUrl.append( "&vpE=" );
		strUrl.append( eastLongitude );
		strUrl.append( "&cr=" );
		strUrl.append( clusterRadius );
		if ( pricingLevel != PRICING_LEVEL_ALL )
		{
			strUrl.append( "&prc=" + PRICING_LEVELS[ pricingLevel ] );
		}
		if ( category != HOTSPOT_CATEGORY_ALL )
		{
			strUrl.append( "&cat=" );
			strUrl.append( category );
		}
		if ( ( accountId != null ) && ( accountId.length() > 0 ) )
		{
			strUrl.append( "&search=" );
			strUrl.append( Conversions.urlEncode( accountId, false ) );
		}

		// Make the request
		try
		{
			LOGGER.writeInfoTrace( MODULE, "getMapViewClusters() - URL = %s", strUrl );
			final StringBuilder response = downloadDocumentObject( strUrl.toString() );
			if ( response != null )
			{
				return buildClusters( response.toString() );
			}
		}
		catch ( Exception e )
		{
			LOGGER.writeInfoTrace( MODULE, "getMapViewClusters() - Throwing GetClosestHotspotsException." );
			throw new MappingExceptions.GetClosestHotspotsException();
		}
		return null;
	}

	/**
	 * Searches for a location given the search string and gets the latitude and longitude. An IllegalArgumentException
	 * will be thrown if the {@code searchFor} parameter is null. The {@code location}, if given, is sent to the
	 * server to help better the ability to determine a location.
	 *
	 * @param location the location around which to center the search. Can be null.
	 * @param searchFor the location string to try to find a latitude and longitude for.
	 * @return a Location described in Latitude and Longitude if the search for the string was successful, otherwise a
	 *         null is returned.
	 * @throws LocationSearchException thrown when the server could not be contacted or did not respond with a location
	 *             for the {@code searchFor} value.
	 * @throws IllegalArgumentException thrown if the {@code searchFor} parameter is null.
	 */
	public Location searchForLocation( final Location location, final String searchFor )
	throws MappingExceptions.LocationSearchException
	{
		if ( searchFor == null )
		{
			throw new IllegalArgumentException();
		}
		final StringBuffer strUrl = new StringBuffer( BUFFER_SIZE / 8 );

		// Setup the URL
		String tmpString = mUpdIf.functionControl( "/client/map-search/url/" );
		if ( tmpString == null )
		{
			LOGGER.writeInfoTrace( MODULE, "searchForLocation() - FC_MAP_SEARCH_URL is missing! Using default." );
			tmpString = "https://c01.client.hotspots.example/?proxy=BW_MapSearch";
		}
		strUrl.append( tmpString );
		strUrl.append( "&search=" );
		strUrl.append( Conversions.urlEncode( searchFor, false ) );
		if ( location != null )
		{
			strUrl.append( "&latitude=" );
			strUrl.append( location.getLatitude() );
			strUrl.append( "&longitude=" );
			strUrl.append( location.getLongitude() );
		}

		// The outer try exists only for its finally block, so that "Done." is logged on every
		// exit, including the exception path.
		try
		{
			// Make the request
			try
			{
				LOGGER.writeInfoTrace( MODULE, "searchForLocation() - URL = %s", strUrl );
				final StringBuilder response = downloadDocumentObject( strUrl.toString() );
				if ( response != null )
				{
					return buildLocation( response.toString() );
				}
			}
			catch ( Exception e )
			{
				LOGGER.writeInfoTrace( MODULE, "searchForLocation() - Caught exception = %s", e.getMessage() );
				throw new MappingExceptions.LocationSearchException();
			}
		}
		finally
		{
			LOGGER.writeInfoTrace( MODULE, "searchForLocation() - Done." );
		}
		return null;
	}
}
