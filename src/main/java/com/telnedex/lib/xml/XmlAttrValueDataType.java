package com.telnedex.lib.xml;

/**
 * Attribute value data type enumeration
 * 
 */
public enum XmlAttrValueDataType
{
    /** String data type */
    STRING,
    
    /** Decimal data type */
    INTEGER,
    
    /** Binary data type */
    BINARY,
    
    /** Octal data type */
    OCTAL,
    
    /** Hexadecimal data type */
    HEX

}
