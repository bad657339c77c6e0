package com.telnedex.lib.interpreter;

// The ExitType enumeration defines the various exit conditions for
// Command implementations, returned to the interpreter to determine
// program flow.
public enum ExitType
{
	/**
	 * Execution continues. Every command in CommandGroupVars returns this.
	 */
	NORMAL,
	EXITIF,
	EXITSWITCH,
	EXITFOR,
	FORNEXT,
	EXITWHILE,
	JUMP,
	RETURN,
	EXIT
}
