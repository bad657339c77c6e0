package com.telnedex.lib.xml;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * A range of XmlToken objects in a shared vector, read from front to back. All indexes are
 * indexes into the vector; the range runs from start() to end(), both included, and is empty when
 * end() is below start().
 */
public final class XmlTokenBlock
{
	private final Vector	mTokens;
	private final int		mStart;
	private final int		mEnd;
	private int				mNextIndex;

	public XmlTokenBlock(Vector tokens, int start, int end)
	{
		mTokens = tokens;
		mStart = start;
		mEnd = end;
		mNextIndex = start;
	}

	public int start() { return mStart; }

	public int end() { return mEnd; }

	/** Index of the token that next() returns. */
	public int nextIndex() { return mNextIndex; }

	public void setNextIndex(int index) { mNextIndex = index; }

	public void moveToStart() { mNextIndex = mStart; }

	public boolean hasNext() { return (mNextIndex >= mStart) && (mNextIndex <= mEnd); }

	public XmlToken next() throws NoSuchElementException
	{
		XmlToken token = peekNext();
		mNextIndex++;
		return token;
	}

	public XmlToken peekNext() throws NoSuchElementException
	{
		if (!hasNext())
			throw new NoSuchElementException();
		return (XmlToken) mTokens.elementAt(mNextIndex);
	}

	/** A block over the same tokens from <code>start</code> to <code>end</code>, positioned at its start. */
	public XmlTokenBlock subBlock(int start, int end)
	{
		return new XmlTokenBlock(mTokens, start, end);
	}

	/**
	 * Finds the end of the element that starts at the next index, without moving it. Returns the
	 * index of the matching end tag; the next index itself when that token is an empty element tag
	 * or not a start tag; -1 when the block ends first or the end tag names another element.
	 */
	public int findMatchingEndTag()
	{
		if (!hasNext())
			return -1;
		XmlToken first = (XmlToken) mTokens.elementAt(mNextIndex);
		if ((first.type() != XmlTokenType.START_TAG) || first.emptyElementTag())
			return mNextIndex;

		int depth = 0;
		for (int i = mNextIndex; i <= mEnd; i++)
		{
			XmlToken token = (XmlToken) mTokens.elementAt(i);
			if ((token.type() == XmlTokenType.START_TAG) && !token.emptyElementTag())
				depth++;
			else if ((token.type() == XmlTokenType.END_TAG) && (--depth == 0))
				return first.name().equals(token.name()) ? i : -1;
		}
		return -1;
	}

	/**
	 * Finds the first start tag of the given kind at nesting level zero, from <code>fromIndex</code>
	 * to the end of the block; that is, one not inside another element that begins in that range.
	 * Returns its index, or -1.
	 */
	public int findZeroLevelStartTag(XmlTag tag, int fromIndex)
	{
		int depth = 0;
		for (int i = fromIndex; i <= mEnd; i++)
		{
			XmlToken token = (XmlToken) mTokens.elementAt(i);
			if (token.type() == XmlTokenType.START_TAG)
			{
				if ((depth == 0) && (token.tag() == tag))
					return i;
				if (!token.emptyElementTag())
					depth++;
			}
			else if (token.type() == XmlTokenType.END_TAG)
				depth--;
		}
		return -1;
	}
}
