/*
 * SHA1.encode and SHAUtil.coding both return the SHA-1 digest as forty lowercase hex digits,
 * checked here for "abc" and the empty string.
 */
package gs.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SHA1Test {

    @Test
    public void digestIsFortyLowercaseHexDigits() {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", SHA1.encode("abc"));
        assertEquals("da39a3ee5e6b4b0d3255bfef95601890afd80709", SHAUtil.coding(""));
    }
}
