package com.telnedex.boingowifi.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Custom LinkMovementMethod that ignores links that have
 * no activity associated with them.  Enables bubbling up of
 * touch events.
 */
public class InternalLinkMovementMethod extends LinkMovementMethod
{

    /*
     * @see android.text.method.LinkMovementMethod#onTouchEvent(android.widget.TextView, android.text.Spannable, android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(final TextView widget, 
                                final Spannable buffer,
                                final MotionEvent event)
    {
       int action = event.getAction();

       // Only UP and DOWN are examined. Other actions, such as MOVE or CANCEL, return false so the
       // parent view can handle them.
       if (action == MotionEvent.ACTION_UP || 
           action == MotionEvent.ACTION_DOWN) 
       {
           int x = (int) event.getX();
           int y = (int) event.getY();

           // Converts the touch point to layout coordinates: subtract padding, then add scroll.
           // E.g. x=50, left padding 10, scrollX 5 gives 45.
           x -= widget.getTotalPaddingLeft();
           y -= widget.getTotalPaddingTop();

           x += widget.getScrollX();
           y += widget.getScrollY();

           Layout layout = widget.getLayout();
           int line = layout.getLineForVertical(y);
           int off = layout.getOffsetForHorizontal(line, x);

           // Only spans covering the exact character offset under the touch are found.
           ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

           // if there is no clickable span then return false in order
           // to trigger bubble up of event.
           if (link.length == 0)
           {
               return false;
           }
           else 
           {
               // delegate link processing to superclass.
               if (action == MotionEvent.ACTION_UP) 
               {
                   // Clears the highlight set on DOWN before the click is dispatched.
                   Selection.removeSelection(buffer);

                   onLinkClicked(widget, buffer, event);
               }
               else if (action == MotionEvent.ACTION_DOWN) 
               {
                   // Highlights the first link under the finger while it is pressed.
                   Selection.setSelection(buffer,
                                          buffer.getSpanStart(link[0]),
                                          buffer.getSpanEnd(link[0]));
               }

               return true;
           }

       }

       return false;
    }

    /**
     * subclass can choose to override this method
     * @param widget the text view that was touched
     * @param buffer the text of the view
     * @param event the touch event
     */
    protected void onLinkClicked(final TextView widget, 
                                 final Spannable buffer,
                                 final MotionEvent event)
    {
        // Subclasses that override this without calling super stop the link's onClick from firing.
        super.onTouchEvent(widget, buffer, event);
    }
}
