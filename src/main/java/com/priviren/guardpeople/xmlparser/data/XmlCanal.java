/*
 * Holds one channel entry of kind TYPE_CANAL: ids, a fee factor and a price, a name, order and
 * unsubscribe command strings, billing info, a list address and a member level. Every field is a
 * plain value set by the constructor or by its setter.
 */
package com.priviren.guardpeople.xmlparser.data;

/**
 * 渠道
 */
public class XmlCanal extends XmlObject{

	private int id;
	private int serviceId;
	private String canal_serviceId;
	/**
	 * An int code stored as is; this class does not interpret it.
	 */
	private int fee_factor;
	/** 产品价格 */
	private float fee_price;
	private String name;
	/** 订购指令 */
	private String order_cmd;
	private String unsub_cmd;
	/**计费属性的信息*/
	private String attach_info;
	
	/** 渠道列表地址 */
	private String content_list_url;
	/**
	 * Kept as a string and reached through getMemLevel and setMemLevel, not through a getter named
	 * after the field.
	 */
	private String memlevel;
	
	public XmlCanal() {
		super(TYPE_CANAL);
	}
	
	/**
	 * fee_price arrives as an int and widens to the float field, so a value of 5 is stored as 5.0.
	 * content_list_url and memlevel are not set here and stay null.
	 */
	public XmlCanal(int id, int serviceId, String canal_serviceId, int fee_factor,
			int fee_price, String name, String order_cmd, String unsub_cmd, String attach_info) {
		
		this();
		
		this.id = id;
		this.serviceId = serviceId;
		this.canal_serviceId = canal_serviceId;
		this.fee_factor = fee_factor;
		this.fee_price = fee_price;
		this.name = name;
		this.order_cmd = order_cmd;
		this.unsub_cmd = unsub_cmd;
		this.attach_info = attach_info;
	}

	public String getMemLevel() {
		return memlevel;
	}
	
	public void setMemLevel(String mlevel) {
		memlevel = mlevel;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getServiceId() {
		return serviceId;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public String getCanal_serviceId() {
		return canal_serviceId;
	}

	public void setCanal_serviceId(String canal_serviceId) {
		this.canal_serviceId = canal_serviceId;
	}

	public int getFee_factor() {
		return fee_factor;
	}

	public void setFee_factor(int fee_factor) {
		this.fee_factor = fee_factor;
	}

	public float getFee_price() {
		return fee_price;
	}

	public void setFee_price(float fee_price) {
		this.fee_price = fee_price;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrder_cmd() {
		return order_cmd;
	}

	public void setOrder_cmd(String order_cmd) {
		this.order_cmd = order_cmd;
	}

	public String getUnsub_cmd() {
		return unsub_cmd;
	}

	public void setUnsub_cmd(String unsub_cmd) {
		this.unsub_cmd = unsub_cmd;
	}

	public String getAttach_info() {
		return attach_info;
	}

	public void setAttach_info(String attach_info) {
		this.attach_info = attach_info;
	}
	
	public String getContent_list_url() {
		return content_list_url;
	}

	public void setContent_list_url(String content_list_url) {
		this.content_list_url = content_list_url;
	}
}
