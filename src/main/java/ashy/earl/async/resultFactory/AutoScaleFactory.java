/*
 * Decodes an image file into a bitmap scaled down to fit the width and height given at
 * construction. A first decode reads only the bounds, a sample size is computed from them, and a
 * second decode produces the pixels. A view marked through needAlpha(false) gets its bitmap
 * redrawn into RGB_565.
 */
package ashy.earl.async.resultFactory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import com.priviren.guardpeople.R;

import java.io.File;

public class AutoScaleFactory implements ResultFactory<View> {
	private static final String TAG = "AutoScaleFactory";
	private static final boolean DEBUG = true;
	private final int mMaxWidth, mMaxHeight;
	// A keyed view tag needs an application resource id as its key.
	private static final int ALPHA_TAG = R.id.async_need_alpha;

	public AutoScaleFactory(int maxWidth, int maxHeight) {
		this.mMaxWidth = maxWidth;
		this.mMaxHeight = maxHeight;
	}

	/**
	 * When the flag is false, buildResult redraws the decoded bitmap into RGB_565, which has no
	 * alpha; when it is true or not set, the bitmap keeps its alpha.
	 */
	public void needAlpha(boolean needAlpha, View v) {

		if (v != null) {
			v.setTag(ALPHA_TAG, needAlpha);
		}
	}

	@Override
	public Bitmap buildResult(File file, View requester) throws Exception {

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), opt);

		// The smaller maximum is the side limit and the product is the pixel limit; for example,
		// 400 by 300 gives 300 and 120000.
		opt.inSampleSize = computeSampleSize(opt, mMaxWidth < mMaxHeight ? mMaxWidth : mMaxHeight, mMaxHeight * mMaxWidth);
		opt.inJustDecodeBounds = false;
		if (DEBUG && opt.inSampleSize > 1) {
			Log.w(TAG, Thread.currentThread() + "buildResult,scale to 1/" + opt.inSampleSize + "(" + opt.outWidth
					+ "*" + opt.outHeight + " -> " + opt.outWidth / opt.inSampleSize + "*" + opt.outHeight
					/ opt.inSampleSize + ")");
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
		// Converts only when decoding did not already target RGB_565 and the view's tag says it
		// needs no alpha.
		if (opt.inPreferredConfig != Bitmap.Config.RGB_565 && requester != null) {
			Boolean needAlpha = (Boolean) requester.getTag(ALPHA_TAG);
			if (needAlpha != null && !needAlpha) {
				bitmap = saveMem(bitmap);
			}
		}

		return bitmap;
	}

	private int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		int initialSize = getSampleSize(options, minSideLength, maxNumOfPixels);
		int roundedSize;
		// Sizes up to 8 are rounded up to a power of two (3 to 4, 5 to 8); larger ones are rounded
		// up to a multiple of 8 (9 to 16, 17 to 24).
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	private int getSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {

		int sampleSizeA, sampleSizeB;

		int outHeight = options.outHeight;
		int outWidth = options.outWidth;
		if (maxNumOfPixels <= 0) {
			sampleSizeA = 1;
		} else {
			// Integer division happens before the square root; for example, 2000 by 1500 over
			// 120000 pixels is 25, giving 5.
			sampleSizeA = (int) Math.ceil(Math.sqrt(outHeight * outWidth / maxNumOfPixels));
		}
		if (minSideLength <= 0) {
			sampleSizeB = 128;
		} else {
			// Takes the smaller of the two side ratios; for 2000 by 1500 with side 300 that is
			// min(6, 5) = 5.
			sampleSizeB = (int) Math.min(Math.floor(outHeight / minSideLength), Math.floor(outWidth / minSideLength));
		}

		// The pixel limit wins when it needs more scaling; in the example both are 5, so 5 is
		// returned and computeSampleSize rounds it up to 8.
		if (sampleSizeB < sampleSizeA) {
			return sampleSizeA;
		}
		if (minSideLength <= 0 && maxNumOfPixels <= 0) {
			return 1;
		}
		if (minSideLength <= 0) {
			return sampleSizeA;
		}
		return sampleSizeB;
	}

	private Bitmap saveMem(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		if (DEBUG) {
			Log.d(TAG, Thread.currentThread() + "before saveMem, size:" + bitmap.getRowBytes() * bitmap.getHeight());
		}
		try {
			// The copy is drawn before the original is recycled, so a failed allocation leaves the
			// original bitmap returned unchanged.
			Bitmap b2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(b2);
			canvas.drawBitmap(bitmap, 0, 0, null);

			bitmap.recycle();
			bitmap = b2;
		} catch (OutOfMemoryError e) {
			Log.w(TAG, Thread.currentThread() + "when saveMem OOM , the bad!!!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (DEBUG) {
			Log.d(TAG, Thread.currentThread() + "after  saveMem, size:" + bitmap.getRowBytes() * bitmap.getHeight());
		}
		return bitmap;
	}
}
