/*
 * Holds Android boolean resource ids as static ints that are not final. Most are fixed numbers,
 * while favoriteLinesRequireAccount and the last two fields take their ids from the com.is.android
 * R class by name.
 */
package app.config3;

public final class BooleanIds {
  public static int favoriteLinesRequireAccount = com.is.android.R.bool.favorite_lines_require_account;
  public static int boolResUpperA = 2131034277;
  public static int boolResUpperB = 2131034293;
  public static int boolResUpperC = 2131034336;
  public static int boolResUpperD = 2131034338;
  public static int boolResUpperE = 2131034340;
  public static int boolResUpperF = 2131034341;
  public static int boolResUpperG = 2131034342;
  public static int boolResUpperH = 2131034359;
  public static int boolResA = 2131034149;
  public static int boolResB = 2131034156;
  public static int boolResC = 2131034166;
  public static int boolResD = 2131034171;
  public static int boolResE = 2131034174;
  public static int boolResF = 2131034176;
  public static int boolResG = 2131034199;
  public static int boolResH = 2131034200;
  public static int boolResI = 2131034201;
  public static int boolResJ = 2131034204;
  public static int boolResK = 2131034206;
  public static int boolResL = 2131034210;
  public static int boolResM = 2131034211;
  public static int boolResN = 2131034212;
  /**
   * NetworkConfig.isFeatureOne reads this flag. boolResQ, boolResR, boolResV, boolResW, boolResX
   * and boolResY below back isFeatureTwo through isFeatureSeven, in that order.
   */
  public static int boolResO = 2131034214;
  public static int boolResP = 2131034217;
  public static int boolResQ = 2131034219;
  public static int boolResR = 2131034221;
  public static int boolResS = 2131034226;
  public static int boolResT = 2131034230;
  public static int boolResU = 2131034233;
  /**
   * Together with boolResO and boolResQ, boolResV, boolResW and boolResY are the five flags that
   * NetworkConfig.isAnyFeatureEnabled joins with a logical or. boolResR and boolResX take no part
   * in it.
   */
  public static int boolResV = 2131034236;
  public static int boolResW = 2131034245;
  public static int boolResX = 2131034251;
  public static int boolResY = 2131034256;
  public static int boolResZ = 2131034272;
  /**
   * Read by NetworkItemDelegate: a vehicle row gets the item background drawable, else the plain colour.
   */
  public static int useBackgroundDrawable = com.is.android.R.bool.car_sharing_list_vehicle_v2;
  // Whether the favourites tab's lines page shows an icon above its empty message.
  public static int traffic_monitoring_empty_icon_enabled = com.is.android.R.bool.traffic_monitoring_empty_icon_enabled;
}
