package com.priviren.guardpeople.xmlparser.data;

import java.util.ArrayList;
import java.util.List;

public class XmlContent extends XmlObject {
	
	/**
	 * typeid defaults to 0 and is set through setTypeid or the full constructor.
	 */
	private int typeid;
	private String copyright;
	private String contentid;
	/**
	 * Price and size are kept as raw strings, with no numeric parsing done here.
	 */
	private String price;
	private String size;
	private String valid_date;
	private String order_url;
	private String userserviceinfo;
	
	private List<XmlObject> elements;
	
	public XmlContent() {
		super(TYPE_CONTENT);
		
		// Stays null until the first addElement or setElements call.
		elements = null;
	}
	
	/**
	 * The int argument goes into typeid, not into the inherited type field, which stays
	 * TYPE_CONTENT.
	 */
	public XmlContent(int type, String copyright, String contentid,
			String price, String size, String valid_date, String order_url,
			String userserviceinfo) {
		
		this();
		
		this.typeid = type;
		this.copyright = copyright;
		this.contentid = contentid;
		this.price = price;
		this.size = size;
		this.valid_date = valid_date;
		this.order_url = order_url;
		this.userserviceinfo = userserviceinfo;
	}

	public int getTypeid() {
		return typeid;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}
	
	public String getCopyright() {
		return copyright;
	}

	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}

	public String getContentid() {
		return contentid;
	}

	public void setContentid(String contentid) {
		this.contentid = contentid;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getValid_date() {
		return valid_date;
	}

	public void setValid_date(String valid_date) {
		this.valid_date = valid_date;
	}

	public String getOrder_url() {
		return order_url;
	}

	public void setOrder_url(String order_url) {
		this.order_url = order_url;
	}

	public String getUserserviceinfo() {
		return userserviceinfo;
	}

	public void setUserserviceinfo(String userserviceinfo) {
		this.userserviceinfo = userserviceinfo;
	}
	
	public List<XmlObject> getElements() {
		return elements;
	}
	
	public void setElements(List<XmlObject> ens) {
		elements = ens;
	}
	
	/**
	 * Creates the backing ArrayList on demand before appending.
	 */
	public void addElement(XmlObject element) {
		if (elements == null) {
			elements = new ArrayList<XmlObject>();
		}
		
		elements.add(element);
	}
}
