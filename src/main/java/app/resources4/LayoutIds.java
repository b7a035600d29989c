/*
 * Holds two resource ids, layout1 and layout2, set by the static block when the class initializes.
 */
package app.resources4;

public final class LayoutIds {
  public static int layout1;

  public static int layout2;

  static {
    layout1 = 2131558430;
    layout2 = 2131559234;
  }
}
