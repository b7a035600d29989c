package app.config3;

/**
 * Resource identifier; it must match an entry in the packaged resources, or lookups throw
 * Resources.NotFoundException.
 */
public final class StyleIds {

  public static int styleIdA = 2130772049;
  // The theme of a list row's actions menu (ItemActionsMenu).
  public static int popupMenu = com.is.android.R.style.PopupMenu;
}
