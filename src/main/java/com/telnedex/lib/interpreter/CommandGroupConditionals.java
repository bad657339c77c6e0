/*
 * Implements the IF, ELSE, EXITIF, SWITCH, CASE and EXITSWITCH commands and registers them by tag
 * in the constructor. IF splits its body at a top-level ELSE, asks mCmdInterface whether the
 * condition holds, and runs one branch. SWITCH turns its CASE children into CaseEntry records
 * through buildCases. It then runs from the first matching case onward, falling through later
 * cases. EXITIF and EXITSWITCH only return a marker exit type, which the enclosing IF or SWITCH
 * turns back into NORMAL. ELSE and CASE throw when run on their own, because their parent's
 * execute handles them.
 */
package com.telnedex.lib.interpreter;

import com.telnedex.lib.xml.XmlTag;
import com.telnedex.lib.xml.XmlToken;
import com.telnedex.lib.xml.XmlTokenBlock;
import com.telnedex.lib.xml.XmlTokenType;

import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

public final class CommandGroupConditionals extends CommandGroup {

	/**
	 * One CASE entry: the switch value, the operator, the case value and the CASE body, fixed when
	 * buildCases creates it.
	 */
	private static final class CaseEntry {
		public final transient String mV1;
		public final transient String mOp;
		public final transient String mV2;
		public final transient XmlTokenBlock mBlock;

		public CaseEntry( String V1Name_, String operator_, String V2Name_,
					XmlTokenBlock block_) {
			mV1 = V1Name_;
			mOp = operator_;
			mV2 = V2Name_;
			mBlock = block_;
		}
	}
	
	/**
	 * Attribute rules for IF. The op value is limited to Constants.mRelationalOperators, and v1
	 * and v2 may be literals or "$" variable references.
	 */
	private final transient CommandAttrValidationSpec[] mIFAttrSpecs =
	{
	    new CommandAttrValidationSpec(XmlTag.ATTR_V1,
		                true, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL,
		                null, null, null),
	    new CommandAttrValidationSpec(XmlTag.ATTR_OP, false,
	    			    CommandAttrValueSyntax.LITERAL_STRING,
		                null, null, 
		                Constants.mRelationalOperators),
	    new CommandAttrValidationSpec(XmlTag.ATTR_V2,
		                false, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL,
		                null, null, null)
	};
	
	private final transient CommandImplementation mCommandIF = new CommandImplementation( mIFAttrSpecs ){
		// An ELSE or CASE token offered as a child throws; any other token is accepted.
		public boolean childSupported( XmlToken token_ ) throws InterpreterExceptions.NestedElseTagException,
				InterpreterExceptions.CaseOutsideSwitchException{
			boolean rc = true;
			if ( token_.tag() == XmlTag.TAG_ELSE ) {
				throw new InterpreterExceptions.NestedElseTagException();
			} else if (token_.tag() == XmlTag.TAG_CASE) {
				throw new InterpreterExceptions.CaseOutsideSwitchException();
			}
			return rc;
		}
		
		public ExitType execute( XmlTokenBlock block_ ) 
				throws IllegalArgumentException, NoSuchElementException,
					   InterpreterExceptions.MissingV2Exception, InterpreterExceptions.MissingOpException,
					   InterpreterExceptions.MissingElseEndTagException,
					   InterpreterExceptions.MultipleElseBlocksException,
					   InterruptedException, InterpreterExceptions.InterpreterException {

			XmlTokenBlock eleBlock_;
			// Consumes the IF start tag so its attributes can be read; the body lies between the
			// block's first and last tokens.
			XmlToken curToken = block_.next();
			Hashtable atbHash = curToken.attributes();
			String v1Name = (String)atbHash.get(XmlTag.ATTR_V1);
			String opName = (String)atbHash.get(XmlTag.ATTR_OP);
			String v2Name = (String)atbHash.get(XmlTag.ATTR_V2);
			
			// op and v2 must appear together. With neither present, v1 is passed alone, with null
			// op and v2, to conditionIsTrue.
			if (opName != null && v2Name == null) {
				throw new InterpreterExceptions.MissingV2Exception();
			}
			
			if (opName == null && v2Name != null) {
				throw new InterpreterExceptions.MissingOpException();
			}
			
			// Break the block into pieces; IF, ELSE, ENDIF
			eleBlock_ = block_.subBlock( block_.start()+1, block_.end()-1 );
			XmlTokenBlock elseBlock_ = null;
			
			// Does ELSE tag exist in this block?
			int findIndex = eleBlock_.findZeroLevelStartTag( XmlTag.TAG_ELSE, eleBlock_.start() );
			if (findIndex >= 0) {
			
				// If there is an ELSE, is it well-formed?
				int elseBlockStart = findIndex;
				// Positions the block at the ELSE tag so findMatchingEndTag pairs that tag with
				// its own end tag.
				eleBlock_.setNextIndex( elseBlockStart );
				findIndex = eleBlock_.findMatchingEndTag();
				if (findIndex < 0) {
					throw new InterpreterExceptions.MissingElseEndTagException();
				}
				
				// Is there another ELSE tag?
				if (eleBlock_.findZeroLevelStartTag( XmlTag.TAG_ELSE, findIndex+1 ) >= 0 ) {
					// Only one top-level ELSE is allowed per IF.
					throw new InterpreterExceptions.MultipleElseBlocksException();
				}
				
				// Example: IF at 10 and its end tag at 20 give a body of 11..19. An ELSE at 15
				// ending at 18 gives an else block of 16..17, and the IF body is cut to 11..14.
				elseBlock_ = eleBlock_.subBlock( elseBlockStart+1, findIndex-1 );
				eleBlock_ = block_.subBlock( eleBlock_.start(), elseBlockStart-1 );
			}

			
			// Is the condition true?		
			ExitType rcType = ExitType.NORMAL;

			// Each branch is rewound before it runs so execution starts at its first token.
			if (mCmdInterface.conditionIsTrue( v1Name, opName, v2Name )) {
				eleBlock_.moveToStart();
				rcType = mCmdInterface.executeBlock( eleBlock_ );
			} else if (elseBlock_ != null) {
				elseBlock_.moveToStart();
				rcType = mCmdInterface.executeBlock( elseBlock_ );
			}
			
			// EXITIF leaves only the innermost IF, so it becomes NORMAL here. Any other exit type,
			// such as EXITSWITCH, passes outward.
			return (rcType == ExitType.EXITIF)?ExitType.NORMAL:rcType;
		}
	};
	
	// This is a stub.
	private final transient CommandImplementation mCommandELSE = new CommandImplementation( null ){
		// ELSE is handled inside the IF's execute; reaching it as a standalone command throws.
		public ExitType execute( XmlTokenBlock block_ ) 
				throws IllegalArgumentException {
			throw new IllegalArgumentException();
		}
	};

	private final transient CommandImplementation mCommandEXITIF = new CommandImplementation( null ){
		public ExitType execute( XmlTokenBlock block_ ) {
			return ExitType.EXITIF;
		}
	};

	/**
	 * SWITCH takes one val attribute, a literal or a "$" variable reference. Each CASE compares
	 * against it.
	 */
	private final transient CommandAttrValidationSpec[] mSWITCHAttrSpecs =
	{
	    new CommandAttrValidationSpec(XmlTag.ATTR_VAL,
		                true, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL,
		                null, null, null)
	};
	
	private final transient CommandImplementation mCommandSWITCH = new CommandImplementation( mSWITCHAttrSpecs ){

		// A CASE or ELSE token offered as a child throws.
		public boolean childSupported( XmlToken token_ )
			throws InterpreterExceptions.NestedCaseTagException, InterpreterExceptions.ElseOutsideIfException,
				   InterpreterExceptions.CaseOutsideSwitchException {
			boolean rc = true;
			if ( token_.tag() == XmlTag.TAG_CASE) {
				throw new InterpreterExceptions.NestedCaseTagException();
			} else if ( token_.tag() == XmlTag.TAG_ELSE ){
				throw new InterpreterExceptions.ElseOutsideIfException();
			}
			return rc;
		}
		
		public ExitType execute( XmlTokenBlock block_ ) 
			throws IllegalArgumentException, NoSuchElementException,
			       InterpreterExceptions.NestedCaseTagException,
			       InterpreterExceptions.NonCaseNestedInSwitchException,
			       InterpreterExceptions.MissingFuncNameException, InterpreterExceptions.InvalidNameException,
			       InterpreterExceptions.XmlValidationErrorException,
			       InterpreterExceptions.MissingCaseEndTagException,
			       InterruptedException, InterpreterExceptions.InterpreterException {
			
			// Consumes the SWITCH start tag; its val attribute is checked only when a CASE first
			// uses it.
			XmlToken curToken = block_.next();
			Hashtable atbHash = curToken.attributes();
			String v1Name = (String)atbHash.get(XmlTag.ATTR_VAL);

			// no need to validate v1Name until it is first used.
			
			XmlTokenBlock caseBlock = block_.subBlock( block_.start() + 1, block_.end() - 1 );
			
			// Fill in the case table. ( like a hash )
			Vector mCaseVector = buildCases( v1Name, caseBlock );

			// Check case conditionals.			
			ExitType exitType = ExitType.NORMAL;
			// Once one case matches, every later case is entered without testing its condition.
			// This is the fall-through.
			boolean caseTaken = false;
			// Index of the case whose body is selected to run; -1 until a case is chosen.
			int caseInProgress = -1;

			// Execute from the first matching case onward, falling through.
			for (int i=0; i < mCaseVector.size(); i++){
			
				CaseEntry path = (CaseEntry)mCaseVector.elementAt( i );

				// Has a matching case been reached?
				if (caseTaken || mCmdInterface.conditionIsTrue( path.mV1, path.mOp,
										path.mV2 )){
					caseTaken = true;
				} else {
					// Cases before the first match are skipped.
					continue;
				}
				
				// A case without a body falls through to the next case that has one.
				if ( path.mBlock != null || caseInProgress >= i ) {
					// Used when the case has a body, or when a lookahead has already selected a
					// case at or beyond this index.
					caseInProgress = i;
				} else {
					// Looks ahead for the next case that has a body.
					for ( int j=i; j < mCaseVector.size(); j++ ) {
						CaseEntry nextCase = (CaseEntry)mCaseVector.elementAt( j );
						if ( nextCase.mBlock != null ) {
							caseInProgress = j;
							break;
						}
					}
				}
				// If nothing at or after i was selected, this index runs nothing.
				if ( caseInProgress >= i ) {
					caseBlock = ((CaseEntry)mCaseVector.elementAt( caseInProgress )).mBlock;
				} else {
					continue;
				}
				// Execute this segment.
				exitType = mCmdInterface.executeBlock( caseBlock );
				
				// EXITSWITCH ends only this SWITCH and is turned into NORMAL, so the surrounding
				// code continues.
				if (exitType == ExitType.EXITSWITCH) {
					exitType = ExitType.NORMAL;
					break;
				} else if ( exitType != ExitType.NORMAL ) {
					// Any other non-NORMAL result, such as EXITIF, stops the switch and is passed
					// outward.
					break; // Past normal flow.	
				}
			}			
			mCaseVector.clear();
			return exitType;
		}

	};

    /**
     * Walks the SWITCH body and builds one CaseEntry per top-level CASE, in source order. Any
     * other top-level token throws.
     */
    private Vector buildCases(String switchVal_, XmlTokenBlock parentBlock_)
        throws
        InterpreterExceptions.NestedCaseTagException,
        InterpreterExceptions.NonCaseNestedInSwitchException,
        InterpreterExceptions.MissingFuncNameException,
        IllegalArgumentException,
        InterpreterExceptions.InvalidNameException,
        InterpreterExceptions.XmlValidationErrorException,
        InterpreterExceptions.MissingCaseEndTagException{
		XmlToken curToken;
		XmlTokenBlock tempBlock;
		int nextBlockIndex;
		Vector newCaseVector = new Vector();

		// Iterate through this block looking for case objects.
		while (parentBlock_.hasNext()) {
			// peekNext leaves the CASE tag unconsumed so findMatchingEndTag can start from it.
			curToken = parentBlock_.peekNext();
			if ( curToken.type() != XmlTokenType.START_TAG ||
					curToken.tag() != XmlTag.TAG_CASE ) {
				throw new InterpreterExceptions.NonCaseNestedInSwitchException();
			}

			Hashtable mAttributes = curToken.attributes();

			// defaults if attribute doesnt exist;
			String oper = (String)mAttributes.get(XmlTag.ATTR_OP);
			if (oper == null){
				// A CASE without op compares with "EQ".
				oper = "EQ";
			}
			
			// If val is not defined set default to match switch variable.
			String v2 = (String)mAttributes.get(XmlTag.ATTR_VAL);
			// A CASE without val compares the switch value with itself.
			if (v2 == null) v2 = switchVal_; 
			else {
				// Examine for special $-type tags
				mValMgr.validateValueSyntax( v2, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL);
			}

			// Find matching end tag.
			nextBlockIndex = parentBlock_.findMatchingEndTag();
			// A CASE with no matching end tag throws MissingCaseEndTagException.
			if (nextBlockIndex < 0) {
				throw new InterpreterExceptions.MissingCaseEndTagException();
			}
			
			// Now create an XmlTokenBlock of the CASE's body and check for a nested CASE.
			tempBlock = parentBlock_.subBlock( parentBlock_.nextIndex()+1, nextBlockIndex-1 );
			// A CASE nested directly inside another CASE's body is rejected.
			if ( tempBlock.findZeroLevelStartTag( XmlTag.TAG_CASE, tempBlock.start() ) >= 0 ) {
				throw new InterpreterExceptions.NestedCaseTagException();
			}
			// Every entry's first operand is the switch value, so each case tests the switch value
			// against its own val.
			newCaseVector.add( new CaseEntry( switchVal_, oper, v2,	tempBlock ) );
			
			
			// Restore the code block index to after the case.
			parentBlock_.setNextIndex( nextBlockIndex + 1 );
		}
		return newCaseVector;
	}

	/**
	 * CASE is handled inside the SWITCH's execute; reaching it as a standalone command throws.
	 */
	private final transient CommandImplementation mCommandCASE = new CommandImplementation( null ){
		public ExitType execute( XmlTokenBlock block_ ) 
			throws IllegalArgumentException {
			throw new IllegalArgumentException();
		}
	};
	
	private final transient CommandImplementation mCommandEXITSWITCH = new CommandImplementation( null ){
		// Returns only a marker; the enclosing SWITCH stops and converts it to NORMAL.
		public ExitType execute( XmlTokenBlock block_ ) {
			return ExitType.EXITSWITCH;
		}
	};

	public CommandGroupConditionals( CommandInterface commandInterface_, InterpreterEventInterface eventInterface_,
		   VariableManager varMgr_, CommandAttrValueManager valMgr_ ) {
		
		super( commandInterface_, eventInterface_, varMgr_, valMgr_ );
		
		// The map is keyed by XmlTag. Lookups come through the base class's getCommand.
		mCommandMap = new Hashtable();
		mCommandMap.put( XmlTag.TAG_IF, mCommandIF );
		mCommandMap.put( XmlTag.TAG_ELSE, mCommandELSE );
		mCommandMap.put( XmlTag.TAG_EXITIF, mCommandEXITIF );
		
		mCommandMap.put( XmlTag.TAG_SWITCH, mCommandSWITCH );
		mCommandMap.put( XmlTag.TAG_CASE, mCommandCASE );
		mCommandMap.put( XmlTag.TAG_EXITSWITCH, mCommandEXITSWITCH );		
	}

}
