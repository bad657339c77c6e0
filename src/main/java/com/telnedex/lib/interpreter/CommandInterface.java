package com.telnedex.lib.interpreter;

import com.telnedex.lib.http.HTTPManager;
import com.telnedex.lib.xml.XmlTokenBlock;

// Provides an interface through which various groups of command
// executors will be able to issue requests to the interpreter.
interface CommandInterface
{
	/**
	 * The returned ExitType tells the calling command how control left the nested block.
	 */
	ExitType executeBlock(XmlTokenBlock thisBlock)
		throws InterpreterExceptions.InterpreterException,
		InterruptedException;

	ExitType executeFunction(String functionName,
		String parameterStr)
		throws InterpreterExceptions.InterpreterException,
		InterruptedException;

	boolean conditionIsTrue(String op1, String opName, String op2)
		throws IllegalArgumentException;

	HTTPManager getHttpManager();
}
