/*
 * Lists the forms a command attribute value may take; CommandAttrValueManager picks its check from
 * these.
 */
package com.telnedex.lib.interpreter;

public enum CommandAttrValueSyntax {
	LITERAL_STRING,
	NAME,
	FUNCTION_REFERENCE,
	DEREFNAME_OR_LITERAL,
	DEREFNAME_OR_LITERAL_INT,
	DEREFNAME_OR_LITERAL_HEX,
	DEREFNAME_OR_LITERAL_CHAR,
	DEREFNAME_OR_LITERAL_URL,
	DEREFNAME_OR_LITERAL_HEX_STRING,
	DEREFNAME_OR_LITERAL_IPV4ADDR,
	DEREFNAME_OR_LITERAL_HOSTNAME_IPV4ADDR /* accepts both hostname and ip address */
}
