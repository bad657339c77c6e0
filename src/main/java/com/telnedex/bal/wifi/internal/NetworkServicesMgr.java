package com.telnedex.bal.wifi.internal;

import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.bal.wifi.external.BMSResponseLoadTag;
import com.telnedex.bal.wifi.external.BMSV3Response;

/**
 * Telnedex Network Services Manager
 */
public final class NetworkServicesMgr
{
    private final BAL mBAL;

    // Methods

    /**
     * Constructor
     *
     * @param bal Telnedex application layer
     */
    public NetworkServicesMgr(BAL bal)
    {
        mBAL = bal;
    }

    /**
     * Get PreBMS load tag response
     *
     * @param pl location info
     * @param zip zip code
     * @param country country code
     * @param timezone timezone
     * @param ipAddress IP address
     * @return the PreBMS data
     * @throws PreBMSRequestFailedException if anything goes wrong
     */
    public BMSResponseLoadTag getPreBMSResponse(String pl, String zip, String country,
            String timezone, String ipAddress)
            throws TelnedexAppLayerExceptions.PreBMSRequestFailedException
    {
        BMSResponseLoadTag bmsResponse;
        try
        {
            // Pre-BMS calls pass the "&pricing=true" fragment. The login-failure calls pass
            // "&type=loginerror" instead, and that is the only difference between the two
            // families.
            bmsResponse = BMSManager.getBMSLoadTagResponse( mBAL,
                        "&pricing=true", pl, zip, country,
                            timezone, ipAddress );
        }
        catch( TelnedexAppLayerExceptions.BMSRequestFailedException ex )
        {
            // The original cause is dropped, so callers get no detail about the BMS failure.
            // Unchecked exceptions are not caught here and pass through unchanged.
            throw new TelnedexAppLayerExceptions.PreBMSRequestFailedException();
        }

        return bmsResponse;
    }

    /**
     * Get PreBMS v3 response
     *
     * @param pl location info
     * @param zip zip code
     * @param country country code
     * @param timezone timezone
     * @param ipAddress IP address
     * @return the PreBMS data
     * @throws PreBMSRequestFailedException if anything goes wrong
     */
    public BMSV3Response getPreBMSV3Response(String pl, String zip, String country, String timezone,
            String ipAddress)
            throws TelnedexAppLayerExceptions.PreBMSRequestFailedException
    {
        BMSV3Response bmsV3Response;
        try
        {
            // Same pricing fragment and location arguments as the load-tag form; only the response
            // type differs.
            bmsV3Response = BMSManager.getBMSV3Response( mBAL, "&pricing=true",
                    pl, zip, country, timezone, ipAddress );
        }
        catch( TelnedexAppLayerExceptions.BMSRequestFailedException ex )
        {
            throw new TelnedexAppLayerExceptions.PreBMSRequestFailedException();
        }

        return bmsV3Response;
    }

    /**
     * Get PreBMS v3 response
     *
     * @param pl location info
     * @param zip zip code
     * @param country country code
     * @param timezone timezone
     * @param ipAddress IP address
     * @param loginIdp Identity provider for auto-logon authentication
     * @param loginToken Auth token for auto-logon authentication
     * @return the PreBMS data
     * @throws PreBMSRequestFailedException if anything goes wrong
     */
    public BMSV3Response getPreBMSV3Response(String pl, String zip, String country, String timezone,
            String ipAddress, String loginIdp, String loginToken)
            throws TelnedexAppLayerExceptions.PreBMSRequestFailedException
    {
        BMSV3Response bmsV3Response;
        try
        {
            // Auto-logon overload: identical to the five-argument form except that it forwards
            // loginIdp and loginToken.
            bmsV3Response = BMSManager.getBMSV3Response( mBAL,
                            "&pricing=true", pl, zip, country, timezone, ipAddress, loginIdp, loginToken );
        }
        catch( TelnedexAppLayerExceptions.BMSRequestFailedException ex )
        {
            throw new TelnedexAppLayerExceptions.PreBMSRequestFailedException();
        }

        return bmsV3Response;
    }

    /**
     * Get Login Failure BMS load tag response
     *
     * @param pl location info
     * @param zip zip code
     * @param country country code
     * @param timezone timezone
     * @param ipAddress IP address
     * @return the login failure BMS data
     * @throws LoginFailureBMSRequestFailedException if anything goes wrong
     */
    public BMSResponseLoadTag getLoginFailureBMSResponse( String pl, String zip, String country,
                                           String timezone, String ipAddress)
        throws TelnedexAppLayerExceptions.LoginFailureBMSRequestFailedException
    {
        BMSResponseLoadTag bmsResponse;
        try
        {
            // The fragment selects the login-error content rather than pricing, so this response
            // is not interchangeable with getPreBMSResponse.
            bmsResponse = BMSManager.getBMSLoadTagResponse(mBAL,
                                "&type=loginerror",
                                pl, zip, country, timezone, ipAddress);
        }
        catch( TelnedexAppLayerExceptions.BMSRequestFailedException ex )
        {
            // Mapped to the login-failure exception, so callers can tell which request family
            // failed. The cause is discarded.
            throw new TelnedexAppLayerExceptions.LoginFailureBMSRequestFailedException();
        }

        return bmsResponse;
    }

    /**
    * Get Login Failure BMS v3 response
    *
    * @param pl location info
    * @param zip zip code
    * @param country country code
    * @param timezone timezone
    * @param ipAddress IP address
    * @return the login failure BMS data
    * @throws LoginFailureBMSRequestFailedException if anything goes wrong
    */
   public BMSV3Response getLoginFailureBMSV3Response(String pl, String zip, String country, String timezone,
           String ipAddress)
           throws TelnedexAppLayerExceptions.LoginFailureBMSRequestFailedException
   {
       BMSV3Response bmsV3Response;
       try
       {
           // Same login-error fragment as the load-tag form, for the v3 response type.
           bmsV3Response = BMSManager.getBMSV3Response( mBAL, "&type=loginerror",
                   pl, zip, country, timezone, ipAddress );
       }
       catch( TelnedexAppLayerExceptions.BMSRequestFailedException ex )
       {
           throw new TelnedexAppLayerExceptions.LoginFailureBMSRequestFailedException();
       }

       return bmsV3Response;
   }
}
