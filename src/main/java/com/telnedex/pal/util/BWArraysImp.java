/*
 * Implements the BWArrays operations on top of java.util. Binary searches delegate straight to
 * Arrays, and both sorts wrap the caller's BWComparator in an adapter Comparator so that
 * Arrays.sort and Collections.sort can use it.
 */
package com.telnedex.pal.util;

import com.telnedex.lib.util.BWArrays;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class BWArraysImp implements BWArrays {
    /**
     * Follows Arrays.binarySearch rules: the array must already be sorted, and a miss returns
     * minus the insertion point, minus one.
     */
    public int binarySearch(Object[] array, Object object) {
        return Arrays.binarySearch(array, object);
    }

    public int binarySearch(char[] array, char element) {
        return Arrays.binarySearch(array, element);
    }

    public void sort(Object[] array, BWComparator comparator) {
        Arrays.sort(array, new ArraysComparator(comparator));
    }

    public void sort(Vector array, BWComparator comparator) {
        Collections.sort(array, new ArraysComparator(comparator));
    }

    /**
     * Forwards each comparison unchanged to the wrapped BWComparator.
     */
    private class ArraysComparator implements Comparator<Object> {
        private final BWComparator mComparator;

        public ArraysComparator(BWArrays.BWComparator comparator) {
            mComparator = comparator;
        }

        public int compare(Object o1, Object o2) {
            return mComparator.compare(o1, o2);
        }
    }
}
