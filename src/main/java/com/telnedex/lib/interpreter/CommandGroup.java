package com.telnedex.lib.interpreter;

import com.telnedex.lib.xml.XmlTag;

import java.util.Map;

public abstract class CommandGroup {

	protected final CommandInterface mCmdInterface;
	protected final InterpreterEventInterface mCallerInterface;
	protected final VariableManager mVarMgr;
	protected final CommandAttrValueManager mValMgr;
	
	/**
	 * Null until a subclass constructor fills it; getCommand before then throws
	 * NullPointerException.
	 */
	protected Map mCommandMap;
	
	/**
	 * Constructs a command group with the interfaces and managers
	 * used by its commands. Subclasses fill in the command map.
	 * @param cmdInterface_
	 * @param eventInterface_
	 * @param varMgr_
	 * @param valMgr_
	 */
	public CommandGroup( CommandInterface cmdInterface_, InterpreterEventInterface eventInterface_,
	                   VariableManager varMgr_, CommandAttrValueManager valMgr_ ) {

		mCmdInterface = cmdInterface_;
		mCallerInterface = eventInterface_;
		mVarMgr = varMgr_;
		mValMgr = valMgr_;
	}
	
	/**
	 * Removes the entry, so each tag's implementation is handed out once; a later call for that
	 * tag, or for an unknown tag, returns null.
	 */
	public final CommandImplementation getCommand( XmlTag cmd_ ) {
		return (CommandImplementation)mCommandMap.remove( cmd_ );
	}
	
	
}
