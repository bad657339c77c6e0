package com.telnedex.lib.interpreter;

import com.telnedex.lib.http.HTTPConstants;
import com.telnedex.lib.http.HTTPExceptions;
import com.telnedex.lib.http.HTTPManager;
import com.telnedex.lib.http.HTTPResponse;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.telnedex.lib.xml.XmlTag;
import com.telnedex.lib.xml.XmlToken;
import com.telnedex.lib.xml.XmlTokenBlock;

import java.io.IOException;
import java.security.cert.CertificateExpiredException;
import java.util.Hashtable;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.net.ssl.SSLException;

/**
 * Container for XCII commands implementing HTTP operations (HGET, HPOST, etc.,).
 * 
 */
public final class CommandGroupHttp extends CommandGroup
{
	/** Holds HTTP response from last HTTP operation. */
	private static transient HTTPResponse mHTTPResponse;

	/** HtmlExtractor instance. */
	private static transient HtmlExtractor mHtmlExtractor;

	/** Hash table holding client-side form processing environment variables. */
	private static final transient Map mFormEnv = new Hashtable();  

	/** Hash table holding environment variables for HPOST operations. */
	private static final transient Map<String, String> mPostVars = new Hashtable<String, String>();

	/** Hash table holding additional HTTP header name/value pairs for HPOSTs and HGETs. */
	private static final transient Map mHeadersTable = new Hashtable(); 

	/** Common attribute syntax specification for HGET-type XCII commands. */
	private final transient CommandAttrValidationSpec []
	mHGETAttrSpecs =
	{
			new CommandAttrValidationSpec(XmlTag.ATTR_RES, true,
					CommandAttrValueSyntax.NAME, VariableAccess.WRITE, null, null),

					new CommandAttrValidationSpec(XmlTag.ATTR_URL, true,
							CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_URL, null, null, null),

							new CommandAttrValidationSpec(XmlTag.ATTR_REF, false,
									CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_URL, null, null, null),

									new CommandAttrValidationSpec(XmlTag.ATTR_UAS, false,
											CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),

											new CommandAttrValidationSpec(XmlTag.ATTR_AUTH, false,
													CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, Constants.mBooleanValues),

													new CommandAttrValidationSpec(XmlTag.ATTR_USER, false,
															CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),

															new CommandAttrValidationSpec(XmlTag.ATTR_PASS, false,
																	CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),

																	new CommandAttrValidationSpec(XmlTag.ATTR_OBEY302, false,
																			CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, Constants.mBooleanValues),

																			new CommandAttrValidationSpec(XmlTag.ATTR_CHECKCERT, false,
																					CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, Constants.mBooleanValues),

																					new CommandAttrValidationSpec(XmlTag.ATTR_TIMEOUT, false,
																							CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT, null, null, null),

																							new CommandAttrValidationSpec(XmlTag.ATTR_UNCOMMENT, false,
																									CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, Constants.mBooleanValues),

																									new CommandAttrValidationSpec(XmlTag.ATTR_SSLERROR, false,
																											CommandAttrValueSyntax.NAME, VariableAccess.WRITE, null, null)
	};

	/** Implements the HGET XCII command. */
	private final transient CommandImplementation
	mCommandHGET =
			new CommandImplementation(mHGETAttrSpecs)
	{
		// Consumes the command token and hands it to doHttpOperation; it returns NORMAL even when
		// the request fails, because failures reach the script only through the RES and SSLERROR
		// variables.
		public ExitType execute(XmlTokenBlock block)
		throws IllegalArgumentException, NoSuchElementException, InterruptedException
		{
			// doHttpOperation treats this token as a GET because its tag is TAG_HGET, so the URL
			// attribute is read from it.
			doHttpOperation(block.next());

			return ExitType.NORMAL;
		}
	};

	/** Common attribute syntax specification for HPOST-type XCII commands. */
	private final transient CommandAttrValidationSpec []
	mHPOSTAttrSpecs =
	{
			new CommandAttrValidationSpec(XmlTag.ATTR_RES, true,
					CommandAttrValueSyntax.NAME, VariableAccess.WRITE, null, null),

					new CommandAttrValidationSpec(XmlTag.ATTR_REF, false,
							CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_URL, null, null, null),

							new CommandAttrValidationSpec(XmlTag.ATTR_UAS, false,
									CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),

									new CommandAttrValidationSpec(XmlTag.ATTR_AUTH, false,
											CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, Constants.mBooleanValues),

											new CommandAttrValidationSpec(XmlTag.ATTR_USER, false,
													CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),

													new CommandAttrValidationSpec(XmlTag.ATTR_PASS, false,
															CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),

															new CommandAttrValidationSpec(XmlTag.ATTR_OBEY302, false,
																	CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, Constants.mBooleanValues),

																	new CommandAttrValidationSpec(XmlTag.ATTR_CHECKCERT, false,
																			CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, Constants.mBooleanValues),

																			new CommandAttrValidationSpec(XmlTag.ATTR_TIMEOUT, false,
																					CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT, null, null, null),

																					new CommandAttrValidationSpec(XmlTag.ATTR_UNCOMMENT, false,
																							CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, Constants.mBooleanValues),

																							new CommandAttrValidationSpec(XmlTag.ATTR_SSLERROR, false,
																									CommandAttrValueSyntax.NAME, VariableAccess.WRITE, null, null)
	};

	/** Implements HPOST XCII command. */
	private final transient CommandImplementation
	mCommandHPOST =
			new CommandImplementation(mHPOSTAttrSpecs)
	{
		// Shares doHttpOperation with HGET; because the tag is not TAG_HGET, the URL comes from
		// the form environment rather than from an attribute, and the body comes from the POST
		// variable table.
		public ExitType execute(XmlTokenBlock block)
		throws IllegalArgumentException, NoSuchElementException, InterruptedException
		{
			doHttpOperation(block.next());

			return ExitType.NORMAL;
		}
	};

	/** Attribute syntax specification for HSETHEADER XCII commands. */
	private final transient CommandAttrValidationSpec []
	mHSETHEADERAttrSpecs =
	{
			new CommandAttrValidationSpec(XmlTag.ATTR_NAME, false,
					CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),

					new CommandAttrValidationSpec(XmlTag.ATTR_VALUE, false,
							CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null)
	};

	/** Implements HSETHEADER XCII command. */
	private final transient CommandImplementation
	mCommandHSETHEADER =
			new CommandImplementation(mHSETHEADERAttrSpecs)
	{
		// Queues one extra request header for the next HGET or HPOST; doHttpOperation clears the
		// table after every request, so headers have to be set again before each one.
		public ExitType execute(XmlTokenBlock block)
		throws IllegalArgumentException, NoSuchElementException
		{
			final Hashtable attrs = block.next().attributes();
			final String NAMEAttrValue = (String)attrs.get(XmlTag.ATTR_NAME);
			final String VALUEAttrValue = (String)attrs.get(XmlTag.ATTR_VALUE);

			// A missing NAME leaves the table untouched, while a missing VALUE stores an empty
			// string; a name already queued is overwritten by the newer value.
			final String headerName = (NAMEAttrValue != null) ? mValMgr.getValue(NAMEAttrValue, true) : null;
			final String headerValue = (VALUEAttrValue != null) ? mValMgr.getValue(VALUEAttrValue, true) : "";
			if(headerName != null)
			{
				mHeadersTable.put(headerName, headerValue);
			}

			return ExitType.NORMAL;
		}
	};

	/** Attribute syntax specification for HHEADER command. */
	private final transient CommandAttrValidationSpec []
	mHHEADERAttrSpecs =
	{
			new CommandAttrValidationSpec(XmlTag.ATTR_RES, true,
					CommandAttrValueSyntax.NAME, VariableAccess.WRITE, null, null),

					new CommandAttrValidationSpec(XmlTag.ATTR_NAME, true,
							CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null)
	};

	/** Implements HHEADER command. */
	private final transient CommandImplementation
	mCommandHHEADER =
			new CommandImplementation(mHHEADERAttrSpecs)
	{
		// Looks up one header of the cached response by name and copies its value into RES.
		public ExitType execute(XmlTokenBlock block)
		throws IllegalArgumentException, NoSuchElementException
		{
			final Hashtable attrs = block.next().attributes();
			final String RESAttrValue = (String)attrs.get(XmlTag.ATTR_RES);
			final String NAMEAttrValue = (String)attrs.get(XmlTag.ATTR_NAME);

			// The header name is resolved before the cached response is checked, so resolving it
			// happens even when the result ends up empty.
			String res = mValMgr.getValue(NAMEAttrValue, true);

			// With no cached response (nothing fetched yet, last request failed, or HDROPFORM
			// ran), RES becomes an empty string.
			if(mHTTPResponse == null)
			{
				mVarMgr.setScriptVar(RESAttrValue, "");
			}
			else
			{
				String NAMEValue = mHTTPResponse.getHeader(res);
				// An absent header also yields an empty string, so the script cannot tell it apart
				// from a header sent with an empty value.
				if(NAMEValue == null)
				{
					NAMEValue = "";
				}
				mVarMgr.setScriptVar(RESAttrValue, NAMEValue);
			}

			return ExitType.NORMAL;
		}
	};

	/** Attribute syntax specification for XCII commands with lone attribute RES. */
	private final transient CommandAttrValidationSpec []
	mRESAttrSpecs =
	{
			new CommandAttrValidationSpec(XmlTag.ATTR_RES, true,
					CommandAttrValueSyntax.NAME, VariableAccess.WRITE, null, null)
	};

	/** Implements HDOCSIZE XCII command. */
	private final transient CommandImplementation
	mCommandHDOCSIZE = new CommandImplementation(mRESAttrSpecs)
	{
		// Writes the cached document's size to RES, or the string "0" when no response is cached.
		public ExitType execute(XmlTokenBlock block)
		throws IllegalArgumentException, NoSuchElementException
		{
			final Hashtable attrs = block.next().attributes();
			final String RESAttrValue = (String)attrs.get(XmlTag.ATTR_RES);

			if(mHTTPResponse == null)
			{
				mVarMgr.setScriptVar(RESAttrValue, "0");
			}
			else
			{
				int size = mHTTPResponse.getDocSize();
				mVarMgr.setScriptVar(RESAttrValue, size);
			}

			return ExitType.NORMAL;
		}
	};

	/** Attribute syntax specification for HDOC command. */
	private final transient CommandAttrValidationSpec []
	mHDOCAttrSpecs =
	{
			new CommandAttrValidationSpec(XmlTag.ATTR_RES, true,
					CommandAttrValueSyntax.NAME, VariableAccess.WRITE, null, null),

					new CommandAttrValidationSpec(XmlTag.ATTR_OFFSET, false,
							CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT, null, null, null),

							new CommandAttrValidationSpec(XmlTag.ATTR_SIZE, false,
									CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT, null, null, null)
	};

	/** Implements HDOC XCII command. */
	private final transient CommandImplementation
	mCommandHDOC =
			new CommandImplementation(mHDOCAttrSpecs)
	{
		// Copies a slice of the cached document into RES, with OFFSET counted from 1 and SIZE as
		// the slice length.
		public ExitType execute(XmlTokenBlock block)
		throws IllegalArgumentException, NoSuchElementException
		{
			final Hashtable attrs = block.next().attributes();
			final String RESAttrValue = (String)attrs.get(XmlTag.ATTR_RES);
			final String OFFSETAttrValue = (String)attrs.get(XmlTag.ATTR_OFFSET);
			final String SIZEAttrValue = (String)attrs.get(XmlTag.ATTR_SIZE);

			// A given OFFSET at or below 0 is pinned to 0, which becomes -1 after the 1-based
			// conversion and so yields an empty result; an absent OFFSET defaults to 1, the
			// document start.
			int offset;
			if(OFFSETAttrValue != null)
			{
				offset = mValMgr.getValueInt(OFFSETAttrValue, true);
				if(offset <= 0)
				{
					offset = 0;
				}
			}
			else
			{
				offset = 1;
			}
			// Example: OFFSET 3 becomes index 2; absent OFFSET becomes index 0.
			offset -= 1;	// Change 1-based to 0-based.

			// SIZE absent, zero or negative all collapse to 0, which below means "to the end of
			// the document".
			int size;
			if(SIZEAttrValue != null)
			{
				size = mValMgr.getValueInt(SIZEAttrValue, true);
				if(size <= 0)
				{
					size = 0;
				}
			}
			else
			{
				size = 0;
			}

			if(mHTTPResponse == null)
			{
				mVarMgr.setScriptVar(RESAttrValue, "");
			}
			else
			{
				// Only reachable when OFFSET was given as 0 or less.
				if(offset < 0)
				{
					// For values less than 0, nothing is returned.
					mVarMgr.setScriptVar(RESAttrValue, "");
				}
				else
				{
					// Example: document "abcdefghij", OFFSET 4, no SIZE gives index 3 and the
					// result "defghij".
					if(size <= 0)
					{
						// Size attribute missing or zero, return the document from the offset on.
						if(offset <= 0)
						{
							mVarMgr.setScriptVar(RESAttrValue, mHTTPResponse.getDoc());
						}
						else
						{
							// The start is clamped to the document length, so an offset past the
							// end yields an empty string instead of throwing.
							mVarMgr.setScriptVar(RESAttrValue, mHTTPResponse.getDoc().substring(Math.min(offset, mHTTPResponse.getDoc().length())));
						}
					}
					else
					{
						// Example: document "abcdefghij" (size 10), OFFSET 3, SIZE 4 gives index
						// 2, endpoint min(6, 10) = 6, result "cdef".
						int docSize = mHTTPResponse.getDocSize();
						if(offset >= docSize)
						{
							// For values too large, nothing is returned.
							mVarMgr.setScriptVar(RESAttrValue, "");
						}
						else
						{
							// Clamping the endpoint to docSize lets a SIZE running past the end
							// return just the remaining characters; OFFSET 9, SIZE 5 on the same
							// document gives "ij".
							int endpoint = Math.min(offset + size, docSize);
							mVarMgr.setScriptVar(RESAttrValue, mHTTPResponse.getDoc().substring(offset, endpoint));
						}
					}
				}
			}

			return ExitType.NORMAL;
		}
	};

	/** Attribute syntax specification for HCNTELAT command. */
	private final transient CommandAttrValidationSpec []
	mHCNTELATAttrSpecs =
	{
			new CommandAttrValidationSpec(XmlTag.ATTR_RES, true,
					CommandAttrValueSyntax.NAME, VariableAccess.WRITE, null, null),

					new CommandAttrValidationSpec(XmlTag.ATTR_EL, false,
							CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),

							new CommandAttrValidationSpec(XmlTag.ATTR_ATNAME, false,
									CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),

									new CommandAttrValidationSpec(XmlTag.ATTR_ATVALUE, false,
											CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),

											new CommandAttrValidationSpec(XmlTag.ATTR_CONTAINS, false,
													CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null)
	};

	/** Implements HCNTELAT XCII command. */
	private final transient CommandImplementation
	mCommandHCNTELAT =
			new CommandImplementation(mHCNTELATAttrSpecs)
	{
		// Counts elements in the cached document that match the element, attribute name, attribute
		// value and contains filters, writing the number to RES; with no cached response the count
		// is 0.
		public ExitType execute(XmlTokenBlock block)
		throws IllegalArgumentException, NoSuchElementException, InterruptedException
		{
			final Hashtable attrs = block.next().attributes();
			final String RESAttrValue = (String)attrs.get(XmlTag.ATTR_RES);

			if(mHTTPResponse == null)
			{
				mVarMgr.setScriptVar(RESAttrValue, 0);
				return ExitType.NORMAL;
			}

			final String ELAttrValue = (String)attrs.get(XmlTag.ATTR_EL);
			final String ATNAMEAttrValue = (String)attrs.get(XmlTag.ATTR_ATNAME);
			final String ATVALUEAttrValue = (String)attrs.get(XmlTag.ATTR_ATVALUE);
			final String CONTAINSAttrValue = (String)attrs.get(XmlTag.ATTR_CONTAINS);

			String el = mValMgr.getValue(ELAttrValue, true);
			String atname = mValMgr.getValue(ATNAMEAttrValue, true);
			String atvalue = mValMgr.getValue(ATVALUEAttrValue, true);
			String contains = mValMgr.getValue(CONTAINSAttrValue, true);

			// The extractor is built once from the current document and reused; doHttpOperation
			// drops it (through clearFormPostEnvironment) whenever it caches a new response, so it
			// never wraps an older page than the cached one.
			if(mHtmlExtractor == null)
			{
				mHtmlExtractor = new HtmlExtractor(mHTTPResponse.getDoc());
			}
			int count = mHtmlExtractor.getElementCount(el, atname, atvalue, contains);
			mVarMgr.setScriptVar(RESAttrValue, count);

			return ExitType.NORMAL;
		}
	};

	/** Attribute syntax specification for HGETATTR command. */
	private final transient CommandAttrValidationSpec []
	mHGETATTRAttrSpecs =
	{
			new CommandAttrValidationSpec(XmlTag.ATTR_RES, true,
					CommandAttrValueSyntax.NAME, VariableAccess.WRITE, null, null),

					new CommandAttrValidationSpec(XmlTag.ATTR_NUM, false,
							CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT, null, null, null),

							new CommandAttrValidationSpec(XmlTag.ATTR_EL, false,
									CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),

									new CommandAttrValidationSpec(XmlTag.ATTR_ATNAME, false,
											CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),

											new CommandAttrValidationSpec(XmlTag.ATTR_CONTAINS, false,
													CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null)
	};

	/** Implements HGETATTR XCII command. */
	private final transient CommandImplementation
	mCommandHGETATTR =
			new CommandImplementation(mHGETATTRAttrSpecs)
	{
		// Writes to RES the value of the named attribute on the NUM-th element matching the
		// filters, or an empty string when nothing is cached or nothing matches.
		public ExitType execute(XmlTokenBlock block)
		throws IllegalArgumentException, NoSuchElementException, InterruptedException
		{
			final Hashtable attrs = block.next().attributes();
			final String RESAttrValue = (String)attrs.get(XmlTag.ATTR_RES);

			if(mHTTPResponse == null)
			{
				mVarMgr.setScriptVar(RESAttrValue, "");
				return ExitType.NORMAL;
			}

			final String NUMAttrValue = (String)attrs.get(XmlTag.ATTR_NUM);
			final String ELAttrValue = (String)attrs.get(XmlTag.ATTR_EL);
			final String ATNAMEAttrValue = (String)attrs.get(XmlTag.ATTR_ATNAME);
			final String CONTAINSAttrValue = (String)attrs.get(XmlTag.ATTR_CONTAINS);

			int num = mValMgr.getValueInt(NUMAttrValue, true);
			// NUM is 1-based: values at or below 0 fall back to 1, the first match.
			if(num <= 0)
			{
				num = 1;
			}

			String el = mValMgr.getValue(ELAttrValue, true);
			String atname = mValMgr.getValue(ATNAMEAttrValue, true);
			String contains = mValMgr.getValue(CONTAINSAttrValue, true);

			if(mHtmlExtractor == null)
			{
				mHtmlExtractor = new HtmlExtractor(mHTTPResponse.getDoc());
			}
			String attrValue = mHtmlExtractor.getElementNAttributeValue(num, el, atname, contains);
			// A null from the extractor becomes an empty string, so "no match" and "empty
			// attribute" read the same to the script.
			mVarMgr.setScriptVar(RESAttrValue, (attrValue != null) ? attrValue : "");

			return ExitType.NORMAL;
		}
	};

	/** Attribute syntax specification for HGETEL command. */
	private final transient CommandAttrValidationSpec []
	mHGETELAttrSpecs =
	{
			new CommandAttrValidationSpec(XmlTag.ATTR_RES, true,
					CommandAttrValueSyntax.NAME, VariableAccess.WRITE, null, null),

					new CommandAttrValidationSpec(XmlTag.ATTR_NUM, false,
							CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT, null, null, null),

							new CommandAttrValidationSpec(XmlTag.ATTR_EL, false,
									CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),

									new CommandAttrValidationSpec(XmlTag.ATTR_ATNAME, false,
											CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),

											new CommandAttrValidationSpec(XmlTag.ATTR_ATVALUE, false,
													CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),

													new CommandAttrValidationSpec(XmlTag.ATTR_CONTAINS, false,
															CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),

															new CommandAttrValidationSpec(XmlTag.ATTR_SUBWS, false,
																	CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_CHAR, null, null, null)
	};

	/** Implements HGETEL XCII command. */
	private final transient CommandImplementation
	mCommandHGETEL =
			new CommandImplementation(mHGETELAttrSpecs)
	{
		// Writes to RES the content of the NUM-th element matching the filters; SUBWS is a single
		// character passed to the extractor along with the filters.
		public ExitType execute(XmlTokenBlock block)
		throws IllegalArgumentException, NoSuchElementException, InterruptedException
		{
			final Hashtable attrs = block.next().attributes();
			final String RESAttrValue = (String)attrs.get(XmlTag.ATTR_RES);

			if(mHTTPResponse == null)
			{
				mVarMgr.setScriptVar(RESAttrValue, "");
				return ExitType.NORMAL;
			}

			final String NUMAttrValue = (String)attrs.get(XmlTag.ATTR_NUM);
			final String ELAttrValue = (String)attrs.get(XmlTag.ATTR_EL);
			final String ATNAMEAttrValue = (String)attrs.get(XmlTag.ATTR_ATNAME);
			final String ATVALUEAttrValue = (String)attrs.get(XmlTag.ATTR_ATVALUE);
			final String CONTAINSAttrValue = (String)attrs.get(XmlTag.ATTR_CONTAINS);
			final String SUBWSAttrValue = (String)attrs.get(XmlTag.ATTR_SUBWS);

			int num = mValMgr.getValueInt(NUMAttrValue, true);
			// As in HGETATTR, NUM at or below 0 selects the first match.
			if(num <= 0)
			{
				num = 1;
			}

			String el = mValMgr.getValue(ELAttrValue, true);
			String atname = mValMgr.getValue(ATNAMEAttrValue, true);
			String atvalue = mValMgr.getValue(ATVALUEAttrValue, true);
			String contains = mValMgr.getValue(CONTAINSAttrValue, true);
			String subws = mValMgr.getValue(SUBWSAttrValue, true);

			if(mHtmlExtractor == null)
			{
				mHtmlExtractor = new HtmlExtractor(mHTTPResponse.getDoc());
			}
			String content = mHtmlExtractor.getElementNContent(num, el, atname, atvalue, contains, subws);
			// A null result is stored as an empty string.
			mVarMgr.setScriptVar(RESAttrValue, (content != null) ? content : "");

			return ExitType.NORMAL;
		}
	};

	/** Attribute syntax specification for HSETFORM command. */
	private final transient CommandAttrValidationSpec []
	mHSETFORMAttrSpecs =
	{
			new CommandAttrValidationSpec(XmlTag.ATTR_RES, true,
					CommandAttrValueSyntax.NAME, VariableAccess.WRITE, null, null),

					new CommandAttrValidationSpec(XmlTag.ATTR_URL, false,
							CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_URL, null, null, null),

							new CommandAttrValidationSpec(XmlTag.ATTR_NAME, false,
									CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null)
	};

	/** Implements HSETFORM XCII command. */
	private final transient CommandImplementation
	mCommandHSETFORM =
			new CommandImplementation(mHSETFORMAttrSpecs)
	{
		// Lets a script set the form action URL and form name directly, without HGETFORM, so HPOST
		// can target a URL the script chooses; RES is always set to an empty string.
		public ExitType execute(XmlTokenBlock block)
		throws IllegalArgumentException, NoSuchElementException
		{
			final Hashtable attrs = block.next().attributes();
			final String RESAttrValue = (String)attrs.get(XmlTag.ATTR_RES);
			final String URLAttrValue = (String)attrs.get(XmlTag.ATTR_URL);
			final String NAMEAttrValue = (String)attrs.get(XmlTag.ATTR_NAME);

			final String url = (URLAttrValue != null) ? mValMgr.getValue(URLAttrValue, true) : null; 
			final String name = (NAMEAttrValue != null) ? mValMgr.getValue(NAMEAttrValue, true) : null;

			// Each entry is written only when its attribute is present, so an omitted attribute
			// keeps whatever HGETFORM or an earlier HSETFORM stored.
			if(URLAttrValue != null)
			{
				mFormEnv.put(XmlTag.PREDEF_EVAR__FORMACTIONURLINT.toString(), url);	
			}
			if(NAMEAttrValue != null)
			{
				mFormEnv.put(XmlTag.PREDEF_EVAR__FORMNAMEINT.toString(), name);	
			}

			mVarMgr.setScriptVar(RESAttrValue, "");

			return ExitType.NORMAL;
		}
	};

	/** Attribute syntax specification for HGETFORM command. */
	private final transient CommandAttrValidationSpec []
	mHGETFORMAttrSpecs =
	{
			new CommandAttrValidationSpec(XmlTag.ATTR_RES, true,
					CommandAttrValueSyntax.NAME, VariableAccess.WRITE, null, null),

					new CommandAttrValidationSpec(XmlTag.ATTR_NAME, false,
							CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),
	};

	/** Implements HGETFORM XCII command. */
	private final transient CommandImplementation
	mCommandHGETFORM =
			new CommandImplementation(mHGETFORMAttrSpecs)
	{
		// Hands the named form, the POST table and the form environment to the extractor over the
		// cached document, then copies the form name, action URL and method out of the form
		// environment into interpreter environment variables.
		public ExitType execute(XmlTokenBlock block)
		throws IllegalArgumentException, NoSuchElementException, InterruptedException
		{
			final Hashtable attrs = block.next().attributes();
			final String RESAttrValue = (String)attrs.get(XmlTag.ATTR_RES);

			// With no cached response nothing is handed to the extractor and both tables stay as
			// they are.
			if(mHTTPResponse == null)
			{
				mVarMgr.setScriptVar(RESAttrValue, "");
				return ExitType.NORMAL;
			}

			final String NAMEAttrValue = (String)attrs.get(XmlTag.ATTR_NAME);

			String name = mValMgr.getValue(NAMEAttrValue, true);

			if(mHtmlExtractor == null)
			{
				mHtmlExtractor = new HtmlExtractor(mHTTPResponse.getDoc());
			}
			boolean gotform = mHtmlExtractor.getForm(name, mPostVars, mFormEnv, false);

			if(gotform)
			{
				// Keep track of form name for POSTs and FORMSUB.
				String formName = (String)mFormEnv.get(XmlTag.PREDEF_EVAR__FORMNAMEINT.toString());	
				// When the form environment holds no name, the environment variable is dropped
				// instead of being left with the value from an earlier form.
				if(formName == null)
				{
					mVarMgr.dropEnvVar(XmlTag.PREDEF_EVAR__FORMNAMEINT.toString());
				}
				else
				{
					mVarMgr.setEnvVar(XmlTag.PREDEF_EVAR__FORMNAMEINT.toString(), formName);
				}
				// Keep track of form URL for POSTs.
				mVarMgr.setEnvVar(XmlTag.PREDEF_EVAR__FORMACTIONURLINT.toString(),
						(String)mFormEnv.get(XmlTag.PREDEF_EVAR__FORMACTIONURLINT.toString()));
				// Keep track of form method.
				mVarMgr.setEnvVar(XmlTag.PREDEF_EVAR__FORMMETHODINT.toString(),
						(String)mFormEnv.get(XmlTag.PREDEF_EVAR__FORMMETHODINT.toString()));
			}

			// RES is "1" when a form was found and an empty string otherwise, so scripts test it
			// for non-empty.
			mVarMgr.setScriptVar(RESAttrValue, (gotform) ? "1" : "");

			return ExitType.NORMAL;
		}
	};

	/** Implements HDROPFORM XCII command. */
	private final transient CommandImplementation
	mCommandHDROPFORM =
			new CommandImplementation(null)
	{
		// Takes no attributes; it consumes the token and resets all form, POST and cached-response
		// state, so later document queries return empty results until the next successful request.
		public ExitType execute(XmlTokenBlock block)
		throws NoSuchElementException
		{
			block.next();

			clearFormPostEnvironment();

			return ExitType.NORMAL;
		}
	};

	/** Attribute syntax specification for commands referencing POST vars in post var table. */
	private final transient CommandAttrValidationSpec []
	mPostVarsAttrSpecs =
	{
			new CommandAttrValidationSpec(XmlTag.ATTR_RES, true,
					CommandAttrValueSyntax.NAME, VariableAccess.WRITE, null, null),

					new CommandAttrValidationSpec(XmlTag.ATTR_VAR, true,
							CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null)
	};

	/** Implements HISPOST XCII command. */
	private final transient CommandImplementation
	mCommandHISPOST =
			new CommandImplementation(mPostVarsAttrSpecs)
	{
		// RES is "1" when the name is a key in the POST table, even if its value is empty, and "0"
		// otherwise; this is how a script tells a missing variable from an empty one, since
		// HGETPOST returns "" for both.
		public ExitType execute(XmlTokenBlock block)
		throws IllegalArgumentException, NoSuchElementException
		{
			final Hashtable attrs = block.next().attributes();
			final String RESAttrValue = (String)attrs.get(XmlTag.ATTR_RES);
			final String VARAttrValue = (String)attrs.get(XmlTag.ATTR_VAR);

			final String varName = mValMgr.getValue(VARAttrValue, true);

			mVarMgr.setScriptVar(RESAttrValue, (mPostVars.containsKey(varName)) ? "1" : "0");

			return ExitType.NORMAL;
		}
	};

	/** Attribute syntax specification for HSETPOST XCII commands. */
	private final transient CommandAttrValidationSpec []
	mHSETPOSTAttrSpecs =
	{
			new CommandAttrValidationSpec(XmlTag.ATTR_VAR, true,
					CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),

					new CommandAttrValidationSpec(XmlTag.ATTR_VALUE, true,
							CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null)
	};

	/** Implements HSETPOST XCII command. */
	private final transient CommandImplementation
	mCommandHSETPOST =
			new CommandImplementation(mHSETPOSTAttrSpecs)
	{
		// Adds or overwrites one POST variable; the whole table is sent by the next HPOST.
		public ExitType execute(XmlTokenBlock block)
		throws IllegalArgumentException, NoSuchElementException
		{
			final Hashtable attrs = block.next().attributes();
			final String VARAttrValue = (String)attrs.get(XmlTag.ATTR_VAR);
			final String VALUEAttrValue = (String)attrs.get(XmlTag.ATTR_VALUE);

			final String varName = mValMgr.getValue(VARAttrValue, true);
			final String varValue = mValMgr.getValue(VALUEAttrValue, true);

			mPostVars.put(varName, varValue);

			return ExitType.NORMAL;
		}
	};

	/** Implements HGETPOST XCII command. */
	private final transient CommandImplementation
	mCommandHGETPOST =
			new CommandImplementation(mPostVarsAttrSpecs)
	{
		// Reads one POST variable into RES, using an empty string for an unknown name.
		public ExitType execute(XmlTokenBlock block)
		throws IllegalArgumentException, NoSuchElementException
		{
			final Hashtable attrs = block.next().attributes();
			final String RESAttrValue = (String)attrs.get(XmlTag.ATTR_RES);
			final String VARAttrValue = (String)attrs.get(XmlTag.ATTR_VAR);

			final String varName = mValMgr.getValue(VARAttrValue, true);

			final String postValue = mPostVars.get(varName);
			mVarMgr.setScriptVar(RESAttrValue, (postValue != null) ? postValue : "");

			return ExitType.NORMAL;
		}
	};

	/** Implements HGETPOSTVARSSTR XCII command. */
	private final transient CommandImplementation
	mCommandHGETPOSTVARSSTR =
			new CommandImplementation(mRESAttrSpecs)
	{
		// Serialises the POST table as name=value pairs each followed by "&", with no escaping and
		// in the table's iteration order, not insertion order.
		public ExitType execute(XmlTokenBlock block)
		throws IllegalArgumentException, NoSuchElementException
		{
			final Hashtable attrs = block.next().attributes();
			final String RESAttrValue = (String)attrs.get(XmlTag.ATTR_RES);

			StringBuilder sb = new StringBuilder();

			final Set<Map.Entry<String, String>> postvars = mPostVars.entrySet();
			// Example: a table holding a→1 and b→2 gives "a=1&b=2&" or "b=2&a=1&"; an empty table
			// gives an empty string.
			for(Map.Entry<String, String> postvar : postvars)
			{
				String key = postvar.getKey();
				String value = postvar.getValue();
				sb.append(key).append("=").append(value).append("&");
			}
			String str = sb.toString();

			mVarMgr.setScriptVar(RESAttrValue, str);

			return ExitType.NORMAL;
		}
	};

	/** Attribute syntax specification for HSETPOSTVARSFROMSTR XCII command. */
	private final transient CommandAttrValidationSpec []
	mHSETPOSTVARSFROMSTRAttrSpecs =
	{
			new CommandAttrValidationSpec(XmlTag.ATTR_VALUE, true,
					CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null)
	};

	/** Implements HSETPOSTVARSFROMSTR XCII command. */
	private final transient CommandImplementation
	mCommandHSETPOSTVARSFROMSTR =
			new CommandImplementation(mHSETPOSTVARSFROMSTRAttrSpecs)
	{
		// Parses name=value pairs separated by "&" into the POST table, merging them with entries
		// already there rather than replacing the table.
		public ExitType execute(XmlTokenBlock block)
		throws IllegalArgumentException, NoSuchElementException
		{
			final Hashtable attrs = block.next().attributes();
			final String VALUEAttrValue = (String)attrs.get(XmlTag.ATTR_VALUE);

			String str = mValMgr.getValue(VALUEAttrValue, true);

			StringBuilder nameBuf = new StringBuilder(10);
			StringBuilder valueBuf = new StringBuilder(10);
			boolean isVar = true;
			int len = str.length();
			for(int i = 0; i < len; i++)
			{
				char ch = str.charAt(i);
				// After the first "=" of a pair, later "=" characters are dropped: "a=b=c" stores
				// a→"bc".
				if(ch == '=')
				{
					isVar = false;
				}
				else
				{
					// Each "&" stores the pending pair and resets the buffers; "x&" stores x→"",
					// and "=v&" stores the value v under an empty name because this path does not
					// check the name length.
					if(ch == '&')
					{
						mPostVars.put(nameBuf.toString(), valueBuf.toString());
						nameBuf.delete(0, nameBuf.length());
						valueBuf.delete(0, valueBuf.length());
						isVar = true;
					}
					else if(isVar)
					{
						nameBuf.append(ch);
					}
					else
					{
						valueBuf.append(ch);
					}
				}
			}
			// The last pair has no trailing "&", so it is stored here. Example: "a=1&b=2" stores
			// a→1 at the "&" and b→2 here, while a trailing "&" leaves the name empty and nothing
			// more is stored.
			if(nameBuf.length() > 0)
			{
				mPostVars.put(nameBuf.toString(), valueBuf.toString());
			}

			return ExitType.NORMAL;
		}
	};

	/** Implements HDROPPOST XCII command. */
	private final transient CommandImplementation
	mCommandHDROPPOST =
			new CommandImplementation(mPostVarsAttrSpecs)
	{
		// Removes one POST variable; RES is "1" if it was present, "0" otherwise, using the
		// previous value that Hashtable.remove returns.
		public ExitType execute(XmlTokenBlock block)
		throws IllegalArgumentException, NoSuchElementException
		{
			final Hashtable attrs = block.next().attributes();
			final String RESAttrValue = (String)attrs.get(XmlTag.ATTR_RES);
			final String VARAttrValue = (String)attrs.get(XmlTag.ATTR_VAR);

			final String varName = mValMgr.getValue(VARAttrValue, true);

			mVarMgr.setScriptVar(RESAttrValue, (mPostVars.remove(varName) != null) ? "1" : "0");

			return ExitType.NORMAL;
		}
	};

	/** Implements HGETPOSTURL XCII command. */
	private final transient CommandImplementation
	mCommandHGETPOSTURL =
			new CommandImplementation(mRESAttrSpecs)
	{
		// Exposes the action URL that HPOST will post to, or an empty string when none has been
		// set by HSETFORM or HGETFORM.
		public ExitType execute(XmlTokenBlock block)
		throws IllegalArgumentException, NoSuchElementException
		{
			final Hashtable attrs = block.next().attributes();
			final String RESAttrValue = (String)attrs.get(XmlTag.ATTR_RES);

			final String url = (String)mFormEnv.get(XmlTag.PREDEF_EVAR__FORMACTIONURLINT.toString());

			mVarMgr.setScriptVar(RESAttrValue, (url != null) ? url : "");

			return ExitType.NORMAL;
		}
	};

	/** Diagnostic logging object. */
	private final TraceLogging mLogger;

	/**
	 * Builds the tag-to-implementation table that dispatches each command tag to its handler; all
	 * nineteen commands are registered here.
	 */
	public CommandGroupHttp(CommandInterface cmdInterface, InterpreterEventInterface intrpEventInterface,
			VariableManager varMgr, CommandAttrValueManager cmdAttrMgr)
	{
		// The anonymous command implementations are instance fields, which Java initialises only
		// after super() returns, so the table can be filled only here, after this call.
		super(cmdInterface, intrpEventInterface, varMgr, cmdAttrMgr);

		// Get diagnostic logger.
		this.mLogger = TraceLogger.instance();

		this.mCommandMap = new Hashtable();
		this.mCommandMap.put(XmlTag.TAG_HGET, mCommandHGET);
		this.mCommandMap.put(XmlTag.TAG_HPOST, mCommandHPOST);
		this.mCommandMap.put(XmlTag.TAG_HSETHEADER, mCommandHSETHEADER);
		this.mCommandMap.put(XmlTag.TAG_HHEADER, mCommandHHEADER);
		this.mCommandMap.put(XmlTag.TAG_HDOCSIZE, mCommandHDOCSIZE);
		this.mCommandMap.put(XmlTag.TAG_HDOC, mCommandHDOC);
		this.mCommandMap.put(XmlTag.TAG_HCNTELAT, mCommandHCNTELAT);
		this.mCommandMap.put(XmlTag.TAG_HGETATTR, mCommandHGETATTR);
		this.mCommandMap.put(XmlTag.TAG_HGETEL, mCommandHGETEL);
		this.mCommandMap.put(XmlTag.TAG_HSETFORM, mCommandHSETFORM);
		this.mCommandMap.put(XmlTag.TAG_HGETFORM, mCommandHGETFORM);
		this.mCommandMap.put(XmlTag.TAG_HDROPFORM, mCommandHDROPFORM);
		this.mCommandMap.put(XmlTag.TAG_HISPOST, mCommandHISPOST);
		this.mCommandMap.put(XmlTag.TAG_HSETPOST, mCommandHSETPOST);
		this.mCommandMap.put(XmlTag.TAG_HGETPOST, mCommandHGETPOST);
		this.mCommandMap.put(XmlTag.TAG_HGETPOSTVARSSTR, mCommandHGETPOSTVARSSTR);
		this.mCommandMap.put(XmlTag.TAG_HSETPOSTVARSFROMSTR, mCommandHSETPOSTVARSFROMSTR);
		this.mCommandMap.put(XmlTag.TAG_HDROPPOST, mCommandHDROPPOST);
		this.mCommandMap.put(XmlTag.TAG_HGETPOSTURL, mCommandHGETPOSTURL);
	}

	/**
	 * Does an HTTP GET or POST operation.
	 * 
	 * @param token The token containing an XCII HTTP command.
	 * 
	 * @throws IllegalArgumentException.
	 */
	private void doHttpOperation(XmlToken token)
	throws IllegalArgumentException, InterruptedException
	{
		final Hashtable attrs = token.attributes();
		// The tag is compared by identity, and any token whose tag is not TAG_HGET is handled as a
		// POST.
		final boolean isGet = token.tag() == XmlTag.TAG_HGET;

		// Extract the appropriate attribute values.
		final String RESAttrValue = (String)attrs.get(XmlTag.ATTR_RES);
		// The URL attribute is read only for GET, since HPOST's attribute spec has no URL.
		final String URLAttrValue = isGet ? (String)attrs.get(XmlTag.ATTR_URL) : null;
		final String REFAttrValue = (String)attrs.get(XmlTag.ATTR_REF);
		final String UASAttrValue = (String)attrs.get(XmlTag.ATTR_UAS);
		final String AUTHAttrValue = (String)attrs.get(XmlTag.ATTR_AUTH);
		final String USERAttrValue = (String)attrs.get(XmlTag.ATTR_USER);
		final String PASSAttrValue = (String)attrs.get(XmlTag.ATTR_PASS);
		final String OBEY302AttrValue = (String)attrs.get(XmlTag.ATTR_OBEY302);
		final String CHECKCERTAttrValue = (String)attrs.get(XmlTag.ATTR_CHECKCERT);
		final String TIMEOUTAttrValue = (String)attrs.get(XmlTag.ATTR_TIMEOUT);
		final String UNCOMMENTAttrValue = (String)attrs.get(XmlTag.ATTR_UNCOMMENT);
		final String SSLERRORAttrValue = (String)attrs.get(XmlTag.ATTR_SSLERROR);

		// Dereference and obtain values for the various attributes.
		final String url = isGet ? mValMgr.getValue(URLAttrValue, true) : (String)mFormEnv.get(XmlTag.PREDEF_EVAR__FORMACTIONURLINT.toString());
		// For a POST, the target is the form action URL from the form environment, and it is
		// recorded in an environment variable before the request is made, so it is set even if the
		// request then fails.
		if(!isGet)
		{
			// Keep track of the URL being posted to.
			mVarMgr.setEnvVar(XmlTag.PREDEF_EVAR__LOGINURLINT.toString(), url);	
		}
		final String referer = mValMgr.getValue(REFAttrValue, true);
		final String userAgent = mValMgr.getValue(UASAttrValue, true);
		final boolean auth = mValMgr.getValueBoolean(AUTHAttrValue, true);
		final String username = mValMgr.getValue(USERAttrValue, true);
		final String password = mValMgr.getValue(PASSAttrValue, true);
		final boolean followRedirect = mValMgr.getValueBoolean(OBEY302AttrValue, true);
		final boolean checkCertificate = mValMgr.getValueBoolean(CHECKCERTAttrValue, true);
		// Every attribute goes through the value manager, which resolves variable references as
		// well as literals.
		final int timeout = mValMgr.getValueInt(TIMEOUTAttrValue, true);

		final boolean uncomment = mValMgr.getValueBoolean(UNCOMMENTAttrValue, true);

		// Retrieve HTTP manager.
		HTTPManager httpApi = this.mCmdInterface.getHttpManager();

		int result;
		// Cookies are switched off for every GET and POST made here.
		final boolean enableCookies = false;
		try
		{
			if(isGet)
			{
				result = httpApi.GetUrl(url, username, password, userAgent, referer, timeout,
						auth, followRedirect, checkCertificate, enableCookies, mHeadersTable);
			}
			else
			{
				result = httpApi.PostUrl(url, username, password, userAgent, referer, timeout,
						auth, followRedirect, checkCertificate, enableCookies, mPostVars, mHeadersTable);

				// A POST answered with 200 marks the operation as completed.
				if(result == HTTPConstants.HTTP_SUCCESS)
				{
					// Only a POST can mark the operation complete, and only when the result equals
					// HTTP_SUCCESS; other 2xx or 3xx results store the response but leave the
					// completion flag untouched.
					this.mLogger.writeInfoTrace("XCO",
							"doHttpOperation() - Setting operation completed normally.");
					Interpreter.instance().setCompleteOperation(true);	
				}
			}
		}
		catch(HTTPExceptions.TimeoutException e)
		{
			// Timeouts and SSL exceptions map to 0, and every other caught failure to -1; either
			// value goes to RES and clears the cached response below.
			this.mLogger.writeErrorTrace(e, "XCO",
					"doHttpOperation() - Timeout exception during HTTP operation: ");
			result = 0;
		}
		catch(HTTPExceptions.DefaultHTTPException e)
		{
			// The remaining exceptions share -1, so after the fact the script cannot tell them
			// apart; the trace log keeps the detail.
			this.mLogger.writeErrorTrace(e, "XCO",
					"doHttpOperation() - DefaultHTTPException during HTTP operation:");
			result = -1;
		}
		catch(HTTPExceptions.HTTPSSLException e)
		{
			this.mLogger.writeErrorTrace(e, "XCO",
					"doHttpOperation() - HTTPSSLException during HTTP operation:");
			result = 0;
		}
		catch(HTTPExceptions.RequestInProgressException e)
		{
			this.mLogger.writeErrorTrace(e, "XCO",
					"doHttpOperation() - RequestInProgressException during HTTP operation:");
			result = -1;
		}
		catch(HTTPExceptions.InitializeException e)
		{
			this.mLogger.writeErrorTrace(e, "XCO",
					"doHttpOperation() - InitializeException during HTTP operation:");
			result = -1;
		}
		catch(IOException e)
		{
			this.mLogger.writeErrorTrace(e, "XCO",
					"doHttpOperation() - IOException during HTTP operation:");
			result = -1;
		}
		catch(RuntimeException e)
		{
			// RuntimeException is caught as well, so a failure inside the HTTP manager becomes a
			// -1 result rather than escaping the command.
			this.mLogger.writeErrorTrace(e, "XCO",
					"doHttpOperation() - RuntimeException during HTTP operation:");
			result = -1;
		}
		catch(HTTPExceptions.NonWiFiBearerNotSupportedException e)
		{
			this.mLogger.writeErrorTrace(e, "XCO",
					"doHttpOperation() - NonWiFiBearerNotSupportedException during HTTP operation:");
			result = -1;
		}

		// Grab the status from networking operation, if interested.
		if(SSLERRORAttrValue != null)
		{
			// Only computed when the script supplied an SSLERROR variable; it reads the failure
			// cause and host-verification flag that the HTTP manager recorded for this request.
			this.mLogger.writeInfoTrace("XCO", "doHttpOperation() - sslerror code entered");

			int sslerror;
			Throwable sslFailureCause = httpApi.getSSLFailureCause();
			boolean hostVerified = httpApi.getHostVerified();
			if (sslFailureCause == null)
			{				
				sslerror = 0;
			}
			else if(sslFailureCause instanceof CertificateExpiredException)
			{
				// CertificateExpiredException is checked first; it is a certificate exception
				// rather than an I/O exception, so it needs its own branch.
				sslerror = 296;		// Certificate expired.
			}
			else if(sslFailureCause instanceof SSLException)
			{
				// SSLException is a subclass of IOException, so this test has to come before the
				// IOException test or SSL failures would be reported as 297.
				sslerror = 298;		// Other SSL failure.
			}
			else if(sslFailureCause instanceof IOException)
			{
				sslerror = 297;		// Communication failure.
			}
			else if(hostVerified)
			{
				sslerror = 0;
			}
			else
			{
				sslerror = 298;
			}

			// The result stays 0 only when there is no failure cause and the host was verified.
			// Example: no cause but host not verified gives 0 from the first branch, then 295
			// here.
			if((sslerror == 0) && ((sslFailureCause != null) || !hostVerified))
			{
				sslerror = 295;		// Host mismatch.
			}

			mVarMgr.setScriptVar(SSLERRORAttrValue, sslerror);
			this.mLogger.writeInfoTrace("XCO",
					"doHttpOperation() - sslerror code exiting, sslerror = %d", sslerror);
		}

		// RES is written after SSLERROR, so both variables are set before the response cache is
		// updated.
		mVarMgr.setScriptVar(RESAttrValue, result);
		// Pending headers are discarded after every request, success or failure, so HSETHEADER
		// values apply to exactly one request.
		mHeadersTable.clear();

		// Cache the response data. Clear form processing environment.
		if(result == 0 || result == -1 || result >= HTTPConstants.HTTP_BAD_REQUEST)
		{
			// On failure the form environment and POST table are kept, so a failed HPOST can be
			// retried with the same variables; the extractor is not cleared, but every query
			// command checks for a cached response first and returns early.
			mHTTPResponse = null;
		}
		else
		{
			// Has to run before the assignment below, because it sets mHTTPResponse to null; it
			// also drops the POST variables and extractor of the previous page, so a fresh
			// HGETFORM is needed before the next HPOST.
			clearFormPostEnvironment();

			mHTTPResponse = httpApi.httpResponseData();

			// Remove HTML comments, if desired.
			if(uncomment)
			{
				// This runs before any query command builds the extractor, so the extractor only
				// ever sees the document after comments are removed.
				mHTTPResponse.putDoc(mHTTPResponse.getDoc(), true);
			}
		}
	}

	/**
	 * Resets the form environment, POST table, cached response and extractor together; HDROPFORM
	 * calls it directly, and doHttpOperation calls it before caching each successful response.
	 */
	private void clearFormPostEnvironment()
	{
		// Start from a clean slate with respect to 1. form processing and 
		// 2. HTTP parameters.
		mFormEnv.clear();
		mPostVars.clear();
		mHTTPResponse = null;
		mHtmlExtractor = null;
	}
}
