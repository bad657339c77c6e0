package com.telnedex.lib.interpreter;

import com.telnedex.di.BBSModule;
import com.telnedex.lib.engine.BWErrorCodes;
import com.telnedex.lib.engine.DataManager;
import com.telnedex.lib.engine.LogCategory;
import com.telnedex.lib.http.HTTPManager;
import com.telnedex.lib.util.DeviceInfo;
import com.telnedex.lib.util.LocationTracking;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.telnedex.lib.xml.XmlTag;
import com.telnedex.lib.xml.XmlToken;
import com.telnedex.lib.xml.XmlTokenBlock;
import com.telnedex.lib.xml.XmlTokenType;
import com.telnedex.lib.xml.XmlTokenizer;
import com.telnedex.pal.util.BWArraysImp;
import com.telnedex.pal.util.Misc;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.inject.Inject;

/**
 * This class implements the interpreter, which is responsible
 * for parsing and executing interpreter scripts.
 * 
 * This class provides the interface between UI client and the
 * interpreter engine. It takes interpreter script packages and 
 * processes them.
 */

public final class Interpreter {
	// Private class data
	@Inject DataManager     mDataManager; // Reference to data manager singleton
    @Inject LocationTracking mLocTracker; // Reference to the location tracking subsystem
    @Inject DeviceInfo      mDeviceInfo;  // Reference to device specific information
	private HTTPManager     mHTTPManager; // Reference to the HTTP Manager
    /**
     * Set by commands through setCompleteOperation and cleared at the end of every executeScript.
     */
    private boolean         mCompleteOperation = false; // Flag indicating if we should complete current operation on interrupt
	private final Vector      mCmdGroups = new Vector();        // Command groups implemented by interpreter
	private final Stack       mCommandStack = new Stack();      // Stack to maintain the commands being interpreted
    private InterpreterEventInterface mCallerInterface = null;  // UI interface object used by Interpreter to communicate with their UI
    private boolean         mScriptExecuting = false;         // Set true while executing a script
    private String          mCurrentScriptName = null;// Currently executing script name 
    /**
     * Packages named here are not offered to onResolveScript again during the same run.
     */
    private final Map         mScriptNames = new Hashtable(); // Used to remember all of the script names that we have done function resolution for
    private final Map         mFunctions = new Hashtable();     // Hash table of function vectors currently loaded
    /**
     * Filled only by setDefaultScript and kept across runs.
     */
    private final Map         mDefaultFunctions = new Hashtable();// Hash table of function vectors provided in default script
    private final Map         mCommandMap = new Hashtable();                         // Used for command token lookup
	private final VariableManager      mVarMgr = new VariableManager(); // Object to manage script and environment variable
	private final CommandAttrValueManager mValMgr = new CommandAttrValueManager(mVarMgr); // Object to manage attr values
    private final CommandInterfaceImp mCommandInterface = new CommandInterfaceImp(); // Interface to allow Command implementations access to various things
    private final BWArraysImp mArrays = new BWArraysImp(); 
    /**
     * This sits at the bottom of the command stack for every run. It accepts every child so
     * top-level commands can execute, and it is never executed itself.
     */
    private final CommandImplementation mRootImplementation = new CommandImplementation(null)
    {
        // This executes the root block. This block does nothing except return EXIT_NORMAL
        public boolean childSupported(XmlToken token) throws InterpreterExceptions.NestedCaseTagException,
                InterpreterExceptions.NestedElseTagException, InterpreterExceptions.ElseOutsideIfException,
                InterpreterExceptions.CaseOutsideSwitchException
        {
            // The base check still runs so its exceptions apply at top level as well.
            super.childSupported(token);
            return true; // Anything is supported
        }

        public ExitType execute(XmlTokenBlock block)
        {
            return ExitType.NORMAL;
        }
    };
    private final TraceLogging mLogger; // Reference to object to handle trace logging
	
	/** The singleton instance. */
	private static Interpreter sInstance;
	// Result from the script thread
	private ExitType mScriptExitType;
	private Exception mScriptException;

	/**
	 * Created lazily. The lock stops two threads from each creating an instance.
	 */
	public static synchronized Interpreter instance() {
		if(sInstance==null){
			sInstance = new Interpreter();
		}
		return sInstance;
	}
	
	// Construction 
	private Interpreter() 
	{
		// Injection runs first so the injected fields are set before anything else uses them.
		BBSModule.component().inject(this);
		mLogger = TraceLogger.instance();
	}
	
	/**
	 * Used to mark a critical operation that, if interrupted, should be allowed to
	 * complete, even if an interrupt is indicated.
	 */
	void setCompleteOperation(boolean flag) { mCompleteOperation = flag; }
	private boolean isCompleteOperation() { return mCompleteOperation; }

    /**
     * Sets the HTTP Manager that this Interpreter instance should use.
     * @param mgr The HTTPManager instance to use.
     */
    public void setHTTPManager(HTTPManager mgr) { mHTTPManager = mgr; }

	// Public functions

	// Statics
	
	/** Shuts down the singleton (frees associated resources) */
	public static void shutdown()
	{
		// A later instance() builds a new interpreter. Only the caller interface and script name
		// are dropped from the old one.
		if (sInstance != null)
			{
			sInstance.shutdownSelf();
			sInstance = null;
			}
	}


	private void shutdownSelf()
    {
		mCallerInterface = null;
		mCurrentScriptName = null;
	}

	// Mutators
    public Map getEnvVars() { return mVarMgr.getEnvVars(); }
    public void setEnvVars(Map vars) { mVarMgr.setEnvVars(vars); }
    public String getScriptVar(String varName) throws IllegalArgumentException { return mVarMgr.getScriptVar(varName); }
    public int getScriptVarInt(String varName) throws IllegalArgumentException { return mVarMgr.getScriptVarInt(varName); }
    public void setScriptVar(String varName, String value) throws IllegalArgumentException { mVarMgr.setScriptVar(varName, value); }
    public void setScriptVar(String varName, int value) throws IllegalArgumentException { mVarMgr.setScriptVar(varName, value); }

    /**
	 * Sets the default script used by the interpreter when executing script functions.
	 * @param defaultScriptPackage The default script package
	 * @exception InterpreterExceptions.InterpreterException throws if there is a script parsing error
	 */
    public void setDefaultScript(String defaultScriptPackage)
            throws InterpreterExceptions.InterpreterException, InterruptedException
    {
        // Reset our default data, then process the passed default script
        mDefaultFunctions.clear();
        // The default table is cleared first, so a parse error leaves it partly filled or empty.
        populateFunctions(defaultScriptPackage, mDefaultFunctions);
    }
    
    /**
     * Used to query if a function is implemented by the specified interpreter script package.
     * @param scriptPackage The script package to check
     * @param functionName The name of the function to check
     * @return True of the specified scripts implements the specified function, else false.
     * @throws IllegalArgumentException Throws if function arguments are not valid
     */
    public boolean functionExists(String scriptPackage, String functionName) throws IllegalArgumentException
    {
        boolean exists = false;

        // Make sure function parameters are valid
        if ((scriptPackage == null) || (scriptPackage.length() <= 0))
            throw new IllegalArgumentException();
        if ((functionName == null) || (functionName.length() <= 0))
            throw new IllegalArgumentException();
            
        // Create a hash table to hold the functions
        Hashtable scriptFunctions = new Hashtable();
        
        try
        {
            // Look for the specified function
            String scriptName = populateFunctions(scriptPackage, scriptFunctions);
            // Parse errors simply mean the function is not there. Nothing here touches the running
            // script's tables.
            exists = scriptFunctions.containsKey(scriptName + "." + functionName);
        }
        catch (InterpreterExceptions.InterpreterException e)
        {
            exists = false;
        }
        catch (InterruptedException e)
        {
        	// An interrupt leaves the result false and sets the thread's interrupt flag again.
        	Misc.interruptThread();
        }
        finally
        {
            // Cleanup
            Enumeration enumFunctions = scriptFunctions.elements();
            // The function vectors are cleared because this table is temporary.
            while (enumFunctions.hasMoreElements())
            {
                Vector function = (Vector) enumFunctions.nextElement();
                function.clear();
            }
            scriptFunctions.clear();
        }

        return exists;
    }

	/**
	 * Executes the specified script function
	 * @param scriptPackage The full script package
	 * @param functionName The name of the function in the script.
	 * @param uiInterface Reference to caller's event interfaces. 
	 * @return The interpreters script exit code. 
	 * @exception InterpreterExceptions.InterpreterException Throws on any interpreter processing error
	 */
	public int executeScript(String scriptPackage, String functionName, InterpreterEventInterface uiInterface)
		throws IllegalArgumentException, InterpreterExceptions.ScriptAlreadyRunningException,
		InterpreterExceptions.NoFunctionsFoundException, InterpreterExceptions.ExitIfOutsideIfException,
		InterpreterExceptions.ExitSwitchOutsideSwitchException, InterpreterExceptions.ExitForOutsideForException,
		InterpreterExceptions.ExitWhileOutsideWhileException, InterpreterExceptions.InterpreterException,
		InterruptedException
    {
    	ExitType exitCode;
        int returnCode = 0;
        
        // Make sure all of the parameters are valid
        if ((scriptPackage == null) || (scriptPackage.length() <= 0))
            throw new IllegalArgumentException();
        if ((functionName == null) || (functionName.length() <= 0))
            throw new IllegalArgumentException();

        // The check and the set happen under one lock, so only one script can run at a time. A
        // second caller gets ScriptAlreadyRunningException instead of waiting.
        synchronized(this) {
   	        if(mScriptExecuting)
   	            throw new InterpreterExceptions.ScriptAlreadyRunningException(); // Already running a script
   	        mScriptExecuting = true;
   	    }

        // Save the specified UI interface reference
        this.mCallerInterface = uiInterface;
        
		// mCallerInterface is assigned before initialize() because the command groups built there
		// take it as a constructor argument.
		try {	
		    // Clear all associated structures
			initialize();
            
            // Parse the script package and load the functions
            mCurrentScriptName = populateFunctions(scriptPackage, mFunctions);

            // Save the script name
            if (mCurrentScriptName != null)
                mScriptNames.put(mCurrentScriptName, "");
            
            // If we found no scripts at all in the current package OR the default package then throw
            if ((mFunctions.size() <= 0) && (mDefaultFunctions.size() <= 0))
                throw new InterpreterExceptions.NoFunctionsFoundException();
                
            // Execute the script
            exitCode = executeFunction(mCurrentScriptName, functionName, 120000);
            // The script's result is the predefined ERRCODE variable, not the exit type.
            // initialize() sets it to 0, so a script that never writes it returns 0.
            returnCode = mVarMgr.getScriptVarInt(XmlTag.PREDEF_SVAR__ERRCODE.toString());
            if(mLogger.isLogged(LogCategory.INFORMATIONAL))
            	mLogger.writeInfoTrace("XCO", "executeScript() - Returned from script execute, returnCode: %d", Integer.valueOf(returnCode));
            
			// Check invalid exit codes
			if (exitCode == ExitType.EXITIF) {
				// A loop or switch exit type that reaches the top level was not consumed by an
				// enclosing construct, so it was used outside one.
				throw new InterpreterExceptions.ExitIfOutsideIfException();
			}
			if (exitCode == ExitType.EXITSWITCH) {
                throw new InterpreterExceptions.ExitSwitchOutsideSwitchException();
			}
			if (exitCode == ExitType.EXITFOR) {
                throw new InterpreterExceptions.ExitForOutsideForException();
			}
            if (exitCode == ExitType.FORNEXT) {
                throw new InterpreterExceptions.ForNextOutsideForException();
            }
            if (exitCode == ExitType.EXITWHILE) {
				throw new InterpreterExceptions.ExitWhileOutsideWhileException();
			}
            // NORMAL, JUMP and EXIT are the only exit types accepted at the top level.
            if ((exitCode == ExitType.NORMAL) || (exitCode == ExitType.JUMP) || 
                    (exitCode == ExitType.EXIT)) {
	            ;
			}
			
		} catch(final InterpreterExceptions.InterpreterException e) {
            mLogger.writeInfoTrace("XCO", "executeScript() - Interpreter exception during script run, exception = %s", e);
			throw e;
		} catch(final InterruptedException e) {
			returnCode = mVarMgr.getScriptVarInt(XmlTag.PREDEF_SVAR__ERRCODE.toString());
    		// A timeout is not an error to the caller: when the timer has set ERRCODE to 102 the
    		// interrupt is absorbed and 102 is returned. Any other code means a real interrupt,
    		// which is rethrown.
    		if(returnCode != BWErrorCodes.ERROR_LOGIN_TIMEOUT){
                mLogger.writeInfoTrace("XCO", "executeScript() - Interrupted exception during script run.");
    			throw e;
	    	}
		} catch(final Exception e) {
            // Any other exception is a failed run too, so it reaches the caller as an
            // InterpreterException.
            mLogger.writeInfoTrace("XCO", "executeScript() - Other exception during script run, exception = %s", e);
            throw new InterpreterExceptions.InterpreterException(e.toString());
		} finally {
			// Free up all that we allocate
			cleanup();
			// The complete-operation flag and the running flag are cleared on every path, so the
			// next executeScript starts fresh.
			setCompleteOperation(false);
            mScriptExecuting = false;
		}
        
        mLogger.writeInfoTrace("XCO", "executeScript() - Exiting.");

        return returnCode;
    }
	
	// Private functions
    
    /** Used to clear and reset all data structures in this object */
	private void initialize() throws IllegalArgumentException
	{
        // Reset our main data
        resetInterpreter(true);
        
        // Fill our commands map with all the commands
        mCmdGroups.addElement(new CommandGroupVars(mCommandInterface, mCallerInterface, mVarMgr, mValMgr));
        // The order of these groups sets lookup priority in commandImplementation.
        mCmdGroups.addElement(new CommandGroupStrings(mCommandInterface, mCallerInterface, mVarMgr, mValMgr));
        mCmdGroups.addElement(new CommandGroupMath(mCommandInterface, mCallerInterface, mVarMgr, mValMgr));
        mCmdGroups.addElement(new CommandGroupConditionals(mCommandInterface, mCallerInterface, mVarMgr, mValMgr));
        mCmdGroups.addElement(new CommandGroupLoops(mCommandInterface, mCallerInterface, mVarMgr, mValMgr));
        mCmdGroups.addElement(new CommandGroupControl(mCommandInterface, mCallerInterface, mVarMgr, mValMgr));
        mCmdGroups.addElement(new CommandGroupMisc(mCommandInterface, mCallerInterface, mVarMgr, mValMgr));
        mCmdGroups.addElement(new CommandGroupHttp(mCommandInterface, mCallerInterface, mVarMgr, mValMgr));
        
        // Initialize the default predfined script variables
        mVarMgr.setScriptVar(XmlTag.PREDEF_SVAR__ERRCODE.toString(), 0);
        mVarMgr.setScriptVar(XmlTag.PREDEF_SVAR__ERRMESSAGE.toString(), "");
        mVarMgr.setScriptVar(XmlTag.PREDEF_SVAR__SECURITYERR.toString(), 0);
        mVarMgr.setEnvVar(XmlTag.PREDEF_EVAR__DEVICE.toString(), mDeviceInfo.getMakeAndModel());

        // Stack reset and add the root implementation entry
        mCommandStack.push(mRootImplementation);
	}

    // Cleans up and maintains the data structures
    private void cleanup()
    {
        // Clean out all the data
        resetInterpreter(false);
    }

    // Cleans up and maintains the data structures
    private void resetInterpreter(boolean initialize)
    {
    	// Clean up the script variables
    	mVarMgr.dropScriptVars();

    	// Free up function storage data
    	Collection enumFunctions = mFunctions.values();
    	// Only per-run data is cleared. Default functions and environment variables survive
    	// between runs.
    	for(Iterator iter = enumFunctions.iterator(); iter.hasNext();)
    	{
        	Vector func = (Vector)iter.next();
            func.clear();
    	}
    	mFunctions.clear();
        
        // Clear out the script names
        mScriptNames.clear();
        
        // Clear out the command stack
        mCommandStack.clear();
        
    	// Clear out the command group storage
    	mCmdGroups.clear();
    	mCommandMap.clear();
    }
	
	/**
	 * Method used to populate a map with the function token vectors for the specified script package.
	 * @param scriptPackage String representing the script package to process
	 * @param functionHashTable The map to receive the function token vectors
     * @return The script name loaded
	 * @exception InterpreterExceptions.XmlValidationErrorException throws if there is an XML validation error
	 */
	@SuppressWarnings("unchecked")
	private String populateFunctions(String scriptPackage, Map functionHashTable)
			throws InterpreterExceptions.MissingScriptNameException,
			InterpreterExceptions.CantCreateTokenizerException, InterpreterExceptions.ScriptNameTooLongException,
			InterpreterExceptions.MissingScriptTypeException, InterpreterExceptions.MissingScriptProtoException,
			InterpreterExceptions.MissingScriptVerException, InterpreterExceptions.NestedScriptFoundException,
			InterpreterExceptions.MissingFuncNameException, InterpreterExceptions.XmlValidationErrorException,
			InterruptedException, InterpreterExceptions.InvalidNameException,
			InterpreterExceptions.DuplicateFunctionException, InterpreterExceptions.FunctionEndWithoutStartException,
			InterpreterExceptions.FunctionStartWithoutEndException
    {
    	XmlTokenizer tokenizer;
    	XmlToken token;
    	
    	// Validate our input parameters
    	if ((scriptPackage == null) || (scriptPackage.length() <= 0))
    	{
    		// An empty package yields no functions and an empty name, not an exception.
    		// setDefaultScript with an empty package therefore just clears the defaults.
    		return "";
    	}
    	
    	// Get the script name
        try
        {
            // getBytes and InputStreamReader both use the platform default charset, so the text
            // decodes to what was passed in.
            tokenizer = new XmlTokenizer(new InputStreamReader(new ByteArrayInputStream(scriptPackage.getBytes())));
        }
        catch(final IllegalArgumentException e)
        {
            throw new InterpreterExceptions.CantCreateTokenizerException();
        }

        // scriptDepth is 0 outside a function and 1 inside one. Only tokens seen at depth 1 are
        // stored, so tokens between functions are dropped.
        int scriptDepth = 0;
        Vector function = null;
        String scriptName = null;
        String functionName;
        // The interrupt flag is checked before each token. Leaving the loop that way throws
        // InterruptedException at the end.
        while (Misc.isThreadInterrupted() == false)
        {
        	
	        token = tokenizer.getNextToken();
	        
	        if (token.tag() == XmlTag.TAG_LC_SCRIPT)
	        {
                if (token.type() == XmlTokenType.START_TAG)
                {
                    scriptName = token.attribute(XmlTag.ATTR_NAME);
		            if (scriptName == null)
                        throw new InterpreterExceptions.MissingScriptNameException();
                    // Names longer than 32 characters are rejected.
                    if (scriptName.length() > 32)
                        throw new InterpreterExceptions.ScriptNameTooLongException();
                    if (token.attribute(XmlTag.ATTR_TYPE) == null)
                        throw new InterpreterExceptions.MissingScriptTypeException();
		            if (token.attribute(XmlTag.ATTR_PROTO) == null)
                        throw new InterpreterExceptions.MissingScriptProtoException();
		            if (token.attribute(XmlTag.ATTR_VER) == null)
                        throw new InterpreterExceptions.MissingScriptVerException();
                }
                else if (token.type() == XmlTokenType.END_TAG)
                {
                    // A script end tag while a function is still open is reported as an
                    // unterminated function.
                    if (scriptDepth == 1)
                        throw new InterpreterExceptions.FunctionStartWithoutEndException();
                    return scriptName;
                }
	        }
	        else if (token.tag() == XmlTag.TAG_FUNCTION)
	        {
                // If the start tag...
                if (token.type() == XmlTokenType.START_TAG)
                {
                    // We should not already be in a function
                    if (scriptDepth != 0)
                        throw new InterpreterExceptions.NestedScriptFoundException();
                    
                    // Make sure the name is there and is valid
                	functionName = token.attribute(XmlTag.ATTR_NAME);
                	if (functionName == null)
                        throw new InterpreterExceptions.MissingFuncNameException();
                    mValMgr.validateValueSyntax(functionName, CommandAttrValueSyntax.NAME);
                    
                	// Make sure we are not redefining this one
                	if (functionHashTable.containsKey(scriptName + "." + functionName))
                        throw new InterpreterExceptions.DuplicateFunctionException();
                	mValMgr.validateFunctionDefinition(functionName);
                    
                    // Create a new function storage vector
                    function = new Vector();
	                // Functions are keyed "scriptName.functionName", for example "Login._Connect".
	                // resolveFunction and functionExists build the same key.
	                functionHashTable.put(scriptName + "." + functionName, function);
                    scriptDepth++;
                }
                else if (token.type() == XmlTokenType.END_TAG)
                {
                    if (scriptDepth != 1)
                        throw new InterpreterExceptions.FunctionEndWithoutStartException();
                    scriptDepth--;
                }
	        }
            else 
	        {
	            // Store all tokens that come between the function start and end tags
                if (scriptDepth == 1)
                	function.addElement(token);
	        }

            // If the end of document reached, stop processing
            if (token.type() == XmlTokenType.END_DOCUMENT)
            {
                // An unterminated function at end of document is an error. A document that ends
                // without a script end tag still returns the name.
                if (scriptDepth == 1)
                    throw new InterpreterExceptions.FunctionStartWithoutEndException();
                return scriptName;
            }
        }

        // Parsing was stopped by a thread interrupt
        throw new InterruptedException();
    }

    /** Executes the specified function on a separate thread, writing the exit type into mScriptExitType. */
    private ExitType executeFunction(final String scriptPkg, final String functionName, final int timeoutMillis)
			throws Exception
    {
    	// These fields are reset on every call because the worker writes them and this method
    	// reads them after the join.
    	mScriptExitType = ExitType.NORMAL;
    	mScriptException = null;
    	final Runnable operation = new Runnable() {
			@Override
			public void run() {
				final long tid = android.os.Process.myTid();
				// Only the function named exactly "_Connect" turns on remote logging, keyed by the
				// worker's thread id. It is always turned off in finally.
				final boolean isConnect = functionName.equals("_Connect");
				try {
					// If this is a connect operation then enable remote logging
					if (isConnect)
						mLogger.startRemoteLogging(tid);

					// Execute the operation
					mScriptExitType = mCommandInterface.executeFunction(mCurrentScriptName, functionName);
				} catch (InterruptedException e) {
					// The interrupt flag is restored on the worker so later interrupt checks on
					// this thread still see it.
					mScriptException = e;
					Misc.interruptThread();
				} catch (Exception e) {
					mScriptException = e;
				} finally {
					// If this is a connect operation then disable remote logging
					if (isConnect)
						mLogger.stopRemoteLogging();
				}
			}
		};
		final Thread scriptThread = new Thread(operation, "InterpreterThread");
		final Timer timer = new Timer("ScriptTimer");
		final TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				// ERRCODE is set to 102 before the interrupt so that executeScript can tell a
				// timeout from an interrupt of the calling thread.
				mVarMgr.setScriptVar(XmlTag.PREDEF_SVAR__ERRCODE.toString(), BWErrorCodes.ERROR_LOGIN_TIMEOUT);
				Misc.interruptThread(scriptThread);
			}
		};
		// The timer starts before the worker thread, so the 120000 ms limit passed by
		// executeScript covers the whole script run.
		timer.schedule(timerTask, timeoutMillis);
		scriptThread.start();
		try {
			// Wait for the thread to finish
			scriptThread.join();
		} catch (InterruptedException ignored) {
			// The calling thread was interrupted while waiting. Any HTTP request is cancelled
			// first so the worker is not left blocked in I/O, then the worker is interrupted and
			// awaited, so no script thread outlives this call.
			mLogger.writeInfoTrace("XCO", "executeFunction() - Caught interrupted exception, interrupting interpreter thread.");
			
			// Cancel any HTTP operation in progress
			mHTTPManager.cancelOperation();

			// Interrupt the worker thread to wake it up
            Misc.interruptThread(scriptThread);
            
            // Wait for the script thread to end
            try {
                scriptThread.join();
            } finally {
                timer.cancel();
            }
			mLogger.writeInfoTrace("XCO", "executeFunction() - Interpreter thread confirmed gone, interrupting this thread.");
			// The interrupt flag is set again on this thread so callers further up can still see
			// the interrupt.
			Misc.interruptThread();
		}
		timer.cancel();
		// Exceptions from the worker are kept in fields and rethrown here, on the caller's thread,
		// after the join.
		if (mScriptException != null)
			throw mScriptException;
		return mScriptExitType;
    }
    
    /** Executes the specified command and returns its exit code. */
    private ExitType executeCommand(XmlTokenBlock src)
        throws InterpreterExceptions.InterpreterException, InterruptedException
    {
        // If we have been interrupted, inform caller
        if (Misc.isThreadInterrupted())
        {
            // Interrupts are honoured only between commands. While a command has set the
            // complete-operation flag, the interrupt is ignored here and the script keeps running.
            mLogger.writeInfoTrace("XCO", "executeCommand() - Thread interrupt detected.");
            if (isCompleteOperation() == false)    
            {
                mLogger.writeInfoTrace("XCO", "executeCommand() - Cancel allowed, throwing InterruptedException.");
                throw new InterruptedException();
            }
        }

        ExitType exitCode = ExitType.NORMAL;

        // Get current token and current operation
        XmlToken currentToken = src.peekNext();
        // An unknown tag is fatal only if the tokenizer recorded an exception for it. Otherwise an
        // unrecognised tag is skipped with NORMAL.
        XmlTag currentTag = currentToken.tag();

        // Check if bad token detected
        if ((currentTag == XmlTag.TAG_UNKNOWN) && (currentToken.exception() != null))
        	throw new InterpreterExceptions.BadTokenException();

        // Check for valid command. If not, just return success
        CommandImplementation impl = commandImplementation(currentTag);
        if (impl == null)
            return ExitType.NORMAL;
        
        // Do pre-execute processing. If OK, execute command
        impl = preCommand(impl, currentToken); 
        // A null from preCommand means the token is not executed: the parent refused it or it is
        // not a start tag. Attributes are validated before execution, and the stack entry is
        // popped after it.
        if (impl != null)
        {
            // Log it
            if (mLogger.isLogged(LogCategory.INFORMATIONAL))
            	mLogger.writeInfoTrace("XCO", "executeCommand() - %s", currentToken.toString(false));
        	
        	// Validate the current command's attributes
            validateCommandAttributes(currentToken.attributes(), impl.validationSpecs());

        	// Do extended processing
            exitCode = impl.execute(src);

	        // Do post-execute processing
	        postCommand(currentToken);
            
        }
        
    	// Return the exit code
        return exitCode;
    }

    // Resolves the implementation object for the specified token type
    private CommandImplementation commandImplementation(XmlTag tag)
    {
        // Make sure the command is implemented in the specified tokenizer
    	CommandImplementation currentCommand = (CommandImplementation) mCommandMap.get(tag);
    	if (currentCommand == null)
    	{
    		// Groups are searched in the order initialize() added them, so the first group that
    		// returns an implementation for a tag wins. The result is cached per tag in
    		// mCommandMap.
    		for (int i= 0; i < mCmdGroups.size(); i++)
    		{
    			CommandGroup group = (CommandGroup) mCmdGroups.elementAt(i);
    			currentCommand = group.getCommand(tag);
    			if (currentCommand != null)
    			{
    				mCommandMap.put(tag, currentCommand);
    				break;
    			}
    		}
    	}
        return currentCommand;
    }

    // Performs pre-execution processing for the specifed command
    private CommandImplementation preCommand(CommandImplementation currentCommand, XmlToken currentToken)
        throws InterpreterExceptions.InterpreterException
    {
        // The stack top is the innermost open command. Each new start tag is offered to it so the
        // parent decides which children it allows, for example a case only inside a switch.
        CommandImplementation parentCommand = (CommandImplementation) mCommandStack.peek();
        
        // If start tag...
        if (currentToken.type() == XmlTokenType.START_TAG)
        {
            // Only non-empty start tags are pushed, because only they enclose children.
            // postCommand pops under the same condition, which keeps the stack balanced. End tags
            // never arrive here because executeBlock skips past each matching end tag, so one
            // reaching here throws.
            if (parentCommand.childSupported(currentToken))
            {
	            // If not an empty element tag, push the command implementation reference
	            if (currentToken.emptyElementTag() == false)
                    mCommandStack.push(currentCommand);
	        }
            else
                currentCommand = null;
        }
        
        // Else if the end tag, make sure that's OK
        else if (currentToken.type() == XmlTokenType.END_TAG)
        {
            // Should never get these, we match them up internally
            throw new InterpreterExceptions.ExtraneousEndTagException();
        }
        
        // Any other token type is not executed
        else
            currentCommand = null;
        
        // Done
        return currentCommand;
    }

    //	Performs post-execution processing for the specifed command
    private void postCommand(XmlToken currentToken)
        throws InterpreterExceptions.InterpreterException
    {
        // If not an empty tag element
        if ((currentToken.type() == XmlTokenType.START_TAG) && (currentToken.emptyElementTag() == false)) 
        {	
            // Pop the command pushed by preCommand
            mCommandStack.pop();
        }
    }

    // Used to find the specified function
    private Vector resolveFunction(String scriptPackage, String functionName)
		throws InterpreterExceptions.MissingScriptNameException, InterpreterExceptions.CantCreateTokenizerException,
        InterpreterExceptions.ScriptNameTooLongException, InterpreterExceptions.MissingScriptTypeException,
        InterpreterExceptions.MissingScriptProtoException, InterpreterExceptions.MissingScriptVerException,
        InterpreterExceptions.NestedScriptFoundException, InterpreterExceptions.MissingFuncNameException,
        InterpreterExceptions.XmlValidationErrorException, InterpreterExceptions.InvalidNameException,
        InterpreterExceptions.DuplicateFunctionException, InterpreterExceptions.FunctionEndWithoutStartException, 
        InterpreterExceptions.FunctionStartWithoutEndException, InterruptedException
    {
        Vector functionVector;
        
        // Use the current script package name, if none passed
        if ((scriptPackage == null) || (scriptPackage.length() == 0))
            scriptPackage = mCurrentScriptName;
        
        // If the script name has not yet been resolved (we have not looked for this script before)
        if (mScriptNames.containsKey(scriptPackage) == false)
        {
            // Check if we know about this name, load the script if so
            if (mCallerInterface != null)
            {
	            // The caller supplies the text of an unknown package. The name is recorded only
	            // when text is returned, so a null answer is asked again on the next lookup.
	            String scriptPackageData = mCallerInterface.onResolveScript(scriptPackage);
	            if (scriptPackageData != null)
	            {
	                populateFunctions(scriptPackageData, mFunctions);
	                
	                // Remember we've done this
                    mScriptNames.put(scriptPackage, "");
	            }
            }
        }
        
        // Try to find the function
		functionVector =  (Vector) mFunctions.get(scriptPackage + "." + functionName);
		// Functions of the loaded package take precedence. The fallback only looks under
		// "_Default", so a default script declared under any other name is never found here.
		if (functionVector == null)
            functionVector = (Vector) mDefaultFunctions.get("_Default" + "." + functionName);
            
        return functionVector;
    }

    // Used to check the validity of a command
    private void validateCommandAttributes(final Hashtable attrs, final CommandAttrValidationSpec[] specs)
		throws InterpreterExceptions.MissingRequiredAttributeException,
		InterpreterExceptions.XmlValidationErrorException, InterpreterExceptions.InvalidNameException,
		InterpreterExceptions.MissingFuncNameException, IllegalArgumentException,
        InterpreterExceptions.CreateOfPredefVarException,
        InterpreterExceptions.WriteToNonExistentScriptVarException,
        InterpreterExceptions.WriteToReadOnlyVarException
    {
        if (attrs == null)
            throw new IllegalArgumentException();
        if (specs == null)
        	return;
        for(final CommandAttrValidationSpec spec : specs){
        	final String value = (String) attrs.get(spec.mTag);
            // An absent optional attribute skips all checks. A present one must pass every check
            // its spec defines.
            if ((value == null) && (spec.mRequired == true))
                throw new InterpreterExceptions.MissingRequiredAttributeException();
            if (value != null) {
            	if (spec.mValueSyntax != null)
            		mValMgr.validateValueSyntax(value, spec.mValueSyntax);
            	if (spec.mScriptVarAccess != null) {
                    mVarMgr.validateScriptVarAccess(value, spec.mScriptVarAccess);
                }
                
                if (spec.mEnvVarAccess != null) {
                    mVarMgr.validateEnvVarAccess(value, spec.mEnvVarAccess);
                }
                
            	// The choice-list check reuses the spec's value syntax together with the list.
            	if (spec.mChoiceList != null)
                    mValMgr.validateValueSyntax(value, spec.mValueSyntax, spec.mChoiceList);
            }
        }
    }

	private final class CommandInterfaceImp implements CommandInterface
    {
        // Executes the named function of the script package, loading the script if necessary.
        public ExitType executeFunction(String scriptPackageName, String functionName)
            throws InterpreterExceptions.FunctionNotResolvedException, InterpreterExceptions.InterpreterException,
            InterruptedException
        {
            // The current script name is switched for the call so that unqualified calls inside
            // the function resolve against its own package, and it is restored afterwards. With a
            // null package name the current one is kept.
            String prevScriptName = null;
            
            // If the script package name was passed...
            if (scriptPackageName != null)
            {
	            // Save the old script package name
	            prevScriptName = mCurrentScriptName;
	            
	            // Save the new script package name
	            mCurrentScriptName = scriptPackageName;
            }

            // Call the resolve function (which will load script if necessary)
	        Vector tokens = resolveFunction(scriptPackageName, functionName);
	        // RETURN from the function body is turned into NORMAL below, so a return ends only
	        // this function and not the caller's block.
	        if (tokens == null)
	            throw new InterpreterExceptions.FunctionNotResolvedException(scriptPackageName + "." + functionName);
            
            // Interpret the commands of this function (if there are any...)            
            ExitType exitCode = ExitType.NORMAL;
            if (tokens.isEmpty() == false)
            {
                // An empty function body skips execution and yields NORMAL.
                XmlTokenBlock functionBlock = new XmlTokenBlock(tokens, 0, tokens.size() - 1);
                exitCode = executeBlock(functionBlock);
            }
            
            // If the exit is being forced by an EXITFUNCTION command or RETURN tag, convert exit
            // code to normal.
            if (exitCode == ExitType.RETURN)
                exitCode = ExitType.NORMAL;
                
            // Restore the old script package name
            if (prevScriptName != null)
                mCurrentScriptName = prevScriptName;
            
            // Return the exit code
            return exitCode;
        }

        // Call when a new blop of tokens need to be executed. The method will execute until there are no tokens or
        // a command returns a non-normal exit code.
        public ExitType executeBlock(XmlTokenBlock src)
	        	throws InterpreterExceptions.MissingEndTagException, InterpreterExceptions.InterpreterException,
	        			InterruptedException
        {
        	ExitType exitCode = ExitType.NORMAL;

            // Execute as long as a token exists...
            while (src.hasNext())
            {
                // Peek at the current token for the tag 
                int startPos = src.nextIndex();
                // Each command spans from its start token to its matching end tag. The block
                // resumes after that end tag, so nested tokens are handled by the command and not
                // by this loop.
                int tokenIndex = src.findMatchingEndTag();
                if (tokenIndex < 0)
                    throw new InterpreterExceptions.MissingEndTagException();
                XmlTokenBlock commandBlock = src.subBlock(startPos, tokenIndex);
                exitCode = executeCommand(commandBlock);
                // Any exit type other than NORMAL stops this block and is returned, so an
                // enclosing loop, switch or function can act on it.
                src.setNextIndex(tokenIndex + 1);

                // If some exit command has been executed, break from loop
                if (exitCode != ExitType.NORMAL)
                    break;
            }
            return exitCode;
        }
        
        // Used to compute a condition expression
        public boolean conditionIsTrue(String left, String cond, String right) throws IllegalArgumentException
        {
            // Get the current values of the arguments
            if ((left == null) || ((cond != null) && (right == null)) || ((cond == null) && (right != null)))
                throw new IllegalArgumentException();
            String leftValue = mValMgr.getValue(left, true);
            
            // If a single argument
            if (cond == null)
            {
                // A single operand is false only when it is "0" or empty. Any other text, such as
                // "abc" or "00", counts as true.
                if (leftValue.equals("0") || leftValue.equals(""))
                    return false;
            }
            // A conditional expression was included
            else
            {
                // Ensure the left and right replacements have been done, then convert them to numbers, if possible
                String rightValue = mValMgr.getValue(right, true);
                int leftInt = 0;
                int rightInt = 0;
                boolean integers = true;
                // Comparison is numeric only if both sides parse as int. Otherwise the strings
                // compare lexically, so "10" > "9" is true, but "10a" > "9" is false because '1'
                // sorts before '9'.
                try { leftInt = Integer.parseInt(leftValue); rightInt = Integer.parseInt(rightValue); }
                catch(NumberFormatException e) { integers = false; }
                
                // Based on the comparison operator...
                switch (mArrays.binarySearch(Constants.mRelationalOperators, cond))
                {
                // The case numbers are positions in Constants.mRelationalOperators, which must
                // keep that order.
                case 0: // equal
                    if (integers)
                    {
                        if (leftInt != rightInt)
                            return false;
                    }
                    else
                    {
                        if (leftValue.compareTo(rightValue) != 0)
                            return false;
                    }
                    break;
                case 1: // greater than
                    if (integers)
                    {
                        if (leftInt <= rightInt)
                            return false;
                    }
                    else
                    {
                        if (leftValue.compareTo(rightValue) <= 0)
                            return false;
                    }
                    break;
                case 2: // greater than or equal
                    if (integers)
                    {
                        if (leftInt < rightInt)
                            return false;
                    }
                    else
                    {	
                        if (leftValue.compareTo(rightValue) < 0)
                            return false;
                    }
                    break;
                case 3: // less than
                    if (integers)
                    {
                        if (leftInt >= rightInt)
                            return false;
                    }
                    else
                    {	
                        if (leftValue.compareTo(rightValue) >= 0)
                            return false;
                    }
                    break;
                case 4: // less than or equal
                    if (integers)
                    {
                        if (leftInt > rightInt)
                            return false;
                    }
                    else
                    {
                        if (leftValue.compareTo(rightValue) > 0)
                            return false;
                    }
                    break;
                case 5: // not equal
                    if (integers)
                    {
                        if (leftInt == rightInt)
                            return false;
                    }
                    else
                    {
                        if (leftValue.compareTo(rightValue) == 0)
                            return false;
                    }
                    break;
                // Any other index, including a failed search, means the operator is not
                // recognised.
                default:
                    throw new IllegalArgumentException();
                }
            }
            return true;
        }

		@Override
		public HTTPManager getHttpManager() {
			return mHTTPManager;
		}

		}

}
