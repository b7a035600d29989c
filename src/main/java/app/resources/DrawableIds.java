package app.resources;

/**
 * Drawable resource ids, kept as non-final static values.
 */
public final class DrawableIds {

    /**
     * Non-final, so readers see any value assigned later at runtime.
     */
    public static int firstDrawableId = com.is.android.R.drawable.ic_transport_train;

    public static int secondDrawableId = com.is.android.R.drawable.mf_common_sheet_bg;

    public static int thirdDrawableId = com.is.android.R.drawable.ic_launcher_foreground;

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int freeFareStepImage = com.is.android.R.drawable.free_fare_step_image;
    public static int moveDownIcon = com.is.android.R.drawable.move_down_icon;
    public static int moveUpIcon = com.is.android.R.drawable.move_up_icon;
    public static int reducedFareStepImage = com.is.android.R.drawable.reduced_fare_step_image;
    public static int stepOneIcon = com.is.android.R.drawable.step_one_icon;
    public static int stepThreeIcon = com.is.android.R.drawable.step_three_icon;
    public static int stepTwoIcon = com.is.android.R.drawable.step_two_icon;
    public static int ticketing_ic_debit_card = com.is.android.R.drawable.ticketing_ic_debit_card;
    public static int ticketing_ic_message = com.is.android.R.drawable.ticketing_ic_message;
}
