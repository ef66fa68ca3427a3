/*
 * Abstract base shared by IXmlParser implementations; it only adds a protected constructor.
 */
package com.priviren.guardpeople.xmlparser;

/**
 * @说明：XML解析抽象类，封装各子类XML解析公共部分，子类可选择性继承
 * */
public abstract class XmlParser implements IXmlParser {

	protected XmlParser() {}
}
