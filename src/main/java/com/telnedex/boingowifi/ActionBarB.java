/*
 * Custom action bar view that inflates a fixed layout and exposes three areas: a left row of icon
 * buttons, a right row and a middle container. Icons are appended to the end of a row, and later
 * calls address them by their position in that row, so removing one shifts the positions of those
 * after it. Every icon gets a view id from one counter shared by both rows, starting at 1 and
 * never reused. The change, remove and visibility calls return false and do nothing when the
 * position is outside the row.
 */
package com.telnedex.boingowifi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ActionBarB extends RelativeLayout {

    private LinearLayout mLeftActionsContainer;
    private LinearLayout mRightActionsContainer;
    private LinearLayout mMiddleView;
    private LayoutInflater mInflater;
    /**
     * Next view id for an added icon; it is incremented for each icon across both rows, so ids
     * stay distinct within one bar even after removals.
     */
    private int mActionsItemId = 1;

    public ActionBarB(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent and then added as the only child of this view; the three
        // containers are looked up inside it.
        RelativeLayout layout = (RelativeLayout) mInflater.inflate(R.layout.actionbar, null);
        addView(layout);

        mLeftActionsContainer = (LinearLayout) layout.findViewById(R.id.actionbar_leftActionIcons);
        mMiddleView = (LinearLayout)layout.findViewById(R.id.actionbar_middleView);
        mRightActionsContainer = (LinearLayout) layout.findViewById(R.id.actionbar_rightActionIcons);
    }

    private ImageButton addActionIcon(int id, LinearLayout actionContainer, int resourceId, View.OnClickListener listener) {
        ImageButton image =
                (ImageButton) mInflater.inflate(id, actionContainer, false);
        image.setId(mActionsItemId);
        image.setImageResource(resourceId);
        image.setOnClickListener(listener);
        // Inserting at the current child count appends the icon, so its index equals the number of
        // icons still present before it.
        actionContainer.addView(image, actionContainer.getChildCount());
        mActionsItemId++;
        return image;
    }

    private boolean changeActionIcon(LinearLayout actionContainer, int index, int resourceId) {
        boolean result = false;
        int size = actionContainer.getChildCount();
        // Valid indices run from 0 to childCount minus 1; with 3 icons, index 3 or -1 returns
        // false and leaves the row unchanged.
        if (size > 0 && index >= 0 && index < size) {
            result = true;
        }
        if (result) {
            // The cast relies on each child being an ImageButton, which holds for icons added
            // through addActionIcon.
            ImageButton image = (ImageButton) actionContainer.getChildAt(index);
            image.setImageResource(resourceId);
        }
        return result;
    }

    private boolean removeActionIconAt(LinearLayout actionContainer, int index) {
        boolean result = false;
        int size = actionContainer.getChildCount();
        if (size > 0 && index >= 0 && index < size) {
            result = true;
        }
        if (result) {
            // Later icons move down one index, so removing index 0 twice removes the first two
            // icons.
            actionContainer.removeViewAt(index);
        }
        return result;
    }

    private boolean setVisibilityActionIconAt(LinearLayout actionContainer, int index, int visibility) {
        boolean result = false;
        int size = actionContainer.getChildCount();
        if (size > 0 && index >= 0 && index < size) {
            result = true;
        }
        if (result) {
            ImageButton image = (ImageButton) actionContainer.getChildAt(index);
            image.setVisibility(visibility);
        }
        return result;
    }

    public ImageButton addLeftActionIcon(int resourceId, View.OnClickListener listener) {
        return addActionIcon(R.layout.actionbar_lefticon, mLeftActionsContainer, resourceId, listener);
    }

    public ImageButton addRightActionIcon(int resourceId, View.OnClickListener listener) {
        return addActionIcon(R.layout.actionbar_righticon, mRightActionsContainer, resourceId, listener);
    }

    public boolean changeLeftActionIcon(int index, int resourceId) {
        return changeActionIcon(mLeftActionsContainer, index, resourceId);
    }

    public boolean changeRightActionIcon(int index, int resourceId) {
        return changeActionIcon(mRightActionsContainer, index, resourceId);
    }

    public boolean removeLeftActionIconAt(int index) {
        return removeActionIconAt(mLeftActionsContainer, index);
    }

    public boolean removeRightActionIconAt(int index) {
        return removeActionIconAt(mRightActionsContainer, index);
    }

    /**
     * Appends rather than replaces, so repeated calls stack views in the middle area.
     */
    public void setMiddleView(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        mMiddleView.addView(view, mMiddleView.getChildCount());
    }

    public boolean setVisibilityLeftActionIconAt(int index, int visibility) {
        return setVisibilityActionIconAt(mLeftActionsContainer, index, visibility);
    }

    public boolean setVisibilityRightActionIconAt(int index, int visibility) {
        return setVisibilityActionIconAt(mRightActionsContainer, index, visibility);
    }
}
