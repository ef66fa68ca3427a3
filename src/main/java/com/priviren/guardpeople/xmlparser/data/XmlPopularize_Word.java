/*
 * Carries no fields of its own; it only tags itself TYPE_POPULARIZE_WORD.
 */
package com.priviren.guardpeople.xmlparser.data;

/**
 * A <popularize_word>; its words are the element text.
 */
public class XmlPopularize_Word extends XmlObject {

	public XmlPopularize_Word() {
		super(TYPE_POPULARIZE_WORD);
	}
}
