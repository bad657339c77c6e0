package com.telnedex.lib.http;

/**
 * Wrapper class for all HTTP Exceptions
 */
public final class HTTPExceptions
{
    /**
     * Default Constructor
     */
    protected HTTPExceptions()
    {
    }

    /**
     * Base class for HTTP Exception classes
     */
    public static class HTTPException extends Exception
    {
        /* Required by compiler. */
        private static final long serialVersionUID = 1L;

        /**
         * Default exception constructor
         */
        public HTTPException()
        {
            // With no message, toString() below yields "HTTPException: null".
            super();
        }

        /**
         * Exception constructor that takes a message that is a 'friendly'
         * (ex: non-technical) presentation of the exception
         * @param aMessage
         */
        public HTTPException(String aMessage)
        {
            super(aMessage);
        }

        /**
         * Prefixes a fixed label instead of the subclass name, so every subclass prints as
         * "HTTPException: <message>".
         */
        public String toString()
        {
            return "HTTPException: " + getMessage();
        }
    }

    /**
     * A client did not provide a username and/or password
     */
    public static final class InitializeException extends HTTPException
    {
        /**
         * Construct the exception with a default message
         */
        public InitializeException()
        {
            // HTTPManager throws this with a custom message when mAuth is set but the username or
            // password is null. In that case it resets the request state to idle first.
            super("Could not initialize");
        }

        /**
         * Construct the exception with a custom message
         * @param aMessage
         */
        public InitializeException(String aMessage)
        {
            super(aMessage);
        }
    }

    /**
     * Exception indicating that only one request at time is allowed
     */
    public static final class RequestInProgressException extends HTTPException
    {
        /**
         * Construct the exception with a default message
         */
        public RequestInProgressException()
        {
            // HTTPManager throws this when mRequestInProgress is not REQ_IDLE. The busy request is
            // not touched.
            super("HTTP Request In Progress");
        }
    }

    /**
     * Exception indicating that a connection could not be made at the current time.
     */
    public static final class ConnectionUnavailableException extends HTTPException
    {
        /**
         * Construct the exception with a default message
         */
        public ConnectionUnavailableException()
        {
            super("Connection not available");
        }
    }

    /**
     * Exception indicating that a httpTimeOut value has been exceeded
     */
    public static final class TimeoutException extends HTTPException
    {
        /**
         * Construct the exception with a default message
         */
        public TimeoutException()
        {
            super("Operation timed out");
        }
    }

    /**
     * Construct an exception indicating that supplied DNS
     * information did not resolve
     */
    public static final class DNSException extends HTTPException
    {
        /** Construct the exception with a default message */
        public DNSException()
        {
            super("Could not resolve DNS");
        }
    }

    /**
     * Exception indicating a generic HTTP issue.
     */
    public static final class DefaultHTTPException extends HTTPException
    {
        public DefaultHTTPException()
        {
            super("Default HTTP Exception");
        }
    }

    /**
     * Construct an exception indicating that supplied
     * username and password did not resolve to a valid account
     */
    public static final class UnauthorizedHTTPException extends HTTPException
    {
        /** Construct the exception with a default message */
        public UnauthorizedHTTPException()
        {
            super("Invalid Credentials");
        }
    }

    /**
     * Construct an exception indicating that SSL Trust specifications were
     * incorrect or invalid.
     */
    public static final class HTTPSSLException extends HTTPException
    {
        /** Construct the exception with a default message */
        public HTTPSSLException()
        {
            // HTTPManager rethrows this from request init. It resets the request state to idle
            // before rethrowing.
            super("SSL registry trust schemes could not be set");
        }
    }

    /**
     * Exception indicating that data over non-WiFi bearers
     * isn't supported at this time
     */
    public static final class NonWiFiBearerNotSupportedException extends HTTPException
    {
        /** Construct the exception with a default message */
        public NonWiFiBearerNotSupportedException()
        {
            // HTTPManager throws this before marking a request busy. The conditions are: WiFi-only
            // support is on, the params do not allow cellular, and the device is not on WiFi.
            super("Does not support HTTP data over any other bearer other than WiFi");
        }
    }
}
