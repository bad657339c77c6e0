/*
 * Drives one VPN connection through the platform VpnManager service. On OS releases at or above
 * the ICS constant it builds a PPTP profile; otherwise it checks the key store and builds an
 * L2TP/IPsec certificate profile. Each request sets mConnState, then starts and binds the VPN
 * service, and mSc issues connect, disconnect or a status check depending on that state.
 * Connectivity broadcasts reach VpnEventsReceiver, which updates mConnState, reports unrequested
 * changes to the engine and notifies mObject, which vpnConnect and vpnDisconnect wait on with
 * timeouts. mOperationInProgress rejects overlapping requests, and a status check is posted to the
 * handler at construction.
 */
package com.telnedex.pal.vpn;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.vpn.IVpnService;
import android.net.vpn.L2tpIpsecProfile;
import android.net.vpn.PptpProfile;
import android.net.vpn.VpnManager;
import android.net.vpn.VpnState;
import android.net.vpn.VpnType;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.security.KeyStore;

import com.telnedex.lib.common.CommonConstants;
import com.telnedex.lib.datastore.DataStore;
import com.telnedex.lib.datastore.DataStoreAttribute;
import com.telnedex.lib.datastore.DataStoreEntity;
import com.telnedex.lib.datastore.DataStoreExceptions;
import com.telnedex.lib.engine.BWEnums;
import com.telnedex.lib.engine.EngineExceptions;
import com.telnedex.lib.util.Conversions;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.vpn.TelnedexVpnManager;

import java.io.IOException;

public class TelnedexVpnManagerImp extends TelnedexVpnManager
{
    private static final String PROPERTY_EFS_ENABLED = "persist.security.efs.enabled";

    private static final String VPN_CERT_NAME = "boingovpncert";

    // Timeout for VPN connect operation in milliseconds
    private static final int VPN_CONNECT_TIMEOUT = 25000;

    // Timeout for VPN disconnect operation in milliseconds
    private static final int VPN_DISCONNECT_TIMEOUT = 20000;

    private static final int VPN_CHECKSTATUS_TIMEOUT = 20000;

	// The VPN service profile ID
	private static final String VPN_PROFILE_ID = "TelnedexVPN";

	// The VPN service profile name
	private static final String VPN_PROFILE_NAME = "TelnedexVPN";

	// The VPN broadcast notification/intent sent to application
	private static final String ACTION_VPN_CONNECTIVITY = "vpn.connectivity";
	private static final String CATEGORY_VPNSERVICE_STARTED = "vpnservice_started";
	private static final String CATEGORY_VPNSERVICE_FAILED = "vpnservice_failed";


	// The intent extras carried by the connectivity broadcast
	private static final String STRING_VPN_CONNSTATE = "connection_state";
	private static final String STRING_VPN_PROFILENAME = "profile_name";
	
	// The default VPN server name, used when the engine provides none
	private static final String VPN_SERVER_NAME = "gateway.example";

	/**
	 * Single instance, created lazily by instance() and cleared by shutdown().
	 */
	private static TelnedexVpnManagerImp mInstance = null;

	/**
	 * Commands posted to the handler; only TCheckStatus leads to any work in processMessage.
	 */
	private static enum Command
    {
        TCommandNone,
        TCheckStatus,
    }


	
	private final TraceLogger mLogger;
    protected Context mContext = null;

    private PptpProfile mPptpProfile = null;
    private L2tpIpsecProfile mL2tpIpsecCrtProfile = null;
    private VpnManager mVpnManager = null;
    private VpnEventsReceiver mEventsReceiver = null;
    private Handler mMainThreadHandler = null;

    /**
     * Shared by the calling thread, the receiver and mSc. A request sets CONNECTING, DISCONNECTING
     * or CHECKING_STATUS before binding, so onServiceConnected knows which call to make.
     * Broadcasts for this profile then move it to CONNECTED or IDLE.
     */
    private BWEnums.VpnConnectionState mConnState = BWEnums.VpnConnectionState.IDLE;
    /**
     * Set while a request is running; vpnConnect, vpnDisconnect and updateConnectionStatus refuse
     * or skip work while it is true.
     */
    private boolean mOperationInProgress = false;


    protected String mUsername = null;
    protected String mPassword = null;
    /**
     * Monitor that vpnConnect and vpnDisconnect wait on and that the receiver notifies after each
     * broadcast for this profile. The waits are bounded, so a missing broadcast ends in a timeout
     * rather than a hang.
     */
    protected final Object mObject = new Object();
    /**
     * Error code from the latest broadcast, used as the cause when a connect ends in IDLE.
     */
    private int mVpnError = 0;

    private TelnedexVpnCertInstaller mVpnCertInstaller = null;
    private String mVPNServername = null;
    
    /**
     * True while a broadcast for a different profile reports CONNECTED; vpnConnect refuses to
     * start while it is set.
     */
    private boolean mExtVPNConnected = false;
    /**
     * Chooses PPTP over L2TP/IPsec in every later path. It starts false and is only ever set to
     * true, by vpnConnect.
     */
    private boolean mIcspptp = false;

	/**
	 * Versioned data store entity at version 1 that writes and reads no attributes.
	 */
	private final class VpnStoreEntity implements DataStoreEntity {
		private final long mVersion = 1;
		private long mEntityVersion;

		@Override
		public void externalize(DataStoreAttribute.Writer writer) throws IOException {
		}

		@Override
		public long getVersion() {
			return mVersion;
		}

		@Override
		public void internalize(DataStoreAttribute.Reader reader) throws IOException {
		}

		/**
		 * The stored version is recorded first, and any version above 1 is then rejected; for
		 * example, 2 throws IncompatibleVersionException.
		 */
		@Override
		public void setVersion(long version) throws DataStoreExceptions.IncompatibleVersionException {
			mEntityVersion = version;
			if (version > mVersion) {
				throw new DataStoreExceptions.IncompatibleVersionException();
			}
		}
	}

	private DataStore mStore;
	private VpnStoreEntity mVpnEntity;

	

	/**
	 * Broadcast receiver for VPN status & error
	 */

	public class VpnEventsReceiver extends BroadcastReceiver
	{
		@Override
		public synchronized void onReceive(Context ctx, Intent intent)
		{
		    String action = intent.getAction();
			mLogger.writeInfoTrace("VPN", "VpnEventsReceiver, onReceive() - Got action = " + action);

		    if (action.equals(ACTION_VPN_CONNECTIVITY)) {
		        String profileName = intent.getExtras().getString(STRING_VPN_PROFILENAME);
		        VpnState vpnState = (VpnState) intent.getExtras().get(STRING_VPN_CONNSTATE);
		        // Bundle.getInt returns 0 when the broadcast carries no "err" extra.
		        mVpnError = intent.getExtras().getInt("err");

		        mLogger.writeInfoTrace("VPN", "OnReceive VPN: profileName = " + profileName +
						", vpnState = " + vpnState + ", vpnError = " + mVpnError);

		        // Events for other profiles only track whether some other VPN is up; they never
		        // change mConnState or wake a waiter.
		        if (!VPN_PROFILE_ID.equals(profileName)) {
		        	// Ignore if it is not a TelnedexVPN event
		        	mLogger.writeInfoTrace("VPN", "Ignoring vpn event for profile:  " + profileName);
		        	if (vpnState == VpnState.CONNECTED) {
		        		mLogger.writeInfoTrace("VPN", "CONNECTED for vpn profile:  " + profileName);
		        		mExtVPNConnected = true;
		        	}
		        	else {
		        		mLogger.writeInfoTrace("VPN", "Connection state for vpn profile [" + profileName + "] =" + vpnState);
		        		mExtVPNConnected = false;
		        	}
		        }
		        else if (vpnState == VpnState.CONNECTED)
		        {
		        	// Our own profile is up, so no external VPN is counted.
		        	mExtVPNConnected = false;
		            // The engine is told only when no request of ours is awaiting this result.
		            // During CONNECTING the waiting vpnConnect reports the outcome, and
		            // CHECKING_STATUS confirmations stay silent.
		            if (mConnState != BWEnums.VpnConnectionState.CONNECTING && mConnState != BWEnums.VpnConnectionState.CHECKING_STATUS) {
		            	// Indicate that a successful connect happened without a user login.
		            	mLogger.writeInfoTrace("VPN", "Vpn successful connect event, not user initiated ");
		            	mEngine.onVpnConnectivityChange(true, mVpnError);
		            }
		            mConnState = BWEnums.VpnConnectionState.CONNECTED;
                    // Wakes a vpnConnect that is waiting on mObject so it can read the new state.
                    synchronized (mObject) {
                        mObject.notify();
                    }
		        }
		        else if  (vpnState == VpnState.IDLE || vpnState == VpnState.UNKNOWN || vpnState == VpnState.UNUSABLE)
		        {
		            // Every drop outside a user disconnect is reported, including a failed
		            // connect. In that case the engine hears of it here and vpnConnect also
		            // throws.
		            if (mConnState != BWEnums.VpnConnectionState.DISCONNECTING) {
		            	// Indicate VPN disconnected without a user logout.
		            	mLogger.writeInfoTrace("VPN", "Vpn Disconnected event, not user initiated, vpnError =  " + mVpnError);
		            	mEngine.onVpnConnectivityChange(false, mVpnError);
		            }
		            mConnState = BWEnums.VpnConnectionState.IDLE;
					synchronized (mObject) {
					    mObject.notify();
					}
		        }
		    }
		}
    }


	/**
	 * Must run on a thread with a Looper: the no-argument Handler binds to the calling thread's
	 * looper and throws without one.
	 */
	private TelnedexVpnManagerImp(Context ctx) {
        mContext = ctx;
        mLogger = TraceLogger.instance();

        mVpnManager = new VpnManager(mContext);

        mVpnCertInstaller = TelnedexVpnCertInstaller.instance(ctx);

        mEventsReceiver = new VpnEventsReceiver();

        // Register intents for vpn connect/error
        IntentFilter filter = new IntentFilter();
        filter.addCategory(CATEGORY_VPNSERVICE_STARTED);
        filter.addCategory(CATEGORY_VPNSERVICE_FAILED);

        // Routes platform connectivity broadcasts to VpnEventsReceiver for the life of the
        // instance.
        mVpnManager.registerConnectivityReceiver(mEventsReceiver);
        String servername = mEngine.vpnServername();
        // Resolved before any profile is built, because each profile copies the server name only
        // once, when it is created.
        mVPNServername = (servername == null) ? VPN_SERVER_NAME : servername;
        mMainThreadHandler = new Handler() {
        	@Override
        	public void handleMessage(Message msg) {
        		super.handleMessage(msg);
        		processMessage((Command) msg.obj, msg.arg1);
        	}
        };
        // Queues an initial status check, so a VPN already up at start is detected through the
        // broadcast path.
        postMessageToHandler(Command.TCheckStatus);
	}

	/**
	 * Each profile type is built lazily, at most once, and reused afterwards; both types share the
	 * same id, so broadcasts match VPN_PROFILE_ID either way. The PSK type builds nothing.
	 */
	private void createVpnProfile(VpnType vpnType) {
		if (vpnType == VpnType.PPTP) {
			if (mPptpProfile == null) {
				mPptpProfile = (PptpProfile)mVpnManager.createVpnProfile(vpnType);
				mPptpProfile.setId(VPN_PROFILE_ID);
				mPptpProfile.setName(VPN_PROFILE_NAME);
				mPptpProfile.setServerName(mVPNServername);
				mPptpProfile.setEncryptionEnabled(true);
				mPptpProfile.setState(VpnState.IDLE);
			}
		}
		else if (vpnType == VpnType.L2TP_IPSEC) {
			if (mL2tpIpsecCrtProfile == null) {
				mL2tpIpsecCrtProfile = (L2tpIpsecProfile)mVpnManager.createVpnProfile(vpnType);
				mL2tpIpsecCrtProfile.setId(VPN_PROFILE_ID);
				mL2tpIpsecCrtProfile.setName(VPN_PROFILE_NAME);
				mL2tpIpsecCrtProfile.setServerName(mVPNServername);
				mL2tpIpsecCrtProfile.setSecretEnabled(false);
				mL2tpIpsecCrtProfile.setUserCertificate("Telnedex VPN Client");
				mL2tpIpsecCrtProfile.setCaCertificate("Telnedex VPN Client");
				mL2tpIpsecCrtProfile.setState(VpnState.IDLE);
			}
		}
		else if (vpnType == VpnType.L2TP_IPSEC_PSK) {
			// No profile is created for this type
		}
	}


	/**
	 * Synchronized lazy singleton. ctx must be a Context, or the cast throws; after the first
	 * call, ctx is ignored.
	 */
	public static synchronized TelnedexVpnManagerImp instance(Object ctx)
	{
		if (mInstance == null) {
			mInstance = new TelnedexVpnManagerImp((Context) ctx);
		}
		return mInstance;
	}

	/**
	 * obj carries the Command that handleMessage casts back; what holds its ordinal and arg1 stays
	 * 0.
	 */
	private void postMessageToHandler(Command command) {
        Message msg = mMainThreadHandler.obtainMessage();
        msg.what = command.ordinal();
        msg.obj = command;

        mLogger.writeInfoTrace("VPN", "postMessageToHandler, command = " + command);
        mMainThreadHandler.sendMessage(msg);
    }

	/**
	 * Synchronized on the instance, like vpnConnect and vpnDisconnect, which hold that lock while
	 * waiting. A queued check therefore runs only after such a call returns and
	 * mOperationInProgress is clear.
	 */
	private synchronized void processMessage(Command command, int arg1) {
		switch (command)
        {
        case TCheckStatus:
            updateConnectionStatus();
            break;

        default:
        	break;
        }
	}


	/**
	 * Reads the cached state only; it neither queries the service nor throws, despite its declared
	 * exceptions.
	 */
	@Override
	public synchronized boolean isConnectedToVPN()
			throws EngineExceptions.RequestInProgressException, InterruptedException
	{
		return (mConnState == BWEnums.VpnConnectionState.CONNECTED) ? true : false;
	}

	
	
	/**
	 * Tears down the current instance and discards it, so the next instance() call builds and
	 * registers a fresh one.
	 */
	public static void shutdown() {
		if (mInstance != null) {
			mInstance.shutdownVPN(true);
			mInstance = null;
		}
	}

	@Override
	public void shutdownVPN() {
		stopVpnService();
	}
	
	/**
	 * With isShutDown true, it also deletes copied certificate files and unregisters the receiver
	 * before releasing the helpers.
	 */
	public void shutdownVPN(boolean isShutDown) {
		shutdownVPN();
		if (isShutDown) {
			mVpnCertInstaller.deleteCopiedCertFiles();
			mVpnManager.unregisterConnectivityReceiver(mEventsReceiver);
			mVpnCertInstaller = null;
			mEventsReceiver = null;
			mMainThreadHandler = null;
		}
    }

	
	/**
	 * Synchronized, and it blocks the caller for up to VPN_CONNECT_TIMEOUT while waiting for a
	 * broadcast. It returns normally only when the state ends up CONNECTED; every other outcome
	 * throws.
	 */
	@Override
	public synchronized void vpnConnect(String user, String password)
			throws InterruptedException, EngineExceptions.RequestInProgressException,
				EngineExceptions.TimeoutException, EngineExceptions.VpnNotConnectedException,
				EngineExceptions.CredentialsStorageException, EngineExceptions.VpnCertNotInstalledException,
				EngineExceptions.ExternalStorageException
	{
        // Overlapping requests and an active external VPN are refused before the in-progress flag
        // is set.
        if (mOperationInProgress) {
            throw new EngineExceptions.RequestInProgressException();
        }
        else if (mExtVPNConnected) {
        	mLogger.writeInfoTrace("VPN", " Already connected via external VPN, stopping connect operation");
        	throw new EngineExceptions.VpnNotConnectedException(36865);
        }
        mOperationInProgress = true;

        mLogger.writeInfoTrace("VPN", " vpnConnect entered ");
        // Parses the first three characters of the release: "4.0.3" becomes 4.0 and "2.3.6"
        // becomes 2.3. An unparsable release keeps the Froyo default.
        String versionOfOS = Build.VERSION.RELEASE;
        double dVersionOfOS = CommonConstants.OSVERSION_FROYO;
        if (versionOfOS != null) {
                String threeDigits = versionOfOS.substring(0, Math.min(3, versionOfOS.length()));
                try {
                        dVersionOfOS = Double.valueOf(threeDigits).doubleValue();
                } catch (NumberFormatException e) {
                        // Parse error, skip.
                }
        }
        if (dVersionOfOS >= CommonConstants.OSVERSION_ICS) {
        	mIcspptp = true;
        }  

        if (mIcspptp) {
        	createVpnProfile(VpnType.PPTP);
        }
        else {

        	// Key store states: NO_ERROR lets the connect go on. LOCKED opens the unlock screen
        	// and throws CredentialsStorageException. Any other result starts certificate
        	// installation and throws VpnCertNotInstalledException, so the caller must try again
        	// afterwards.
        	int keyStore = KeyStore.getInstance().test();
        	

	        boolean vpnCertOk = false;
	        if (keyStore == KeyStore.NO_ERROR) {
	        	mVpnCertInstaller.deleteCopiedCertFiles();
	        	vpnCertOk = true;
	        }

	
	        if (!vpnCertOk) {
	            if (keyStore == KeyStore.LOCKED) {
	            	mLogger.writeInfoTrace("VPN", " creds storage locked, calling unlock ");
	                    Intent it = new Intent("android.credentials.UNLOCK");
	                    // Starting an activity from a non-activity Context requires
	                    // FLAG_ACTIVITY_NEW_TASK.
	                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                    mContext.startActivity(it);
	            } else {
	            	mLogger.writeInfoTrace("VPN", " Calling VpnCertInstaller.installCertificate ");
	
	            	// If installCertificate throws, its exception propagates in place of
	            	// VpnCertNotInstalledException, and the finally block still clears the flag.
	            	try {
	                    mVpnCertInstaller.installCertificate();
	            	} finally {
	            		mOperationInProgress = false;
	            	}
	            }
	            // The Vpn cert is not usable right now, throw an exception.
				mOperationInProgress = false;
	            if (keyStore == KeyStore.LOCKED) {
	            	mLogger.writeInfoTrace("VPN", " Keystore credentials locked ");
	                throw new EngineExceptions.CredentialsStorageException();
	            } else {
	            	mLogger.writeInfoTrace("VPN", " Certificate not found or not installed ");
	                throw new EngineExceptions.VpnCertNotInstalledException();
	            }
	        }
	        mLogger.writeInfoTrace("VPN", " Vpn cert is installed, continuing with connect ");
	
	        // Runs only after the certificate check passed, so the L2TP profile refers to an
	        // installed certificate.
	        createVpnProfile(VpnType.L2TP_IPSEC);
        }
        
        // Format: VPN/Sha256HashOfUsername
		mUsername = "VPN/" +
					Conversions.sha256HashOfUsername(user);
		// Kept in fields because onServiceConnected reads the credentials later, on the handler's
		// thread.
		mPassword = password;

		// Start VPN service
		mConnState = BWEnums.VpnConnectionState.CONNECTING;

        mVpnManager.startVpnService();

		// A failed bind is turned into an IDLE broadcast for our profile, so the receiver ends the
		// wait as a failed connect.
		if (!mVpnManager.bindVpnService(mSc)) {
			// Send an error notification.
		    mVpnManager.broadcastConnectivity(
		            mIcspptp ? mPptpProfile.getName() : mL2tpIpsecCrtProfile.getName(),
		                    VpnState.IDLE, 101);
		}


        // Returns early when the receiver notifies. On interrupt, the service is stopped, the
        // state reset and the exception rethrown. The finally block clears the flag on every path.
        try {
            synchronized (mObject) {
               mObject.wait(VPN_CONNECT_TIMEOUT);
            }
        } catch (InterruptedException e) {
        	mLogger.writeInfoTrace("VPN", " Vpn connect interrupted, calling shutdown ");
        	stopVpnService();
        	mConnState = BWEnums.VpnConnectionState.IDLE;
        	throw e;
        } finally {
              mOperationInProgress = false;
        }
        // Still CONNECTING means no broadcast for our profile arrived in time. An external VPN
        // that came up meanwhile is reported with the same code as at entry.
        if ( mConnState == BWEnums.VpnConnectionState.CONNECTING ) {
        	mLogger.writeInfoTrace("VPN", " Vpn connect timedout, stopping service ");
        	mVpnManager.stopVpnService();
        	mConnState = BWEnums.VpnConnectionState.IDLE;
        	if (mExtVPNConnected) {
        		mLogger.writeInfoTrace("VPN", " Already connected via external VPN, throwing exception");
                throw new EngineExceptions.VpnNotConnectedException(36865);
        	}
        	else {
        		throw new EngineExceptions.TimeoutException();
        	}
        }
        else if ( mConnState == BWEnums.VpnConnectionState.IDLE ) {
        	mLogger.writeInfoTrace("VPN", " Vpn connect error, error = " + mVpnError);
			mVpnManager.stopVpnService();
        	throw new EngineExceptions.VpnNotConnectedException(mVpnError);
        }
	}

	
	/**
	 * Synchronized and blocking. It sets DISCONNECTING so mSc calls disconnect and the receiver
	 * does not report the resulting drop to the engine. After waiting up to
	 * VPN_DISCONNECT_TIMEOUT, it stops the service whether or not a broadcast came.
	 */
	@Override
	public synchronized void vpnDisconnect() throws InterruptedException, EngineExceptions.RequestInProgressException
	{
        if (mOperationInProgress) {
            throw new EngineExceptions.RequestInProgressException();
        }
        mLogger.writeInfoTrace("VPN", " vpnDisconnect entered ");
        
        mVpnManager.startVpnService();

        mOperationInProgress = true;
        mConnState = BWEnums.VpnConnectionState.DISCONNECTING;

        mVpnManager.bindVpnService(mSc);
        try {
                synchronized (mObject) {
                   mObject.wait(VPN_DISCONNECT_TIMEOUT);
                }
        } finally {
                mOperationInProgress = false;
        }
        stopVpnService();
	}
	/**
	 * Catches every Throwable because the VPN service calls may be absent or unusable on a device.
	 * The state is reset to IDLE whenever a manager exists, even if stopping failed.
	 */
	public void stopVpnService()
	{
		
		if (mVpnManager != null) {
			try {
				mVpnManager.stopVpnService();
			}
			catch (Throwable thr) { // IllegalAccessError, NoSuchFieldError etc.
				mLogger.writeInfoTrace("VPN", " VPN APIs not present or do not work, failing silently ");
			}
		    mConnState = BWEnums.VpnConnectionState.IDLE;

		}

	}

    /**
     * Skipped while a request runs, and does nothing unless the key store reports NO_ERROR. Until
     * vpnConnect first runs, mIcspptp is false, so the startup check builds and uses the L2TP
     * profile. The flag is cleared right after binding because the result arrives later as a
     * broadcast; nothing waits for it here.
     */
    private synchronized void updateConnectionStatus() {

        if (mOperationInProgress) {
                return;
        }

        if (KeyStore.getInstance().test() == KeyStore.NO_ERROR) {
                mVpnCertInstaller.deleteCopiedCertFiles();
                if (mIcspptp) {
                	createVpnProfile(VpnType.PPTP);
                }
                else {
                	createVpnProfile(VpnType.L2TP_IPSEC);
                }
                mVpnManager.startVpnService();
                mOperationInProgress = true;
                mConnState = BWEnums.VpnConnectionState.CHECKING_STATUS ;
                mVpnManager.bindVpnService(mSc);
                mOperationInProgress = false;
        }
    }

	/**
	 * Called on the main thread once binding completes. Each callback makes one call chosen by
	 * mConnState and then unbinds in the finally block, so every request binds anew.
	 */
	private ServiceConnection mSc = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName component, IBinder binder) {
                    try {
                            boolean result = false;
                            IVpnService service = IVpnService.Stub
                                            .asInterface(binder);
                            if (mConnState == BWEnums.VpnConnectionState.CONNECTING) {
                            	if (mIcspptp) {
                            	    result = service.connect(mPptpProfile,
                            		    mUsername, mPassword);
                            	}
                            	else {
                                    result = service.connect(mL2tpIpsecCrtProfile,
                                	    mUsername, mPassword);
                            	}
                        	    // The return value is only logged; the receiver and the waiting
                        	    // vpnConnect act on the broadcast that follows.
                        	    if(!result) {
                            	        mLogger.writeInfoTrace("VPN", "TelnedexMainActivity, VPN connection failed ");
                                } else {
                            	        mLogger.writeInfoTrace("VPN", "TelnedexMainActivity, VPN connection successful ");
                                }
                            } else if (mConnState == BWEnums.VpnConnectionState.DISCONNECTING) {
                                service.disconnect();
                            } else if (mConnState == BWEnums.VpnConnectionState.CHECKING_STATUS) {
                            	if (mIcspptp) {
                        		    service.checkStatus(mPptpProfile);
                            	}
                            	else {
                            	        service.checkStatus(mL2tpIpsecCrtProfile);
                            	}
                            }
                    } catch (Throwable ex) {
                            // Report the failure as an idle connectivity broadcast
                            mLogger.writeErrorTrace(0, "VPN", "Service exception()" +  ex.getMessage(), new Object[0]);
                            // Any failure is reported as an IDLE broadcast for our profile, so the
                            // receiver treats it as a disconnect and wakes a waiter. The name
                            // comes from the profile for the current mode.
                            mVpnManager.broadcastConnectivity(
                                    mIcspptp ? mPptpProfile.getName() : mL2tpIpsecCrtProfile.getName(),
                                            VpnState.IDLE, 101);
                    } finally {
                            mContext.unbindService(this);
                    }
            }
            // Only logged; the connection is unbound after each callback anyway.
            @Override
            public void onServiceDisconnected(ComponentName component) {
            	mLogger.writeInfoTrace("VPN", "Service disconnected");
            }
    };

    
 
   
}
