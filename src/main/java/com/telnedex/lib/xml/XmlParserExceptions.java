package com.telnedex.lib.xml;

/** Encapsulates the various XmlParserExceptions. */
public final class XmlParserExceptions {
	
	/**
	 * Holder for the nested exception types only; the private constructor keeps it from being
	 * instantiated.
	 */
	private XmlParserExceptions() {}
	
	// base class
	public static class XmlParserException extends Exception
	{
		/**
		 * Exception is Serializable, so each class here fixes its own serialVersionUID.
		 */
		private static final long serialVersionUID = 1L;
		/**
		 * Protected so that the subclasses below, or code in this package, create instances. Each
		 * subclass passes a fixed message and carries no position or offending text.
		 */
		protected XmlParserException(String message) {
			super(message);
		}
		@Override
		public String toString() {
			// Every subclass inherits this, so toString starts with the base name rather than the
			// concrete class; tell the kinds apart by catching the type or reading getMessage().
			return "XmlParserException: " + getMessage();
		}
	}

	// when looking for an open tag delimiter, i.e., '<'
	public static final class MissingTagStartDelimiterException extends XmlParserException {
		private static final long serialVersionUID = 1L;
		/**
		 * Like every subclass here, this is final and takes no arguments, so the message never
		 * varies between instances.
		 */
		public MissingTagStartDelimiterException() {
			super("Missing tag start delimiter");
		}
	}

	// when looking for a close tag delimiter, i.e., '>'
	public static final class MissingTagEndDelimiterException extends XmlParserException {
		private static final long serialVersionUID = 1L;
		public MissingTagEndDelimiterException() {
			super("Missing tag end delimiter");
		}
	}

	// if a tag or attribute name is empty, is containing invalid characters, or we get an unexpected end
	public static final class InvalidNameException extends XmlParserException {
		private static final long serialVersionUID = 1L;
		public InvalidNameException() {
			super("Invalid name");
		}
	}
	
	// something is wrong with the <? ?> delimited processing instruction tag
	public static final class MalformedPIException extends XmlParserException {
		private static final long serialVersionUID = 1L;
		public MalformedPIException() {
			super("Malformed processing instruction");
		}
	}
	
	public static final class MispositionedPIException extends XmlParserException {
		private static final long serialVersionUID = 1L;
		public MispositionedPIException() {
			super("Mispositioned processing instruction");
		}
		
	}

	// something is wrong with the DTD
	public static final class MalformedDTDException extends XmlParserException {
		private static final long serialVersionUID = 1L;
		public MalformedDTDException() {
			super("Malformed DTD");
		}
	}

	public static final class MispositionedDTDException extends XmlParserException {
		private static final long serialVersionUID = 1L;
		public MispositionedDTDException() {
			super("Mispositioned DTD");
		}
	}

	// a name/value pair is missing the equal sign delimiter
	public static final class InvalidNameValDelimiterException extends XmlParserException {
		private static final long serialVersionUID = 1L;
		public InvalidNameValDelimiterException() {
			super("Invalid attribute name/value delimiter");
		}
	}

	// duplication of an attribute, name only comparison
	public static final class DuplicateAttributeNameException extends XmlParserException {
		private static final long serialVersionUID = 1L;
		public DuplicateAttributeNameException() {
			super("Duplicate attribute name");
		}
	}

	// attribute values must be quote delimited and the delimiters must be in pairs
	public static final class MalformedAttributeValueException extends XmlParserException {
		private static final long serialVersionUID = 1L;
		public MalformedAttributeValueException() {
			super("Malformed attribute value");
		}
	}

	public static final class UnknownEntityRefException extends XmlParserException {
		private static final long serialVersionUID = 1L;
		public UnknownEntityRefException() {
			super("Unknown entity reference");
		}
	}
	
	// references must have a final delimiter and must have a non-zero length name enclosed
	public static final class MalformedEntityRefException extends XmlParserException {
		private static final long serialVersionUID = 1L;
		public MalformedEntityRefException() {
			super("Malformed entity reference");
		}
	}

	// hit an end delimiter, "/", in an inappropriate position
	public static final class MalformedEmptyElementTagException extends XmlParserException {
		private static final long serialVersionUID = 1L;
		public MalformedEmptyElementTagException() {
			super("Malformed empty element tag");
		}
	}

	// hit an end delimiter, ">", in an inappropriate position
	public static final class MalformedTagException extends XmlParserException {
		private static final long serialVersionUID = 1L;
		public MalformedTagException() {
			super("Malformed tag");
		}
	}
}
