package com.telnedex.lib.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that will implement utility methods that aren't normally found in string-manipulation methods.
 */
public class StringUtils
{
	/**
	 * Method that will search through sourceString to determine where the first character that is
	 * not found in the search list occurs.
	 * 
	 * @param searchList		The list of characters to search for. All of these characters must not be found in sourceString in order to terminate search.
	 * @param sourceString		The source string to search. If this is empty, then -1 will be returned.
	 * @param startPos			The first index to start the search for within sourceString.
	 * 
	 * @return If successful, the index of the first character in sourceString that is not in the search list will be returned. If a matching index isn't found, -1 will be returned.
	 */
	public static int findFirstNotOf(char [] searchList, String sourceString, int startPos)
		{
		char currentChar;
		int currentPos;
		int searchIndex;
		int retIndex;
		
		// Find the first index that doesn't match any of the characters in the search parameter.
		for (currentPos = startPos, retIndex = -1; currentPos < sourceString.length(); currentPos++)
			{
			// Check to see whether the current character exists in the search list.
			currentChar = sourceString.charAt(currentPos);
			// retIndex is set to this position and reset to -1 if the character is in the list.
			// With an empty list, startPos itself is returned when it is in range.
			for (searchIndex = 0, retIndex = currentPos; searchIndex < searchList.length; searchIndex++)
				{
				// Example: {' ', '\t'} against "  ab" from 0 returns 2. A startPos at or beyond
				// the length returns -1.
				if (currentChar == searchList[searchIndex])
					{
					retIndex = -1;
					break;
					}
				}
					
			// Was the current position a place where the current character didn't exist?
			if (retIndex != -1)
				break;
			}
		
		// All of the characters in the source string exist in the source list.
		return ((currentPos == sourceString.length()) ? -1 : retIndex);
		}
	
	/**
	 * Method that will search through sourceString to determine where the first character the matches the one in the search list occurs.
	 * 
	 * @param searchList		The list of characters to search for.
	 * @param sourceString		The source string to search. If this is empty, then -1 will be returned.
	 * @param startPos			The first index to start the search for within sourceString.
	 * 
	 * @return If successful, the index of the first character in the search list that occurs in sourceString will be returned. If a matching index isn't found, -1 will be returned.
	 */
	public static int findFirstOf(char [] searchList, String sourceString, int startPos)
		{
		// Private data to this method.
		char currentChar;
		
		// A very brute-force method; just do a linear search through sourceString for the character(s) being searched for.
		for (int i = startPos; i < sourceString.length(); i++)
			{
			// Example: {',', ';'} against "a;b,c" from 0 returns 1, the first hit in the source,
			// whichever list character it is.
			currentChar = sourceString.charAt(i);
			for (int j = 0; j < searchList.length; j++)
				{
				if (currentChar == searchList[j])
					return i;
				}
			}
		
		// No match was found for anything, so just go ahead and return -1.
		return -1;
		}
	
	/**
	 * Method that will split a string of characters into equally-sized chunks, based on sourceString and the number of characters per chunk passed in. If the string length is not evenly divisible by numCharsPerChunk, then
	 * the last element in the vector will have a string with less than numCharsPerChunk characters; it will be at least one character, though.
	 * 
	 * @param sourceString		The source string to split into chunks; if this is empty, an empty list will be returned.
	 * @param numCharsPerChunk	The number of characters to put into number chunk of the vector.
	 * 
	 * @return If successful, a list of String objects with the chunks taken from sourceString; to reassemble sourceString, the list needs to be iterated through and concatenated together.
	 */
	public static List<String> splitEqually(String sourceString, int numCharsPerChunk)
		{
		// The list that will have all of the chunks put in it.
		List<String> retList = new ArrayList<String>();
		
		// Iterate through the source string and get each successive chunk from it.
		for (int i = 0; i < sourceString.length(); i+= numCharsPerChunk)
			retList.add(sourceString.substring(i, Math.min(sourceString.length(), i + numCharsPerChunk)));
	
		// numCharsPerChunk must be greater than zero, since with zero i never advances. Example:
		// "abcdefg" with 3 gives "abc", "def", "g".
		return retList;
		}
	
	/**
	 * Method that will take an XML string, and return the CDATA information without the start and end tags.
	 * 
	 * @param xmlValue		The string object representing the XML value, of the form:
	 * 
	 * 							<![CDATA[The value in question]]>
	 * 
	 * If the string contains "<![CDATA[" followed by "]]>", then the caller will get back everything in between.
	 * If not, then this method will just return the object passed in.
	 * 
	 * @return 	If successful, the caller will get back the string in between the CDATA start/end tags. If unsuccessful, the caller will be returned
	 * the original string object back; it might be null.
	 */
	public static String getCDATAValue(String xmlValue)
		{
		// If the string is null, then just return it as such.
		if (xmlValue == null)
			return null;
		
		// Check to see whether the string contains a starting or ending CDATA tag.
		String retString;
		int startCDATAIdx, endCDATAIdx;
		
		startCDATAIdx = xmlValue.indexOf("<![CDATA[");
		if (startCDATAIdx >= 0)
			{
			// The end tag is searched for only after the opening tag.
			startCDATAIdx += "<![CDATA[".length();
			endCDATAIdx = xmlValue.indexOf("]]>", startCDATAIdx);
			// Only the first CDATA section is used, and text around it is dropped:
			// "x<![CDATA[abc]]>y" gives "abc". Without an end tag the input comes back unchanged,
			// opening tag included.
			retString = ((endCDATAIdx < 0) ? xmlValue : xmlValue.substring(startCDATAIdx, endCDATAIdx));
			}
		else
			retString = xmlValue;
		
		return retString;
		}
	}
