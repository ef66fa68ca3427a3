/*
 * Callback contract through which a finished network request hands its AsyncTaskResult to the code
 * that started it.
 */
package com.priviren.guardpeople.core;

/**
 * Receives a NetworkRequestAsyncTask's result on the UI thread.
 */
public interface IAsyncTaskHandler {

    void handleResult(AsyncTaskResult result);
}
