package framework.math;

/**
 * Integer and fixed-point helpers used by FP, the vectors and the rotating sprite; fixed-point
 * values use FP.SHIFT.
 */
public class MathUtils {

    /**
     * Weights of the alpha * max + beta * min length estimate (beta 0.398, alpha 0.961), the same
     * as Vector2D.getLengthApprox1: 102 and 246 at SHIFT 8.
     */
    public static int fp_DIST_APPROX_CONST1 = (102 << FP.SHIFT) >> 8;
    public static int fp_DIST_APPROX_CONST2 = (246 << FP.SHIFT) >> 8;

    /**
     * A zero or negative exp gives 1. Overflow wraps silently in int arithmetic.
     */
    public static int powIntInt(int base, int exp) {
        int result = 1;
        for (int i = 0; i < exp; i++) {
            result *= base;
        }
        return result;
    }

    /**
     * Fixed-point square root: the integer square root of x << SHIFT, worked out in a long so the
     * shift cannot overflow.
     */
    public static int sqrt(int fp_x) {
        // Zero and negative inputs both give 0.
        if (fp_x <= 0) {
            return 0;
        }
        long value = ((long) fp_x) << FP.SHIFT;
        long root = 0;
        // Starts at the highest power of four a long holds and drops to the highest one not above
        // value. Each step then fixes one bit of the root. At SHIFT 8, fp 4.0 is 1024, value is
        // 262144, and the root is 512, which is fp 2.0.
        long bit = 1L << 62;
        while (bit > value) {
            bit >>= 2;
        }
        while (bit != 0) {
            if (value >= root + bit) {
                value -= root + bit;
                root = (root >> 1) + bit;
            } else {
                root >>= 1;
            }
            bit >>= 2;
        }
        return (int) root;
    }

    /**
     * Angle in whole degrees, any value; result in fixed point.
     */
    public static int sin(int angle) {
        return toFP(Math.sin(Math.toRadians(normalizeAngle(angle))));
    }

    public static int cos(int angle) {
        return toFP(Math.cos(Math.toRadians(normalizeAngle(angle))));
    }

    private static int normalizeAngle(int angle) {
        // Java's % keeps the dividend's sign, so -90 stays -90 and becomes 270.
        angle %= 360;
        return angle < 0 ? angle + 360 : angle;
    }

    private static int toFP(double value) {
        // floor(x + 0.5) rounds half up for negatives too, where a plain cast would truncate
        // toward zero.
        return (int) Math.floor(value * (1 << FP.SHIFT) + 0.5);
    }
}
