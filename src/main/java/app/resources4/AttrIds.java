package app.resources4;

/**
 * Not compile-time constants, so callers read these at run time and cannot use them as switch case
 * labels.
 */
public final class AttrIds {
  public static int attr1;

  public static int attr2;

  public static int attr3;

  public static int attr4;

  public static int attr5;

  public static int attr6;

  public static int attr7;

  public static int attr8;

  public static int attr9;

  public static int attr10;

  public static int attr11;

  public static int attr12;

  public static int attr13;

  static {
    attr1 = 2130968722;
    attr2 = 2130969471;
    attr3 = 2130969677;
    attr4 = 2130969678;
    attr5 = 2130969679;
    attr6 = 2130969962;
    attr7 = 2130969963;
    attr8 = 2130969964;
    attr9 = 2130970102;
    attr10 = 2130970103;
    attr11 = 2130970104;
    attr12 = 2130970161;
    attr13 = 2130970162;
  }

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int colorPrimary = com.is.android.R.color.colorPrimary;
    public static int badgeColor = com.is.android.R.color.badgeColor;
    // The theme's toolbar colours, read by UiHelper when it styles a toolbar.
    public static int toolbarBackground = com.is.android.R.attr.toolbarBackgroundColor;
    public static int strokeColor = android.R.attr.colorControlNormal;
    public static int markerTint = androidx.appcompat.R.attr.colorPrimary;
    public static int toolbarTitle = com.is.android.R.attr.toolbarForegroundColor;
    // The background of a home or work favourite's icon, read by the favourites list.
    public static int icon_background_highlighted = com.is.android.R.attr.icon_background_highlighted;
}
