/*
 * Decodes the file at full size with default options and ignores the requester; decodeFile returns
 * null when the file cannot be decoded.
 */
package ashy.earl.async.resultFactory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class DefBitmapFactory<Requester> implements ResultFactory<Requester> {

	@Override
	public Bitmap buildResult(File file, Requester requester) throws Exception {
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}
}
