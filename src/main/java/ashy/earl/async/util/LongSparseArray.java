package ashy.earl.async.util;

/**
 * Android's LongSparseArray under this library's package.
 */
public class LongSparseArray<E> extends android.util.LongSparseArray<E> {
}
