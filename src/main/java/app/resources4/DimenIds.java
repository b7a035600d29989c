/*
 * Holds integer ids of dimension resources. dimen1 to dimen9 get fixed literals in the static
 * block at class initialization, and the named fields then copy com.is.android.R.dimen constants.
 * The fields are not final, so each read fetches the current value at run time.
 */
package app.resources4;

public final class DimenIds {
  public static int dimen1;

  public static int dimen2;

  public static int dimen3;

  public static int dimen4;

  public static int dimen5;

  public static int dimen6;

  public static int dimen7;

  public static int dimen8;

  public static int dimen9;

  static {
    // Here field numbers follow ascending id order, from 2131165335 for dimen1 up to 2131166350
    // for dimen9.
    dimen1 = 2131165335;
    dimen2 = 2131165472;
    dimen3 = 2131165473;
    dimen4 = 2131166021;
    dimen5 = 2131166179;
    dimen6 = 2131166226;
    dimen7 = 2131166227;
    dimen8 = 2131166261;
    dimen9 = 2131166350;
  }

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int alertSpacing = com.is.android.R.dimen.alertSpacing;
    public static int cornerRadius = com.is.android.R.dimen.cornerRadius;
    public static int fieldHorizontalPadding = com.is.android.R.dimen.fieldHorizontalPadding;
    public static int headerPadding = com.is.android.R.dimen.headerPadding;
    public static int icon_size = com.is.android.R.dimen.icon_size;
    public static int itemSize = com.is.android.R.dimen.itemSize;
    public static int lineIconSize = com.is.android.R.dimen.lineIconSize;
    public static int modeIconSize = com.is.android.R.dimen.modeIconSize;
    public static int notification_icon_size = com.is.android.R.dimen.notification_icon_size;
    public static int terminatedIconSize = com.is.android.R.dimen.terminatedIconSize;
}
