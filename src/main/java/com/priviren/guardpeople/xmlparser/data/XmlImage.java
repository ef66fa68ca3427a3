/*
 * Holds an image's src and href as plain strings, both null until set, and tags itself with
 * TYPE_IMAGE.
 */
package com.priviren.guardpeople.xmlparser.data;

/**
 * An <img>: the image address and its link.
 */
public class XmlImage extends XmlObject {

	private String src;
	private String href;
	
	public XmlImage() {
		super(TYPE_IMAGE);
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}
}
