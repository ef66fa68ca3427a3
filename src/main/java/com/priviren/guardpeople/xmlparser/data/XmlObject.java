/*
 * Base of every parsed element. Each subclass passes its TYPE_* code to the constructor so
 * consumers can tell the kinds apart through getType, and elementText holds optional text from the
 * element.
 */
package com.priviren.guardpeople.xmlparser.data;

public class XmlObject {
	
	/**
	 * Codes 1–23, one per element kind. Each subclass constructor passes its own code, and setType
	 * can overwrite it later.
	 */
	public static final int TYPE_BLOCK							= 1;
	public static final int TYPE_BUTTON							= 2;
	public static final int TYPE_IMAGE							= 3;
	public static final int TYPE_ITEM							= 4;
	public static final int TYPE_OBJECT							= 5;
	public static final int TYPE_PAGE							= 6;
	public static final int TYPE_RATIO							= 7;
	public static final int TYPE_RESPONSE						= 8;
	public static final int TYPE_RESPONSEITEM					= 9;
	public static final int TYPE_TEXT							= 10;
	public static final int TYPE_OPFBLOCK						= 11;
	public static final int TYPE_CLASS							= 12;
	public static final int TYPE_ORDER							= 13;
	public static final int TYPE_RECOMMEND						= 14;
	public static final int TYPE_CANAL							= 15;
	public static final int TYPE_ENTITY							= 16;
	public static final int TYPE_CONTENT_LIST					= 17;
	public static final int TYPE_CLIST							= 18;
	public static final int TYPE_FIMG							= 19;
	public static final int TYPE_SONG							= 20;
	public static final int TYPE_CONTENT						= 21;
	public static final int TYPE_RSP                            = 22;
	public static final int TYPE_POPULARIZE_WORD                = 23;
	
	protected int type;
	
	/**
	 * Null until setElementText is called; no constructor sets it.
	 */
	protected String elementText;

	public XmlObject(int type) {
		this.type = type;
	}
	
	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * @return the elementText
	 */
	public String getElementText() {
		return elementText;
	}

	/**
	 * @param elementText the elementText to set
	 */
	public void setElementText(String elementText) {
		this.elementText = elementText;
	}
	
	/**
	 * Builds the class name followed directly by the decimal hash code, then "@ [type = N]". For
	 * example, an XmlFImg whose hash is 42 prints
	 * "com.priviren.guardpeople.xmlparser.data.XmlFImg42@ [type = 19]".
	 */
	@Override
	public String toString() {
		String name = getClass().getName();
		
		StringBuffer sBuf = new StringBuffer();
		sBuf.append(name);
		sBuf.append(this.hashCode());
		sBuf.append("@ [type = ");
		sBuf.append(type);
		sBuf.append("]");
		
		return sBuf.toString();
	}
}
