/*
 * Holds an ordered list of nested XmlObject children under TYPE_RECOMMEND; the list is created on
 * the first addElement, or replaced by setElements with the caller's own reference.
 */
package com.priviren.guardpeople.xmlparser.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A <recommend> holding the objects nested in it.
 */
public class XmlRecommend extends XmlObject {

	private List<XmlObject> elements;
	
	public XmlRecommend() {
		super(TYPE_RECOMMEND);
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
