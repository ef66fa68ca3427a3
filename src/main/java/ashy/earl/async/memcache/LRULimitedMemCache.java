/*
 * Holds bitmaps in an access-ordered LinkedHashMap, so iteration starts at the least recently used
 * key, and that entry is evicted first; size is counted in bitmap bytes.
 */
package ashy.earl.async.memcache;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

public class LRULimitedMemCache extends LimitedMemCache<String, Bitmap> {

	public LRULimitedMemCache(int maxSize) {
		super(maxSize, new LinkedHashMap<String, Bitmap>(0, 0.75f, true));
	}

	@Override
	protected int getSize(Bitmap value) {
		if (value == null) {
			return 0;
		} else {
			return value.getRowBytes() * value.getHeight();
		}
	}

	@Override
	protected Bitmap removeNext(Map<String, Bitmap> map) {
		String key = map.keySet().iterator().next();
		return map.remove(key);
	}
}
