/*
 * Handler that holds its target only weakly; subclasses fetch it via getRef, and get may return
 * null once the target is collected.
 */
package com.priviren.guardpeople.core;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {

	private WeakReference<T> mRef;

	public WeakHandler(T r) {
		mRef = new WeakReference<T>(r);
	}

	protected WeakReference<T> getRef() {
		return mRef;
	}
}
