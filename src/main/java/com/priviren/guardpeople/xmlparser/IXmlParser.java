/*
 * Contract for parsers that read one XML stream into an XmlObject and fail with ParserException.
 */
package com.priviren.guardpeople.xmlparser;

import com.priviren.guardpeople.xmlparser.data.XmlObject;

import java.io.InputStream;

/**
 * Turns one XML answer into its data object.
 */
public interface IXmlParser {

	XmlObject parse(InputStream is) throws ParserException;
}
