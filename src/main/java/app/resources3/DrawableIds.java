package app.resources3;

/**
 * Slot numbers do not follow value order. Here the odd slots form one rising run and the even
 * slots another, so neighbouring slots hold values far apart. Do not assume sorted order or use a
 * neighbour's value to find a slot. The fields are static and not final, so javac does not inline
 * them.
 */
public final class DrawableIds {
    public static int drawableSlot1 = 2131231690;
    public static int drawableSlot2 = 2131232375;
    public static int drawableSlot3 = 2131231691;
    public static int drawableSlot4 = 2131232382;
    public static int drawableSlot5 = 2131231692;
    public static int drawableSlot6 = 2131232385;
    public static int drawableSlot7 = 2131231693;
    public static int drawableSlot8 = 2131232386;
    public static int drawableSlot9 = 2131231762;
    public static int drawableSlot10 = 2131232387;
    public static int drawableSlot11 = 2131231763;
    public static int drawableSlot12 = 2131232388;
    public static int drawableSlot13 = 2131231908;
    public static int drawableSlot14 = 2131232390;
    public static int drawableSlot15 = 2131231914;
    public static int drawableSlot16 = 2131232395;
    public static int drawableSlot17 = 2131231919;
    public static int drawableSlot18 = 2131232458;
    public static int drawableSlot19 = 2131231920;
    public static int drawableSlot20 = 2131232472;
    public static int drawableSlot21 = 2131231921;
    public static int drawableSlot22 = 2131232476;
    public static int drawableSlot23 = 2131231923;
    public static int drawableSlot24 = 2131232477;
    public static int drawableSlot25 = 2131231929;
    public static int drawableSlot26 = 2131232478;
    public static int drawableSlot27 = 2131231931;
    public static int drawableSlot28 = 2131232499;
    public static int drawableSlot29 = 2131231932;
    public static int drawableSlot30 = 2131232515;
    public static int drawableSlot31 = 2131231939;
    public static int drawableSlot32 = 2131232524;
    public static int drawableSlot33 = 2131231944;
    public static int drawableSlot34 = 2131232536;
    public static int drawableSlot35 = 2131231956;
    public static int drawableSlot36 = 2131232550;
    public static int drawableSlot37 = 2131231958;
    public static int drawableSlot38 = 2131232551;
    public static int drawableSlot39 = 2131231959;
    public static int drawableSlot40 = 2131232561;
    public static int drawableSlot41 = 2131231960;
    public static int drawableSlot42 = 2131232562;
    public static int drawableSlot43 = 2131231967;
    public static int drawableSlot44 = 2131232563;
    public static int drawableSlot45 = 2131231968;
    public static int drawableSlot46 = 2131232564;
    public static int drawableSlot47 = 2131231970;
    public static int drawableSlot48 = 2131232566;
    /**
     * From here a third rising run joins the other two, and slots cycle through all three runs
     * instead of two.
     */
    public static int drawableSlot49 = 2131232091;
    public static int drawableSlot50 = 2131232568;
    public static int drawableSlot51 = 2131232153;
    public static int drawableSlot52 = 2131232570;
    public static int drawableSlot53 = 2131231099;
    public static int drawableSlot54 = 2131232156;
    public static int drawableSlot55 = 2131232572;
    public static int drawableSlot56 = 2131231174;
    public static int drawableSlot57 = 2131232157;
    public static int drawableSlot58 = 2131232573;
    public static int drawableSlot59 = 2131231184;
    public static int drawableSlot60 = 2131232189;
    public static int drawableSlot61 = 2131232576;
    public static int drawableSlot62 = 2131231234;
    public static int drawableSlot63 = 2131232200;
    public static int drawableSlot64 = 2131232578;
    public static int drawableSlot65 = 2131231254;
    public static int drawableSlot66 = 2131232204;
    public static int drawableSlot67 = 2131232579;
    public static int drawableSlot68 = 2131231291;
    public static int drawableSlot69 = 2131232205;
    public static int drawableSlot70 = 2131232580;
    public static int drawableSlot71 = 2131231292;
    public static int drawableSlot72 = 2131232206;
    public static int drawableSlot73 = 2131232581;
    public static int drawableSlot74 = 2131231293;
    public static int drawableSlot75 = 2131232207;
    public static int drawableSlot76 = 2131232582;
    public static int drawableSlot77 = 2131231320;
    public static int drawableSlot78 = 2131232231;
    public static int drawableSlot79 = 2131232591;
    public static int drawableSlot80 = 2131231330;
    public static int drawableSlot81 = 2131232269;
    public static int drawableSlot82 = 2131232609;
    public static int drawableSlot83 = 2131231334;
    public static int drawableSlot84 = 2131232271;
    public static int drawableSlot85 = 2131232610;
    public static int drawableSlot86 = 2131231385;
    public static int drawableSlot87 = 2131232274;
    public static int drawableSlot88 = 2131232613;
    public static int drawableSlot89 = 2131231399;
    public static int drawableSlot90 = 2131232275;
    public static int drawableSlot91 = 2131232629;
    public static int drawableSlot92 = 2131231415;
    public static int drawableSlot93 = 2131232287;
    public static int drawableSlot94 = 2131232641;
    public static int drawableSlot95 = 2131231426;
    public static int drawableSlot96 = 2131232292;
    public static int drawableSlot97 = 2131232647;
    public static int drawableSlot98 = 2131231463;
    public static int drawableSlot99 = 2131232294;
    public static int drawableSlot100 = 2131232648;
    public static int drawableSlot101 = 2131231533;
    public static int drawableSlot102 = 2131232327;
    public static int drawableSlot103 = 2131232649;
    public static int drawableSlot104 = 2131231535;
    public static int drawableSlot105 = 2131232333;
    public static int drawableSlot106 = 2131232663;
    public static int drawableSlot107 = 2131231568;
    public static int drawableSlot108 = 2131232334;
    public static int drawableSlot109 = 2131232669;
    public static int drawableSlot110 = 2131231591;
    public static int drawableSlot111 = 2131232365;
    public static int drawableSlot112 = 2131232676;
    public static int drawableSlot113 = 2131231593;
    public static int drawableSlot114 = 2131232366;
    public static int drawableSlot115 = 2131232677;
    public static int drawableSlot116 = 2131231614;
    public static int drawableSlot117 = 2131232370;
    public static int drawableSlot118 = 2131232692;
    public static int drawableSlot119 = 2131231616;
    public static int drawableSlot120 = 2131232371;
    /**
     * From here the pattern goes back to two alternating runs until the last slot.
     */
    public static int drawableSlot121 = 2131231639;
    public static int drawableSlot122 = 2131232372;
    public static int drawableSlot123 = 2131231659;
    public static int drawableSlot124 = 2131232373;
    public static int drawableSlot125 = 2131231675;
    public static int drawableSlot126 = 2131232374;
}
