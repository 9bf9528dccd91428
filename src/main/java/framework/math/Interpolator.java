package framework.math;

//TODO Per fare in modo che l'interpolatore sia efficente, implementarlo con una List ma cambiare interpolVar in un
//array di class each una (e una sola) poi ogni tanto si eliminano tutte le interpolVar con i valori a 0
public class Interpolator {

    /**
     * One running interpolation. fp_step is the change per fixed-point time unit. In table mode,
     * times_count indexes the current segment.
     */
    private class InterpolVar {

        private Int fp_valReference;
        private int fp_value = 0; //Contenitore variabile interpolata
        private int fp_remainingTime = 0; //Tempo rimasto alla fine
        private int fp_step = 0; //Step di incrementamento
        private int[] points;
        private int[] times; //Array dei tempi passati per ogni punto
        private int times_count; //Contatore di cicli per capitalo array di fp_times

        private InterpolVar() {
        }

        //Versione con due punti per l'interpolatore

        private InterpolVar(Int fp_valReference, int fp_from, int fp_to, int fp_time) {
            this.fp_valReference = fp_valReference;
            fp_value = fp_from;
            fp_remainingTime = fp_time;
            times_count = 0;
            points = new int[] {fp_from, fp_to};
            fp_step = (((fp_to - fp_from) << FP.SHIFT) / fp_time);
        }

        public InterpolVar(Int fp_valRefrence, int[] fp_points, int[] fp_times) {
            this.points = fp_points;
            this.times = fp_times;
            this.fp_valReference = fp_valRefrence;
            this.fp_value = fp_points[0];
            this.fp_remainingTime = fp_times[0];
            // Needs at least two points and one time; segment k runs from points[k] to points[k+1]
            // over times[k].
            this.fp_step = (((fp_points[1] - fp_points[0]) << FP.SHIFT) / fp_times[0]);
        }
    }

    private InterpolVar[] var;
    private int varLength;

    /**
     * Capacity is fixed; adding more than varCount active interpolations throws
     * ArrayIndexOutOfBoundsException.
     */
    public Interpolator(int varCount) {
        var = new InterpolVar[varCount];
        varLength = 0;
    }

    public boolean linearInterpolation(Int fp_valReference, int fp_from, int fp_to, int fp_time) {
        
        if (fp_time <= 0) {
            return false;
        }

        var[varLength] = new InterpolVar(fp_valReference, fp_from, fp_to, fp_time);
        varLength++;

        return true;
    }

    /**
     * Mix this only with updateTab; update ignores the point table.
     */
    public boolean linearInterpolationTab(Int fp_valReference, int[] fp_points, int[] fp_times) {

        //TODO Nel momento in cui questi metodi ritorneranno false, cambiare il valore di ritorno in void

        var[varLength] = new InterpolVar(fp_valReference, fp_points, fp_times);
        varLength++;

        return true;
    }

    public void updateTab(int fp_deltaTime) {
        
        int j = 0;

        // When an entry ends, it is swapped with the last one, and the slot at i is stepped again.
        for (int i = 0; i < varLength; i++) {

            var[i].fp_remainingTime -= fp_deltaTime;
            //Con questi bit operation stiamo moltiplicando e dividendo la spezzata per il tempo
            var[i].fp_value += ((var[i].fp_step * fp_deltaTime) >> FP.SHIFT);

            var[i].fp_valReference.setValue(var[i].fp_value);

            if (var[i].fp_remainingTime <= 0) {
                var[i].times_count ++;
                // When a segment ends, the value snaps to its end point, so earlier rounding is
                // discarded. The last segment needs points[times_count+1], so points must be one
                // longer than times.
                if (var[i].times_count != var[i].times.length) {
                    var[i].fp_value = var[i].points[var[i].times_count];
                    var[i].fp_remainingTime = var[i].times[var[i].times_count];
                    var[i].fp_step = (((var[i].points[var[i].times_count + 1] - var[i].points[var[i].times_count]) << FP.SHIFT) / var[i].times[var[i].times_count]);
                } else {
                    var[i].fp_valReference.setValue(var[i].points[var[i].times_count]);
                    var[i] = var[varLength - 1];
                    varLength--;
                    i--;
                }
            }
        }
    }

    /**
     * Two-point version; an entry ends on its end value. times is null here, so these entries
     * must not be passed to updateTab.
     */
    public void update(int fp_deltaTime) {

        for (int i = 0; i < varLength; i++) {

            var[i].fp_remainingTime -= fp_deltaTime;
            //Con questi bit operation stiamo moltiplicando e dividendo la spezzata per il tempo
            var[i].fp_value += ((var[i].fp_step * fp_deltaTime) >> FP.SHIFT);

            var[i].fp_valReference.setValue(var[i].fp_value);

            if (var[i].fp_remainingTime <= 0) {
                var[i].fp_valReference.setValue(var[i].points[1]);
                var[i] = var[varLength - 1];
                varLength--;
                i--;
            }

        }
    }
}
