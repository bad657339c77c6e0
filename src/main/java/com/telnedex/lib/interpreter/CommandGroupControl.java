package com.telnedex.lib.interpreter;

import com.telnedex.lib.xml.XmlTag;
import com.telnedex.lib.xml.XmlToken;
import com.telnedex.lib.xml.XmlTokenBlock;

import java.util.Hashtable;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * The CommandGroupControl class implements a set of commands which provide
 * control over execution of script XML, including
 * <ul>
 * <li><<em>XML tag</em>></a>JUMP
 * <li><<em>XML tag</em>></a>CALL
 * <li><<em>XML tag</em>></a>RETURN
 * <li><<em>XML tag</em>></a>EXIT
 * </ul>
 */
public final class CommandGroupControl extends CommandGroup
{
    /** attr specs for JUMP and CALL */
    private final transient CommandAttrValidationSpec[] mJUMPCALLAttrSpecs =
        {
            new CommandAttrValidationSpec
            (
                XmlTag.ATTR_TO,
                true,
                CommandAttrValueSyntax.FUNCTION_REFERENCE,
                null,
                null,
                null
            )
        };

    /** JUMP command implementation */
    private final transient CommandImplementation mCommandJUMP =
        new CommandImplementation(mJUMPCALLAttrSpecs)
    {
        /** @copydoc CommandImplementation::execute */
        public ExitType execute(XmlTokenBlock functionInvokeBlock)
            throws IllegalArgumentException, NoSuchElementException,
                   InterruptedException, InterpreterExceptions.InterpreterException
        {
            // The first token of the block is the JUMP tag itself, which carries the TO attribute
            // read by invokeFunction.
            XmlToken functionInvokeToken = functionInvokeBlock.next();
            ExitType rc = invokeFunction(functionInvokeToken);
            // Only NORMAL is turned into JUMP. RETURN, EXIT or any other exit type from the
            // invoked function passes through unchanged. A FOR or WHILE in this package that gets
            // JUMP from its body stops and hands it upward.
            if (rc == ExitType.NORMAL)
            {
                rc = ExitType.JUMP;  /* transform exit type for JUMP */
            }
            return rc;
        }
    };

    /** CALL command implementation */
    private final transient CommandImplementation mCommandCALL =
        new CommandImplementation(mJUMPCALLAttrSpecs)
    {
        /** @copydoc CommandImplementation::execute */
        public ExitType execute(XmlTokenBlock functionInvokeBlock)
            throws IllegalArgumentException, NoSuchElementException,
                   InterruptedException, InterpreterExceptions.InterpreterException
        {
            // Unlike JUMP, the invoked function's exit type is returned as is, so a NORMAL finish
            // lets the caller go on with its next command.
            XmlToken functionInvokeToken = functionInvokeBlock.next();
            return invokeFunction(functionInvokeToken);
        }
    };

    /** attr specs for RETURN and EXIT */
    private final transient CommandAttrValidationSpec[] mRETURNEXITAttrSpecs =
        {
            new CommandAttrValidationSpec
            (
                XmlTag.ATTR_CODE,
                false,
                CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT,
                null,
                null,
                null
            ),
            new CommandAttrValidationSpec
            (
                XmlTag.ATTR_MSG,
                false,
                CommandAttrValueSyntax.DEREFNAME_OR_LITERAL,
                null,
                null,
                null
            )
        };

    /** RETURN command implementation */
    private final transient CommandImplementation mCommandRETURN =
        new CommandImplementation(mRETURNEXITAttrSpecs)
    {
        /** @copydoc CommandImplementation::execute */
        public ExitType execute(XmlTokenBlock returnBlock)
            throws IllegalArgumentException, NoSuchElementException
        {
            XmlToken returnToken = returnBlock.next();
            // The exit variables are set before RETURN is reported, so they already hold the new
            // values when the caller sees the result.
            setFunctionExitVars(returnToken.attributes());
            return ExitType.RETURN;
        }
    };

    /** EXIT command implementation */
    private final transient CommandImplementation mCommandEXIT =
        new CommandImplementation(mRETURNEXITAttrSpecs)
    {
        /** @copydoc CommandImplementation::execute */
        public ExitType execute(XmlTokenBlock exitBlock)
            throws IllegalArgumentException, NoSuchElementException
        {
            XmlToken exitToken = exitBlock.next();
            setFunctionExitVars(exitToken.attributes());
            return ExitType.EXIT;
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
     public CommandGroupControl
    (
        CommandInterface cmdInterface,
        InterpreterEventInterface eventInterface,
        VariableManager varManager,
        CommandAttrValueManager valueManager
    )
    {
        // The base constructor runs first. mCommandMap is then given a new table that holds only
        // these four tags.
        super(cmdInterface, eventInterface, varManager, valueManager);

        /* map command tags to CommandImplementation inner classes */
        mCommandMap = new Hashtable();
        mCommandMap.put(XmlTag.TAG_JUMP, mCommandJUMP);
        mCommandMap.put(XmlTag.TAG_CALL, mCommandCALL);
        mCommandMap.put(XmlTag.TAG_RETURN, mCommandRETURN);
        mCommandMap.put(XmlTag.TAG_EXIT, mCommandEXIT);
    }
    
    /** @} */
    
    /** 
     * @name Private Methods
     * @{
     */

    /**
     * Invokes another script function, on behalf of a JUMP or CALL.
     * Used to process JUMP, CALL.
     *
     * @param token token bearing the command attrs
     * @return the ExitType of the invoked function
     * @throws InterpreterException general superclass for unhandled exceptions
     * @throws InterruptedException if processing is terminated
     */
    private ExitType invokeFunction(XmlToken token)
        throws InterpreterExceptions.InterpreterException, InterruptedException
    {
        Hashtable attrTable = token.attributes();
        String funcRef = (String) attrTable.get(XmlTag.ATTR_TO);

        // resolve the function reference
        String resolvedFuncRef = mValMgr.getValue(funcRef, true);
        // Only the first dot splits the reference. "mod.func" gives module "mod" and function
        // "func", and "a.b.c" gives "a" and "b.c". ".func" and "func" both give a null module and
        // "func".
        int dotIndex = resolvedFuncRef.indexOf('.');
        String grandparentModuleName = null;
        if (dotIndex > 0)
        {
            grandparentModuleName = resolvedFuncRef.substring(0, dotIndex);
            resolvedFuncRef = resolvedFuncRef.substring(dotIndex + 1,
                                                        resolvedFuncRef.length());
        }
        else if (dotIndex == 0)
        {
            // .<funcname>
            resolvedFuncRef = resolvedFuncRef.substring(dotIndex+1,
                                                        resolvedFuncRef.length());
        }
        // The module name is null whenever the resolved reference has no prefix before a dot.
        ExitType rc = mCmdInterface.executeFunction(grandparentModuleName,
                                                    resolvedFuncRef);
        return rc;
    }

    /**
     * Retrieves script exit code and message.
     * Used to process RETURN and EXIT.
     * If found, set the values of $errcode and $errmessage, as passed back from 
     * the function we are returning from.
     *
     * @param attrs attrs for <RETURN> or <EXIT> tag
     */
    private void setFunctionExitVars(Map attrs)
        throws IllegalArgumentException
    {
        // Both attributes are optional in the spec, so either may be absent. An absent one leaves
        // the current $errcode or $errmessage untouched.
        String errCodeAttrValue = (String) attrs.get(XmlTag.ATTR_CODE);
        String errMsgAttrValue = (String) attrs.get(XmlTag.ATTR_MSG);

        // The code is resolved with getValue, not getValueInt, so the resolved string is what gets
        // passed on.
        if (errCodeAttrValue != null)
        {
            // set $errcode
            mVarMgr.setScriptVar(XmlTag.PREDEF_SVAR__ERRCODE.toString(),
                                 mValMgr.getValue(errCodeAttrValue, true));
        }
        if (errMsgAttrValue != null)
        {
            // set $errmessage
            mVarMgr.setScriptVar(XmlTag.PREDEF_SVAR__ERRMESSAGE.toString(),
                                 mValMgr.getValue(errMsgAttrValue, true));
        }
    }

}
