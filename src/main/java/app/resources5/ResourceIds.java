/*
 * Holds one public, mutable static int resource identifier.
 */
package app.resources5;

public final class ResourceIds {
    public static int resourceId = 2131100015;
}
