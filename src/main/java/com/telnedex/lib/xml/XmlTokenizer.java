package com.telnedex.lib.xml;

import com.telnedex.lib.xml.XmlParserExceptions.MissingTagEndDelimiterException;
import com.telnedex.lib.xml.XmlParserExceptions.XmlParserException;
import com.telnedex.lib.xml.XmlTokenizerExceptions.UnbalancedStartEndTagException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Stack;

/**
 * Turns an XML document into XmlToken objects, one per call to getNextToken, using XmlParser.
 * Comments, processing instructions and the DOCTYPE are skipped.
 * A parse failure does not throw: it gives an UNKNOWN token that carries the exception. After a
 * failure that leaves the rest of the input unreadable (a read error or a tag without '&gt;') the
 * tokenizer reports the end of the document.
 */
public final class XmlTokenizer
{
	private final XmlParser mParser;
	private boolean mInputEnded = false;

	/**
	 * @throws IllegalArgumentException if <code>a_inputStream</code> is <code>null</code>.
	 */
	public XmlTokenizer(InputStreamReader a_inputStream) throws IllegalArgumentException
	{
		mParser = new XmlParser(a_inputStream);
	}

	/** Returns the next token; END_DOCUMENT at the end of the input and on every later call. */
	public XmlToken getNextToken()
	{
		if (mInputEnded)
			return new XmlToken(XmlTokenType.END_DOCUMENT, null, false, null, null, null, null);
		try
		{
			// Comments, PIs and DOCTYPEs carry nothing the callers read, so they are skipped.
			XmlTokenType type;
			do
			{
				type = mParser.getNextToken();
			}
			while ((type == XmlTokenType.COMMENT) || (type == XmlTokenType.PROCESSING_INSTRUCTION)
					|| (type == XmlTokenType.DOCDECL));
			String[] names = null;
			String[] values = null;
			if (type == XmlTokenType.START_TAG)
			{
				int count = mParser.getAttributeCount();
				names = new String[count];
				values = new String[count];
				for (int i = 0; i < count; i++)
				{
					names[i] = mParser.getAttributeName(i);
					values[i] = mParser.getAttributeValue(i);
				}
			}
			return new XmlToken(type, mParser.getName(), mParser.isEmptyElementTag(), names, values,
					mParser.getText(), null);
		}
		catch (XmlParserException e)
		{
			mInputEnded = (e instanceof MissingTagEndDelimiterException);
			return new XmlToken(XmlTokenType.UNKNOWN, null, false, null, null, null, e);
		}
		catch (IOException e)
		{
			mInputEnded = true;
			return new XmlToken(XmlTokenType.UNKNOWN, null, false, null, null, null, e);
		}
	}

	/**
	 * Reads the rest of the element that <code>startToken</code> opened, through its end tag, and
	 * returns the element as XML text. The start tag is rebuilt from the token; everything after it
	 * is kept as written in the input.
	 *
	 * @throws UnbalancedStartEndTagException if the document ends before the element does, or an end
	 *         tag does not match the open start tag
	 */
	public StringBuffer tokensToString(XmlToken startToken)
			throws UnbalancedStartEndTagException, XmlParserException, IOException
	{
		StringBuffer buf = new StringBuffer(startToken.toString(true));
		if ((startToken.type() != XmlTokenType.START_TAG) || startToken.emptyElementTag())
			return buf;

		Stack openTags = new Stack();
		openTags.push(startToken.name());
		while (!openTags.isEmpty())
		{
			XmlTokenType type = mParser.getNextTokenRaw();
			if (type == XmlTokenType.END_DOCUMENT)
				throw new UnbalancedStartEndTagException();
			if ((type == XmlTokenType.START_TAG) && !mParser.isEmptyElementTag())
				openTags.push(mParser.getName());
			else if ((type == XmlTokenType.END_TAG) && !openTags.pop().equals(mParser.getName()))
				throw new UnbalancedStartEndTagException();
			buf.append(mParser.getText());
		}
		return buf;
	}
}
