/*
 * Holds SHA-1 constants and hands a password to SHA1.encode unchanged.
 */
package gs.common.utils;

public class SHAUtil
{
    public static final String algorithm = "SHA-1";
    public static final int length = 20;
    public static final String coding = "8859_1";

    public static String coding( String password) {
        return SHA1.encode( password);
    }
}
