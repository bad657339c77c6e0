/*
 * Drives XmlTokenizer over in-memory strings, where each getNextToken call yields one XmlToken.
 * Given a start token just read, tokensToString consumes the rest of that element and returns its
 * source text. The tests pin how tag names map to XmlTag values and how attribute entities are
 * decoded. They also pin how bad input surfaces: a malformed or unterminated tag becomes a token
 * that carries an exception, and tokenizing goes on; mismatched nesting under tokensToString
 * throws.
 */
package com.telnedex.lib.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

/** Config documents and scripts are read token by token; stored scripts are cut out as text. */
public class XmlTokenizerTest
{
    private static XmlTokenizer tokenizer(String xml)
    {
        // getBytes and InputStreamReader both use the platform default charset, so the ASCII
        // inputs here round-trip unchanged.
        return new XmlTokenizer(new InputStreamReader(new ByteArrayInputStream(xml.getBytes())));
    }

    @Test
    public void tokensToStringKeepsTheElementAsWritten() throws Exception
    {
        XmlTokenizer t = tokenizer("<Scripts><script id=\"7\" name=\"A&amp;B\"><IF v1=\"1\"><SET var=\"x\" val=\"&lt;\"/></IF></script><Next/></Scripts>");
        // Consumes the outer Scripts start tag so that the next token is the script element.
        t.getNextToken();
        XmlToken script = t.getNextToken();
        assertEquals(XmlTag.TAG_LC_SCRIPT, script.tag());
        // Attribute values come back with entities decoded: &amp; becomes &.
        assertEquals("A&B", script.attribute(XmlTag.ATTR_NAME));
        script.attributes().remove(XmlTag.ATTR_NAME);
        // The name attribute is still in the output and &amp; and &lt; stay escaped, even after
        // removal from the map. The text therefore comes from the input as written, not from the
        // token's attributes.
        assertEquals("<script id=\"7\" name=\"A&amp;B\"><IF v1=\"1\"><SET var=\"x\" val=\"&lt;\"/></IF></script>",
                t.tokensToString(script).toString());
        // tokensToString has already consumed through </script>, so the next token is the Next
        // element that follows it.
        XmlToken next = t.getNextToken();
        assertEquals(XmlTag.TAG_UNKNOWN, next.tag());
        assertEquals(XmlTokenType.START_TAG, next.type());
        assertEquals(true, next.emptyElementTag());
    }

    @Test
    public void newlineAfterTagNameStartsTheAttributes()
    {
        // A newline and tab, not a space, separate the tag name from its first attribute.
        XmlTokenizer t = tokenizer("<Scripts><script\n\tname=\"A\"/></Scripts>");
        t.getNextToken();
        XmlToken script = t.getNextToken();
        assertEquals(XmlTag.TAG_LC_SCRIPT, script.tag());
        assertEquals("A", script.attribute(XmlTag.ATTR_NAME));
        assertEquals(true, script.emptyElementTag());
    }

    @Test
    public void emptyCommentIsSkipped()
    {
        // <!----> has no body between its markers and must still be recognised as a comment.
        XmlTokenizer t = tokenizer("<a><!----><b/></a>");
        t.getNextToken();
        XmlToken b = t.getNextToken();
        assertEquals("b", b.name());
        assertNull(b.exception());
        assertEquals(XmlTokenType.END_TAG, t.getNextToken().type());
    }

    @Test
    public void unbalancedElementIsRejected() throws Exception
    {
        XmlTokenizer t = tokenizer("<script><IF></FOR></script>");
        try
        {
            // <IF> is closed by </FOR>, so cutting out the script element throws instead of
            // returning text.
            t.tokensToString(t.getNextToken());
            fail();
        }
        catch (XmlTokenizerExceptions.UnbalancedStartEndTagException expected)
        {
        }
    }

    @Test
    public void badTagGivesAnErrorTokenAndParsingGoesOn()
    {
        // var=x has an unquoted value, which makes the SET tag malformed.
        XmlTokenizer t = tokenizer("<a><SET var=x/><b>text</b></a>");
        assertEquals(XmlTokenType.START_TAG, t.getNextToken().type());
        XmlToken bad = t.getNextToken();
        assertEquals(XmlTokenType.UNKNOWN, bad.type());
        assertNotNull(bad.exception());
        // After the error token the tokenizer resumes at the next tag, with no exception left
        // over.
        XmlToken b = t.getNextToken();
        assertEquals("b", b.name());
        assertNull(b.exception());
        assertEquals("text", t.getNextToken().text());
    }

    @Test
    public void missingTagEndEndsTheDocument()
    {
        XmlTokenizer t = tokenizer("<a><b");
        t.getNextToken();
        // The unterminated <b yields a token carrying an exception, and then the stream ends.
        assertNotNull(t.getNextToken().exception());
        assertEquals(XmlTokenType.END_DOCUMENT, t.getNextToken().type());
    }
}
