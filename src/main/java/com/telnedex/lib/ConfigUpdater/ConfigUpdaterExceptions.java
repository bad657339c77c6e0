/*
 * Groups the config updater's checked exceptions as nested classes under one holder that cannot be
 * instantiated. ConfigException is the common base, so a method such as Capabilities.get can
 * declare it and throw a specific subclass. Every subclass except two fixes its own message;
 * InvalidRequestException and TimeNotElapsedException carry text supplied by the caller.
 */
package com.telnedex.lib.ConfigUpdater;

public final class ConfigUpdaterExceptions {
    /**
     * The private constructor keeps the holder from being instantiated, so only its nested types
     * are ever used.
     */
    private ConfigUpdaterExceptions() {}

    /**
     * This is the base BBS config exception class.
     * 
     */
    public static class ConfigException extends Exception
    {
		private static final long serialVersionUID = 1L;
		
		/**
		 * The constructors are package-private, so only classes in this package can extend
		 * ConfigException directly, though code elsewhere can still catch it. The no-arg form
		 * leaves the message null, which would print as "Config Exception: null"; none of the
		 * subclasses here use it.
		 */
		ConfigException () { super(); }
        ConfigException ( String aMessage ) { super( aMessage ); }
        
        /**
         * Replaces Throwable's class-name prefix. For example, an ElementNotFoundException prints
         * as "Config Exception: Element not found", so the concrete subclass name does not appear
         * in that text.
         */
        @Override
        public String toString()
        {   
            return "Config Exception: " + getMessage();
        }
    }

    public static final class DefXmlNotFoundException extends ConfigException
    {
        public DefXmlNotFoundException() { super( "Could not find default xml file" ); }
    }
	
    public static final class InitializeException extends ConfigException
    {
        public InitializeException() { super( "Could not initialize" ); }
    }

    public static final class ElementNotFoundException extends ConfigException
    {
        /**
         * Capabilities.get throws this both when its table is null and when a key maps to no value
         * or to a negative one.
         */
        public ElementNotFoundException() { super( "Element not found" ); }
    }
    
    public static final class UpdateException extends ConfigException
    {
        public UpdateException() { super( "Could not update config data" ); }
    }

    public static final class InvalidSwConfigTag extends ConfigException
    {
        public InvalidSwConfigTag() { super( "Invalid Swconfig tag" ); }
    }

    public static final class InvalidSwConfigAttr extends ConfigException
    {
        public InvalidSwConfigAttr() { super( "Invalid Attribute value for SwConfig tag" ); }
    }

    public static final class ProtocolAttrMissing extends ConfigException
    {
        public ProtocolAttrMissing() { super( "Protocol attr missing for SwConfig tag" ); }
    }

    public static final class InvalidCapabilitiesVer extends ConfigException
    {
        public InvalidCapabilitiesVer() { super( "Invalid Version value for capabilities tag" ); }
    }

    public static final class InvalidCapabilityVer extends ConfigException
    {
        public InvalidCapabilityVer() { super( "Invalid Version value for capability tag" ); }
    }

    public static final class InvalidAutoUpdateAttr extends ConfigException
    {
        public InvalidAutoUpdateAttr() { super( "Invalid Attribute value for Autoupdate tag" ); }
    }

    public static final class InvalidFunctionAttr extends ConfigException
    {
        public InvalidFunctionAttr() { super( "Invalid Attribute value for Function tag" ); }
    }

    public static final class InvalidProfileAttr extends ConfigException
    {
        public InvalidProfileAttr() { super( "Invalid Attribute value for Profile tag" ); }
    }

    public static final class InvalidNetworkListAttr extends ConfigException
    {
        public InvalidNetworkListAttr() { super( "Invalid Attribute value for NetworkList tag" ); }
    }

    public static final class InvalidNetworkAttr extends ConfigException
    {
        public InvalidNetworkAttr() { super( "Invalid Attribute value for Network tag" ); }
    }

    public static final class BadInvalidRequestAttr extends ConfigException
    {
        public BadInvalidRequestAttr() { super( "Invalid Attribute value for InvalidRequest tag" ); }
    }

    public static final class InvalidDefConfigAttr extends ConfigException
    {
        public InvalidDefConfigAttr() { super( "Invalid Attribute value for DefaultConfig tag" ); }
    }

    public static final class FunctionAttrMissing extends ConfigException
    {
        public FunctionAttrMissing() { super( "A Required Function Attribute is missing" ); }
    }

    public static final class InvalidValue extends ConfigException
    {
        public InvalidValue() { super( "Invalid Value" ); }
    }
    
    public static final class UpdateIgnoredException extends ConfigException
    {
        public UpdateIgnoredException() { super( "Update ignored due to smaller version number or invalid protocol" ); }
    }
    
    public static final class InvalidRequestException extends ConfigException
    {
        /**
         * The caller's string becomes the message unchanged, so toString shows it right after the
         * "Config Exception: " prefix.
         */
        public InvalidRequestException(String request) { 
        	super(request); 
        }
    }
    
    public static final class TimeNotElapsedException extends ConfigException
    {
        /**
         * Like InvalidRequestException, the message is whatever text the caller passes in.
         */
        public TimeNotElapsedException(String response) { 
        	super(response); 
        }
    }
    
    public static final class DataStorePersitanceException extends ConfigException
    {
        /**
         * Capabilities.externalize and internalize throw this when the data store reports a
         * DataStoreException. Only this fixed message is carried, not the store's own exception.
         */
        public DataStorePersitanceException() { 
        	super("Config data could not be persisted"); 
        }
    }
}
