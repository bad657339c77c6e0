package com.telnedex.bal.base.external;

/**
 * Default event handler for client events. Please see the interfaces
 * this class implements for more information on the methods that can
 * be overriden.
 *  
 * 
 */
public class DefaultBaseEventHandler
    implements ConfigUpdateEvents, CredentialsEvents
{
    @Override
    public Credentials onGetCredentials()
    {
        // A new non-null object each call, with empty username and password and in-flight off.
        return new Credentials("", "", false);
    }    

    /**
     * Progress is ignored.
     */
    @Override
    public void onConfigUpdateProgress(int completion)
    {

    } 
}
