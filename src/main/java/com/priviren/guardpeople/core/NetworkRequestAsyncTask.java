/*
 * Fetches a URL off the UI thread, parses the response body as XML and hands an AsyncTaskResult
 * back to an IAsyncTaskHandler on the UI thread. The constructor may show a cancelable progress
 * dialog. doInBackground opens the stream through NetConnection, picks a parser from the type
 * flag, and wraps either the parsed XmlObject or a ConnectionException. onPostExecute or
 * onCancelled then dismisses the dialog, but only onPostExecute delivers the result. Construct the
 * task on the UI thread, because the dialog is shown from the constructor.
 */
package com.priviren.guardpeople.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.priviren.guardpeople.R;
import com.priviren.guardpeople.net.ConnectionException;
import com.priviren.guardpeople.net.NetConnection;
import com.priviren.guardpeople.util.Common;
import com.priviren.guardpeople.xmlparser.IXmlParser;
import com.priviren.guardpeople.xmlparser.PageTypeXmlParser;
import com.priviren.guardpeople.xmlparser.ResponseTypeXmlParser;
import com.priviren.guardpeople.xmlparser.data.XmlObject;
import com.priviren.guardpeople.xmlparser.data.XmlPage;
import com.priviren.guardpeople.xmlparser.data.XmlResponse;

import java.io.InputStream;

public class NetworkRequestAsyncTask extends
		AsyncTask<String, Void, AsyncTaskResult> {

	/**
	 * TYPE_PAGE selects PageTypeXmlParser; any other type value, TYPE_RESPONSE included, selects
	 * ResponseTypeXmlParser.
	 */
	public static final int TYPE_PAGE = 1;
	public static final int TYPE_RESPONSE = 2;

	private IAsyncTaskHandler mHandler;
	private Context context;
	// 是否显示loading
	private boolean showLoading = false;
	private ProgressDialog mProgressDialog = null;
	private int type;

	public NetworkRequestAsyncTask(Context context,
			IAsyncTaskHandler mAsyncTaskHandler, boolean showLoading, int type) {
		this.context = context;
		this.mHandler = mAsyncTaskHandler;
		this.showLoading = showLoading;
		this.type = type;
		if (this.showLoading) {
			mProgressDialog = new ProgressDialog(this.context);
			// Cancelling the dialog only dismisses it; the request keeps running and the handler
			// still receives its result.
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
				}
			});
			mProgressDialog.setCancelable(true);
			mProgressDialog.setMessage(context.getResources().getString(
					R.string.z_check_version_loading));
			mProgressDialog.show();
		}
	}

	@Override
	protected AsyncTaskResult doInBackground(String... data) {
		// Only the first argument is read, so execute must be given the URL first.
		String url = data[0];
		NetConnection connection = new NetConnection(this.context);
		InputStream stream;
		try {
			stream = connection.requestGetInputStream(url);
			stream = Common.printInputStream(stream);
		} catch (ConnectionException connectionException) {
			connectionException.printStackTrace();
			return new AsyncTaskResult(false, connectionException);
		} catch (Exception e) {
			e.printStackTrace();
			return new AsyncTaskResult(false, new ConnectionException(0));
		}

		IXmlParser parser = null;
		if (this.type == NetworkRequestAsyncTask.TYPE_PAGE) {
			parser = new PageTypeXmlParser();
		} else {
			parser = new ResponseTypeXmlParser();
		}

		Object result = null;
		try {
			result = parser.parse(stream);
		} catch (Exception e) {
			return new AsyncTaskResult(false, new ConnectionException(1016));
		}

		if (result == null) {
			return new AsyncTaskResult(false, new ConnectionException(1016));
		}

		// A parser that returns any other object type is treated like a parse failure and gets
		// code 1016.
		if (!(result instanceof XmlResponse || result instanceof XmlPage)) {
			return new AsyncTaskResult(false, new ConnectionException(1016));

		}

		AsyncTaskResult returnResult = new AsyncTaskResult(true);
		returnResult.setXmlObject((XmlObject) result);
		return returnResult;
	}

	@Override
	protected void onCancelled() {
		if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
			this.mProgressDialog.dismiss();
		}

	}

	@Override
	protected void onPostExecute(AsyncTaskResult result) {
		if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
			this.mProgressDialog.dismiss();
		}
		// With no handler, the result is dropped after the dialog is closed.
		if (mHandler != null) {
			mHandler.handleResult(result);
		}
	}

}
