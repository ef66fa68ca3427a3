/*
 * Holds a photo directory path under external storage, computed at class load.
 */
package com.priviren.guardpeople.util;

import android.os.Environment;

public class MyConstant {
	
	public static final String PIC_PATH =  Environment
					.getExternalStorageDirectory().getAbsolutePath()
					+ "/TakePhotoPic";
}
