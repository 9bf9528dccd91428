/*
 * Checks the fixed-point helpers of framework.math: integer power, square root, sine and cosine in
 * whole degrees, the vector length estimate, the constants and text that depend on precision, and
 * the Interpolator. The raw values expected here assume the default precision of 8 fraction bits,
 * where one is 256. FP's precision is shared by every test, so the precision test restores 8 in a
 * finally block.
 */
package framework.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class MathUtilsTest {

    @Test
    public void powerAndFixedPointSquareRoot() {
        assertEquals(1, MathUtils.powIntInt(7, 0));
        assertEquals(1000, MathUtils.powIntInt(10, 3));
        // sqrt takes and returns fixed-point values: 9.0 in gives 3.0 out.
        assertEquals(3 << FP.SHIFT, MathUtils.sqrt(9 << FP.SHIFT));
        // The root of 2 is 1.414..., which is 362.04 at 256 per unit, so the result is truncated
        // to 362.
        assertEquals(362, MathUtils.sqrt(2 << FP.SHIFT));
        // A negative input gives 0. In the next check, 46340 squared is 2147395600, just under
        // Integer.MAX_VALUE. Read as a fixed-point value it is 46340²/256, whose root 46340/16 is
        // 46340*16 raw.
        assertEquals(0, MathUtils.sqrt(-5));
        // x << SHIFT would overflow an int here
        assertEquals(46340 * 16, MathUtils.sqrt(46340 * 46340));
    }

    @Test
    public void sineAndCosineInWholeDegrees() {
        // Results are scaled by 256, so cos 0 is one and sin 30 is one half.
        assertEquals(256, MathUtils.cos(0));
        assertEquals(0, MathUtils.cos(90));
        assertEquals(128, MathUtils.sin(30));
        assertEquals(-256, MathUtils.sin(270));
        // Angles outside 0..359 wrap, so 390 and -90 give the values of 30 and 270.
        assertEquals(MathUtils.sin(30), MathUtils.sin(390));
        assertEquals(MathUtils.sin(-90), MathUtils.sin(270));
    }

    @Test
    public void lengthEstimateWeighsTheLongerSide() {
        Vector2D v = new Vector2D(FP.fromInt(3), FP.fromInt(4));
        // For a 3-4 triangle the estimate must lie within a twentieth of 5, and swapping the two
        // sides must give exactly the same value.
        assertEquals(FP.fromInt(5), v.getLengthApprox2(), FP.fromInt(5) / 20);
        assertEquals(v.getLengthApprox2(), new Vector2D(FP.fromInt(4), FP.fromInt(3)).getLengthApprox2());
    }

    @Test
    public void fixedPointConstantsTextAndParsingAtEveryPrecision() {
        try {
            FP.setPrecision(16);
            // HALF and THREE_DIV_FOUR follow setPrecision, so at 16 bits they are rebuilt from the
            // new ONE, and fromString reads "1.250" as one and a quarter.
            assertEquals(FP.ONE / 2, FP.HALF);
            assertEquals(FP.ONE * 3 / 4, FP.THREE_DIV_FOUR);
            assertEquals(FP.ONE + FP.ONE / 4, FP.fromString("1.250"));
            FP.setPrecision(8);
            // Trailing zeros after the point are accepted. At 5 bits one half prints as "0.5", and
            // its negative keeps the sign.
            assertEquals(FP.ONE / 2, FP.fromString("0.50000"));
            FP.setPrecision(5);
            assertEquals("0.5", FP.toString(FP.HALF));
            assertEquals("-0.5", FP.toString(-FP.HALF));
        } finally {
            FP.setPrecision(8);
        }
    }

    @Test
    public void interpolationsEndOnTheirLastValue() {
        Interpolator interpolator = new Interpolator(3);
        Int line = new Int(0);
        Int table = new Int(0);
        // A zero duration is refused with false.
        assertFalse(interpolator.linearInterpolation(new Int(0), 0, FP.ONE, 0));
        // Two updates of 2.0 add up to 4.0, past the duration of 3.0, so the value stops on its
        // target TEN instead of going beyond it.
        interpolator.linearInterpolation(line, 0, FP.TEN, FP.fromInt(3));
        interpolator.update(FP.TWO);
        interpolator.update(FP.TWO);
        assertEquals(FP.TEN, line.fp_value);

        Interpolator tab = new Interpolator(1);
        // The table runs through 0, TEN and ONE with times 1 and 3. Updates totalling 5 pass the
        // last segment, so the value rests on the last entry, ONE.
        tab.linearInterpolationTab(table, new int[] {0, FP.TEN, FP.ONE}, new int[] {FP.ONE, FP.fromInt(3)});
        tab.updateTab(FP.ONE);
        tab.updateTab(FP.TWO);
        tab.updateTab(FP.TWO);
        assertEquals(FP.ONE, table.fp_value);
    }
}
