package app.transit3;

import java.util.List;

/**
 * Adds its own codes list to everything ParkAndRide holds.
 */
public class Park extends ParkAndRide {
    @n00.c_2("codes")
    private List<Code> codes;
}
