package com.telnedex.lib.interpreter;

import com.telnedex.lib.util.StringUtils;
import com.telnedex.lib.xml.XmlTag;
import com.telnedex.pal.util.Misc;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * The constructor tokenizes the whole body once into a flat list of tokens that hold offsets into
 * the body rather than copies. Every query rescans that list from the first token.
 */
public final class HtmlExtractor
{
	public HtmlExtractor(String body) throws InterruptedException
	{
		mBody = body;
		generateTokens();
	}

	// retrieves the number of elements within the HTML body that match
	// the specified criteria
	public int
	getElementCount(String tagName,
	    			String attrName,
	    			String attrValue,
	    			String elementText) throws InterruptedException
	{
		int result = 0;

		for (int i = 0 ; i < mTokens.size() ; ++i)
		{
			// check if the thread have been interrupted
			if (Misc.isThreadInterrupted())
			{
				throw new InterruptedException();
			}

			// With no tag name, start tags that never close still count. With a tag name, only
			// closed or self-closing elements count.
			if (elementMatches(i, tagName, attrName, attrValue, elementText,
							   tagName != null) >= 0)
			{
				// Found a match
				++result;
			}
		}

		// return the number of elements found
		return result;
	}

	// retrieves the value of specific attribute (attrName) within the Nth
	// element instance of type 'tagName' within the HTML body
	public String
	getElementNAttributeValue(int index,
							  String tagName,
							  String attrName,
							  String elementText) throws InterruptedException
	{
		String result = null;
		// Matches are counted from 1: index 2 picks the second match, and index 0 or 1 both pick
		// the first. Returns null when fewer elements match.
		int instance = 0;

		for (int i = 0 ; i < mTokens.size() ; ++i)
		{
			// check if the thread have been interrupted
			if (Misc.isThreadInterrupted())
			{
				throw new InterruptedException();
			}

			// attrName also acts as a filter here, so only elements that carry that attribute
			// count towards index.
			if (elementMatches(i, tagName, attrName, null, elementText, true) >= 0)
			{
				// We have a match
				if (++instance >= index)
				{
					// We have the one we want
					HtmlToken token = (HtmlToken)mTokens.elementAt(i);
					result = token.attributeValue(attrName);
					break;
				}
			}
		}

		return result;
	}

	// Retrieves the content of the specific element based on the N and the
	// search criteria within the HTML body
	public String
	getElementNContent(int index,
						String tagName,
						String attrName,
						String attrValue,
						String elementText,
						String whiteSpaceAtStart)
												throws InterruptedException
	{
		String result = null;
		// Same 1-based counting as getElementNAttributeValue. The content leaves out the element's
		// own tags and is rebuilt from tokens rather than copied from the body.
		int instance = 0;

		for (int i = 0 ; i < mTokens.size() ; ++i)
		{
			// check if the thread have been interrupted
			if (Misc.isThreadInterrupted())
			{
				throw new InterruptedException();
			}

			// check if the token matches with the search criteria
			int end = elementMatches(i, tagName, attrName, attrValue,
				elementText, true);

			if (end >= 0)
			{
				// We have a match
				if (++instance >= index)
				{
					// We have the one we want
					// now extract its content
					result = elementContent(i, end, whiteSpaceAtStart);
					break;
				}
			}
		}

		return result;
	}

	// Finds and retrieves the 'form' information from the HTML body.
	// the information include form's name, form's action URL, form method
	// and all its fields and their values
	public boolean getForm(String formName,
						   Map<String, String> formFields,
						   Map<String, String> formInfo)
											throws InterruptedException
	{
		return getForm(formName, formFields, formInfo, true);
	}

	// Finds and retrieves the 'form' information from the HTML body.
	// the information include form's name, form's action URL, form method
	// and all its fields and their values
	public boolean getForm(String formName,
						   Map<String, String> formFields,
						   Map<String, String> formInfo,
						   boolean				balancedOnly)
												throws InterruptedException
	{
		boolean found = false;
		int start = -1;
		int end = -1;

		for (int i = 0 ; i < mTokens.size() ; ++i)
		{
			// check if the thread have been interrupted
			if (Misc.isThreadInterrupted())
			{
				throw new InterruptedException();
			}

			// check if the token matches with the search criteria
			end = elementMatches(i, "form", (formName == null ? null : "name"),
								 formName, null, balancedOnly);

			// loop until we find a matching form token
			if (end >= 0)
			{
				// We have one we want
				start = i;
				break;
			}
		}

		if (start >= 0)
		{
			// We have one we want
			// now extract its information
			formFields.clear();

			// first get the generic form's information
			formInfo.clear();
			HtmlToken formToken = (HtmlToken)mTokens.elementAt(start);

			// get the form's name first
			String attrValue = formToken.attributeValue("name");
			if (attrValue != null)
			{
				formInfo.put(
					XmlTag.PREDEF_EVAR__FORMNAMEINT.toString(),
					attrValue);
			}

			// then get URL where this form will be posted
			attrValue = formToken.attributeValue("action");
			if (attrValue == null)
			{
				// A missing action is stored as an empty string, so a found form always has the
				// action key.
				attrValue = "";
			}

			formInfo.put(
				XmlTag.PREDEF_EVAR__FORMACTIONURLINT.toString(),
				attrValue);

			// finally get the form's post method
			attrValue = formToken.attributeValue("method");
			if (attrValue == null)
			{
				// GET is default method
				formInfo.put(
					XmlTag.PREDEF_EVAR__FORMMETHODINT.toString(),
					"GET");
			}
			else
			{
				formInfo.put(
					XmlTag.PREDEF_EVAR__FORMMETHODINT.toString(),
					attrValue);
			}

			// search for all its input fields within this form now
			for (int i = start + 1 ; i <= end ; ++i)
			{

				// Unbalanced matching is needed because an input without "/>" has no end tag and
				// would never match otherwise. Only input elements are collected, and a later
				// input with the same name overwrites the earlier value.
				if (elementMatches(i, "input", null, null, null, false) >= 0)
				{
					// check if the input has a name attribute
					// if it doesn't have a name, we don't need it
					HtmlToken inputToken = (HtmlToken)mTokens.elementAt(i);
					String name = inputToken.attributeValue("name");

					if (name == null)
					{
						continue;
					}

					// now retrieve its "value" attribute
					attrValue = inputToken.attributeValue("value");
					if (attrValue == null)
					{
						attrValue = "";
					}

					formFields.put(name, attrValue);
				}
			}

			found = true;
		}

		// return True if we have found a matching form within
		// the HTML body
		return found;
	}

	private String elementContent(int start, int end, String whiteSpaceAtStart)
								throws InterruptedException
	{
		StringBuilder sb = new StringBuilder();

		// Bounds exclude the element's own start and end tokens. A self-closing element, where end
		// equals start, yields "".
		for (int i = start + 1 ; i < end ; ++i)
		{
			// check if the thread have been interrupted
			if (Misc.isThreadInterrupted())
			{
				throw new InterruptedException();
			}

			HtmlToken token = (HtmlToken)mTokens.elementAt(i);
			sb.append(token.normalizedString(i, whiteSpaceAtStart));
		}

		return sb.toString();
	}

	private void generateTokens() throws InterruptedException
	{
		// fill our vector with tokens belonging to this HTML body

		int pos = 0;
		int len = mBody.length();
		boolean lookForEndToken;

		while (pos < len)
		{
			// check if the thread have been interrupted
			if (Misc.isThreadInterrupted())
			{
				throw new InterruptedException();
			}

			lookForEndToken = true;
			int start = mBody.indexOf('<', pos);

			if (start < 0)
			{
				// no more tokens, we are done
				break;
			}

			if (start > pos)
			{
				// We have a text token from the HTML body
				mTokens.add(new HtmlToken(HtmlToken.TYPE_TEXT, false,
					new Location(pos, start - 1), null, null));
			}

			// Only the four-character opener becomes a comment token. Scanning resumes right after
			// it, so the comment's text is tokenized like ordinary body text.
			if (((start + 6 < len) && mBody.startsWith("<!--", start)))
			{
				// Handle comments - do not look for end tokens
				mTokens.add(new HtmlToken(HtmlToken.TYPE_COMMENT, false,
					new Location(start, start + 3), null, null));
				pos = start + 4;
				continue;
			}

			int type = HtmlToken.TYPE_UNKNOWN;
			int end = start;

			// Handle CDATA sections - do not look for end tokens
			if ((start + 11 < len) && mBody.startsWith("<![CDATA[", start))
			{
				// Look for CDATA section end token
				end = mBody.indexOf("]]>", start + 9);
				end = (end < 0) ? -1 : end + 2;
				// end is the final '>' of the closing marker; for "<![CDATA[x]]>" at offset 0, end
				// is 12.
				type = HtmlToken.TYPE_CDATA;
				lookForEndToken = false;
			}

			// Handle PI sections - do not look for end tokens
			if ((type == HtmlToken.TYPE_UNKNOWN) &&
			    (start + 6 < len) && mBody.startsWith("<?xml", start))
			{
				// Look for PI section end token
				end = mBody.indexOf(">", start + 5);
				end = (end < 0) ? -1 : end + 1;
				type = HtmlToken.TYPE_PI;
				lookForEndToken = false;
			}
			else if ((type == HtmlToken.TYPE_UNKNOWN) &&
					 ((start + 4 < len) && mBody.startsWith("<?", start)))
			{
				// Look for PI section end token
				end = mBody.indexOf("?>", start + 2);
				end = (end < 0) ? -1 : end + 1;
				type = HtmlToken.TYPE_PI;
				lookForEndToken = false;
			}

			// Handle DOCTYPE sections - do not look for end tokens
			if ((type == HtmlToken.TYPE_UNKNOWN) &&
				((start + 10 < len) && mBody.startsWith("<!DOCTYPE", start)))
			{
				// Look for end of DOCTYPE section
				end = mBody.indexOf(">", start + 9);
				// end is the closing '>', or -1 if there is none; the check below turns -1 into
				// the end of the body.
				type = HtmlToken.TYPE_TEXT; // Treat it as text
				lookForEndToken = false;
			}

			Location tagName = null;
			Location attrs	 = null;
			boolean isEmptyElement = false;

			if (lookForEndToken &&
			    (end == start))
			{
				// Not a special section, parse normally
				// Scan for optional whitespace and '/'
				int pos2 = StringUtils.findFirstNotOf(
					mWhiteSpaceChars, mBody, start + 1);

				// Check if we have an end token
				if (mBody.charAt(pos2) == '/')
				{
					type = HtmlToken.TYPE_END;
					++pos2; // skip the end token

					// in case there was whitespace between '</' and the name...
					pos2 = StringUtils.findFirstNotOf(
						mWhiteSpaceChars, mBody, pos2);
				}
				else
				{
					type = HtmlToken.TYPE_START;
				}

				// Get the element name
				int pos3 = StringUtils.findFirstNotOf(
					mIdentifierChars, mBody, pos2);

				// Location ends are inclusive, so the name is empty (end = start - 1) when no
				// identifier character follows.
				tagName = new Location(pos2, pos3 - 1);
				pos2 = pos3 - 1;

				if (type != HtmlToken.TYPE_END)
				{
					// We had no '/' prefix, so this is not an end token

					// Any attributes can follow now, after optional whitespace
					pos2 = StringUtils.findFirstNotOf(
						mWhiteSpaceChars, mBody, pos3);
					char nextChar = mBody.charAt(pos2);
					if (nextChar != '/' && nextChar != '>')
					{
						// attrs stops before the closing '>' or "/>".
						pos3 = attrsEnd(pos2);
						attrs = new Location(pos2, pos3);
						pos2 = pos3;
					}
				}

				// Find the end of the token
				end = StringUtils.findFirstOf(mEndTokenChars, mBody, pos2);
				// -1 means no '/' or '>' follows, so the tag runs to the end of the body.
				if (end > 0)
				{
					isEmptyElement = (mBody.charAt(end) == '/');
					if (isEmptyElement)
					{
						++end; // skip over the '/'

						// A '/' not followed by '>' still marks the element self-closing, and the
						// token extends to the next '>' or the end of the body.
						if (mBody.charAt(end) != '>')
						{
							// skip beyond any literal data
							// until we find another '>'
							pos3 = mBody.indexOf(">", end);
							end = (pos3 == -1) ? mBody.length() - 1 : pos3;
						}
					}
				}
				else
				{
					end = mBody.length() - 1;
				}
			}

			if (end < 0)
			{
				// If there was no terminating ">" -
				// make the token go to the end of the mBody anyway
				end = mBody.length() - 1;
			}

			// Create the token and add it to our list
			HtmlToken token = new HtmlToken(type, isEmptyElement,
				new Location(start, end), tagName, attrs);
			mTokens.add(token);
			pos = end + 1;

			// Do not tokenize the contents of 'script' tags
			if (pos < len &&
			    type == HtmlToken.TYPE_START && !isEmptyElement &&
			    mBody.substring(
			    	tagName.mStart, tagName.mEnd + 1).equalsIgnoreCase("script"))
			{
				// Script content becomes one text token so that '<' inside it is not parsed as
				// tags. Only a "</" followed by the name script, in any case, ends it.
				int contentStart = pos;
				int endTagName;

				for (;;)
				{
					start = mBody.indexOf("</", pos);
					if (start < 0)
					{
						// unterminated 'script' block - the rest of the
						// body is its content
						start = len;
						pos = len;
						break;
					}

					// Scan for the end of the 'script' tag
					endTagName = StringUtils.findFirstNotOf(
											mWhiteSpaceChars,
											mBody, start + 2);
					end = StringUtils.findFirstNotOf(
						mIdentifierChars, mBody, endTagName) - 1;
					pos = end + 1;

					if (mBody.substring(endTagName, pos).equalsIgnoreCase("script")
					    || pos >= len)
					{
						break;
					}
				}
				pos = start;

				// An empty script body adds no text token.
				if (start > contentStart)
				{
					// Create a text token that will have the literal contents
					// of the 'script' block.
					mTokens.add(new HtmlToken(
							HtmlToken.TYPE_TEXT,
							false,
							new Location(contentStart, start - 1),
							null,
							null));
				}
			}
		}

		// Text after the last tag, or a body with no '<' at all, becomes one text token here.
		if (pos < len)
		{
			// Append a trailing text token
			mTokens.add(new HtmlToken(
					HtmlToken.TYPE_TEXT, false, new Location(pos, len - 1),
						null, null));
		}
	}

	/**
	 * Returns the inclusive end of the attribute text. A quote opens a quoted value only right
	 * after '=', so a '>' inside that value does not end the tag: for a="x>y"> starting at 0 the
	 * result is 6. A '/' just before '>' is left out so the caller can detect a self-closing tag.
	 */
	private int attrsEnd(int start)
	{
		boolean inValue = false;
		int len = mBody.length();

		for (int pos = start ; pos < len; ++pos)
		{
			char curChar = mBody.charAt(pos);

			if ((curChar == '"') || (curChar == '\''))
			{
				if (inValue)
				{
					// Character not at the beginning - find unescaped end
					// of Value
					pos = mBody.indexOf(curChar, pos + 1);
					if (pos < 0)
					{
						// return the remaining characters
						return mBody.length() - 1;
					}
				}

				inValue = false;
			}
			else if (curChar == '/' && ((pos + 1 >= mBody.length())
					|| (mBody.charAt(pos+1) == '>')))
			{
				// Return the position before any trailing '/'.
				// We will find the real end when we scan for '>'
				return pos - 1;
			}
			else if (curChar == '>')
			{
				return pos - 1;
			}
			else if (curChar == '=')
			{
				inValue = true;
			}
		}

		// Without any '>', the attribute text shrinks to the single character at start.
		return start;
	}

	/**
	 * Names are lowercased with Locale.US and values keep their case. A repeated name keeps its
	 * last value, and a name without '=' gets "". For example, HREF="a" checked gives href=a and
	 * checked="".
	 */
	private Hashtable parseAttributes(String str)
	{
		int pos = 0;
		Hashtable attrs = new Hashtable();

		while (pos < str.length())
		{
			// Find start of Name - the first non-whitespace
			pos = StringUtils.findFirstNotOf(mWhiteSpaceChars, str, pos);
			if (pos < 0 || pos >= str.length())
			{
				break;
			}

			// Skip name characters and find end of the name
			int pos2 = StringUtils.findFirstNotOf(mIdentifierChars, str, pos + 1);

			// Extract the name
			int pos3 = pos2;
			// The name scan above starts at pos + 1, so the first character always belongs to the
			// name, even if it is not an identifier character. Each pass therefore consumes input.
			String name, value;

			if (pos2 < 0)
			{
				// empty attribute
				pos3 = pos2 = str.length();
				value = "";
			}
			else
			{
				// Find the first non-whitespace after the name
				pos2 = StringUtils.findFirstNotOf(mWhiteSpaceChars, str, pos2);

				// See if it is an '='
				if ((pos2 >= 0)
				    && (str.charAt(pos2) == '='))
				{
					// Find start of the value
					pos2 = StringUtils.findFirstNotOf(mWhiteSpaceChars, str, pos2 + 1);

					// See if the value is quoted
					int start = pos2;
					int end = attrValueEnd(str, pos2);
					pos2 = end;

					// Decompose it into value
					char firstChar = str.charAt(start);
					if (firstChar == '\'' || firstChar == '"')
					{
						++start;
						// For a quoted value, start skips the opening quote and pos2 moves past
						// the closing one.
						++pos2;
					}

					value = str.substring(start, end);
				}
				else
				{
					// empty attribute
					value = "";
				}
			}

			// enter the token into the Hashtable
			name = str.substring(pos, pos3).toLowerCase(Locale.US);
			attrs.put(name, value);

			// Move attribute we are checking for values
			if (pos2 >= 0)
			{
				// When no '=' followed the name, pos2 already points at the next name.
				pos = pos2;
			}
			else if (pos3 >= pos)
			{
				pos = pos3;
			}
		}

		return attrs;
	}

	/**
	 * Returns the exclusive end of a value. For a quoted value this is the closing quote's index,
	 * or -1 if the quote is never closed. Otherwise it is the first whitespace, quote, '>' or '=',
	 * or the string length.
	 */
	private int attrValueEnd(String str, int start)
	{
		// Determine position of end of attribute value

		int end;
		char firstChar = str.charAt(start);

		if ((firstChar == '\'') || (firstChar == '"'))
		{
			// quoted value - find matching quote
			end = str.indexOf(firstChar, start + 1);
		}
		else
		{
			// not a quoted value - find a delimiter
			end = StringUtils.findFirstOf(mUnquotedAttrValueEndChars, str, start);
			if (end < 0)
			{
				// no delimiters found - use end of string
				end = str.length();
			}
		}
		return end;
	}

	/**
	 * Returns the index of the closing end tag, tokenIndex itself for a self-closing element, or
	 * -1 if the element never closes. Only same-name tags, compared ignoring case, change the
	 * depth: for <div><div></div></div> from 0 the result is 3.
	 */
	private int matchingEndToken(HtmlToken token, int tokenIndex)
								throws InterruptedException
	{
		// If empty token, then there cannot be a corresponding end token
		if (token.isEmptyElement())
		{
			return tokenIndex;
		}

		// find match end token
		String startTag = token.tagName();
		int depth = 1;

		for (int i = tokenIndex + 1 ; i < mTokens.size() ; ++i)
		{
			// check if the thread have been interrupted
			if (Misc.isThreadInterrupted())
			{
				throw new InterruptedException();
			}

			token = (HtmlToken)mTokens.elementAt(i);

			if (token.type() == HtmlToken.TYPE_START && !token.isEmptyElement())
			{
				if (token.tagName().equalsIgnoreCase(startTag))
				{
					// Start tag - increase useage count
					++depth;
				}
			}
			else if (token.type() == HtmlToken.TYPE_END)
			{
				if (token.tagName().equalsIgnoreCase(startTag))
				{
					--depth;
				}
			}

			if (depth <= 0)
			{
				// All tags balenced - We have a winner
				return i;
			}
		}

		return -1;
	}

	/**
	 * Null criteria match anything, and only start tokens can match. Returns -1 on no match. On a
	 * match it returns the end-token index, the token's own index if it is self-closing, or the
	 * last token index if it is unclosed and balancedOnly is false.
	 */
	private int elementMatches(int tokenIndex,
							   String tagName,
							   String attrName,
							   String attrValue,
							   String elementText,
							   boolean balancedOnly) throws InterruptedException
	{
		HtmlToken token = (HtmlToken)mTokens.elementAt(tokenIndex);
		int result = -1;

		//
		// only perform comparisons if we started on an
		// element start token.
		//

		if (token.type() == HtmlToken.TYPE_START)
		{
			// find matching end token
			result = matchingEndToken(token, tokenIndex);

			if (result < 0)
			{
				if (balancedOnly)
				{
					// Oops mismatched tags
					return -1;
				}
				else
				{
					// We did not find the matching end token because html tags
					// may not be balanced, but allowing comparison with
					// remaining tokens. Hence set result to last token
					result = mTokens.size() - 1;
				}
			}

			//
			// only compare the element and attribute information
			// if we where given specific values for comparison.
			// NULL values are wildcards that will always match.
			//

			// check tag name
			if (tagName != null)
			{
				String tn = token.tagName();

				if (!tn.equalsIgnoreCase(tagName))
				{
					// no match
					return -1;
				}
			}

			// check for specific attribute name
			if (attrName != null)
			{
				if (token.attributeExists(attrName) == false)
				{
					// no match
					return -1;
				}
			}

			// check for specific attribute value
			if (attrValue != null)
			{
				// attrValue is compared, case-sensitively, with the values of all attributes, not
				// only the one named by attrName. In getForm a form therefore matches when some
				// attribute, not necessarily its name, equals formName.
				if (token.attributeValueExists(attrValue) == false)
				{
					// no match
					return -1;
				}
			}

			// check for element text
			if (elementText != null)
			{
				int scanAheadIndex = tokenIndex + 1;

				if (scanAheadIndex >= mTokens.size())
				{
					return -1;
				}

				HtmlToken scanAheadToken = (HtmlToken)mTokens.elementAt(
												scanAheadIndex);
				// Only the token right after the start tag is checked, as raw untrimmed text with
				// a case-sensitive substring test. A nested tag before the text makes the element
				// fail to match.
				if (scanAheadToken.type() != HtmlToken.TYPE_TEXT ||
					scanAheadToken.text().indexOf(elementText) < 0)
				{
					// no match
					return -1;
				}
			}
		}

		return result;
	}

	// Replaces each run of whitespace characters (space, tab, carriage
	// return, line feed) with the replacement Value, working backwards
	// from the end of the string. If the replacement Value is null the
	// string is left unchanged.
	private String substituteWhiteSpace(String str, String replacement)
	{
		StringBuilder bodyBuffer = new StringBuilder(str);
		int holePosEnd = bodyBuffer.length() - 1;

		while (holePosEnd >= 1)
		{
			// scan backwards for the next whitespace char
			int holePosStart = -1;
			char curChar;

			while (holePosEnd >= 0)
			{
				curChar = bodyBuffer.charAt(holePosEnd);
				if (curChar == ' ' || curChar == '\t' ||
				    curChar == '\r' || curChar == '\n')
				{
					break;	// found end of whitespace run
				}

				--holePosEnd;
			}

			if (holePosEnd < 0)
			{
				// backed up to the beginning without finding a whitespace
				break;
			}

			// We found whitespace.
			// continue backing up until we reach a char that
			// is not a whitespace character.
			int pos = holePosEnd - 1;

			while (pos >= 0)
			{
				curChar = bodyBuffer.charAt(pos);

				if (curChar != ' ' && curChar != '\t' &&
				    curChar != '\r' && curChar != '\n')
				{
					holePosStart = pos;
					break;
				}

				--pos;
			}

			if (holePosStart < 0)
			{
				// whitespace reaches the start of the string
				holePosStart = holePosEnd;
			}

			// Runs are replaced from the end backwards, so offsets still to be visited do not
			// shift when the replacement has a different length. An empty replacement deletes each
			// run: "a  b" becomes "ab".
			if (replacement != null)
			{
				// replace with defined replacement string
				bodyBuffer.replace(holePosStart + 1, holePosEnd + 1, replacement);
			}

			// compress holePos back to the start of the hole
			holePosEnd = holePosStart - 1;
		}

		return bodyBuffer.toString();
	}

	// attribute members
	private static final char[] mWhiteSpaceChars =
									" \t\u200B\f\r\n".toCharArray();
	private static final char[] mIdentifierChars =
						"-.0123456789:ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz".toCharArray();
	private static final char[] mEndTokenChars = "/>".toCharArray();
	private static final char[] mUnquotedAttrValueEndChars =
									" \t\u200B\f\r\n\"'>=".toCharArray();
	private final Vector mTokens = new Vector();
	private final String mBody;

	/** A pair of offsets in a string representing a substring*/
	private static final class Location
	{
		public Location(int start, int end)
		{
			mStart = start;
			mEnd = end;
		}

		public final int mStart;
		public final int mEnd;
	}

	// Summary:
	// The HtmlToken class represents a token parsed from an HTML (or XHTML) document.
	final private class HtmlToken
	{
		/**
		 * As a non-static inner class, a token reads the outer body and token list. Attributes are
		 * parsed on the first attribute query and cached in mAttrs.
		 */
		public HtmlToken(int type,
						 boolean isEmptyElement,
						 Location loc,
						 Location tagName,
						 Location attrs)
		{
			mType			= type;
			mIsEmptyElement		= isEmptyElement;
			mLoc				= loc;
			mTagNameLoc			= tagName;
			mAttrsLoc			= attrs;
			mAttrs				= null;
		}

		// Summary:
		// The type of this token.  Must be one of the values contained in Constants
		// below.
		public int type()					{ return mType; }

		// Summary:
		// Keeps track of if this element is self-closing.
		public boolean isEmptyElement()		{ return mIsEmptyElement; }

		// Summary:
		// Retrieves the exact text this token represents from the original HTML
		// document.
		public String text()
		{
			return mBody.substring(mLoc.mStart, mLoc.mEnd + 1);
		}

		// Summary:
		// Retrieves the name of this token.
		public String tagName()
		{
			return mTagNameLoc == null ?
						null :
						mBody.substring(
								mTagNameLoc.mStart,
								mTagNameLoc.mEnd + 1);
		}

		// Summary:
		// Returns a boolean value indicating if an attribute with the
		// given name exists in this token.
		public boolean attributeExists(String name)
		{
			boolean result = false;

			if (mAttrsLoc != null)
			{
				if (mAttrs == null)
				{
					mAttrs = parseAttributes(
								mBody.substring(
										mAttrsLoc.mStart,
										mAttrsLoc.mEnd + 1));
				}

				if (mAttrs != null && mAttrs.containsKey(
										name.toLowerCase(Locale.US)))
				{
					result = true;
				}
			}
			return result;
		}

		// Summary:
		// Returns a boolean value indicating if an attribute with the
		// given value exists in this token.
		public boolean attributeValueExists(String value)
		{
			boolean result = false;

			if (mAttrsLoc != null)
			{
				if (mAttrs == null)
				{
					mAttrs = parseAttributes(
								mBody.substring(
										mAttrsLoc.mStart,
										mAttrsLoc.mEnd + 1));
				}

				if (mAttrs != null && mAttrs.containsValue(value))
				{
					result = true;
				}
			}

			return result;
		}

		// Summary:
		// Retrieves the value of the requested attribute.
		public String attributeValue(String name)
		{
			String result = null;

			if (mAttrsLoc != null)
			{
				if (mAttrs == null)
				{
					mAttrs = parseAttributes(
								mBody.substring(
										mAttrsLoc.mStart,
										mAttrsLoc.mEnd + 1));
				}

				if (mAttrs != null)
				{
					result = (String)mAttrs.get(
										name.toLowerCase(Locale.US));
				}
			}

			return result;
		}

		// Summary:
		// Recreates the token's text from scratch instead of using the
		// original HTML text.
		public String normalizedString(int tokenIndex, String whiteSpaceAtStart)
		{
			StringBuilder sb = new StringBuilder();

			switch (mType)
			{
			case TYPE_START:
				sb.append('<');
				// The tag name keeps its source case, while attribute names come out lowercased.
				sb.append(tagName());
				String attrs = normalizedAttributes();
				if (attrs.length() > 0)
				{
					sb.append(' ');
					sb.append(attrs);
				}

				if (mIsEmptyElement)
				{
					sb.append('/');
				}

				sb.append('>');
				break;

			case TYPE_END:
				sb.append("</");
				sb.append(tagName());
				sb.append('>');
				break;

			case TYPE_TEXT:
				String prefix = "";
				// only allow prefix for non-first tokens and check
				// if the previous token is a start token
				if (tokenIndex > 0)
				{
					// whiteSpaceAtStart applies only to text directly after a start tag; in any
					// other text the whitespace runs are deleted.
					HtmlToken prevToken =
						(HtmlToken)mTokens.elementAt(tokenIndex - 1);
					if (prevToken.type() == HtmlToken.TYPE_START)
					{
						prefix = whiteSpaceAtStart;
					}
				}

				// Trimming first drops leading and trailing whitespace whatever the prefix. A
				// zero-width space counts as whitespace when tags are scanned, but not here.
				String body = text().trim();

				body = substituteWhiteSpace(body, prefix);
				sb.append(body);
				break;

			case TYPE_COMMENT:
			case TYPE_CDATA:
			case TYPE_PI:
				sb.append(text());
				break;
			}

			return sb.toString();
		}

		private String normalizedAttributes()
		{
			Location tempAttrsLoc = mAttrsLoc;

			if (tempAttrsLoc != null)
			{
				if (mAttrs == null)
				{
					mAttrs = parseAttributes(
								mBody.substring(
										tempAttrsLoc.mStart,
										tempAttrsLoc.mEnd + 1));
				}

				// Attributes are written in Hashtable order, not source order. A value containing
				// a double quote is wrapped in single quotes.
				if (mAttrs != null && !mAttrs.isEmpty())
				{
					StringBuilder bodyBuffer = new StringBuilder();
					Enumeration keys = mAttrs.keys();

					while (keys.hasMoreElements())
					{
						String	key = (String) keys.nextElement();
						String	val = (String)mAttrs.get(key);

						bodyBuffer.append(key);
						bodyBuffer.append('=');

						// Quote values depending on whether they have an embedded
						// quote or not.
						if (val.indexOf('"') >= 0)
						{
							bodyBuffer.append('\'');
							bodyBuffer.append(val);
							bodyBuffer.append('\'');
						}
						else
						{
							bodyBuffer.append('"');
							bodyBuffer.append(val);
							bodyBuffer.append('"');
						}
						bodyBuffer.append(' ');
					}

					// get rid of the last white space char
					bodyBuffer.deleteCharAt(bodyBuffer.length() - 1);
					return bodyBuffer.toString();
				}
			}

			return "";
		}

		private final int mType;
		private final boolean mIsEmptyElement;
		private final Location mLoc;
		private final Location mTagNameLoc;
		private final Location mAttrsLoc;
		private Hashtable mAttrs;

		// summary:
		// These constants represent the possible values of mType. The
		// value is set in the constructor accordingly.
		public static final int TYPE_START			= 0;
		public static final int TYPE_END			= 1;
		public static final int TYPE_TEXT			= 2;
		public static final int TYPE_CDATA			= 3;
		public static final int TYPE_COMMENT 		= 4;
		public static final int TYPE_PI 			= 5;
		public static final int TYPE_UNKNOWN 		= -1;
	}
}
