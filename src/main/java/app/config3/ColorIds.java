/*
 * Holds Android colour resource ids as static ints: sixteen are written as fixed numbers, then
 * four are taken from the com.is.android R class. The fields are not final, so an id assigned at
 * run time replaces the original for every later reader.
 */
package app.config3;

public final class ColorIds {

  public static int colorIdA = 2131099735;
  public static int colorIdB = 2131099736;
  public static int colorIdC = 2131099748;
  public static int colorIdD = 2131099794;
  public static int colorIdE = 2131099796;
  public static int colorIdF = 2131099906;
  public static int colorIdG = 2131099908;
  public static int colorIdH = 2131099909;
  public static int colorIdI = 2131099910;
  public static int colorIdJ = 2131100001;
  public static int colorIdK = 2131100987;
  public static int colorIdL = 2131100990;
  public static int colorIdM = 2131100992;
  public static int colorIdN = 2131100995;
  public static int colorIdO = 2131100997;
  public static int colorIdP = 2131101191;
  /**
   * These ids are read from R by name, so they follow whatever values the resource build gives
   * them.
   */
  public static int delayTextColor = com.is.android.R.color.next_departure_delayed;
  public static int personalBikeColor = com.is.android.R.color.personal_bike_color;
  public static int fareLabelColor = com.is.android.R.color.fare_label_color;
  // The subnetwork name after a favourite line's long name (MonitoringAdapter).
  public static int secondaryText = com.is.android.R.color.text_secondary;
}
