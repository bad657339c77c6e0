/*
 * Declares sorting for vectors and object arrays and binary search over char and object arrays,
 * with object ordering supplied by a comparator.
 */
package com.telnedex.lib.util;

import java.util.Vector;

public interface BWArrays {
    void sort(Vector list, BWComparator comparator);

    void sort(Object[] array, BWComparator comparator);

    int binarySearch(char[] array, char key);

    int binarySearch(Object[] array, Object key);

    interface BWComparator {
        boolean equals(Object obj);

        int compare(Object o1, Object o2);
    }

}
