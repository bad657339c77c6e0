package com.telnedex.lib.interpreter;

import com.telnedex.lib.xml.XmlTag;
import com.telnedex.lib.xml.XmlToken;
import com.telnedex.lib.xml.XmlTokenBlock;

import java.util.NoSuchElementException;

// Specific command function implementations extend this class.
// It implements some default behavior that is common across all
// commands, but most of the actual implementation details should
// be implemented in each derived class.
public class CommandImplementation
{
	/**
	 * Held by reference. validationSpecs hands back this same array.
	 */
	private final transient CommandAttrValidationSpec[] mValidationSpecs;


	//////////////////////////////////////////////////
	// public methods:
	//////////////////////////////////////////////////

	public CommandImplementation(
		CommandAttrValidationSpec[] validations)
	{
		mValidationSpecs = validations;
	}


	// Depending on the function, only certain tags are allowed
	// inside a block belonging to this tag.  See if the supplied
	// tag matches the list of all tags that are allowed.
	public boolean childSupported(XmlToken childToken)
		throws InterpreterExceptions.NestedCaseTagException,
		InterpreterExceptions.NestedElseTagException,
		InterpreterExceptions.ElseOutsideIfException,
		InterpreterExceptions.CaseOutsideSwitchException
	{
		// TAG_ELSE and TAG_CASE are rejected outside their own blocks
		if (childToken.tag() == XmlTag.TAG_ELSE)
		{
			// Throwing here, rather than returning false, reports the specific misplacement of
			// else or case.
			throw new InterpreterExceptions.ElseOutsideIfException();
		}
		else if (childToken.tag() == XmlTag.TAG_CASE)
		{
			throw new InterpreterExceptions.CaseOutsideSwitchException();
		}

		// By default a command accepts no child tags. Subclasses override this to allow theirs.
		return false;
	}


	// Returns a list of CommandAttrValidationSpec elements, which defines
	// what attributes the command implementation requires to work
	// properly.
	public CommandAttrValidationSpec[] validationSpecs()
	{
		return mValidationSpecs;
	}


	// Performs the actual action associated with this command.
	public ExitType execute(XmlTokenBlock thisBlock)
		throws IllegalArgumentException, NoSuchElementException,
		InterpreterExceptions.DivideByZeroException,
		InterruptedException, InterpreterExceptions.InterpreterException
	{
		// The base command does nothing and lets execution continue.
		return ExitType.NORMAL;
	}
}
