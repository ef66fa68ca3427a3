/*
 * Holds a list of child elements of kind TYPE_CLIST together with a total item count and a total
 * page count.
 */
package com.priviren.guardpeople.xmlparser.data;

import java.util.ArrayList;
import java.util.List;

public class XmlCList extends XmlObject{
	
	private int totalnum;
	
	private int totalPageNum;
	
	private List<XmlObject> elements;
	
	public XmlCList() {
		
		super(TYPE_CLIST);
		// Stays null until addElement or setElements is called, so getElements can return null.
		elements = null;

		totalnum = 0;
		totalPageNum = 0;
	}
	
	public void setTotalNum(int totalnum) {
		this.totalnum = totalnum;
	}
	
	public int getTotalNum() {
		return totalnum;
	}
	
	public void setTotalPageNum(int num) {
		totalPageNum = num;
	}
	
	public int getTotalPageNum() {
		return totalPageNum;
	}
	
	public List<XmlObject> getElements() {
		return elements;
	}
	
	public void setElements(List<XmlObject> ens) {
		elements = ens;
	}
	
	/**
	 * Creates the ArrayList on the first add, so callers never need to allocate it themselves.
	 */
	public void addElement(XmlObject element) {
		if (elements == null) {
			elements = new ArrayList<XmlObject>();
		}
		
		this.elements.add(element);
	}
}
