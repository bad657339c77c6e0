package com.telnedex.lib.interpreter;

import com.telnedex.lib.xml.XmlTag;
import com.telnedex.lib.xml.XmlToken;
import com.telnedex.lib.xml.XmlTokenBlock;

import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Random;

/**
 * The CommandGroupMath class implements a set of commands which do simple mathematical
 * operations, including
 * <ul>
 * <li><<em>XML tag</em>></a>ADD
 * <li><<em>XML tag</em>></a>SUBTRACT
 * <li><<em>XML tag</em>></a>MULTIPLY
 * <li><<em>XML tag</em>></a>DIV
 * <li><<em>XML tag</em>></a>MOD
 * <li><<em>XML tag</em>></a>RANDOM
 * </ul>
 */
public final class CommandGroupMath extends CommandGroup
{
    /** CommandAttrValidationSpec values for commands ADD, SUBTRACT, MULTIPLY */
    private final transient CommandAttrValidationSpec[] mRESVARAttrSpecs =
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
                XmlTag.ATTR_VAR,
                true,
                CommandAttrValueSyntax.DEREFNAME_OR_LITERAL,
                null,
                null,
                null
            )
        };

    /** ADD command implementation */
    private final transient CommandImplementation mCommandADD =
        new CommandImplementation(mRESVARAttrSpecs)
    {
        /** @copydoc CommandImplementation::execute */
        public ExitType execute(XmlTokenBlock addBlock)
            throws IllegalArgumentException, NoSuchElementException
        {
            // ADD, SUBTRACT and MULTIPLY share one helper that picks the operator by comparing the
            // token's tag with the XmlTag constants.
            XmlToken addToken = addBlock.next();
            doResVarCommand(addToken);
            return ExitType.NORMAL;
        }
    };

    /** SUBTRACT command implementation */
    private final transient CommandImplementation mCommandSUBTRACT =
        new CommandImplementation(mRESVARAttrSpecs)
    {
        /** @copydoc CommandImplementation::execute */
        public ExitType execute(XmlTokenBlock subBlock)
            throws IllegalArgumentException, NoSuchElementException
        {
            XmlToken subToken = subBlock.next();
            doResVarCommand(subToken);
            return ExitType.NORMAL;
        }
    };

    /** MULTIPLY command implementation */
    private final transient CommandImplementation mCommandMULTIPLY =
        new CommandImplementation(mRESVARAttrSpecs)
    {
        /** @copydoc CommandImplementation::execute */
        public ExitType execute(XmlTokenBlock multBlock)
            throws IllegalArgumentException, NoSuchElementException
        {
            XmlToken multToken = multBlock.next();
            doResVarCommand(multToken);
            return ExitType.NORMAL;
        }
    };

    /** CommandAttrValidationSpec values for commands DIV, MOD */
    private final transient CommandAttrValidationSpec[] mDIVAttrSpecs =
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
                XmlTag.ATTR_NUM,
                true,
                CommandAttrValueSyntax.DEREFNAME_OR_LITERAL,
                null,
                null,
                null
            ),
            new CommandAttrValidationSpec
            (
                XmlTag.ATTR_DEN,
                true,
                CommandAttrValueSyntax.DEREFNAME_OR_LITERAL,
                null,
                null,
                null
            )
        };

    /** DIV command implementation */
    private final transient CommandImplementation mCommandDIV =
        new CommandImplementation(mDIVAttrSpecs)
    {
        /** @copydoc CommandImplementation::execute */
        public ExitType execute(XmlTokenBlock divBlock)
            throws InterpreterExceptions.DivideByZeroException, IllegalArgumentException,
                   NoSuchElementException
        {
            XmlToken divToken = divBlock.next();
            // DIV and MOD share one helper that picks the operator from the token's tag.
            doResNumDenCommand(divToken);
            return ExitType.NORMAL;
        }
    };

    /** MOD command implementation */
    private final transient CommandImplementation mCommandMOD =
        new CommandImplementation(mDIVAttrSpecs)
    {
        /** @copydoc CommandImplementation::execute */
        public ExitType execute(XmlTokenBlock modBlock)
            throws InterpreterExceptions.DivideByZeroException, IllegalArgumentException,
                   NoSuchElementException
        {
            XmlToken modToken = modBlock.next();
            doResNumDenCommand(modToken);
            return ExitType.NORMAL;
        }
    };

    /** CommandAttrValidationSpec values for command RANDOM */
    private final transient CommandAttrValidationSpec[] mRANDOMAttrSpecs =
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
                XmlTag.ATTR_MAX,
                true,
                CommandAttrValueSyntax.DEREFNAME_OR_LITERAL,
                null,
                null,
                null
            )
        };

    /** RANDOM command implementation */
    private final transient CommandImplementation mCommandRANDOM =
        new CommandImplementation(mRANDOMAttrSpecs)
    {
        /** @copydoc CommandImplementation::execute */
        public ExitType execute(XmlTokenBlock randomBlock)
            throws IllegalArgumentException, NoSuchElementException
        {
            XmlToken randomToken = randomBlock.next();

            Hashtable attrTable = randomToken.attributes();
            String res = (String) attrTable.get(XmlTag.ATTR_RES);
            String max = (String) attrTable.get(XmlTag.ATTR_MAX);

            int maxValue = mValMgr.getValueInt(max, true);
            // A new Random is created on every call, so no generator state is kept between RANDOM
            // commands.
            Random aRandom = new Random();
            // nextInt's bound is exclusive, so adding 1 makes MAX inclusive. MAX 6 gives 0 to 6,
            // and MAX 0 always gives 0. A negative MAX, or Integer.MAX_VALUE, which wraps to a
            // negative bound, makes nextInt throw IllegalArgumentException.
            int resultValue = aRandom.nextInt(maxValue + 1);
            // The result is stored as an int, overwriting whatever RES held.
            mVarMgr.setScriptVar(res, resultValue);

            return ExitType.NORMAL;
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
     public CommandGroupMath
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
        mCommandMap.put(XmlTag.TAG_ADD, mCommandADD);
        mCommandMap.put(XmlTag.TAG_SUBTRACT, mCommandSUBTRACT);
        mCommandMap.put(XmlTag.TAG_MULTIPLY, mCommandMULTIPLY);
        mCommandMap.put(XmlTag.TAG_DIV, mCommandDIV);
        mCommandMap.put(XmlTag.TAG_MOD, mCommandMOD);
        mCommandMap.put(XmlTag.TAG_RANDOM, mCommandRANDOM);
    }
    
    /** @} */
    
    /** 
     * @name Private Methods
     * @{
     */

    /**
     * Does the mathematical operation for ADD, SUBTRACT, MULTIPLY.
     * <br>NOTE : RESVAR may be a user or predefined variable.
     * <br><br>Performs operation = RESVAR operator VAR.
     * The result RESVAR operator VAR is placed in RESVAR. Where operator
     * is one of
     * <ul>
     * <li>+ for ADD
     * <li>- for SUBTRACT
     * <li>* for MULTIPLY
     * </ul>
     *
     * @param token token with command attributes
     * @throws IllegalArgumentException if the attribute value is syntactically invalid
     */
    private void doResVarCommand(XmlToken token)
        throws IllegalArgumentException
    {
        // get XmlToken values for RESVAR, VAR
        Hashtable attrTable = token.attributes();
        String res = (String) attrTable.get(XmlTag.ATTR_RES);     /* identifier name.
                                                                     NOTE : may be a
                                                                     predefined var */
        String var = (String) attrTable.get(XmlTag.ATTR_VAR);     /* ival to add/subtract/multiply
                                                                     with */

        int resValue = mVarMgr.getScriptVarInt(res);
        // RES is both the left operand and the target. SUBTRACT with RES 10 and VAR 3 stores 7.
        int varValue = mValMgr.getValueInt(var, true);

        // do the operation of the command
        if (token.tag() == XmlTag.TAG_ADD)
        {
            // int arithmetic wraps without a check. ADD of 1 to Integer.MAX_VALUE stores
            // Integer.MIN_VALUE, and SUBTRACT wraps the same way.
            resValue += varValue;
        }
        else if (token.tag() == XmlTag.TAG_SUBTRACT)
        {
            resValue -= varValue;
        }
        else if (token.tag() == XmlTag.TAG_MULTIPLY)
        {
            // MULTIPLY wraps too: 65536 times 65536 stores 0. If the tag is none of the three, RES
            // is written back unchanged.
            resValue *= varValue;
        }

        // set ival to its new value
        mVarMgr.setScriptVar(res, resValue);
    }

    /**
     * Does the mathematical operation for DIV, MOD.
     * <br>NOTE : RESVAR may be a user or predefined variable.
     * <br><br>Performs operation = NUM operator DEN
     * The result (NUM operator DEN) is placed in RESVAR. Where operator
     * is one of
     * <ul>
     * <li>/ for DIV
     * <li>% for MOD
     * </ul>
     *
     * @param token token with command attributes
     * @throws DivideByZeroException if the denominator evaluates to zero
     * @throws IllegalArgumentException if the attribute value is syntactically invalid
     */
    private void doResNumDenCommand(XmlToken token)
        throws InterpreterExceptions.DivideByZeroException, IllegalArgumentException
    {
        // get XmlToken values for RESVAR, NUM, DEN
        Hashtable attrTable = token.attributes();
        String res = (String) attrTable.get(XmlTag.ATTR_RES);     /* identifier name.
                                                                     NOTE : may be a
                                                                     predefined var */
        String num = (String) attrTable.get(XmlTag.ATTR_NUM);     /* ival to divide. May be a
                                                                     predefined var */
        String den = (String) attrTable.get(XmlTag.ATTR_DEN);     /* ival value to divide with */

        // Unlike ADD, RES is only written here, never read, so its prior value does not matter.
        int numValue = mValMgr.getValueInt(num, true);
        int denValue = mValMgr.getValueInt(den, true);
        // The zero check runs after both values resolve and before either operator, so DIV and MOD
        // raise DivideByZeroException instead of Java's ArithmeticException.
        if (denValue == 0)
        {
            throw new InterpreterExceptions.DivideByZeroException();
        }
        // Stays 0 if the tag is neither DIV nor MOD.
        int resultValue = 0;

        // do the operation of the command
        if (token.tag() == XmlTag.TAG_DIV)
        {
            // Integer division truncates toward zero. 7 / 2 gives 3, and -7 / 2 gives -3.
            // Integer.MIN_VALUE / -1 wraps and stores Integer.MIN_VALUE.
            resultValue = numValue / denValue;
        }
        else if (token.tag() == XmlTag.TAG_MOD)
        {
            // The remainder takes the sign of NUM. -7 % 2 gives -1, and 7 % -2 gives 1.
            resultValue = numValue % denValue;
        }
        // set resVar to its new value
        mVarMgr.setScriptVar(res, resultValue);
    }

}
