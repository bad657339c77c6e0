/*
 * Validates and resolves interpreter command attribute values. A leading "$" names a variable, and
 * "$$" escapes a literal dollar sign. validateValueSyntax first checks the variable name after
 * "$". It then resolves the value from script variables through getValue and passes the result to
 * the base XmlAttrValueManager checks. XmlExceptions from the base class are rethrown as
 * XmlValidationErrorException. The getValueInt, getValueBoolean and getValueLong helpers use the
 * same resolution before the base-class conversion.
 */
package com.telnedex.lib.interpreter;

import com.telnedex.lib.xml.XmlAttrValueDataType;
import com.telnedex.lib.xml.XmlAttrValueManager;
import com.telnedex.lib.xml.XmlAttrValueSyntax;
import com.telnedex.lib.xml.XmlExceptions;
import com.telnedex.pal.util.BWArraysImp;

public class CommandAttrValueManager extends XmlAttrValueManager {

	/**
	 * valid characters in a Name
	 */
	private static final char[] mXCoCosNameChars =
		"-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz".toCharArray();

	/**
	 * valid characters in the first character of a Name
	 */
	private static final char[] mXCoCosNameFirstChars =
		"ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz".toCharArray();

	/**
	 * Searches the two name tables, which are kept in ascending character-code order ('-', digits,
	 * upper case, '_', lower case) as a binary search requires. A negative result means the
	 * character is absent.
	 */
	private BWArraysImp mArrays =  new BWArraysImp();
	
	// Variable manager
	private final VariableManager mVarMgr;

	// C'tor
	public CommandAttrValueManager(VariableManager varMgr) {
		super();
		mVarMgr = varMgr;
	}

	public void validateValueSyntax( String value, CommandAttrValueSyntax syntax_ )
		throws IllegalArgumentException, InterpreterExceptions.InvalidNameException,
			InterpreterExceptions.MissingFuncNameException, InterpreterExceptions.XmlValidationErrorException {

		// Null input is a caller error and is reported as IllegalArgumentException, never as a
		// validation failure.
		if (value == null || syntax_ == null) {
			throw new IllegalArgumentException();
		}

		try {
			// A literal string is accepted as is, with no name check and no variable lookup.
			if ( syntax_ == CommandAttrValueSyntax.LITERAL_STRING ) {
			} else if ( syntax_ == CommandAttrValueSyntax.NAME ) {
				validateNameValue(value);
			} else if ( syntax_ == CommandAttrValueSyntax.FUNCTION_REFERENCE ) {
				// A "$"-prefixed reference must name a valid variable. The resolved text is then
				// checked as "module.function" or a bare function name.
				if (value.length() > 0 && value.charAt(0) == '$') {
					validateNameValue(value.substring(1));
				}
				validateFunctionReference(getValue(value, true));
			} else if ( syntax_ == CommandAttrValueSyntax.DEREFNAME_OR_LITERAL ) {
				if (value.length() > 0 && value.charAt(0) == '$' ) {
					// "$$" is an escaped literal dollar, so no variable name is checked.
					if (value.length() > 1 && value.charAt(1) == '$') {
						;
					} else {
						validateNameValue(value.substring(1));
					}
				}
			} else if ( syntax_ == CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT ) {
				if (value.length() > 0 && value.charAt(0) == '$' ) {
					validateNameValue(value.substring(1));
				}
				// For "$count", the name "count" is checked and the script variable is looked up.
				// The base class then requires its value to be an integer, and a missing variable
				// resolves to "".
				super.validateDataType(getValue(value, true), XmlAttrValueDataType.INTEGER);
			} else if ( syntax_ == CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_CHAR ) {
				if (value.length() > 0 && value.charAt(0) == '$' ) {
					validateNameValue(value.substring(1));
				}
				super.validateValueSyntax(getValue(value, true),
				                XmlAttrValueSyntax.LITERAL_CHAR);
			} else if ( syntax_ == CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_URL ) {
				if (value.length() > 0 && value.charAt(0) == '$' ) {
					validateNameValue(value.substring(1));
				}
				super.validateValueSyntax(getValue(value, true),
				                XmlAttrValueSyntax.LITERAL_URL);
			} else if ( syntax_ == CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_HEX_STRING ) {
				if (value.length() > 0 && value.charAt(0) == '$' ) {
					validateNameValue(value.substring(1));
				}
				super.validateValueSyntax(getValue(value, true),
				                XmlAttrValueSyntax.LITERAL_HEX_STRING);
			} else if ( syntax_ == CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_IPV4ADDR ) {
				if (value.length() > 0 && value.charAt(0) == '$' ) {
					validateNameValue(value.substring(1));
				}
				super.validateValueSyntax(getValue(value, true),
				                XmlAttrValueSyntax.LITERAL_IPV4ADDR);
	    	} else if ( syntax_ == CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_HOSTNAME_IPV4ADDR) {
	    		if (value.length() > 0 && value.charAt(0) == '$' ) {
	                validateNameValue(value.substring(1));
	            }
	            super.validateValueSyntax(getValue(value, true),
	                    		        XmlAttrValueSyntax.LITERAL_HOSTNAME_IPV4ADDR);
			} else {
				// Any syntax without a branch above is rejected here.
				throw new IllegalArgumentException();
			}

		} catch (XmlExceptions.XmlException x) {
			// Callers only ever see interpreter exceptions, never the base XmlException.
			throw new InterpreterExceptions.XmlValidationErrorException();
		}
	}

	/**
	 * Runs the syntax check for syntax_ first; only then is the resolved value tested against the
	 * allowed values in set_.
	 */
	public void validateValueSyntax( String value, CommandAttrValueSyntax syntax_, String[] set_)
		throws IllegalArgumentException, InterpreterExceptions.InvalidNameException,
			   InterpreterExceptions.MissingFuncNameException, InterpreterExceptions.XmlValidationErrorException {

		if (value == null || syntax_ == null || set_ == null) {
			throw new IllegalArgumentException();
		}

		validateValueSyntax(value, syntax_);

		try {
			super.validateValueSyntax(getValue(value, true), set_);
		} catch (XmlExceptions.XmlException x) {
			throw new InterpreterExceptions.XmlValidationErrorException();
		}
	}

	/**
	 * Private helper function
	 * @param name_
	 * @throws InterpreterExceptions.InvalidNameException
	 */
	private void validateNameValue(String name_)
		throws IllegalArgumentException, InterpreterExceptions.InvalidNameException {

		if (name_ == null) {
			throw new IllegalArgumentException();
		}

		// A name must be 1 to 32 characters long; an empty name is rejected here, before the
		// character loops run.
		if (name_.length() <= 0 || name_.length() > 32) {
			throw new InterpreterExceptions.InvalidNameException();
		}

		// check for invalid characters
		boolean validName = true;
		for(int i =0; i < name_.length(); i++ ) {
			char charAt = name_.charAt(i);
			// Every character must be in the full name table. A character outside it, such as '.',
			// '$' or a space, fails the name.
			int pos = mArrays.binarySearch(mXCoCosNameChars, charAt);
			if (pos < 0) {
				validName = false;
				break;
			}
		}

		// check non-digit first character
		if (validName) {
			// The first character must be a letter or underscore. So "9abc" passes the loop above
			// but fails here, while "_x-1" passes both checks.
			if (mArrays.binarySearch(mXCoCosNameFirstChars, name_.charAt(0)) < 0) {
				validName = false;
			}
		}

		if (!validName) {
			throw new InterpreterExceptions.InvalidNameException();
		}
	}

	/**
	 * Helper method. Doesn't check for valid/invalid Bmls functions(not applicable for Xml)
	 * @param function_
	 * @throws InterpreterExceptions.InvalidNameException
	 * @throws InterpreterExceptions.MissingFuncNameException
	 */
	private void validateFunctionReference(String function_ )
		throws InterpreterExceptions.InvalidNameException, InterpreterExceptions.MissingFuncNameException  {

		String modPart = null;
		// The split is at the first dot. "mod.fn" gives module "mod" and function "fn"; ".fn"
		// gives function "fn" with no module; "fn" is checked whole.
		int dotPos = function_.indexOf('.');
		if (dotPos > 0) {
			modPart = function_.substring(0, dotPos);
			function_ = function_.substring(dotPos + 1, function_.length());
		} else if (dotPos == 0) {
			function_ = function_.substring(dotPos + 1, function_.length());
		}

		if (modPart != null) {
			validateNameValue(modPart);
		}

		if (function_ != null) {
			validateNameValue(function_);
		}

		if (function_ == null) {
			throw new InterpreterExceptions.MissingFuncNameException();
		}
		// do not check for valid/invalid Bmls functions(not applicable for Xml)
	}

	/**
	 * Helper method to get the value of a variable
	 * 
	 * @param value
	 * @param fromScript use the script variables rather than the environment variables
	 * @return value of the value
	 */
	public String getValue(String value, boolean fromScript) {
		// Only a leading "$" triggers resolution; null, empty and any other text are returned
		// unchanged.
		if (value != null && value.length() > 0 && value.charAt(0) == '$' ) {
			if (value.length() > 1 && value.charAt(1) == '$') {
				/* escaped $ */
				value = value.substring(1);
			} else {
				/* remove $ */
				if (fromScript) {
					// fromScript selects the variable source: script variables when true,
					// environment variables when false.
					value = mVarMgr.getScriptVar(value.substring(1));
				} else {
					value = mVarMgr.getEnvVar(value.substring(1));
				}
				/*
				 * If the variable does not exist GET function return null,
				 * but we want to replace it by an empty string.
				 */
				if (value == null) {
					// A missing variable therefore resolves to "" rather than null, so callers
					// never receive null from a "$" reference.
					value = "";
				}
			}
		}

		return value;
	}

	public int getValueInt(String value, boolean fromScript) {
		// The variable is resolved first, so "$n" is converted using n's current value.
		value = getValue(value, fromScript);
		return super.getValueInt(value);
	}

	public boolean getValueBoolean(String value, boolean fromScript) {
		value = getValue(value, fromScript);
		return super.getValueBoolean(value);
	}

	public long getValueLong(String value, boolean fromScript) {
		value = getValue(value, fromScript);
		return super.getValueLong(value);
	}
	
	/**
	 * Validate a function definition; currently accepts any value.
	 * @param value_ referred function id
	 * @throws InterpreterExceptions.InvalidNameException
	 */
	
	public void validateFunctionDefinition( String value_ ) throws InterpreterExceptions.InvalidNameException{

	}
}
