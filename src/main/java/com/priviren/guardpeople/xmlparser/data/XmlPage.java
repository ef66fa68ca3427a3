/*
 * Holds a page's result code, its url, show_info and lastModify strings, and the ordered list of
 * nested XmlObject children, all under TYPE_PAGE.
 */
package com.priviren.guardpeople.xmlparser.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The root <page> of a page response: the server's result, the page attributes and the blocks
 * nested in it.
 */
public class XmlPage extends XmlObject {

	/** result="0" */
	public static final int RESPONSE_SUCCESS = 0;
	/** any other result */
	public static final int RESPONSE_FAILURE = 1;

	/**
	 * Starts as RESPONSE_SUCCESS, so a page whose result is never set reads as a success.
	 */
	private int response = RESPONSE_SUCCESS;
	private String url;
	private String show_info;
	private String lastModify;
	
	/**
	 * Null until addElement or setElements runs; after that, getElements hands out the stored list
	 * itself, so changes through it reach this page.
	 */
	private List<XmlObject> elements;
	
	public XmlPage() {
		super(TYPE_PAGE);
	}

	public int getResponse() {
		return response;
	}

	public void setResponse(int response) {
		this.response = response;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getShow_info() {
		return show_info;
	}

	public void setShow_info(String show_info) {
		this.show_info = show_info;
	}

	public String getLastModify() {
		return lastModify;
	}

	public void setLastModify(String lastModify) {
		this.lastModify = lastModify;
	}

	/**
	 * Returns null until an element is added or a list is set.
	 */
	public List<XmlObject> getElements() {
		return elements;
	}

	public void setElements(List<XmlObject> elements) {
		this.elements = elements;
	}

	public void addElement(XmlObject element) {
		if (elements == null) {
			elements = new ArrayList<XmlObject>();
		}
		
		elements.add(element);
	}
}
