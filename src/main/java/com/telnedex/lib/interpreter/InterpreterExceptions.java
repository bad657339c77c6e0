package com.telnedex.lib.interpreter;

/**
 * <b>Interpreter Exceptions</b>
 * <br><br>
 * This class contains all exceptions thrown by the interpreter.
 * Exceptions message strings appear as JavaDoc tags <code>&#064;message</code>.
 * <br><br>
 * All exceptions derive from <code>InterpreterException</code>.
 */
public final class InterpreterExceptions
{
	/**
	 * This class only holds the nested exception types; the private constructor prevents
	 * instantiation.
	 */
	private InterpreterExceptions()
	{
	}

	/**
	 * The base class for interpreter exceptions.
	 */
	public static class InterpreterException extends Exception
	{
		/**
		 * Kept fixed so serialized instances stay compatible while the class shape is unchanged.
		 * Every subclass pins its own value the same way.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Protected, so that instances come only from the subclasses below or from code in this
		 * package. Each message is then one of the fixed texts listed here, or, from
		 * Interpreter.executeScript, the text of another exception that ended the script run.
		 */
		protected InterpreterException( String message )
		{
			super( message );
		}

	    /**
	     * Always prints the base name, not the subclass. For example, a DivideByZeroException
	     * prints as "InterpreterException: Divide by zero", so callers that need the kind must
	     * check the type.
	     */
	    @Override public String toString()
	    {
	    	return( "InterpreterException: " + getMessage() );
	    }
	}

	/**
	 * @message Already running a script
	 */
	public static final class ScriptAlreadyRunningException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public ScriptAlreadyRunningException()
		{
			// The text passed here must match the @message tag in the Javadoc above, as in every
			// subclass; change both together.
			super( "Already running a script" );
		}
	}

	/**
	 * @message No functions found
	 */
	public static final class NoFunctionsFoundException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public NoFunctionsFoundException()
		{
			super( "No functions found" );
		}
	}

	/**
	 * @message EXITIF outside IF
	 */
	public static final class ExitIfOutsideIfException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public ExitIfOutsideIfException()
		{
			super( "EXITIF outside IF" );
		}
	}

	/**
	 * @message EXITSWITCH outside SWITCH
	 */
	public static final class ExitSwitchOutsideSwitchException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public ExitSwitchOutsideSwitchException()
		{
			super( "EXITSWITCH outside SWITCH" );
		}
	}

	/**
	 * @message EXITFOR outside FOR
	 */
	public static final class ExitForOutsideForException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public ExitForOutsideForException()
		{
			super( "EXITFOR outside FOR" );
		}
	}

	/**
	 * @message EXITWHILE outside WHILE
	 */
	public static final class ExitWhileOutsideWhileException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public ExitWhileOutsideWhileException()
		{
			super( "EXITWHILE outside WHILE" );
		}
	}

	/**
	 * @message ELSE outside IF
	 */
	public static final class ElseOutsideIfException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public ElseOutsideIfException()
		{
			super( "ELSE outside IF" );
		}
	}

	/**
	 * @message CASE outside SWITCH
	 */
	public static final class CaseOutsideSwitchException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public CaseOutsideSwitchException()
		{
			super( "CASE outside SWITCH" );
		}
	}

	/**
	 * @message FORNEXT outside FOR
	 */
	public static final class ForNextOutsideForException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public ForNextOutsideForException()
		{
			super( "FORNEXT outside FOR" );
		}
	}

	/**
	 * @message Nested script found
	 */
	public static final class NestedScriptFoundException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public NestedScriptFoundException()
		{
			super( "Nested script found" );
		}
	}

	/**
	 * @message Function end without start
	 */
	public static final class FunctionEndWithoutStartException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public FunctionEndWithoutStartException()
		{
			super( "Function end without start" );
		}
	}

	/**
	 * @message Function start without end
	 */
	public static final class FunctionStartWithoutEndException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public FunctionStartWithoutEndException()
		{
			super( "Function start without end" );
		}
	}

	/**
	 * @message Function not resolved: <i>FunctionName</i>
	 */
	public static final class FunctionNotResolvedException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		/**
		 * The name is appended as given. A null name yields "Function not resolved: null" through
		 * string concatenation.
		 */
		public FunctionNotResolvedException( String functionName )
		{
			super( "Function not resolved: " + functionName );
		}
	}

	/**
	 * @message Script name too long
	 */
	public static final class ScriptNameTooLongException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public ScriptNameTooLongException()
		{
			super( "Script name too long" );
		}
	}

	/**
	 * @message Missing script name
	 */
	public static final class MissingScriptNameException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public MissingScriptNameException()
		{
			super( "Missing script name" );
		}
	}

	/**
	 * @message Missing script type
	 */
	public static final class MissingScriptTypeException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public MissingScriptTypeException()
		{
			super( "Missing script type" );
		}
	}

	/**
	 * @message Missing script proto
	 */
	public static final class MissingScriptProtoException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public MissingScriptProtoException()
		{
			super( "Missing script proto" );
		}
	}

	/**
	 * @message Missing script ver
	 */
	public static final class MissingScriptVerException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public MissingScriptVerException()
		{
			super( "Missing script ver" );
		}
	}

	/**
	 * @message Missing func name
	 */
	public static final class MissingFuncNameException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public MissingFuncNameException()
		{
			super( "Missing func name" );
		}
	}

	/**
	 * @message Func name too long
	 */
	public static final class FuncNameTooLongException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public FuncNameTooLongException()
		{
			super( "Func name too long" );
		}
	}

	/**
	 * @message Duplicate function
	 */
	public static final class DuplicateFunctionException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public DuplicateFunctionException()
		{
			super( "Duplicate function" );
		}
	}

	/**
	 * @message Unknown command
	 */
	public static final class UnknownCommandException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public UnknownCommandException()
		{
			super( "Unknown command" );
		}
	}

	/**
	 * @message No such token
	 */
	public static final class NoSuchTokenException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public NoSuchTokenException()
		{
			super( "No such token" );
		}
	}

	/**
	 * @message Extraneous end tag
	 */
	public static final class ExtraneousEndTagException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public ExtraneousEndTagException()
		{
			super( "Extraneous end tag" );
		}
	}

	/**
	 * @message Missing end tag
	 */
	public static final class MissingEndTagException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public MissingEndTagException()
		{
			super( "Missing end tag" );
		}
	}

	/**
	 * @message Missing required attribute
	 */
	public static final class MissingRequiredAttributeException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public MissingRequiredAttributeException()
		{
			super( "Missing required attribute" );
		}
	}

	/**
	 * @message Divide by zero
	 */
	public static final class DivideByZeroException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public DivideByZeroException()
		{
			super( "Divide by zero" );
		}
	}

	/**
	 * @message Must specify op if v2 specified
	 */
	public static final class MissingOpException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Paired with MissingV2Exception, since op and v2 must be given together. Each side of the
		 * mismatch has its own type, so the message names the part that is absent.
		 */
		public MissingOpException()
		{
			super( "Must specify op if v2 specified" );
		}
	}

	/**
	 * @message Must specify v2 if op specified
	 */
	public static final class MissingV2Exception extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public MissingV2Exception()
		{
			super( "Must specify v2 if op specified" );
		}
	}

	/**
	 * @message Missing ELSE end tag
	 */
	public static final class MissingElseEndTagException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public MissingElseEndTagException()
		{
			super( "Missing ELSE end tag" );
		}
	}

	/**
	 * @message Nested ELSE tag
	 */
	public final static class NestedElseTagException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public NestedElseTagException()
		{
			super( "Nested ELSE tag" );
		}
	}

	/**
	 * @message IF has more than one ELSE block
	 */
	public final static class MultipleElseBlocksException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public MultipleElseBlocksException()
		{
			super( "IF has more than one ELSE block" );
		}
	}

	/**
	 * @message Missing CASE end tag
	 */
	public final static class MissingCaseEndTagException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public MissingCaseEndTagException()
		{
			super( "Missing CASE end tag" );
		}
	}

	/**
	 * @message Nested CASE tag
	 */
	public final static class NestedCaseTagException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public NestedCaseTagException()
		{
			super( "Nested CASE tag" );
		}
	}

	/**
	 * @message Non-CASE tag nested in SWITCH tag
	 */
	public final static class NonCaseNestedInSwitchException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public NonCaseNestedInSwitchException()
		{
			super( "Non-CASE tag nested in SWITCH tag" );
		}
	}

	/**
	 * @message Encoding of URL failed
	 */
	public final static class UrlEncodingFailureException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public UrlEncodingFailureException()
		{
			super( "Encoding of URL failed" );
		}
	}

	/**
	 * @message Create of predefined var
	 */
	public final static class CreateOfPredefVarException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public CreateOfPredefVarException()
		{
			super( "Create of predefined var" );
		}
	}

	/**
	 * @message Write to non-existent script var
	 */
	public final static class WriteToNonExistentScriptVarException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public WriteToNonExistentScriptVarException()
		{
			super( "Write to non-existent script var" );
		}
	}

	/**
	 * @message Write to read-only var
	 */
	public final static class WriteToReadOnlyVarException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public WriteToReadOnlyVarException()
		{
			super( "Write to read-only var" );
		}
	}

	/**
	 * @message Invalid XCoCos name
	 */
	public final static class InvalidNameException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public InvalidNameException()
		{
			super( "Invalid XCoCos name" );
		}
	}

	/**
	 * @message Capabilities file not found
	 */
	public final static class CapabilitiesNotFoundException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public CapabilitiesNotFoundException()
		{
			super( "Capabilities file not found" );
		}
	}

	/**
	 * @message Can't get capabilities
	 */
	public final static class CantGetCapabilitiesException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public CantGetCapabilitiesException()
		{
			super( "Can't get capabilities" );
		}
	}

	/**
	 * @message Can't create tokenizer
	 */
	public final static class CantCreateTokenizerException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public CantCreateTokenizerException()
		{
			super( "Can't create tokenizer" );
		}
	}

	/**
	 * @message Can't create tokenizer
	 */
	public final static class CantGetTokenException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public CantGetTokenException()
		{
			// This message has the same text as CantCreateTokenizerException. The two can be told
			// apart only by type, not by message.
			super( "Can't create tokenizer" );
		}
	}

	/**
	 * @message Bad token from tokenizer
	 */
	public final static class BadTokenException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public BadTokenException()
		{
			super( "Bad token from tokenizer" );
		}
	}

	/**
	 * @message XML level validation error
	 */
	public final static class XmlValidationErrorException extends InterpreterException
	{
		private static final long serialVersionUID = 1L;

		public XmlValidationErrorException()
		{
			super( "XML level validation error" );
		}
	}
}
