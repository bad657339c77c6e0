package com.telnedex.hotspotmap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ZoomButtonsController;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

/**
 * HotspotMapView class which extends MapView to keep zooming out within the map span
 * limits, to pan the map with the d-pad, and to notify a ViewChangeListener when the
 * map is scrolled or zoomed. It also implements the OnZoomListener for the zoom buttons.
 */
public class HotspotMapView extends MapView implements ZoomButtonsController.OnZoomListener {
       
    /**
     * Pixels scrolled per d-pad press.
     */
    private static final int DPAD_SCROLL_DISTANCE = 50;
    
    // Google has certain limits on their map span, these numbers represent those limits
    // Number descriptions:  180 Degrees = 180000000
    // Distances less than one degree specified in decimal degrees x 10^6
    // FYI, 360 Degrees = 360000000
    private static final int MAX_ZOOM_OUT_LAT_SPAN = 130000000;
    /**
     * Spans are in degrees x 10^6, e.g. 130000000 is 130 degrees. Zooming out is disabled once
     * either span reaches its limit.
     */
    private static final int MAX_ZOOM_OUT_LON_SPAN = 180000000;
    
    // This interface provides a mechanism to alert a class when the user pans the map or zooms in/out.
    public interface ViewChangeListener {
    	void onZoom(int oldZoom, int newZoom);
    	void onScroll();
    }
    
    private ViewChangeListener mChangeListener = null;
    
    private int mLastZoomLevel;
    private GeoPoint mLastCenter = null;
    private boolean mZoomInAllowed;
    private boolean mZoomOutAllowed;
    
    /**
     * Generate a HotspotMapView from an xml layout
     */
    public HotspotMapView(Context c, AttributeSet attr) {
        super(c, attr);
        this.setFocusable(true);
        
        this.setLastCenter(getMapCenter());
        updateZoomController();
    }
    
    /**
     * Generate a HotspotMapView from an xml layout
     */
   public HotspotMapView(Context c, AttributeSet attr, int defStyle) {
        super(c, attr, defStyle);
        this.setFocusable(true);

        this.setLastCenter(getMapCenter());
        updateZoomController();
   }
   
   /**
    * Generate a HotspotMapView with the given API key.
    */
    public HotspotMapView(Context c, String apiKey) {
        super(c, apiKey);
        this.setFocusable(true);

        this.setLastCenter(this.getMapCenter());
        this.updateZoomController();
    }
    
    /**
     * Runs on touch release. A zoom in a disallowed direction is undone, and the listener gets the
     * reverse change. Without a listener, nothing is checked and mLastZoomLevel is not updated
     * here.
     */
    private void checkForZoomEvent() {
		
		if (mChangeListener != null) {
			final int newZoom = getZoomLevel();
			final boolean zoomingIn = newZoom > mLastZoomLevel;
			
			if (newZoom!= mLastZoomLevel) {
				if (zoomingIn ? mZoomInAllowed : mZoomOutAllowed) {
					mChangeListener.onZoom(mLastZoomLevel, newZoom);
				} else { // Prevent zooming if its not allowed
					setZoomLevel(mLastZoomLevel);
					mChangeListener.onZoom(newZoom, mLastZoomLevel);
					return;
				}
			}
			mLastZoomLevel = newZoom;
		}
	}
    
    /**
     * Flags are recomputed from the current view. Zooming in stops at the maximum level, and
     * zooming out stops at the span limits.
     */
    private void updateZoomController() {
    	final boolean canZoomOut = (getLongitudeSpan() < MAX_ZOOM_OUT_LON_SPAN) 
		&& (getLatitudeSpan() < MAX_ZOOM_OUT_LAT_SPAN);
		final boolean canZoomIn = getZoomLevel() < getMaxZoomLevel();
    	mZoomInAllowed = canZoomIn;
    	mZoomOutAllowed = canZoomOut;
    	
		ZoomButtonsController zoomController = getZoomButtonsController();
		
		if (zoomController != null) {
			zoomController.setZoomInEnabled(canZoomIn);
			zoomController.setZoomOutEnabled(canZoomOut);
		}
	}
    
    public ViewChangeListener getChangeListener() {
        return mChangeListener;
    }
    
    /**
     * Provides a way to pan the map with the d-pad.
     * @param keyCode One of the KeyEvent.KEYCODE_ values (DPAD_LEFT,
     * DPAD_RIGHT, DPAD_UP, DPAD_DOWN) to move the resource in the given
     * direction by DPAD_SCROLL_DISTANCE.
     * @param event Standard key events 
     * @return True if the key-code was acted upon.
     */
    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
		boolean handled = false;
		MapController mc = getController();
		int panAmount;

		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				panAmount = DPAD_SCROLL_DISTANCE;
				mc.scrollBy(0, -panAmount);
				handled = true;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				panAmount = DPAD_SCROLL_DISTANCE;
				mc.scrollBy(0, panAmount);
				handled = true;
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				panAmount = DPAD_SCROLL_DISTANCE;
				mc.scrollBy(-panAmount, 0);
				handled = true;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				panAmount = DPAD_SCROLL_DISTANCE;
				mc.scrollBy(panAmount, 0);
				handled = true;
				break;
        }
        // Keys other than the four d-pad directions go to MapView.
        return handled?handled:super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Touching takes focus so later d-pad presses reach onKeyDown.
    	this.requestFocus();
    	this.updateZoomController();
    	
        // Wrap Map View calls to onTouchEvent in try-catch
        // this will prevent a fatal error stopping the application.
        boolean retval = false;
        
        // An OutOfMemoryError inside MapView touch handling is swallowed, and the event is then
        // reported as not handled.
        try {
    	    retval = super.onTouchEvent(event);
    	} catch (OutOfMemoryError e) {
    		// Ignore
    	}
    	
    	// Checked only on release, so one gesture yields at most one zoom notification.
    	if (event.getAction() == MotionEvent.ACTION_UP) {
    		checkForZoomEvent();
    	}
    	
    	return retval;
    }
    
    /**
     * Does not call super.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
    	// No-op
    }
    
    /**
     * Part of the OnZoomListener interface, called by the zoom buttons when zooming
     * in and out of the map. Zooms by one level if allowed and notifies the change listener.
     * @param zoomingIn True if zooming in, false if zooming out
     */
	@Override
	public void onZoom(boolean zoomingIn) {
		// Starts from mLastZoomLevel, not getZoomLevel(). setZoomLevel updates mLastZoomLevel
		// before the listener runs, so the listener receives (old, new).
		int currentLevel = mLastZoomLevel;
		
		if (zoomingIn ? mZoomInAllowed : mZoomOutAllowed) {
			setZoomLevel(zoomingIn ? currentLevel + 1 : currentLevel - 1);			
			if(mChangeListener != null) {
				mChangeListener.onZoom(currentLevel, mLastZoomLevel);
			}
			updateZoomController();
		}
	}
    
    @Override
    public void computeScroll() {
		super.computeScroll();
  		// A scroll is reported only when the center actually moved. If mLastCenter is null, it
  		// stays null and no scroll is ever reported.
  		GeoPoint center = getMapCenter();
		
		if(center != null && mLastCenter != null) {
			if(!center.equals(mLastCenter)) {
				updateZoomController();

				mLastCenter = center;	        			
				
				if(mChangeListener != null) {
	        		mChangeListener.onScroll();
				}
	        }
		}
    }
	
	public void setChangeListener(ViewChangeListener changeListener) {
		mChangeListener = changeListener;
		// Also registers this view for zoom-button events, so zoom buttons are only routed through
		// onZoom after a listener is set.
		getZoomButtonsController().setOnZoomListener(this);
	}
	
	public void setLastCenter(GeoPoint lastCenter) {
		mLastCenter = lastCenter;
	}
	
	/**
	 * Keeps mLastZoomLevel in step with the level sent to the controller.
	 */
	public void setZoomLevel(int level) {
		mLastZoomLevel = level;
		getController().setZoom(level);
	}
}
