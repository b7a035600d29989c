/*
 * Keeps integer resource ids in public static, non-final fields that other code reads by name. The
 * lettered fields hold fixed literals in ascending numeric order from styleIdA to styleIdV. The
 * named block below takes its values from the generated R class, drawing on both its plurals table
 * and its style table. Each named field's kind therefore follows the R table it reads, not the
 * name of this class.
 */
package app.resources6;

public final class StyleIds {
    public static int styleIdA = 2131820551;

    public static int styleIdB = 2131820552;

    public static int styleIdC = 2131820559;

    public static int styleIdD = 2131820564;

    public static int styleIdE = 2131820565;

    public static int styleIdF = 2131820567;

    public static int styleIdG = 2131820572;

    public static int styleIdH = 2131820578;

    public static int styleIdI = 2131820591;

    public static int styleIdJ = 2131820592;

    public static int styleIdK = 2131820593;

    public static int styleIdL = 2131820594;

    public static int styleIdM = 2131820598;

    public static int styleIdN = 2131820599;

    public static int styleIdO = 2131820602;

    public static int styleIdP = 2131820603;

    public static int styleIdQ = 2131820604;

    public static int styleIdR = 2131820608;

    public static int styleIdS = 2131820609;

    public static int styleIdT = 2131820610;

    public static int styleIdU = 2131820612;

    public static int styleIdV = 2131820623;

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int PLURAL_STEPS = com.is.android.R.plurals.PLURAL_STEPS;
    /**
     * A plurals id picks a quantity string, and the form returned depends on the count given at
     * lookup time.
     */
    public static int availableVehiclesCount = com.is.android.R.plurals.availableVehiclesCount;
    public static int bikesCount = com.is.android.R.style.bikesCount;
    public static int countFormat = com.is.android.R.style.countFormat;
    public static int dialogTheme = com.is.android.R.style.dialogTheme;
    public static int hoursPlural = com.is.android.R.plurals.hoursPlural;
    public static int i = com.is.android.R.style.i;
    public static int item_count = com.is.android.R.plurals.item_count;
    public static int linesCount = com.is.android.R.plurals.linesCount;
    public static int minutesPlural = com.is.android.R.plurals.minutesPlural;
    public static int otherDisruptions = com.is.android.R.plurals.otherDisruptions;
    public static int standsCount = com.is.android.R.style.standsCount;
    public static int text_style_bold_5 = com.is.android.R.style.text_style_bold_5;
    public static int text_style_bold_spots = com.is.android.R.style.text_style_bold_spots;
}
