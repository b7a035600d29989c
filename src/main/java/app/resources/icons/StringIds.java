package app.resources.icons;

/**
 * String ids held as static non-final ints. The values skip in places, so no id can be computed
 * from a neighbour.
 */
public final class StringIds {

    public static int stringIdA = 2131955663;
    public static int stringIdB = 2131955672;
    public static int stringIdC = 2131955673;
    public static int stringIdD = 2131955675;
    public static int stringIdE = 2131955677;
    public static int stringIdF = 2131955678;
    public static int stringIdG = 2131955679;
    public static int stringIdH = 2131955680;
    public static int stringIdI = 2131955681;
    public static int stringIdJ = 2131955682;
}
