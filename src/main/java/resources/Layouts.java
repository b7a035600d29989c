package resources;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class Layouts {
    public static int ITEM_ICON_CARD = com.is.android.R.layout.item_icon_card;
}
