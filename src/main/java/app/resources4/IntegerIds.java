/*
 * Holds one resource id, integer1, set by the static block at class initialization.
 */
package app.resources4;

public final class IntegerIds {
  public static int integer1;

  static {
    integer1 = 2131427473;
  }
}
