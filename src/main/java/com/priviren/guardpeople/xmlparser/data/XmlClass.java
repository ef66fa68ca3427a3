/*
 * Describes a package of kind TYPE_CLASS: purchase and fee codes, a base price, a display code, a
 * content list address, and a lazily created list of child program elements.
 */
package com.priviren.guardpeople.xmlparser.data;

import java.util.ArrayList;
import java.util.List;

public class XmlClass extends XmlObject {
	
	/** 完整套餐收费方式 */
	private int buy_factor;
	/** 收费类型 */
	private int fee_factor;
	/** 按比例收费而预设的类型 */
	private int fee_type;

	/** 完整套餐收费的价格 */
	private float base_price;

	/** 套餐的编码显示 */
	private String type_show; 
	
	/** 节目列表 */
	private List<XmlObject> elements;
	
	/** 套餐的全部数据地址 */
	private String content_list_url;
	
	public XmlClass() {
        super(TYPE_CLASS);

        elements = null;
	}
	
	/**
	 * base_price is passed as an int and stored as a float. type_show and elements are not set
	 * here, so they stay null.
	 */
	public XmlClass(int buy_factor, int fee_factor, int fee_type,
			int base_price, String content_list_url) {
		
		this();
		
		this.buy_factor = buy_factor;
		this.fee_factor = fee_factor;
		this.fee_type = fee_type;
		this.base_price = base_price;
		this.content_list_url = content_list_url;
	}

	public int getBuy_factor() {
		return buy_factor;
	}

	public void setBuy_factor(int buy) {
		buy_factor = buy;
	}
	
	public int getFee_type() {
		return fee_type;
	}

	public void setFee_type(int ft) {
		fee_type = ft;
	}

	public int getFee_factor() {
		return fee_factor;
	}

	public void setFee_factor(int ff) {
		fee_factor = ff;
	}

	public float getBase_price() {
		return base_price;
	}

	public void setBase_price(float bp) {
		base_price = bp;
	}
	
	/** 设置套餐的编码显示 */
	public void setTypeShow(String t) {
		type_show = t;
	}
	
	/** 获得套餐的编码显示 */
	public String getTypeShow() {
		return type_show;
	}
	
	/** 得到套餐的全部数据地址 */
	public String getContent_list_url() {
		return content_list_url;
	}

	public void setContent_list_url(String content_list_url) {
		this.content_list_url = content_list_url;
	}
	
	public List<XmlObject> getElements() {
		return elements;
	}
	
	public void setElements(List<XmlObject> m) {
		elements = m;
	}
	
	/**
	 * Allocates the list on the first add; before that getElements returns null.
	 */
	public void addElement(XmlObject element) {
		if(elements == null) {
			elements = new ArrayList<XmlObject>();
		}
		
		elements.add(element);
	}
}
