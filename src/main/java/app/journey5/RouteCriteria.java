/*
 * Holds the fixed-size list of three route criterion names as strings.
 */
package app.journey5;

import java.util.Arrays;
import java.util.List;

public class RouteCriteria {
    public static final List<String> criteria = Arrays.asList("FASTEST", "FEWER_TRANSFERS", "LESS_WALKING");

}
