package com.telnedex.lib.util;

/**
 * Platform-neutral list supplied by an implementation.
 */
public interface BWList {
    boolean add(Object obj);

    Object get(int index);

    boolean remove(int index);

    void clear();

    int size();
}
