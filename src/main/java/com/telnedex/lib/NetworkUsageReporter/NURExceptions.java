/*
 * Checked exceptions, each reporting that one required field was not supplied. All of them extend
 * NURException, so a caller can catch the base type or one specific missing field. Each subclass
 * sets a fixed message in its no-argument constructor. The base class's toString puts a common
 * prefix in front of that message.
 */
package com.telnedex.lib.NetworkUsageReporter;

/**
 * Defines exceptions that can be thrown by NetworkUsageReporter requests.
 * 
 */
public final class NURExceptions {

    /**
     * The private constructor means the outer class only groups the nested exception types and is
     * never created.
     */
    private NURExceptions() {
        // Not to be instantiated
    }

    // NetworkUsageReporter Request Exceptions
    public static class NURException extends Exception {

        private static final long serialVersionUID = 1L;

        /**
         * The base constructors are package-private, so code outside this package gets a
         * NURException only through one of the public subclasses below. This form leaves the
         * message null, so toString would give "NUR Exception: null".
         */
        NURException() {
            super();
        }

        /**
         * Every subclass below calls this constructor with its own fixed text, so the message
         * never depends on the caller.
         */
        NURException(final String msg) {
            super(msg);
        }

        /**
         * Replaces Throwable's default class-name form. For example, a LangException prints as
         * "NUR Exception: Language has to be supplied".
         */
        @Override
        public String toString() {
            return "NUR Exception: " + getMessage();
        }
    }

    /**
     * Each subclass has only a no-argument constructor, so the type alone tells which field was
     * missing; callers cannot add detail to the message.
     */
    public static final class LangException extends NURException {
        public LangException() {
            super("Language has to be supplied");
        }
    }

    public static final class SwvException extends NURException {
        public SwvException() {
            super("Client software version has to be supplied");
        }
    }

    public static final class OSException extends NURException {
        public OSException() {
            super("OS has to be supplied");
        }
    }

    public static final class CFUException extends NURException {
        public CFUException() {
            super("Configuration URL has to be supplied");
        }
    }

    public static final class LoginURLException extends NURException {
        public LoginURLException() {
            super("Login URL has to be supplied");
        }
    }

    public static final class IPGatewayException extends NURException {
        public IPGatewayException() {
            super("Gateway IP Address has to be supplied");
        }
    }

    public static final class IPDNSException extends NURException {
        public IPDNSException() {
            super("IP DNS has to be supplied");
        }
    }

    public static final class IPDHCPException extends NURException {
        public IPDHCPException() {
            super("IP DHCP has to be supplied");
        }
    }

    public static final class IPMaskException extends NURException {
        public IPMaskException() {
            super("IP Mask has to be supplied");
        }
    }

    public static final class IPAddrException extends NURException {
        public IPAddrException() {
            super("IP Address has to be supplied");
        }
    }

    public static final class LoginScriptException extends NURException {
        public LoginScriptException() {
            super("Login Script name has to be supplied");
        }
    }

    public static final class CardMACException extends NURException {
        public CardMACException() {
            super("Card MAC Address has to be supplied");
        }
    }

    public static final class UserException extends NURException {
        public UserException() {
            super("username has to be supplied");
        }
    }

    public static final class SSIDException extends NURException {
        public SSIDException() {
            super("SSID has to be supplied");
        }
    }

    public static final class SCCException extends NURException {
        public SCCException() {
            super("SCC has to be supplied");
        }
    }

    public static final class BrandException extends NURException {
        public BrandException() {
            super("Brand has to be supplied");
        }
    }
}
