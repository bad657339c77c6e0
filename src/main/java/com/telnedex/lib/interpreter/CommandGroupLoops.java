package com.telnedex.lib.interpreter;

import com.telnedex.lib.xml.XmlTag;
import com.telnedex.lib.xml.XmlToken;
import com.telnedex.lib.xml.XmlTokenBlock;

import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * The CommandGroupLoops class implements a set of commands which provide
 * iteration and loops over script XML, including
 * <ul>
 * <li><<em>XML tag</em>></a>FOR
 * <li><<em>XML tag</em>></a>EXITFOR
 * <li><<em>XML tag</em>></a>FORNEXT
 * <li><<em>XML tag</em>></a>WHILE
 * <li><<em>XML tag</em>></a>EXITWHILE
 * </ul>
 */
public final class CommandGroupLoops extends CommandGroup
{
    /** attr specs for FOR */
    private final transient CommandAttrValidationSpec[] mFORAttrSpecs =
        {
            new CommandAttrValidationSpec
            (
                XmlTag.ATTR_RES,
                true,
                CommandAttrValueSyntax.NAME,
                VariableAccess.WRITE,
                null,
                null
            ),
            new CommandAttrValidationSpec
            (
                XmlTag.ATTR_FROM,
                true,
                CommandAttrValueSyntax.DEREFNAME_OR_LITERAL,
                null,
                null,
                null
            ),
            new CommandAttrValidationSpec
            (
                XmlTag.ATTR_TO,
                true,
                CommandAttrValueSyntax.DEREFNAME_OR_LITERAL,
                null,
                null,
                null
            )
        };

    /** FOR command implementation */
    private final transient CommandImplementation mCommandFOR =
        new CommandImplementation(mFORAttrSpecs)
    {
        /** @copydoc CommandImplementation::childSupported */
        public boolean childSupported(XmlToken child)
            throws InterpreterExceptions.NestedCaseTagException,
                   InterpreterExceptions.NestedElseTagException,
                   InterpreterExceptions.ElseOutsideIfException,
                   InterpreterExceptions.CaseOutsideSwitchException
        {
            /* invoke superclass methods */
            super.childSupported(child);

            /* override superclass behavior */
            return true;
        }
        
        /** @copydoc CommandImplementation::execute */
        public ExitType execute(XmlTokenBlock forBlock)
            throws IllegalArgumentException, NoSuchElementException,
                   InterruptedException, InterpreterExceptions.CreateOfPredefVarException,
                   InterpreterExceptions.WriteToNonExistentScriptVarException,
                   InterpreterExceptions.WriteToReadOnlyVarException,
                   InterpreterExceptions.InterpreterException
        {
            /* pull out the values of interest */
            XmlToken forToken = forBlock.next();
            // RES, FROM and TO are all required by mFORAttrSpecs. RES is a plain name to write,
            // while FROM and TO may be literals or dereferenced names.
            Hashtable attrTable = forToken.attributes();
            String res = (String) attrTable.get(XmlTag.ATTR_RES);
            String from = (String) attrTable.get(XmlTag.ATTR_FROM);
            String to = (String) attrTable.get(XmlTag.ATTR_TO);

            /* get the unresolved contents of this for container block, not
                the FOR token itself */
            XmlTokenBlock forContents = forBlock.subBlock
                (
                    forBlock.start() + 1,
                    forBlock.end() - 1
                );

            /* set the $res variable to the FROM value */
            mVarMgr.setScriptVar(res, mValMgr.getValue(from, true));

            /* start looping while resValue < toValue */
            int fromValue = mValMgr.getValueInt(from, true);
            // TO is resolved once before the loop, so a body that changes a variable named by TO
            // does not move the bound.
            int toValue = mValMgr.getValueInt(to, true);

            ExitType rc;
            ExitType forLoopRC = ExitType.NORMAL;
            
            // The body always runs at least once, and the bound is checked after each pass. FROM
            // 1, TO 3 runs with RES 1, 2, 3 and leaves RES at 3. FROM 5, TO 3 runs once and leaves
            // RES at 5.
            while (true)
            {
                /* reset iterator */
                forContents.moveToStart();
                
                /* iterate thru body of tag */
                rc = mCmdInterface.executeBlock(forContents);
                // EXITFOR is consumed here and becomes NORMAL, so it never ends an enclosing FOR.
                // FORNEXT is turned into NORMAL so the increment still runs, and a pass that ends
                // on the bound reports NORMAL rather than FORNEXT.
                if (rc == ExitType.EXITFOR)
                {
                    /* stop the looping/iteration, not an error */
                    forLoopRC = ExitType.NORMAL;
                    break;
                }
                else if (rc == ExitType.FORNEXT)
                {
                    /* continue the looping, transform rc */
                    rc = ExitType.NORMAL;
                }
                else if (rc != ExitType.NORMAL)
                {
                    /* stop the looping/iteration, result is error or JUMP */
                    forLoopRC = rc;
                    // Any other exit type, including RETURN, EXIT, JUMP and EXITWHILE, ends the
                    // loop without incrementing RES and is passed up unchanged.
                    break;
                }
                
                // now increment resVar
                mVarMgr.validateScriptVarAccess(res, VariableAccess.WRITE);
                // RES is read back from the variable on each pass, so a body that writes RES
                // changes the count. Setting it to TO or more ends the loop after this pass.
                int resValue = mVarMgr.getScriptVarInt(res);
                if (resValue >= toValue)
                {
                    /* complete the iteration, set result */
                    forLoopRC = rc;
                    break;
                }
                mVarMgr.setScriptVar(res, ++resValue);
            }
            return forLoopRC;
        }
    };

    /** EXITFOR command implementation */
    private final transient CommandImplementation mCommandEXITFOR =
        new CommandImplementation(null)
    {
        /** @copydoc CommandImplementation::execute */
        public ExitType execute(XmlTokenBlock exitForBlock)
        {
            // Only returns the marker. The FOR loop that receives it stops and turns it into
            // NORMAL.
            return ExitType.EXITFOR;
        }
    };

    /** FORNEXT command implementation */
    private final transient CommandImplementation mCommandFORNEXT =
    new CommandImplementation(null)
    {
        /** @copydoc CommandImplementation::execute */
        public ExitType execute(XmlTokenBlock forNextBlock)
        {
            // Only returns the marker. The FOR loop that receives it treats it as NORMAL and goes
            // on to the increment.
            return ExitType.FORNEXT;
        }
    };

    /** attr specs for WHILE */
    private final transient CommandAttrValidationSpec[] mWHILEAttrSpecs =
        {
            new CommandAttrValidationSpec
            (
                XmlTag.ATTR_V1,
                true,
                CommandAttrValueSyntax.DEREFNAME_OR_LITERAL,
                null,
                null,
                null
            ),
            new CommandAttrValidationSpec
            (
                XmlTag.ATTR_OP,
                false,
                CommandAttrValueSyntax.LITERAL_STRING,
                null,
                null,
                Constants.mRelationalOperators
            ),
            new CommandAttrValidationSpec
            (
                XmlTag.ATTR_V2,
                false,
                CommandAttrValueSyntax.DEREFNAME_OR_LITERAL,
                null,
                null,
                null
            )
        };

    /** WHILE command implementation */
    private final transient CommandImplementation mCommandWHILE =
        new CommandImplementation(mWHILEAttrSpecs)
    {
        /** @copydoc CommandImplementation::childSupported */
        public boolean childSupported(XmlToken child)
            throws InterpreterExceptions.NestedCaseTagException,
                   InterpreterExceptions.NestedElseTagException,
                   InterpreterExceptions.ElseOutsideIfException,
                   InterpreterExceptions.CaseOutsideSwitchException
        {
            /* invoke superclass methods */
            super.childSupported(child);

            /* override superclass behavior */
            return true;
        }
        
        /** @copydoc CommandImplementation::execute */
        public ExitType execute(XmlTokenBlock whileBlock)
            throws IllegalArgumentException, NoSuchElementException,
                   InterruptedException, InterpreterExceptions.MissingV2Exception,
                   InterpreterExceptions.MissingOpException,
                   InterpreterExceptions.InterpreterException
        {
            XmlToken whileToken = whileBlock.next();
            Hashtable attrTable = whileToken.attributes();
            String v1 = (String) attrTable.get(XmlTag.ATTR_V1);
            String op = (String) attrTable.get(XmlTag.ATTR_OP);
            String v2 = (String) attrTable.get(XmlTag.ATTR_V2);
            // OP and V2 must be given together or both left out. Either one alone throws before
            // the body runs. With both absent, conditionIsTrue gets null for OP and V2.
            if ((op != null) && (v2 == null))
            {
                throw new InterpreterExceptions.MissingV2Exception();
            }
            else if ((op == null) && (v2 != null))
            {
                throw new InterpreterExceptions.MissingOpException();
            }

            // The sub-block spans start()+1 to end()-1, leaving out the WHILE token and the last
            // token of the block.
            XmlTokenBlock whileContents = whileBlock.subBlock
                (
                    whileBlock.start() + 1,
                    whileBlock.end() - 1
                );

            ExitType rc;
            ExitType whileLoopRC = ExitType.NORMAL;
            
            // The condition is evaluated before every pass, including the first, so the body may
            // run zero times. V1, OP and V2 are passed as the raw attribute strings on each check.
            while (mCmdInterface.conditionIsTrue(v1, op, v2))
            {
                // The same sub-block is reused on every pass, so its position is rewound before
                // each run.
                whileContents.moveToStart();
                rc = mCmdInterface.executeBlock(whileContents);
                // EXITWHILE is consumed here and becomes NORMAL. EXITFOR and FORNEXT are not, so
                // inside a WHILE they end it and pass up to an enclosing FOR.
                if (rc == ExitType.EXITWHILE)
                {
                    /* stop the looping/iteration, not an error */
                    whileLoopRC = ExitType.NORMAL;
                    break;
                }
                else if (rc != ExitType.NORMAL)
                {
                    /* stop the looping/iteration, result is other than NORMAL,
                        could be error or JUMP */
                    whileLoopRC = rc;
                    break;
                }
            }
            return whileLoopRC;
        }
    };

    /** EXITWHILE command implementation */
    private final transient CommandImplementation mCommandEXITWHILE =
        new CommandImplementation(null)
    {
        /** @copydoc CommandImplementation::execute */
        public ExitType execute(XmlTokenBlock exitWhileBlock)
        {
            // Only returns the marker. The WHILE loop that receives it stops and turns it into
            // NORMAL.
            return ExitType.EXITWHILE;
        }
    };

    
    /** 
     * @name Constructors
     * @{
     */
    
    /**
     * Public constructor.
     * 
     * @param cmdInterface interface to other Interpreter objects
     * @param eventInterface callbacks for Host application
     * @param varManager for creating/updating variables
     * @param valueManager for getting resolved names and literal values
     */
    public CommandGroupLoops
    (
        CommandInterface cmdInterface,
        InterpreterEventInterface eventInterface,
        VariableManager varManager,
        CommandAttrValueManager valueManager
    )
    {
        super(cmdInterface, eventInterface, varManager, valueManager);

        /* map command tags to CommandImplementation inner classes */
        mCommandMap = new Hashtable();
        mCommandMap.put(XmlTag.TAG_FOR, mCommandFOR);
        mCommandMap.put(XmlTag.TAG_EXITFOR, mCommandEXITFOR);
        mCommandMap.put(XmlTag.TAG_FORNEXT, mCommandFORNEXT);
        mCommandMap.put(XmlTag.TAG_WHILE, mCommandWHILE);
        mCommandMap.put(XmlTag.TAG_EXITWHILE, mCommandEXITWHILE);
    }

    /** @} */

}
