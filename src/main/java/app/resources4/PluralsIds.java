package app.resources4;

/**
 * Nine ids that rise with field number, from 2131886081 to 2131886096. Some numbers are skipped,
 * such as 2131886084 to 2131886086.
 */
public final class PluralsIds {
  public static int plurals1;

  public static int plurals2;

  public static int plurals3;

  public static int plurals4;

  public static int plurals5;

  public static int plurals6;

  public static int plurals7;

  public static int plurals8;

  public static int plurals9;

  static {
    plurals1 = 2131886081;
    plurals2 = 2131886082;
    plurals3 = 2131886083;
    plurals4 = 2131886087;
    plurals5 = 2131886090;
    plurals6 = 2131886092;
    plurals7 = 2131886093;
    plurals8 = 2131886094;
    plurals9 = 2131886096;
  }

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int messageAnimation = com.is.android.R.plurals.messageAnimation;
}
