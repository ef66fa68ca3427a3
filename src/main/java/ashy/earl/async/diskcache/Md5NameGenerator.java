package ashy.earl.async.diskcache;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Name generator use MD5 for making unique and simple name with lowest possibility of falling.
 */
public class Md5NameGenerator implements CacheNameGenerator {

	private static final String HASH_ALGORITHM = "MD5";
	/**
	 * Base 36 uses digits and lowercase letters, which keeps names short and usable as file names.
	 */
	private static final int RADIX = 10 + 26;

	@Override
	public String generate(String key) {
		byte[] md5 = getMD5(key.getBytes());
		// The 16 digest bytes are read as a signed number; abs() keeps a minus sign out of the
		// name.
		BigInteger bi = new BigInteger(md5);
		return bi.abs().toString(RADIX);
	}

	private byte[] getMD5(byte[] data) {
		byte[] hash = null;
		try {
			MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
			digest.update(data);
			hash = digest.digest();
		} catch (NoSuchAlgorithmException e) {
		}
		return hash;
	}
}
