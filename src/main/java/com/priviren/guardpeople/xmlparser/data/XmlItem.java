/*
 * Holds one item's attributes as plain values and its nested objects as an ordered list of
 * XmlObject. Every field is filled only through its setter. Nothing in the class parses, converts
 * or checks a value, so strings stay null, ints 0 and booleans false until a caller sets them. The
 * child list is either created lazily by addElement or handed in whole by setElements, and
 * getElements returns that same list, so whoever holds it sees later additions. The type tag
 * passed to XmlObject is fixed in the constructor.
 */
package com.priviren.guardpeople.xmlparser.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One <item> of a block; its attributes, and the objects nested in it.
 */
public class XmlItem extends XmlObject {

	/**
	 * Like every String slot below, title stays null until setTitle runs, which a caller can tell
	 * apart from an empty value.
	 */
	private String title;
	private String subTitle;
	private String link;
	private String href;
	private String url;
	private String dl;
	private String cid;
	private String pid;
	private String id;
	/**
	 * An int, so an unset num and a num set to 0 read the same; the same holds for attr,
	 * blocktype, subscribed, cType, linkType, pushtype, select, level and read.
	 */
	private int num;
	/**
	 * Defaults to false, as does top, so a false value cannot show whether it was ever set.
	 */
	private boolean selected;
	/**
	 * Fields with underscores keep them in their accessors too, as getCover_img and setCover_img
	 * show, so the names a caller uses match the field names letter for letter.
	 */
	private String cover_img;
	private String img;
	private int attr;
	private String vType;
	/**
	 * Times such as pubTime, createTime and pushtime are kept as raw strings; no format is applied
	 * or checked.
	 */
	private String pubTime;
	private String productName;
	private String topImg;
	private int blocktype;
	private boolean top;
	private int subscribed;
	private String createTime;
	private String popularize_word;
	private String name;
	private String order_url;
	/**
	 * Kept as text, like cnum, so no numeric check or parsing happens here; a caller that needs a
	 * number must convert it and handle bad text itself.
	 */
	private String price;
	private int cType;
	private String memLevel;
	private String topicUrl;
	private String commentUrl;
	private String cnum;
	private String classificationId;
	private String classificationName;
	private String desc;
	private String author;
	private String isbn;
	private String publisher;
	private String frequency;
	private String clientPackage;
	private String activityName;
	private int linkType;
	private String bigImg;
	private String pushtime;
	private int pushtype;
	/**
	 * select is an int separate from the boolean selected; each has its own accessors, and setting
	 * one leaves the other unchanged.
	 */
	private int select;
	private int level;
	private String vpid;
	private String vpname;
	private String vpimg;
	private int read;
	private String wap_href;
	private String online;
	private String subjectHref;
	private String commendNewsUrl;
	private String commendCmmentUrl;
	private String category;
	private String notifType;
	
	/**
	 * Null until the first addElement or a setElements call; once present, it keeps children in
	 * the order they were added.
	 */
	private List<XmlObject> elements;
	
	/**
	 * Passes TYPE_ITEM up so the type tag is set once here; no attribute gets a value during
	 * construction.
	 */
	public XmlItem() {
		super(TYPE_ITEM);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDl() {
		return dl;
	}

	public void setDl(String dl) {
		this.dl = dl;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getCover_img() {
		return cover_img;
	}

	public void setCover_img(String cover_img) {
		this.cover_img = cover_img;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getAttr() {
		return attr;
	}

	public void setAttr(int attr) {
		this.attr = attr;
	}

	/**
	 * The lower-case v after get and set keeps the accessor names on the field's own spelling
	 * vType; getcType and setcType do the same for cType.
	 */
	public String getvType() {
		return vType;
	}

	public void setvType(String vType) {
		this.vType = vType;
	}

	public String getPubTime() {
		return pubTime;
	}

	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getTopImg() {
		return topImg;
	}

	public void setTopImg(String topImg) {
		this.topImg = topImg;
	}

	public int getBlocktype() {
		return blocktype;
	}

	public void setBlocktype(int blocktype) {
		this.blocktype = blocktype;
	}

	public boolean isTop() {
		return top;
	}

	public void setTop(boolean top) {
		this.top = top;
	}

	public int getSubscribed() {
		return subscribed;
	}

	public void setSubscribed(int subscribed) {
		this.subscribed = subscribed;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPopularize_word() {
		return popularize_word;
	}

	public void setPopularize_word(String popularize_word) {
		this.popularize_word = popularize_word;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrder_url() {
		return order_url;
	}

	public void setOrder_url(String order_url) {
		this.order_url = order_url;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getcType() {
		return cType;
	}

	public void setcType(int cType) {
		this.cType = cType;
	}

	public String getMemLevel() {
		return memLevel;
	}

	public void setMemLevel(String memLevel) {
		this.memLevel = memLevel;
	}

	public String getTopicUrl() {
		return topicUrl;
	}

	public void setTopicUrl(String topicUrl) {
		this.topicUrl = topicUrl;
	}

	public String getCommentUrl() {
		return commentUrl;
	}

	public void setCommentUrl(String commentUrl) {
		this.commentUrl = commentUrl;
	}

	public String getCnum() {
		return cnum;
	}

	public void setCnum(String cnum) {
		this.cnum = cnum;
	}

	public String getClassificationId() {
		return classificationId;
	}

	public void setClassificationId(String classificationId) {
		this.classificationId = classificationId;
	}

	public String getClassificationName() {
		return classificationName;
	}

	public void setClassificationName(String classificationName) {
		this.classificationName = classificationName;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getIsbn() {
		return isbn;
	}

	public void setIsbn(String isbn) {
		this.isbn = isbn;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getClientPackage() {
		return clientPackage;
	}

	public void setClientPackage(String clientPackage) {
		this.clientPackage = clientPackage;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public int getLinkType() {
		return linkType;
	}

	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}

	public String getBigImg() {
		return bigImg;
	}

	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}

	public String getPushtime() {
		return pushtime;
	}

	public void setPushtime(String pushtime) {
		this.pushtime = pushtime;
	}

	public int getPushtype() {
		return pushtype;
	}

	public void setPushtype(int pushtype) {
		this.pushtype = pushtype;
	}

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getVpid() {
		return vpid;
	}

	public void setVpid(String vpid) {
		this.vpid = vpid;
	}

	public String getVpname() {
		return vpname;
	}

	public void setVpname(String vpname) {
		this.vpname = vpname;
	}

	public String getVpimg() {
		return vpimg;
	}

	public void setVpimg(String vpimg) {
		this.vpimg = vpimg;
	}

	public int getRead() {
		return read;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public String getWap_href() {
		return wap_href;
	}

	public void setWap_href(String wap_href) {
		this.wap_href = wap_href;
	}

	public String getOnline() {
		return online;
	}

	public void setOnline(String online) {
		this.online = online;
	}

	public String getSubjectHref() {
		return subjectHref;
	}

	public void setSubjectHref(String subjectHref) {
		this.subjectHref = subjectHref;
	}

	public String getCommendNewsUrl() {
		return commendNewsUrl;
	}

	public void setCommendNewsUrl(String commendNewsUrl) {
		this.commendNewsUrl = commendNewsUrl;
	}

	public String getCommendCmmentUrl() {
		return commendCmmentUrl;
	}

	public void setCommendCmmentUrl(String commendCmmentUrl) {
		this.commendCmmentUrl = commendCmmentUrl;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getNotifType() {
		return notifType;
	}

	public void setNotifType(String notifType) {
		this.notifType = notifType;
	}

	/**
	 * Returns null until an element is added or a list is set.
	 */
	public List<XmlObject> getElements() {
		// Returns the stored list itself, not a copy, so a caller's changes to it change this
		// item's children.
		return elements;
	}

	public void setElements(List<XmlObject> elements) {
		// Stores the given reference as is: later addElement calls append to the caller's list,
		// and passing null makes the next add start a fresh ArrayList.
		this.elements = elements;
	}

	public void addElement(XmlObject element) {
		// After this runs, elements is never null again unless setElements(null) is called.
		if (elements == null) {
			elements = new ArrayList<XmlObject>();
		}
		
		// ArrayList accepts null and duplicates, so neither is filtered; adding the same object
		// twice lists it twice.
		elements.add(element);
	}
}
