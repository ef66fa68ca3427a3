/*
 * Wraps one src string for a TYPE_FIMG element; src stays null until setSrc is called.
 */
package com.priviren.guardpeople.xmlparser.data;

/**
 * 作用：表示图片地址
 */

public class XmlFImg extends XmlObject {

	private String src;
	
	public XmlFImg() {
		super(TYPE_FIMG);
	}
	
	public String getSrc() {
		return src;
	}
	
	public void setSrc(String url) {
		src = url;
	}
}
