/*
 * Exposes a single integer id as a static field that callers may reassign.
 */
package app.resources8;

public final class ResourceIdsTwo {

    public static int resourceId = 2131820566;
}
