/*
 * Maps slot names and resource names to int ids: numbered slots hold fixed values in rising order,
 * and named fields copy their ids from several R tables at class initialization, all as
 * reassignable statics.
 */
package app.resources3;

public final class IdIds {
    public static int idSlot1 = 2131166435;
    public static int idSlot2 = 2131166437;
    public static int idSlot3 = 2131166439;
    public static int idSlot4 = 2131166441;
    public static int idSlot5 = 2131166443;
    public static int idSlot6 = 2131166449;
    public static int idSlot7 = 2131166458;
    public static int idSlot8 = 2131166459;
    public static int idSlot9 = 2131166472;
    public static int idSlot10 = 2131166479;
    public static int idSlot11 = 2131166484;

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int alertCornerRadius = com.is.android.R.dimen.alertCornerRadius;
    /**
     * The named fields mix dimension, view id and string entries, e.g. cornerRadius is a dimension
     * and foldedContent a string, so each must be resolved with the Resources lookup matching its
     * kind.
     */
    public static int bottomAnchor = com.is.android.R.id.bottomAnchor;
    public static int cardContentPadding = com.is.android.R.dimen.cardContentPadding;
    public static int card_corner_radius = com.is.android.R.dimen.card_corner_radius;
    public static int cornerRadius = com.is.android.R.dimen.cornerRadius;
    public static int foldedContent = com.is.android.R.string.foldedContent;
    public static int idInputCornerRadius = com.is.android.R.dimen.idInputCornerRadius;
    public static int noTitlesCornerRadius = com.is.android.R.string.noTitlesCornerRadius;
    public static int screenPadding = com.is.android.R.dimen.screenPadding;
    public static int unfoldedContent = com.is.android.R.string.unfoldedContent;
}
