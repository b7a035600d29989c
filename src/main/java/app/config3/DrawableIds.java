package app.config3;

/**
 * Drawable resource identifiers; fields are mutable statics, so a reassignment changes every later
 * lookup through them.
 */
public final class DrawableIds {
  public static int drawableResUpperA = 2131231539;
  public static int drawableResUpperB = 2131231567;
  public static int drawableResUpperC = 2131231572;
  public static int drawableResUpperD = 2131231588;
  public static int drawableResUpperE = 2131231610;
  public static int drawableResUpperF = 2131231698;
  public static int drawableResUpperG = 2131231710;
  public static int drawableResUpperH = 2131231711;
  public static int drawableResUpperI = 2131231731;
  public static int drawableResUpperJ = 2131231733;
  public static int drawableResUpperK = 2131231828;
  public static int drawableResUpperL = 2131231879;
  public static int drawableResUpperM = 2131231880;
  public static int drawableResUpperN = 2131231885;
  public static int drawableResUpperO = 2131231940;
  public static int drawableResUpperP = 2131231966;
  public static int drawableResUpperQ = 2131231974;
  public static int drawableResUpperR = 2131231983;
  public static int drawableResUpperS = 2131232078;
  public static int drawableResUpperT = 2131232083;
  public static int drawableResUpperU = 2131232105;
  public static int drawableResUpperV = 2131232110;
  public static int drawableResUpperW = 2131232115;
  public static int drawableResUpperX = 2131232116;
  public static int drawableResUpperY = 2131232158;
  public static int drawableResUpperZ = 2131232175;
  public static int drawableResA = 2131231117;
  public static int drawableResA0 = 2131232220;
  public static int drawableResB = 2131231190;
  public static int drawableResB0 = 2131232242;
  public static int drawableResC = 2131231191;
  public static int drawableResC0 = 2131232243;
  public static int drawableResD = 2131231297;
  public static int drawableResD0 = 2131232297;
  public static int drawableResE = 2131231304;
  public static int drawableResE0 = 2131232313;
  public static int drawableResF = 2131231317;
  public static int drawableResF0 = 2131232356;
  public static int drawableResG = 2131231367;
  public static int drawableResG0 = 2131232527;
  public static int drawableResH = 2131231369;
  public static int drawableResH0 = 2131232529;
  public static int drawableResI = 2131231393;
  public static int drawableResI0 = 2131232682;
  public static int drawableResJ = 2131231448;
  public static int drawableResJ0 = 2131232683;
  public static int drawableResK = 2131231480;
  public static int drawableResK0 = 2131232684;
  public static int drawableResL = 2131231481;
  public static int drawableResL0 = 2131232685;
  public static int drawableResM = 2131231482;
  public static int drawableResN = 2131231484;
  public static int drawableResO = 2131231485;
  public static int drawableResP = 2131231486;
  public static int drawableResQ = 2131231487;
  public static int drawableResR = 2131231488;
  public static int drawableResS = 2131231489;
  public static int drawableResT = 2131231490;
  public static int drawableResU = 2131231491;
  public static int drawableResV = 2131231492;
  public static int drawableResW = 2131231493;
  public static int drawableResX = 2131231494;
  public static int drawableResY = 2131231495;
  public static int drawableResZ = 2131231520;
  public static int linesTabIcon = com.is.android.R.drawable.lines_tab_icon;
  public static int rerTabIcon = com.is.android.R.drawable.rer_tab_icon;
  public static int vehicle_position = com.is.android.R.drawable.vehicle_icon;
  public static int favoriteTabIcon = com.is.android.R.drawable.favorite_tab_icon;
  public static int defaultMarker = com.is.android.R.drawable.default_marker;
}
