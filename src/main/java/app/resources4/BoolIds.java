package app.resources4;

/**
 * Holds 90 int ids, one per field. Every value is distinct and lies between 2131034120 and
 * 2131034386, so a value maps back to exactly one field.
 */
public final class BoolIds {
  /**
   * Fields are public and not final, so any class can overwrite them, and every later reader sees
   * the new value.
   */
  public static int bool1;

  public static int bool2;

  public static int bool3;

  public static int bool4;

  public static int bool5;

  public static int bool6;

  public static int bool7;

  public static int bool8;

  public static int bool9;

  public static int bool10;

  public static int bool11;

  public static int bool12;

  public static int bool13;

  public static int bool14;

  public static int bool15;

  public static int bool16;

  public static int bool17;

  public static int bool18;

  public static int bool19;

  public static int bool20;

  public static int bool21;

  public static int bool22;

  public static int bool23;

  public static int bool24;

  public static int bool25;

  public static int bool26;

  public static int bool27;

  public static int bool28;

  public static int bool29;

  public static int bool30;

  public static int bool31;

  public static int bool32;

  public static int bool33;

  public static int bool34;

  public static int bool35;

  public static int bool36;

  public static int bool37;

  public static int bool38;

  public static int bool39;

  public static int bool40;

  public static int bool41;

  public static int bool42;

  public static int bool43;

  public static int bool44;

  public static int bool45;

  public static int bool46;

  public static int bool47;

  public static int bool48;

  public static int bool49;

  public static int bool50;

  public static int bool51;

  public static int bool52;

  public static int bool53;

  public static int bool54;

  public static int bool55;

  public static int bool56;

  public static int bool57;

  public static int bool58;

  public static int bool59;

  public static int bool60;

  public static int bool61;

  public static int bool62;

  public static int bool63;

  public static int bool64;

  public static int bool65;

  public static int bool66;

  public static int bool67;

  public static int bool68;

  public static int bool69;

  public static int bool70;

  public static int bool71;

  public static int bool72;

  public static int bool73;

  public static int bool74;

  public static int bool75;

  public static int bool76;

  public static int bool77;

  public static int bool78;

  public static int bool79;

  public static int bool80;

  public static int bool81;

  public static int bool82;

  public static int bool83;

  public static int bool84;

  public static int bool85;

  public static int bool86;

  public static int bool87;

  public static int bool88;

  public static int bool89;

  public static int bool90;

  static {
    // Assignment order follows field number, not value. bool1 gets 2131034202 and bool2 gets
    // 2131034367, then bool3 drops back to 2131034203. Code that expects values to rise with field
    // number will break.
    bool1 = 2131034202;
    bool2 = 2131034367;
    bool3 = 2131034203;
    bool4 = 2131034368;
    bool5 = 2131034205;
    bool6 = 2131034370;
    bool7 = 2131034207;
    bool8 = 2131034371;
    bool9 = 2131034208;
    bool10 = 2131034372;
    bool11 = 2131034257;
    bool12 = 2131034373;
    bool13 = 2131034258;
    bool14 = 2131034374;
    bool15 = 2131034262;
    bool16 = 2131034375;
    bool17 = 2131034263;
    bool18 = 2131034376;
    bool19 = 2131034264;
    bool20 = 2131034377;
    bool21 = 2131034268;
    bool22 = 2131034384;
    bool23 = 2131034275;
    bool24 = 2131034386;
    // From bool25 to bool38 the values form one ascending sequence, 2131034286 to 2131034304. It
    // skips 289, 292-293 and 296-297.
    bool25 = 2131034286;
    bool26 = 2131034287;
    bool27 = 2131034288;
    bool28 = 2131034290;
    bool29 = 2131034291;
    bool30 = 2131034294;
    bool31 = 2131034295;
    bool32 = 2131034298;
    bool33 = 2131034299;
    bool34 = 2131034300;
    bool35 = 2131034301;
    bool36 = 2131034302;
    bool37 = 2131034303;
    bool38 = 2131034304;
    // bool39 drops to 2131034120, the smallest value in the class. From here odd fields climb from
    // it, and even fields continue from 2131034305.
    bool39 = 2131034120;
    bool40 = 2131034305;
    bool41 = 2131034121;
    bool42 = 2131034306;
    bool43 = 2131034122;
    bool44 = 2131034307;
    bool45 = 2131034124;
    bool46 = 2131034308;
    bool47 = 2131034133;
    bool48 = 2131034320;
    bool49 = 2131034134;
    bool50 = 2131034326;
    bool51 = 2131034135;
    bool52 = 2131034327;
    bool53 = 2131034137;
    bool54 = 2131034328;
    bool55 = 2131034138;
    bool56 = 2131034332;
    bool57 = 2131034140;
    bool58 = 2131034334;
    bool59 = 2131034142;
    bool60 = 2131034335;
    bool61 = 2131034143;
    bool62 = 2131034347;
    bool63 = 2131034148;
    bool64 = 2131034348;
    bool65 = 2131034150;
    bool66 = 2131034349;
    bool67 = 2131034151;
    bool68 = 2131034350;
    bool69 = 2131034152;
    bool70 = 2131034351;
    bool71 = 2131034153;
    bool72 = 2131034352;
    bool73 = 2131034154;
    bool74 = 2131034353;
    bool75 = 2131034155;
    bool76 = 2131034356;
    bool77 = 2131034157;
    bool78 = 2131034360;
    bool79 = 2131034158;
    bool80 = 2131034361;
    bool81 = 2131034159;
    bool82 = 2131034362;
    bool83 = 2131034161;
    bool84 = 2131034363;
    bool85 = 2131034164;
    bool86 = 2131034364;
    bool87 = 2131034178;
    bool88 = 2131034365;
    bool89 = 2131034179;
    bool90 = 2131034366;
  }
}
