package framework.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathUtilsTest {

    @Test
    public void powerAndFixedPointSquareRoot() {
        assertEquals(1, MathUtils.powIntInt(7, 0));
        assertEquals(1000, MathUtils.powIntInt(10, 3));
        assertEquals(3 << FP.SHIFT, MathUtils.sqrt(9 << FP.SHIFT));
        assertEquals(362, MathUtils.sqrt(2 << FP.SHIFT));
        assertEquals(0, MathUtils.sqrt(-5));
        // x << SHIFT would overflow an int here
        assertEquals(46340 * 16, MathUtils.sqrt(46340 * 46340));
    }

    @Test
    public void sineAndCosineInWholeDegrees() {
        assertEquals(256, MathUtils.cos(0));
        assertEquals(0, MathUtils.cos(90));
        assertEquals(128, MathUtils.sin(30));
        assertEquals(-256, MathUtils.sin(270));
        assertEquals(MathUtils.sin(30), MathUtils.sin(390));
        assertEquals(MathUtils.sin(-90), MathUtils.sin(270));
    }

    @Test
    public void lengthEstimateWeighsTheLongerSide() {
        Vector2D v = new Vector2D(FP.fromInt(3), FP.fromInt(4));
        assertEquals(FP.fromInt(5), v.getLengthApprox2(), FP.fromInt(5) / 20);
        assertEquals(v.getLengthApprox2(), new Vector2D(FP.fromInt(4), FP.fromInt(3)).getLengthApprox2());
    }
}
