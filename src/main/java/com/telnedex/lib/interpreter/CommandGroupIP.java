/*
 * Runs the IP commands of the script interpreter: setting and reading the network address
 * configuration, resolving host names, pinging and dropping the IP connection. Each command is an
 * anonymous CommandImplementation built from an attribute spec array, and the constructor
 * registers all ten in mCommandMap under their XML tags. When a command runs, it reads the
 * attributes of the next token in the block and resolves them through mValMgr. It then calls the
 * shared WiFiManager instance and stores a string or numeric result in the script variable named
 * by res through mVarMgr. The IP-set, ping and drop commands turn WiFi-layer failures into status
 * codes instead of letting them propagate, so scripts branch on the res value. Field initializers
 * run in declaration order, so each spec array must stay declared above the implementations that
 * pass it to their constructors; otherwise they would receive null.
 */
package com.telnedex.lib.interpreter;

import com.telnedex.lib.engine.BWEnums;
import com.telnedex.lib.wifi.WiFiExceptions;
import com.telnedex.lib.wifi.WiFiManager;
import com.telnedex.lib.xml.XmlTag;
import com.telnedex.lib.xml.XmlTokenBlock;

import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * Implements the IP command group.
 */
public final class CommandGroupIP extends CommandGroup
{
	/**
	 * WiFi Manager instance.
	 */
	private transient WiFiManager mWiFiMgr = WiFiManager.Instance();
	
	/**
	 * Valid attributes for IPSET command.
	 */
	private final transient CommandAttrValidationSpec[] mIPSETAttrSpecs =
	{
		new CommandAttrValidationSpec (
			XmlTag.ATTR_RES,
			true,
			CommandAttrValueSyntax.NAME,
			null,
			null,
			null),
		new CommandAttrValidationSpec (
			XmlTag.ATTR_MODE,
			false,
			CommandAttrValueSyntax.DEREFNAME_OR_LITERAL,
			null,
			null,
			Constants.mNetworkAddrMode),
		new CommandAttrValidationSpec (
			XmlTag.ATTR_ADDR,
			false,
			CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_IPV4ADDR,
			null,
			null,
			null),
		new CommandAttrValidationSpec (
			XmlTag.ATTR_MASK,
			false,
			CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_IPV4ADDR,
			null,
			null,
			null),
		new CommandAttrValidationSpec (
			XmlTag.ATTR_GW,
			false,
			CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_IPV4ADDR,
			null,
			null,
			null),
		new CommandAttrValidationSpec (
			XmlTag.ATTR_DNS,
			false,
			CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_IPV4ADDR,
			null,
			null,
			null),
		new CommandAttrValidationSpec (
			XmlTag.ATTR_TIMEOUT,
			false,
			CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT,
			null,
			null,
			null)
	};
	
	/**
	 * IPSET command implementation.
	 */
	private final transient CommandImplementation mCommandIPSET =
		new CommandImplementation (mIPSETAttrSpecs)
	{
		@Override
		public ExitType execute (XmlTokenBlock block) throws IllegalArgumentException, NoSuchElementException, InterruptedException
		{
			// Consumes the command's own token from the block; all attribute values below come
			// from its attribute table, keyed by the XmlTag attribute names.
			Hashtable attributes = block.next().attributes();

			String	sVariable	= (String)attributes.get(XmlTag.ATTR_RES);
			String	sMode		= (String)attributes.get(XmlTag.ATTR_MODE);
			String	sAddr		= (String)attributes.get(XmlTag.ATTR_ADDR);
			String	sMask		= (String)attributes.get(XmlTag.ATTR_MASK);
			String	sGW			= (String)attributes.get(XmlTag.ATTR_GW);
			String	sDNS		= (String)attributes.get(XmlTag.ATTR_DNS);
			String	sTimeout	= (String)attributes.get(XmlTag.ATTR_TIMEOUT);
			
			// 503 is the result when the manager throws NotSupportedException, because that catch
			// leaves status unchanged; every other path overwrites it.
			int status = 503;
			// An omitted mode attribute is passed to ipSet as null rather than a default mode; a
			// present one is resolved first, then converted with ipSetMode.
			BWEnums.IPSetMode mode = sMode == null ? null : BWEnums.IPSetMode.ipSetMode(mValMgr.getValue(sMode, true));
			String addr = mValMgr.getValue(sAddr, true);
			String mask = mValMgr.getValue(sMask, true);
			String gw = mValMgr.getValue(sGW, true);
			String dns = mValMgr.getValue(sDNS, true);
			// Without a timeout attribute the set operation waits up to 30 seconds, far longer
			// than the 2-second defaults of the DNS, ping and drop commands.
			int timeoutSecs = sTimeout == null ? 30 : mValMgr.getValueInt(sTimeout, true);

			try
			{
				BWEnums.ConnectionState connectionState = mWiFiMgr.ipSet(mode, addr, mask, gw, dns, timeoutSecs);
				// Reached only when ipSet returns normally; the returned state decides between 200
				// and 501.
				status = mapConnectionState(connectionState);
			}
			catch (WiFiExceptions.NotSupportedException e)
			{
			}
			catch (WiFiExceptions.TimeoutException e)
			{
				// A timeout reports 0, the same value IPPING and IPDROP store on failure. Full
				// IPSET mapping: connected 200, other state 501, not supported 503, timeout 0, not
				// associated 502, any other WiFiException 500.
				status = 0;
			}
			catch (WiFiExceptions.NotAssociatedException e)
			{
				status = 502;
			}
			catch (WiFiExceptions.WiFiException e)
			{
				// The specific catches precede this general one, so an exception matching one of
				// them never reaches this handler.
				status = 500;
			}
			
			// Assign the result to the res variable specified in the script.
			mVarMgr.setScriptVar(sVariable, status);
			
			// Always NORMAL, even after a failure, so script flow continues and only the res
			// variable shows the outcome.
			return ExitType.NORMAL;
		}
	};
	
	/**
	 * Valid attributes for IPGET commands.
	 */
	private final transient CommandAttrValidationSpec[] mRESAttrSpecs =
	{
		new CommandAttrValidationSpec (
			XmlTag.ATTR_RES,
			true,
			CommandAttrValueSyntax.NAME,
			null,
			null,
			null),
	};
	
	/**
	 * IPGETADDR command implementation.
	 */
	private final transient CommandImplementation mCommandIPGETADDR =
		new CommandImplementation (mRESAttrSpecs)
	{
		@Override
		public ExitType execute (XmlTokenBlock block) throws IllegalArgumentException, NoSuchElementException
		{
			Hashtable attributes = block.next().attributes();

			String	sVariable	= (String)attributes.get(XmlTag.ATTR_RES);
			
			// The address string from the manager is stored unchanged; the IPGET commands share
			// the single res-only spec and do no conversion.
			String addr = mWiFiMgr.ipGetAddr();
			
			// Assign the result to the res variable specified in the script.
			mVarMgr.setScriptVar(sVariable, addr);

			return ExitType.NORMAL;
		}
	};
	
	/**
	 * IPGETGW command implementation.
	 */
	private final transient CommandImplementation mCommandIPGETGW =
		new CommandImplementation (mRESAttrSpecs)
	{
		@Override
		public ExitType execute (XmlTokenBlock block) throws IllegalArgumentException, NoSuchElementException
		{
			Hashtable attributes = block.next().attributes();

			String	sVariable	= (String)attributes.get(XmlTag.ATTR_RES);
			
			String gw = mWiFiMgr.ipGetGateway();
			
			// Assign the result to the res variable specified in the script.
			mVarMgr.setScriptVar(sVariable, gw);

			return ExitType.NORMAL;
		}
	};
	
	/**
	 * IPGETMASK command implementation.
	 */
	private final transient CommandImplementation mCommandIPGETMASK =
		new CommandImplementation (mRESAttrSpecs)
	{
		@Override
		public ExitType execute (XmlTokenBlock block) throws IllegalArgumentException, NoSuchElementException
		{
			Hashtable attributes = block.next().attributes();

			String	sVariable	= (String)attributes.get(XmlTag.ATTR_RES);
			
			String subnetmask = mWiFiMgr.ipGetMask();
			
			// Assign the result to the res variable specified in the script.
			mVarMgr.setScriptVar(sVariable, subnetmask);

			return ExitType.NORMAL;
		}
	};
	
	/**
	 * IPGETDHCP command implementation.
	 */
	private final transient CommandImplementation mCommandIPGETDHCP =
		new CommandImplementation (mRESAttrSpecs)
	{
		@Override
		public ExitType execute (XmlTokenBlock block) throws IllegalArgumentException, NoSuchElementException
		{
			Hashtable attributes = block.next().attributes();

			String	sVariable	= (String)attributes.get(XmlTag.ATTR_RES);
			
			String dhcp = mWiFiMgr.ipGetDHCP();
			
			// Assign the result to the res variable specified in the script.
			mVarMgr.setScriptVar(sVariable, dhcp);

			return ExitType.NORMAL;
		}
	};
	
	/**
	 * IPGETTYPE command implementation.
	 */
	private final transient CommandImplementation mCommandIPGETTYPE =
		new CommandImplementation (mRESAttrSpecs)
	{
		@Override
		public ExitType execute (XmlTokenBlock block) throws IllegalArgumentException, NoSuchElementException
		{
			Hashtable attributes = block.next().attributes();

			String	sVariable	= (String)attributes.get(XmlTag.ATTR_RES);
			
			// Only the mode's mValueString is stored, so the script sees the mode's string form
			// rather than the enum.
			BWEnums.IPSetMode mode = mWiFiMgr.ipGetType();
			
			// Assign the result to the res variable specified in the script.
			mVarMgr.setScriptVar(sVariable, mode.mValueString);

			return ExitType.NORMAL;
		}
	};
	
	/**
	 * IPGETDNS command implementation.
	 */
	private final transient CommandImplementation mCommandIPGETDNS =
		new CommandImplementation (mRESAttrSpecs)
	{
		@Override
		public ExitType execute (XmlTokenBlock block) throws IllegalArgumentException, NoSuchElementException
		{
			Hashtable attributes = block.next().attributes();

			String	sVariable	= (String)attributes.get(XmlTag.ATTR_RES);
			
			String dns = mWiFiMgr.ipGetDNS();
			
			// Assign the result to the res variable specified in the script.
			mVarMgr.setScriptVar(sVariable, dns);

			return ExitType.NORMAL;
		}
	};
	
	/**
	 * Valid attributes for IPDNS and IPPING commands.
	 */
	private final transient CommandAttrValidationSpec[] mRESNAMETIMEOUTAttrSpecs =
	{
		new CommandAttrValidationSpec (
			XmlTag.ATTR_RES,
			true,
			CommandAttrValueSyntax.NAME,
			null,
			null,
			null),
		new CommandAttrValidationSpec (
			XmlTag.ATTR_NAME,
			false,
			CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_HOSTNAME_IPV4ADDR,
			null,
			null,
			null),
		new CommandAttrValidationSpec (
			XmlTag.ATTR_TIMEOUT,
			false,
			CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT,
			null,
			null,
			null)
	};
	
	/**
	 * IPDNS command implementation.
	 */
	private final transient CommandImplementation mCommandIPDNS =
		new CommandImplementation (mRESNAMETIMEOUTAttrSpecs)
	{
		@Override
		public ExitType execute (XmlTokenBlock block) throws IllegalArgumentException, NoSuchElementException
		{
			Hashtable attributes = block.next().attributes();

			String	sVariable	= (String)attributes.get(XmlTag.ATTR_RES);
			String	sName		= (String)attributes.get(XmlTag.ATTR_NAME);
			String	sTimeout	= (String)attributes.get(XmlTag.ATTR_TIMEOUT);
			
			String name = mValMgr.getValue(sName, true);
			// Name lookups default to a 2-second timeout when none is given.
			int timeoutSecs = sTimeout == null ? 2 : mValMgr.getValueInt(sTimeout, true);
			
			String addr = "";
			// The result is an array of addresses, of which only the first element is used.
			String[] addrs = mWiFiMgr.ipDNS(name, false, true, timeoutSecs);
			// When the array is null or its first entry is null, res receives the empty string,
			// which scripts can test to detect a failed lookup.
			if (addrs != null && addrs[0] != null)
			{
				addr = addrs[0];
			}
			
			// Assign the result to the res variable specified in the script.
			mVarMgr.setScriptVar(sVariable, addr);

			return ExitType.NORMAL;
		}
	};
	
	/**
	 * IPPING command implementation.
	 */
	private final transient CommandImplementation mCommandIPPING =
		new CommandImplementation (mRESNAMETIMEOUTAttrSpecs)
	{
		@Override
		public ExitType execute (XmlTokenBlock block) throws IllegalArgumentException, NoSuchElementException
		{
			Hashtable attributes = block.next().attributes();

			String	sVariable	= (String)attributes.get(XmlTag.ATTR_RES);
			String	sName		= (String)attributes.get(XmlTag.ATTR_NAME);
			String	sTimeout	= (String)attributes.get(XmlTag.ATTR_TIMEOUT);
			
			// Stays 0 if ipPing throws any WiFiException, since the catch below is empty;
			// otherwise res holds whatever value ipPing returns.
			int status = 0;
			String name = mValMgr.getValue(sName, true);
			int timeoutSecs = sTimeout == null ? 2 : mValMgr.getValueInt(sTimeout, true);
			
			try
			{
				status = mWiFiMgr.ipPing(name, timeoutSecs);
			}
			catch (WiFiExceptions.WiFiException e)
			{
			}
			
			// Assign the result to the res variable specified in the script.
			mVarMgr.setScriptVar(sVariable, status);

			return ExitType.NORMAL;
		}
	};
	
	/**
	 * Valid attributes for IPDROP command.
	 */
	private final transient CommandAttrValidationSpec[] mIPDROPAttrSpecs =
	{
		new CommandAttrValidationSpec (
			XmlTag.ATTR_RES,
			true,
			CommandAttrValueSyntax.NAME,
			null,
			null,
			null),
		new CommandAttrValidationSpec (
			XmlTag.ATTR_TIMEOUT,
			false,
			CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT,
			null,
			null,
			null),
	};
	
	/**
	 * IPDROP command implementation.
	 */
	private final transient CommandImplementation mCommandIPDROP =
		new CommandImplementation (mIPDROPAttrSpecs)
	{
		@Override
		public ExitType execute (XmlTokenBlock block) throws IllegalArgumentException, NoSuchElementException
		{
			Hashtable attributes = block.next().attributes();

			String	sVariable	= (String)attributes.get(XmlTag.ATTR_RES);
			String	sTimeout	= (String)attributes.get(XmlTag.ATTR_TIMEOUT);
			
			// 0 is kept when ipDrop throws; the drop reports 200 only when ipDrop returns
			// normally, because status is set after the call.
			int status = 0;
			int timeoutSecs = sTimeout == null ? 2 : mValMgr.getValueInt(sTimeout, true);

			try
			{
				mWiFiMgr.ipDrop(timeoutSecs);
				status = 200;
			}
			catch (WiFiExceptions.WiFiException e)
			{
			}
			
			// Assign the result to the res variable specified in the script.
			mVarMgr.setScriptVar(sVariable, status);

			return ExitType.NORMAL;
		}
	};
	
	/**
	 * Class constructor.
	 */
	public CommandGroupIP (
		CommandInterface cmdIntfc, InterpreterEventInterface eventIntfc,
		VariableManager varMgr, CommandAttrValueManager valMgr)
	{
		// Initialize instance variables.
		super(cmdIntfc, eventIntfc, varMgr, valMgr);
		
        // A new map is assigned here, replacing anything set by the super constructor; each later
        // put binds one command tag to its implementation.
        mCommandMap = new Hashtable<>();
       
        mCommandMap.put (XmlTag.TAG_IPSET      , mCommandIPSET);
        mCommandMap.put (XmlTag.TAG_IPGETADDR  , mCommandIPGETADDR);
        mCommandMap.put (XmlTag.TAG_IPGETGW    , mCommandIPGETGW);
        mCommandMap.put (XmlTag.TAG_IPGETMASK  , mCommandIPGETMASK);
        mCommandMap.put (XmlTag.TAG_IPGETDHCP  , mCommandIPGETDHCP);
        mCommandMap.put (XmlTag.TAG_IPGETTYPE  , mCommandIPGETTYPE);
        mCommandMap.put (XmlTag.TAG_IPGETDNS   , mCommandIPGETDNS);
        mCommandMap.put (XmlTag.TAG_IPDNS      , mCommandIPDNS);
        mCommandMap.put (XmlTag.TAG_IPPING     , mCommandIPPING);
        mCommandMap.put (XmlTag.TAG_IPDROP     , mCommandIPDROP);
	}
	
	/**
	 * Maps a connection state to a script status code.
	 */
	private int mapConnectionState(BWEnums.ConnectionState connectionState)
	{
		// Only CONN_CONNECTED counts as success (200); every other connection state, whatever it
		// is, maps to 501.
		return connectionState == BWEnums.ConnectionState.CONN_CONNECTED ? 200 : 501;
	}
}
