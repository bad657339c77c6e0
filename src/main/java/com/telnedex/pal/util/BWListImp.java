package com.telnedex.pal.util;

import com.telnedex.lib.util.BWList;

import java.util.LinkedList;
import java.util.List;

/**
 * Android specific implementation of the BWList interface
 */
public class BWListImp implements BWList {
    /**
     * Backed by a LinkedList, so each index-based call walks the list. Cost grows with size.
     */
    private List mList = new LinkedList();

    /**
     * Adds the specified object to the end of the list.
     */
    public boolean add(Object obj) {
        return ((mList != null) && mList.add(obj));
    }

    /**
     * Inserts the specified object to the list at the specified index.
     */
    public boolean insert(Object obj, int index) {
        boolean success = false;
        if (mList != null) {
            // Valid indexes run from 0 to size(). An index outside that range throws
            // IndexOutOfBoundsException rather than returning false.
            mList.add(index, obj);
            success = true;
        }
        return success;
    }

    /**
     * Replaces the object at the specified index with the specified object.
     */
    public boolean set(Object obj, int index) {
        boolean success = false;
        if (mList != null) {
            // Valid indexes run from 0 to size()-1. An index outside that range throws.
            mList.set(index, obj);
            success = true;
        }
        return success;
    }

    /**
     * Gets the object at the specified index.
     */
    public Object get(int index) {
        Object obj = null;
        // An out-of-range index throws IndexOutOfBoundsException.
        if (mList != null) obj = mList.get(index);
        return obj;
    }

    /**
     * Removes the object at the specified index.
     */
    public boolean remove(int index) {
        boolean success = false;
        if (mList != null) {
            try {
                mList.remove(index);
                success = true;
            } catch (IndexOutOfBoundsException e) {
            }
        }
        return success;
    }

    /**
     * Removes all elements from the list.
     */
    public void clear() {
        if (mList != null) mList.clear();
    }

    /**
     * Gets the number of elements in the list.
     */
    public int size() {
        int size = 0;
        if (mList != null) size = mList.size();
        return size;
    }
}
