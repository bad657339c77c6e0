package com.telnedex.lib.wifi;

/**
 * A container of all exceptions related to the Wi-Fi hardware layer of the Telnedex Network.
 * 
 * @This class is a cleaner method of declaring subclass package scope exceptions.
 * @Also this class provides a central location for all Wi-Fi hardware layer exceptions.
 */
public final class WiFiExceptions {

    /**
     * A parent exception class for all related to the Wi-Fi hardware layer.
     *
     */
    public static class WiFiException extends Exception {

        /**
         * Exception is Serializable. Changing this value makes previously serialized instances
         * fail to deserialize.
         */
        private static final long serialVersionUID = 1L;

        /**
         * These constructors are package-private, so only classes in com.telnedex.lib.wifi can
         * extend WiFiException; code elsewhere can only catch it.
         */
        WiFiException() { super(); }
        WiFiException(String msg) { super(msg); }

        @Override
        public String toString() {
            // Every subclass prints with this same prefix instead of its own class name, so
            // subclasses are told apart only by their message. RadioOffException prints
            // "WiFiException: WiFi Radio is turned Off", and the no-arg constructor gives
            // "WiFiException: null".
            return "WiFiException: " + this.getMessage();
        }
    }

    /**
     * Each subclass is final and has a fixed message with no way to add detail, so any context
     * must be logged separately.
     */
    public static final class DefaultWiFiException extends WiFiException        { public DefaultWiFiException() { super("Default WiFi Exception"); } }
    public static final class RadioOffException extends WiFiException           { public RadioOffException() { super("WiFi Radio is turned Off"); } }
    public static final class AdapterConnectedException extends WiFiException   { public AdapterConnectedException() { super("Already connected Exception"); } }
    public static final class AdapterNotConnectedException extends WiFiException{ public AdapterNotConnectedException() { super("WiFi Adapter not connected"); } }
    public static final class EmptyScanList extends WiFiException               { public EmptyScanList() { super("Scan was either not started or no networks available"); } }
    public static final class WiFiNotSupported extends WiFiException            { public WiFiNotSupported() { super("WiFi support not enabled"); } }
    public static final class NetworkNotConnected extends WiFiException         { public NetworkNotConnected() { super("Network SSID not connected"); } }
    public static final class AdapterAssociateException extends WiFiException   { public AdapterAssociateException() { super("Could not associate to network"); } }
    public static final class AdapterIPException extends WiFiException          { public AdapterIPException() { super("Could not get IP Address"); } }
    public static final class AdapterAuthenticateException extends WiFiException { public AdapterAuthenticateException() { super("Could not Authenticate to network"); } }
    public static final class NotSupportedException extends WiFiException       { public NotSupportedException() { super("Mode not supported"); } }
    public static final class NotAssociatedException extends WiFiException      { public NotAssociatedException() { super("Network not associated"); } }
    /**
     * This shares its simple name with java.util.concurrent.TimeoutException. Where both are in
     * scope, refer to this one as WiFiExceptions.TimeoutException.
     */
    public static final class TimeoutException extends WiFiException             { public TimeoutException() { super("Operation timed out"); } }
    public static final class RequestInProgressException extends WiFiException	{ public RequestInProgressException() { super("WiFi Request In Progress"); } }
    public static final class AdapterException extends WiFiException	{ public AdapterException() { super("WiFi Card Adapter not initialized"); } }
    public static final class InitializeException extends WiFiException	{ public InitializeException() { super("Could not initialize"); } }

    // Prevent this class from being instantiated
    protected WiFiExceptions() { }
}
