package designsystem;

/**
 * Colour ids that the journey cards name: each field holds the id of the colour of the same name.
 * Public, static and not final, as in the other id tables.
 */
public final class ColorIds {
    public static int reservationNote = com.is.android.R.color.reservationNote;
    public static int price = com.is.android.R.color.price;
}
