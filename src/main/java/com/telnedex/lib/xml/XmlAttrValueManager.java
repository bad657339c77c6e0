package com.telnedex.lib.xml;

import com.telnedex.lib.util.StringUtils;
import com.telnedex.lib.xml.XmlExceptions.InvalidBooleanException;
import com.telnedex.lib.xml.XmlExceptions.InvalidDataTypeException;
import com.telnedex.lib.xml.XmlExceptions.InvalidHexStringException;
import com.telnedex.lib.xml.XmlExceptions.InvalidIPV4AddrException;
import com.telnedex.lib.xml.XmlExceptions.InvalidUrlException;
import com.telnedex.lib.xml.XmlExceptions.UnknownChoiceListEntryException;

/**
 * Performs validations on special attribute values.
 *
 */
public class XmlAttrValueManager
{
    /** Array containing a period character */
    private static final char[] mPeriod = 
        { '.' };
    
    /** Array containing a list of hex digits */
    private static final char[] mHexDigits = 
        { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 
          'd', 'e', 'f', 'A', 'B', 'C', 'D', 'E', 'F' };
    
    /**
     * Default constructor.
     *
     */
    public XmlAttrValueManager()
    {
    }
        
    /** 
     * Validate an attribute value's syntax.
     *
     * @param   value   Attribute value
     * @param   syntax  Attribute value syntax
     *
     * @exception IllegalArgumentException if value or syntax is null
     * @exception XmlExceptions.InvalidBooleanException if literal char value is not exactly one character
     * @exception XmlExceptions.InvalidUrlException if literal url value is invalid
     * @exception XmlExceptions.InvalidHexStringException if literal hexstring value is
     *            invalid
     * @exception XmlExceptions.InvalidDataTypeException if literal int or literal hex value is invalid
     * @exception XmlExceptions.InvalidIPV4AddrException if literal ipv4 address is invalid
     */
    public void validateValueSyntax(String value, XmlAttrValueSyntax syntax)
        throws IllegalArgumentException, InvalidHexStringException, 
               InvalidDataTypeException, InvalidBooleanException,
               InvalidUrlException, InvalidIPV4AddrException
    {
        String temp;
        
        // Both arguments are required, even for syntaxes that check nothing.
        if (((value == null) || (syntax == null)))
            throw new IllegalArgumentException();
        
        // LITERAL_STRING and LITERAL_HOSTNAME_IPV4ADDR accept any non-null value. A syntax with no
        // branch here throws IllegalArgumentException.
        if (syntax == XmlAttrValueSyntax.LITERAL_STRING)
        {
            // don't do anything...
        }
        else if (syntax == XmlAttrValueSyntax.LITERAL_HEX_STRING)
        {
            // it's a hex string; check if value contains only hex digits
            if (StringUtils.findFirstNotOf(mHexDigits, value, 0) >= 0)
                throw new InvalidHexStringException();
        }
        else if (syntax == XmlAttrValueSyntax.LITERAL_INT)
        {
            // validate it's an integer
            validateDataType(value, XmlAttrValueDataType.INTEGER);
        }
        else if (syntax == XmlAttrValueSyntax.LITERAL_HEX)
        {
            // validate it's hex
            validateDataType(value, XmlAttrValueDataType.HEX);
        }
        else if (syntax == XmlAttrValueSyntax.LITERAL_CHAR)
        {
            // a char value must be exactly one character in length
            if (value.length() != 1)
                throw new InvalidBooleanException();
        }
        else if (syntax == XmlAttrValueSyntax.LITERAL_URL)
        {
            // if value is a data string it must start with "http://" or
            // "https://"
            temp = StringUtils.getCDATAValue(value);
            
            if ((!temp.startsWith("http://")) && 
                (!temp.startsWith("https://")))
            {
                throw new InvalidUrlException();
            }
        }
        else if (syntax == XmlAttrValueSyntax.LITERAL_IPV4ADDR)
        {
            validateIPV4Address(value);
        }
        else if (syntax == XmlAttrValueSyntax.LITERAL_HOSTNAME_IPV4ADDR)
        {
            // don't do anything...
        }
        else
        {
            /*
             * no other syntax types to validate.
             */
            throw new IllegalArgumentException();
        }
    }
    
    /**
     * Validate attribute's value against given value choices list.
     *
     * @param   value   Attribute value
     * @param   choices Attribute choices list
     *
     * @exception IllegalArgumentException if value or choices list is null
     * @exception XmlExceptions.UnknownChoiceListEntryException if choice list does not contain value 
     */
    public void validateValueSyntax(String value, String[] choices)
        throws IllegalArgumentException, UnknownChoiceListEntryException
    {
        int i;
        boolean foundit = false;
        
        if (((value == null) || (choices == null)))
            throw new IllegalArgumentException();
        
        // Matching is exact and case-sensitive. An empty choices array rejects every value.
        for (i = 0; i < choices.length; i++)
        {
            if (value.equals(choices[i]))
            {
                foundit = true;
                break;
            }
        }
        
        if (!foundit)
            throw new UnknownChoiceListEntryException();
    }
  
    /** 
     * Validate an attribute value's data type.
     *
     * @param   value   Attribute value
     * @param   dataType Data type to check for
     *
     * @exception XmlExceptions.InvalidDataTypeException if value is not in given data type
     */
    public void validateDataType(String value, XmlAttrValueDataType dataType)
        throws InvalidDataTypeException
    {
        XmlAttrValueDataType temp;
        
        // Only BINARY, OCTAL, INTEGER and HEX can fail here. STRING comes back unchanged and
        // always passes. A null value fails every numeric type.
        temp = getDataType(value, dataType);
        
        if (dataType != temp)
            throw new InvalidDataTypeException();
    }
    
    /**
     * Gets the integer value for the given value. If the given value is not
     * convertible to an integer then 0 is returned.
     * 
     * @param value Attribute value
     * 
     * @return Integer value for value if convertible, otherwise 0
     */
    public int getValueInt(String value)
    {
        int ret = 0;
        
        try
        {
            // A leading '-' or '+' is accepted. Null, empty and out-of-range text such as
            // "2147483648" all yield 0, as does "0" itself, so 0 cannot signal failure.
            ret = Integer.parseInt(value);
        }
        catch (NumberFormatException ignored)
        {
            // nothing to do
        }
        
        return ret;
    }
    
    /**
     * Gets the long value for the given value. If the given value is not
     * convertible to a long then 0 is returned.
     * 
     * @param value Attribute value
     * 
     * @return Long value for value if convertible, otherwise 0
     */
    public long getValueLong(String value)
    {
        long ret = 0;
        
        try
        {
            // Same rules at long range: "9223372036854775808" yields 0.
            ret = Long.parseLong(value);
        }
        catch (NumberFormatException ignored)
        {
            // nothing to do
        }
        
        return ret;
    }
    
    /**
     * Gets the boolean value for the given value.
     * 
     * @param value Attribute value
     * 
     * @return true if value equals 1, false otherwise
     */
    public boolean getValueBoolean(String value)
    {
        // Only the exact text "1" is true. "true", "01" and " 1" are false.
        if ((value != null) && (value.equals("1")))
        {
            return true;
        }
                
        return false;
    }
    
    /**
     * Returns the default data type of the given value.
     * 
     * @param value Attribute value
     * 
     * @return INTEGER if value is a valid integer, otherwise returns STRING
     */
    public XmlAttrValueDataType getDataType(String value)
    {
        XmlAttrValueDataType ret = XmlAttrValueDataType.INTEGER;
        
        try
        {
            // "-5" is INTEGER. "3000000000" overflows int and is STRING.
            Integer.parseInt(value);
        }
        catch (NumberFormatException ignored)
        {
            ret = XmlAttrValueDataType.STRING;
        }
        
        return ret;
    }
    
    /**
     * Returns the given data type if the value parses as an integer in that
     * type's base, otherwise STRING. Data types without a numeric base are
     * returned unchanged.
     * 
     * @param value Attribute value
     * @param dataType Attribute data type
     * 
     * @return dataType if value matches it, otherwise STRING
     */
    public XmlAttrValueDataType getDataType(String value, XmlAttrValueDataType dataType)
    {
        XmlAttrValueDataType ret = dataType;
        
        // Types without a base return before parsing. "101" passes BINARY while "102" does not,
        // and "ff" passes HEX but is STRING when checked as INTEGER.
        int base = -1;

        if (dataType == XmlAttrValueDataType.BINARY) base = 2;
        else
            if (dataType == XmlAttrValueDataType.OCTAL) base = 8;
            else
                if (dataType == XmlAttrValueDataType.INTEGER) base = 10;
                else
                    if (dataType == XmlAttrValueDataType.HEX) base = 16;
                    else return dataType;
        
        try
        {
            Integer.parseInt(value, base);
        }
        catch (NumberFormatException nfe)
        {
            ret = XmlAttrValueDataType.STRING;
        }
        
        return ret;
    }
    
    /**
     * Validate an IP v4 address
     *
     * @param   value   Attribute value
     *
     * @exception XmlExceptions.InvalidDataTypeException if a part of value is not in integer data type
     * @exception XmlExceptions.InvalidIPV4AddrException if value does not contain exactly 3 periods,
     *            ends with a period, or has a part outside 0 to 255
     */
    private void validateIPV4Address(String value)
        throws InvalidDataTypeException, InvalidIPV4AddrException
    {
        int periods;
        int pos;
        int endpos;
        String temp;
        int iVal;
        
        periods = 0;
        pos = 0;
        
        while (pos < value.length())
        {
            endpos = StringUtils.findFirstOf(mPeriod, value, pos);
            
            if (endpos < 0)
            {
                endpos = value.length();
            }
            else
            {
                periods++;
            }
            
            temp = value.substring(pos, endpos);
            
            validateDataType(temp, XmlAttrValueDataType.INTEGER);
            
            iVal = getValueInt(temp);
            
            if ((iVal < 0) || (iVal > 255))
            {
                throw new InvalidIPV4AddrException();
            }
            
            // Skips the period. After the last part this passes the end and ends the loop.
            pos = endpos + 1;
        }
        
        // The loop never visits an empty final part, so "1.2.3." has 3 periods and valid parts and
        // needs this trailing-period test. An empty value skips the loop and fails on the period
        // count, which is tested first so charAt(-1) is never reached.
        if ((periods != 3) || (value.charAt(value.length() - 1) == '.'))
        {
            throw new InvalidIPV4AddrException();
        }
    }

    /**
     * Returns the given value unchanged.
     * 
     * @param str Attribute value
     * @return str
     */
    public String getValue(String str) 
    {
        return str;
    }

}
