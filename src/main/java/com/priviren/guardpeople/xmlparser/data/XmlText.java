/*
 * Holds four independent strings, name, text, href and info, under TYPE_TEXT; each stays null
 * until its setter runs, and none is checked, trimmed or converted.
 */
package com.priviren.guardpeople.xmlparser.data;

/**
 * A <text>: its name, its value and its link.
 */
public class XmlText extends XmlObject {

	private String name;
	private String text;
	private String href;
	private String info;
	
	public XmlText() {
		super(TYPE_TEXT);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
