package location;

/**
 * Helpers for working with objects.
 */
public final class ObjectUtils extends AbstractHelper
{
    /**
     * Determines whether two possibly-null objects are equal.
     */
    public static boolean equal(Object a, Object b)
    {
        // Two nulls count as equal; a null first argument equals only null.
        return a == b || (a != null && a.equals(b));
    }
}
