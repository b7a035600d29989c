package app.resources4;

/**
 * Holds 93 int ids, all distinct, from 2131951981 (string42) to 2131958800 (string30). They are
 * public and not final, so they are read at run time, never inlined into callers, and can be
 * reassigned.
 */
public final class StringIds {
  public static int string1;

  public static int string2;

  public static int string3;

  public static int string4;

  public static int string5;

  public static int string6;

  public static int string7;

  public static int string8;

  public static int string9;

  public static int string10;

  public static int string11;

  public static int string12;

  public static int string13;

  public static int string14;

  public static int string15;

  public static int string16;

  public static int string17;

  public static int string18;

  public static int string19;

  public static int string20;

  public static int string21;

  public static int string22;

  public static int string23;

  public static int string24;

  public static int string25;

  public static int string26;

  public static int string27;

  public static int string28;

  public static int string29;

  public static int string30;

  public static int string31;

  public static int string32;

  public static int string33;

  public static int string34;

  public static int string35;

  public static int string36;

  public static int string37;

  public static int string38;

  public static int string39;

  public static int string40;

  public static int string41;

  public static int string42;

  public static int string43;

  public static int string44;

  public static int string45;

  public static int string46;

  public static int string47;

  public static int string48;

  public static int string49;

  public static int string50;

  public static int string51;

  public static int string52;

  public static int string53;

  public static int string54;

  public static int string55;

  public static int string56;

  public static int string57;

  public static int string58;

  public static int string59;

  public static int string60;

  public static int string61;

  public static int string62;

  public static int string63;

  public static int string64;

  public static int string65;

  public static int string66;

  public static int string67;

  public static int string68;

  public static int string69;

  public static int string70;

  public static int string71;

  public static int string72;

  public static int string73;

  public static int string74;

  public static int string75;

  public static int string76;

  public static int string77;

  public static int string78;

  public static int string79;

  public static int string80;

  public static int string81;

  public static int string82;

  public static int string83;

  public static int string84;

  public static int string85;

  public static int string86;

  public static int string87;

  public static int string88;

  public static int string89;

  public static int string90;

  public static int string91;

  public static int string92;

  public static int string93;

  static {
    // Up to string30, odd fields take values from 2131953249 upward and even fields from
    // 2131957804 upward, so string1 and string2 differ by 4555.
    string1 = 2131953249;
    string2 = 2131957804;
    string3 = 2131953307;
    string4 = 2131957812;
    string5 = 2131953578;
    string6 = 2131957832;
    string7 = 2131953579;
    string8 = 2131957843;
    string9 = 2131953596;
    string10 = 2131958297;
    string11 = 2131953598;
    string12 = 2131958402;
    string13 = 2131953642;
    string14 = 2131958403;
    string15 = 2131953766;
    string16 = 2131958419;
    string17 = 2131953767;
    string18 = 2131958420;
    string19 = 2131953889;
    string20 = 2131958421;
    string21 = 2131953891;
    string22 = 2131958422;
    string23 = 2131953892;
    string24 = 2131958524;
    string25 = 2131953995;
    string26 = 2131958674;
    string27 = 2131954124;
    string28 = 2131958775;
    string29 = 2131954142;
    string30 = 2131958800;
    // string31 to string41 break the alternation and rise one after another, from 2131954702 to
    // 2131956023. The first three of them are consecutive values.
    string31 = 2131954702;
    string32 = 2131954703;
    string33 = 2131954704;
    string34 = 2131954725;
    string35 = 2131954800;
    string36 = 2131954874;
    string37 = 2131954875;
    string38 = 2131955937;
    string39 = 2131955938;
    string40 = 2131955942;
    string41 = 2131956023;
    // From string42 the parity flips. Even fields now hold the low run, starting at 2131951981,
    // the smallest value in the class, and odd fields continue from 2131956096.
    string42 = 2131951981;
    string43 = 2131956096;
    string44 = 2131951983;
    string45 = 2131956097;
    string46 = 2131951998;
    string47 = 2131956131;
    string48 = 2131952130;
    string49 = 2131956134;
    string50 = 2131952219;
    string51 = 2131956137;
    string52 = 2131952222;
    string53 = 2131956146;
    string54 = 2131952223;
    string55 = 2131956205;
    string56 = 2131952268;
    string57 = 2131956395;
    string58 = 2131952273;
    string59 = 2131956398;
    string60 = 2131952274;
    string61 = 2131956418;
    string62 = 2131952288;
    string63 = 2131956457;
    string64 = 2131952356;
    string65 = 2131956527;
    string66 = 2131952368;
    string67 = 2131956552;
    string68 = 2131952384;
    string69 = 2131957195;
    string70 = 2131952399;
    string71 = 2131957197;
    string72 = 2131952427;
    string73 = 2131957198;
    string74 = 2131952428;
    string75 = 2131957200;
    string76 = 2131952431;
    string77 = 2131957284;
    string78 = 2131952486;
    string79 = 2131957285;
    string80 = 2131952487;
    string81 = 2131957329;
    string82 = 2131952489;
    string83 = 2131957362;
    string84 = 2131952495;
    string85 = 2131957426;
    string86 = 2131952556;
    string87 = 2131957461;
    string88 = 2131952557;
    string89 = 2131957469;
    string90 = 2131952651;
    string91 = 2131957665;
    string92 = 2131952852;
    // string93 is 2131957749. It ends the odd run only 55 below string2's 2131957804, where the
    // early even run begins, so a new value placed between them must be checked against both.
    string93 = 2131957749;
  }
}
