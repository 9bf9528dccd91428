package framework.math;

//File che contiene le routine per le variabili a virgola fissa
public class FP {

    public static final int MAX_VALUE = 2147483647;
    public static final int MIN_VALUE = -2147483647;

    /**
     * Writing SHIFT directly leaves PRECISION_POW and every constant at the old scale; change it
     * only through setPrecision.
     */
    public static int SHIFT = 8; //Attenzione: Shift usabile dall'esterno solo in lettura
    public static int PRECISION_POW = 256;
    public static int FRACTIONAL_DIGITS_POW = 100;
    public static int ZERO = 0 << SHIFT;
    public static int ONE = 1 << SHIFT;
    public static int TWO = 2 << SHIFT;
    public static int TEN = 10 << SHIFT;
    public static int HUNDRED = 100 << SHIFT;
    public static int THOUSAND = 1000 << SHIFT;
    /**
     * PI is stored as 3216 at 2^10 scale and shifted to the current scale; at SHIFT 8 this gives
     * 804, about 3.14.
     */
    public static int PI = 3216 >> (10 - SHIFT);
    public static int HUNDRED_EIGHTY_DIV_PI = 58670 >> (10 - SHIFT);
    /**
     * Evaluates to one half at the current scale: at SHIFT 8, 65536 / 512 = 128.
     */
    public static int HALF = (ONE << SHIFT) / (2 << SHIFT);
    /**
     * 75% of ONE: at SHIFT 8, (75 << 16) / 25600 = 192.
     */
    public static int THREE_DIV_FOUR = ((75 << SHIFT) << FP.SHIFT) / FP.HUNDRED;

    /**
     * Accepts shift from 4 to 16 inclusive and rescales every constant. Values built at the old
     * precision are not converted, so call this before creating any fixed-point value.
     */
    public static void setPrecision(int shift) {

        if (shift < 4 || shift > 16) {
            throw new RuntimeException("Specified precision is invalid! It should be between 4 and 16 inclusive.");
        } else {

            SHIFT = shift;
            PRECISION_POW = MathUtils.powIntInt(2, SHIFT);

            // Decimal places printed by toString grow with the binary fraction bits: 1 digit below
            // 7, up to 4 digits from 14 on.
            if (shift < 7) {
                FP.FRACTIONAL_DIGITS_POW = 10;
            } else if (shift < 10) {
                FP.FRACTIONAL_DIGITS_POW = 100;
            } else if (shift < 14) {
                FP.FRACTIONAL_DIGITS_POW = 1000;
            } else {
                FP.FRACTIONAL_DIGITS_POW = 10000;
            }

            ZERO = 0 << SHIFT;
            ONE = 1 << SHIFT;
            TWO = 2 << SHIFT;
            TEN = 10 << SHIFT;
            HUNDRED = 100 << SHIFT;
            THOUSAND = 1000 << SHIFT;

            // Scaling down from the 2^10 base drops low bits; scaling up adds no precision beyond
            // 2^10.
            if (shift < 10) {
                PI = 3216 >> (10 - shift); //2^10 * pi, non preciso, meglio valutare il limite teorico a 10 di shift
            } else if (shift > 10) {
                PI = 3216 << (shift - 10); //2^10 * pi, non preciso, meglio valutare il limite teorico a 10 di shift
            } else {
                PI = 3216;
            }

            if (shift < 10) {
                HUNDRED_EIGHTY_DIV_PI = 58670 >> (10 - shift); //2^10 * (180/pi) = 2^10 * 57,29577951308232 = (circa) 2^10 * 57,2957795131
            //In questo mondo bisogna trovare il MASSIMO shift possibile per ottenere la precisione massima possibile, e trovare
            //la formula che darà un’approssimazione accettabile. Altrimenti si va in OVERFLOW! (si vanifica il tutto)
            //ATTENZIONE: questo è valido per le trasformazioni, bisogna trovare il limite con un shift ragionevole per 360!
            } else if (shift > 10) {
                HUNDRED_EIGHTY_DIV_PI = 58670 << (shift - 10);
            } else {
                HUNDRED_EIGHTY_DIV_PI = 58670;
            }
            HALF = ONE >> 1;
            THREE_DIV_FOUR = (3 * ONE) >> 2;
        }
    }

    public static final int fromInt(int x) {
        return (x << SHIFT);
    }

    public static final int toInt(int fp_x) {
        if (fp_x < 0) {
            // Works on the magnitude so negatives truncate toward zero: -1.5 gives -1, not -2.
            return -(((-fp_x) >> SHIFT));
        }
        return (fp_x >> SHIFT);
    }

    /**
     * Arithmetic shift floors, so a negative input rounds toward minus infinity.
     */
    public static final int toPositiveInt(int fp_x) {
        return (fp_x >> SHIFT);
    }

    public static final int fromFloat(float x) {
        return (int) (x * PRECISION_POW);
    }

    public static final float toFloat(int fp_x) {
        return (float) (fp_x) / PRECISION_POW;
    }

    public static final String toString(int fp_x) {
        if (fp_x < 0) {
            // Scales the fraction bits to FRACTIONAL_DIGITS_POW: at SHIFT 8, 0.5 is 128, and
            // 128*100/256 = 50. The fraction is padded with zeros to as many digits as that power.
            int frac = (((-fp_x) & (PRECISION_POW - 1)) * (FRACTIONAL_DIGITS_POW)) / (PRECISION_POW);
            return "-" + ((-fp_x) >> SHIFT) + "." + ("" + (FRACTIONAL_DIGITS_POW + frac)).substring(1);
        } else {
            int frac = ((fp_x & (PRECISION_POW - 1)) * (FRACTIONAL_DIGITS_POW)) / (PRECISION_POW);
            return (fp_x >> SHIFT) + "." + ("" + (FRACTIONAL_DIGITS_POW + frac)).substring(1);
        }
    }

    /**
     * Parses "[-]digits[.digits]" without checking, so any other character is read as a wrong
     * digit. An empty string throws. A negative sign applies to both parts.
     */
    public static final int fromString(String numberStr) {
        // Converte una stringa ASCII in un numero a virgola fissa.
        final int length = numberStr.length();

        // ottieni i punti decimali
        final int decIndex;
        {
            int i = numberStr.indexOf('.');
            decIndex = (i == -1) ? length : i;
        }

        // decidi se e' un numero negativo.
        // se lo e', salta il primo carattere
        final boolean isNegative = numberStr.charAt(0) == '-';
        int i = isNegative ? 1 : 0;

        // leggi le cifre prima della virgola
        int intPart = 0;
        int fracPart = 0;
        while (i < decIndex) {
            intPart = intPart * 10 + (numberStr.charAt(i++) - '0');
        }

        // salta il punto decimale
        ++i;

        // leggi le cifre, se ci sono, dopo il punto decimale
        final int fracLength = Math.max(0, length - i);
        while (i < length) {
            fracPart = fracPart * 10 + (numberStr.charAt(i++) - '0');
        }

        // crea il numero
        intPart <<= FP.SHIFT;
        // Fraction = digits / 10^len at the current scale. For "1.25": (25<<8)/100 = 64 = 0.25.
        fracPart = (int) (((long) fracPart << SHIFT) / MathUtils.powIntInt(10, fracLength));
        return (isNegative ? (-intPart - fracPart) : (intPart + fracPart));
    }
}
