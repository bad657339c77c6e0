package com.telnedex.lib.xml;

/**
 * Enumeration represents attribute value syntax type
 */
public enum XmlAttrValueSyntax
{
    /** Represents literal string syntax type */
    LITERAL_STRING,
    
    /** Represents literal hexadecimal string syntax type */
    LITERAL_HEX_STRING,
    
    /** Represents literal integer syntax type */
    LITERAL_INT,
    
    /** Represents literal Hex syntax type */
    LITERAL_HEX,
    
    /** Represents literal char syntax type */
    LITERAL_CHAR,
    
    /** Represents literal URL syntax type */
    LITERAL_URL,
    
    /** Represents literal IP v4 address syntax type */
    LITERAL_IPV4ADDR,
    
    /** Represents literal host name or IP v4 address syntax type */
    LITERAL_HOSTNAME_IPV4ADDR

}
