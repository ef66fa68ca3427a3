/*
 * Stores a single url for an element of kind TYPE_CONTENT_LIST.
 */
package com.priviren.guardpeople.xmlparser.data;

public class XmlContentList extends XmlObject {

	private String url;
	
	public XmlContentList() {
		super(TYPE_CONTENT_LIST);
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
}
