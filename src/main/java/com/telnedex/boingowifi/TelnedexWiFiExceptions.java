package com.telnedex.boingowifi;

/**
 * Exceptions Helper Class
 */
public final class TelnedexWiFiExceptions
{
	private TelnedexWiFiExceptions() {};
	
	public static class AppException extends Exception {
		private static final long serialVersionUID = 1L;
		/**
		 * Package-private constructors: only classes in com.telnedex.boingowifi can create or
		 * subclass AppException.
		 */
		AppException () {};
		AppException (String string) {super(string);};
		@Override
		public String toString() {
			return "Application Exception: " + this.getMessage();
		}
	}

	public static final class BrandException extends AppException {
		public BrandException() { super("Brand has to be supplied"); };
	}

}
