/*
 * Implements nine miscellaneous script commands: trace printing, sleeping, reading the clock,
 * capability lookup, credential queries, and status, ask and tell calls to the caller. Each
 * command pairs an attribute spec array with an anonymous CommandImplementation. Its execute reads
 * the block's opening tag, resolves attribute values through mValMgr, acts, writes any result
 * through mVarMgr and returns ExitType.NORMAL. The constructor injects mDataManager and then
 * registers every implementation in mCommandMap by XML tag. ISTOKEN, GETTOKEN, STATUS, ASK and
 * TELL need mCallerInterface and throw IllegalArgumentException when it is null.
 */
package com.telnedex.lib.interpreter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.telnedex.di.BBSModule;
import com.telnedex.lib.ConfigUpdater.ConfigUpdater;
import com.telnedex.lib.NetworkUsageReporter.NetworkUsageReporter;
import com.telnedex.lib.engine.DataManager;
import com.telnedex.lib.engine.EngineExceptions;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.xml.XmlTag;
import com.telnedex.lib.xml.XmlToken;
import com.telnedex.lib.xml.XmlTokenBlock;
import com.telnedex.pal.util.Misc;

import java.io.IOException;
import java.util.Hashtable;
import java.util.NoSuchElementException;

import javax.inject.Inject;

/**
 * Instance fields are initialized in textual order, and each spec array sits above the
 * implementation built from it. Moving an implementation above its spec array would hand null to
 * its constructor.
 */
public final class CommandGroupMisc extends CommandGroup {

	/**
	 * Set by Dagger during the constructor's inject call. Only GETTOKEN reads it, for the settings
	 * context, the linkage and hashing flags, the login sequence number and the connect UUID.
	 */
	@Inject
	DataManager mDataManager;

	//
	// Debug Print and Thread Suspension:
	//

	// attribute specifications for <PRINT>:
	private final transient CommandAttrValidationSpec mPRINTAttrSpecs[] =
	{
	new CommandAttrValidationSpec(XmlTag.ATTR_MSG, false, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null,
									null)
	};

	// command implementation for <PRINT>:
	private final transient CommandImplementation mCommandPRINT =
			new CommandImplementation(mPRINTAttrSpecs)
	{
		// Resolves the optional msg attribute, a variable name or a literal, and writes it to the
		// info trace under the XCO tag. When resolution yields null nothing is written, and the
		// command still ends normally.
		public ExitType execute(XmlTokenBlock block)
				throws IllegalArgumentException, NoSuchElementException
		{
			// attributes:
			XmlToken openTag = block.next();
			Hashtable attrs = openTag.attributes();
			String msg;
			String lc, lcMsg, infoTraceMsg;

			// get values:
			msg = (String) attrs.get(XmlTag.ATTR_MSG);

			// get message string:
			lc = mValMgr.getValue(msg, true);
			if (lc != null)
			{
				lcMsg = lc;
				infoTraceMsg = lcMsg;
				// write message to XCO information stream:
				TraceLogger.instance().writeInfoTrace("XCO", infoTraceMsg);
			}

			return ExitType.NORMAL;
		}
	};

	// attribute specifications for <SLEEP>:
	private final transient CommandAttrValidationSpec mSLEEPAttrSpecs[] =
	{
	new CommandAttrValidationSpec(XmlTag.ATTR_TIME, true, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null)
	};

	// command implementation for <SLEEP>:
	private final transient CommandImplementation mCommandSLEEP =
			new CommandImplementation(mSLEEPAttrSpecs)
	{
		// Blocks the interpreter thread for the resolved time in milliseconds, as Thread.sleep
		// expects. An interrupt propagates as InterruptedException instead of a normal exit, and a
		// negative value makes Thread.sleep throw IllegalArgumentException.
		public ExitType execute(XmlTokenBlock block)
				throws NoSuchElementException, InterruptedException
		{
			// mandatory attributes:
			XmlToken openTag = block.next();
			Hashtable attrs = openTag.attributes();
			String timeS;
			long timeValue;

			// get values:
			timeS = (String) attrs.get(XmlTag.ATTR_TIME);

			// sleep:
			timeValue = mValMgr.getValueLong(timeS, true);
			Thread.sleep(timeValue);

			return ExitType.NORMAL;
		}
	};

	// attribute specifications for <GET_SECONDS>:
	private final transient CommandAttrValidationSpec mGET_SECONDSAttrSpecs[] =
	{
	new CommandAttrValidationSpec(XmlTag.ATTR_RES, true, CommandAttrValueSyntax.NAME, null, null, null)
	};

	// command implementation for <GET_SECONDS>:
	private final transient CommandImplementation mCommandGET_SECONDS =
			new CommandImplementation(mGET_SECONDSAttrSpecs)
	{
		public ExitType execute(XmlTokenBlock block)
				throws IllegalArgumentException, NoSuchElementException
		{
			// mandatory attributes:
			XmlToken openTag = block.next();
			Hashtable attrs = openTag.attributes();
			String targetVar;
			long currentTimeSecs;

			// get values:
			targetVar = (String) attrs.get(XmlTag.ATTR_RES);

			// set current time as seconds:
			currentTimeSecs = System.currentTimeMillis() / 1000;
			// Integer division truncates to whole seconds since the epoch; for example, 12999 ms
			// is stored as 12.
			mVarMgr.setScriptVar(targetVar, currentTimeSecs);

			return ExitType.NORMAL;
		}
	};

	// attribute specifications for <GETCAP>:
	private final transient CommandAttrValidationSpec mGETCAPAttrSpecs[] =
	{
	new CommandAttrValidationSpec(XmlTag.ATTR_RES, true, CommandAttrValueSyntax.NAME, null, null, null),
	new CommandAttrValidationSpec(XmlTag.ATTR_CAP, true, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null)
	};

	// command implementation for <GETCAP>:
	private final transient CommandImplementation mCommandGETCAP =
			new CommandImplementation(mGETCAPAttrSpecs)
	{
		// Looks up the resolved capability name in the capability table of the current
		// ConfigUpdater and stores its toString form in the res variable. A missing table or a
		// missing key stores an empty string, so a script can test the result for emptiness.
		public ExitType execute(XmlTokenBlock block)
				throws IllegalArgumentException, NoSuchElementException,
						InterpreterExceptions.CantGetCapabilitiesException
		{
			// mandatory attributes:
			XmlToken openTag = block.next();
			Hashtable attrs = openTag.attributes();
			String targetVar, capName, capValue, s;
			ConfigUpdater up;
			Object capObj;
			Hashtable capHT;

			// get values:
			targetVar = (String) attrs.get(XmlTag.ATTR_RES);
			s = (String) attrs.get(XmlTag.ATTR_CAP);
			capName = mValMgr.getValue(s, true);

			// get capabilities coming from the current config update:
			try
			{
				// Both ways of failing to get the updater, an invalid configuration or an I/O
				// error, surface as the same CantGetCapabilitiesException, and the cause is not
				// kept.
				up = ConfigUpdater.instance();
			}
			catch (EngineExceptions.InvalidConfigurationException e)
			{
				throw new InterpreterExceptions.CantGetCapabilitiesException();
			}
			catch (IOException e)
			{
				throw new InterpreterExceptions.CantGetCapabilitiesException();
			}
			capHT = up.getCapabilities().getCapabilities();
			capObj = (capHT == null ? null : capHT.get(capName));

			// store returned capability value:
			capValue = (capObj != null ? capObj.toString() : "");
			mVarMgr.setScriptVar(targetVar, capValue);

			return ExitType.NORMAL;
		}
	};

	//
	// Credential Request:
	//

	// attribute specifications for <ISTOKEN>:
	private final transient CommandAttrValidationSpec mISTOKENAttrSpecs[] =
	{
	new CommandAttrValidationSpec(XmlTag.ATTR_RES, true, CommandAttrValueSyntax.NAME, null, null, null),
	new CommandAttrValidationSpec(XmlTag.ATTR_NAME, true, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null)
	};

	// command implementation for <ISTOKEN>:
	private final transient CommandImplementation mCommandISTOKEN =
			new CommandImplementation(mISTOKENAttrSpecs)
	{
		// Asks the caller whether credentials exist for the named token and stores "1" for true
		// and "" for false. Only the boolean is kept; whatever the callback puts into the token
		// object is not used.
		public ExitType execute(XmlTokenBlock block)
				throws IllegalArgumentException, NoSuchElementException
		{
			// sanity check: this command requires a callback interface:
			if (mCallerInterface == null)
				throw new IllegalArgumentException();

			// mandatory attributes:
			boolean callbackResult;
			XmlToken openTag = block.next();
			Hashtable attrs = openTag.attributes();
			String targetVar, name, s;
			InterpreterEventInterface.SecurityToken token;

			// get values:
			targetVar = (String) attrs.get(XmlTag.ATTR_RES);
			s = (String) attrs.get(XmlTag.ATTR_NAME);
			name = mValMgr.getValue(s, true);

			// query callback:
			token = new InterpreterEventInterface.SecurityToken(name);
			callbackResult = mCallerInterface.onGetCredentials(token);
			s = (callbackResult ? "1" : "");
			mVarMgr.setScriptVar(targetVar, s);

			return ExitType.NORMAL;
		}
	};

	// attribute specifications for <GETTOKEN>:
	private final transient CommandAttrValidationSpec mGETTOKENAttrSpecs[] =
	{
	new CommandAttrValidationSpec(XmlTag.ATTR_NAME, true, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null)
	};

	// command implementation for <GETTOKEN>:
	private final transient CommandImplementation mCommandGETTOKEN =
			new CommandImplementation(mGETTOKENAttrSpecs)
	{
		// Like ISTOKEN, but on success it exports the token's username, password, realm and
		// certificate, plus a built prefix, into predefined script variables, with null fields
		// stored as "". When the callback returns false no variable is written, so values from an
		// earlier run stay in place.
		public ExitType execute(XmlTokenBlock block)
				throws IllegalArgumentException, NoSuchElementException
		{
			// sanity check: this command requires a callback interface:
			if (mCallerInterface == null)
				throw new IllegalArgumentException();

			// mandatory attributes:
			boolean callbackResult;
			XmlToken openTag = block.next();
			Hashtable attrs = openTag.attributes();
			String name, s;
			InterpreterEventInterface.SecurityToken token;

			// get values:
			s = (String) attrs.get(XmlTag.ATTR_NAME);
			name = mValMgr.getValue(s, true);

			// query callback:
			token = new InterpreterEventInterface.SecurityToken(name);
			callbackResult = mCallerInterface.onGetCredentials(token);
			if (callbackResult)
			{
				// export individual token elements as script-local predefined variables:
				mVarMgr.setScriptVar(XmlTag.PREDEF_SVAR__USERNAME.toString(),
						(token.mUsername == null ? "" : token.mUsername));
				mVarMgr.setScriptVar(XmlTag.PREDEF_SVAR__PASSWORD.toString(),
						(token.mPassword == null ? "" : token.mPassword));
				mVarMgr.setScriptVar(XmlTag.PREDEF_SVAR__REALM.toString(),
						(token.mRealm == null ? "" : token.mRealm));

				// build prefix string:

				StringBuffer prefixValue = new StringBuffer();

				// Reads eap_request from the private settings file and defaults to false when the
				// key is absent. getCustomObj must return an Android Context, or the cast throws
				// ClassCastException.
				SharedPreferences brandedPrefs =
						((Context) mDataManager.getCustomObj()).getSharedPreferences(
								"com.telnedex.lib.TelnedexLibSettings", Context.MODE_PRIVATE);

				boolean eapRequest = brandedPrefs.getBoolean("eap_request", false);

				TraceLogger.instance()
						.writeInfoTrace("XCO", "eapRequest = %b", eapRequest);


				boolean nurRadiusLinkageHS20 = mDataManager.getNURRadiusLinkageHS20();

				TraceLogger.instance()
						.writeInfoTrace("XCO",
								"Radius linkage for HS20 in properties = %b", nurRadiusLinkageHS20);

				// The linkage segment is added when an EAP request has HS20 linkage enabled, or a
				// non-EAP request has general linkage enabled. The layout is registration number,
				// "-", login sequence, "|", connect UUID, "!". For example, no registration
				// number, sequence 7 and UUID abc give 0-7|abc!.
				if ((eapRequest && nurRadiusLinkageHS20)
						|| (!eapRequest &&( mDataManager.getNURRadiusLinkage())))
				{
					String userID = null;

					try
					{
						// Any exception from the reporter, like a null result, falls back to "0",
						// so the segment always has a leading field.
						userID = NetworkUsageReporter.instance().getRegistrationNumber(false, null, null);
					}
					catch (Exception e)
					{
						userID = null;
					}

					prefixValue.append(userID == null ? "0" : userID);

					prefixValue.append("-");
					prefixValue.append(mDataManager.getLoginSequenceNumber());
					prefixValue.append("|");
					prefixValue.append(mDataManager.getConnectUUID());
					prefixValue.append("!");

					TraceLogger.instance()
							.writeInfoTrace("XCO",
							"Radius linkage enabled, prefixValue = %s", prefixValue);
				}

				// Appends the first six characters of the SHA-256 hash string of Build.MODEL, then
				// "!!". This assumes the hash string has at least six characters.
				if (mDataManager.getRadiusDeviceHashing())
				{
					String deviceModel = Build.MODEL;
					String deviceModelHash = Misc.computeSHA256Hash(deviceModel);
					String deviceValue = deviceModelHash.substring(0, 6);
					prefixValue.append(deviceValue);
					prefixValue.append("!!");

					TraceLogger.instance()
							.writeInfoTrace("XCO",
									"Radius device hash enabled, prefixValue = %s",
									prefixValue);
				}

				// A token prefix of one character or fewer is dropped. With linkage active an
				// extra "!" goes in front of the prefix, so the segment 0-7|abc! followed by
				// prefix pre gives 0-7|abc!!pre.
				if (token.mPrefix != null && token.mPrefix.length() > 1)
				{

					//Adding extra !, only if radius linkage is set
					if ((eapRequest && nurRadiusLinkageHS20 ) || (!eapRequest &&( mDataManager.getNURRadiusLinkage())))
					{
						prefixValue.append("!");

						TraceLogger.instance()
								.writeInfoTrace("XCO",
										"Radiuslinkage, adding extra !, prefixValue = %s",
										prefixValue);

					}

					prefixValue.append(token.mPrefix);
				}

				TraceLogger.instance().writeInfoTrace("XCO",
						" Final prefixValue = %s", prefixValue);


				// Written even when empty, so with no linkage, no hashing and no usable token
				// prefix the prefix variable becomes "".
				mVarMgr.setScriptVar(XmlTag.PREDEF_SVAR__PREFIX.toString(), prefixValue.toString());


				mVarMgr.setScriptVar(XmlTag.PREDEF_SVAR__CERT.toString(),
						(token.mCertificate != null ? token.mCertificate : ""));
			}

			return ExitType.NORMAL;
		}
	};

	//
	// Advisory:
	//

	// attribute specifications for <STATUS>:
	private final transient CommandAttrValidationSpec mSTATUSAttrSpecs[] =
	{
	new CommandAttrValidationSpec(XmlTag.ATTR_CODE, true, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT, null, null,
									null),
	new CommandAttrValidationSpec(XmlTag.ATTR_MSG, false, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null)
	};

	// command implementation for <STATUS>:
	private final transient CommandImplementation mCommandSTATUS =
			new CommandImplementation(mSTATUSAttrSpecs)
	{
		// Passes the resolved integer code and the msg attribute text, as written in the tag, to
		// onStatus. msg is null when the optional attribute is absent.
		public ExitType execute(XmlTokenBlock block)
				throws IllegalArgumentException, NoSuchElementException
		{
			// sanity check: this command requires a callback interface:
			if (mCallerInterface == null)
				throw new IllegalArgumentException();

			// mandatory attributes:
			int code;
			XmlToken openTag = block.next();
			Hashtable attrs = openTag.attributes();
			String msg, s;

			// get values:
			s = (String) attrs.get(XmlTag.ATTR_CODE);
			msg = (String) attrs.get(XmlTag.ATTR_MSG);
			code = mValMgr.getValueInt(s, true);

			// query callback:
			mCallerInterface.onStatus(code, msg);

			return ExitType.NORMAL;
		}
	};

	// attribute specifications for <ASK>:
	private final transient CommandAttrValidationSpec mASKAttrSpecs[] =
	{
	new CommandAttrValidationSpec(XmlTag.ATTR_RES, true, CommandAttrValueSyntax.NAME, VariableAccess.WRITE, null, null),
	new CommandAttrValidationSpec(XmlTag.ATTR_CODE, true, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT, null, null,
									null),
	new CommandAttrValidationSpec(XmlTag.ATTR_MSG, false, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),
	new CommandAttrValidationSpec(XmlTag.ATTR_TIMEOUT, false, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT, null,
									null, null)
	};

	// command implementation for <ASK>:
	private final transient CommandImplementation mCommandASK =
			new CommandImplementation(mASKAttrSpecs)
	{
		// Hands the resolved code, the msg text as written and the resolved timeout to onAsk, and
		// stores the returned string answer in res, which the spec declares with WRITE access.
		public ExitType execute(XmlTokenBlock block)
				throws IllegalArgumentException, NoSuchElementException
		{
			// sanity check: this command requires a callback interface:
			if (mCallerInterface == null)
				throw new IllegalArgumentException();

			// mandatory attributes:
			int code, timeout;
			XmlToken openTag = block.next();
			Hashtable attrs = openTag.attributes();
			String targetVar, msg, s;
			String callbackResult;

			// get values:
			targetVar = (String) attrs.get(XmlTag.ATTR_RES);
			s = (String) attrs.get(XmlTag.ATTR_CODE);
			code = mValMgr.getValueInt(s, true);
			msg = (String) attrs.get(XmlTag.ATTR_MSG);
			s = (String) attrs.get(XmlTag.ATTR_TIMEOUT);
			timeout = mValMgr.getValueInt(s, true);

			// query callback:
			callbackResult = mCallerInterface.onAsk(code, msg, timeout);

			// store answer:
			mVarMgr.setScriptVar(targetVar, callbackResult);

			return ExitType.NORMAL;
		}
	};

	// attribute specifications for <TELL>:
	private final transient CommandAttrValidationSpec mTELLAttrSpecs[] =
	{
	new CommandAttrValidationSpec(XmlTag.ATTR_RES, true, CommandAttrValueSyntax.NAME, VariableAccess.WRITE, null, null),
	new CommandAttrValidationSpec(XmlTag.ATTR_CODE, true, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT, null, null,
									null),
	new CommandAttrValidationSpec(XmlTag.ATTR_MSG, false, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null, null),
	new CommandAttrValidationSpec(XmlTag.ATTR_TIMEOUT, false, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT, null,
									null, null)
	};

	// command implementation for <TELL>:
	private final transient CommandImplementation mCommandTELL =
			new CommandImplementation(mTELLAttrSpecs)
	{
		// Same flow as ASK, but onTell returns an int, and that number is what goes into res.
		public ExitType execute(XmlTokenBlock block)
				throws IllegalArgumentException, NoSuchElementException
		{
			// sanity check: this command requires a callback interface:
			if (mCallerInterface == null)
				throw new IllegalArgumentException();

			// mandatory attributes:
			int code, timeout, callbackResult;
			XmlToken openTag = block.next();
			Hashtable attrs = openTag.attributes();
			String targetVar, msg, s;

			// get values:
			targetVar = (String) attrs.get(XmlTag.ATTR_RES);
			s = (String) attrs.get(XmlTag.ATTR_CODE);
			code = mValMgr.getValueInt(s, true);
			msg = (String) attrs.get(XmlTag.ATTR_MSG);
			s = (String) attrs.get(XmlTag.ATTR_TIMEOUT);
			timeout = mValMgr.getValueInt(s, true);

			// query callback:
			callbackResult = mCallerInterface.onTell(code, msg, timeout);

			// store answer:
			mVarMgr.setScriptVar(targetVar, callbackResult);

			return ExitType.NORMAL;
		}
	};

	//
	// Internal Implementation:
	//

	// initialization:
	public CommandGroupMisc(CommandInterface callerInterface,
			InterpreterEventInterface callerInterface2, VariableManager varMgr,
			CommandAttrValueManager valMgr)
	{
		// call superclass:
		super(callerInterface, callerInterface2, varMgr, valMgr);

		// Runs after the superclass constructor, when field initializers have already built every
		// command object. It must come before any execute call because GETTOKEN reads
		// mDataManager.
		BBSModule.component().inject(this);

		// populate map between XML tags and internal command objects:
		mCommandMap = new Hashtable<>();
		mCommandMap.put(XmlTag.TAG_PRINT, mCommandPRINT);
		mCommandMap.put(XmlTag.TAG_SLEEP, mCommandSLEEP);
		mCommandMap.put(XmlTag.TAG_GET_SECONDS, mCommandGET_SECONDS);
		mCommandMap.put(XmlTag.TAG_GETCAP, mCommandGETCAP);
		mCommandMap.put(XmlTag.TAG_ISTOKEN, mCommandISTOKEN);
		mCommandMap.put(XmlTag.TAG_GETTOKEN, mCommandGETTOKEN);
		mCommandMap.put(XmlTag.TAG_STATUS, mCommandSTATUS);
		mCommandMap.put(XmlTag.TAG_ASK, mCommandASK);
		mCommandMap.put(XmlTag.TAG_TELL, mCommandTELL);
	}
}
