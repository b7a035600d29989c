/*
 * One int id, equal to the number in its name.
 */
package app.config3;

public final class BoolIds {

    public static int bool2131886147 = 2131886147;
}
