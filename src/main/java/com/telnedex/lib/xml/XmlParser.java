package com.telnedex.lib.xml;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import com.telnedex.lib.xml.XmlParserExceptions.DuplicateAttributeNameException;
import com.telnedex.lib.xml.XmlParserExceptions.InvalidNameException;
import com.telnedex.lib.xml.XmlParserExceptions.InvalidNameValDelimiterException;
import com.telnedex.lib.xml.XmlParserExceptions.MalformedAttributeValueException;
import com.telnedex.lib.xml.XmlParserExceptions.MalformedDTDException;
import com.telnedex.lib.xml.XmlParserExceptions.MalformedEmptyElementTagException;
import com.telnedex.lib.xml.XmlParserExceptions.MalformedPIException;
import com.telnedex.lib.xml.XmlParserExceptions.MalformedTagException;
import com.telnedex.lib.xml.XmlParserExceptions.MispositionedDTDException;
import com.telnedex.lib.xml.XmlParserExceptions.MispositionedPIException;
import com.telnedex.lib.xml.XmlParserExceptions.MissingTagEndDelimiterException;

/**
* This class parses XML files. Based on the returned token types, 
* it is also possible to make calls to other <code>XmlParser</code> methods to get additional token information.
*
* It is intended to parse XML files iteratively. <code>getNextToken</code> is called until the end of
* the XML document is reached.
* 
*/
public final class XmlParser
{
	// *******************************************************************
	// Static Members
	// *******************************************************************
	
	private static final char	CHAR_LESS_THAN             = '<';
	private static final char	CHAR_GREATER_THAN          = '>';
	private static final char	CHAR_FORWARD_SLASH         = '/';
	private static final char	CHAR_HYPHEN                = '-';
	private static final char	CHAR_EQUALS_SIGN           = '=';
	private static final char	CHAR_QUESTION_MARK         = '?';
	private static final char	CHAR_EXCLAMATION_POINT     = '!';
	private static final char	CHAR_QUOTE                 = '"';
	private static final char	CHAR_APOSTROPHE            = '\'';
	private static final char	CHAR_SEMICOLON             = ';';
	private static final char	CHAR_AMPERSAND             = '&';
	
	private static final int	BUFFER_ALLOC_INCREMENT     = 256; 
	
	// *******************************************************************
	// Member Properties
	// *******************************************************************

	// Input source iterative parsing
	private final InputStreamReader	mInputStream;
    private boolean     mXMLDeclFound = false; 
    /**
     * Set once getNextToken returns anything other than a PI or DOCTYPE. From then on, PIs and
     * DOCTYPE are rejected.
     */
    private boolean     mElementFound = false; 
    
    // Parsing buffer
	private char[]						mBuffer = new char[BUFFER_ALLOC_INCREMENT];
	private int							mBufferAllocLen = BUFFER_ALLOC_INCREMENT;
	/**
	 * Count of valid characters in mBuffer. Between calls, unconsumed input always starts at index
	 * 0.
	 */
	private int							mBufferLen = 0;
	private int							mTagStart = 0;
	/**
	 * The current token spans [mTagStart, mTagEnd), with mTagEnd one past '>'. Both are 0 between
	 * calls.
	 */
	private int							mTagEnd = 0;

	// Parsing results
	private XmlTokenType				mType;
	private String						mTagName;
	private boolean						mIsEmptyElementTag;
	private final ItemPosition			mTokenPos     = new ItemPosition();
	private final ItemPosition			mNamePos      = new ItemPosition();
	private final ItemPosition			mTextPos      = new ItemPosition();
	private final ItemPosition			mAttrPos      = new ItemPosition();
	private final ItemPosition			mAttrValuePos = new ItemPosition(); 
	private Vector						mAttributeNames;
	private Vector						mAttributeValues;
	private String						mText; 

	// *******************************************************************
	// Constructors
	// *******************************************************************

	/**
	 * Creates a new <code>XmlParser</code> object with the specified input source.  The input source 
	 * contains the XML document to be parsed.
	 * 
	 * @param a_inputStream   the stream containing the XML document to be parsed.
	 * @throws IllegalArgumentException if <code>a_inputStream</code> is <code>null</code>. 
	 */
	public XmlParser(InputStreamReader a_inputStream) throws IllegalArgumentException
	{
		// Validate parameters
		if (a_inputStream == null)
		{
			throw new IllegalArgumentException();
		}

		mInputStream = a_inputStream;
	}

	// *******************************************************************
	// Public Methods
	// *******************************************************************

	/**
	 * Returns the type of the next XML token found in the input source.  Based on the returned token 
	 * type it is possible to make subsequent calls to other <code>XmlParser</code> methods to get 
	 * information about the token.
	 *
	 * @return the type of the next XML token found in the input source.
	 * @throws MalformedPIException
	 * @throws MispositionedPIException
	 * @throws MalformedDTDException
	 * @throws MispositionedDTDException
	 * @throws InvalidNameException
	 * @throws MissingTagEndDelimiterException
	 * @throws MalformedEmptyElementTagException
	 * @throws MalformedAttributeValueException
	 * @throws IOException
	 * @throws MalformedTagException
	 * @throws InvalidNameValDelimiterException
	 * @throws DuplicateAttributeNameException 
	 */
	public XmlTokenType getNextToken() 
           throws MalformedPIException, MispositionedPIException, MalformedDTDException, 
        		  MispositionedDTDException, InvalidNameException, MissingTagEndDelimiterException, IOException, 
	         MalformedEmptyElementTagException, MalformedTagException, InvalidNameValDelimiterException, 
	         MalformedAttributeValueException, DuplicateAttributeNameException 
	{
		setTokenDefaultValues();	// Clear out previous results
		int tokenType = bufferOneToken();
		if (tokenType == -1)      // End of document reached
		{
			mType = XmlTokenType.END_DOCUMENT;
			// End of document also counts as an element, so a later PI or DOCTYPE is rejected.
			mElementFound = true;
		}
		else if (tokenType == 1)  // Text found
		{
			mType = XmlTokenType.TEXT;
			parseText(mTagStart, mTagEnd, mTextPos);
			mText = new String(mBuffer, mTextPos.mStart, mTextPos.mLength);
			mElementFound = true;
			// Entity replacement shortened the buffer, so the text ends at mTextPos.mEnd, the
			// shifted '<', rather than at the mTagEnd held before parsing.
			mBufferLen -= mTextPos.mEnd;
			System.arraycopy(mBuffer, mTextPos.mEnd, mBuffer, 0, mBufferLen);
			mTagEnd = 0;
			mTagStart = 0;
		}
		else  // Classify buffered element
		{
			parseBufferedToken();

			// Remove the just processed token from the buffer
			mBufferLen -= mTagEnd;
			// mTagEnd may have been lowered by entity replacement, so compaction uses its current
			// value. The remaining input then starts at index 0, where the next search begins.
			System.arraycopy(mBuffer, mTagEnd, mBuffer, 0, mBufferLen);
			mTagEnd = 0;
			mTagStart = 0;
		}
		return mType;
	}

	
	/**
	 * Returns the type of the next XML token found in the input source without parsing its contents.  
	 * The raw text of the token is available through <code>getText</code>.<br>
	 *
	 * @return the type of the next XML token found in the input source.
	 * @throws MalformedPIException
	 * @throws MispositionedPIException
	 * @throws MalformedDTDException
	 * @throws MispositionedDTDException
	 * @throws InvalidNameException
	 * @throws MissingTagEndDelimiterException
	 * @throws IOException
	 */
	public XmlTokenType getNextTokenRaw() 
         throws MalformedPIException, MispositionedPIException, MalformedDTDException, 
        		MispositionedDTDException, InvalidNameException, MissingTagEndDelimiterException, IOException
	{
		setTokenDefaultValues();	// Clear out previous results
		int tokenType = bufferOneToken();
		if (tokenType == -1)      // End of document reached
		{
			mType = XmlTokenType.END_DOCUMENT;
		}
		else if (tokenType == 1)  // Text found
		{
			mType = XmlTokenType.TEXT;
			// Raw text keeps entity references as written.
			mText = new String(mBuffer, mTagStart, mTagEnd - mTagStart);
			mBufferLen -= mTagEnd;
			System.arraycopy(mBuffer, mTagEnd, mBuffer, 0, mBufferLen);
			mTagEnd = 0;
			mTagStart = 0;
		}
		else  // Got token
		{
			classifyBufferedToken();
			// For tags, the raw text includes the '<' and '>' delimiters.
			mText = new String(mBuffer, mTagStart, mTagEnd - mTagStart);
			mBufferLen -= mTagEnd;
			System.arraycopy(mBuffer, mTagEnd, mBuffer, 0, mBufferLen);
			mTagEnd = 0;
			mTagStart = 0;
		}
		return mType;		
	}
	
	/**
	 * Returns the name of the last tag parsed.  If the last token returned by <code>getNextToken</code> 
	 * was a start tag (<code>XmlTokenType.START_TAG</code>) or an end tag (<code>XmlTokenType.END_TAG</code>,
	 * the name is returned.  Otherwise, <code>null</code> is returned.
	 *
	 * @return the name of the last tag parsed 
	 */
	public String getName()
	{
		return mTagName;
	}

	/**
	 * Returns whether the last tag parsed was an empty element tag (e.g. "&lt;tag/&gt;").  The value 
	 * returned by this method is only meaningful if the last token returned by <code>getNextToken</code> 
	 * was a start tag (<code>XmlTokenType.START_TAG</code>).
	 * 
	 * @return whether the last tag parsed was an empty element tag.
	 */
	public boolean isEmptyElementTag()
	{
		return mIsEmptyElementTag; 
	}
	
	/**
	 * Returns the number of attributes in the last tag parsed.  If the last token returned by 
	 * <code>getNextToken</code> was a start tag (<code>XmlTokenType.START_TAG</code>) or an end tag 
	 * (<code>XmlTokenType.END_TAG</code>, the number of attributes is returned.  Otherwise, 0 is returned.
	 * 
	 * @return the number of attributes in the last tag parsed.
	 */
	public int getAttributeCount()
	{
		// Valid only after the first getNextToken or getNextTokenRaw call, which creates the
		// vectors.
		return mAttributeNames.size(); 
	}

	/**
	 * Returns the name of the specified attribute if one exists at the specified index.  Valid index values
	 * are 0 through <code>getAttributeCount</code>-1.
	 * 
	 * @param a_index  index of the attribute to get.
	 * @return the name of the specified attribute if one exists at the specified index.
	 * @throws IllegalArgumentException if <code>a_index</code> is not a valid index value.
	 */
	public String getAttributeName(int a_index) throws IllegalArgumentException
	{
		// Validate attribute index
		if (a_index >= mAttributeNames.size())
		{
			// Only indexes at or past the end are rejected here. A negative index reaches
			// elementAt, which throws ArrayIndexOutOfBoundsException.
			throw new IllegalArgumentException();
		}

		return (String) mAttributeNames.elementAt(a_index);
	}

	/**
	 * Returns the value of the specified attribute if one exists at the specified index.  Valid index values
	 * are 0 through <code>getAttributeCount</code>-1.
	 * 
	 * @param a_index  index of the attribute to get.
	 * @return the value of the specified attribute if one exists at the specified index.
	 * @throws IllegalArgumentException if <code>a_index</code> is not a valid index value.
	 */
	public String getAttributeValue(int a_index) throws IllegalArgumentException
	{
		// Validate attribute index
		if (a_index >= mAttributeValues.size())
		{
			throw new IllegalArgumentException();
		}

		return (String) mAttributeValues.elementAt(a_index);
	}
	
	/**
	 * Returns the text included in the last text block parsed.  If the last token returned by 
	 * <code>getNextToken</code> was a text block (<code>XmlTokenType.TEXT</code>), the text included 
	 * in the text block is returned.  Otherwise, <code>null</code> is returned.
	 * 
	 * @return the text included in the last text block parsed.
	 */
	public String getText()
	{
		return mText; 
	}
	
	// *******************************************************************
	// Private Methods
	// *******************************************************************

	// Prepare the parsing process for the next token by resetting the token default values.
	private void setTokenDefaultValues()
	{
		mType = XmlTokenType.UNKNOWN;
		
		mTagName = null;
		mText = null;

		// The attribute vectors are allocated on first use and cleared afterwards
		if (mAttributeNames == null)
		{
			mAttributeNames = new Vector();
		}
		else
		{
			mAttributeNames.clear();
		}
		if (mAttributeValues == null)
		{
			mAttributeValues = new Vector();
		}
		else
		{
			mAttributeValues.clear();
		}
		mIsEmptyElementTag = false;
	}
	
	// Buffers the next tag or text block from the input source.  Returns -1 at the end of the input, 
	// 1 if text precedes the next '<', and 0 if a tag was buffered.
	private int bufferOneToken()
			throws IllegalArgumentException, MissingTagEndDelimiterException, IOException
	{
		int tagStartLt= 0;
		int tagEndGt = 0;

		// Buffer incoming data until the beginning of a tag is found, or the end of the input is 
		// detected.  If there is already a '<' in the buffer, it is used.
		tagStartLt = findDelimiter(mTagEnd, CHAR_LESS_THAN);
		// With no '<' left, any buffered text after the last tag is never returned; end of
		// document is reported instead.
		if (tagStartLt < 0)		// Couldn't find a tag start, so we hit the end of the input
		{
			return -1;
		}

		// Skip any white space that may be before a '<'.
		int nonWhiteSpaceAt = skipWhiteSpace(mTagEnd);
		if (nonWhiteSpaceAt < 0)
		{
			throw new IllegalArgumentException();
		}
		else if (nonWhiteSpaceAt < tagStartLt)	// '<' is not the first significant char 
		{									// which means text is 
			// mTagEnd is 0 between tokens, so the text runs from the buffer start up to the '<'.
			mTagStart = mTagEnd;					// present in front of the '<'
			mTagEnd = tagStartLt;
			
			return 1;	// Text found
		}
		
		//
		// Look for the trailing '>' tag delimiter.  A <!-- comment --> may contain '>' characters, 
		// so for comments keep searching until the '>' of a "-->" is found.
		//
		tagEndGt = findDelimiter(tagStartLt + 1, CHAR_GREATER_THAN);
		if (tagEndGt < 0)	
		{
			throw new MissingTagEndDelimiterException();
		}
		else if ((tagEndGt-tagStartLt >= 3) &&  // "<!--" 
			     (mBuffer[tagStartLt+1] == CHAR_EXCLAMATION_POINT) &&
			     (mBuffer[tagStartLt+2] == CHAR_HYPHEN) &&
			     (mBuffer[tagStartLt+3] == CHAR_HYPHEN)	)
		{
			// While these values are potential array sub-scripts, we know they'll be two or more 
			// positions less than the tag length.
			while ((tagEndGt-tagStartLt >= 6) == false ||
				   (mBuffer[tagEndGt-1] != CHAR_HYPHEN) || 
			       (mBuffer[tagEndGt-2] != CHAR_HYPHEN)   )
			{
				// Reached when the current '>' does not close the comment. A '>' closes it only
				// when "--" comes right before it and it lies at least 6 positions after '<', so
				// the hyphens of "<!--" never count. For example, "<!---->" has '<' at 0 and '>'
				// at 6.
				tagEndGt = findDelimiter(tagEndGt+1, CHAR_GREATER_THAN);
				if (tagEndGt < 0)
				{
					throw new MissingTagEndDelimiterException();
				}
			}
		}

		mTagStart = tagStartLt;
		mTagEnd = tagEndGt + 1; // One past the closing '>'
		
		// Indicate that a tag was buffered (as opposed to just straight text)
		return 0;
	}

	private void parseBufferedToken()
         throws MalformedPIException, MispositionedPIException, MalformedDTDException, 
        		MispositionedDTDException, InvalidNameException, MalformedEmptyElementTagException, 
        		MalformedTagException, InvalidNameValDelimiterException, MalformedAttributeValueException, 
        		DuplicateAttributeNameException 
	{
		classifyBufferedToken();
		
		//
		// After the token type and name have been identified, check that nothing but white space 
		// follows the token's contents inside the <> characters.
		//
		int	nonWhiteSpaceAt = 0;

		// Default position to check for extended data
		int leftOverAt = mTagEnd - 1;
		
		// Comments and PIs keep leftOverAt on the closing '>', so their content is never checked
		// for trailing data.
		if (mType == XmlTokenType.COMMENT)
		{
			mText = new String(mBuffer, mTokenPos.mStart, mTokenPos.mLength);
			mElementFound = true;
		}
		else if (mType == XmlTokenType.PROCESSING_INSTRUCTION)
		{
			mText = new String(mBuffer, mTokenPos.mStart, mTokenPos.mLength);
			// Records an "<?xml ...?>" declaration. The content must start with "xml" followed by
			// a space, and the flag is never cleared.
			mXMLDeclFound |= (mTokenPos.mLength > 3 &&
					          mBuffer[mTokenPos.mStart] == 'x' &&
							  mBuffer[mTokenPos.mStart + 1] == 'm' &&
							  mBuffer[mTokenPos.mStart + 2] == 'l' &&
							  mBuffer[mTokenPos.mStart + 3] == ' '   );
		}
		else if ((mType == XmlTokenType.START_TAG) && (mIsEmptyElementTag == true))
		{
			leftOverAt = skipWhiteSpace(parseAttributes(mTokenPos));
			// The '/' must sit right before '>', with only attributes and white space ahead of it.
			// mTokenPos.mEnd already reflects any entity shift.
			if ((leftOverAt == mTokenPos.mEnd - 1) &&
				(mBuffer[leftOverAt] == CHAR_FORWARD_SLASH)     )
			{
				leftOverAt += 1;
				mElementFound = true;
			}
			else
			{
				throw new MalformedEmptyElementTagException();
			}
		}
		else if (mType == XmlTokenType.CDSECT)
		{
			mText = new String(mBuffer, mTokenPos.mStart, mTokenPos.mLength);
			// mTokenPos.mEnd is the first ']' of "]]>", so +2 is the '>'.
			leftOverAt = mTokenPos.mEnd + 2;
		}
		else if (mType == XmlTokenType.DOCDECL)
		{
			mText = new String(mBuffer, mTokenPos.mStart, mTokenPos.mLength);
			// DOCTYPE content is taken as written; only the closing '>' is checked.
			leftOverAt = mTokenPos.mEnd;
		}
		else if (mType == XmlTokenType.END_TAG)
		{
			// Anything after an end tag's name, such as "</a b>", fails the check below.
			leftOverAt = mTokenPos.mStart;
			mElementFound = true;
		}
		else if (mType == XmlTokenType.START_TAG)
		{
			leftOverAt = parseAttributes(mTokenPos);
			mElementFound = true;
		}

		// White space before the closing '>' is allowed
		nonWhiteSpaceAt = skipWhiteSpace(leftOverAt);
		// nonWhiteSpaceAt must land exactly on the tag's closing '>'.
		if ((nonWhiteSpaceAt != (mTagEnd - 1)) ||
			(mBuffer[nonWhiteSpaceAt] != CHAR_GREATER_THAN))
		{
			throw new MalformedTagException();
		}
	}
	
	private void classifyBufferedToken()
			throws MalformedPIException, MispositionedPIException, MalformedDTDException, 
        		   MispositionedDTDException, InvalidNameException
	{
		mType = XmlTokenType.UNKNOWN;
		
		int	   tagLen = mTagEnd - mTagStart;
		char[] tagData = mBuffer;
		
		// Classify the tag by the character in front of the closing '>' first.
		switch (tagData[mTagEnd-2])
		{
			// The character before the closing '>' decides the type: '/' is an empty element, '-'
			// a comment, '?' a PI. mTagEnd-2 is that character because mTagEnd is one past '>'.
			case CHAR_FORWARD_SLASH:     // "/>"
			{
				// e.g. "<tag ... />"
				mType = XmlTokenType.START_TAG;
				mIsEmptyElementTag = true;

				parseName(mTagStart+1, mNamePos);
				mTagName = new String(mBuffer, mNamePos.mStart, mNamePos.mLength);
				mTokenPos.mStart = mNamePos.mEnd;
				mTokenPos.mEnd = mTagEnd - 1;
				
				break;
			}
			case CHAR_HYPHEN:            // "-->"
			{
				// e.g. "<!-- ... -->"
				mType = XmlTokenType.COMMENT;
				
				// Skips "<!--" and drops "-->", so "<!-- a -->" gives " a ".
				mTokenPos.mStart = mTagStart+4;
				mTokenPos.mEnd = mTagEnd - 3;

				break;
			}
			case CHAR_QUESTION_MARK:     // "?>"
			{
				// "<?" plus "?>" needs at least 4 characters.
				if ((tagLen < 4) || (tagData[mTagStart+1] != CHAR_QUESTION_MARK))
				{
					throw new MalformedPIException();
				}
				else if (mElementFound == true) 
				{
					// A PI is accepted only before the first element, text, comment or end of
					// document returned by getNextToken. getNextTokenRaw never sets mElementFound.
					throw new MispositionedPIException();
				}
				
				// e.g. "<?xml ... ?>" processing instruction (PI)
				mType = XmlTokenType.PROCESSING_INSTRUCTION;
				
				// Skips "<?" and drops "?>".
				mTokenPos.mStart = mTagStart + 2;
				mTokenPos.mEnd = mTagEnd - 2;

				break;
			}
			
			// ////////////
			// Anything else is a CDATA section, a document type declaration, an end tag or a start tag.
			// ////////////
			//
			default:
			{
				// Ten characters cover both "<![CDATA[" and "<!DOCTYPE ". A shorter tag is read
				// whole, and the text is used only together with the tagLen checks below.
				String tagStartText = new String(tagData, mTagStart, Math.min(10, tagLen));
				String tagEndText = new String(tagData, mTagEnd-3, 3);
				
				// 12 is 9 for "<![CDATA[" plus 3 for "]]>", so an empty section is accepted.
				if ((tagLen >= 12) &&
					(tagStartText.startsWith("<![CDATA[")) &&
					(tagEndText.compareTo("]]>") == 0)      )
				{
					// e.g. "<![CDATA[...]]>"
					mType = XmlTokenType.CDSECT;

					// The content starts after "<![CDATA[" and stops at the first ']' of "]]>".
					mTokenPos.mStart = mTagStart + 9;
					mTokenPos.mEnd = mTagEnd - 3;
				}

				// "<!..." not "<![..." tag type
				else if (tagData[mTagStart+1] == CHAR_EXCLAMATION_POINT)    
				{
					// 11 is "<!DOCTYPE " plus the closing '>'.
					if ((tagLen < 11) || 
						(tagStartText.compareTo("<!DOCTYPE ") != 0))
					{
						throw new MalformedDTDException();	
					}
					else if (mElementFound)
					{
						// Like a PI, a DOCTYPE must come before any element, text or comment.
						throw new MispositionedDTDException();
					}
					
					// Document type declaration, e.g. "<!DOCTYPE ...>"
					mType = XmlTokenType.DOCDECL;

					mTokenPos.mStart = mTagStart + 10;
					mTokenPos.mEnd = mTagEnd - 1;
				}
				else if (tagData[mTagStart+1] == CHAR_FORWARD_SLASH)
				{
					// e.g. "</tagName>"
					mType = XmlTokenType.END_TAG;
					
					parseName(mTagStart+2, mNamePos);
					mTagName = new String(mBuffer, mNamePos.mStart, mNamePos.mLength);
					mTokenPos.mStart = mNamePos.mEnd;
					mTokenPos.mEnd = mTagEnd - 1;
				}
				else  // Not an empty element tag, so the tag ends with ">"
				{
					// e.g. "<tagName ... >"
					mType = XmlTokenType.START_TAG;
					
					parseName(mTagStart+1, mNamePos);
					mTagName = new String(mBuffer, mNamePos.mStart, mNamePos.mLength);
					mTokenPos.mStart = mNamePos.mEnd;
					mTokenPos.mEnd = mTagEnd - 1;
				}
			}
		}	
		
		// One length for every branch; mEnd is exclusive.
		mTokenPos.mLength = mTokenPos.mEnd - mTokenPos.mStart;
	}

	// Return the offset where the search character was found, or -1 if the end of the input was reached
	private int findDelimiter(int a_startAt, char a_searchChar) throws IOException
	{
		// Read up to the delimiter or the end of the input stream
		for (int i = a_startAt; ; i++)
		{
			// i moves one step at a time, so new input is appended right at the end of the valid
			// data.
			if (i >= mBufferLen)
			{
				// Need to read something from the InputStream

				// Make the buffer bigger?
				if (i >= mBufferAllocLen)
				{
					char[] oldBuffer = mBuffer;
					mBuffer = new char[mBufferAllocLen+BUFFER_ALLOC_INCREMENT];
					mBufferAllocLen += BUFFER_ALLOC_INCREMENT;
					System.arraycopy(oldBuffer, 0, mBuffer, 0, mBufferLen);
				}

				// Get as many characters as the buffer can hold
				int charsRead = mInputStream.read(mBuffer, i, mBufferAllocLen-mBufferLen); 
				if (charsRead < 0)  // EOF/stream closed
				{
					// At end of input, buffered data stays in place. Callers treat -1 as end of
					// document or as a missing '>'.
					return -1;
				}
				
				mBufferLen = i + charsRead;
			}

			if (mBuffer[i] == a_searchChar)
			{
				return i;
			}
		}
	}
	
	// Return the offset of the next non-whitespace character, or -1 if none is buffered
	private int skipWhiteSpace(int a_startAt)
	{
		char currentChar;
		int offset = a_startAt;
		do
		{
			// mBuffer[a_startAt] is read before any bound check, so callers must pass an offset
			// below mBufferLen. Only space, tab, CR, LF and form feed count as white space.
			currentChar = mBuffer[offset];
			if ((currentChar == ' ')   || (currentChar == '\t') || 
				(currentChar == '\r')  || (currentChar == '\n') || 
				(currentChar == '\f')    )
			{
				offset += 1;
				if (offset >= mBufferLen)
				{
					return  -1;
				}
			}
			else
			{
				return offset;
			}
		}
		while (true);
	}
	
	// Find the end of an XML name token
	private void parseName(int a_startAt, ItemPosition a_namePos) 
			throws InvalidNameException
	{
		int newOffset = skipWhiteSpace(a_startAt);

		// Offset of the delimiter that ends the name, or 0 if none is found
		int len = 0;
		for (int i = newOffset; i < mBufferLen; i++)
		{
			char currentChar = mBuffer[i];
			// White space, '=', '>' and '/' end a name.
			if ((currentChar == ' ')           || (currentChar == CHAR_EQUALS_SIGN) ||
				(currentChar == '\t')  || (currentChar == '\r') ||
				(currentChar == '\n')  || (currentChar == '\f') ||
				(currentChar == CHAR_GREATER_THAN) || (currentChar == CHAR_FORWARD_SLASH)    )
			{
				len = i; 
				break;
			}
		}

		// A name must start with a letter, ':' or '_', and must not start with the letters 
		// "xml" in any case.
		char nameStartChar = mBuffer[newOffset];
		// Only the first character is validated; the rest of the name is taken as written.
		if (	( (nameStartChar >= 'A') && (nameStartChar <= 'Z')) ||
				( (nameStartChar >= 'a') && (nameStartChar <= 'z')) ||
				( (nameStartChar == ':') || (nameStartChar == '_')) 
			)
		{
			// len is the delimiter offset, so len - newOffset is the name length. The "xml" prefix
			// test applies only to names of 3 or more characters.
			if ((len - newOffset) >= 3)
			{
				if (	((mBuffer[newOffset] == 'x')     || (mBuffer[newOffset] == 'X')) && 
				    	((mBuffer[newOffset + 1] == 'm') || (mBuffer[newOffset + 1] == 'M')) &&
				    	((mBuffer[newOffset + 2] == 'l') || (mBuffer[newOffset + 2] == 'L'))
				   )
				{
					throw new InvalidNameException();
				}
			}
		}
		else
		{
			throw new InvalidNameException();
		}
		
		a_namePos.mStart = newOffset;
		a_namePos.mEnd = len;
		a_namePos.mLength = len - newOffset;
	}
	
	private int parseAttributes(ItemPosition a_tokPos)
	          throws InvalidNameException, InvalidNameValDelimiterException, 
		             MalformedAttributeValueException, DuplicateAttributeNameException
	{
		int whiteSpaceAt = skipWhiteSpace(a_tokPos.mStart);
		char currentChar = mBuffer[whiteSpaceAt]; 
		// Each pass consumes a name, '=' and a quoted value. The loop ends when '/' or '>' appears
		// where the next attribute would start.
		while ((currentChar != CHAR_FORWARD_SLASH) && (currentChar != CHAR_GREATER_THAN))
		{ 
			parseName(whiteSpaceAt, mAttrPos);  // Name of attribute

            int valueDelim = skipNameValDelimiter(mAttrPos.mEnd);
			parseQuotedValue(valueDelim, mAttrValuePos, a_tokPos); 
			
			//
            // No two attributes in the same tag can have the same name
			//
			String nameText = new String(mBuffer, mAttrPos.mStart, mAttrPos.mLength); 
			// Names are compared as exact, case-sensitive strings.
			if (mAttributeNames.contains(nameText))
			{
				throw new DuplicateAttributeNameException();
			}
			// Names and values are added together, so the same index pairs them.
			mAttributeNames.add(nameText);
			mAttributeValues.add(new String(mBuffer, mAttrValuePos.mStart, mAttrValuePos.mLength));

            //
            // mAttrValuePos.mEnd points to the location of the quote character, 
            // so bump up one character to delimit this attribute from the next one 
            //
			whiteSpaceAt = skipWhiteSpace((mAttrValuePos.mEnd)+1);
			currentChar = mBuffer[whiteSpaceAt];
		}
		
		return whiteSpaceAt;	// Return delimiter offset
	}

	private int skipNameValDelimiter(int a_startAt) throws InvalidNameValDelimiterException
	{
		int equalsSignAt = skipWhiteSpace(a_startAt);
		
		if (mBuffer[equalsSignAt] != CHAR_EQUALS_SIGN)
		{
			throw new InvalidNameValDelimiterException();	// Throw "equals sign missing" exception
		}
		else
		{
			equalsSignAt += 1;
		}
		
		return equalsSignAt;
	}

	private void parseQuotedValue(
			int a_startAt, ItemPosition a_valPos, ItemPosition a_tokPos) 
          throws MalformedAttributeValueException
	{
		boolean newTerminatorFound = false;
		int nonWhiteSpaceAt = skipWhiteSpace(a_startAt);

		char quoteChar = mBuffer[nonWhiteSpaceAt];
		// A value may open with ' or " and must close with the same character; the other quote may
		// appear inside it.
		if ((quoteChar == CHAR_APOSTROPHE) || (quoteChar == CHAR_QUOTE))
		{
			nonWhiteSpaceAt++;
		}
		else
		{
			throw new MalformedAttributeValueException();
		}
		
		// Search the tag for the closing quote, replacing entity references on the way
		int rightBoundary = 0;
		// The search is bounded by the current tag.
		int searchEnd = mTagEnd;
		
		for (int i = nonWhiteSpaceAt; i < searchEnd; i++)
		{
			// Scanning resumes after each decoded character, so a quote produced by "&quot;" never
			// closes the value, and "&amp;lt;" yields "&lt;", not '<'.
			char currentChar = mBuffer[i];
			if (currentChar == quoteChar)
			{
				newTerminatorFound = true;
                rightBoundary = i;
				break;
			}
			else if (currentChar == CHAR_AMPERSAND)
			{
				int shift = parseEntityRef(i, quoteChar);
                // Replacing the entity shortened the buffer by shift characters, so the tag now
                // ends that much earlier.
                searchEnd -= shift;
				// parseEntityRef has already lowered mTagEnd by shift. The token end is lowered by
				// the same amount so it still points at the closing '>', where parseBufferedToken
				// looks for "/>".
				a_tokPos.mEnd -= shift;
			}
		}

		if (!newTerminatorFound)
		{
			throw new MalformedAttributeValueException();
		}

		a_valPos.mStart = nonWhiteSpaceAt;
		a_valPos.mEnd= rightBoundary;	
		a_valPos.mLength = rightBoundary - nonWhiteSpaceAt; 
	}
	
	private void parseText(
			int a_startAt, int a_endAt, ItemPosition a_tokPos) 
         throws IllegalArgumentException
	{
		// Use the tokens boundaries, not the current array length for this one
		int newOffset;
		char currentChar;
		int searchEnd = a_endAt;
		
		for (newOffset = a_startAt; newOffset < searchEnd; newOffset++)
		{
			currentChar = mBuffer[newOffset];
			if (currentChar == CHAR_AMPERSAND)
			{
				// Each replaced entity moves the rest of the buffer left, and the end of the text
				// moves with it. The final offset lands on the '<' that follows the text.
				searchEnd -= parseEntityRef(newOffset, CHAR_LESS_THAN);
			}
		}
		
		a_tokPos.mStart = a_startAt;
		a_tokPos.mEnd= newOffset;	
		a_tokPos.mLength = newOffset - a_startAt; 
	}
	
	// Replace the entity reference at the given offset with its character and return the number 
	// of characters the buffer was shortened by.
	private int parseEntityRef(int a_ampersandAt, char a_terminator) throws IllegalArgumentException
	{
		int entityStart = a_ampersandAt;
		// The search for ';' stays inside the current tag. For text, mTagEnd is the following '<'.
		int bufferBoundary = mTagEnd;
		if (mBuffer[entityStart] != CHAR_AMPERSAND)
		{
			throw new IllegalArgumentException();
		}

		// Look for the closing semicolon, stopping at the terminator character
		boolean semicolon = false;
		int semicolonAt = entityStart;
		for (; semicolonAt < bufferBoundary; semicolonAt++)
		{
			char currentChar = mBuffer[semicolonAt];
			if (currentChar == CHAR_SEMICOLON)
			{
				semicolon = true;
				break;
			}
			else if (currentChar == a_terminator)
			{
				// Meeting the terminator first means no ';' belongs to this '&'. The buffer is
				// left unchanged and shift stays 0.
				break;
			}
		}

		int shift = 0;
		
		if (semicolon)
		{
			int entityLen = semicolonAt + 1 - entityStart;
			int replacementValue = 0;	
			String entityText = new String(mBuffer, entityStart, entityLen);
			
			// Replace the predefined entities with the characters they stand for.
			// Unknown entities are left in place.
			if (entityText.compareTo("&amp;") == 0)	// Ampersand
			{
				replacementValue = CHAR_AMPERSAND;
			}
			else if (entityText.compareTo("&lt;") == 0)	// Less-than sign
			{
				replacementValue = CHAR_LESS_THAN;
			}
			else if (entityText.compareTo("&gt;") == 0)	// Greater-than sign
			{
				replacementValue = CHAR_GREATER_THAN;
			}
			else if (entityText.compareTo("&quot;") == 0)	// Quotation mark
			{
				replacementValue = CHAR_QUOTE;
			}
			else if (entityText.compareTo("&apos;") == 0)	// Apostrophe
			{
				replacementValue = CHAR_APOSTROPHE;
			}
			
			// All five replacement characters are nonzero, so 0 means the entity is not a
			// predefined one and stays as written.
			if (replacementValue > 0)
			{
				mBuffer[entityStart] = (char) replacementValue;
				System.arraycopy(
						mBuffer, 
						entityStart + entityLen,		// Copy trailing part of buffer
						mBuffer, 
						entityStart + 1,
						mBufferLen - entityStart - entityLen);
				
				// For example, "&amp;" has entityLen 5. One character remains, shift is 4, and
				// mBufferLen and mTagEnd both shrink by 4.
				shift = entityLen - 1;
				mBufferLen -= shift;
				mTagEnd -= shift;
			}
		}
		
		return shift;
	}
	
	// *******************************************************************
	// Helper  Object(s)
	// *******************************************************************
	
	//
	// NOTE:  This class is not thread safe.
	//
	private static final class ItemPosition
	{
		// *******************************************************************
		// Member Properties
		// *******************************************************************

		public int mStart;
		/**
		 * mEnd is exclusive and mLength is mEnd - mStart. The offsets into mBuffer hold only until
		 * the token is removed from the buffer.
		 */
		public int mEnd;
		public int mLength;

		public ItemPosition()
		{
		}
	}
}
