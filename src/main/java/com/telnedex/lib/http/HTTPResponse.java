package com.telnedex.lib.http;

import com.telnedex.lib.util.TraceLogger;

import java.util.Hashtable;
import java.util.Map;

/**
 * Object for storing HTTP response data
 */
public class HTTPResponse {
	
	/**
	 * Representation of the body of any HTTP response received.
	 */
	protected String mDoc = null;
	
	/**
	 * The binary representation of the body of any HTTP response received.
	 */
	protected byte[] mRespBodyBinary = null;

	/**
	 * Return code from the most recently run request.
	 */
	protected int mCode = 0;
	
	/**
	 * Hashtable containing the headers of any HTTP response received. 
	 */
	protected Hashtable mResponseHeaders = new Hashtable();
	
	protected HTTPResponse() {
	}

	/**
	 * Returns the object to its freshly built state: no text or binary body, no headers, code 0.
	 */
	public void clear() {
		mDoc = null;
		mRespBodyBinary = null;
		mResponseHeaders.clear();
		mCode = 0;
	}
	
	public boolean putDoc(String doc) {
		mDoc = doc;
		return true;
	}
	
	public boolean putDocBinary(byte[] doc) {
		mRespBodyBinary = doc;
		return true;
	}
	
	/**
	 * Comment removal applies only to the text body; the binary body is never touched here.
	 */
	public boolean putDoc(String doc, boolean removeCommentFlag) {
		putDoc(doc);
		if (removeCommentFlag) {
			removeComment();
		}
		return true;
	}

	public byte[] getDocBinary() {
		return mRespBodyBinary;
	}
	
	public String getDoc() {
		return mDoc;
	}
	
	/**
	 * Needs a text body; after construction or clear() mDoc is null and length() throws
	 * NullPointerException.
	 */
	public int getDocSize() {
		return mDoc.length();
	}

	/**
	 * Returns true only if the key had no earlier value; an existing value is replaced and false
	 * is returned. Hashtable throws NullPointerException on a null key or value.
	 */
	public boolean putHeader(String key, String value) {
	
		if (mResponseHeaders.put(key, value) == null) {
			return true;
		}

		return false;
	}
	
	public String getHeader(String key) {
		// Header names are case-insensitive: a server's "Etag" answers for "ETag".
		for (Object name : mResponseHeaders.keySet()) {
			if (((String) name).equalsIgnoreCase(key)) {
				return (String) mResponseHeaders.get(name);
			}
		}
		return null;
	}
	
	/**
	 * Returns a shallow copy, so adding or removing entries in the result leaves the stored
	 * headers unchanged.
	 */
	public Map<String, String> getHeaders() {
		return (Hashtable) mResponseHeaders.clone();
	}
	
	public void putCode(int code) {
		mCode = code;
	}
	
	public int getCode() {
		return mCode;
	}

	/**
	 * Removes only the "<!--" and "-->" markers and keeps the text between them, e.g. "a<!--b-->c"
	 * becomes "abc". Returns true if at least one pair was removed.
	 */
	public synchronized boolean removeComment() {
		int leftI, leftJ, rightI;
		boolean ret = false;
		
		// With no text body, returns false and logs nothing.
		if (mDoc == null) {
			return false;
		}
	
		leftJ = 0;
		do {
			leftI = mDoc.indexOf("<!--", leftJ); // Find starting top-level start-comment tag.
			if (leftI >= 0) {
				rightI = mDoc.indexOf("-->", leftI+4); // Find corresponding end-comment tag.
				if (rightI >= 0) {
					mDoc = mDoc.substring(0, leftI) // Keep text before the start tag.
						+ mDoc.substring(leftI+4, rightI) // Keep text between the start and end tags.
						+ mDoc.substring(rightI+3); // Keep text after the closing end tag.
					// The start tag's 4 characters are gone, so the old end-tag position moves
					// left by 4. In "a<!--b-->c", rightI is 6 and the search resumes at 2, the 'c'
					// in "abc".
					leftJ = rightI - 4; // Set the next search index to after the removed characters.
					ret = true;
				} else {
					break; // Unterminated comment; nothing more to remove.
				}
			}
		} while (leftI >= 0);

		TraceLogger.instance().writeInfoTrace("HTP",
				"removeComment: comment removed = %b",
				Boolean.valueOf(ret));
		
		return ret;
	}

}
