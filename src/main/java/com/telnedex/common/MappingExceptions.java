/*
 * Defines integer status codes for mapping operations and a family of checked exceptions that
 * carry them. MappingException is the shared base: each subclass constructor passes its own fixed
 * message to super, then overwrites mErrCode with its own code. Callers can catch MappingException
 * and branch on getErrCode. The outer class only holds constants and nested types and cannot be
 * instantiated.
 */
package com.telnedex.common;

public final class MappingExceptions {
	/**
	 * Zero means success; every failure code is negative and distinct, running from -1 down to -7.
	 */
	public static final int STATUS_SUCCESS = 0;
	public static final int STATUS_FAILED = -1;
	public static final int STATUS_GET_CLOSEST_HOTSPOTS_FAILED = -2;
	public static final int STATUS_LOCATION_SEARCH_FAILED = -3;
	public static final int STATUS_GET_TILE_OVERLAY_FAILED = -4;
	public static final int STATUS_TILE_OVERLAY_NOT_FOUND = -5;
	public static final int STATUS_GET_TILE_COUNTS_FAILED = -6;
	public static final int STATUS_TILE_COUNTS_NOT_FOUND = -7;

	private MappingExceptions () { }

	public static class MappingException extends Exception {
		/**
		 * Version for serialization
		 */
		private static final long serialVersionUID = 1L;
		
		/**
		 * Starts at STATUS_FAILED and is protected, because the base constructor takes only a
		 * message and subclasses must set their code after super returns.
		 */
		protected int mErrCode = STATUS_FAILED;

		/**
		 * Protected, so only subclasses or code in this package can create one.
		 */
		protected MappingException (final String msg) {
			super (msg);
		}

		public int getErrCode () { return mErrCode; }

		@Override
		public String toString () {
			// Replaces Throwable's default, which would begin with the class name, so every
			// subclass prints with the same MappingException prefix.
			return "MappingException: " + this.getMessage ();
		}
	}
	
    public static final class GetClosestHotspotsException extends MappingException {
    	/**
		 * Version for serialization
		 */
		private static final long serialVersionUID = 1L;

		public GetClosestHotspotsException () {
            super ("Get of closest hotspots failed");
            mErrCode = STATUS_GET_CLOSEST_HOTSPOTS_FAILED;
        }

        /**
         * The status only goes into the message: a status of 5 gives "Get of closest hotspots
         * failed with 5". The error code stays STATUS_GET_CLOSEST_HOTSPOTS_FAILED whatever status
         * is passed.
         */
        public GetClosestHotspotsException (final int status) {
            super ("Get of closest hotspots failed with " + status);
            mErrCode = STATUS_GET_CLOSEST_HOTSPOTS_FAILED;
        }
    }
    
    public static final class LocationSearchException extends MappingException {
    	/**
		 * Version for serialization
		 */
		private static final long serialVersionUID = 1L;
		
		public LocationSearchException () {
            super ("Location search failed");
            mErrCode = STATUS_LOCATION_SEARCH_FAILED;
        }
        
        public LocationSearchException (final int status) {
            super ("Location search failed with " + status);
            mErrCode = STATUS_LOCATION_SEARCH_FAILED;
        }
    }

    public static final class GetTileOverlayException extends MappingException {
    	/**
		 * Version for serialization
		 */
		private static final long serialVersionUID = 1L;
		
		public GetTileOverlayException () {
            super ("Get of a tile overlay failed");
            mErrCode = STATUS_GET_TILE_OVERLAY_FAILED;
        }
        public GetTileOverlayException (final int status) {
            super ("Get of a tile overlay failed with " + status);
            mErrCode = STATUS_GET_TILE_OVERLAY_FAILED;
        }
    }
    
    public static final class TileOverlayNotFoundException extends MappingException {
    	/**
		 * Version for serialization
		 */
		private static final long serialVersionUID = 1L;
		
		/**
		 * Unlike the Get exceptions, there is no status constructor, so the code is always
		 * STATUS_TILE_OVERLAY_NOT_FOUND.
		 */
		public TileOverlayNotFoundException () {
            super ("Tile overlay not found");
            mErrCode = STATUS_TILE_OVERLAY_NOT_FOUND;
        }
    }
    
    public static final class GetTileCountsException extends MappingException {
    	/**
		 * Version for serialization
		 */
		private static final long serialVersionUID = 1L;

		public GetTileCountsException () {
            super ("Get of a tile counts failed");
            mErrCode = STATUS_GET_TILE_COUNTS_FAILED;
        }

        public GetTileCountsException (final int status) {
            super ("Get of a tile counts failed with " + status);
            mErrCode = STATUS_GET_TILE_COUNTS_FAILED;
        }
    }
    
    public static final class TileCountsNotFoundException extends MappingException {
    	/**
		 * Version for serialization
		 */
		private static final long serialVersionUID = 1L;
		
		public TileCountsNotFoundException () {
            super ("Tile counts not found");
            mErrCode = STATUS_TILE_COUNTS_NOT_FOUND;
        }
    }
}
