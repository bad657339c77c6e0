package com.telnedex.lib.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Requests built by the engine carry URL-encoded, Base64 and JSON-escaped values. */
public class ConversionsTest
{
    @Test
    public void urlAndBase64RoundTrip()
    {
        String value = "ünï code & a=b+c/d 100%";
        String encoded = Conversions.urlEncode(value, false);
        assertEquals("%C3%BCn%C3%AF%20code%20%26%20a%3Db%2Bc%2Fd%20100%25", encoded);
        assertEquals(value, Conversions.urlDecode(encoded));
        assertEquals("dXNlcjpwYXNz", Conversions.base64Encode("user:pass"));
        assertEquals(value, Conversions.base64Decode(Conversions.base64Encode(value)));
    }

    @Test
    public void jsonEscapingAndUsernameHash()
    {
        assertEquals("a\\\"b\\\\c\\n\\u0001", Conversions.addJSONEscaping("a\"b\\c\n\u0001"));
        assertEquals("81b637d8fcd2c6da6359e6963113a1170de795e4b725b84d1e0b4cfd9ec58ce9",
                Conversions.sha256HashOfUsername("bob"));
    }
}
