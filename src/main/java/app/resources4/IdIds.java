/*
 * Holds twelve integer resource ids, id1 to id12, which the static block assigns in ascending
 * order when the class initializes. The fields are not final, so reads happen at run time.
 */
package app.resources4;

public final class IdIds {
  public static int id1;

  public static int id2;

  public static int id3;

  public static int id4;

  public static int id5;

  public static int id6;

  public static int id7;

  public static int id8;

  public static int id9;

  public static int id10;

  public static int id11;

  public static int id12;

  static {
    id1 = 2131361965;
    id2 = 2131362050;
    id3 = 2131362161;
    id4 = 2131362635;
    id5 = 2131362636;
    id6 = 2131362782;
    id7 = 2131362831;
    id8 = 2131363081;
    id9 = 2131363720;
    id10 = 2131363721;
    id11 = 2131363848;
    id12 = 2131363894;
  }
}
