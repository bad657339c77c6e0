package com.telnedex.lib.interpreter;

import com.telnedex.lib.xml.XmlTag;
import com.telnedex.lib.xml.XmlToken;
import com.telnedex.lib.xml.XmlTokenBlock;

import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * Maps the eight variable tags to their implementations. The three shared helpers branch on the
 * token's tag, so each tag registered below must be one its helper recognises.
 */
public final class CommandGroupVars extends CommandGroup
{
	// This block of declarations tells the VAR, SET, ISVAR, DROP
	// command implementations about their attribute requirements, so
	// they can be properly validated and parsed by the CommandGroup
	// class.
	private final transient CommandAttrValidationSpec[] mVARVALAttrSpecs =
	{
		new CommandAttrValidationSpec(XmlTag.ATTR_VAR,
			true,
			CommandAttrValueSyntax.NAME,
			VariableAccess.CREATE,
			null,
			null),

		new CommandAttrValidationSpec(XmlTag.ATTR_VAL,
			false,
			CommandAttrValueSyntax.DEREFNAME_OR_LITERAL,
			null,
			null,
			null)
	};


	/**
	 * VAR and SET run the same code. Their only difference is the access level in their specs:
	 * CREATE for VAR, WRITE for SET.
	 */
	private final transient CommandImplementation mCommandVAR =
		new CommandImplementation(mVARVALAttrSpecs)
	{
		public ExitType execute(XmlTokenBlock thisBlock)
			throws IllegalArgumentException, NoSuchElementException
		{
			XmlToken		varToken;


			// Fetch the command token
			varToken = thisBlock.next();

			// The command token is the block's first token, and its attributes drive the whole
			// action.
			doVarValCommand(varToken);

			return ExitType.NORMAL;
		}
	};


	/**
	 * Only res carries an access requirement (WRITE). var is checked just as a name, so isvar,
	 * isenv and getenv may name a variable that does not exist.
	 */
	private final transient CommandAttrValidationSpec[] mRESVARAttrSpecs =
	{
		new CommandAttrValidationSpec(XmlTag.ATTR_RES,
			true,
			CommandAttrValueSyntax.NAME,
			VariableAccess.WRITE,
			null,
			null),

		new CommandAttrValidationSpec(XmlTag.ATTR_VAR,
			true,
			CommandAttrValueSyntax.NAME,
			null,
			null,
			null)
	};


	private final transient CommandImplementation mCommandISVAR =
		new CommandImplementation(mRESVARAttrSpecs)
	{
		public ExitType execute(XmlTokenBlock thisBlock)
			throws IllegalArgumentException, NoSuchElementException
		{
			XmlToken		varToken;


			// Fetch the command token
			varToken = thisBlock.next();

			doResVarCommand(varToken);

			return ExitType.NORMAL;
		}
	};


	private final transient CommandAttrValidationSpec[] mSETAttrSpecs =
	{
		new CommandAttrValidationSpec(XmlTag.ATTR_VAR,
			true,
			CommandAttrValueSyntax.NAME,
			VariableAccess.WRITE,
			null,
			null),

		new CommandAttrValidationSpec(XmlTag.ATTR_VAL,
			false,
			CommandAttrValueSyntax.DEREFNAME_OR_LITERAL,
			null,
			null,
			null)
	};


	private final transient CommandImplementation mCommandSET =
		new CommandImplementation(mSETAttrSpecs)
	{
		public ExitType execute(XmlTokenBlock thisBlock)
			throws IllegalArgumentException, NoSuchElementException
		{
			XmlToken		varToken;


			// Fetch the command token
			varToken = thisBlock.next();

			doVarValCommand(varToken);

			return ExitType.NORMAL;
		}
	};


	/**
	 * No access requirement is given, so drop and dropenv check only that var is a well-formed
	 * name.
	 */
	private final transient CommandAttrValidationSpec[] mVARAttrSpecs =
	{
		new CommandAttrValidationSpec(XmlTag.ATTR_VAR,
			true,
			CommandAttrValueSyntax.NAME,
			null,
			null,
			null)
	};


	private final transient CommandImplementation mCommandDROP =
		new CommandImplementation(mVARAttrSpecs)
	{
		// Unlike its siblings, this execute declares only NoSuchElementException.
		public ExitType execute(XmlTokenBlock thisBlock)
			throws NoSuchElementException
		{
			XmlToken		varToken;


			// Fetch the command token
			varToken = thisBlock.next();

			doDropCommand(varToken);

			return ExitType.NORMAL;
		}
	};


	private final transient CommandImplementation mCommandISENV =
		new CommandImplementation(mRESVARAttrSpecs)
	{
		public ExitType execute(XmlTokenBlock thisBlock)
			throws IllegalArgumentException, NoSuchElementException
		{
			XmlToken		varToken;


			// Fetch the command token
			varToken = thisBlock.next();

			doResVarCommand(varToken);

			return ExitType.NORMAL;
		}
	};


	/**
	 * SETENV reuses the VAR specs, so its var attribute is validated with CREATE access.
	 */
	private final transient CommandImplementation mCommandSETENV =
		new CommandImplementation(mVARVALAttrSpecs)
	{
		public ExitType execute(XmlTokenBlock thisBlock)
			throws IllegalArgumentException, NoSuchElementException
		{
			XmlToken		varToken;


			// Fetch the command token
			varToken = thisBlock.next();

			doVarValCommand(varToken);

			return ExitType.NORMAL;
		}
	};


	private final transient CommandImplementation mCommandGETENV =
		new CommandImplementation(mRESVARAttrSpecs)
	{
		public ExitType execute(XmlTokenBlock thisBlock)
			throws IllegalArgumentException, NoSuchElementException
		{
			XmlToken		varToken;


			// Fetch the command token
			varToken = thisBlock.next();

			doResVarCommand(varToken);

			return ExitType.NORMAL;
		}
	};


	private final transient CommandImplementation mCommandDROPENV =
		new CommandImplementation(mVARAttrSpecs)
	{
		public ExitType execute(XmlTokenBlock thisBlock)
			throws IllegalArgumentException, NoSuchElementException
		{
			XmlToken		varToken;


			// Fetch the command token
			varToken = thisBlock.next();

			doDropCommand(varToken);

			return ExitType.NORMAL;
		}
	};


	public CommandGroupVars(CommandInterface commandObj,
		InterpreterEventInterface eventObj,
		VariableManager varMgr,
		CommandAttrValueManager valMgr)
	{
		super(commandObj, eventObj, varMgr, valMgr);

		// Populate the map for XML token tag -> instance
		// pairing, so calling classes can easily dispatch
		// commands in this group.
		mCommandMap = new Hashtable<>();

		// The same implementation objects are shared by every dispatch through this map.
		mCommandMap.put(XmlTag.TAG_VAR, mCommandVAR);
		mCommandMap.put(XmlTag.TAG_SET, mCommandSET);
		mCommandMap.put(XmlTag.TAG_ISVAR, mCommandISVAR);
		mCommandMap.put(XmlTag.TAG_DROP, mCommandDROP);
		mCommandMap.put(XmlTag.TAG_ISENV, mCommandISENV);
		mCommandMap.put(XmlTag.TAG_SETENV, mCommandSETENV);
		mCommandMap.put(XmlTag.TAG_GETENV, mCommandGETENV);
		mCommandMap.put(XmlTag.TAG_DROPENV, mCommandDROPENV);
	}


	//////////////////////////////////////////////////
	// private methods:
	//////////////////////////////////////////////////

	private void doVarValCommand(XmlToken varToken)
		throws IllegalArgumentException
	{
		Hashtable<String, String>	varAttr;
		String						name;
		String						value;
		XmlTag						tag;


		// Read the command attributes
		varAttr = varToken.attributes();

		name = varAttr.get(XmlTag.ATTR_VAR);
		value = varAttr.get(XmlTag.ATTR_VAL);

		// Perform command action
		tag = varToken.tag();

		// If this is a 'var' or 'set' instruction, create new script
		// variable
		if (tag == XmlTag.TAG_VAR ||
			tag == XmlTag.TAG_SET)
		{
			// If no value was assigned in the XML, assume it's a
			// zero-length string
			if (value == null)
			{
				// val is optional in the specs. A missing val on var or set stores an empty string
				// instead of passing null on.
				value = "";
			}

			// val may be a dereferenced name or a literal, so it is resolved through the value
			// manager before storing.
			value = mValMgr.getValue(value, true);

			mVarMgr.setScriptVar(name, value);
		}

		// If this is a 'setenv' instruction, set the value for
		// an environment variable
		else if (tag == XmlTag.TAG_SETENV)
		{
			value = mValMgr.getValue(value, true);

			mVarMgr.setEnvVar(name, value);
		}
	}


	private void doResVarCommand(XmlToken varToken)
		throws IllegalArgumentException
	{
		Hashtable<String, String>	varAttr;
		String						flagVarName;
		String						watchVarName;
		XmlTag						tag;


		// Read the command attributes
		varAttr = varToken.attributes();

		flagVarName = varAttr.get(XmlTag.ATTR_RES);
		watchVarName = varAttr.get(XmlTag.ATTR_VAR);

		// Perform command action
		tag = varToken.tag();

		// If this is an 'isvar' instruction, set flag to reflect
		// existence of script variable
		if (tag == XmlTag.TAG_ISVAR)
		{
			// The result is stored as 1 if the variable exists and 0 if it does not, for example 1
			// after a prior var of that name.
			mVarMgr.setScriptVar(flagVarName,
				(mVarMgr.scriptVarExists(watchVarName)) ? 1 : 0);
		}

		// If this is an 'isenv' instruction, set flag to reflect
		// existence of environment variable
		else if (tag == XmlTag.TAG_ISENV)
		{
			mVarMgr.setScriptVar(flagVarName,
				(mVarMgr.envVarExists(watchVarName)) ? 1 : 0);
		}

		// If this is a 'getenv' instruction, get the value of the
		// environment variable and set it as the value of the
		// specified script variable
		else if (tag == XmlTag.TAG_GETENV)
		{
			// Here res receives the environment variable's value rather than a 1/0 flag.
			mVarMgr.setScriptVar(flagVarName,
				mVarMgr.getEnvVar(watchVarName));
		}
	}


	private void doDropCommand(XmlToken varToken)
	{
		Hashtable<String, String>	varAttr;
		String						name;
		XmlTag						tag;


		// Read the command attributes
		varAttr = varToken.attributes();

		name = varAttr.get(XmlTag.ATTR_VAR);

		// Perform command action
		tag = varToken.tag();

		// If this is a 'drop' instruction, remove the script
		// variable
		if (tag == XmlTag.TAG_DROP)
		{
			mVarMgr.dropScriptVar(name);
		}

		// If this is a 'dropenv' instruction, remove the
		// environment variable
		else
		{
			mVarMgr.dropEnvVar(name);
		}
	}
}
