/*
 * Plain holder for a button element of kind TYPE_BUTTON. buttonType carries one of the
 * TYPE_BUTTON_* codes, alongside a display name, a show flag, an href, and optional price and dl
 * strings.
 */
package com.priviren.guardpeople.xmlparser.data;

public class XmlButton extends XmlObject{

	/**
	 * Integer show codes; the show field itself is a boolean, and this class does not convert
	 * between them.
	 */
	public static final int SHOW_NO = 0;
	public static final int SHOW_YES = 1;
	
	/**
	 * Codes 1–11 are general buttons and the 1001–1106 values are special purchase buttons; the
	 * default buttonType of 0 matches none of them.
	 */
	public static final int TYPE_BUTTON_DOWNLOAD			= 1;
	public static final int TYPE_BUTTON_VIEW_COMMENT		= 2;
	public static final int TYPE_BUTTON_POST_COMMENT		= 3;
	public static final int TYPE_BUTTON_NEXTPAGE			= 4;
	public static final int TYPE_BUTTON_TRY_READ			= 5;
	public static final int TYPE_BUTTON_COLLECT				= 6;
	public static final int TYPE_BUTTON_QUICK_MESSAGE		= 7;
	public static final int TYPE_BUTTON_SORT_TIME			= 8;
	public static final int TYPE_BUTTON_SORT_LEVEL			= 9;
	public static final int TYPE_BUTTON_SORT_AUTHOR			= 10;
	public static final int TYPE_BUTTON_SORT_BOOKNAME		= 11;
	
	/* 特权购买 */
	public static final int TYPE_BUTTON_PRIVILEGE			= 1004;
	/* 图书连续订购 */
	public static final int TYPE_BUTTON_CONTINUE_SUBSCRIBE	= 1005;
	/* 报纸杂志订购 */
	public static final int TYPE_BUTTON_SUBSCRIBE_PAPER = 1001;
	/* 报纸杂志取消订购 */
	public static final int TYPE_BUTTON_UNSUBSCRIBE_PAPER	= 1003;
	/* 报纸杂志试读按钮 */
	public static final int TYPE_BUTTON_TRY_READ_PAPER		= 1002;
	
	/** 电子阅览室订购按钮 */
	public static final int TYPE_BUTTON_ONLINEREADER_SUBSCRIBE = 1105;
	/** 电子阅览室下载按钮 */
	public static final int TYPE_BUTTON_ONLINEREADER_DOWNLOAD = 1106;
	
	private int buttonType = 0;
	
	private String name = "";
	
	/**
	 * Hidden until set, by setShow or by the four-argument constructor.
	 */
	private boolean show = false;
	
	private String href = "";
	
	/* 价格 */
	private String price = null;
	
	private String dl;
	
	public XmlButton() {
		super(TYPE_BUTTON);
	}
	
	/**
	 * Leaves price null and dl unset; only the four given fields change from their defaults.
	 */
	public XmlButton(int buttonType, String name, boolean show, String href) {
		this();
		
		this.buttonType = buttonType;
		this.name = name;
		this.show = show;
		this.href = href;
	}
	
	/** 设置价格 */
	public void setPrice(String price) {
		this.price = price;
	}
	
	/** 得到价格 */
	public String getPrice() {
		return price;
	}
	
	/**
	 * @return the buttonType
	 */
	public int getButtonType() {
		return buttonType;
	}

	/**
	 * @param buttonType the buttonType to set
	 */
	public void setButtonType(int buttonType) {
		this.buttonType = buttonType;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the show
	 */
	public boolean isShow() {
		return show;
	}

	/**
	 * @param show the show to set
	 */
	public void setShow(boolean show) {
		this.show = show;
	}
	
	/**
	 * @return the href
	 */
	public String getHref() {
		return href;
	}

	/**
	 * @param href the href to set
	 */
	public void setHref(String href) {
		this.href = href;
	}
	
	public String getDl() {
		return dl;
	}
	
	public void setDl(String dl) {
		this.dl = dl;
	}
}
