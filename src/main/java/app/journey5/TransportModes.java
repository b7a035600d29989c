/*
 * Fixed groups of integer mode codes: two lists and one check.
 */
package app.journey5;

import java.util.Arrays;
import java.util.List;

public class TransportModes {

    public static final List<Integer> railModes = Arrays.asList(3, 2, 18, 19, 23);

    public static final List<Integer> tramModes = Arrays.asList(8, 9);

    /**
     * True for the five listed codes only; any other int gives false.
     */
    public static boolean isCarType(int mode) {
        return mode == 10
                || mode == 4
                || mode == 5
                || mode == 6
                || mode == 7;
    }

}
