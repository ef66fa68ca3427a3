/*
 * Result holder for a network task: a success flag, the exception of a failure, and the parsed XML
 * object. The object is set separately after construction through setXmlObject.
 */
package com.priviren.guardpeople.core;

import com.priviren.guardpeople.net.ConnectionException;
import com.priviren.guardpeople.xmlparser.data.XmlObject;

/**
 * What NetworkRequestAsyncTask hands to its IAsyncTaskHandler: success with the parsed object, or
 * failure with the ConnectionException that caused it.
 */
public class AsyncTaskResult {

    private boolean success;
    /**
     * Null on success, and whenever the one-argument constructor is used.
     */
    private ConnectionException exception;
    /**
     * Stays null until setXmlObject is called, so a successful result may still have no object.
     */
    private XmlObject xmlObject;

    public AsyncTaskResult(boolean success) {
        this.success = success;
    }

    public AsyncTaskResult(boolean success, ConnectionException exception) {
        this.success = success;
        this.exception = exception;
    }

    public boolean isSuccess() {
        return success;
    }

    public ConnectionException getException() {
        return exception;
    }

    public XmlObject getXmlObject() {
        return xmlObject;
    }

    public void setXmlObject(XmlObject xmlObject) {
        this.xmlObject = xmlObject;
    }
}
