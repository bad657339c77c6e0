package com.telnedex.lib.interpreter;

/**
 * <b>Variable Access</b>
 * <br><br>
 * Constants that indicate what type of access is being made on a variable.  These are used to
 * determine whether the access is valid or not.
 */
public enum VariableAccess
{
	CREATE,         /* creation of a Script or Environment Var */
	READ,           /* reading from of a Var                   */
	WRITE,          /* writing to a Script Var                 */
	DELETE,         /* deleting a Script or Environment Var    */
	/**
	 * validateScriptVarAccess applies no checks to CREATE_WRITE, just as for READ and DELETE.
	 */
	CREATE_WRITE,   /* creation or writing to a Environment Var*/
}
