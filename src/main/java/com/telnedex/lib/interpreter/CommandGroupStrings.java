/*
 * Implements the interpreter's string commands: length, search, argument counting and extraction,
 * tokenizing, concatenation, substrings, key substitution, URL and Base64 coding, trimming and
 * case mapping. Each command is an anonymous CommandImplementation built with an attribute spec
 * array. Its execute reads the next tag's attributes, resolves the operand values through mValMgr
 * and stores the result in a script variable through mVarMgr. The constructor keys each
 * implementation by tag name in mCommandMap. findArgN and findKeyN return a KeyLocation range that
 * the commands then cut out or replace. Each spec array is declared above the implementations that
 * use it, because instance fields are initialized in textual order.
 */
package com.telnedex.lib.interpreter;

import com.telnedex.lib.util.Conversions;
import com.telnedex.lib.xml.XmlTag;
import com.telnedex.lib.xml.XmlTokenBlock;

import java.util.Hashtable;
import java.util.Locale;
import java.util.NoSuchElementException;

/**
 * Handler for the string command group.
 */
public final class CommandGroupStrings extends CommandGroup
{
    /** RES & VAR attribute specs boilerplate */
    private final transient CommandAttrValidationSpec[] mRESVARAttrSpecs = new CommandAttrValidationSpec[]
    {
        new CommandAttrValidationSpec(XmlTag.ATTR_RES, true,
                                      CommandAttrValueSyntax.NAME, VariableAccess.WRITE, null, null),
        new CommandAttrValidationSpec(XmlTag.ATTR_VAR, true,
                                      CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null)
    };
    /** Command implementation for STRLEN */
    private final transient CommandImplementation mCommandSTRLEN 
                        = new CommandImplementation(mRESVARAttrSpecs)
    {
        public ExitType execute(XmlTokenBlock tokenBlock) 
        throws IllegalArgumentException, NoSuchElementException
        {
            // next() takes the command's own tag from the block, and every execute in this class
            // starts this way. The attribute strings it holds are passed to mValMgr to obtain
            // their values.
            Hashtable attrs = tokenBlock.next().attributes();
            String res = (String)attrs.get(XmlTag.ATTR_RES);
            String var = (String)attrs.get(XmlTag.ATTR_VAR);
            String val = mValMgr.getValue(var, true);
            // A null resolved value is stored as length 0 instead of failing on length().
            mVarMgr.setScriptVar(res, (val == null ? 0 : val.length()));
            return ExitType.NORMAL;
        }
    };
    
    /** RES, START, SOUGHT & VAR attribute specs boilerplate */
    private final transient CommandAttrValidationSpec[] mSTRSTRAttrSpecs = new CommandAttrValidationSpec[]
    {
        new CommandAttrValidationSpec(XmlTag.ATTR_RES, true,
                                      CommandAttrValueSyntax.NAME, VariableAccess.WRITE, null, null),
        new CommandAttrValidationSpec(XmlTag.ATTR_START, false,
                                      CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT, null, null, null),
        new CommandAttrValidationSpec(XmlTag.ATTR_SOUGHT, true,
                                      CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),
        new CommandAttrValidationSpec(XmlTag.ATTR_VAR, true,
                                      CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null)
    };
    /** 
     * Command implementation for STRSTR.  
     * Be careful about 1 vs. 0-based indexing conversions!
     */
    private final transient CommandImplementation mCommandSTRSTR 
                        = new CommandImplementation(mSTRSTRAttrSpecs)
    {
        public ExitType execute(XmlTokenBlock tokenBlock) 
        throws IllegalArgumentException, NoSuchElementException
        {
            Hashtable attrs = tokenBlock.next().attributes();
            String res = (String)attrs.get(XmlTag.ATTR_RES);
            String start = (String)attrs.get(XmlTag.ATTR_START);
            String sought = (String)attrs.get(XmlTag.ATTR_SOUGHT);
            String var = (String)attrs.get(XmlTag.ATTR_VAR);

            // START is optional in its spec. Its value is a 1-based position in the script's
            // terms.
            int startInt = mValMgr.getValueInt(start, true);
            // START 0 and below search from the beginning. A positive START becomes a 0-based
            // index, so START 1 and START 0 behave alike.
            if (startInt <= 0) 
            {
                startInt = 0;
            }
            else
            {
                --startInt;
            }
            String soughtStr = mValMgr.getValue(sought, true);
            String varStr = mValMgr.getValue(var, true);
            // indexOf gives -1 when the text is absent, so adding 1 yields 0 for not found and a
            // 1-based position otherwise. For example, VAR "abcabc", SOUGHT "c" and START 4 give
            // index 3, indexOf 5 and a result of 6.
            int found = varStr.indexOf(soughtStr, startInt) + 1;
            mVarMgr.setScriptVar(res, found);
            return ExitType.NORMAL;
        }
    };
    
    /** RES, SEP & VAR attribute specs boilerplate */
    private final transient CommandAttrValidationSpec[] mSTRARGCNTAttrSpecs = new CommandAttrValidationSpec[]
    {
        new CommandAttrValidationSpec(XmlTag.ATTR_RES, true,
                                      CommandAttrValueSyntax.NAME, VariableAccess.WRITE, null, null),
        new CommandAttrValidationSpec(XmlTag.ATTR_SEP, true,
                                      CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),
        new CommandAttrValidationSpec(XmlTag.ATTR_VAR, true,
                                      CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null)
    };
    /**
     * Command implementation for STRARGCNT.  
     * An empty input string has no entries; otherwise there is one more entry than separators.
     */
    private final transient CommandImplementation mCommandSTRARGCNT 
                        = new CommandImplementation(mSTRARGCNTAttrSpecs)
    {
        public ExitType execute(XmlTokenBlock tokenBlock) 
        throws IllegalArgumentException, NoSuchElementException
        {
            Hashtable attrs = tokenBlock.next().attributes();
            String res = (String)attrs.get(XmlTag.ATTR_RES);
            String sep = (String)attrs.get(XmlTag.ATTR_SEP);
            String var = (String)attrs.get(XmlTag.ATTR_VAR);
            String sepStr = mValMgr.getValue(sep, true);
            String str = mValMgr.getValue(var, true);
            int argCnt = 0;
            // With an empty separator no separators are counted, so the result can only be 0 or 1.
            if (sepStr.length() > 0)
            {
                int loc = 0;
                do
                {
                    // Counts non-overlapping separator matches, resuming just past each one. The
                    // loop ends when indexOf returns -1 or when a separator ends the string,
                    // because a match always leaves loc at least one separator length above 0.
                    loc = str.indexOf(sepStr, loc);
                    if (loc >= 0)
                    {
                        ++argCnt;
                        loc += sepStr.length();
                    }
                } while (loc > 0 && loc < str.length());
            }
            // Counts the argument after the last separator, so an empty string gives 0. For
            // example, "a,b,,c" with "," finds 3 separators and gives 4, and "a," gives 2 because
            // the empty trailing argument counts.
            if (str.length() > 0)
            {
                ++argCnt;
            }
            mVarMgr.setScriptVar(res, argCnt);
            return ExitType.NORMAL;
        }
    };
    
    /** RES, SEP, NUM & VAR attribute specs boilerplate */
    private final transient CommandAttrValidationSpec[] mSTRARGGETAttrSpecs = new CommandAttrValidationSpec[]
    {
        new CommandAttrValidationSpec(XmlTag.ATTR_RES, true,
                                      CommandAttrValueSyntax.NAME, VariableAccess.WRITE, null, null),
        new CommandAttrValidationSpec(XmlTag.ATTR_SEP, true,
                                      CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),
        new CommandAttrValidationSpec(XmlTag.ATTR_NUM, false,
                                      CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT, null, null, null),
        new CommandAttrValidationSpec(XmlTag.ATTR_VAR, true,
                                      CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null)
    };
    /** 
     * Command implementation for STRARGGET.  
     * Be careful about 1 vs. 0-based indexing conversions!
     */
    private final transient CommandImplementation mCommandSTRARGGET 
                        = new CommandImplementation(mSTRARGGETAttrSpecs)
    {
        public ExitType execute(XmlTokenBlock tokenBlock) 
        throws IllegalArgumentException, NoSuchElementException
        {
            Hashtable attrs = tokenBlock.next().attributes();
            String res = (String)attrs.get(XmlTag.ATTR_RES);
            String sep = (String)attrs.get(XmlTag.ATTR_SEP);
            String num = (String)attrs.get(XmlTag.ATTR_NUM);
            String var = (String)attrs.get(XmlTag.ATTR_VAR);
            String sepStr = mValMgr.getValue(sep, true);
            // NUM is optional, and without it the first argument is taken.
            int n = 1; // default
            if (num != null)
            {
                n = mValMgr.getValueInt(num, true);
            }
            String str = mValMgr.getValue(var, true);
            KeyLocation kl = findArgN(n, sepStr, str);
            // A missing argument comes back as the empty location at 0, so RES becomes the empty
            // string. For example, "a,b,c" with "," and NUM 2 gives the range 2 to 3 and RES "b".
            mVarMgr.setScriptVar(res, str.substring(kl.mStart, kl.mEnd));
            return ExitType.NORMAL;
        }
    };
    
    /** RES, SEP, NUM & VAR attribute specs boilerplate */
    private final transient CommandAttrValidationSpec[] mSTRTOKAttrSpecs = new CommandAttrValidationSpec[]
    {
        new CommandAttrValidationSpec(XmlTag.ATTR_RES, true,
                                      CommandAttrValueSyntax.NAME, VariableAccess.WRITE, null, null),
        new CommandAttrValidationSpec(XmlTag.ATTR_SEP, true,
                                      CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),
        new CommandAttrValidationSpec(XmlTag.ATTR_NUM, false,
                                      CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT, null, null, null),
        new CommandAttrValidationSpec(XmlTag.ATTR_VAR, true,
                                      CommandAttrValueSyntax.NAME, VariableAccess.WRITE, null, null)
    };
    /** 
     * Command implementation for STRTOK.  
     * Be careful about 1 vs. 0-based indexing conversions!
     */
    private final transient CommandImplementation mCommandSTRTOK 
                        = new CommandImplementation(mSTRTOKAttrSpecs)
    {
        public ExitType execute(XmlTokenBlock tokenBlock) 
        throws IllegalArgumentException, NoSuchElementException
        {
            Hashtable attrs = tokenBlock.next().attributes();
            String res = (String)attrs.get(XmlTag.ATTR_RES);
            String sep = (String)attrs.get(XmlTag.ATTR_SEP);
            String num = (String)attrs.get(XmlTag.ATTR_NUM);
            String var = (String)attrs.get(XmlTag.ATTR_VAR);

            String sepStr = mValMgr.getValue(sep, true);
            int n = 1; // default
            if (num != null)
            {
                n = mValMgr.getValueInt(num, true);
            }

            // VAR is read by name as a script variable, not resolved through mValMgr, because the
            // shortened text is written back to it.
            String str = mVarMgr.getScriptVar(var);
            KeyLocation kl = findArgN(n, sepStr, str);

            StringBuffer strBuf = new StringBuffer(str);
            // Start 0 means either the first argument or the empty location for a missing one. For
            // n above 1, findArgN never otherwise returns start 0, since each later argument
            // begins after a separator.
            if (kl.mStart == 0)
            {
                strBuf.delete(kl.mStart, kl.mEnd);
                // Only for the first argument is the following separator removed too; after the
                // first delete it has moved to index 0. For example, "a,b,c" with NUM 1 deletes
                // "a" and then ",", leaving "b,c", and ",b" gives an empty RES and leaves "b". A
                // missing argument has n other than 1, so VAR keeps its text.
                if (n == 1 && str.startsWith(sepStr, kl.mEnd))
                {
                    strBuf.delete(0, sepStr.length());
                }
            }
            else
            {
                // A later argument is removed together with the separator in front of it. For
                // example, "a,b,c" with NUM 2 finds 2 to 3 and deletes 1 to 3, leaving "a,c" with
                // RES "b".
                strBuf.delete(kl.mStart - sepStr.length(), kl.mEnd);
            }

            // RES is cut from the original str, because strBuf has already been altered. If RES
            // and VAR name the same variable, the next write wins and the variable holds the
            // remaining text.
            mVarMgr.setScriptVar(res, str.substring(kl.mStart, kl.mEnd));
            mVarMgr.setScriptVar(var, strBuf.toString());
            return ExitType.NORMAL;
        }
    };
    
    /** Command implementation for STRCAT. */
    private final transient CommandImplementation mCommandSTRCAT 
                        = new CommandImplementation(mRESVARAttrSpecs)
    {
        public ExitType execute(XmlTokenBlock tokenBlock) 
        throws IllegalArgumentException, NoSuchElementException
        {
            Hashtable attrs = tokenBlock.next().attributes();
            String res = (String)attrs.get(XmlTag.ATTR_RES);
            String var = (String)attrs.get(XmlTag.ATTR_VAR);
            // RES is both read and written. Its current text is read by name and the resolved VAR
            // value is appended, so RES "ab" and VAR "cd" give "abcd".
            String curStr = mVarMgr.getScriptVar(res);
            String str = mValMgr.getValue(var, true);
            mVarMgr.setScriptVar(res, curStr + str);
            return ExitType.NORMAL;
        }
    };
    
    /** START, LEN & VAR attribute specs boilerplate */
    private final transient CommandAttrValidationSpec[] mSTRSUBAttrSpecs = new CommandAttrValidationSpec[]
    {
        new CommandAttrValidationSpec(XmlTag.ATTR_RES, true,
                                      CommandAttrValueSyntax.NAME, VariableAccess.WRITE, null, null),
        new CommandAttrValidationSpec(XmlTag.ATTR_START, false,
                                      CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT, null, null, null),
        new CommandAttrValidationSpec(XmlTag.ATTR_LEN, false,
                                      CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT, null, null, null),
        new CommandAttrValidationSpec(XmlTag.ATTR_VAR, true,
                                      CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null)
    };
    /**
     * Command implementation for STRSUB.  Be careful about 1 vs. 0-based indexing conversions!
     * Copes with non-positive start values and bogus len values.
     */
    private final transient CommandImplementation mCommandSTRSUB =
            new CommandImplementation(mSTRSUBAttrSpecs)
    {
        public ExitType execute(XmlTokenBlock tokenBlock) 
        throws IllegalArgumentException, NoSuchElementException
        {
            Hashtable attrs = tokenBlock.next().attributes();
            String res = (String)attrs.get(XmlTag.ATTR_RES);
            String start = (String)attrs.get(XmlTag.ATTR_START);
            String len = (String)attrs.get(XmlTag.ATTR_LEN);
            String var = (String)attrs.get(XmlTag.ATTR_VAR);
            
            String str = mValMgr.getValue(var, true);
            int fromUserIndex;
            if (start != null)
            {
                fromUserIndex = mValMgr.getValueInt(start, true);
            }
            else
            {
                // default to start at the beginning
                fromUserIndex = 1;
            }
            // A START of 0 or below counts as the beginning. A positive START becomes 0-based and
            // is capped at the length so substring cannot pass the end; for example, START 9 on
            // "hello" gives index 5 and an empty result.
            if (fromUserIndex <= 0) 
            {
                fromUserIndex = 0;
            }
            else
            {
                fromUserIndex = Math.min(fromUserIndex - 1, str.length());
            }
            // default to substring the whole thing, start to end
            int toUserLen = str.length() - fromUserIndex;
            if (len != null)
            {
                int userlen = mValMgr.getValueInt(len, true);
                // only a length that fits in the rest of the string is honoured
                if (userlen >= 1 && userlen <= toUserLen)
                {
                    toUserLen = userlen;
                }
            }
            // The end never exceeds str.length() because toUserLen is at most the remaining
            // length. For example, "hello" with START 2 and LEN 3 gives from 1, a remainder of 4
            // and RES "ell", while LEN 0 or 10 keeps the whole remainder "ello".
            mVarMgr.setScriptVar(res, str.substring(fromUserIndex, fromUserIndex + toUserLen));
            return ExitType.NORMAL;
        }
    };
    
    /** FMT, KEY, INST & VAL attribute specs boilerplate */
    private final transient CommandAttrValidationSpec[] mSTRSUBSTAttrSpecs = new CommandAttrValidationSpec[]
    {
        new CommandAttrValidationSpec(XmlTag.ATTR_RES, true,
                                      CommandAttrValueSyntax.NAME, VariableAccess.WRITE, null, null),
        new CommandAttrValidationSpec(XmlTag.ATTR_FMT, true,
                                      CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),
        new CommandAttrValidationSpec(XmlTag.ATTR_KEY, true,
                                      CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),
        new CommandAttrValidationSpec(XmlTag.ATTR_INST, false,
                                      CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT, null, null, null),
        new CommandAttrValidationSpec(XmlTag.ATTR_VAL, true,
                                      CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null)
    };
    /** Command implementation for STRSUBST. */
    private final transient CommandImplementation mCommandSTRSUBST 
                        = new CommandImplementation(mSTRSUBSTAttrSpecs)
    {
        public ExitType execute(XmlTokenBlock tokenBlock) 
        throws IllegalArgumentException, NoSuchElementException
        {
            Hashtable attrs = tokenBlock.next().attributes();
            String res = (String)attrs.get(XmlTag.ATTR_RES);
            String fmt = (String)attrs.get(XmlTag.ATTR_FMT);
            String key = (String)attrs.get(XmlTag.ATTR_KEY);
            String inst = (String)attrs.get(XmlTag.ATTR_INST);
            String val = (String)attrs.get(XmlTag.ATTR_VAL);
            
            String fmtStr = mValMgr.getValue(fmt, true);
            String keyStr = mValMgr.getValue(key, true);
            // INST defaults to 1, and an INST of 0 is also treated as 1. A negative INST turns on
            // the replace-all loop below, while a positive one runs it once.
            int instInt = 1;
            if (inst != null)
            {
                instInt = mValMgr.getValueInt(inst, true);
                if (instInt == 0)
                {
                    instInt = 1;
                }
            }

            String valStr = mValMgr.getValue(val, true);
            KeyLocation kl;
            StringBuffer fmtBuf = new StringBuffer(fmtStr);
            // from marks where the still-unsearched tail of the buffer begins. findKeyN only sees
            // that tail, so its offsets are relative to from.
            int from = 0;
            do
            {
                // A negative INST replaces every instance. Each pass asks for the first match
                // after the previous replacement, and the loop ends when none is left. Example: fmt
                // "Hi %n, %n", key "%n" and val "Bob" give "Hi %n, Bob" with INST 2 and "Hi Bob,
                // Bob" with INST -1.
                kl = findKeyN(instInt < 0 ? 1 : instInt, keyStr, fmtBuf.substring(from));
                // an empty location means the key was not found
                if (kl.mEnd > 0)
                {
                    // Adding from turns offsets within the tail into offsets within the whole
                    // buffer.
                    fmtBuf = fmtBuf.replace(from + kl.mStart, from + kl.mEnd, valStr);
                    // The search resumes after the inserted value, so a value that contains the
                    // key, such as key "a" with value "aa", is not matched again and the loop
                    // cannot run forever.
                    from += kl.mStart + valStr.length();
                }
            } while (instInt < 0 && kl.mEnd > 0);

            // Because findKeyN falls back to the last instance, an INST above the count replaces
            // the last one: INST 5 on "Hi %n, %n" also gives "Hi %n, Bob". An empty key leaves FMT
            // unchanged.
            mVarMgr.setScriptVar(res, fmtBuf.toString());
            return ExitType.NORMAL;
        }
    };
    
    /** Command implementation for URLENC. */
    private final transient CommandImplementation mCommandURLENC 
                        = new CommandImplementation(mRESVARAttrSpecs)
    {
        public ExitType execute(XmlTokenBlock tokenBlock) 
        throws IllegalArgumentException, NoSuchElementException
        {
            Hashtable attrs = tokenBlock.next().attributes();
            String res = (String)attrs.get(XmlTag.ATTR_RES);
            String var = (String)attrs.get(XmlTag.ATTR_VAR);
            // The resolved VAR value is encoded by Conversions.urlEncode, and URLDEC below applies
            // the matching urlDecode.
            String str = Conversions.urlEncode(mValMgr.getValue(var, true), false);
            mVarMgr.setScriptVar(res, str);
            return ExitType.NORMAL;
        }
    };
    
    /** Command implementation for URLDEC. */
    private final transient CommandImplementation mCommandURLDEC 
                        = new CommandImplementation(mRESVARAttrSpecs)
    {
        public ExitType execute(XmlTokenBlock tokenBlock) 
        throws IllegalArgumentException, NoSuchElementException
        {
            Hashtable attrs = tokenBlock.next().attributes();
            String res = (String)attrs.get(XmlTag.ATTR_RES);
            String var = (String)attrs.get(XmlTag.ATTR_VAR);
            String str = Conversions.urlDecode(mValMgr.getValue(var, true));
            mVarMgr.setScriptVar(res, str);
            return ExitType.NORMAL;
        }
    };
    
    /** Command implementation for TRIM. */
    private final transient CommandImplementation mCommandTRIM 
                        = new CommandImplementation(mRESVARAttrSpecs)
    {
        public ExitType execute(XmlTokenBlock tokenBlock) 
        throws IllegalArgumentException, NoSuchElementException
        {
            Hashtable attrs = tokenBlock.next().attributes();
            String res = (String)attrs.get(XmlTag.ATTR_RES);
            String var = (String)attrs.get(XmlTag.ATTR_VAR);
            // String.trim strips leading and trailing characters up to and including the space
            // character U+0020.
            String str = mValMgr.getValue(var, true).trim();
            mVarMgr.setScriptVar(res, str);
            return ExitType.NORMAL;
        }
    };
    
    /** Command implementation for UC. */
    private final transient CommandImplementation mCommandUC 
                        = new CommandImplementation(mRESVARAttrSpecs)
    {
        public ExitType execute(XmlTokenBlock tokenBlock) 
        throws IllegalArgumentException, NoSuchElementException
        {
            Hashtable attrs = tokenBlock.next().attributes();
            String res = (String)attrs.get(XmlTag.ATTR_RES);
            String var = (String)attrs.get(XmlTag.ATTR_VAR);
            // Locale.US makes the mapping independent of the default locale; for example, "i"
            // always becomes "I" and never a dotted capital as under a Turkish locale.
            String str = mValMgr.getValue(var, true).toUpperCase(Locale.US);
            mVarMgr.setScriptVar(res, str);
            return ExitType.NORMAL;
        }
    };
    
    /** Command implementation for LC. */
    private final transient CommandImplementation mCommandLC 
                        = new CommandImplementation(mRESVARAttrSpecs)
    {
        public ExitType execute(XmlTokenBlock tokenBlock) 
        throws IllegalArgumentException, NoSuchElementException
        {
            Hashtable attrs = tokenBlock.next().attributes();
            String res = (String)attrs.get(XmlTag.ATTR_RES);
            String var = (String)attrs.get(XmlTag.ATTR_VAR);
            // Locale.US is used here for the same reason as in UC, keeping lower-casing
            // independent of the default locale.
            String str = mValMgr.getValue(var, true).toLowerCase(Locale.US);
            mVarMgr.setScriptVar(res, str);
            return ExitType.NORMAL;
        }
    };
    
    /** Command implementation for B64ENC. */
    private final transient CommandImplementation mCommandB64ENC 
                        = new CommandImplementation(mRESVARAttrSpecs)
    {
        public ExitType execute(XmlTokenBlock tokenBlock) 
        throws IllegalArgumentException, NoSuchElementException
        {
            Hashtable attrs = tokenBlock.next().attributes();
            String res = (String)attrs.get(XmlTag.ATTR_RES);
            String var = (String)attrs.get(XmlTag.ATTR_VAR);
            // The Base64 text comes from Conversions.base64Encode, and B64DEC reverses it with
            // base64Decode.
            String str = Conversions.base64Encode(mValMgr.getValue(var, true));
            mVarMgr.setScriptVar(res, str);
            return ExitType.NORMAL;
        }
    };
    
    /** Command implementation for B64DEC. */
    private final transient CommandImplementation mCommandB64DEC = new CommandImplementation(mRESVARAttrSpecs)
    {
        public ExitType execute(XmlTokenBlock tokenBlock) 
        throws IllegalArgumentException, NoSuchElementException
        {
            Hashtable attrs = tokenBlock.next().attributes();
            String res = (String)attrs.get(XmlTag.ATTR_RES);
            String var = (String)attrs.get(XmlTag.ATTR_VAR);
            String str = Conversions.base64Decode(mValMgr.getValue(var, true));
            mVarMgr.setScriptVar(res, str);
            return ExitType.NORMAL;
        }
    };
    
    /** 
     * Construct a new CommandGroupStrings.
     *
     * @param theCmdIntrfc Our command interface (for tag handlers to access the engine).
     * @param theEventIntrfc Our event interface (for tag handlers to access the embedding
     *                        application).
     * @param theVarMgr Our variable manager to use.
     * @param theValMgr Our attribute value manager to use.
     */
    public CommandGroupStrings(final CommandInterface          theCmdIntrfc,
                               final InterpreterEventInterface theEventIntrfc,
                               final VariableManager           theVarMgr,
                               final CommandAttrValueManager   theValMgr)
    {
        // All field initializers, including the spec arrays and command implementations, run right
        // after this super call, so they exist before the map is filled.
        super(theCmdIntrfc, theEventIntrfc, theVarMgr, theValMgr);
        // mCommandMap gets one entry per tag name constant from XmlTag, fifteen in all, each
        // pointing at its implementation.
        mCommandMap = new Hashtable<String, CommandImplementation>();
        mCommandMap.put(XmlTag.TAG_STRLEN, mCommandSTRLEN);
        mCommandMap.put(XmlTag.TAG_STRSTR, mCommandSTRSTR);
        mCommandMap.put(XmlTag.TAG_STRARGCNT, mCommandSTRARGCNT);
        mCommandMap.put(XmlTag.TAG_STRARGGET, mCommandSTRARGGET);
        mCommandMap.put(XmlTag.TAG_STRTOK, mCommandSTRTOK);
        mCommandMap.put(XmlTag.TAG_STRCAT, mCommandSTRCAT);
        mCommandMap.put(XmlTag.TAG_STRSUB, mCommandSTRSUB);
        mCommandMap.put(XmlTag.TAG_STRSUBST, mCommandSTRSUBST);
        mCommandMap.put(XmlTag.TAG_URLENC, mCommandURLENC);
        mCommandMap.put(XmlTag.TAG_URLDEC, mCommandURLDEC);
        mCommandMap.put(XmlTag.TAG_TRIM, mCommandTRIM);
        mCommandMap.put(XmlTag.TAG_UC, mCommandUC);
        mCommandMap.put(XmlTag.TAG_LC, mCommandLC);
        mCommandMap.put(XmlTag.TAG_B64ENC, mCommandB64ENC);
        mCommandMap.put(XmlTag.TAG_B64DEC, mCommandB64DEC);
    }

    /**
     * A key location record, used by our find key and find arg n routines.
     */
    private static final class KeyLocation
    {
        /** Location of key substring start */
        public final transient int mStart;
        /** Location of key substring end (can be start + key length) */
        public final transient int mEnd;
        
        /**
         * Construct a new KeyLocation.
         *
         * @param theStart Location of start of key.
         * @param theEnd Location of end of key.
         */
        public KeyLocation(final int theStart, final int theEnd)
        {
            // The range is half-open, start inclusive and end exclusive, as used with substring,
            // delete and replace. An empty location has start equal to end.
            mStart = theStart;
            mEnd = theEnd;
        }
    }
    
    /**
     * Find the Nth (1-based) argument in a string of separated arguments.
     * Returns an empty location at 0 if there is no such argument.
     */
    private KeyLocation findArgN(final int argNum, final String argSep, final String str)
    {
        // start and end stay 0, giving the empty location, for a non-positive argNum, an empty
        // separator, or an argument past the last one.
        int start = 0;
        int end = 0;
        if (argNum > 0 && argSep.length() > 0)
        {
            int num = 0;
            int loc = 0;
            int argStart = 0;
            while (true)
            {
                loc = str.indexOf(argSep, loc);
                if (loc >= 0)
                {
                    ++num;
                    // The Nth separator closes argument N, which spans from the latest argument
                    // start up to that separator.
                    if (num == argNum)
                    {
                        // The argument ends at this separator
                        start = argStart;
                        end = loc;
                        break;
                    }
                    argStart = loc + argSep.length();
                    loc = argStart;
                    // When a separator ends the string, the remaining argument is empty and is
                    // returned at the string's end for any higher argNum. For example, "a," with
                    // argNum 2 or 5 gives the range 2 to 2.
                    if (loc <= 0 || loc >= str.length())
                    {
                        // Separator at the very end: empty argument
                        start = argStart;
                        end = loc;
                        break;
                    }
                }
                else
                {
                    // With no separator left, the text after the last one is argument num. For
                    // example, "a,b,c" with argNum 3 gives 4 to 5, "c", while argNum 4 breaks out
                    // with the empty location; an empty string with argNum 1 also gives 0 to 0.
                    ++num;
                    if (num == argNum)
                    {
                        // The last argument runs to the end of the string
                        start = argStart;
                        end = str.length();
                    }
                    break;
                }
            }
        }
        return new KeyLocation(start, end);
    }
    
    /**
     * Find the Nth instance of a key in a string.
     * Falls back to the last instance found if there are fewer than N.
     */
    private KeyLocation findKeyN(final int keyNum, final String key, final String str)
    {
        // An empty key gives the empty location at 0, which STRSUBST treats as not found.
        int keyLen = key.length();
        int start = 0;
        int end = 0;
        if (keyLen > 0)
        {
            int num = 0;
            int loc = 0;
            while (true)
            {
                int found = str.indexOf(key, loc);
                if (found < 0)
                {
                    // Did we find the last instance of the key?
                    if (loc - keyLen >= 0)
                    {
                        // At this point loc equals the end of the last match, so loc minus keyLen
                        // is its start and end still holds its end. For example, "%n x" with
                        // keyNum 3 returns 0 to 2. With no match at all loc is 0 and end stays 0.
                        start = loc - keyLen;
                    }
                    break;
                }
                end = found + keyLen;
                ++num;
                if (num == keyNum)
                {
                    start = found;
                    break;
                }
                // A match that ends the string is the last one possible, so it is returned even
                // when num is below keyNum. For example, "Hi %n, %n" with keyNum 5 returns 7 to 9.
                if (end >= str.length())
                {
                    start = found;
                    break;
                }
                // Matches never overlap, because the search resumes at the end of the previous
                // match.
                loc = end;
            }
        }
        return new KeyLocation(start, end);
    }
}
