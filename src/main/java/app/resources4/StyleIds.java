package app.resources4;

/**
 * Four ids that rise with field number, from 2132017200 to 2132018386.
 */
public final class StyleIds {
  public static int style1;

  public static int style2;

  public static int style3;

  public static int style4;

  static {
    style1 = 2132017200;
    style2 = 2132017617;
    style3 = 2132018117;
    style4 = 2132018386;
  }

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int AppTheme = com.is.android.R.style.AppTheme;
    public static int appTheme = com.is.android.R.style.appTheme;
    public static int loadingDialog = com.is.android.R.style.loadingDialog;
    public static int toolbarTitle = com.is.android.R.style.toolbarTitle;
}
