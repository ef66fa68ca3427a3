/*
 * Holds an order of kind TYPE_ORDER: a class count plus a list of child elements that is created
 * the first time an element is added.
 */
package com.priviren.guardpeople.xmlparser.data;

import java.util.ArrayList;
import java.util.List;

public class XmlOrder extends XmlObject{

	private int classNum;
	
	private List<XmlObject> elements;
	
	public XmlOrder() {
		super(TYPE_ORDER);

		elements = null;
	}
	
	/**
	 * Sets only classNum; elements stays null until an element is added or a list is set.
	 */
	public XmlOrder(int num) {
		this();
		classNum = num;
	}
	
	public int getClassNum() {
		return classNum;
	}
	
	public void setClassNum(int num) {
		classNum = num;
	}
	
	public List<XmlObject> getElements() {
		return elements;
	}
	
	public void setElements(List<XmlObject> eles) {
		elements = eles;
	}
	
	public void addElement(XmlObject ele) {
		if (elements == null) {
			elements = new ArrayList<XmlObject>();
		}
		
		elements.add(ele);
	}
}
