/*
 * Groups the map package's exception types in a class that cannot be instantiated.
 * HotspotMapException is checked, is built only by subclasses or same-package code, and prefixes
 * its message in toString.
 */
package com.telnedex.hotspotmap;

public final class HotspotMapExceptions {

	private HotspotMapExceptions() {
	}
	
	/**
	 * General Hotspot Map Exceptions
	 */
	public static class HotspotMapException extends Exception {
    
        // Serial ID needed for serializable classes
        private static final long serialVersionUID = 1L;
    
        protected HotspotMapException(String msg) {
            super(msg);
        }
    
        @Override
        public String toString() {
            return "HotspotMapException: " + getMessage();
        }
    }
	
	
}
