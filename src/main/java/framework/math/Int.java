/*
 * Mutable box for a fixed-point int that Interpolator writes through setValue.
 */
package framework.math;

public class Int {
    public int fp_value;

    public Int(int fp_val){
        fp_value=fp_val;
    }

    public void setValue(int fp_val){
        fp_value=fp_val;
    }
}
