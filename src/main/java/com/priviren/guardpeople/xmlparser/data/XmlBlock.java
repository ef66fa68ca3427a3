package com.priviren.guardpeople.xmlparser.data;

import java.util.ArrayList;
import java.util.List;

public class XmlBlock extends XmlObject{

	/**
	 * Block type codes are compared as plain ints and must stay unique. The ranges are 1-12,
	 * 20-24, 40, 60 and 5000-5005, and 5003 is unused.
	 */
	public static final int BLOCK_TYPE_NAV					= 1;
	public static final int BLOCK_TYPE_TEXT_LIST			= 2;
	public static final int BLOCK_TYPE_IMAGE_TEXT_LIST		= 3;
	public static final int BLOCK_TYPE_TEXT_LINK_LIST		= 4;
	public static final int BLOCK_TYPE_TEXT_LINK_TILE		= 5;
	public static final int BLOCK_TYPE_BOOK_DETAIL			= 6;
	public static final int BLOCK_TYPE_TEXT					= 7;
	public static final int BLOCK_TYPE_COMMENT_LIST			= 8;
	public static final int BLOCK_TYPE_ANNOUNCE_LIST		= 9;
	public static final int BLOCK_TYPE_SECOND_CATEGORY		= 10;
	public static final int BLOCK_TYPE_CATEGORY_ITEM		= 11;
	public static final int BLOCK_TYPE_CATEGORY_NEWS_TITLE_ITEM		= 12;
	public static final int BLOCK_TYPE_CONTAINER			= 20;
	// 新增的block标签添加在这里
	public static final int BLOCK_TYPE_COVER_LIST			= 21;
	public static final int BLOCK_TYPE_ORDER_LIST			= 22;
	public static final int BLOCK_TYPE_CONTENT_LIST			= 23;
	public static final int BLOCK_TYPE_EXHIBIT				= 24;	

	public static final int BLOCK_TYPE_AWARD_ITEM			= 60;
	public static final int BLOCK_TYPE_SONG_ORDER			= 40;
	
	/** 主题专用<block> */
	public static final int BLOCK_TYPE_SUBJECT_LIST			= 5000;
	public static final int BLOCK_TYPE_SUBJECT_MUSIC		= 5001;
	public static final int BLOCK_TYPE_SUBJECT_SINGLE		= 5002;
	public static final int BLOCK_TYPE_SUBJECT_ONLINENEWS		= 5004;
	public static final int BLOCK_TYPE_SUBJECT_MAG				= 5005;
	
	/**
	 * Product types are a separate code space from block types, so 0-2 here may repeat block
	 * values without conflict.
	 */
	public static final int BLOCK_PRODUCT_TYPE_NEWSPAPER_ITEM	= 0;
	public static final int BLOCK_PRODUCT_TYPE_MAG_ITEM			= 1;
	public static final int BLOCK_PRODUCT_TYPE_BOOK_ITEM		= 2;
	
	private String root = "";
	
	private String id = "";
	
	/**
	 * The default 0 matches no BLOCK_TYPE constant, so a block whose type was never set fits none
	 * of them.
	 */
	private int blockType = 0;
	
	/* 说明一下：blockType区分不同的模板，而productType区分的是教育，期刊，杂志，新闻 */
	private int productType = 0;
	
	private String title = "";
	
	private String href = "";
	
	/** 主题简介 */
	private String topicBrief = "";
	
	private int num = 0;
	
	private int totalnum = 0;
	
	private long currentTime;
	
	private List<XmlObject> elements = null;
	
	/**
	 * sMemlevel and memlevel are independent. setMemberlevel writes only the string and
	 * setMemlevel only the int, and neither converts to the other.
	 */
	private String sMemlevel;//会员级别
	private int memlevel;//会员级别
	private int price;//价格
	/**
	 * orderUrl and sMemlevel start as null, unlike the string fields above, which start as "".
	 */
	private String orderUrl;//订购按钮url
	
	/** 评论总个数 */
	private int totalCommentNum = 0;
	
	
	public XmlBlock() {
		super(TYPE_BLOCK);
	}
	
	/**
	 * The elements list is stored as passed, so later changes made by the caller show up in this
	 * block. productType, topicBrief, memlevel, price, orderUrl and totalCommentNum keep their
	 * defaults.
	 */
	public XmlBlock(String root, String id, int blockType, String title, String href,
			int num, int totalnum, long currentTime, List<XmlObject> elements) {
		this();
		
		this.root = root;
		this.id = id;
		this.blockType = blockType;
		this.title = title;
		this.href = href;
		this.num = num;
		this.totalnum = totalnum;
		this.currentTime = currentTime;
		this.elements = elements;
	}

	/**
	 * @return the root
	 */
	public String getRoot() {
		return root;
	}

	/**
	 * @param root the root to set
	 */
	public void setRoot(String root) {
		this.root = root;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the blockType
	 */
	public int getBlockType() {
		return blockType;
	}

	/**
	 * @param blockType the blockType to set
	 */
	public void setBlockType(int blockType) {
		this.blockType = blockType;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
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

	/**
	 * @return the num
	 */
	public int getNum() {
		return num;
	}

	/**
	 * @param num the num to set
	 */
	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * @return the totalnum
	 */
	public int getTotalnum() {
		return totalnum;
	}

	/**
	 * @param totalnum the totalnum to set
	 */
	public void setTotalnum(int totalnum) {
		this.totalnum = totalnum;
	}
	
	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	/**
	 * @说明：设置主题简介
	 * */
	public void setTopicBrief(String topicBrief) {
		this.topicBrief = topicBrief;
	}
	
	/**
	 * @说明：得到主题简介
	 * */
	public String getTopicBrief() {
		return topicBrief;
	}
	
	/**
	 * @return the currentTime
	 */
	public long getCurrentTime() {
		return currentTime;
	}

	/**
	 * @param currentTime the currentTime to set
	 */
	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}
	
	/**
	 * @返回：会员级别
	 * */
	public int getMemlevel() {
		return memlevel;
	}
	
	/**
	 * @说明：设置会员级别
	 * */
	public void setMemberlevel(String sMemlevel) {
		this.sMemlevel = sMemlevel;
	}
	
	/**
	 * @返回：会员级别型类别
	 * */
	public String getMemberlevel() {
		return sMemlevel;
	}
	
	/**
	 * @说明：设置会员级别
	 * */
	public void setMemlevel(int Memlevel) {
		this.memlevel = Memlevel;
	}
	
	/**
	 * @返回：价格
	 * */
	public int getPrice() {
		return price;
	}
	
	/**
	 * @说明：设置价格
	 * */
	public void setPrice(int price) {
		this.price = price;
	}
	
	/**
	 * @返回：订购按钮url
	 * */
	public String getOrderUrl() {
		return orderUrl;
	}
	
	/**
	 * @说明：订购按钮url
	 * */
	public void setOrderUrl(String url) {
		this.orderUrl = url;
	}
	
	/**
	 * @return the elements
	 */
	public List<XmlObject> getElements() {
		// Returns null until setElements or addElement has been called.
		return elements;
	}

	/**
	 * @param elements the elements to set
	 */
	public void setElements(List<XmlObject> elements) {
		this.elements = elements;
	}
	
	/**
	 * @说明：增加一个元素
	 * */
	public void addElement(XmlObject element) {
		// The list is created on first add. This also happens after setElements(null).
		if(this.elements == null) {
			this.elements = new ArrayList<XmlObject>();
		}

		this.elements.add(element);
	}
	
	/**
	 * @return the totalCommentNum
	 */
	public int getTotalCommentNum() {
		return totalCommentNum;
	}

	/**
	 * @param totalCommentNum the totalCommentNum to set
	 */
	public void setTotalCommentNum(int totalCommentNum) {
		this.totalCommentNum = totalCommentNum;
	}
}
