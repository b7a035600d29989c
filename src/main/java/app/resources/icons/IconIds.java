/*
 * Three consecutive literal resource ids held in public, non-final static fields.
 */
package app.resources.icons;

public final class IconIds {

    public static int iconFirst = 2131232480;
    public static int iconSecond = 2131232481;
    public static int iconThird = 2131232482;
}
