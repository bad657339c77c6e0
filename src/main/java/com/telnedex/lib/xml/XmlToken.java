package com.telnedex.lib.xml;

import java.util.Hashtable;

/**
 * One token of an XML document as returned by XmlTokenizer: a tag with its attributes, a text
 * block, a comment or other markup, the end of the document, or a token that could not be parsed.
 */
public final class XmlToken
{
	private final XmlTokenType	mType;
	private final String		mName;
	private final XmlTag		mTag;
	private final boolean		mEmptyElementTag;
	// Attribute names and values in document order; mAttributes maps each name's XmlTag to its value.
	private final String[]		mAttrNames;
	private final String[]		mAttrValues;
	private final Hashtable		mAttributes = new Hashtable();
	private final String		mText;
	private final Exception		mException;

	@SuppressWarnings("unchecked")
	XmlToken(XmlTokenType type, String name, boolean emptyElementTag, String[] attrNames,
			String[] attrValues, String text, Exception exception)
	{
		mType = type;
		mName = name;
		// Tokens other than tags, and tags whose names are not known, have the tag TAG_UNKNOWN.
		mTag = (name == null) ? XmlTag.TAG_UNKNOWN : XmlTag.fromString(name);
		mEmptyElementTag = emptyElementTag;
		mAttrNames = (attrNames == null) ? new String[0] : attrNames;
		mAttrValues = (attrValues == null) ? new String[0] : attrValues;
		for (int i = 0; i < mAttrNames.length; i++)
		{
			mAttributes.put(XmlTag.fromString(mAttrNames[i]), mAttrValues[i]);
		}
		mText = text;
		mException = exception;
	}

	public XmlTokenType type() { return mType; }

	public XmlTag tag() { return mTag; }

	/** The tag name as written, or null if this token is not a tag. */
	String name() { return mName; }

	/** Whether this start tag is an empty element tag such as "&lt;tag/&gt;". */
	public boolean emptyElementTag() { return mEmptyElementTag; }

	/** The value of the given attribute, or null if the tag does not have it. */
	public String attribute(XmlTag attr)
	{
		return (String) mAttributes.get(attr);
	}

	/**
	 * The attribute values keyed by XmlTag. Each call returns a new table, so a caller may remove
	 * entries without changing the token.
	 */
	public Hashtable attributes()
	{
		return (Hashtable) mAttributes.clone();
	}

	/** The text of a text block, comment, CDATA section, PI or DOCTYPE; null for other tokens. */
	public String text() { return mText; }

	/** The parse failure of an UNKNOWN token, else null. */
	public Exception exception() { return mException; }

	/**
	 * The token as XML text.
	 *
	 * @param escape true to escape '&amp;', '&lt;', '&gt;' and quotes in text and attribute values, so
	 *               that the result can be parsed again
	 */
	public String toString(boolean escape)
	{
		StringBuffer sb = new StringBuffer();
		if (mType == XmlTokenType.START_TAG)
		{
			sb.append('<').append(mName);
			for (int i = 0; i < mAttrNames.length; i++)
			{
				sb.append(' ').append(mAttrNames[i]).append("=\"");
				sb.append(escape ? escape(mAttrValues[i]) : mAttrValues[i]).append('"');
			}
			sb.append(mEmptyElementTag ? "/>" : ">");
		}
		else if (mType == XmlTokenType.END_TAG)
			sb.append("</").append(mName).append('>');
		else if (mType == XmlTokenType.TEXT)
			sb.append(escape ? escape(mText) : mText);
		else if (mType == XmlTokenType.COMMENT)
			sb.append("<!--").append(mText).append("-->");
		else if (mType == XmlTokenType.PROCESSING_INSTRUCTION)
			sb.append("<?").append(mText).append("?>");
		else if (mType == XmlTokenType.CDSECT)
			sb.append("<![CDATA[").append(mText).append("]]>");
		else if (mType == XmlTokenType.DOCDECL)
			sb.append("<!DOCTYPE ").append(mText).append('>');
		else if (mType == XmlTokenType.UNKNOWN)
			sb.append(String.valueOf(mException));
		return sb.toString();
	}

	public String toString() { return toString(false); }

	private static String escape(String s)
	{
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '&':  sb.append("&amp;"); break;
				case '<':  sb.append("&lt;"); break;
				case '>':  sb.append("&gt;"); break;
				case '"':  sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default:   sb.append(c);
			}
		}
		return sb.toString();
	}
}
