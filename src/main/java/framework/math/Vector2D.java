/*
 * Two-dimensional vector of fixed-point ints at the scale set by FP.SHIFT. The in-place methods
 * change this vector, and the static methods write into a result the caller supplies, so they
 * allocate nothing. Products are formed in int and then shifted right by FP.SHIFT, and quotients
 * shift the dividend left first, so every result stays at one scale. The normalize variants divide
 * by the length that getLength or one of the approximations returns.
 */
package framework.math;

//TODO Rendere i metodi di questa classe piú ottimizzati:
//- usare sottrazioni e somme al posto di moltiplicazioni e divisioni
//- cercare di eliminare gli shift ad ogni return

public final class Vector2D {

    /**
     * Raw scaled values: at SHIFT 8, 1.5 is stored as 384. They are read at whatever FP.SHIFT is
     * current, so values made before a setPrecision call change meaning after it.
     */
    public int fp_x, fp_y;

    //Constructors
    public Vector2D() {
        this.fp_x = FP.ZERO;
        this.fp_y = FP.ZERO;
    }

    public Vector2D(int fp_x, int fp_y) {
        this.fp_x = fp_x;
        this.fp_y = fp_y;
    }

    public Vector2D(Vector2D v) {
        this(v.fp_x, v.fp_y);
    }

    //Copy Methods
    public final void setTo(Vector2D v) {
        this.fp_x = v.fp_x;
        this.fp_y = v.fp_y;
    }

    public final void setTo(int fp_x, int fp_y) {
        this.fp_x = fp_x;
        this.fp_y = fp_y;
    }

    public final void copyTo(Vector2D v) {
        v.fp_x = this.fp_x;
        v.fp_y = this.fp_y;
    }

    public final Vector2D clone_2() {
        return new Vector2D(this);
    }
    //Math Methods

    public final int getLength() {
        // Each square is shifted back to one scale before the sum goes to MathUtils.sqrt. The int
        // product wraps once a component passes 46340 raw, about 181.0 at SHIFT 8.
        return MathUtils.sqrt((fp_x * fp_x >> FP.SHIFT) + (fp_y * fp_y >> FP.SHIFT));
    }

    /**
     * Root-free estimate using only shifts: the larger component times about 0.961 plus the
     * smaller times about 0.398. For (3.0, 4.0), raw (768, 1024), t is 1152 and the result is
     * 1024-32-8+288+18 = 1290, about 5.04.
     */
    public final int getLengthApprox1() {
        int fp_tmp_x, fp_tmp_y;
        fp_tmp_x = (fp_x < 0) ? -fp_x : fp_x;
        fp_tmp_y = (fp_y < 0) ? -fp_y : fp_y;

        if (fp_tmp_x < fp_tmp_y) {
            int fp_t = fp_tmp_x + (fp_tmp_x >> 1);
            return (fp_tmp_y - (fp_tmp_y >> 5) - (fp_tmp_y >> 7) + (fp_t >> 2) + (fp_t >> 6));
        } else {
            int fp_t = fp_tmp_y + (fp_tmp_y >> 1);
            return (fp_tmp_x - (fp_tmp_x >> 5) - (fp_tmp_x >> 7) + (fp_t >> 2) + (fp_t >> 6));
        }
    }

    public final int getLengthApprox2() {
        int fp_tmp_x, fp_tmp_y;
        fp_tmp_x = (fp_x < 0) ? -fp_x : fp_x;
        fp_tmp_y = (fp_y < 0) ? -fp_y : fp_y;

        if (fp_tmp_x < fp_tmp_y) {
            // This uses the same larger/smaller split as getLengthApprox1, but
            // MathUtils.fp_DIST_APPROX_CONST2 weights the larger component and CONST1 weights the
            // smaller one.
            return ((MathUtils.fp_DIST_APPROX_CONST1 * fp_tmp_x >> FP.SHIFT) + (MathUtils.fp_DIST_APPROX_CONST2 * fp_tmp_y >> FP.SHIFT));
        } else {
            return ((MathUtils.fp_DIST_APPROX_CONST2 * fp_tmp_x >> FP.SHIFT) + (MathUtils.fp_DIST_APPROX_CONST1 * fp_tmp_y >> FP.SHIFT));
        }
    }

    public final int getSquaredLength() {
        return ((fp_x * fp_x >> FP.SHIFT) + (fp_y * fp_y >> FP.SHIFT));
    }

    public final void normalize() {
        //Attenzione: fp_x e fp_y vanno moltiplicate per FP.ONE
        //per non perdere valore ed accuratezza dei numeri
        int fp_tmp = getLength();
        // A zero length yields the zero vector instead of a division by zero. Otherwise, with
        // length 5.0 (1280), x 3.0 gives (768<<8)/1280 = 153, about 0.598.
        if (fp_tmp != 0) {
            fp_x = (fp_x << FP.SHIFT) / fp_tmp;
            fp_y = (fp_y << FP.SHIFT) / fp_tmp;
        } else {
            fp_x = 0;
            fp_y = 0;
        }
    }

    public final void normalize2() {
        int fp_tmp = getLength();
        if (fp_tmp != 0) {
            // 1<<(2*SHIFT) divided by the length is the fixed-point reciprocal, 65536/1280 = 51 at
            // SHIFT 8. That turns two divisions into one plus two multiplies, and x 3.0 becomes
            // (768*51)>>8 = 153.
            fp_tmp = (1 << (FP.SHIFT << 1)) / fp_tmp;
            fp_x = ((fp_x * fp_tmp) >> FP.SHIFT);
            fp_y = ((fp_y * fp_tmp) >> FP.SHIFT);
        } else {
            fp_x = 0;
            fp_y = 0;
        }
    }

    public final void normalizeApprox1() {
        int fp_tmp = getLengthApprox1();
        if (fp_tmp != 0) {
            fp_x = (fp_x << FP.SHIFT) / fp_tmp;
            fp_y = (fp_y << FP.SHIFT) / fp_tmp;
        } else {
            fp_x = 0;
            fp_y = 0;
        }
    }

    public final void normalizeApprox2() {
         int fp_tmp = getLengthApprox2();
        if (fp_tmp != 0) {
            fp_x = (fp_x << FP.SHIFT) / fp_tmp;
            fp_y = (fp_y << FP.SHIFT) / fp_tmp;
        } else {
            fp_x = 0;
            fp_y = 0;
        }
    }

    public final void add(Vector2D v) {
        this.fp_x += v.fp_x;
        this.fp_y += v.fp_y;
    }

    public final void sub(Vector2D v) {
        this.fp_x -= v.fp_x;
        this.fp_y -= v.fp_y;
    }

    public final void mul(int fp_alpha) {
        // A negative product rounds toward minus infinity: raw -1 times HALF (128) is -128, which
        // shifts to -1, not 0.
        this.fp_x = (fp_x * fp_alpha) >> FP.SHIFT;
        this.fp_y = (fp_y * fp_alpha) >> FP.SHIFT;
    }

    public final void div(int fp_alpha) {
        // An fp_alpha of zero throws ArithmeticException.
        this.fp_x = (fp_x << FP.SHIFT) / fp_alpha;
        this.fp_y = (fp_y << FP.SHIFT) / fp_alpha;
    }

    public final void add(int fp_x, int fp_y) {
        this.fp_x += fp_x;
        this.fp_y += fp_y;
    }

    public final void sub(int fp_x, int fp_y) {
        this.fp_x -= fp_x;
        this.fp_y -= fp_y;
    }

    public final int dotProduct(Vector2D v) {
        return ((fp_x * v.fp_x >> FP.SHIFT) + (fp_y * v.fp_y >> FP.SHIFT));
    }

    public static final void add(Vector2D v1, Vector2D v2, Vector2D result) {
        // result may be v1 or v2, because each component is written only after that same component
        // has been read.
        result.fp_x = v1.fp_x + v2.fp_x;
        result.fp_y = v1.fp_y + v2.fp_y;
    }

    public static final void sub(Vector2D v1, Vector2D v2, Vector2D result) {
        result.fp_x = v1.fp_x - v2.fp_x;
        result.fp_y = v1.fp_y - v2.fp_y;
    }

    public static final void mul(Vector2D v, int fp_alpha, Vector2D result) {
        result.fp_x = ((fp_alpha * v.fp_x) >> FP.SHIFT);
        result.fp_y = ((fp_alpha * v.fp_y) >> FP.SHIFT);
    }

    public static final void div(Vector2D v, int fp_alpha, Vector2D result) {
        result.fp_x = (v.fp_x << FP.SHIFT) / fp_alpha;
        result.fp_y = (v.fp_y << FP.SHIFT) / fp_alpha;
    }

    public static final int dotProduct(Vector2D v1, Vector2D v2) {
        return (((v1.fp_x * v2.fp_x) >> FP.SHIFT) + ((v1.fp_y * v2.fp_y) >> FP.SHIFT));
    }

    public final void reverse() {
        fp_x = -fp_x;
        fp_y = -fp_y;
    }

    public final String toString() {
        return "[" + FP.toFloat(fp_x) + ", " + FP.toFloat(fp_y) + "]";
    }
}
