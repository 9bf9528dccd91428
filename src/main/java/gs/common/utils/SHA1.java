package gs.common.utils;

import org.bouncycastle.crypto.digests.SHA1Digest;

/**
 * SHA-1 digest of a password, as 40 lowercase hex digits, so the hash never puts a line break into
 * the line-based protocol.
 */
public class SHA1
{
	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	public static String encode(String text)
	{
		byte[] data;
		try {
			// Falls back to the platform default charset, so non-ASCII passwords then hash
			// differently from device to device.
			data = text.getBytes(SHAUtil.coding);
		} catch (java.io.UnsupportedEncodingException e) {
			data = text.getBytes();
		}
		SHA1Digest digest = new SHA1Digest();
		digest.update(data, 0, data.length);
		byte[] hash = new byte[digest.getDigestSize()];
		digest.doFinal(hash, 0);

		StringBuffer result = new StringBuffer();
		for (int i = 0; i < hash.length; i++) {
			// A byte shifts with sign extension, so (byte) 0xA3 >> 4 is -6. The mask brings it
			// back to 10, giving 'a'.
			result.append(HEX_DIGITS[(hash[i] >> 4) & 0x0f]);
			result.append(HEX_DIGITS[hash[i] & 0x0f]);
		}
		return result.toString();
	}
}
