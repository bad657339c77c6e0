/*
 * Base for a VPN controller that connects with a certificate file path and name, disconnects,
 * reports whether it is connected and shuts down. Each instance takes the engine singleton once,
 * when its field is initialized. The declared checked exceptions let a caller tell apart a request
 * already in progress, a timeout, a missing certificate and storage failures.
 */
package com.telnedex.lib.vpn;

import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.engine.EngineExceptions;

public abstract class TelnedexVpnManager
{
    protected final BWCommonEngine mEngine = BWCommonEngine.instance();

    protected TelnedexVpnManager()
    {
    }
    
    abstract public void vpnConnect(String certFilePath, String certName)
            throws InterruptedException, EngineExceptions.RequestInProgressException,
                   EngineExceptions.TimeoutException, EngineExceptions.VpnNotConnectedException,
                   EngineExceptions.CredentialsStorageException, EngineExceptions.VpnCertNotInstalledException,
                   EngineExceptions.ExternalStorageException;

    abstract public void vpnDisconnect()
            throws InterruptedException, EngineExceptions.RequestInProgressException;
    
    abstract public boolean isConnectedToVPN()
            throws EngineExceptions.RequestInProgressException, InterruptedException;

    abstract public void shutdownVPN();
}
