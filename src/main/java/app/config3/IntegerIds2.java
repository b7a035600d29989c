package app.config3;

/**
 * Single integer id, equal to its name's number and reassignable.
 */
public final class IntegerIds2 {

    public static int integer2131755009 = 2131755009;
}
