/*
 * Turns a loaded image file into the Bitmap that is handed back, given the requester that asked
 * for it.
 */
package ashy.earl.async.resultFactory;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Builds the result bitmap of a load from the downloaded or local file.
 */
public interface ResultFactory<Requester> {

	Bitmap buildResult(File file, Requester requester) throws Exception;
}
