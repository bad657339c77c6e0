package com.telnedex.hotspotmap;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telnedex.boingowifi.R;

/**
    ViewResizer is a control that resizes a target view while it is
    dragged.
        
 */
public final class ViewResizer extends ImageView {
    private int mTargetViewId;
    private int mResizeDirection;
    private static final int RESIZE_DIRECTION_HORIZONTAL = 0;
    private static final int RESIZE_DIRECTION_VERTICAL = 1;
    private int mXStart;
    private int mYStart;
    
    
    public ViewResizer(final Context context) {
        super(context);
        
        mTargetViewId = 0;
        mResizeDirection = RESIZE_DIRECTION_HORIZONTAL;
    }
	
	
	public ViewResizer(final Context context, final AttributeSet attrSet) {
	    super(context, attrSet);
	    
	    mTargetViewId = 0;
	    mResizeDirection = RESIZE_DIRECTION_HORIZONTAL;	    
	    
	    // Retrieve Attributes.
	    TypedArray a = context.obtainStyledAttributes(attrSet, 
	                                             R.styleable.ViewResizer);
	    // Styleable index 0 is the target view id and index 1 the direction. Both default to 0, so
	    // the direction defaults to horizontal.
	    mTargetViewId = a.getResourceId(0, 0);
	    mResizeDirection = a.getInt(1, RESIZE_DIRECTION_HORIZONTAL);
	    String positionDescription = a.getPositionDescription();
	    
	    // XML attributes must be recycled for reuse.
	    a.recycle();
	    
	    // Weed out the in-appropriate attributes.
	    if (mTargetViewId == 0) {
	        // A layout that names no target view fails here, during inflation.
	        throw new IllegalArgumentException(positionDescription +
	                            ": The required attribute target_view must " +
	                            "refer to a valid view.");
	    }
	}
	
	@Override 
	public boolean onTouchEvent(final MotionEvent event) {
	    // Returning true for every action keeps the move and up events arriving after the down.
	    switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:	            
	            // Save the current coordinates in the event the user wants
	            // to drag the control.
	            mXStart = (int)event.getX();
	            mYStart = (int)event.getY();
	            
	            // Notify the user that they've selected this control.
	            setImageResource(R.drawable.divider_pressed);
	            break;
	            
	        case MotionEvent.ACTION_MOVE:
	            // The target is looked up through the parent on every move, so it must be
	            // reachable from this control's parent.
	            View targetView = ((ViewGroup)getParent()).findViewById(
	                                                       mTargetViewId);
	            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
	            int x = (int)event.getX();
	            int y = (int)event.getY();
	            
	            // Resize in the respective direction.
	            switch (mResizeDirection) {
	                case RESIZE_DIRECTION_HORIZONTAL:
	                    // Each move adds the offset from the down position to the current width,
	                    // which is taken as a pixel size. A direction other than 0 or 1 changes
	                    // neither dimension.
	                    layoutParams.width = layoutParams.width + (x - mXStart);
	                    
	                    break;
	                    
	                case RESIZE_DIRECTION_VERTICAL:
	                    layoutParams.height = layoutParams.height + (y - mYStart);
	                    break;
	            }
	            
	            targetView.setLayoutParams(layoutParams);
	            break;
	            
	        case MotionEvent.ACTION_UP:
	            // Notify the user that they've released this control.
	            setImageResource(R.drawable.divider);
	            break;
	    }
	    
        return true;
	}
}
