/*
 * Stores one ids string on an element of kind TYPE_ENTITY.
 */
package com.priviren.guardpeople.xmlparser.data;

public class XmlEntity extends XmlObject {

	private String ids;
	
	public XmlEntity() {
		super(TYPE_ENTITY);
	}
	
	public String getIds() {
		return ids;
	}
	
	public void setIds(String ids) {
		this.ids = ids;
	}
}
