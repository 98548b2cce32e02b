package app.util;

public final class DoubleUtil {
    private DoubleUtil() {
    }

    /**
     * -1, 0 or 1 as a is less than, equal to or greater than b (no special order for NaN or -0.0).
     */
    public static int compare(double a, double b) {
        return a < b ? -1 : (a > b ? 1 : 0);
    }
}
