/*
 * Reads an XML stream with a pull parser and fills one XebOpfBlock from its Dublin Core style
 * metadata elements. The loop walks events until END_DOCUMENT. START_DOCUMENT creates the block.
 * START_TAG records the element name. The next TEXT event is routed to the matching setter by a
 * case-insensitive name compare, and dc:Type is read as an int. The remembered name is cleared
 * after each text and each end tag. A null stream, and any parser or I/O failure, surfaces as a
 * RuntimeException.
 */
package com.priviren.guardpeople.xmlparser;

import com.priviren.guardpeople.xmlparser.data.XebOpfBlock;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 用来解析电子书标签中的文本
 * */

public class XebOpfBlockXmlParser extends XmlParser {
	/**
	 * Each constant is compared with equalsIgnoreCase against parser.getName(), prefix included,
	 * so "dc:title" and "DC:TITLE" match as well.
	 */
	private final String TAG_TITLE = "dc:Title";
	private final String TAG_CREATOR = "dc:Creator";
	private final String TAG_SUBJECT = "dc:Subject";
	private final String TAG_DESCRIPTION = "dc:Description";
	private final String TAG_PUBLISHER = "dc:Publisher";
	private final String TAG_CONTRIBUTOR = "dc:Contributor";
	private final String TAG_DATE = "dc:Date";
	private final String TAG_TYPE = "dc:Type";
	private final String TAG_FORMAT = "dc:Format";
	private final String TAG_IDENTIFIER = "dc:identifier";
	private final String TAG_SOURCE = "dc:Source";
	private final String TAG_LANGUAGE = "dc:Language";
	private final String TAG_RELATION = "dc:Relation";
	private final String TAG_COVERAGE = "dc:Coverage";
	private final String TAG_RIGHTS = "dc:Rights";
	
	public XebOpfBlockXmlParser() {
		super();
	}

	@Override
	public XebOpfBlock parse(InputStream is) {
		
		// Fails before any parser is built; the exception carries no message or cause.
		if (is == null) {
			throw new RuntimeException();
		}
		
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			// With a null encoding the parser works out the encoding from the XML declaration or
			// the XML defaults.
			parser.setInput(is, null);
			
			// Right after setInput the event is START_DOCUMENT, so the block is created before any
			// TEXT event can reach a setter.
			XebOpfBlock opfBlock = null; 			
			int eventType = parser.getEventType();
			// Starts empty, so text that appears before the first element matches no branch and is
			// dropped.
			String tag = "";
			
			while(eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					opfBlock = new XebOpfBlock();
					break;
				case XmlPullParser.START_TAG:
					tag = parser.getName();
					break;
				case XmlPullParser.TEXT:
					if (tag.equalsIgnoreCase(TAG_CONTRIBUTOR)) {
						opfBlock.setContributor(getText(parser));
					} else if (tag.equalsIgnoreCase(TAG_COVERAGE)) {
						opfBlock.setCoverage(getText(parser));
					} else if (tag.equalsIgnoreCase(TAG_CREATOR)) {
						opfBlock.setCreator(getText(parser));
					} else if (tag.equalsIgnoreCase(TAG_DATE)) {
						opfBlock.setDate(getText(parser));
					} else if (tag.equalsIgnoreCase(TAG_DESCRIPTION)) {
						opfBlock.setDescription(getText(parser));
					} else if (tag.equalsIgnoreCase(TAG_FORMAT)) {
						opfBlock.setFormat(getText(parser));
					} else if (tag.equalsIgnoreCase(TAG_IDENTIFIER)) {
						opfBlock.setIdentifier(getText(parser));
					} else if(tag.equalsIgnoreCase(TAG_LANGUAGE)) {
						opfBlock.setLanguage(getText(parser));
					} else if (tag.equalsIgnoreCase(TAG_PUBLISHER)) {
						opfBlock.setPublisher(getText(parser));
					} else if (tag.equalsIgnoreCase(TAG_RELATION)) {
						opfBlock.setRelation(getText(parser));
					} else if (tag.equalsIgnoreCase(TAG_RIGHTS)) {
						opfBlock.setRights(getText(parser));
					} else if (tag.equalsIgnoreCase(TAG_SOURCE)) {
						opfBlock.setSource(getText(parser));
					} else if (tag.equalsIgnoreCase(TAG_SUBJECT)) {
						opfBlock.setSubject(getText(parser));
					} else if (tag.equalsIgnoreCase(TAG_TITLE)){
						opfBlock.setTitle(getText(parser));
					} else if (tag.equalsIgnoreCase(TAG_TYPE)) {
						// 若type标签的text不是整型，则以1赋值
						String type = getText(parser);
						// Holds the fallback for text that does not parse: "3" gives 3, while "",
						// "abc" or " 3" all throw in parseInt and leave 1.
						int res = 1;
						try {
							res = Integer.parseInt(type);
						} catch (Exception e) {
						}
						opfBlock.setFileType(res); 
					}
					
					// Clearing here means only the first text run after a start tag is stored;
					// whitespace or text that follows a nested child is ignored.
					tag = "";
					break;
				case XmlPullParser.END_TAG:
					// Whitespace after an empty element belongs to no field.
					tag = "";
					break;
				}
								
				// next merges an element's text, entity references and CDATA sections into one
				// TEXT event, so the whole value reaches the setter.
				eventType = parser.next();
			}
			
			// Returned even if no known tag appeared, with only the fields whose tags were seen
			// set.
			return opfBlock;
			
		} catch (Exception e) {
			// Wraps every checked or runtime failure from the loop, so callers only ever see
			// RuntimeException from parse.
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Turns a text event that is exactly one newline into ""; any other whitespace, for example
	 * "\n\t", is returned unchanged.
	 */
	private String getText(XmlPullParser parser) {
		String str = parser.getText();
		if (str.equals("\n")) {
			return "";
		} else {
			return str;
		}
	}
}
