/*
 * Pulls XML events until the first response start tag, reads its code and msg attributes into an
 * XmlResponse and stops there; any failure becomes a ParserException.
 */
package com.priviren.guardpeople.xmlparser;

import com.priviren.guardpeople.xmlparser.data.XmlResponse;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parses the answer of a request, <response code=".." msg=".."/>, into an XmlResponse. Returns
 * null when the document has no <response> element.
 */
public class ResponseTypeXmlParser extends XmlParser {

	/**
	 * Matched ignoring case, so <Response> also counts.
	 */
	private final String TAG_RESPONSE = "response";
	private final String ATTR_CODE = "code";
	private final String ATTR_MSG = "msg";

	@Override
	public XmlResponse parse(InputStream is) throws ParserException {
		// A null stream is a parse failure, not a null result.
		if (null == is) {
			throw new ParserException();
		}
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			// A null encoding lets the parser detect it from the XML declaration.
			parser.setInput(is, null);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG
						&& parser.getName().equalsIgnoreCase(TAG_RESPONSE)) {
					XmlResponse response = new XmlResponse();
					// As in PageTypeXmlParser, a missing or empty code reads as 0.
					String code = parser.getAttributeValue(null, ATTR_CODE);
					if (code != null && !code.equals("")) {
						// Surrounding spaces are trimmed; a non-numeric code throws, and the catch
						// below turns that into ParserException.
						response.setCode(Integer.parseInt(code.trim()));
					}
					response.setMsg(parser.getAttributeValue(null, ATTR_MSG));
					return response;
				}
				eventType = parser.next();
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ParserException();
		}
	}
}
