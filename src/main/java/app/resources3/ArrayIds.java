/*
 * Three int ids under array slot names, ascending in slot order, all reassignable.
 */
package app.resources3;

public final class ArrayIds {
    public static int arraySlot1 = 2130903041;
    public static int arraySlot2 = 2130903066;
    public static int arraySlot3 = 2130903068;
}
