package app.resources4;

/**
 * Holds 75 int ids, all distinct, from 2131231157 (drawable27) to 2131232492 (drawable72). They
 * are public and not final, so values are read at run time and any class can reassign them.
 */
public final class DrawableIds {
  public static int drawable1;

  public static int drawable2;

  public static int drawable3;

  public static int drawable4;

  public static int drawable5;

  public static int drawable6;

  public static int drawable7;

  public static int drawable8;

  public static int drawable9;

  public static int drawable10;

  public static int drawable11;

  public static int drawable12;

  public static int drawable13;

  public static int drawable14;

  public static int drawable15;

  public static int drawable16;

  public static int drawable17;

  public static int drawable18;

  public static int drawable19;

  public static int drawable20;

  public static int drawable21;

  public static int drawable22;

  public static int drawable23;

  public static int drawable24;

  public static int drawable25;

  public static int drawable26;

  public static int drawable27;

  public static int drawable28;

  public static int drawable29;

  public static int drawable30;

  public static int drawable31;

  public static int drawable32;

  public static int drawable33;

  public static int drawable34;

  public static int drawable35;

  public static int drawable36;

  public static int drawable37;

  public static int drawable38;

  public static int drawable39;

  public static int drawable40;

  public static int drawable41;

  public static int drawable42;

  public static int drawable43;

  public static int drawable44;

  public static int drawable45;

  public static int drawable46;

  public static int drawable47;

  public static int drawable48;

  public static int drawable49;

  public static int drawable50;

  public static int drawable51;

  public static int drawable52;

  public static int drawable53;

  public static int drawable54;

  public static int drawable55;

  public static int drawable56;

  public static int drawable57;

  public static int drawable58;

  public static int drawable59;

  public static int drawable60;

  public static int drawable61;

  public static int drawable62;

  public static int drawable63;

  public static int drawable64;

  public static int drawable65;

  public static int drawable66;

  public static int drawable67;

  public static int drawable68;

  public static int drawable69;

  public static int drawable70;

  public static int drawable71;

  public static int drawable72;

  public static int drawable73;

  public static int drawable74;

  public static int drawable75;

  static {
    // drawable1 to drawable26 rise with field number, from 2131231540 to 2131231977. That order
    // does not hold beyond drawable26.
    drawable1 = 2131231540;
    drawable2 = 2131231541;
    drawable3 = 2131231543;
    drawable4 = 2131231571;
    drawable5 = 2131231575;
    drawable6 = 2131231579;
    drawable7 = 2131231581;
    drawable8 = 2131231605;
    drawable9 = 2131231606;
    drawable10 = 2131231607;
    drawable11 = 2131231618;
    drawable12 = 2131231651;
    drawable13 = 2131231668;
    drawable14 = 2131231670;
    drawable15 = 2131231719;
    drawable16 = 2131231720;
    drawable17 = 2131231723;
    drawable18 = 2131231744;
    drawable19 = 2131231889;
    drawable20 = 2131231905;
    drawable21 = 2131231941;
    drawable22 = 2131231942;
    drawable23 = 2131231943;
    drawable24 = 2131231964;
    drawable25 = 2131231973;
    drawable26 = 2131231977;
    // From drawable27 the order splits. Odd fields take a low run starting at 2131231157, and even
    // fields continue upward from 2131231978, so fields next to each other by name can differ by
    // 821 or more.
    drawable27 = 2131231157;
    drawable28 = 2131231978;
    drawable29 = 2131231193;
    drawable30 = 2131231979;
    drawable31 = 2131231240;
    drawable32 = 2131231981;
    drawable33 = 2131231305;
    drawable34 = 2131231982;
    drawable35 = 2131231306;
    drawable36 = 2131232069;
    drawable37 = 2131231318;
    drawable38 = 2131232086;
    drawable39 = 2131231319;
    drawable40 = 2131232090;
    drawable41 = 2131231323;
    drawable42 = 2131232113;
    drawable43 = 2131231335;
    drawable44 = 2131232139;
    drawable45 = 2131231338;
    drawable46 = 2131232140;
    drawable47 = 2131231339;
    drawable48 = 2131232142;
    drawable49 = 2131231344;
    drawable50 = 2131232143;
    drawable51 = 2131231348;
    drawable52 = 2131232144;
    drawable53 = 2131231350;
    drawable54 = 2131232145;
    drawable55 = 2131231358;
    drawable56 = 2131232146;
    drawable57 = 2131231430;
    drawable58 = 2131232147;
    drawable59 = 2131231431;
    drawable60 = 2131232149;
    drawable61 = 2131231432;
    drawable62 = 2131232150;
    drawable63 = 2131231433;
    drawable64 = 2131232185;
    drawable65 = 2131231434;
    drawable66 = 2131232197;
    drawable67 = 2131231435;
    drawable68 = 2131232249;
    drawable69 = 2131231444;
    drawable70 = 2131232295;
    drawable71 = 2131231446;
    // drawable72 holds the largest value, 2131232492, which is 197 above drawable70.
    drawable72 = 2131232492;
    drawable73 = 2131231479;
    // drawable74 and drawable75 both continue the low run (2131231516, 2131231522) instead of
    // alternating, so the last field does not hold the largest value.
    drawable74 = 2131231516;
    drawable75 = 2131231522;
  }
}
