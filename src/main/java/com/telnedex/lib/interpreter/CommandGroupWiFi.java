package com.telnedex.lib.interpreter;

import com.telnedex.lib.ConfigUpdater.EAPTypes.EAPType;
import com.telnedex.lib.ConfigUpdater.KeySize;
import com.telnedex.lib.ConfigUpdater.WlsNetType;
import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.engine.BWEnums.AssocMode;
import com.telnedex.lib.engine.BWEnums.ConnectionState;
import com.telnedex.lib.engine.BWEnums.EncryptionType;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.wifi.WiFiExceptions.WiFiException;
import com.telnedex.lib.wifi.WiFiManager;
import com.telnedex.lib.wifi.wifiengine.WiFiEngine;
import com.telnedex.lib.wifi.wifiengine.WiFiObjectTypes.AdapterState;
import com.telnedex.lib.xml.XmlTag;
import com.telnedex.lib.xml.XmlToken;
import com.telnedex.lib.xml.XmlTokenBlock;

import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * Script commands related to WiFi association and connection status.
 */
public final class CommandGroupWiFi extends CommandGroup
{
    /**
     * The WiFiEngine instance associated with this instance of the Interpreter.
     */
    private transient WiFiEngine mWiFiEngine;

    /*
        The Common Engine.
    */
    private final transient BWCommonEngine mEngine;
    
    /**
     * Specification for how to verify the "res" attribute for many commands in this group.
     */            
    private final transient CommandAttrValidationSpec[] mRESAttrSpecs =
        {new CommandAttrValidationSpec(
            XmlTag.ATTR_RES, true, CommandAttrValueSyntax.NAME, null, null, null)};
        
    /**
     * Transient instance of the WIFIGETSSID command.
     */
    private final transient CommandImplementation mCommandWIFIGETSSID =
        new CommandImplementation(mRESAttrSpecs) {
            // Stores the SSID of the current association in the script variable named by res. That
            // attribute is the only one in mRESAttrSpecs and is marked required.
            public ExitType execute(XmlTokenBlock tokBlock)
                throws IllegalArgumentException, NoSuchElementException
            {
                // Extract the attributes for the current tag from the block.
                XmlToken tag = tokBlock.next();
                Hashtable attrs = tag.attributes();
                
                // Get the Result Variable name from attributes.
                String resName = (String)attrs.get(XmlTag.ATTR_RES);
                
                mVarMgr.setScriptVar(resName, mWiFiEngine.wifiGetAssociatedSSID());
                                
                // Done!
                return ExitType.NORMAL;
            }
        };
    
    /**
     * Transient instance of the WIFIGETBSSID command.
     */
    private final transient CommandImplementation mCommandWIFIGETBSSID =
        new CommandImplementation(mRESAttrSpecs) {
            // Same shape as WIFIGETSSID, but stores the BSSID of the current association.
            public ExitType execute(XmlTokenBlock tokBlock)
                throws IllegalArgumentException, NoSuchElementException
            {
                // Extract the attributes for the current tag from the block.
                XmlToken tag = tokBlock.next();
                Hashtable attrs = tag.attributes();
                
                // Get the Result Variable name from attributes.
                String resName = (String)attrs.get(XmlTag.ATTR_RES);
                                
                mVarMgr.setScriptVar(resName, mWiFiEngine.wifiGetAssociatedBSSID());
                                
                // Done!
                return ExitType.NORMAL;
            }
        };
    
    /**
     * Transient instance of the CONNSTATUS command.
     */
    private final transient CommandImplementation mCommandCONNSTATUS =
        new CommandImplementation(mRESAttrSpecs) {
            public ExitType execute(XmlTokenBlock tokBlock)
                throws IllegalArgumentException, NoSuchElementException
            {
                // Extract the attributes for the current tag from the block.
                XmlToken tag = tokBlock.next();
                Hashtable attrs = tag.attributes();
                
                // Get the Result Variable name from attributes.
                String resName = (String)attrs.get(XmlTag.ATTR_RES);
                                
                // The raw connection state is not exposed to the script. It is mapped to a numeric
                // status code by mapConnStatusConnectionState.
                mVarMgr.setScriptVar(resName,
                    mapConnStatusConnectionState(mWiFiEngine.connStatus()));
                                
                // Done!
                return ExitType.NORMAL;
            }
        };
        
    /**
     * Specification for how to verify the attributes for the WIFIASSOCIATE command.
     */
    private final transient CommandAttrValidationSpec[] mWIFIASSOCIATEAttrSpecs =
        {new CommandAttrValidationSpec(
             XmlTag.ATTR_RES, true, CommandAttrValueSyntax.NAME, null, null, null),
         new CommandAttrValidationSpec(
             XmlTag.ATTR_SSID, false, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL, null, null,
             null),
         new CommandAttrValidationSpec(
             XmlTag.ATTR_NETTYPE, false, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT,
             null, null, Constants.mNetworkType),
         new CommandAttrValidationSpec(
             XmlTag.ATTR_SECURITY, false, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT,
             null, null, Constants.mAssocMode),
         new CommandAttrValidationSpec(
             XmlTag.ATTR_ENCTYPE, false, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT,
             null, null, Constants.mEncryptionType),
         new CommandAttrValidationSpec(
             XmlTag.ATTR_EAPTYPE, false, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT,
             null, null, Constants.mEapType),
         new CommandAttrValidationSpec(
             XmlTag.ATTR_INNEREAPTYPE, false, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT,
             null, null, Constants.mEapType),          
         new CommandAttrValidationSpec(
             XmlTag.ATTR_KEYVALUE, false, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_HEX_STRING,
             null, null, null),
         new CommandAttrValidationSpec(
             XmlTag.ATTR_KEYINDEX, false, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT,
             null, null, null),
         new CommandAttrValidationSpec(
             XmlTag.ATTR_KEYSIZE, false, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT,
             null, null, Constants.mKeySize),
         new CommandAttrValidationSpec(
             XmlTag.ATTR_TIMEOUT, false, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT,
             null, null, null)};
              
    /**
     * Transient instance of the WIFIASSOCIATE command.
     */
    private final transient CommandImplementation mCommandWIFIASSOCIATE =
        new CommandImplementation(mWIFIASSOCIATEAttrSpecs) {
            // Every attribute except res is optional. An omitted attribute reaches wiFiAssociate
            // as null, except that the key index defaults to 0 and the timeout to 30.
            public ExitType execute(XmlTokenBlock tokBlock)
                throws IllegalArgumentException, NoSuchElementException, InterruptedException
            {
                // Extract the attributes for the current tag from the block.
                XmlToken tag = tokBlock.next();
                Hashtable attrs = tag.attributes();
                
                // Get the Result Variable name and the other attribute values (as strings)
                // from the attributes.
                String resName = (String)attrs.get(XmlTag.ATTR_RES);
                String ssidStr = (String)attrs.get(XmlTag.ATTR_SSID);
                String networkTypeStr = (String)attrs.get(XmlTag.ATTR_NETTYPE);
                String securityStr = (String)attrs.get(XmlTag.ATTR_SECURITY);
                String encTypeStr = (String)attrs.get(XmlTag.ATTR_ENCTYPE);
                String eapTypeStr = (String)attrs.get(XmlTag.ATTR_EAPTYPE);
                String innerEapTypeStr = (String)attrs.get(XmlTag.ATTR_INNEREAPTYPE);
                String keyValueStr = (String)attrs.get(XmlTag.ATTR_KEYVALUE);
                String keyIdxStr = (String)attrs.get(XmlTag.ATTR_KEYINDEX);
                String keySizeStr = (String)attrs.get(XmlTag.ATTR_KEYSIZE);
                String timeoutStr = (String)attrs.get(XmlTag.ATTR_TIMEOUT);                
                
                // Get the actual values of the attributes.
                String ssid = null;
                AssocMode assocMode = null;
                EncryptionType encryptionType = null;
                KeySize keySize = null;
                EAPType eapType = null;
                EAPType innerEapType = null;
                String wepKey = null;
                int wepKeyIndex = 0;
                WlsNetType desiredNetworkType = null;
                // Default used when the timeout attribute is absent.
                int timeout = 30;

                if (ssidStr != null)
                {
                    ssid = mValMgr.getValue(ssidStr, true);
                }
                if (networkTypeStr != null)
                {
                    int networkType = mValMgr.getValueInt(networkTypeStr, true);
                    // Each integer attribute is turned into its enum only when present, so an
                    // absent attribute stays null rather than becoming a default enum value.
                    desiredNetworkType = WlsNetType.getWlsNetType(networkType);
                }
                if (securityStr != null)
                {
                    int security = mValMgr.getValueInt(securityStr, true);
                    assocMode = AssocMode.assocMode(security);
                }
                if (encTypeStr != null)
                {
                    int encType = mValMgr.getValueInt(encTypeStr, true);
                    encryptionType = EncryptionType.encryptionType(encType);
                }
                if (eapTypeStr != null)
                {
                    int eapType32 = mValMgr.getValueInt(eapTypeStr, true);
                    eapType = EAPType.getEAPType(eapType32);
                }
                if (innerEapTypeStr != null)
                {
                    int innerEapType32 = mValMgr.getValueInt(innerEapTypeStr, true);
                    innerEapType = EAPType.getEAPType(innerEapType32);
                }
                if (keyValueStr != null)
                {
                    wepKey = mValMgr.getValue(keyValueStr, true);
                }
                if (keyIdxStr != null)
                {
                    wepKeyIndex = mValMgr.getValueInt(keyIdxStr, true);
                }
                if (keySizeStr != null)
                {
                    int encSize = mValMgr.getValueInt(keySizeStr, true);
                    keySize = KeySize.getKeySize(encSize);
                }
                if (timeoutStr != null)
                {
                    timeout = mValMgr.getValueInt(timeoutStr, true);
                }
                
                // Set the Result Variable.
                int status;
                try
                {
                    // The association mode is passed both as the association and the encryption mode.
                    ConnectionState connState = mWiFiEngine.wiFiAssociate(ssid, desiredNetworkType, timeout,
                        assocMode, wepKey, wepKeyIndex, keySize, assocMode, encryptionType,
                        eapType, innerEapType);
                    // The script only ever sees the numeric code, never the ConnectionState
                    // itself.
                    status = mapAssociateConnectionState(connState);
                }
                catch (WiFiException e)
                {
                    // A WiFiException is reported as 0, the same code as a disconnected or
                    // still-connecting result. It is written to the error trace so the two cases
                    // can be told apart.
                    status = 0;
                    mLogger.writeErrorTrace(e, "XCO", 
                        "mCommandWIFIASSOCIATE.execute() - Exception during WiFi operation:");
                }
                
                // set result variable
                mVarMgr.setScriptVar(resName, status);
                
                // Done!
                return ExitType.NORMAL;
            }
        };
        
    /**
     * Specification for how to verify the attributes for the WIFIDISASSOCIATE command.
     */
    private final transient CommandAttrValidationSpec[] mWIFIDISASSOCIATEAttrSpecs =
        {new CommandAttrValidationSpec(
             XmlTag.ATTR_RES, true, CommandAttrValueSyntax.NAME, null, null, null),
         new CommandAttrValidationSpec(
             XmlTag.ATTR_TIMEOUT, false, CommandAttrValueSyntax.DEREFNAME_OR_LITERAL_INT,
             null, null, null)};
    
    /**
     * Transient instance of the WIFIDISASSOCIATE command.
     */
    private final transient CommandImplementation mCommandWIFIDISASSOCIATE =
        new CommandImplementation(mWIFIDISASSOCIATEAttrSpecs) {
            // Disassociates and stores a status code in res. The timeout defaults to 30 as in
            // WIFIASSOCIATE.
            public ExitType execute(XmlTokenBlock tokBlock)
                throws IllegalArgumentException, NoSuchElementException, InterruptedException 
            {
                // Extract the attributes for the current tag from the block.
                XmlToken tag = tokBlock.next();
                Hashtable attrs = tag.attributes();
                
                // Get the Result Variable name from attributes.
                String resName = (String)attrs.get(XmlTag.ATTR_RES);
                String timeoutStr = (String)attrs.get(XmlTag.ATTR_TIMEOUT);   
                
                // Get the actual values of the attributes.
                int timeout = 30;
                if (timeoutStr != null)
                {
                    timeout = mValMgr.getValueInt(timeoutStr, true);
                }
                
                // Set the Result Variable.
                int status = 0;
                // status starts at 0, so a WiFiException reaches the script as 0. It is written
                // to the error trace.
                try
                {
                    ConnectionState connState = mWiFiEngine.wifiDisAssociate(timeout);
                    status = mapDisassociateConnectionState(connState);
                }
                catch (WiFiException e)
                {
                    mLogger.writeErrorTrace(e, "XCO", 
                        "mCommandWIFIDISASSOCIATE.execute() - Exception during WiFi operation:");
                }
                
                mVarMgr.setScriptVar(resName, status);
            
                // Done
                return ExitType.NORMAL;     
            }
        };
    
    /**
     * The logger instance.
     */
    private final transient TraceLogger mLogger;
    
    /**
     * Create an instance of this kind of command group.  This provides access to the WiFi
     * association and connection status functions.
     * 
     * @param commandIntf The Interpreter Command Interface instance.
     * @param eventIntf The Interpreter Event Interface instance.
     * @param varMgr The variable manager.
     * @param attrValueMgr An attribute value manager for the Interpreter.
     * @throws IllegalArgumentException If the WiFiEngine instance cannot be obtained.
     */
    public CommandGroupWiFi(
            CommandInterface commandIntf, InterpreterEventInterface eventIntf,
            VariableManager varMgr, CommandAttrValueManager attrValueMgr)
    {
        // Perform superclass initialization.
        super(commandIntf, eventIntf, varMgr, attrValueMgr);
                                
        // Field initializers have already run by here, in textual order, so each command instance
        // exists before it is put in the map. Each spec array must stay declared above the command
        // that takes it, or that command is built with a null spec.
        mEngine = BWCommonEngine.instance();
        mLogger = TraceLogger.instance();

        // We need a WiFiEngine instance.
        WiFiManager wifiMgr = WiFiManager.Instance();

        try
        {   
            mWiFiEngine = wifiMgr.wiFiEngine();
        }
        catch (WiFiException e)
        {
            // If no WiFiEngine can be obtained, construction fails and no command is registered.
            throw new IllegalArgumentException(e);
        }
        
        mCommandMap = new Hashtable();
        mCommandMap.put(XmlTag.TAG_WIFIGETSSID, mCommandWIFIGETSSID);
        mCommandMap.put(XmlTag.TAG_WIFIGETBSSID, mCommandWIFIGETBSSID);
        mCommandMap.put(XmlTag.TAG_CONNSTATUS, mCommandCONNSTATUS);
        mCommandMap.put(XmlTag.TAG_WIFIASSOCIATE, mCommandWIFIASSOCIATE);
        mCommandMap.put(XmlTag.TAG_WIFIDISASSOCIATE, mCommandWIFIDISASSOCIATE);
    }
         
    /**
     * Given a ConnectionState enum value corresponding to the status of an association,
     * it returns the corresponding script status value of the WIFIASSOCIATE command.
     * @param connState enum value
     * @return script status value.
     */
    private int mapAssociateConnectionState(ConnectionState connState)
    {
        // The first matching branch wins, so the order of the tests sets the result. The asserts
        // only run when assertions are enabled. Otherwise an unmatched case returns the initial 0.
        int status = 0;
        
        // Read once so every branch compares against the same mode, even if the engine's value
        // changes during mapping.
        AssocMode lastAssocMode = mEngine.getConnectingSSIDAssocMode();
        
        // Disconnected, authenticating and associating all give 0, meaning not yet associated.
        if ((connState == ConnectionState.CONN_DISCONNECTED) ||
            (connState == ConnectionState.CONN_AUTHENTICATING) ||
            (connState == ConnectionState.CONN_ASSOCIATING))
        {
            status = 0;
        }
        else if (connState == ConnectionState.CONN_POWEREDOFF)
        {
            // 500 is reported when the adapter is powered off.
            status = 500;
        }
        // if others in disable, poweroff, or unknow state... return error
        else if (connState != ConnectionState.CONN_DISCONNECTED &&
                 connState != ConnectionState.CONN_POWEREDOFF && 
                 connState != ConnectionState.CONN_ASSOCIATED &&
                 connState != ConnectionState.CONN_EAP_AUTHENTICATING &&
                 connState != ConnectionState.CONN_EAP_USERINPUT)
        {
            // Any state other than DISCONNECTED, POWEREDOFF, ASSOCIATED and the EAP states ends
            // here with 501.
            status = 501;
        }
        else if (connState == ConnectionState.CONN_ASSOCIATING)
        {
            status = 502;
        }
        else if (connState == ConnectionState.CONN_EAP_AUTHENTICATING)
        {
	        assert ((lastAssocMode == AssocMode.MODE_WPA) || (lastAssocMode == AssocMode.MODE_WPA2)) : "CONN_EAP_AUTHENTICATING but not WPA or WPA2!";
            if (mWiFiEngine.adapterOpState() == AdapterState.CONNECTING)
            {
                status = 2;
            }
            else if (mWiFiEngine.adapterOpState() == AdapterState.IDLE)
            {
                status = 3;
            }
            else
                assert false : "Unexpected AdapterState for ConnectionState CONN_EAP_AUTHENTICATING.";
        }
        else if (connState == ConnectionState.CONN_EAP_USERINPUT)
        {
            assert ((lastAssocMode == AssocMode.MODE_WPA) || (lastAssocMode == AssocMode.MODE_WPA2)) : "CONN_EAP_USERINPUT but not WPA or WPA2!";
            status = 4;
        }
        else if (connState == ConnectionState.CONN_ASSOCIATED)
        {
        	// The code depends on the mode of the network being connected to. For example,
        	// ASSOCIATED under MODE_WPA_PSK gives 201 and under MODE_WEP gives 203. OPEN, WPA,
        	// WPA2 and UNKNOWN all give 200.
        	if ((lastAssocMode == AssocMode.MODE_WPA) || (lastAssocMode == AssocMode.MODE_WPA2))
        		status = 200;
        	else if ((lastAssocMode == AssocMode.MODE_WPA_PSK) || (lastAssocMode == AssocMode.MODE_WPA2_PSK))
        		status = 201;
        	else if (lastAssocMode ==  AssocMode.MODE_OPEN)
        		status = 200;
        	else if (lastAssocMode == AssocMode.MODE_WEP)
        		status = 203;
        	else if (lastAssocMode == AssocMode.MODE_UNKNOWN)
        		status = 200;
        	else
        		assert false : "Unexpected AssocMode for ConnectionState CONN_ASSOCIATED.";
        }
        else
            assert false : "Unexpected ConnectionState.";

        return status;
    }
    
    /**
     * Given a ConnectionState enum value corresponding to the status as reported by
     * connStatus(), it returns the corresponding script status value of the CONNSTATUS command.
     * @param connState enum value
     * @return script status value.
     */
    private int mapConnStatusConnectionState(ConnectionState connState)
    {
        int status = 0;
	    // The DISCONNECTED and POWEREDOFF tests come before the non-WiFi disassociation check, so
	    // those two states keep codes 0 and 500 even after such a disassociation.
	    AssocMode lastAssocMode = mEngine.getConnectingSSIDAssocMode();
	    
	    if (connState == ConnectionState.CONN_DISCONNECTED)
            status = 0;
        else if (connState == ConnectionState.CONN_POWEREDOFF)
            status = 500;
        else if (mWiFiEngine.nonWiFiDisassociateOccured())
        {
            // nonWifi disassocation occured -- tell user we got disconnected!
            status = 502;
        }
        // if in disable, poweroff, or unknow state... return error
        else if ((connState != ConnectionState.CONN_DISCONNECTED) && 
                 (connState != ConnectionState.CONN_POWEREDOFF) && 
                 (connState != ConnectionState.CONN_ASSOCIATED) &&
                 (connState != ConnectionState.CONN_EAP_AUTHENTICATING) &&
                 (connState != ConnectionState.CONN_EAP_USERINPUT) &&
                 (connState != ConnectionState.CONN_CONNECTED))
            status = 501;         
        else if (connState == ConnectionState.CONN_ASSOCIATED) 
        {
            if ((lastAssocMode == AssocMode.MODE_WPA) || (lastAssocMode == AssocMode.MODE_WPA2))
        		status = 1;
        	else
        	    assert false : "Unexpected AssocMode for ConnectionState CONN_ASSOCIATED.";
        }
        else if (connState == ConnectionState.CONN_EAP_AUTHENTICATING)
        {
    	    assert ((lastAssocMode == AssocMode.MODE_WPA) || (lastAssocMode == AssocMode.MODE_WPA2)) : "CONN_EAP_AUTHENTICATING but not WPA or WPA2!";
            	    
            if (mWiFiEngine.adapterOpState() == AdapterState.CONNECTING)
    	    {
                status = 2;
    	    }
            else if (mWiFiEngine.adapterOpState() == AdapterState.IDLE)
            {
                status = 3;
            }
            else
                assert false : "Unexpected AdapterState for ConnectionState CONN_EAP_AUTHENTICATING.";
        }
        else if (connState == ConnectionState.CONN_EAP_USERINPUT)
        {
    	    assert ((lastAssocMode == AssocMode.MODE_WPA) || (lastAssocMode == AssocMode.MODE_WPA2)) : "CONN_EAP_AUTHENTICATING but not WPA or WPA2!";
    	    
    	    status = 4;
        }       
        else if (connState == ConnectionState.CONN_CONNECTED)
        {
    	    // Same codes as the associate mapping, but MODE_UNKNOWN is not listed here. When
    	    // connected in that mode, the result is 0 if assertions are disabled.
    	    if ((lastAssocMode == AssocMode.MODE_WPA) || (lastAssocMode == AssocMode.MODE_WPA2))
    		    status = 200;
    	    else if ((lastAssocMode == AssocMode.MODE_WPA_PSK) || (lastAssocMode == AssocMode.MODE_WPA2_PSK))
    		    status = 201;
    	    else if (lastAssocMode == AssocMode.MODE_OPEN)
    		    status = 200;
    	    else if (lastAssocMode == AssocMode.MODE_WEP)
    		    status = 203;
    	    else
    		    assert false : "Unexpected AssocMode for ConnectionState CONN_CONNECTED.";
        }
        else
            assert false : "Unexpected case in CommandGroupWiFi.mapConnStatus().";
        
        return status;
    }
 
    /**
     * Given a ConnectionState enum value corresponding to the status of an disassociation
     * it returns the corresponding script status value of the WIFIDISASSOCIATE command.
     * @param connState enum value
     * @return script status value.
     */
    private int mapDisassociateConnectionState(ConnectionState connState)
    {
        int status = 0;
        
        // For disassociation, DISCONNECTED is the success case and maps to 200, unlike the other
        // two mappings where it gives 0.
        if (connState == ConnectionState.CONN_DISCONNECTED)
        {
            status = 200;
        }
        else if (connState == ConnectionState.CONN_POWEREDOFF)
        {
            status = 500;
        }
        // nonWifi disassocation occured -- tell user we got disconnected!            
        else if (mWiFiEngine.nonWiFiDisassociateOccured())
        {
            status = 502;
        }
        else
        {
            // Reached for any other state when no non-WiFi disassociation occurred. The result is
            // 0 when assertions are disabled.
            assert false : "mapDisassociateConnectionState(): Unexpected connection state!";
        }

        return status;
    }
}
