package com.telnedex.lib.xml;

/**
 * The kinds of token that XmlParser and XmlTokenizer return.
 */
public enum XmlTokenType
{
	/** No token yet, or the token could not be parsed. */
	UNKNOWN,
	/** A start tag, including an empty element tag such as "&lt;tag/&gt;". */
	START_TAG,
	END_TAG,
	TEXT,
	COMMENT,
	PROCESSING_INSTRUCTION,
	CDSECT,
	DOCDECL,
	END_DOCUMENT
}
