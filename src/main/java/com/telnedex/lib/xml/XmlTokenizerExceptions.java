package com.telnedex.lib.xml;

/** Encapsulates the XmlTokenizer exceptions. */
public final class XmlTokenizerExceptions {

	private XmlTokenizerExceptions() {}

	// base class
	public static class XmlTokenizerException extends Exception
	{
		private static final long serialVersionUID = 1L;
		protected XmlTokenizerException(String message) {
			super(message);
		}
		@Override
		public String toString() {
			return "XmlTokenizerException: " + getMessage();
		}
	}

	// an element's end tag is missing, or does not match its start tag
	public static final class UnbalancedStartEndTagException extends XmlTokenizerException {
		private static final long serialVersionUID = 1L;
		public UnbalancedStartEndTagException() {
			super("Unbalanced start and end tags");
		}
	}

	// the tokenizer has no parser to read from
	public static final class ParserMemberIsNullException extends XmlTokenizerException {
		private static final long serialVersionUID = 1L;
		public ParserMemberIsNullException() {
			super("Parser member is null");
		}
	}
}
