package app.resources4;

/**
 * Nine ids that rise with field number, from 2131165335 to 2131166350. No value repeats.
 */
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
}
