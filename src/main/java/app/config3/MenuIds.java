/*
 * One int id, equal to the number in its name.
 */
package app.config3;

public final class MenuIds {
    public static int menu2132148232 = 2132148232;
}
