/*
 * Three-dimensional counterpart of Vector2D, holding fixed-point ints at the scale set by
 * FP.SHIFT. In-place methods change this vector and static methods fill a caller-supplied result.
 * Every product is shifted right by FP.SHIFT and every quotient shifts its dividend left first,
 * and normalize divides by the length from MathUtils.sqrt.
 */
package framework.math;

public final class Vector3D {

    /**
     * These are raw values at the current FP.SHIFT, so 1.0 is 256 at SHIFT 8.
     */
    public int fp_x, fp_y, fp_z;

    //Constructors
    public Vector3D() {
        fp_x = FP.ZERO;
        fp_y = FP.ZERO;
        fp_z = FP.ZERO;
    }

    public Vector3D(int fp_x, int fp_y, int fp_z) {
        this.fp_x = fp_x;
        this.fp_y = fp_y;
        this.fp_z = fp_z;
    }

    public Vector3D(Vector3D v) {
        this(v.fp_x, v.fp_y, v.fp_z);
    }

    //Copy Methods
    public final void setTo(Vector3D v) {
        fp_x = v.fp_x;
        fp_y = v.fp_y;
        fp_z = v.fp_z;
    }

    public final void setTo(int fp_x, int fp_y, int fp_z) {
        this.fp_x = fp_x;
        this.fp_y = fp_y;
        this.fp_z = fp_z;
    }

    public final void copyTo(Vector3D v) {
        v.fp_x = this.fp_x;
        v.fp_y = this.fp_y;
        v.fp_z = this.fp_z;
    }

    public final Vector3D clone_2() {
        return new Vector3D(this);
    }
    //Math Methods

    public final int getLength() {
        // Squares are scaled back before summing. A component above 46340 raw, about 181.0 at
        // SHIFT 8, wraps its int product.
        return MathUtils.sqrt((fp_x * fp_x >> FP.SHIFT) + (fp_y * fp_y >> FP.SHIFT) + (fp_z * fp_z >> FP.SHIFT));
    }

    public final int getSquaredLength() {
        return ((fp_x * fp_x >> FP.SHIFT) + (fp_y * fp_y >> FP.SHIFT) + (fp_z * fp_z >> FP.SHIFT));
    }

    public final void normalize() {
        int fp_tmp = getLength();
        // A zero length leaves the zero vector instead of dividing by zero. Shifting each
        // component up first keeps the quotient at fixed-point scale.
        if (fp_tmp != 0) {
            fp_x = (fp_x << FP.SHIFT) / fp_tmp;
            fp_y = (fp_y << FP.SHIFT) / fp_tmp;
            fp_z = (fp_z << FP.SHIFT) / fp_tmp;
        } else {
            fp_x = 0;
            fp_y = 0;
            fp_z = 0;
        }
    }

    public final void normalize2() {
        int fp_tmp = getLength();
        if (fp_tmp != 0) {
            // The reciprocal 1<<(2*SHIFT) / length is rounded down once and reused as a multiplier
            // for all three components, so one division replaces three.
            fp_tmp = (1 << (FP.SHIFT << 1)) / fp_tmp;
            fp_x = ((fp_x * fp_tmp) >> FP.SHIFT);
            fp_y = ((fp_y * fp_tmp) >> FP.SHIFT);
            fp_z = ((fp_z * fp_tmp) >> FP.SHIFT);
        } else {
            fp_x = 0;
            fp_y = 0;
            fp_z = 0;
        }
    }

    public final void reverse() {
        fp_x = -fp_x;
        fp_y = -fp_y;
        fp_z = -fp_z;
    }

    public final void add(Vector3D v) {
        fp_x += v.fp_x;
        fp_y += v.fp_y;
        fp_z += v.fp_z;
    }

    public final void sub(Vector3D v) {
        fp_x -= v.fp_x;
        fp_y -= v.fp_y;
        fp_z -= v.fp_z;
    }

    public final void mul(int fp_alpha) {
        // Each product is rounded toward minus infinity by the arithmetic shift, so negative
        // components lose at most one raw unit.
        fp_x = (fp_x * fp_alpha) >> FP.SHIFT;
        fp_y = (fp_y * fp_alpha) >> FP.SHIFT;
        fp_z = (fp_z * fp_alpha) >> FP.SHIFT;
    }

    public final void div(int fp_alpha) {
        // A zero fp_alpha throws ArithmeticException. A component above 8388607 raw wraps when
        // shifted at SHIFT 8.
        fp_x = (fp_x << FP.SHIFT) / fp_alpha;
        fp_y = (fp_y << FP.SHIFT) / fp_alpha;
        fp_z = (fp_z << FP.SHIFT) / fp_alpha;
    }

    public final void add(int fp_x, int fp_y, int fp_z) {
        this.fp_x += fp_x;
        this.fp_y += fp_y;
        this.fp_z += fp_z;
    }

    public final void sub(int fp_x, int fp_y, int fp_z) {
        this.fp_x -= fp_x;
        this.fp_y -= fp_y;
        this.fp_z -= fp_z;
    }

    public final int dotProduct(Vector3D v) {
        return ((fp_x * v.fp_x >> FP.SHIFT) + (fp_y * v.fp_y >> FP.SHIFT) + (fp_z * v.fp_z >> FP.SHIFT));
    }

    public static final void add(Vector3D v1, Vector3D v2, Vector3D result) {
        // result may alias v1 or v2, since each component is read before only that component is
        // written.
        result.fp_x = v1.fp_x + v2.fp_x;
        result.fp_y = v1.fp_y + v2.fp_y;
        result.fp_z = v1.fp_z + v2.fp_z;
    }

    public static final void sub(Vector3D v1, Vector3D v2, Vector3D result) {
        result.fp_x = v1.fp_x - v2.fp_x;
        result.fp_y = v1.fp_y - v2.fp_y;
        result.fp_z = v1.fp_z - v2.fp_z;
    }

    public static final void mul(Vector3D v, int fp_alpha, Vector3D result) {
        result.fp_x = (fp_alpha * v.fp_x) >> FP.SHIFT;
        result.fp_y = (fp_alpha * v.fp_y) >> FP.SHIFT;
        result.fp_z = (fp_alpha * v.fp_z) >> FP.SHIFT;
    }

    public static final void div(Vector3D v, int fp_alpha, Vector3D result) {
        result.fp_x = (v.fp_x << FP.SHIFT) / fp_alpha;
        result.fp_y = (v.fp_y << FP.SHIFT) / fp_alpha;
        result.fp_z = (v.fp_z << FP.SHIFT) / fp_alpha;
    }

    public static final int dotProduct(Vector3D v1, Vector3D v2) {
        return ((v1.fp_x * v2.fp_x >> FP.SHIFT) + (v1.fp_y * v2.fp_y >> FP.SHIFT) + (v1.fp_z * v2.fp_z >> FP.SHIFT));
    }

    public static final void crossProduct(Vector3D v1, Vector3D v2, Vector3D result) {
        // result must be a distinct object, because fp_x is written first and then read again for
        // fp_y and fp_z. For (1,0,0) and (0,1,0), raw 256s at SHIFT 8, this gives (0, 0, 256), the
        // z unit vector.
        result.fp_x = ((v1.fp_y * v2.fp_z) >> FP.SHIFT) - ((v1.fp_z * v2.fp_y) >> FP.SHIFT);
        result.fp_y = ((v1.fp_z * v2.fp_x) >> FP.SHIFT) - ((v1.fp_x * v2.fp_z) >> FP.SHIFT);
        result.fp_z = ((v1.fp_x * v2.fp_y) >> FP.SHIFT) - ((v1.fp_y * v2.fp_x) >> FP.SHIFT);

    }

    public final String toString() {
        return "[" + FP.toFloat(fp_x) + ", " + FP.toFloat(fp_y) + "," + FP.toFloat(fp_z) + "]";
    }
}
