/*
 * Reads an XML configuration stream one token at a time and applies it to the stores held by a
 * ConfigUpdater: function controls, credentials, scripts, profiles, network lists, capabilities,
 * the default-config file and several status values. updateConfiguration looks at the first token
 * and passes control to the SwConfig or Capabilities root handler. The SwConfig handler then hands
 * each section element to its own processXxxTag method. Every method pulls tokens from the one
 * shared mXmlTokenizer and records open tag names on the shared mElementStack, so the order of
 * calls decides where each method starts reading. Text inside profile and credential fields
 * reaches the target object through a TextTokenHandler chosen per tag, and Add, Remove and
 * RemoveAll wrapper elements set a mode that decides whether a child entry is created, deleted or
 * the store is cleared.
 */
package com.telnedex.lib.ConfigUpdater;

import com.telnedex.lib.ConfigUpdater.ConfigUpdaterExceptions.ConfigException;
import com.telnedex.lib.ConfigUpdater.ConfigUpdaterExceptions.FunctionAttrMissing;
import com.telnedex.lib.ConfigUpdater.ConfigUpdaterExceptions.InvalidSwConfigTag;
import com.telnedex.lib.ConfigUpdater.ConfigUpdaterExceptions.ProtocolAttrMissing;
import com.telnedex.lib.ConfigUpdater.ConfigUpdaterExceptions.UpdateException;
import com.telnedex.lib.ConfigUpdater.Credentials.Credential;
import com.telnedex.lib.ConfigUpdater.FunctionControls.FunctionControl;
import com.telnedex.lib.ConfigUpdater.Scripts.Script;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.telnedex.lib.xml.XmlParserExceptions;
import com.telnedex.lib.xml.XmlParserExceptions.XmlParserException;
import com.telnedex.lib.xml.XmlTag;
import com.telnedex.lib.xml.XmlToken;
import com.telnedex.lib.xml.XmlTokenType;
import com.telnedex.lib.xml.XmlTokenizer;
import com.telnedex.lib.xml.XmlTokenizerExceptions;
import com.telnedex.lib.xml.XmlTokenizerExceptions.UnbalancedStartEndTagException;
import com.telnedex.lib.xml.XmlTokenizerExceptions.XmlTokenizerException;
import com.telnedex.pal.util.BWFileImp;
import com.telnedex.pal.util.Misc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Stack;

/**
 * Represents the engine which processes the update config data.
 */
public class ConfigUpdaterEngine {

	/* Members */
	private final TraceLogging mLogger = TraceLogger.instance();
	/**
	 * Names (XmlTag.toString() values) of the elements currently open. A new stack is made on each
	 * updateConfiguration call. Only the two root handlers pop the root entry themselves, because
	 * popElementStack throws whenever a pop leaves the stack empty.
	 */
	private Stack mElementStack = null;
	/**
	 * Created on each updateConfiguration call. Every process method reads from this one instance,
	 * so the token a method stops on is where its caller resumes.
	 */
	private XmlTokenizer mXmlTokenizer = null;

	/**
	 * Used for Credential children in processCredentialsTag. It casts to Credential, so passing a
	 * Profile here would raise ClassCastException.
	 */
	private final TextTokenHandler mCertificateHandler = new TextTokenHandler() {
		// Called by processTextTag once for the first TEXT token inside the element, and only when
		// the target object is non-null.
		public void handle(Object obj, String text) {
			((Credential) obj).setCert(text);
		}
	};

	private final TextTokenHandler mPrefixHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Credential) obj).setPrefix(text);
		}
	};

	private final TextTokenHandler mRealmHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Credential) obj).setRealm(text);
		}
	};

	/**
	 * Profile handlers from here on are used by processProfilesTag, with the Profile being built
	 * under an Add element as the target.
	 */
	private final TextTokenHandler mDisplayNameHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setName(text);
		}
	};

	/**
	 * Only the text "1" gives true. Any other integer, for example "0" or "2", gives false.
	 * Non-numeric text throws NumberFormatException, which processTextTag does not catch, so it
	 * propagates out of updateConfiguration.
	 */
	private final TextTokenHandler mUseDisplayNameHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setShowByProfileName((Integer.parseInt(text) == 1)
					? true
					: false);
		}
	};

	private final TextTokenHandler mServiceTypeHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setServiceType(text);
		}
	};

	/**
	 * Same rule as the other flag handlers: "1" maps to true and every other integer maps to
	 * false.
	 */
	private final TextTokenHandler mProtectedHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setProtected((Integer.parseInt(text) == 1)
					? true
					: false);
		}
	};

	/**
	 * The integer is stored as given, with no range check. Non-numeric text throws
	 * NumberFormatException out of the parse.
	 */
	private final TextTokenHandler mAutoConnHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setAutoConnMode(Integer.parseInt(text));
		}
	};

	private final TextTokenHandler mAggregateHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setAggregate((Integer.parseInt(text) == 1)
					? true
					: false);
		}
	};

	private final TextTokenHandler mConnOrdinalHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setRank(Integer.parseInt(text));
		}
	};

	private final TextTokenHandler mNetTypeHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setNetType(Integer.parseInt(text));
		}
	};

	/**
	 * Inverted test compared with the ==1 handlers. "0" gives false and any other integer gives
	 * true, so "2" yields true here but false in mProtectedHandler.
	 */
	private final TextTokenHandler mNoNBCHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setBroadcastSSID(Integer.parseInt(text) == 0
					? false
					: true);
		}
	};

	private final TextTokenHandler mValidConnectModesHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setValidConnModes(Integer.parseInt(text));
		}
	};

	private final TextTokenHandler mEditFlagsHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setEditFlags(Integer.parseInt(text));
		}
	};

	private final TextTokenHandler mIPSetHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setIPSetMode(Integer.parseInt(text));
		}
	};

	/**
	 * String fields such as the static IP values are stored verbatim, with no format check.
	 */
	private final TextTokenHandler mStaticIPAddrHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setIPAddr(text);
		}
	};

	private final TextTokenHandler mStaticIPSNetHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setIPSubnet(text);
		}
	};

	private final TextTokenHandler mStaticIPGwayHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setIPGateway(text);
		}
	};

	private final TextTokenHandler mStaticIPDNSHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setIPDNS(text);
		}
	};

	/**
	 * The SSID text is stored as read, including any surrounding whitespace the tokenizer keeps in
	 * the TEXT token.
	 */
	private final TextTokenHandler mSSIDHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setSSID(text);
		}
	};

	private final TextTokenHandler mAssocModeHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setAuthType(Integer.parseInt(text));
		}
	};

	private final TextTokenHandler mEncTypeHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setEncryptionType(Integer.parseInt(text));
		}
	};

	private final TextTokenHandler mWlsNetTypeHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setWlsNetType(Integer.parseInt(text));
		}
	};

	private final TextTokenHandler mCCHNUMHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setChannelNum(Integer.parseInt(text));
		}
	};

	private final TextTokenHandler mCHMODEHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setChannelMode(Integer.parseInt(text));
		}
	};

	/**
	 * The flag is true only for "1". Any other integer makes it false.
	 */
	private final TextTokenHandler mUse8021XHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setUse8021x((Integer.parseInt(text) == 1)
					? true
					: false);
		}
	};

	private final TextTokenHandler mKeyStaticHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setUseStaticKey((Integer.parseInt(text) == 1)
					? true
					: false);
		}
	};

	private final TextTokenHandler mKeyIndexHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setKeyIndex(Integer.parseInt(text));
		}
	};

	private final TextTokenHandler mKeyValueHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setKeyValue(text);
		}
	};

	private final TextTokenHandler mKeyTypeHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setKeyType(Integer.parseInt(text));
		}
	};

	private final TextTokenHandler mKeySizeHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setKeySize(Integer.parseInt(text));
		}
	};

	private final TextTokenHandler mEAPAuthModeHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setEAPAuthMode(Integer.parseInt(text));
		}
	};

	private final TextTokenHandler mGroupTypeHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setGroupType(Integer.parseInt(text));
		}
	};

	private final TextTokenHandler mSpecialNetworkHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setSpecialNetwork(Integer.parseInt(text));
		}
	};

	private final TextTokenHandler mEAPTypeHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setEAPType(Integer.parseInt(text));
		}
	};

	private final TextTokenHandler mTTLSInnerEAPTypeHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setTLSInnerEAPType(Integer.parseInt(text));
		}
	};

	private final TextTokenHandler mTTLSInnerAuthProtocolHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setTLSAuthProtocol(Integer.parseInt(text));
		}
	};

	private final TextTokenHandler mPEAPInnerEAPTypeHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setPEAPInnerEAPType(Integer.parseInt(text));
		}
	};

	/**
	 * "1" enables the flag and any other integer disables it. Non-numeric text throws.
	 */
	private final TextTokenHandler mValidateServerCertHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setValidateServerCert((Integer.parseInt(text) == 1)
					? true
					: false);
		}
	};

	private final TextTokenHandler mServerCertHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setServerCert(text);
		}
	};

	private final TextTokenHandler mConnectToServerHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setConnectToServer((Integer.parseInt(text) == 1)
					? true
					: false);
		}
	};

	private final TextTokenHandler mServerHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setServer(text);
		}
	};

	private final TextTokenHandler mServerCAHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setServerCA(text);
		}
	};

	/**
	 * Custom Text Token Handler for copying Tag Value into respective member data.
	 * We Get The Value of TEXT_TOKEN type and Copy It Into memeber field of object of specific token type.
	 */
	private interface TextTokenHandler {
		/**
		 * Copies Text value into respective Member of Token Generator object.
		 * @param obj Token Generator Object.
		 * @param text Text token's value.
		 */
		public void handle(Object obj, String text);
	}

	/**
	 * Copies Username value into respective Member of  TAG_USERNAME Token Generator object.
	 */
	private final TextTokenHandler mUsernameHandler = new TextTokenHandler() {
		// Used only when Credentials is the innermost open element inside a Profile. That check is
		// made by processTextTag through its key argument.
		public void handle(Object obj, String text) {
			((Profile) obj).setUserName(text);
		}
	};

	/**
	 * Copies Password value into respective Member of  TAG_Password Token Generator object.
	 */
	private final TextTokenHandler mPasswordHandler = new TextTokenHandler() {
		// Reached through the same Credentials-scoped check as mUsernameHandler.
		public void handle(Object obj, String text) {
			((Profile) obj).setPassword(text);
		}
	};

	/**
	 * Copies Domain/Realm value into respective Member of  TAG_DOMAIN Token Generator object.
	 */
	private final TextTokenHandler mDomainHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setDomain(text);
		}
	};

	/**
	 * Copies Certificate Blob value into respective Member of  TAG_CERTIFICATE_BLOB Token Generator object.
	 */
	private final TextTokenHandler mCertBlobHandler = new TextTokenHandler() {
		// The certificate text is stored exactly as the TEXT token delivers it.
		public void handle(Object obj, String text) {
			((Profile) obj).setCertBlob(text);
		}
	};

	/**
	 * Copies Certificate Principal Name into respective Member of
	 * TAG_CERTIFICATE_PRINCIPAL_NAME Token Generator object.
	 */
	private final TextTokenHandler mCertPrincipNameHandler = new TextTokenHandler() {
		public void handle(Object obj, String text) {
			((Profile) obj).setCertPrincipalName(text);
		}
	};

	/**
	 * Copies Smart Card PIN value into respective Member of  TAG_SMART_CARD_PIN Token Generator object.
	 */
	private final TextTokenHandler mSmartCardPINHandler = new TextTokenHandler() {
		// Stored through the same Credentials-scoped route as the other profile credential fields.
		public void handle(Object obj, String text) {
			((Profile) obj).setSmartCardPin(text);
		}
	};

	/**
	 * Target of every update. It supplies the stores, the SwConfigData values, the data directory
	 * and the progress and flag setters.
	 */
	private final ConfigUpdater mConfigUpdater;
	/**
	 * Set to true when the SwConfig end tag closes with nothing else open, or when the update is
	 * skipped because of protocol or version. updateConfiguration throws if it is still false
	 * after the SwConfig root has been processed.
	 */
	private boolean mSwConfigTagPresent;

	/**
	 * Class Constructor.
	 * 
	 * @param configUpdater
	 *            ConfigUpdater object.
	 */
	public ConfigUpdaterEngine(ConfigUpdater configUpdater) {
		// Kept for the engine's lifetime. A nested engine for LoadDefaultConfig shares the same
		// ConfigUpdater.
		mConfigUpdater = configUpdater;
		mSwConfigTagPresent = false;
	}

	/**
	 * Initialize object.
	 */
	public void init() {
		// updateConfiguration clears this flag itself at the start, so calling init first is not
		// required for a correct run.
		mSwConfigTagPresent = false;
	}

	/**
	 * This function updates the SwConfig for the acutal application
	 * configuration. It parses the input Swconfig data and config data to
	 * application Setting members acordingly.
	 * 
	 * @param is
	 *            Input Stream containing ConfigData.
	 * @throws IOException
	 *             when failure occurs while reading the config data.
	 * @throws InterruptedException
	 *             when a config update operation is interrupted externally.
	 * @throws ConfigException
	 *             when an invalid config date is detected.
	 */
	public void updateConfiguration(InputStream is) throws ConfigException,
			IOException, InterruptedException {
		// The stream is read to the end of the document in one call. Section handlers may throw
		// part way through, after earlier sections have already been applied to the stores.
		mLogger.writeInfoTrace("CFG", "Starting processing of config data...");

		InputStreamReader isr = null;
		// Reset so that a success from an earlier run cannot satisfy the check after
		// processRootTagSwConfig.
		mSwConfigTagPresent = false;
		// A fresh stack drops any names left open by a run that ended in an exception.
		mElementStack = new Stack();
		try {
			// InputStreamReader uses the platform default charset. The tokenizer is built over
			// this reader, and an IllegalArgumentException from either constructor becomes an
			// UpdateException.
			isr = new InputStreamReader(is);
			mXmlTokenizer = new XmlTokenizer(isr);
		} catch (IllegalArgumentException e) {
			throw new ConfigUpdaterExceptions.UpdateException();
		}

		// Only the first token chooses the root. An unknown tag, or any known tag other than
		// SwConfig or Capabilities, is rejected.
		XmlToken tok = mXmlTokenizer.getNextToken();
		if (tok.tag() == XmlTag.TAG_UNKNOWN) {
			String msg = tok.tag().toString() + "Invalid config data";
			throw new ConfigException(msg);
		} else if (tok.tag() == XmlTag.TAG_C_SWCONFIG) {
			// The SwConfig handler runs to END_DOCUMENT, so the presence check below covers the
			// whole document.
			processRootTagSwConfig(tok);
			// Still false means either no matching SwConfig end tag was seen or the root was not a
			// plain start tag.
			if (mSwConfigTagPresent == false) {
				ConfigException e = new ConfigException("SwConfig tag not found");
				mLogger.writeErrorTrace(e, "CFG", "SwConfig Exception :");
				throw e;
			}
		} else if (tok.tag() == XmlTag.TAG_LC_CAPABILITIES) {
			processRootTagCapabilities(tok);
		} else {
			// For example, a stream starting with a Profiles tag ends here with a ConfigException.
			String msg = tok.tag().toString()
					+ "can only be a child of SwConfig tag";
			throw new ConfigException(msg);
		}

		// A non-empty stack means an element was left open. The message names the innermost one.
		if (!mElementStack.empty()) {
			String msg = "Invalid" + mElementStack.peek() + "tag";
			throw new ConfigException(msg);
		}
		mLogger.writeInfoTrace("CFG", "Processing of config data complete.");
	}

	/**
	 * Process Capabilities root tags, parses the input data and config data to
	 * application Setting members
	 * 
	 * @param tok
	 *            Capabilities Token
	 * @throws ConfigException
	 *             when an invalid config date is detected.
	 */
	private void processRootTagCapabilities(XmlToken tok)
			throws ConfigException {
		// The first pass of the loop works on the root token that was passed in. Later passes read
		// new tokens.
		XmlToken token = tok;
		Capabilities capabilities = mConfigUpdater.getCapabilities();

		mLogger.writeInfoTrace("CFG", "Starting processing of Capabilities tag.");

		// The loop stops only at END_DOCUMENT, not at the Capabilities end tag, so every token up
		// to the document end is visited.
		do {
			XmlTag tag = token.tag();
			// An unknown tag is skipped one token at a time, not as a whole element.
			if (tag == XmlTag.TAG_UNKNOWN) {
				token = mXmlTokenizer.getNextToken();
				continue;
			}
			// Process Capabilities
			if (tag == XmlTag.TAG_LC_CAPABILITIES) {
				if (token.type() == XmlTokenType.START_TAG) {
					String name = null;
					String value = null;
					try {
						// Any open element means Capabilities is nested, which is rejected.
						// EmptyStackException from peek just leaves value null.
						value = (String) mElementStack.peek();
					} catch (EmptyStackException e) {
					}
					if (value != null) {
						name = "Invalid Child tag: " + token.tag().toString();
						throw new ConfigException(name);
					}
					Map attrMap = token.attributes();
					// With no default, a missing ver gives -1 and is rejected below. A non-integer
					// ver throws InvalidCapabilitiesVer from validateIntAttr.
					int iVal = validateIntAttr(XmlTag.TAG_LC_CAPABILITIES, attrMap,
							XmlTag.ATTR_VER, null);
					if (iVal < 0) {
						name = "Invalid or missing " + token.tag().toString()
								+ "version";
						throw new ConfigException(name);
					} else if (capabilities != null) {
						capabilities.setVersion(iVal);
					}
					// Pushed without child validation because this is the root.
					pushElementStack(token, false);
				} else if (token.type() == XmlTokenType.END_TAG) {
					String tagStr = null;
					try {
						// Popped directly rather than through popElementStack, because that method
						// throws when the pop empties the stack, and closing the root must do
						// exactly that.
						tagStr = (String) mElementStack.pop();
					} catch (EmptyStackException e) {
						tagStr = null;
					}
					if ((tagStr == null) || !tagStr.equals(token.tag().toString())) {
						String msg = "Invalid tag: " + token.tag().toString();
						throw new ConfigException(msg);
					}
				}
			} else if (tag == XmlTag.TAG_LC_CAPABILITY) {
				// Process Capability
				if (token.type() == XmlTokenType.START_TAG) {
					String name = null;
					Map attrMap = token.attributes();
					// Each Capability needs its own integer ver. A non-integer value throws
					// InvalidCapabilityVer.
					int iVal = validateIntAttr(XmlTag.TAG_LC_CAPABILITY, attrMap,
							XmlTag.ATTR_VER, null);
					if (iVal < 0) {
						name = "Invalid or missing " + token.tag().toString()
								+ "version";
						ConfigException e = new ConfigException(name);
						mLogger.writeErrorTrace(e, "CFG", "Config Exception: ");
						throw e;
					} else {
						// validateIntAttr has already removed ver, so the size counts the
						// remaining attributes only.
						if (attrMap.size() > 0) {
							// Example: <Capability name="x" ver="2"/> calls capabilities.add("x",
							// 2). Without a name the element is accepted but not stored.
							name = (String) attrMap.remove(XmlTag.ATTR_NAME);
							if ((name != null) && (capabilities != null)) {
								capabilities.add(name, iVal);
							}
						}
					}
					// A self-closing Capability is not pushed, and no END_TAG follows it to pop.
					pushElementStack(token, false);
				} else if (token.type() == XmlTokenType.END_TAG) {
					popElementStack(token);
				}
			}
			token = mXmlTokenizer.getNextToken();
		} while (token.type() != XmlTokenType.END_DOCUMENT);
		mLogger.writeInfoTrace("CFG", "Processing of Capabilities tag complete.");
	}

	/**
	 * Process SwConfig root tags. reads the input data and config data to
	 * application Setting members.
	 * 
	 * @param tok
	 *            SwConfig Token.
	 * @throws IOException
	 *             when failure occurs while reading the config data.
	 * @throws InterruptedException
	 *             when a config update operation is interrupted externally.
	 * @throws ConfigException
	 *             when an invalid config date is detected.
	 */
	private void processRootTagSwConfig(XmlToken tok) throws ConfigException,
			IOException, InterruptedException {
		// Attributes are read only when the root is a START_TAG. The section loop below runs in
		// either case.
		XmlToken token = tok;

		mLogger.writeInfoTrace("CFG", "Starting processing of SwConfig tag.");

		// Process SwConfig
		if (token.type() == XmlTokenType.START_TAG) {
			String name = null;
			String value = null;
			try {
				// Any open element here means SwConfig is nested, which is rejected.
				value = (String) mElementStack.peek();
			} catch (EmptyStackException e) {
			}
			if (value != null) {
				name = "Invalid Child tag: "
						+ XmlTag.TAG_C_SWCONFIG.toString();
				throw new ConfigException(name);
			}
			Map attrMap = token.attributes();
			// Protocol and ver have no default, so a missing value gives -1 and a non-integer
			// throws InvalidSwConfigAttr. valid falls back to 0 and minretry to SWCONFIG_MINRETRY,
			// but only when the value is not an integer. If either is missing the result is -1.
			int nProto = validateIntAttr(XmlTag.TAG_C_SWCONFIG, attrMap,
					XmlTag.ATTR_PROTOCOL, null);
			int nVer = validateIntAttr(XmlTag.TAG_C_SWCONFIG, attrMap,
					XmlTag.ATTR_VER, null);
			int nValid = validateIntAttr(XmlTag.TAG_C_SWCONFIG, attrMap,
					XmlTag.ATTR_VALID, Integer.valueOf(0));
			int nMinRetry = validateIntAttr(XmlTag.TAG_C_SWCONFIG,
					attrMap, XmlTag.ATTR_MINRETRY, Integer.valueOf(ConfigUpdaterConstants.SWCONFIG_MINRETRY));
			// groupId is taken as a raw string and applied only when present.
			String stringAttr = (String) attrMap.remove(XmlTag.ATTR_GROUPID);

			ConfigUpdater.SwConfigData swConfigData = mConfigUpdater.getSwConfigData();

			// A missing protocol is an error. A different protocol skips the whole update: the
			// flag is set so updateConfiguration does not throw, and the method returns before
			// pushing, so the empty-stack check afterwards also passes. The rest of the stream is
			// not read.
			if (nProto < 0) {
				throw new ProtocolAttrMissing();
			} else if (nProto != swConfigData.mProtocol) {
				mConfigUpdater.setUpdateIgnoredFlag(true);
				mLogger.writeInfoTrace("CFG", "Ignoring update data,"
						+ " read protocol = " + nProto
						+ " Application base protocol = "
						+ swConfigData.mProtocol);
				mSwConfigTagPresent = true;
				return;
			}

			// Pushed before the version check, so the version-skip path below must pop it again to
			// leave the stack empty.
			pushElementStack(token, false);
			mLogger.writeInfoTrace("CFG", "SwConfig Tag : "
					+ "Protocol = " + nProto + "; version = " + nVer
					+ "; valid = " + nValid + "; minretry = "
					+ nMinRetry + "; groupId = " + stringAttr);
			// -1 means no ver attribute, and the stored version is kept. Example: stored version 5
			// with ver="4" skips the update, while ver="5" or ver="6" is accepted and stored.
			if (nVer != -1) {
				if (nVer < swConfigData.mVersion) {
					mLogger.writeInfoTrace("CFG", "SwConfig ver ("
							+ nVer + ") is less than current ver("
							+ swConfigData.mVersion + ", ignoring update");
					try {
						// Reads the rest of the document's tokens so that nothing is applied.
						// Tokenizer errors at this point are only logged, because the update is
						// already being skipped.
						mXmlTokenizer.tokensToString(token);
					} catch (UnbalancedStartEndTagException e) {
						mLogger.writeErrorTrace(e, "CFG", "Ignorning update data"
								+ ", Exception :" + e.getMessage());
					} catch (XmlParserException e) {
						mLogger.writeErrorTrace(e, "CFG", "Ignoring update data"
								+ ", Exception :" + e.getMessage());
					}
					mConfigUpdater.setUpdateIgnoredFlag(true);
					mSwConfigTagPresent = true;
					mElementStack.pop();
					return;
				} else {
					// Stored before any section is processed, so the next run compares against
					// this version.
					swConfigData.mVersion = nVer;
				}
			}
			// valid and minretry replace the stored values only when present. A non-integer value
			// arrives here as its default.
			if (nValid != -1) {
				swConfigData.mValid = nValid;
			}
			if (nMinRetry != -1) {
				swConfigData.mMinRetry = nMinRetry;
			}
			if (stringAttr != null) {
				mConfigUpdater.setGroupId(stringAttr);
			}
		}

		// The loop runs until END_DOCUMENT. Each section handler consumes its element, then
		// skipWhileTokenType passes over TEXT tokens, such as whitespace between elements, to
		// reach the next tag.
		token = mXmlTokenizer.getNextToken();
		while (token.type() != XmlTokenType.END_DOCUMENT) {
			XmlTag tag = token.tag();
			if (tag == XmlTag.TAG_UNKNOWN) {
				// An unknown tag is passed over as a single token, followed by any TEXT after it.
				token = skipWhileTokenType(XmlTokenType.TEXT);
				continue;
			}

			// Process Functions
			if (tag == XmlTag.TAG_C_FUNCTIONS) {
				processFunctionsTag(token);
				// Progress is reported after each main section. Interruption is then checked for
				// Functions, Credentials, Profiles, DefaultConfig and LoadDefaultConfig. Scripts
				// checks before each script, and NetworkLists checks after adding a self-closing
				// Network.
				mConfigUpdater.notifyUpdateProgress(ConfigUpdaterConstants.UPDATE_PROGRESS_FUNCTIONS);
				if (Misc.isThreadInterrupted()) {
					throw new InterruptedException();
				}
				token = skipWhileTokenType(XmlTokenType.TEXT);
				continue;
			}

			// Process Credentials
			if (tag == XmlTag.TAG_C_CREDENTIALS) {
				processCredentialsTag(token);
				mConfigUpdater.notifyUpdateProgress(ConfigUpdaterConstants.UPDATE_PROGRESS_CREDENTIALS);
				if (Misc.isThreadInterrupted()) {
					throw new InterruptedException();
				}
				token = skipWhileTokenType(XmlTokenType.TEXT);
				continue;
			}

			// Process Scripts
			if (tag == XmlTag.TAG_C_SCRIPTS) {
				processScriptsTag(token);
				mConfigUpdater.notifyUpdateProgress(ConfigUpdaterConstants.UPDATE_PROGRESS_SCRIPTS);
				token = skipWhileTokenType(XmlTokenType.TEXT);
				continue;
			}

			// Process Profiles
			if (tag == XmlTag.TAG_C_PROFILES) {
				processProfilesTag(token);
				mConfigUpdater.notifyUpdateProgress(ConfigUpdaterConstants.UPDATE_PROGRESS_PROFILES);
				if (Misc.isThreadInterrupted()) {
					throw new InterruptedException();
				}
				token = skipWhileTokenType(XmlTokenType.TEXT);
				continue;
			}

			// Process NetworkLists
			if (tag == XmlTag.TAG_C_NETWORKLISTS) {
				// NetworkLists completes any removals it deferred before returning, so progress is
				// reported after the store reflects them.
				processNetworkListsTag(token);
				mConfigUpdater.notifyUpdateProgress(ConfigUpdaterConstants.UPDATE_PROGRESS_NETWORKLISTS);
				token = skipWhileTokenType(XmlTokenType.TEXT);
				continue;
			}

			// Process DefaultConfig
			if (tag == XmlTag.TAG_C_DEFAULTCONFIG) {
				// Writes def.xml for a later LoadDefaultConfig. It is not applied to the live
				// stores here.
				processDefaultConfigTag(token);
				mConfigUpdater.notifyUpdateProgress(ConfigUpdaterConstants.UPDATE_PROGRESS_DEFCONFIG);
				if (Misc.isThreadInterrupted()) {
					throw new InterruptedException();
				}
				token = skipWhileTokenType(XmlTokenType.TEXT);
				continue;
			}

			// Process LoadDefaultConfig
			if (tag == XmlTag.TAG_C_LOADDEFAULTCONFIG) {
				// Reloads settings from def.xml through a nested engine, then continues with the
				// rest of this document.
				processLoadDefaultConfigTag(token);
				mConfigUpdater.notifyUpdateProgress(ConfigUpdaterConstants.UPDATE_PROGRESS_LOADDEFCONFIG);
				if (Misc.isThreadInterrupted()) {
					throw new InterruptedException();
				}
				token = skipWhileTokenType(XmlTokenType.TEXT);
				continue;
			}

			// Process AutoUpdate
			if (tag == XmlTag.TAG_C_AUTOUPDATE) {
				// These four tags change single values or flags and report no progress.
				processAutoUpdateTag(token);
				token = skipWhileTokenType(XmlTokenType.TEXT);
				continue;
			}

			// Process SerialNumber
			if (tag == XmlTag.TAG_SERIALNUMBER) {
				processSerialNumberTag(token);
				token = skipWhileTokenType(XmlTokenType.TEXT);
				continue;
			}

			// Process InvalidRequest
			if (tag == XmlTag.TAG_C_INVALIDREQUEST) {
				processInvalidRequestTag(token);
				token = skipWhileTokenType(XmlTokenType.TEXT);
				continue;
			}

			// Process NoUpdate
			if (tag == XmlTag.TAG_C_NOUPDATE) {
				processNoUpdateTag(token);
				token = skipWhileTokenType(XmlTokenType.TEXT);
				continue;
			}

			// The token names the root tag again. An END_TAG must pop SwConfig and leave the stack
			// empty. A second SwConfig start tag is nested and rejected.
			if (tag == tok.tag()) {
				String tagStr = (String) mElementStack.pop();
				if (token.type() == XmlTokenType.START_TAG) {
					if (tagStr != null) {
						String msg = "Invalid Child tag: "
								+ XmlTag.TAG_C_SWCONFIG.toString();
						throw new ConfigException(msg);
					}
				} else if (token.type() == XmlTokenType.END_TAG) {
					if (!mElementStack.isEmpty()
							|| !XmlTag.TAG_C_SWCONFIG.toString().equals(tagStr)) {
						InvalidSwConfigTag e = new ConfigUpdaterExceptions.InvalidSwConfigTag();
						mLogger.writeErrorTrace(e, "CFG", "SwConfig Exception :"
								+ e.getMessage());
						throw e;
					} else {
						// Reading continues after this point. Tokens after the root end are still
						// dispatched until END_DOCUMENT.
						mSwConfigTagPresent = true;
					}
				}
			}
			// A known tag not matched above, such as a stray end tag, is passed over here without
			// further checks.
			token = skipWhileTokenType(XmlTokenType.TEXT);
		}

		mLogger.writeInfoTrace("CFG", "Processing of SwConfig tag complete.");
	}

	/**
	 * Parses Functions tag. reads the input data and config data to
	 * application Setting members.
	 * 
	 * @param tok
	 *            Functions Token.
	 * @throws ConfigException
	 *             when an invalid config date is detected.
	 */
	private void processFunctionsTag(XmlToken tok) throws ConfigException {
		// A self-closing <Functions/> changes nothing and pushes nothing.
		if (tok.emptyElementTag()) {
			return;
		}

		mLogger.writeInfoTrace("CFG", "Starting processing of Functions tag.");

		XmlToken token = tok;
		if (token.type() == XmlTokenType.START_TAG) {
			// Child validation requires SwConfig or DefaultConfig as the innermost open element.
			pushElementStack(token, true);
		}

		// Process Functions
		FunctionControl functionCtl = null;
		// Each pass reads the next token first. A continue jumps to the END_DOCUMENT test, which
		// then reads on.
		do {
			token = mXmlTokenizer.getNextToken();
			XmlTag tag = token.tag();
			if (tag == XmlTag.TAG_UNKNOWN) {
				continue;
			}

			// Process Function
			if (tag == XmlTag.TAG_C_FUNCTION) {
				if (token.type() == XmlTokenType.START_TAG) {
					String name = null;
					// A Function start tag is accepted only directly inside Functions.
					if (mElementStack.empty()
							|| !XmlTag.TAG_C_FUNCTIONS.toString().equals(
									mElementStack.peek())) {
						name = "Invalid child tag: " + tag.toString();
						throw new ConfigException(name);
					}

					Map attrMap = token.attributes();
					// id and mode are required strings. visible, changeable and remove default to
					// -1, so a missing or non-integer value leaves that setting untouched. "1"
					// sets true and any other non-negative value, such as "0", sets false.
					String id = (String) attrMap.remove(XmlTag.ATTR_ID);
					String mode = (String) attrMap.remove(XmlTag.ATTR_MODE);
					int nVisible = validateIntAttr(XmlTag.TAG_C_FUNCTION, attrMap,
							XmlTag.ATTR_VISIBLE, Integer.valueOf(-1));
					int nChangeable = validateIntAttr(XmlTag.TAG_C_FUNCTION, attrMap,
							XmlTag.ATTR_CHANGEABLE, Integer.valueOf(-1));
					int nRemove = validateIntAttr(XmlTag.TAG_C_FUNCTION, attrMap,
							XmlTag.ATTR_REMOVE, Integer.valueOf(-1));
					if ((id == null) || (mode == null)) {
						FunctionAttrMissing e = new ConfigUpdaterExceptions.FunctionAttrMissing();
						mLogger.writeErrorTrace(e, "CFG", "Function Exception :" + e.getMessage());
						throw e;
					}

					pushElementStack(token, false);
					FunctionControls functionControls = mConfigUpdater.getFunctionControls();
					// FunctionControl is an inner class, so it is created through the
					// FunctionControls instance.
					functionCtl = functionControls.new FunctionControl(id, mode);
					if (nVisible >= 0) {
						functionCtl.setVisible((nVisible == 1) ? true : false);
					}
					if (nChangeable >= 0) {
						functionCtl.setChangeable((nChangeable == 1) ? true
								: false);
					}
					if (nRemove >= 0) {
						functionCtl.setRemove((nRemove == 1) ? true : false);
					}
					// A self-closing Function has no END_TAG, so it is applied at once. Clearing
					// functionCtl makes a later AllowMode without an open Function throw.
					if (token.emptyElementTag()) {
						if (functionCtl.removeSet()) {
							mConfigUpdater.getFunctionControls().remove(
									functionCtl.getId());
						} else {
							mConfigUpdater.getFunctionControls().add(id,
									functionCtl);
						}
						functionCtl = null;
						continue;
					}
				} else if (token.type() == XmlTokenType.END_TAG) {
					popElementStack(token);
					// A Function with children is applied at its end tag: removed by id when its
					// remove flag is set, otherwise added under its id.
					if (functionCtl != null) {
						if (functionCtl.removeSet()) {
							mConfigUpdater.getFunctionControls().remove(
									functionCtl.getId());
						} else {
							mConfigUpdater.getFunctionControls()
									.add(functionCtl.getId(), functionCtl);
						}
						functionCtl = null;
					}
				}
			} else if (tag == XmlTag.TAG_C_ALLOWMODE) {
				// Process AllowMode.
				if (token.type() == XmlTokenType.START_TAG) {
					// AllowMode is valid only while a Function is being built, and it must carry a
					// mode attribute.
					if (functionCtl != null) {
						Map attrMap = token.attributes();
						String mode = (String) attrMap.remove(XmlTag.ATTR_MODE);
						if (mode == null) {
							throw new ConfigUpdaterExceptions.FunctionAttrMissing();
						}

						if (mElementStack.empty()
								|| (XmlTag.TAG_C_FUNCTION.toString() != mElementStack.peek())) {
							String msg = "Invalid Child tag: "
									+ XmlTag.TAG_C_ALLOWMODE;
							throw new ConfigException(msg);
						}

						pushElementStack(token, false);
						// Allowed modes accumulate on the pending control and are stored when the
						// Function closes.
						functionCtl.addAllowMode(mode);
					} else {
						throw new ConfigException("Invalid AllowMode tag");
					}
				} else if (token.type() == XmlTokenType.END_TAG) {
					popElementStack(token);
				}
			} else if (tag == XmlTag.TAG_C_FUNCTIONS) {
				// The Functions end tag ends this method. A nested Functions start tag is skipped
				// as a whole element and also ends the loop.
				if (token.type() == XmlTokenType.END_TAG) {
					popElementStack(token);
				} else {
					skipElement(token);
				}
				break;
			} else {
				// Any other tag is consumed as a whole element through skipElement. A tokenizer
				// failure there becomes a ConfigException naming the tag.
				skipElement(token);
			}
		} while (token.type() != XmlTokenType.END_DOCUMENT);
		mLogger.writeInfoTrace("CFG", "Processing of Functions tag complete.");
	}

	/**
	 * parses Credentials root tags. reads the input data and config data to
	 * application Setting members.
	 * 
	 * @param tok
	 *            Credentials Token.
	 * @throws ConfigException
	 *             when an invalid config date is detected.
	 */
	private void processCredentialsTag(XmlToken tok) throws ConfigException {
		// A self-closing <Credentials/> changes nothing.
		if (tok.emptyElementTag()) {
			return;
		}

		mLogger.writeInfoTrace("CFG", "Starting processing of Credentials tag.");

		XmlToken token = tok;
		if (token.type() == XmlTokenType.START_TAG) {
			pushElementStack(token, true);
		}

		// Process Credentials
		Credential userCredential = null;
		// Holds the Add or Remove mode of the enclosing wrapper, or null outside one. A Credential
		// outside any wrapper is pushed and popped, but nothing is added or removed.
		XmlTag crentialsTag = null;
		do {
			token = mXmlTokenizer.getNextToken();
			XmlTag tag = token.tag();
			if (tag == XmlTag.TAG_UNKNOWN) {
				continue;
			}

			// Process Credential
			if (tag == XmlTag.TAG_C_CREDENTIAL) {
				if (token.type() == XmlTokenType.START_TAG) {
					Map attrMap = token.attributes();
					// Every Credential start tag needs a name, whatever the mode.
					String name = (String) attrMap.remove(XmlTag.ATTR_NAME);
					if (name == null) {
						throw new ConfigException(
								"Missing name Attribute for Credential tag");
					}

					pushElementStack(token, false);
					// Under Add only one Credential may be open at a time. A self-closing
					// Credential is stored at once. Otherwise it is stored at its end tag after
					// its children have been read.
					if (XmlTag.TAG_C_ADD == crentialsTag) {
						if (userCredential != null) {
							throw new ConfigException("Invalid Credential tag");
						}
						Credentials userCredentials = mConfigUpdater.getCredentials();
						userCredential = userCredentials.new Credential(name);
						if (token.emptyElementTag()) {
							mConfigUpdater.getCredentials().add(userCredential.getName(), userCredential);
							userCredential = null;
						}
						continue;
					} else if (XmlTag.TAG_C_REMOVE == crentialsTag) {
						if (userCredential != null) {
							throw new ConfigException("Invalid Credential tag");
						}
						mConfigUpdater.getCredentials().remove(name);
					}
				} else if (token.type() == XmlTokenType.END_TAG) {
					popElementStack(token);
					// Commits the pending credential under Add. Under Remove there is nothing
					// pending.
					if (XmlTag.TAG_C_ADD == crentialsTag) {
						if (userCredential != null) {
							mConfigUpdater.getCredentials().add(userCredential.getName(), userCredential);
							userCredential = null;
						}
					}
				}
			} else if (tag == XmlTag.TAG_C_USERNAME) {
				// Child tags are read only when Credential is the innermost open element. With a
				// null handler the text is consumed but not stored.
				processTextTag(token, XmlTag.TAG_C_CREDENTIAL, userCredential, null);
			} else if (tag == XmlTag.TAG_C_PASSWORD) {
				processTextTag(token, XmlTag.TAG_C_CREDENTIAL, userCredential, null);
			} else if (tag == XmlTag.TAG_C_CERTIFICATE) {
				processTextTag(token, XmlTag.TAG_C_CREDENTIAL, userCredential, mCertificateHandler);
			} else if (tag == XmlTag.TAG_C_PREFIX) {
				processTextTag(token, XmlTag.TAG_C_CREDENTIAL, userCredential, mPrefixHandler);
			} else if (tag == XmlTag.TAG_C_REALM) {
				processTextTag(token, XmlTag.TAG_C_CREDENTIAL, userCredential, mRealmHandler);
			} else if ((tag == XmlTag.TAG_C_ADD) || (tag == XmlTag.TAG_C_REMOVE)) {
				if (token.type() == XmlTokenType.START_TAG) {
					if (!token.emptyElementTag()) {
						pushElementStack(token, false);
						crentialsTag = tag;
					}
				} else if (token.type() == XmlTokenType.END_TAG) {
					popElementStack(token);
					crentialsTag = null;
				}
				continue;
			} else if (tag == XmlTag.TAG_C_REMOVEALL) {
				// RemoveAll clears every credential at its start tag. Its end tag then clears the
				// mode.
				if (token.type() == XmlTokenType.START_TAG) {
					pushElementStack(token, false);
					mConfigUpdater.getCredentials().removeAll();
				} else if (token.type() == XmlTokenType.END_TAG) {
					popElementStack(token);
					crentialsTag = null;
				}
				continue;
			} else if (tag == XmlTag.TAG_C_CREDENTIALS) {
				// The Credentials end tag ends this method. A nested Credentials start tag is
				// skipped and also ends it.
				if (token.type() == XmlTokenType.END_TAG) {
					popElementStack(token);
				} else {
					skipElement(token);
				}
				break;
			} else {
				skipElement(token);
			}
		} while (token.type() != XmlTokenType.END_DOCUMENT);
		mLogger.writeInfoTrace("CFG", "Processing of Credentials tag complete.");
	}

	/**
	 * Process Scripts root tags. reads the input data and config data to
	 * application Setting members.
	 * 
	 * @param tok
	 *            Scripts Token.
	 * @throws IOException
	 *             when failure occurs while reading the config data.
	 * @throws InterruptedException
	 *             when a config update operation is interrupted externally.
	 * @throws ConfigException
	 *             when an invalid config date is detected.
	 */
	private void processScriptsTag(XmlToken tok) throws ConfigException,
			IOException, InterruptedException {
		// A self-closing <Scripts/> changes nothing.
		if (tok.emptyElementTag()) {
			return;
		}

		mLogger.writeInfoTrace("CFG", "Starting processing of Scripts tag.");

		XmlToken token = tok;
		if (token.type() == XmlTokenType.START_TAG) {
			pushElementStack(token, true);
		}

		// Process Scripts
		XmlTag scriptsTag = null;
		do {
			token = mXmlTokenizer.getNextToken();
			XmlTag tag = token.tag();
			if (tag == XmlTag.TAG_UNKNOWN) {
				continue;
			}

			// Process Script tag
			if (tag == XmlTag.TAG_LC_SCRIPT) {
				if (token.type() == XmlTokenType.START_TAG) {
					// Interruption is checked before each script, so a long list can be stopped
					// between scripts.
					if (Misc.isThreadInterrupted()) {
						throw new InterruptedException();
					}

					Map attrMap = token.attributes();
					// id, proto and ver are read with no default. A non-integer in any of them
					// throws InvalidProfileAttr, which validateIntAttr uses for scripts too. The
					// type attribute is removed and not used.
					int nId = validateIntAttr(XmlTag.TAG_LC_SCRIPT, attrMap,
							XmlTag.ATTR_ID, null);
					int nProto = validateIntAttr(XmlTag.TAG_LC_SCRIPT, attrMap,
							XmlTag.ATTR_PROTO, null);
					int nVer = validateIntAttr(XmlTag.TAG_LC_SCRIPT, attrMap,
							XmlTag.ATTR_VER, null);
					String scrName = (String) attrMap.remove(XmlTag.ATTR_NAME);
					attrMap.remove(XmlTag.ATTR_TYPE);

					if (nId < 0) {
						throw new ConfigException("Missing or Invalid Script Id");
					}

					Scripts scripts = mConfigUpdater.getScripts();
					// Under Add, proto, ver and name are all required. proto is checked but not
					// stored on the Script.
					if (XmlTag.TAG_C_ADD == scriptsTag) {
						if (nProto < 0) {
							throw new ConfigException("Missing Script proto");
						}
						if (nVer < 0) {
							throw new ConfigException("Missing Script version");
						}
						if (scrName == null) {
							throw new ConfigException("Missing Script name");
						}

						// The add branch does not push the Script start tag. tokensToString reads
						// the element's tokens, and the resulting text becomes the script data.
						// Tokenizer failures become UpdateException.
						Script script = scripts.new Script(nId, nVer, scrName);
						try {
							script.setScriptData(mXmlTokenizer.tokensToString(token).toString());
						} catch (XmlTokenizerException e) {
							throw new UpdateException();
						} catch (XmlParserException e) {
							throw new UpdateException();
						}
						scripts.add(script.getId(), script);
					} else if (XmlTag.TAG_C_REMOVE == scriptsTag) {
						// Under Remove the start tag is pushed so that its END_TAG can be popped,
						// and the script is removed by id.
						pushElementStack(token, false);
						mConfigUpdater.getScripts().remove(nId);
					}
				} else if (token.type() == XmlTokenType.END_TAG) {
					// An END_TAG reaching this branch is checked against the stack by
					// popElementStack, which throws on a mismatch.
					popElementStack(token);
				}
			} else if ((tag == XmlTag.TAG_C_ADD) || (tag == XmlTag.TAG_C_REMOVE)) {
				// As in the other sections, only a non-self-closing Add or Remove sets the mode.
				if (token.type() == XmlTokenType.START_TAG) {
					if (!token.emptyElementTag()) {
						pushElementStack(token, false);
						scriptsTag = tag;
					}
				} else if (token.type() == XmlTokenType.END_TAG) {
					popElementStack(token);
					scriptsTag = null;
				}
				continue;
			} else if (tag == XmlTag.TAG_C_REMOVEALL) {
				if (token.type() == XmlTokenType.START_TAG) {
					pushElementStack(token, false);
					// Clears every script at the RemoveAll start tag.
					mConfigUpdater.getScripts().removeAll();
				} else if (token.type() == XmlTokenType.END_TAG) {
					popElementStack(token);
					scriptsTag = null;
				}
				continue;
			} else if (tag == XmlTag.TAG_C_SCRIPTS) {
				if (token.type() == XmlTokenType.END_TAG) {
					popElementStack(token);
				} else {
					skipElement(token);
				}
				break;
			} else {
				skipElement(token);
			}
		} while (token.type() != XmlTokenType.END_DOCUMENT);
		mLogger.writeInfoTrace("CFG", "Processing of Scripts tag complete.");
	}

	/**
	 * Process Profiles root tags. reads the input data and config data to
	 * application Setting members.
	 * 
	 * @param tok
	 *            Profiles Token.
	 * @throws ConfigException
	 *             when an invalid config date is detected.
	 */
	private void processProfilesTag(XmlToken tok) throws ConfigException {
		// A self-closing <Profiles/> changes nothing.
		if (tok.emptyElementTag()) {
			return;
		}
		mLogger.writeInfoTrace("CFG", "Starting processing of Profiles tag.");

		XmlToken token = tok;
		if (token.type() == XmlTokenType.START_TAG) {
			pushElementStack(token, true);
		}

		// Process Profiles
		Profile userProfile = null;
		XmlTag profilesTag = null;
		do {
			token = mXmlTokenizer.getNextToken();
			XmlTag tag = token.tag();
			if (tag == XmlTag.TAG_UNKNOWN) {
				continue;
			}

			// Process Profile tag
			if (tag == XmlTag.TAG_C_PROFILE) {
				if (token.type() == XmlTokenType.START_TAG) {
					Map attrMap = token.attributes();
					int nId = validateIntAttr(XmlTag.TAG_C_PROFILE, attrMap,
							XmlTag.ATTR_ID, null);
					// protocol is optional: a non-integer gives -1 and is ignored. id and ver have
					// no default, so a non-integer throws InvalidProfileAttr.
					int nProtocol = validateIntAttr(XmlTag.TAG_C_PROFILE, attrMap,
							XmlTag.ATTR_PROTOCOL, Integer.valueOf(-1));
					int nVer = validateIntAttr(XmlTag.TAG_C_PROFILE, attrMap,
							XmlTag.ATTR_VER, null);

					if (nId < 0) {
						throw new ConfigException("Missing or Invalid Profile Id");
					}

					pushElementStack(token, false);
					Profiles profiles = mConfigUpdater.getProfiles();
					// Under Add only one Profile may be open. protocol and version are set only
					// when non-negative. A self-closing Profile is stored at once, and otherwise
					// at its end tag.
					if (XmlTag.TAG_C_ADD == profilesTag) {
						if (userProfile != null) {
							throw new ConfigException("Invalid Profile tag");
						}
						userProfile = new Profile(nId);
						if (nProtocol >= 0) {
							userProfile.setProtocol(nProtocol);
						}
						if (nVer >= 0) {
							userProfile.setVersion(nVer);
						}
						if (token.emptyElementTag()) {
							profiles.add(userProfile.getId(), userProfile);
							userProfile = null;
						}
						continue;
					} else if (XmlTag.TAG_C_REMOVE == profilesTag) {
						if (userProfile != null) {
							throw new ConfigException("Invalid Profile tag");
						}
						// Under Remove the profile is dropped by id at its start tag.
						mConfigUpdater.getProfiles().remove(nId);
					}
				} else if (token.type() == XmlTokenType.END_TAG) {
					popElementStack(token);
					if (XmlTag.TAG_C_ADD == profilesTag) {
						if (userProfile != null) {
							mConfigUpdater.getProfiles().add(userProfile.getId(), userProfile);
							userProfile = null;
						}
					}
				}
			} else if (tag == XmlTag.TAG__DISPLAYNAME) {
				// Profile fields use a null key, so any open stack is accepted. Outside Add,
				// userProfile is null and the text is read but not stored.
				processTextTag(token, null, userProfile, mDisplayNameHandler);
			} else if (tag == XmlTag.TAG__USEDISPLAYNAME) {
				processTextTag(token, null, userProfile, mUseDisplayNameHandler);
			} else if (tag == XmlTag.TAG_SERVICETYPE) {
				processTextTag(token, null, userProfile, mServiceTypeHandler);
			} else if (tag == XmlTag.TAG__PROTECTED) {
				processTextTag(token, null, userProfile, mProtectedHandler);
			} else if (tag == XmlTag.TAG__AUTOCONN) {
				processTextTag(token, null, userProfile, mAutoConnHandler);
			} else if (tag == XmlTag.TAG__AGGREGATE) {
				processTextTag(token, null, userProfile, mAggregateHandler);
			} else if (tag == XmlTag.TAG__CONNORDINAL) {
				processTextTag(token, null, userProfile, mConnOrdinalHandler);
			} else if (tag == XmlTag.TAG__NETTYPE) {
				processTextTag(token, null, userProfile, mNetTypeHandler);
			} else if (tag == XmlTag.TAG__NONBC) {
				processTextTag(token, null, userProfile, mNoNBCHandler);
			} else if (tag == XmlTag.TAG__VALIDCONNECTMODES) {
				processTextTag(token, null, userProfile,
						mValidConnectModesHandler);
			} else if (tag == XmlTag.TAG__EDITFLAGS) {
				processTextTag(token, null, userProfile, mEditFlagsHandler);
			} else if (tag == XmlTag.TAG__IPSET) {
				processTextTag(token, null, userProfile, mIPSetHandler);
			} else if (tag == XmlTag.TAG__STATICIPADDR) {
				processTextTag(token, null, userProfile, mStaticIPAddrHandler);
			} else if (tag == XmlTag.TAG__STATICIPSNET) {
				processTextTag(token, null, userProfile, mStaticIPSNetHandler);
			} else if (tag == XmlTag.TAG__STATICIPGWAY) {
				processTextTag(token, null, userProfile, mStaticIPGwayHandler);
			} else if (tag == XmlTag.TAG__STATICIPDNS) {
				processTextTag(token, null, userProfile, mStaticIPDNSHandler);
			} else if (tag == XmlTag.TAG_SSID) {
				processTextTag(token, null, userProfile, mSSIDHandler);
			} else if (tag == XmlTag.TAG_ASSOCMODE) {
				processTextTag(token, null, userProfile, mAssocModeHandler);
			} else if (tag == XmlTag.TAG_ENCTYPE) {
				processTextTag(token, null, userProfile, mEncTypeHandler);
			} else if (tag == XmlTag.TAG__WLSNETTYPE) {
				processTextTag(token, null, userProfile, mWlsNetTypeHandler);
			} else if (tag == XmlTag.TAG_CCHNUM) {
				processTextTag(token, null, userProfile, mCCHNUMHandler);
			} else if (tag == XmlTag.TAG_CHMODE) {
				processTextTag(token, null, userProfile, mCHMODEHandler);
			} else if (tag == XmlTag.TAG_USE8021X) {
				processTextTag(token, null, userProfile, mUse8021XHandler);
			} else if (tag == XmlTag.TAG_KEYSTATIC) {
				processTextTag(token, null, userProfile, mKeyStaticHandler);
			} else if (tag == XmlTag.TAG__KEYINDEX) {
				processTextTag(token, null, userProfile, mKeyIndexHandler);
			} else if (tag == XmlTag.TAG_KEYVALUE) {
				processTextTag(token, null, userProfile, mKeyValueHandler);
			} else if (tag == XmlTag.TAG_KEYTYPE) {
				processTextTag(token, null, userProfile, mKeyTypeHandler);
			} else if (tag == XmlTag.TAG_KEYSIZE) {
				processTextTag(token, null, userProfile, mKeySizeHandler);
			} else if (tag == XmlTag.TAG_EAPAUTHMODE) {
				processTextTag(token, null, userProfile, mEAPAuthModeHandler);
			} else if (tag == XmlTag.TAG__GROUPTYPE) {
				processTextTag(token, null, userProfile, mGroupTypeHandler);
			} else if (tag == XmlTag.TAG__SPECIALNETWORK) {
				processTextTag(token, null, userProfile, mSpecialNetworkHandler);
			} else if (tag == XmlTag.TAG_EAPTYPE) {
				processTextTag(token, null, userProfile, mEAPTypeHandler);
			} else if (tag == XmlTag.TAG_TTLSINNEREAPTYPE) {
				processTextTag(token, null, userProfile,
						mTTLSInnerEAPTypeHandler);
			} else if (tag == XmlTag.TAG_TTLSINNERAUTHPROTOCOL) {
				processTextTag(token, null, userProfile,
						mTTLSInnerAuthProtocolHandler);
			} else if (tag == XmlTag.TAG_PEAPINNEREAPTYPE) {
				processTextTag(token, null, userProfile,
						mPEAPInnerEAPTypeHandler);
			} else if (tag == XmlTag.TAG_VALIDATESERVERCERT) {
				processTextTag(token, null, userProfile,
						mValidateServerCertHandler);
			} else if (tag == XmlTag.TAG_SERVER_CERT) {
				processTextTag(token, null, userProfile, mServerCertHandler);
			} else if (tag == XmlTag.TAG_CONNECTTOSERVER) {
				processTextTag(token, null, userProfile,
						mConnectToServerHandler);
			} else if (tag == XmlTag.TAG_SERVER) {
				processTextTag(token, null, userProfile, mServerHandler);
			} else if (tag == XmlTag.TAG_CERT_CA) {
				processTextTag(token, null, userProfile, mServerCAHandler);
			} else if (tag == XmlTag.TAG_C_CREDENTIALS) {
				// The Credentials element inside a Profile is tracked on the stack, so the
				// credential fields below can require it as the innermost open element.
				if (token.type() == XmlTokenType.START_TAG) {
					pushElementStack(token, false);
				} else if (token.type() == XmlTokenType.END_TAG) {
					popElementStack(token);
				}
			} else if (tag == XmlTag.TAG_USERNAME) {
				// Username and the following credential fields are stored only when Credentials is
				// the innermost open element.
				processTextTag(token, XmlTag.TAG_C_CREDENTIALS, userProfile,
						mUsernameHandler);
			} else if (tag == XmlTag.TAG_PASSWORD) {
				processTextTag(token, XmlTag.TAG_C_CREDENTIALS, userProfile,
						mPasswordHandler);
			} else if (tag == XmlTag.TAG_DOMAIN) {
				processTextTag(token, XmlTag.TAG_C_CREDENTIALS, userProfile,
						mDomainHandler);
			} else if (tag == XmlTag.TAG_CERTIFICATE_BLOB) {
				processTextTag(token, XmlTag.TAG_C_CREDENTIALS, userProfile,
						mCertBlobHandler);
			} else if (tag == XmlTag.TAG_CERTIFICATE_PRINCIPAL_NAME) {
				processTextTag(token, XmlTag.TAG_C_CREDENTIALS, userProfile,
						mCertPrincipNameHandler);
			} else if (tag == XmlTag.TAG_SMART_CARD_PIN) {
				processTextTag(token, XmlTag.TAG_C_CREDENTIALS, userProfile,
						mSmartCardPINHandler);
			} else if ((tag == XmlTag.TAG_C_ADD) || (tag == XmlTag.TAG_C_REMOVE)) {
				if (token.type() == XmlTokenType.START_TAG) {
					if (!token.emptyElementTag()) {
						pushElementStack(token, false);
						profilesTag = tag;
					}
				} else if (token.type() == XmlTokenType.END_TAG) {
					popElementStack(token);
					profilesTag = null;
				}
				continue;
			} else if (tag == XmlTag.TAG_C_REMOVEALL) {
				if (token.type() == XmlTokenType.START_TAG) {
					pushElementStack(token, false);
					// Clears every profile at the RemoveAll start tag.
					mConfigUpdater.getProfiles().removeAll();
				} else if (token.type() == XmlTokenType.END_TAG) {
					popElementStack(token);
					profilesTag = null;
				}
				continue;
			} else if (tag == XmlTag.TAG_C_PROFILES) {
				if (token.type() == XmlTokenType.END_TAG) {
					popElementStack(token);
				} else {
					skipElement(token);
				}
				break;
			} else {
				skipElement(token);
			}
		} while (token.type() != XmlTokenType.END_DOCUMENT);
		mLogger.writeInfoTrace("CFG", "Processing of Profiles tag complete.");
	}

	/**
	 * Process NetworkLists root tags. reads the input data and config data to
	 * application Setting members.
	 * 
	 * @param tok
	 *            NetworkLists Token.
	 * @throws InterruptedException
	 *             when a config update operation is interrupted externally.
	 * @throws IOException
	 *             when failure occurs while reading the config data.
	 * @throws ConfigException
	 *             when an invalid config date is detected.
	 */
	private void processNetworkListsTag(XmlToken tok) throws ConfigException,
			InterruptedException, IOException {
		// A self-closing <NetworkLists/> changes nothing.
		if (tok.emptyElementTag()) {
			return;
		}

		mLogger.writeInfoTrace("CFG", "Starting processing of NetworkLists tag.");

		XmlToken token = tok;
		if (token.type() == XmlTokenType.START_TAG) {
			pushElementStack(token, true);
		}

		// Process NetworkLists
		Hashtable removedListIds = new Hashtable(10);
		// Holds the Add or Remove mode of the enclosing wrapper. Only the Add and Remove branches
		// set it.
		XmlTag addTag = null;
		NetworkList networkList = null;
		// Id of the NetworkList currently open, or -1. Network removals under Remove use it to
		// find the stored list.
		int nListId = -1;
		// RemoveAll does not clear at once. The store is cleared just before the next NetworkList
		// under Add is committed at its end tag.
		boolean removeAllSet = false;
		do {
			token = mXmlTokenizer.getNextToken();
			XmlTag tag = token.tag();
			if (tag == XmlTag.TAG_UNKNOWN) {
				continue;
			}

			// Process NetworkList
			if (tag == XmlTag.TAG_C_NETWORKLIST) {
				if (token.type() == XmlTokenType.START_TAG) {
					Map attrMap = token.attributes();
					// Attributes are read before the mode is known, so a non-integer id, proto,
					// version or profileId throws InvalidNetworkListAttr in any mode.
					nListId = validateIntAttr(XmlTag.TAG_C_NETWORKLIST, attrMap,
							XmlTag.ATTR_ID, null);
					int nProto = validateIntAttr(XmlTag.TAG_C_NETWORKLIST, attrMap,
							XmlTag.ATTR_PROTO, null);
					int nVer = validateIntAttr(XmlTag.TAG_C_NETWORKLIST, attrMap,
							XmlTag.ATTR_VERSION, null);
					int nProfileId = validateIntAttr(XmlTag.TAG_C_NETWORKLIST,
							attrMap, XmlTag.ATTR_PROFILEID, null);

					if (nListId < 0) {
						throw new ConfigException("Missing or Invalid NetworkList Id");
					}

					pushElementStack(token, false);
					NetworkLists networkLists = mConfigUpdater.getNetworkLists();
					// Under Add, proto, version and profileId must all be non-negative, and no
					// other list may be open.
					if (XmlTag.TAG_C_ADD == addTag) {
						if (nProto < 0) {
							throw new ConfigException("Missing or Invalid NetworkList proto");
						}

						if (nVer < 0) {
							throw new ConfigException("Missing or Invalid NetworkList version");
						}

						if (nProfileId < 0) {
							throw new ConfigException("Missing or Invalid NetworkList profileId");
						}

						if (networkList != null) {
							throw new ConfigException("Invalid NetworkList tag");
						}

						networkList = new NetworkList(nListId, nVer, nProto, nProfileId);
						// A self-closing list under Add is stored directly, without the RemoveAll
						// or deferred-removal handling done at an end tag.
						if (token.emptyElementTag()) {
							networkLists.add(networkList.getId(), networkList);
							networkList = null;
							nListId = -1;
						}
						
					} else if (XmlTag.TAG_C_REMOVE == addTag) {
						if (networkList != null) {
							throw new ConfigException("Invalid NetworkList tag");
						}
						
						// Under Remove, only a self-closing NetworkList is queued for removal. An
						// open one serves as the container for Network removals.
						if (token.emptyElementTag()) {
							removedListIds.put(nListId, true);
						}
						
					}
				} else if (token.type() == XmlTokenType.END_TAG) {
					popElementStack(token);
					if (XmlTag.TAG_C_ADD == addTag) {
						if (networkList != null) {
							int netListId = networkList.getId();
							// Example: <Remove><NetworkList id="3"/></Remove> then an Add of list
							// 3 with children. At the end tag the old list 3 is removed, its id
							// leaves the queue, and the new list is added, so the removal after
							// the loop does not drop it.
							if (removeAllSet) {
								mConfigUpdater.getNetworkLists().removeAll();
								removeAllSet = false;
							} else if (removedListIds.containsKey(netListId)) {
								mConfigUpdater.getNetworkLists().remove(netListId);
								removedListIds.remove(Integer.valueOf(netListId));
							}
							mConfigUpdater.getNetworkLists().add(
									netListId, networkList);
						}
					}
					// Reset after every NetworkList end tag, whatever the mode.
					networkList = null;
					nListId = -1;
				}
			} else if (tag == XmlTag.TAG_C_NETWORK) {
				// Process Network
				if (token.type() == XmlTokenType.START_TAG) {
					Map attrMap = token.attributes();
					int nNetworkId = validateIntAttr(XmlTag.TAG_C_NETWORK,
							attrMap, XmlTag.ATTR_ID, null);
					// A non-integer type defaults to 2. A missing type gives -1, which is passed
					// on to the Network.
					int nNetType = validateIntAttr(XmlTag.TAG_C_NETWORK,
							attrMap, XmlTag.ATTR_TYPE, Integer.valueOf(2));
					if (nNetworkId < 0) {
						throw new ConfigException("Missing or Invalid Network Id");
					}

					Network network = null;
					// Under Add a new Network is built. Under Remove it is removed from the stored
					// list with id nListId, and a failed lookup is ignored.
					if (XmlTag.TAG_C_ADD == addTag) {
						network = new Network(nNetworkId, nNetType);
					} else if (XmlTag.TAG_C_REMOVE == addTag) {
						NetworkList networkList1 = null;
						try {
							networkList1 = (NetworkList)mConfigUpdater.getNetworkLists().get(nListId);
						} catch (ConfigException e) {}
						if (networkList1 != null) {
							networkList1.remove(nNetworkId);
						}
					} else if (XmlTag.TAG_C_REMOVEALL == addTag) {
						throw new ConfigException("Invalid RemoveAll tag");
					}

					if (network != null) {
						// Optional attributes are applied only when present and, for integers,
						// non-negative. Non-integer values use the -1 default and are skipped.
						String stringAttr = (String) attrMap
								.remove(XmlTag.ATTR_NAME);
						if (stringAttr != null) {
							network.setSSID(stringAttr);
						}

						int nAttr = validateIntAttr(XmlTag.TAG_C_NETWORK, attrMap,
								XmlTag.ATTR_RANK, Integer.valueOf(-1));
						if (nAttr >= 0) {
							network.setRank(nAttr);
						}

						nAttr = validateIntAttr(XmlTag.TAG_C_NETWORK, attrMap,
								XmlTag.ATTR_SCRIPTID, Integer.valueOf(-1));
						if (nAttr >= 0) {
							network.setScriptId(nAttr);
						}

						nAttr = validateIntAttr(XmlTag.TAG_C_NETWORK, attrMap,
								XmlTag.ATTR_SECURITY, Integer.valueOf(-1));
						if (nAttr >= 0) {
							network.setSecurityType(nAttr);
						}

						stringAttr = (String) attrMap.remove(XmlTag.ATTR_KEYVALUE);
						if (stringAttr != null) {
							network.setKeyValue(stringAttr);
						}

						nAttr = validateIntAttr(XmlTag.TAG_C_NETWORK, attrMap,
								XmlTag.ATTR_KEYINDEX, Integer.valueOf(-1));
						if (nAttr >= 0) {
							network.setKeyIndex(nAttr);
						}

						nAttr = validateIntAttr(XmlTag.TAG_C_NETWORK, attrMap,
								XmlTag.ATTR_KEYSIZE, Integer.valueOf(-1));
						if (nAttr >= 0) {
							network.setKeySize(nAttr);
						}

						nAttr = validateIntAttr(XmlTag.TAG_C_NETWORK, attrMap,
								XmlTag.ATTR_KEYTYPE, Integer.valueOf(-1));
						if (nAttr >= 0) {
							network.setKeyType(nAttr);
						}

						nAttr = validateIntAttr(XmlTag.TAG_C_NETWORK, attrMap,
								XmlTag.ATTR_ASSOCTYPE, Integer.valueOf(-1));
						if (nAttr >= 0) {
							network.setAssocType(nAttr);
						}

						nAttr = validateIntAttr(XmlTag.TAG_C_NETWORK, attrMap,
								XmlTag.ATTR_ENCTYPE, Integer.valueOf(-1));
						if (nAttr >= 0) {
							network.setEncryptionType(nAttr);
						}

						nAttr = validateIntAttr(XmlTag.TAG_C_NETWORK, attrMap,
								XmlTag.TAG_IPSET, Integer.valueOf(-1));
						if (nAttr >= 0) {
							network.setIPSetMode(nAttr);
						}

						nAttr = validateIntAttr(XmlTag.TAG_C_NETWORK, attrMap,
								XmlTag.ATTR_WLSNETTYPE, Integer.valueOf(-1));
						if (nAttr >= 0) {
							network.setWlsNetType(nAttr);
						}

						nAttr = validateIntAttr(XmlTag.TAG_C_NETWORK, attrMap,
								XmlTag.TAG_CCHNUM, Integer.valueOf(-1));
						if (nAttr >= 0) {
							network.setChannelNum(nAttr);
						}

						nAttr = validateIntAttr(XmlTag.TAG_C_NETWORK, attrMap,
								XmlTag.TAG_CHMODE, Integer.valueOf(-1));
						if (nAttr >= 0) {
							network.setChannelMode(nAttr);
						}
					}

					// The Network is pushed in every mode, unless it is self-closing.
					pushElementStack(token, false);
					// Only a self-closing Network is added, and only while a list is being built
					// under Add.
					if ((token.emptyElementTag()) && (network != null)
							&& (networkList != null)) {
						networkList.add(nNetworkId, network);
						if (Misc.isThreadInterrupted()) {
							throw new InterruptedException();
						}
					}
				} else if (token.type() == XmlTokenType.END_TAG) {
					popElementStack(token);
				}
			} else if ((tag == XmlTag.TAG_C_ADD) || (tag == XmlTag.TAG_C_REMOVE)) {
				if (token.type() == XmlTokenType.START_TAG) {
					if (!token.emptyElementTag()) {
						pushElementStack(token, false);
						addTag = tag;
					}
				} else if (token.type() == XmlTokenType.END_TAG) {
					popElementStack(token);
					addTag = null;
				}
				continue;
			} else if (tag == XmlTag.TAG_C_REMOVEALL) {
				if (token.type() == XmlTokenType.START_TAG) {
					pushElementStack(token, false);
					removeAllSet = true;
				} else if (token.type() == XmlTokenType.END_TAG) {
					popElementStack(token);
					addTag = null;
				}
				continue;
			} else if (tag == XmlTag.TAG_C_NETWORKLISTS) {
				if (token.type() == XmlTokenType.END_TAG) {
					popElementStack(token);
				} else {
					skipElement(token);
				}
				break;
			} else {
				skipElement(token);
			}
		} while (token.type() != XmlTokenType.END_DOCUMENT);
		// Applies the queued removals once the section ends, covering ids that no later Add
		// re-used.
		Enumeration e = removedListIds.keys();
		while (e.hasMoreElements()) {
			int netListId = ((Integer) e.nextElement()).intValue();
			mConfigUpdater.getNetworkLists().remove(netListId);
		}
		removedListIds.clear();
		mLogger.writeInfoTrace("CFG", "Processing of NetworkLists tag complete.");
	}

	/**
	 * process Default Config tags. Stores the default config data as a
	 * SwConfig document in def.xml.
	 * 
	 * @param tok
	 *            DefaultConfig Token.
	 * @throws IOException
	 *             when failure occurs while reading the config data.
	 * @throws ConfigException
	 *             when an invalid config date is detected.
	 */
	private void processDefaultConfigTag(XmlToken tok) throws ConfigException,
			IOException {
		// Only a START_TAG is handled. The element is not pushed, because tokensToString below
		// consumes it whole.
		mLogger.writeInfoTrace("CFG", "Starting processing of Default Config tag.");

		if (tok.type() == XmlTokenType.START_TAG) {
			Map attrMap = tok.attributes();
			// Defaults apply only to non-integer values. A missing attribute gives -1, which is
			// written into the header; for example, no ver attribute produces ver="-1".
			int nProto = validateIntAttr(XmlTag.TAG_C_DEFAULTCONFIG, attrMap,
					XmlTag.ATTR_PROTOCOL, Integer.valueOf(ConfigUpdaterConstants.DEFCONFIG_PROTOCOL));
			int nValid = validateIntAttr(XmlTag.TAG_C_DEFAULTCONFIG,
					attrMap, XmlTag.ATTR_VALID, Integer.valueOf(0));
			int nVer = validateIntAttr(XmlTag.TAG_C_DEFAULTCONFIG, attrMap,
					XmlTag.ATTR_VER, Integer.valueOf(ConfigUpdaterConstants.DEFCONFIG_VER));
			int nMinRetry = validateIntAttr(XmlTag.TAG_C_DEFAULTCONFIG,
					attrMap, XmlTag.ATTR_MINRETRY, Integer.valueOf(ConfigUpdaterConstants.SWCONFIG_MINRETRY));
			// groupId is dropped, so it never reaches def.xml.
			attrMap.remove(XmlTag.ATTR_GROUPID);

			String name = null;
			try {
				name = (String) mElementStack.peek();
			} catch (EmptyStackException e) {
			}
			// DefaultConfig is accepted only directly inside SwConfig.
			if (!XmlTag.TAG_C_SWCONFIG.toString().equals(name)) {
				String msg = "Invalid Child tag: DefaultConfig";
				throw new ConfigException(msg);
			}

			// Header for the stored file, so that def.xml can later be parsed as a SwConfig root.
			String tagData = "<SwConfig protocol=\"" + nProto
					+ "\" ver=\"" + nVer
					+ "\" valid=\"" + nValid
					+ "\" minretry=\"" + nMinRetry + "\"";

			StringBuffer buf = null;
			String closeTag = tagData + ">";
			try {
				buf = mXmlTokenizer.tokensToString(tok);
			} catch (XmlTokenizerException e) {
				throw new UpdateException();
			} catch (XmlParserException e) {
				throw new UpdateException();
			}
			// Replaces the original opening tag up to its first '>'. For example, <DefaultConfig
			// ver="3"> becomes <SwConfig protocol="…" ver="3" valid="…" minretry="…">.
			int index = buf.indexOf(">");
			if (index >= 0) {
				buf.replace(0, index + 1, closeTag);
			}
			// Replaces from the last "DefaultConfig" up to, but not including, the final
			// character. With a text ending in "</DefaultConfig>" this keeps "</" and ">" and
			// yields "</SwConfig>".
			index = buf.lastIndexOf("DefaultConfig");
			buf.replace(index, buf.length() - 1, "SwConfig");
			
			// def.xml lives in the ConfigUpdater data directory and is cleared before the new
			// content is written.
			String defName = mConfigUpdater.getDataDir() +
			 BWFileImp.SEPARATOR + "def.xml";
			BWFileImp defFile = new BWFileImp(defName);
			defFile.clearContents();

			DataOutputStream fwrite = null;
			try {
				// A file that cannot be opened becomes DefXmlNotFoundException.
				fwrite = new DataOutputStream(new FileOutputStream(defName));
			} catch (FileNotFoundException e1) {
				throw new ConfigUpdaterExceptions.DefXmlNotFoundException();
			}
			try {
				// getBytes uses the platform default charset, the same default the reader in
				// updateConfiguration uses.
				fwrite.write(buf.toString().getBytes());
			} finally {
				fwrite.close();
			}
		} else if (tok.type() == XmlTokenType.END_TAG) {
			// Nothing to do.
		}
		mLogger.writeInfoTrace("CFG", "Processing of Default Config tag complete.");
	}

	/**
	 * process Load Default Config tags tags. reads the config data to
	 * application Setting members.
	 * 
	 * @param tok
	 *            LoadDefaultConfig Token.
	 * @throws IOException
	 *             when failure occurs while reading the config data.
	 * @throws InterruptedException
	 *             when a config update operation is interrupted externally.
	 * @throws ConfigException
	 *             when an invalid config date is detected.
	 */
	private void processLoadDefaultConfigTag(XmlToken tok)
			throws ConfigException, IOException, InterruptedException {
		mLogger.writeInfoTrace("CFG", "Starting processing of Load Default Config tag.");

		if (tok.type() == XmlTokenType.START_TAG) {
			// Validated as a child of SwConfig or DefaultConfig, then pushed unless self-closing.
			pushElementStack(tok, true);

			ConfigUpdater.SwConfigData swConfigData = mConfigUpdater.getSwConfigData();
			// These values are saved before clear and restored afterwards. The header of def.xml
			// and any AutoUpdate in it therefore do not replace the live version, validity, retry,
			// group id, interval or URL.
			int nVer = swConfigData.mVersion;
			int nValid = swConfigData.mValid;
			int nMinRetry = swConfigData.mMinRetry;
			String stringAttr = swConfigData.mGroupId;
			int nInterval = swConfigData.mInterval;
			String autoUpdateURL = swConfigData.mAutoUpdateURL;
			
			mConfigUpdater.clear();

			String defName = mConfigUpdater.getDataDir() + BWFileImp.SEPARATOR + "def.xml";
			DataInputStream fread = null;
			try {
				fread = new DataInputStream(new FileInputStream(defName));
			} catch (FileNotFoundException e) {
				throw new ConfigUpdaterExceptions.DefXmlNotFoundException();
			}
			// A separate engine has its own stack and tokenizer, so reading def.xml leaves this
			// engine's position in the outer stream untouched.
			ConfigUpdaterEngine ce = new ConfigUpdaterEngine(mConfigUpdater);
			mConfigUpdater.setProgressType(ConfigUpdater.TYPE_UPDATE_LOADDEFCONFIG);
			try {
				ce.updateConfiguration(fread);
				// The progress type is set back only when the nested update succeeds. The stream
				// is closed either way.
				mConfigUpdater.setProgressType(ConfigUpdater.TYPE_UPDATE);
			} finally {
				fread.close();
			}
			swConfigData.mVersion = nVer;
			swConfigData.mValid = nValid;
			swConfigData.mMinRetry = nMinRetry;
			swConfigData.mGroupId = stringAttr;
			swConfigData.mInterval = nInterval;
			swConfigData.mAutoUpdateURL = autoUpdateURL;
		}
		// Reads up to this element's end tag and pops it. A self-closing tag reads nothing.
		skipUntilTokenTag(tok, XmlTag.TAG_C_LOADDEFAULTCONFIG);
		mLogger.writeInfoTrace("CFG", "Processing of Load Default Config tag complete.");
	}

	/**
	 * process AutoUpdate tags. reads the config data to
	 * application Setting members.
	 * 
	 * @param tok
	 *            AutoUpdate Token.
	 * @throws ConfigException
	 *             when an invalid config date is detected.
	 */
	private void processAutoUpdateTag(XmlToken tok) throws ConfigException {
		mLogger.writeInfoTrace("CFG", "Starting processing of AutoUpdate tag.");

		if (tok.type() == XmlTokenType.START_TAG) {
			Map attrMap = tok.attributes();
			// A non-integer interval falls back to AUTOUPDATE_INTERVAL. A missing interval gives
			// -1, which is stored as is.
			final int oneDay = ConfigUpdaterConstants.AUTOUPDATE_INTERVAL;
			int nInterval = validateIntAttr(XmlTag.TAG_C_AUTOUPDATE, attrMap,
					XmlTag.ATTR_INTERVAL, Integer.valueOf(oneDay));
			String stringAttr = (String) attrMap.remove(XmlTag.ATTR_URL);
			// The element is validated and pushed before any value is stored, so a misplaced
			// AutoUpdate changes nothing.
			pushElementStack(tok, true);

			mConfigUpdater.getSwConfigData().mInterval = nInterval;
			if (stringAttr != null) {
				mConfigUpdater.setAutoUpdateURL(stringAttr);
			}
		}
		skipUntilTokenTag(tok, XmlTag.TAG_C_AUTOUPDATE);
		mLogger.writeInfoTrace("CFG", "Processing of AutoUpdate tag complete.");
	}

	/**
	 * process SerialNumber tags. reads the config data to
	 * application Setting members.
	 * 
	 * @param tok
	 *            SerialNumber Token.
	 * @throws ConfigException
	 *             when an invalid config date is detected.
	 */
	private void processSerialNumberTag(XmlToken tok) throws ConfigException {
		mLogger.writeInfoTrace("CFG", "Starting processing of SerialNumber tag.");

		if (tok.type() == XmlTokenType.START_TAG) {
			Map attrMap = tok.attributes();
			// The serial number is an opaque string, and a missing id is an error.
			String stringAttr = (String) attrMap.remove(XmlTag.ATTR_ID);
			if (stringAttr == null) {
				throw new ConfigException("Missing or invalid id for SerialNumber");
			}
			mConfigUpdater.setSerialNumber(stringAttr);
			pushElementStack(tok, true);
		}
		skipUntilTokenTag(tok, XmlTag.TAG_SERIALNUMBER);
		mLogger.writeInfoTrace("CFG", "Processing of SerialNumber tag complete.");
	}

	/**
	 * process InvalidRequest tags. reads the config data to
	 * application Setting members.
	 * 
	 * @param tok
	 *            InvalidRequest Token.
	 * @throws ConfigException
	 *             when an invalid config date is detected.
	 */
	private void processInvalidRequestTag(XmlToken tok) throws ConfigException {
		mLogger.writeInfoTrace("CFG", "Starting processing of InvalidRequest tag.");

		if (tok.type() == XmlTokenType.START_TAG) {
			Map attrMap = tok.attributes();
			// error is required. A non-integer value throws BadInvalidRequestAttr. message is
			// optional and may be passed as null.
			int nError = validateIntAttr(XmlTag.TAG_C_INVALIDREQUEST,
					attrMap, XmlTag.ATTR_ERROR, null);
			String stringAttr = (String) attrMap.remove(XmlTag.ATTR_MESSAGE);
			if (nError < 0) {
				throw new ConfigException("Missing error attribute for InvalidRequest");
			}
			pushElementStack(tok, true);

			mConfigUpdater.setInvalidRequest(nError, stringAttr);
		}
		skipUntilTokenTag(tok, XmlTag.TAG_C_INVALIDREQUEST);
		mLogger.writeInfoTrace("CFG", "Processing of InvalidRequest tag complete.");
	}

	/**
	 * process NoUpdate tags. reads the config data to
	 * application Setting members.
	 * 
	 * @param tok
	 *            NoUpdate Token.
	 * @throws ConfigException
	 *             when an invalid config date is detected.
	 */
	private void processNoUpdateTag(XmlToken tok) throws ConfigException {
		mLogger.writeInfoTrace("CFG", "Starting processing of NoUpdate tag.");

		if (tok.type() == XmlTokenType.START_TAG) {
			// Only the flag is set. The rest of the document is still processed.
			pushElementStack(tok, true);
			mConfigUpdater.setNoUpdateFlag(true);
		}
		skipUntilTokenTag(tok, XmlTag.TAG_C_NOUPDATE);
		mLogger.writeInfoTrace("CFG", "Processing of NoUpdate tag complete.");
	}

	/**
	 * Skips tokens until the given tag or the end of the document is reached.
	 * 
	 * @param tok
	 *            Token whose tag is used as while condition.
	 * @param tokType
	 *            XmlTag.
	 * @throws ConfigException
	 *             when an invalid config date is detected.
	 */
	private void skipUntilTokenTag(XmlToken tok, XmlTag tokType)
			throws ConfigException {
		XmlToken token = tok;
		// A self-closing element has no content or end tag, so nothing is read.
		if (!token.emptyElementTag()) {
			do {
				token = mXmlTokenizer.getNextToken();
			} while ((token.tag() != tokType)
					&& (token.type() != XmlTokenType.END_DOCUMENT));
		}
		// The loop stops at the first token with the wanted tag, whatever its type. Only an
		// END_TAG is popped, which balances the push made by the caller.
		if ((token.tag() == tokType) && (token.type() == XmlTokenType.END_TAG)) {
			popElementStack(token);
		}
	}

	/**
	 * Skips tokens of the given type until another token or the end of the
	 * document is reached.
	 * 
	 * @param tokType
	 *            Token type to skip.
	 * @return the next token of another type.
	 * @throws UpdateException
	 */
	private XmlToken skipWhileTokenType(XmlTokenType tokType)
			throws UpdateException {
		XmlToken token = null;
		// Returns the first token whose type differs from tokType. END_DOCUMENT also ends the
		// loop, so reading never passes the end.
		do {
			token = mXmlTokenizer.getNextToken();
		} while ((token.type() == tokType)
				&& (token.type() != XmlTokenType.END_DOCUMENT));
		return token;
	}

	/**
	 * pushes the token into the data structure.
	 * 
	 * @param tok
	 *            Token.
	 * @param bChildValidate
	 *            Boolean for which tag validation is to be done.
	 * @throws ConfigException
	 *             if invalid child ta is encountered.
	 */
	private void pushElementStack(XmlToken tok, boolean bChildValidate)
			throws ConfigException {
		// With validation on, the innermost open element must be SwConfig or DefaultConfig. This
		// is how section elements are tied to those two parents.
		if (bChildValidate) {
			String value = null;
			try {
				value = (String) mElementStack.peek();
			} catch (EmptyStackException e) {
			}
			if ((value == null)
					|| !((value.equals(XmlTag.TAG_C_SWCONFIG.toString())) || (value
							.equals(XmlTag.TAG_C_DEFAULTCONFIG.toString())))) {
				String msg = "Invalid Child tag: " + tok.tag().toString();
				throw new ConfigException(msg);
			}
		}
		// Self-closing elements are never pushed. Their callers must not pop for them, and
		// popElementStack skips the pop when given one.
		if (!tok.emptyElementTag()) {
			mElementStack.push(tok.tag().toString());
		}
	}

	/**
	 * validates whether the top element is equal to tok.tag().
	 * 
	 * @param tok
	 *            Token.
	 * @throws ConfigException
	 */
	private void popElementStack(XmlToken tok) throws ConfigException {
		String str = null;
		if (!tok.emptyElementTag()) {
			// Popping an empty stack throws EmptyStackException, which is unchecked and not
			// converted here.
			str = (String) mElementStack.pop();
		}
		String tag = tok.tag().toString();
		// Throws when the pop empties the stack or the names differ. Example: stack [SwConfig,
		// Functions] with </Functions> leaves [SwConfig] and passes. Closing the root here would
		// throw, which is why root end tags are popped elsewhere.
		if (mElementStack.isEmpty()
				|| ((str != null) && !str.equals(tag))) {
			String msg = "Invalid " + tag + " tag";
			throw new ConfigException(msg);
		}
	}

	/**
	 * Skip unknown tags along with its tags.
	 * 
	 * @param tok
	 */
	private void skipElement(XmlToken tok) throws ConfigException {
		try {
			// The element is read through tokensToString and the text is thrown away. Any
			// tokenizer, parser or I/O failure becomes a ConfigException naming the tag.
			mXmlTokenizer.tokensToString(tok);
		} catch (UnbalancedStartEndTagException e) {
			mLogger.writeErrorTrace(e, "CFG", "Ignoring element" + ", Exception :"
					+ e.getMessage());
			String msg = "Invalid Child tag: " + tok.tag().toString();
			throw new ConfigException(msg);
		} catch (XmlParserException e) {
			mLogger.writeErrorTrace(e, "CFG", "Ignoring element" + ", Exception :"
					+ e.getMessage());
			String msg = "Invalid Child tag: " + tok.tag().toString();
			throw new ConfigException(msg);
		} catch (IOException e) {
			mLogger.writeErrorTrace(e, "CFG", "Ignoring element" + ", Exception :"
					+ e.getMessage());
			String msg = "Invalid Child tag: " + tok.tag().toString();
			throw new ConfigException(msg);
		}
	}

	/**
	 * Parses text of a element.
	 * 
	 * @param tok
	 *            XmlToken which contains the text token.
	 * @param key
	 *            XmlTag which is the parent for the token.
	 * @param data
	 *            Token Generating Class Object.
	 * @param handler
	 *            Text Token Handler for each Token.
	 * @throws ConfigException
	 */
	private void processTextTag(XmlToken tok, XmlTag key, Object data,
			TextTokenHandler handler) throws ConfigException {
		if (tok.type() == XmlTokenType.START_TAG) {
			// With a key, the innermost open element must equal it, otherwise the method returns
			// without reading. A null key accepts any open element but still requires a non-empty
			// stack.
			if (mElementStack.empty()
					|| !((key == null) || key.toString().equals(mElementStack.peek()))) {
				return;
			}
			pushElementStack(tok, false);
			if (!tok.emptyElementTag()) {
				XmlToken token = tok;
				// Stops at the first TEXT token or at this element's END_TAG. Example: for
				// <SSID>abc</SSID>, "abc" is handled and the loop ends, and the caller later
				// passes the END_TAG here, where it is popped.
				do {
					token = mXmlTokenizer.getNextToken();
					if (token.type() == XmlTokenType.TEXT) {
						if ((handler != null) && (data != null)) {
							handler.handle(data, token.text());
						}
					} else if ((token.tag() == tok.tag())
							&& (token.type() == XmlTokenType.END_TAG)) {
						// An element with no text, such as <SSID></SSID>, is closed inside the
						// loop instead.
						popElementStack(token);
						break;
					} else if (token.type() == XmlTokenType.END_DOCUMENT) {
						break;
					}
				} while ((token.type() != XmlTokenType.TEXT)
						&& ((token.tag() != tok.tag()) || (token.type() != XmlTokenType.END_TAG)));
			}
		} else if (tok.type() == XmlTokenType.END_TAG) {
			// Pops the element left open after its text was handled.
			popElementStack(tok);
		}
	}

	/**
	 * This function will validate the integer value of attribute and if the
	 * value is an integer then it returns the same to computed.
	 * 
	 * @param tag
	 *            XmlTag.
	 * @param attrMap
	 *            map of the attribute tag and its value.
	 * @param attr
	 *            XmlTag for which the value has to be validated and computed.
	 * @param defAttrVal
	 *            Value returned when the attribute value is not a valid integer.
	 * @return -1 if the attribute is missing, else the attribute's value (or
	 *         the default for an invalid value).
	 * @throws ConfigException
	 */
	private int validateIntAttr(XmlTag tag, Map attrMap, XmlTag attr,
			Integer defAttrVal) throws ConfigException {
		// The attribute is removed from the map, so later size checks see only the remaining
		// attributes.
		String strAttr = (String) attrMap.remove(attr);
		if (strAttr != null) {
			try {
				// Negative numbers parse as given. Example: "-5" returns -5, which callers treat
				// like a missing value through their < 0 tests.
				return Integer.parseInt(strAttr);
			} catch (NumberFormatException e) {
				// A non-integer with a default returns the default. Without one, the exception
				// depends on the tag. Tags not listed fall through and return -1.
				if (defAttrVal != null) {
					return defAttrVal.intValue();
				} else if (tag == XmlTag.TAG_LC_CAPABILITIES) {
					throw new ConfigUpdaterExceptions.InvalidCapabilitiesVer();
				} else if (tag == XmlTag.TAG_LC_CAPABILITY) {
					throw new ConfigUpdaterExceptions.InvalidCapabilityVer();
				} else if (tag == XmlTag.TAG_C_SWCONFIG) {
					throw new ConfigUpdaterExceptions.InvalidSwConfigAttr();
				} else if ((tag == XmlTag.TAG_LC_SCRIPT)
						|| (tag == XmlTag.TAG_C_PROFILE)) {
					throw new ConfigUpdaterExceptions.InvalidProfileAttr();
				} else if (tag == XmlTag.TAG_C_NETWORKLIST) {
					throw new ConfigUpdaterExceptions.InvalidNetworkListAttr();
				} else if (tag == XmlTag.TAG_C_NETWORK) {
					throw new ConfigUpdaterExceptions.InvalidNetworkAttr();
				} else if (tag == XmlTag.TAG_C_INVALIDREQUEST) {
					throw new ConfigUpdaterExceptions.BadInvalidRequestAttr();
				}
			}
		}
		// Also reached for a missing attribute. Example: a Function with no visible attribute
		// yields -1 and leaves that setting unchanged.
		return -1;
	}

	/**
	 * Cancel callback for the interface.
	 */
	public void cancel() {
	}
}
