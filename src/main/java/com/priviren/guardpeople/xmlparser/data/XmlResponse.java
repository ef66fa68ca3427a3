/*
 * Holds a result code and message; code reads 0 and msg null until set, so an unset response looks
 * like code 0.
 */
package com.priviren.guardpeople.xmlparser.data;

/**
 * The answer of a request: <response code=".." msg=".."/>.
 */
public class XmlResponse extends XmlObject {

	private int code;
	private String msg;
	
	public XmlResponse() {
		super(TYPE_RESPONSE);
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
