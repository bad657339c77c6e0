package com.telnedex.lib.xml;

/**
 * Container class that holds all XML related exceptions
 * 
 */
public final class XmlExceptions
{
    /**
     * Static class, no need for constructing it.
     */
    private XmlExceptions()
    {
    }

    /**
     * Base exception class for all XML related exceptions
     */
    public static class XmlException extends Exception
    {
        /**
         * Exceptions are Serializable, and a fixed id keeps the serialized form stable. Each
         * subclass declares its own because the id belongs to a single class.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Creates the exception with the given message.
         * 
         * @param message
         *            The exception error message
         */
        protected XmlException(String message)
        {
            // Protected, so outside this package only subclasses construct it.
            super(message);
        }

        /**
         * Override toString to include "XmlException: " and the message
         */
        public String toString()
        {
            // Every subclass prints with this prefix instead of its own class name, so toString()
            // alone cannot tell subclasses apart. Use the message or instanceof instead.
            return "XmlException: " + this.getMessage();
        }
    }

    /**
     * Exception thrown, when a value is not of the expected data type
     */
    public static final class InvalidDataTypeException extends XmlException
    {
        private static final long serialVersionUID = 1L;

        /**
         * Default constructor.
         */
        public InvalidDataTypeException()
        {
            // Each subclass passes one fixed message and takes no arguments, so instances carry no
            // detail about the failing value.
            super("Invalid data type");
        }
    }
    
    /**
     * Exception thrown, when a URL does not start with 'http://' or 'https://'
     *
     */
    public static final class InvalidUrlException extends XmlException
    {
        private static final long serialVersionUID = 1L;

        /**
         * Default constructor
         */
        public InvalidUrlException()
        {
            super("Url doesn't start with http:// or https://");
        }
    }
    
    /**
     * Exception thrown, when boolean given is neither 0 nor 1
     *
     */
    public static final class InvalidBooleanException extends XmlException
    {
        private static final long serialVersionUID = 1L;

        /**
         * Default constructor.
         */
        public InvalidBooleanException()
        {
            super("Boolean not 0 or 1");
        }
    }
    
    /**
     * Exception thrown, when given value is not exactly one character
     */
    public static final class InvalidCharException extends XmlException
    {
        private static final long serialVersionUID = 1L;

        /**
         * Default constructor
         */
        public InvalidCharException()
        {
            super("String must contain exactly one character");
        }
    }
    
    /**
     * Exception thrown, when a hex string contains non-hex characters
     */
    public static final class InvalidHexStringException extends XmlException
    {
        private static final long serialVersionUID = 1L;

        /**
         * Default constructor
         */
        public InvalidHexStringException()
        {
            super("String must contain only hex digits");
        }
    }
    
    /**
     * Exception thrown, when a given IP address is invalid
     */
    public static final class InvalidIPV4AddrException extends XmlException
    {
        private static final long serialVersionUID = 1L;

        /**
         * Default constructor
         */
        public InvalidIPV4AddrException()
        {
            super("Invalid IPv4 address");
        }
    }
    
    /**
     * Exception thrown, when a given value is not in a specified list
     */
    public static final class UnknownChoiceListEntryException extends XmlException
    {
        private static final long serialVersionUID = 1L;

        /**
         * Default constructor
         */
        public UnknownChoiceListEntryException()
        {
            super("Unknown choice list entry");
        }
    }

}
