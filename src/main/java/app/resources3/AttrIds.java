/*
 * Two consecutive int ids under attribute slot names, both reassignable.
 */
package app.resources3;

public final class AttrIds {
    public static int attrSlot1 = 2130772032;
    public static int attrSlot2 = 2130772033;
}
