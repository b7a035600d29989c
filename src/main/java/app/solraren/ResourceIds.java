/*
 * Holds one mutable static int resource identifier, shared process-wide.
 */
package app.solraren;

public final class ResourceIds {
    public static int resourceId = 2131034170;
}
