/*
 * Keeps name/value pairs in two parallel Vectors, where each value sits at the same index as its
 * name, so every add and remove changes both together. Lookups find a name's index by a linear
 * indexOf scan, and keys() walks mNames by index.
 */
package com.telnedex.lib.interpreter;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * An ordered store of name/value string pairs whose put, remove, containsKey,
 * and get methods prohibit the use of null for the name parameter; put also
 * rejects a null value.  Names are enumerated in insertion order.
 */
public final class PostVariables {

	private Vector mNames;
	private Vector mValues;

	private class PostVariablesEnumerator implements Enumeration {

		private int mIndex = 0;

		public boolean hasMoreElements() {
			return mIndex < mNames.size();
		}

		public Object nextElement() throws NoSuchElementException {
			if (!hasMoreElements()) {
				throw new NoSuchElementException();
			} else {
				return mNames.elementAt(mIndex++);
			}
		}

	}

	public PostVariables() {
		mNames = new Vector();
		mValues = new Vector();
	}

	public void clear() {
		mNames.clear();
		mValues.clear();
	}

	public boolean containsKey(String key) throws IllegalArgumentException {
		if (key == null) {
			throw new IllegalArgumentException();
		} else {
			return (mNames.indexOf(key) > -1);
		}
	}

	public String get(String key) throws IllegalArgumentException {
		if (key == null) {
			throw new IllegalArgumentException();
		} else {
			int index = mNames.indexOf(key);
			// A missing name gives null, and since put refuses null values, null here always means
			// the name is absent.
			return ((index > -1) ? (String) mValues.elementAt(index) : null);
		}
	}

	public boolean isEmpty() {
		return mNames.isEmpty();
	}

	public Enumeration keys() {
		return new PostVariablesEnumerator();
	}

	public String put(String key, String value) throws IllegalArgumentException {
		if ((key == null) || (value == null)) {
			throw new IllegalArgumentException();
		} else {
			String oldValue = null;
			int index = mNames.indexOf(key);
			if (index == -1) {
				mNames.add(key);
				mValues.add(value);
			} else {
				// Replacing keeps the name at its first position, so putting "a", "b", then "a"
				// again still enumerates "a" before "b". Vector.set hands back the previous value.
				oldValue = (String) mValues.set(index, value);
			}
			return oldValue;
		}
	}

	public String remove(String key) throws IllegalArgumentException {
		if (key == null) {
			throw new IllegalArgumentException();
		} else {
			String oldValue = null;
			int index = mNames.indexOf(key);
			if (index > -1) {
				// Both removes use the same index, so the later pairs shift down together and stay
				// aligned.
				mNames.remove(index);
				oldValue = (String) mValues.remove(index);
			}
			return oldValue;
		}
	}

	public int size() {
		return mNames.size();
	}

}
