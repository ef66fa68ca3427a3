/*
 * Signals unparsable XML; it carries no message or cause.
 */
package com.priviren.guardpeople.xmlparser;

/**
 * The XML answer could not be parsed.
 */
public class ParserException extends Exception {

	private static final long serialVersionUID = 1L;

	public ParserException() {
		super();
	}
}
