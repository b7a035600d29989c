/*
 * Holds Android dimension resource ids as static ints that are not final. Ten dimenResUpper fields
 * and twenty-six dimenRes fields are written as fixed numbers, while the last four come from the
 * com.is.android R class by name. Callers pass these ids to the Resources lookups themselves;
 * nothing in the class resolves a size.
 */
package app.config3;

public final class DimenIds {
  public static int dimenResUpperA = 2131166396;
  public static int dimenResUpperB = 2131166493;
  public static int dimenResUpperC = 2131166495;
  public static int dimenResUpperD = 2131166496;
  public static int dimenResUpperE = 2131166497;
  public static int dimenResUpperF = 2131166498;
  public static int dimenResUpperG = 2131166499;
  public static int dimenResUpperH = 2131166525;
  public static int dimenResUpperI = 2131166526;
  public static int dimenResUpperJ = 2131166529;
  public static int dimenResA = 2131165346;
  public static int dimenResB = 2131165347;
  public static int dimenResC = 2131165399;
  public static int dimenResD = 2131165460;
  public static int dimenResE = 2131165461;
  public static int dimenResF = 2131165463;
  public static int dimenResG = 2131165464;
  public static int dimenResH = 2131165465;
  public static int dimenResI = 2131165474;
  public static int dimenResJ = 2131165475;
  public static int dimenResK = 2131165476;
  public static int dimenResL = 2131165477;
  public static int dimenResM = 2131165486;
  public static int dimenResN = 2131165487;
  public static int dimenResO = 2131165505;
  public static int dimenResP = 2131165526;
  public static int dimenResQ = 2131165958;
  public static int dimenResR = 2131165959;
  public static int dimenResS = 2131166269;
  public static int dimenResT = 2131166324;
  public static int dimenResU = 2131166335;
  public static int dimenResV = 2131166336;
  public static int dimenResW = 2131166341;
  public static int dimenResX = 2131166342;
  public static int dimenResY = 2131166374;
  public static int dimenResZ = 2131166380;
  /**
   * Unlike the numbered fields above, these four track the R class, so they keep pointing at the
   * same named dimensions whatever ids the build assigns.
   */
  public static int markerDotSize = com.is.android.R.dimen.marker_dot_size;
  public static int markerDotStrokeWidth = com.is.android.R.dimen.marker_dot_stroke_width;
  public static int lineItemMinSize = com.is.android.R.dimen.line_item_min_size;
  public static int mapPadding = com.is.android.R.dimen.map_padding;
}
