/*
 * Decodes the file as a mutable bitmap and draws text onto it at point (100, 100) with a 50 pixel
 * text size, returning null if decoding fails.
 */
package ashy.earl.async.resultFactory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.File;

/**
 * 绘制假数字
 *
 */
public class FakeNumFactory<Requester> implements ResultFactory<Requester> {
    public static final int POS_TAG = -99;
    @Override
    public Bitmap buildResult(File file, Requester requester) throws Exception {
        // A canvas draws only on a mutable bitmap.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        // decodeFile gives null for a file it cannot decode, and a Canvas needs a bitmap, so the
        // method stops here.
        if (bitmap == null) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setTextSize(50);
        canvas.drawText("", 100, 100, paint);
        return bitmap;
    }
}
