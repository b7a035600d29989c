package app.attrs;

/** Theme attributes the operator settings screen reads: the background of its mode switch when on. */
public final class AttrIds {
  public static int switchOnBackground = com.is.android.R.attr.switchOnBackground;
}
