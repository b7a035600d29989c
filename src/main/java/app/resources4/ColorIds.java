package app.resources4;

/**
 * Holds 125 int ids, all distinct, from 2131099680 (color53) to 2131101194 (color115). The fields
 * are public and not final, so they are read at run time and any class may overwrite them.
 */
public final class ColorIds {
  public static int color1;

  public static int color2;

  public static int color3;

  public static int color4;

  public static int color5;

  public static int color6;

  public static int color7;

  public static int color8;

  public static int color9;

  public static int color10;

  public static int color11;

  public static int color12;

  public static int color13;

  public static int color14;

  public static int color15;

  public static int color16;

  public static int color17;

  public static int color18;

  public static int color19;

  public static int color20;

  public static int color21;

  public static int color22;

  public static int color23;

  public static int color24;

  public static int color25;

  public static int color26;

  public static int color27;

  public static int color28;

  public static int color29;

  public static int color30;

  public static int color31;

  public static int color32;

  public static int color33;

  public static int color34;

  public static int color35;

  public static int color36;

  public static int color37;

  public static int color38;

  public static int color39;

  public static int color40;

  public static int color41;

  public static int color42;

  public static int color43;

  public static int color44;

  public static int color45;

  public static int color46;

  public static int color47;

  public static int color48;

  public static int color49;

  public static int color50;

  public static int color51;

  public static int color52;

  public static int color53;

  public static int color54;

  public static int color55;

  public static int color56;

  public static int color57;

  public static int color58;

  public static int color59;

  public static int color60;

  public static int color61;

  public static int color62;

  public static int color63;

  public static int color64;

  public static int color65;

  public static int color66;

  public static int color67;

  public static int color68;

  public static int color69;

  public static int color70;

  public static int color71;

  public static int color72;

  public static int color73;

  public static int color74;

  public static int color75;

  public static int color76;

  public static int color77;

  public static int color78;

  public static int color79;

  public static int color80;

  public static int color81;

  public static int color82;

  public static int color83;

  public static int color84;

  public static int color85;

  public static int color86;

  public static int color87;

  public static int color88;

  public static int color89;

  public static int color90;

  public static int color91;

  public static int color92;

  public static int color93;

  public static int color94;

  public static int color95;

  public static int color96;

  public static int color97;

  public static int color98;

  public static int color99;

  public static int color100;

  public static int color101;

  public static int color102;

  public static int color103;

  public static int color104;

  public static int color105;

  public static int color106;

  public static int color107;

  public static int color108;

  public static int color109;

  public static int color110;

  public static int color111;

  public static int color112;

  public static int color113;

  public static int color114;

  public static int color115;

  public static int color116;

  public static int color117;

  public static int color118;

  public static int color119;

  public static int color120;

  public static int color121;

  public static int color122;

  public static int color123;

  public static int color124;

  public static int color125;

  static {
    // Values do not rise with field number. Up to color52, odd fields take the lower values and
    // even fields the higher ones: color1 is 2131099996, color2 is 2131100848 and color3 is
    // 2131099997.
    color1 = 2131099996;
    color2 = 2131100848;
    color3 = 2131099997;
    color4 = 2131100855;
    color5 = 2131099998;
    color6 = 2131100865;
    color7 = 2131099999;
    color8 = 2131100894;
    color9 = 2131100004;
    color10 = 2131100907;
    color11 = 2131100043;
    color12 = 2131100938;
    color13 = 2131100045;
    color14 = 2131100940;
    color15 = 2131100056;
    color16 = 2131100941;
    // color17 jumps from 2131100056 to 2131100501. Gaps inside a run are normal, so a value cannot
    // be inferred from its neighbours.
    color17 = 2131100501;
    color18 = 2131100942;
    color19 = 2131100502;
    color20 = 2131100958;
    color21 = 2131100503;
    color22 = 2131100959;
    color23 = 2131100674;
    color24 = 2131100960;
    color25 = 2131100677;
    color26 = 2131100961;
    color27 = 2131100678;
    color28 = 2131100962;
    color29 = 2131100679;
    color30 = 2131100963;
    color31 = 2131100680;
    color32 = 2131100964;
    color33 = 2131100681;
    color34 = 2131100965;
    color35 = 2131100682;
    color36 = 2131100966;
    color37 = 2131100683;
    color38 = 2131100971;
    color39 = 2131100684;
    color40 = 2131100976;
    color41 = 2131100687;
    color42 = 2131101000;
    color43 = 2131100688;
    color44 = 2131101004;
    color45 = 2131100689;
    color46 = 2131101005;
    color47 = 2131100690;
    color48 = 2131101006;
    color49 = 2131100691;
    color50 = 2131101008;
    color51 = 2131100692;
    color52 = 2131101010;
    // From color53 the fields come in threes, each drawn from its own ascending run. color53,
    // color56 and on start at 2131099680, color54, color57 and on at 2131100693, and color55,
    // color58 and on at 2131101015.
    color53 = 2131099680;
    color54 = 2131100693;
    color55 = 2131101015;
    color56 = 2131099687;
    color57 = 2131100694;
    color58 = 2131101016;
    color59 = 2131099729;
    color60 = 2131100695;
    color61 = 2131101021;
    color62 = 2131099737;
    color63 = 2131100696;
    color64 = 2131101025;
    color65 = 2131099738;
    color66 = 2131100697;
    color67 = 2131101039;
    color68 = 2131099739;
    color69 = 2131100698;
    color70 = 2131101048;
    color71 = 2131099742;
    color72 = 2131100699;
    color73 = 2131101049;
    color74 = 2131099753;
    color75 = 2131100700;
    color76 = 2131101053;
    color77 = 2131099754;
    color78 = 2131100701;
    color79 = 2131101088;
    color80 = 2131099781;
    color81 = 2131100702;
    color82 = 2131101096;
    color83 = 2131099795;
    color84 = 2131100703;
    color85 = 2131101097;
    color86 = 2131099803;
    color87 = 2131100704;
    color88 = 2131101162;
    color89 = 2131099814;
    color90 = 2131100705;
    color91 = 2131101163;
    color92 = 2131099846;
    color93 = 2131100706;
    color94 = 2131101164;
    color95 = 2131099847;
    color96 = 2131100707;
    color97 = 2131101165;
    color98 = 2131099848;
    color99 = 2131100708;
    color100 = 2131101169;
    color101 = 2131099911;
    color102 = 2131100709;
    color103 = 2131101170;
    color104 = 2131099936;
    color105 = 2131100710;
    color106 = 2131101171;
    color107 = 2131099987;
    color108 = 2131100711;
    color109 = 2131101172;
    color110 = 2131099988;
    color111 = 2131100712;
    color112 = 2131101193;
    color113 = 2131099989;
    color114 = 2131100713;
    color115 = 2131101194;
    // From color116 the fields alternate between two runs only. Even fields continue the lowest
    // run (2131099990, 2131099991, ...) and odd fields the middle one (2131100714, 2131100785,
    // ...).
    color116 = 2131099990;
    color117 = 2131100714;
    color118 = 2131099991;
    color119 = 2131100785;
    color120 = 2131099992;
    color121 = 2131100786;
    color122 = 2131099994;
    color123 = 2131100787;
    color124 = 2131099995;
    // color125 is 2131100846, only 2 below color2's 2131100848, so a new value near either must be
    // checked against both to stay distinct.
    color125 = 2131100846;
  }
}
