/*
 * Supplies 599 named int values as public static fields of one final class that has no methods, so
 * callers get a value only by reading its field. Fields are declared in letter groups A through Z,
 * but numerically the values are laid out by series: bare lower, bare upper, then lower and upper
 * for digit 0, for digit 1, and so on to digit 9, then the lower-a series, with resIdAa last.
 * Inside each series the value rises with the letter, so no two fields share a value. Nothing is
 * final, so every read happens at run time and any class may assign a new value.
 */
package app.res;

/**
 * Because the fields are static but not final, none of them is a constant expression. They cannot
 * be switch case labels or annotation element values, and the compiler does not copy their values
 * into calling classes, so callers see a change made here without being recompiled. Each field is
 * set from a literal during class initialization, which runs once before the first field access.
 * No initializer reads another field, so declaration order has no effect on the values.
 */
public final class ResourceIds {

        /**
         * Each letter group holds a bare upper and lower pair, one upper and lower pair per digit
         * 0 through 9, and a closing lower field ending in a. Group A alone also has resIdAa,
         * giving it 24 fields against 23 for every other letter. The smallest value in the class
         * is resIdLowerA at 2131558490 and the largest is resIdAa at 2131560119, a span of 1629.
         */
        public static int resIdA = 2131558516;
/**
 * The bare lower series is one consecutive run. resIdLowerA is 2131558490 and each following
 * letter adds one, up to resIdLowerZ at 2131558515, so resIdA at 2131558516 comes next in value.
 */
public static int resIdLowerA = 2131558490;
/**
 * The digit 0 series keep a fixed offset of 26 for every letter. The lower fields run from
 * 2131558632 to resIdLowerZ0 at 2131558657, and the upper fields from 2131558658 to resIdZ0 at
 * 2131558683, so for example 2131558658 minus 2131558632 gives 26. The digit 4, 6 and 8 series
 * keep the same offset of 26 between each upper field and its lower partner.
 */
public static int resIdA0 = 2131558658;
public static int resIdLowerA0 = 2131558632;
/**
 * The digit 1 upper series is consecutive from resIdA1 at 2131558757 through resIdX1 at
 * 2131558780, and then resIdY1 and resIdZ1 sit at 2131558792 and 2131558793.
 */
public static int resIdA1 = 2131558757;
/**
 * The digit 1 lower series has three runs: A through F from 2131558684 to 2131558689, G through T
 * from 2131558707 to 2131558720, and U through Z from 2131558751 to 2131558756. Its first value is
 * one past resIdZ0, and its last is one below resIdA1.
 */
public static int resIdLowerA1 = 2131558684;
/**
 * The digit 2 upper series counts up by one from 2131558926 for A to 2131558945 for T. It then
 * leaves 2131558946 unused before U, and leaves two more values unused before X, ending at resIdZ2
 * with 2131558954.
 */
public static int resIdA2 = 2131558926;
/**
 * The digit 2 lower series runs A through N from 2131558794 to 2131558807 and O through Z from
 * 2131558914 to 2131558925. Its first value follows resIdZ1 at 2131558793.
 */
public static int resIdLowerA2 = 2131558794;
/**
 * In the digit 3 series the upper fields are consecutive from 2131558982 to 2131559007. The lower
 * fields leave 2131558965 unused between J and K, so the offset from upper to lower is 27 for A
 * through J and 26 for K through Z; for example 2131558982 minus 2131558955 gives 27.
 */
public static int resIdA3 = 2131558982;
public static int resIdLowerA3 = 2131558955;
/**
 * The digit 4 series are both consecutive: lower from 2131559008, one past resIdZ3, to 2131559033,
 * and upper from 2131559034 to 2131559059.
 */
public static int resIdA4 = 2131559034;
public static int resIdLowerA4 = 2131559008;
/**
 * The digit 5 upper series runs A through O from 2131559086 to 2131559100 and P through Z from
 * 2131559106 to 2131559116, leaving 2131559101 through 2131559105 unused. The lower series is
 * consecutive from 2131559060 to 2131559085.
 */
public static int resIdA5 = 2131559086;
public static int resIdLowerA5 = 2131559060;
/**
 * The digit 6 series are both consecutive, lower from 2131559117 to 2131559142 and upper from
 * 2131559143 to 2131559168.
 */
public static int resIdA6 = 2131559143;
public static int resIdLowerA6 = 2131559117;
/**
 * The digit 7 upper series is consecutive for A through S, from 2131559195 to 2131559213, and T
 * through Z then run from 2131559455 to 2131559461. The lower series runs without a break from
 * 2131559169 to 2131559194.
 */
public static int resIdA7 = 2131559195;
public static int resIdLowerA7 = 2131559169;
/**
 * The digit 8 series are both consecutive: lower from 2131559462, one past resIdZ7, to 2131559487,
 * and upper from 2131559488 to 2131559513.
 */
public static int resIdA8 = 2131559488;
public static int resIdLowerA8 = 2131559462;
public static int resIdA9 = 2131559540;
public static int resIdLowerA9 = 2131559514;
/**
 * resIdAa has no counterpart in any other letter group. It holds 2131560119, the largest value in
 * the class and one above resIdLowerZa.
 */
public static int resIdAa = 2131560119;
/**
 * The lower-a series runs consecutively from resIdLowerAa at 2131560031, one past resIdZ9, through
 * resIdLowerWa at 2131560053. resIdLowerXa, resIdLowerYa and resIdLowerZa then jump to 2131560116
 * through 2131560118.
 */
public static int resIdLowerAa = 2131560031;
/**
 * From B onward every group has the same 23 fields in the same order. Each field holds the
 * previous letter's value in its series plus one, except at the breaks marked below.
 */
public static int resIdB = 2131558517;
public static int resIdLowerB = 2131558491;
public static int resIdB0 = 2131558659;
public static int resIdLowerB0 = 2131558633;
public static int resIdB1 = 2131558758;
public static int resIdLowerB1 = 2131558685;
public static int resIdB2 = 2131558927;
public static int resIdLowerB2 = 2131558795;
public static int resIdB3 = 2131558983;
public static int resIdLowerB3 = 2131558956;
public static int resIdB4 = 2131559035;
public static int resIdLowerB4 = 2131559009;
public static int resIdB5 = 2131559087;
public static int resIdLowerB5 = 2131559061;
public static int resIdB6 = 2131559144;
public static int resIdLowerB6 = 2131559118;
public static int resIdB7 = 2131559196;
public static int resIdLowerB7 = 2131559170;
public static int resIdB8 = 2131559489;
public static int resIdLowerB8 = 2131559463;
public static int resIdB9 = 2131559541;
public static int resIdLowerB9 = 2131559515;
public static int resIdLowerBa = 2131560032;
public static int resIdC = 2131558518;
public static int resIdLowerC = 2131558492;
public static int resIdC0 = 2131558660;
public static int resIdLowerC0 = 2131558634;
public static int resIdC1 = 2131558759;
public static int resIdLowerC1 = 2131558686;
public static int resIdC2 = 2131558928;
public static int resIdLowerC2 = 2131558796;
public static int resIdC3 = 2131558984;
public static int resIdLowerC3 = 2131558957;
public static int resIdC4 = 2131559036;
public static int resIdLowerC4 = 2131559010;
public static int resIdC5 = 2131559088;
public static int resIdLowerC5 = 2131559062;
public static int resIdC6 = 2131559145;
public static int resIdLowerC6 = 2131559119;
public static int resIdC7 = 2131559197;
public static int resIdLowerC7 = 2131559171;
public static int resIdC8 = 2131559490;
public static int resIdLowerC8 = 2131559464;
public static int resIdC9 = 2131559542;
public static int resIdLowerC9 = 2131559516;
public static int resIdLowerCa = 2131560033;
public static int resIdD = 2131558519;
public static int resIdLowerD = 2131558493;
public static int resIdD0 = 2131558661;
public static int resIdLowerD0 = 2131558635;
public static int resIdD1 = 2131558760;
public static int resIdLowerD1 = 2131558687;
public static int resIdD2 = 2131558929;
public static int resIdLowerD2 = 2131558797;
public static int resIdD3 = 2131558985;
public static int resIdLowerD3 = 2131558958;
public static int resIdD4 = 2131559037;
public static int resIdLowerD4 = 2131559011;
public static int resIdD5 = 2131559089;
public static int resIdLowerD5 = 2131559063;
public static int resIdD6 = 2131559146;
public static int resIdLowerD6 = 2131559120;
public static int resIdD7 = 2131559198;
public static int resIdLowerD7 = 2131559172;
public static int resIdD8 = 2131559491;
public static int resIdLowerD8 = 2131559465;
/**
 * resIdD9 at 2131559576 breaks the digit 9 upper run, sitting 34 above resIdC9 at 2131559542.
 * resIdLowerD9 stays in the consecutive lower run.
 */
public static int resIdD9 = 2131559576;
public static int resIdLowerD9 = 2131559517;
public static int resIdLowerDa = 2131560034;
public static int resIdE = 2131558520;
public static int resIdLowerE = 2131558494;
public static int resIdE0 = 2131558662;
public static int resIdLowerE0 = 2131558636;
public static int resIdE1 = 2131558761;
public static int resIdLowerE1 = 2131558688;
public static int resIdE2 = 2131558930;
public static int resIdLowerE2 = 2131558798;
public static int resIdE3 = 2131558986;
public static int resIdLowerE3 = 2131558959;
public static int resIdE4 = 2131559038;
public static int resIdLowerE4 = 2131559012;
public static int resIdE5 = 2131559090;
public static int resIdLowerE5 = 2131559064;
public static int resIdE6 = 2131559147;
public static int resIdLowerE6 = 2131559121;
public static int resIdE7 = 2131559199;
public static int resIdLowerE7 = 2131559173;
public static int resIdE8 = 2131559492;
public static int resIdLowerE8 = 2131559466;
/**
 * resIdE9 at 2131559975 lies 399 above resIdD9, the largest step between neighbouring letters in
 * any series.
 */
public static int resIdE9 = 2131559975;
public static int resIdLowerE9 = 2131559518;
public static int resIdLowerEa = 2131560035;
public static int resIdF = 2131558521;
public static int resIdLowerF = 2131558495;
public static int resIdF0 = 2131558663;
public static int resIdLowerF0 = 2131558637;
public static int resIdF1 = 2131558762;
public static int resIdLowerF1 = 2131558689;
public static int resIdF2 = 2131558931;
public static int resIdLowerF2 = 2131558799;
public static int resIdF3 = 2131558987;
public static int resIdLowerF3 = 2131558960;
public static int resIdF4 = 2131559039;
public static int resIdLowerF4 = 2131559013;
public static int resIdF5 = 2131559091;
public static int resIdLowerF5 = 2131559065;
public static int resIdF6 = 2131559148;
public static int resIdLowerF6 = 2131559122;
public static int resIdF7 = 2131559200;
public static int resIdLowerF7 = 2131559174;
public static int resIdF8 = 2131559493;
public static int resIdLowerF8 = 2131559467;
/**
 * resIdF9 at 2131559980 starts a run of three consecutive values that ends at resIdH9 with
 * 2131559982.
 */
public static int resIdF9 = 2131559980;
public static int resIdLowerF9 = 2131559519;
public static int resIdLowerFa = 2131560036;
public static int resIdG = 2131558522;
public static int resIdLowerG = 2131558496;
public static int resIdG0 = 2131558664;
public static int resIdLowerG0 = 2131558638;
public static int resIdG1 = 2131558763;
/**
 * resIdLowerG1 at 2131558707 is 18 above resIdLowerF1 at 2131558689. From here the digit 1 lower
 * series climbs by one per letter to resIdLowerT1.
 */
public static int resIdLowerG1 = 2131558707;
public static int resIdG2 = 2131558932;
public static int resIdLowerG2 = 2131558800;
public static int resIdG3 = 2131558988;
public static int resIdLowerG3 = 2131558961;
public static int resIdG4 = 2131559040;
public static int resIdLowerG4 = 2131559014;
public static int resIdG5 = 2131559092;
public static int resIdLowerG5 = 2131559066;
public static int resIdG6 = 2131559149;
public static int resIdLowerG6 = 2131559123;
public static int resIdG7 = 2131559201;
public static int resIdLowerG7 = 2131559175;
public static int resIdG8 = 2131559494;
public static int resIdLowerG8 = 2131559468;
public static int resIdG9 = 2131559981;
public static int resIdLowerG9 = 2131559520;
public static int resIdLowerGa = 2131560037;
public static int resIdH = 2131558523;
public static int resIdLowerH = 2131558497;
public static int resIdH0 = 2131558665;
public static int resIdLowerH0 = 2131558639;
public static int resIdH1 = 2131558764;
public static int resIdLowerH1 = 2131558708;
public static int resIdH2 = 2131558933;
public static int resIdLowerH2 = 2131558801;
public static int resIdH3 = 2131558989;
public static int resIdLowerH3 = 2131558962;
public static int resIdH4 = 2131559041;
public static int resIdLowerH4 = 2131559015;
public static int resIdH5 = 2131559093;
public static int resIdLowerH5 = 2131559067;
public static int resIdH6 = 2131559150;
public static int resIdLowerH6 = 2131559124;
public static int resIdH7 = 2131559202;
public static int resIdLowerH7 = 2131559176;
public static int resIdH8 = 2131559495;
public static int resIdLowerH8 = 2131559469;
public static int resIdH9 = 2131559982;
public static int resIdLowerH9 = 2131559521;
public static int resIdLowerHa = 2131560038;
public static int resIdI = 2131558524;
public static int resIdLowerI = 2131558498;
public static int resIdI0 = 2131558666;
public static int resIdLowerI0 = 2131558640;
public static int resIdI1 = 2131558765;
public static int resIdLowerI1 = 2131558709;
public static int resIdI2 = 2131558934;
public static int resIdLowerI2 = 2131558802;
public static int resIdI3 = 2131558990;
public static int resIdLowerI3 = 2131558963;
public static int resIdI4 = 2131559042;
public static int resIdLowerI4 = 2131559016;
public static int resIdI5 = 2131559094;
public static int resIdLowerI5 = 2131559068;
public static int resIdI6 = 2131559151;
public static int resIdLowerI6 = 2131559125;
public static int resIdI7 = 2131559203;
public static int resIdLowerI7 = 2131559177;
public static int resIdI8 = 2131559496;
public static int resIdLowerI8 = 2131559470;
/**
 * resIdI9 at 2131560013 begins the last consecutive stretch of the digit 9 upper series, which
 * reaches 2131560030 at resIdZ9.
 */
public static int resIdI9 = 2131560013;
public static int resIdLowerI9 = 2131559522;
public static int resIdLowerIa = 2131560039;
public static int resIdJ = 2131558525;
public static int resIdLowerJ = 2131558499;
public static int resIdJ0 = 2131558667;
public static int resIdLowerJ0 = 2131558641;
public static int resIdJ1 = 2131558766;
public static int resIdLowerJ1 = 2131558710;
public static int resIdJ2 = 2131558935;
public static int resIdLowerJ2 = 2131558803;
public static int resIdJ3 = 2131558991;
public static int resIdLowerJ3 = 2131558964;
public static int resIdJ4 = 2131559043;
public static int resIdLowerJ4 = 2131559017;
public static int resIdJ5 = 2131559095;
public static int resIdLowerJ5 = 2131559069;
public static int resIdJ6 = 2131559152;
public static int resIdLowerJ6 = 2131559126;
public static int resIdJ7 = 2131559204;
public static int resIdLowerJ7 = 2131559178;
public static int resIdJ8 = 2131559497;
public static int resIdLowerJ8 = 2131559471;
public static int resIdJ9 = 2131560014;
public static int resIdLowerJ9 = 2131559523;
public static int resIdLowerJa = 2131560040;
/**
 * resIdK at 2131558616 lies 91 above resIdJ, and the bare upper run then continues by one to
 * resIdZ at 2131558631. So the offset from upper to lower in the bare pair is 26 for A through J,
 * as 2131558516 minus 2131558490 shows, and 116 for K through Z, as 2131558616 minus 2131558500
 * shows.
 */
public static int resIdK = 2131558616;
public static int resIdLowerK = 2131558500;
public static int resIdK0 = 2131558668;
public static int resIdLowerK0 = 2131558642;
public static int resIdK1 = 2131558767;
public static int resIdLowerK1 = 2131558711;
public static int resIdK2 = 2131558936;
public static int resIdLowerK2 = 2131558804;
public static int resIdK3 = 2131558992;
/**
 * resIdLowerK3 at 2131558966 is two above resIdLowerJ3. That leaves 2131558965 as the only unused
 * value inside the digit 3 lower run.
 */
public static int resIdLowerK3 = 2131558966;
public static int resIdK4 = 2131559044;
public static int resIdLowerK4 = 2131559018;
public static int resIdK5 = 2131559096;
public static int resIdLowerK5 = 2131559070;
public static int resIdK6 = 2131559153;
public static int resIdLowerK6 = 2131559127;
public static int resIdK7 = 2131559205;
public static int resIdLowerK7 = 2131559179;
public static int resIdK8 = 2131559498;
public static int resIdLowerK8 = 2131559472;
public static int resIdK9 = 2131560015;
public static int resIdLowerK9 = 2131559524;
public static int resIdLowerKa = 2131560041;
public static int resIdL = 2131558617;
public static int resIdLowerL = 2131558501;
public static int resIdL0 = 2131558669;
public static int resIdLowerL0 = 2131558643;
public static int resIdL1 = 2131558768;
public static int resIdLowerL1 = 2131558712;
public static int resIdL2 = 2131558937;
public static int resIdLowerL2 = 2131558805;
public static int resIdL3 = 2131558993;
public static int resIdLowerL3 = 2131558967;
public static int resIdL4 = 2131559045;
public static int resIdLowerL4 = 2131559019;
public static int resIdL5 = 2131559097;
public static int resIdLowerL5 = 2131559071;
public static int resIdL6 = 2131559154;
public static int resIdLowerL6 = 2131559128;
public static int resIdL7 = 2131559206;
public static int resIdLowerL7 = 2131559180;
public static int resIdL8 = 2131559499;
public static int resIdLowerL8 = 2131559473;
public static int resIdL9 = 2131560016;
public static int resIdLowerL9 = 2131559525;
public static int resIdLowerLa = 2131560042;
public static int resIdM = 2131558618;
public static int resIdLowerM = 2131558502;
public static int resIdM0 = 2131558670;
public static int resIdLowerM0 = 2131558644;
public static int resIdM1 = 2131558769;
public static int resIdLowerM1 = 2131558713;
public static int resIdM2 = 2131558938;
public static int resIdLowerM2 = 2131558806;
public static int resIdM3 = 2131558994;
public static int resIdLowerM3 = 2131558968;
public static int resIdM4 = 2131559046;
public static int resIdLowerM4 = 2131559020;
public static int resIdM5 = 2131559098;
public static int resIdLowerM5 = 2131559072;
public static int resIdM6 = 2131559155;
public static int resIdLowerM6 = 2131559129;
public static int resIdM7 = 2131559207;
public static int resIdLowerM7 = 2131559181;
public static int resIdM8 = 2131559500;
public static int resIdLowerM8 = 2131559474;
public static int resIdM9 = 2131560017;
public static int resIdLowerM9 = 2131559526;
public static int resIdLowerMa = 2131560043;
public static int resIdN = 2131558619;
public static int resIdLowerN = 2131558503;
public static int resIdN0 = 2131558671;
public static int resIdLowerN0 = 2131558645;
public static int resIdN1 = 2131558770;
public static int resIdLowerN1 = 2131558714;
public static int resIdN2 = 2131558939;
public static int resIdLowerN2 = 2131558807;
public static int resIdN3 = 2131558995;
public static int resIdLowerN3 = 2131558969;
public static int resIdN4 = 2131559047;
public static int resIdLowerN4 = 2131559021;
public static int resIdN5 = 2131559099;
public static int resIdLowerN5 = 2131559073;
public static int resIdN6 = 2131559156;
public static int resIdLowerN6 = 2131559130;
public static int resIdN7 = 2131559208;
public static int resIdLowerN7 = 2131559182;
public static int resIdN8 = 2131559501;
public static int resIdLowerN8 = 2131559475;
public static int resIdN9 = 2131560018;
public static int resIdLowerN9 = 2131559527;
public static int resIdLowerNa = 2131560044;
public static int resIdO = 2131558620;
public static int resIdLowerO = 2131558504;
public static int resIdO0 = 2131558672;
public static int resIdLowerO0 = 2131558646;
public static int resIdO1 = 2131558771;
public static int resIdLowerO1 = 2131558715;
public static int resIdO2 = 2131558940;
/**
 * resIdLowerO2 at 2131558914 lies 107 above resIdLowerN2 at 2131558807, which splits the digit 2
 * lower series into two consecutive runs.
 */
public static int resIdLowerO2 = 2131558914;
public static int resIdO3 = 2131558996;
public static int resIdLowerO3 = 2131558970;
public static int resIdO4 = 2131559048;
public static int resIdLowerO4 = 2131559022;
public static int resIdO5 = 2131559100;
public static int resIdLowerO5 = 2131559074;
public static int resIdO6 = 2131559157;
public static int resIdLowerO6 = 2131559131;
public static int resIdO7 = 2131559209;
public static int resIdLowerO7 = 2131559183;
public static int resIdO8 = 2131559502;
public static int resIdLowerO8 = 2131559476;
public static int resIdO9 = 2131560019;
public static int resIdLowerO9 = 2131559528;
public static int resIdLowerOa = 2131560045;
public static int resIdP = 2131558621;
public static int resIdLowerP = 2131558505;
public static int resIdP0 = 2131558673;
public static int resIdLowerP0 = 2131558647;
public static int resIdP1 = 2131558772;
public static int resIdLowerP1 = 2131558716;
public static int resIdP2 = 2131558941;
public static int resIdLowerP2 = 2131558915;
public static int resIdP3 = 2131558997;
public static int resIdLowerP3 = 2131558971;
public static int resIdP4 = 2131559049;
public static int resIdLowerP4 = 2131559023;
/**
 * resIdP5 at 2131559106 is six above resIdO5. The offset of the digit 5 upper fields from their
 * lower partners therefore grows from 26 to 31 for P through Z, for example 2131559106 minus
 * 2131559075.
 */
public static int resIdP5 = 2131559106;
public static int resIdLowerP5 = 2131559075;
public static int resIdP6 = 2131559158;
public static int resIdLowerP6 = 2131559132;
public static int resIdP7 = 2131559210;
public static int resIdLowerP7 = 2131559184;
public static int resIdP8 = 2131559503;
public static int resIdLowerP8 = 2131559477;
public static int resIdP9 = 2131560020;
public static int resIdLowerP9 = 2131559529;
public static int resIdLowerPa = 2131560046;
public static int resIdQ = 2131558622;
public static int resIdLowerQ = 2131558506;
public static int resIdQ0 = 2131558674;
public static int resIdLowerQ0 = 2131558648;
public static int resIdQ1 = 2131558773;
public static int resIdLowerQ1 = 2131558717;
public static int resIdQ2 = 2131558942;
public static int resIdLowerQ2 = 2131558916;
public static int resIdQ3 = 2131558998;
public static int resIdLowerQ3 = 2131558972;
public static int resIdQ4 = 2131559050;
public static int resIdLowerQ4 = 2131559024;
public static int resIdQ5 = 2131559107;
public static int resIdLowerQ5 = 2131559076;
public static int resIdQ6 = 2131559159;
public static int resIdLowerQ6 = 2131559133;
public static int resIdQ7 = 2131559211;
public static int resIdLowerQ7 = 2131559185;
public static int resIdQ8 = 2131559504;
public static int resIdLowerQ8 = 2131559478;
public static int resIdQ9 = 2131560021;
public static int resIdLowerQ9 = 2131559530;
public static int resIdLowerQa = 2131560047;
public static int resIdR = 2131558623;
public static int resIdLowerR = 2131558507;
public static int resIdR0 = 2131558675;
public static int resIdLowerR0 = 2131558649;
public static int resIdR1 = 2131558774;
public static int resIdLowerR1 = 2131558718;
public static int resIdR2 = 2131558943;
public static int resIdLowerR2 = 2131558917;
public static int resIdR3 = 2131558999;
public static int resIdLowerR3 = 2131558973;
public static int resIdR4 = 2131559051;
public static int resIdLowerR4 = 2131559025;
public static int resIdR5 = 2131559108;
public static int resIdLowerR5 = 2131559077;
public static int resIdR6 = 2131559160;
public static int resIdLowerR6 = 2131559134;
public static int resIdR7 = 2131559212;
public static int resIdLowerR7 = 2131559186;
public static int resIdR8 = 2131559505;
public static int resIdLowerR8 = 2131559479;
public static int resIdR9 = 2131560022;
public static int resIdLowerR9 = 2131559531;
public static int resIdLowerRa = 2131560048;
public static int resIdS = 2131558624;
public static int resIdLowerS = 2131558508;
public static int resIdS0 = 2131558676;
public static int resIdLowerS0 = 2131558650;
public static int resIdS1 = 2131558775;
public static int resIdLowerS1 = 2131558719;
public static int resIdS2 = 2131558944;
public static int resIdLowerS2 = 2131558918;
public static int resIdS3 = 2131559000;
public static int resIdLowerS3 = 2131558974;
public static int resIdS4 = 2131559052;
public static int resIdLowerS4 = 2131559026;
public static int resIdS5 = 2131559109;
public static int resIdLowerS5 = 2131559078;
public static int resIdS6 = 2131559161;
public static int resIdLowerS6 = 2131559135;
public static int resIdS7 = 2131559213;
public static int resIdLowerS7 = 2131559187;
public static int resIdS8 = 2131559506;
public static int resIdLowerS8 = 2131559480;
public static int resIdS9 = 2131560023;
public static int resIdLowerS9 = 2131559532;
public static int resIdLowerSa = 2131560049;
public static int resIdT = 2131558625;
public static int resIdLowerT = 2131558509;
public static int resIdT0 = 2131558677;
public static int resIdLowerT0 = 2131558651;
public static int resIdT1 = 2131558776;
public static int resIdLowerT1 = 2131558720;
public static int resIdT2 = 2131558945;
public static int resIdLowerT2 = 2131558919;
public static int resIdT3 = 2131559001;
public static int resIdLowerT3 = 2131558975;
public static int resIdT4 = 2131559053;
public static int resIdLowerT4 = 2131559027;
public static int resIdT5 = 2131559110;
public static int resIdLowerT5 = 2131559079;
public static int resIdT6 = 2131559162;
public static int resIdLowerT6 = 2131559136;
/**
 * resIdT7 at 2131559455 lies 242 above resIdS7 at 2131559213. T7 through Z7 then climb by one to
 * 2131559461, one below resIdLowerA8.
 */
public static int resIdT7 = 2131559455;
public static int resIdLowerT7 = 2131559188;
public static int resIdT8 = 2131559507;
public static int resIdLowerT8 = 2131559481;
public static int resIdT9 = 2131560024;
public static int resIdLowerT9 = 2131559533;
public static int resIdLowerTa = 2131560050;
public static int resIdU = 2131558626;
public static int resIdLowerU = 2131558510;
public static int resIdU0 = 2131558678;
public static int resIdLowerU0 = 2131558652;
public static int resIdU1 = 2131558777;
/**
 * resIdLowerU1 at 2131558751 starts the third run of the digit 1 lower series, 31 above
 * resIdLowerT1 at 2131558720.
 */
public static int resIdLowerU1 = 2131558751;
/**
 * resIdU2 at 2131558947 leaves 2131558946 unused after resIdT2.
 */
public static int resIdU2 = 2131558947;
public static int resIdLowerU2 = 2131558920;
public static int resIdU3 = 2131559002;
public static int resIdLowerU3 = 2131558976;
public static int resIdU4 = 2131559054;
public static int resIdLowerU4 = 2131559028;
public static int resIdU5 = 2131559111;
public static int resIdLowerU5 = 2131559080;
public static int resIdU6 = 2131559163;
public static int resIdLowerU6 = 2131559137;
public static int resIdU7 = 2131559456;
public static int resIdLowerU7 = 2131559189;
public static int resIdU8 = 2131559508;
public static int resIdLowerU8 = 2131559482;
public static int resIdU9 = 2131560025;
public static int resIdLowerU9 = 2131559534;
public static int resIdLowerUa = 2131560051;
public static int resIdV = 2131558627;
public static int resIdLowerV = 2131558511;
public static int resIdV0 = 2131558679;
public static int resIdLowerV0 = 2131558653;
public static int resIdV1 = 2131558778;
public static int resIdLowerV1 = 2131558752;
public static int resIdV2 = 2131558948;
public static int resIdLowerV2 = 2131558921;
public static int resIdV3 = 2131559003;
public static int resIdLowerV3 = 2131558977;
public static int resIdV4 = 2131559055;
public static int resIdLowerV4 = 2131559029;
public static int resIdV5 = 2131559112;
public static int resIdLowerV5 = 2131559081;
public static int resIdV6 = 2131559164;
public static int resIdLowerV6 = 2131559138;
public static int resIdV7 = 2131559457;
public static int resIdLowerV7 = 2131559190;
public static int resIdV8 = 2131559509;
public static int resIdLowerV8 = 2131559483;
public static int resIdV9 = 2131560026;
public static int resIdLowerV9 = 2131559535;
public static int resIdLowerVa = 2131560052;
public static int resIdW = 2131558628;
public static int resIdLowerW = 2131558512;
public static int resIdW0 = 2131558680;
public static int resIdLowerW0 = 2131558654;
public static int resIdW1 = 2131558779;
public static int resIdLowerW1 = 2131558753;
public static int resIdW2 = 2131558949;
public static int resIdLowerW2 = 2131558922;
public static int resIdW3 = 2131559004;
public static int resIdLowerW3 = 2131558978;
public static int resIdW4 = 2131559056;
public static int resIdLowerW4 = 2131559030;
public static int resIdW5 = 2131559113;
public static int resIdLowerW5 = 2131559082;
public static int resIdW6 = 2131559165;
public static int resIdLowerW6 = 2131559139;
public static int resIdW7 = 2131559458;
public static int resIdLowerW7 = 2131559191;
public static int resIdW8 = 2131559510;
public static int resIdLowerW8 = 2131559484;
public static int resIdW9 = 2131560027;
public static int resIdLowerW9 = 2131559536;
public static int resIdLowerWa = 2131560053;
public static int resIdX = 2131558629;
public static int resIdLowerX = 2131558513;
public static int resIdX0 = 2131558681;
public static int resIdLowerX0 = 2131558655;
public static int resIdX1 = 2131558780;
public static int resIdLowerX1 = 2131558754;
/**
 * resIdX2 at 2131558952 is three above resIdW2 at 2131558949, and the digit 2 upper run then
 * resumes by one through resIdZ2.
 */
public static int resIdX2 = 2131558952;
public static int resIdLowerX2 = 2131558923;
public static int resIdX3 = 2131559005;
public static int resIdLowerX3 = 2131558979;
public static int resIdX4 = 2131559057;
public static int resIdLowerX4 = 2131559031;
public static int resIdX5 = 2131559114;
public static int resIdLowerX5 = 2131559083;
public static int resIdX6 = 2131559166;
public static int resIdLowerX6 = 2131559140;
public static int resIdX7 = 2131559459;
public static int resIdLowerX7 = 2131559192;
public static int resIdX8 = 2131559511;
public static int resIdLowerX8 = 2131559485;
public static int resIdX9 = 2131560028;
public static int resIdLowerX9 = 2131559537;
/**
 * resIdLowerXa at 2131560116 is 63 above resIdLowerWa at 2131560053, and Y and Z follow it by one.
 */
public static int resIdLowerXa = 2131560116;
public static int resIdY = 2131558630;
public static int resIdLowerY = 2131558514;
public static int resIdY0 = 2131558682;
public static int resIdLowerY0 = 2131558656;
/**
 * resIdY1 at 2131558792 is 12 above resIdX1. resIdZ1 at 2131558793 is the last digit 1 value,
 * directly below resIdLowerA2.
 */
public static int resIdY1 = 2131558792;
public static int resIdLowerY1 = 2131558755;
public static int resIdY2 = 2131558953;
public static int resIdLowerY2 = 2131558924;
public static int resIdY3 = 2131559006;
public static int resIdLowerY3 = 2131558980;
public static int resIdY4 = 2131559058;
public static int resIdLowerY4 = 2131559032;
public static int resIdY5 = 2131559115;
public static int resIdLowerY5 = 2131559084;
public static int resIdY6 = 2131559167;
public static int resIdLowerY6 = 2131559141;
public static int resIdY7 = 2131559460;
public static int resIdLowerY7 = 2131559193;
public static int resIdY8 = 2131559512;
public static int resIdLowerY8 = 2131559486;
public static int resIdY9 = 2131560029;
public static int resIdLowerY9 = 2131559538;
public static int resIdLowerYa = 2131560117;
public static int resIdZ = 2131558631;
public static int resIdLowerZ = 2131558515;
public static int resIdZ0 = 2131558683;
public static int resIdLowerZ0 = 2131558657;
public static int resIdZ1 = 2131558793;
public static int resIdLowerZ1 = 2131558756;
public static int resIdZ2 = 2131558954;
public static int resIdLowerZ2 = 2131558925;
public static int resIdZ3 = 2131559007;
public static int resIdLowerZ3 = 2131558981;
public static int resIdZ4 = 2131559059;
public static int resIdLowerZ4 = 2131559033;
public static int resIdZ5 = 2131559116;
public static int resIdLowerZ5 = 2131559085;
public static int resIdZ6 = 2131559168;
public static int resIdLowerZ6 = 2131559142;
public static int resIdZ7 = 2131559461;
public static int resIdLowerZ7 = 2131559194;
public static int resIdZ8 = 2131559513;
public static int resIdLowerZ8 = 2131559487;
public static int resIdZ9 = 2131560030;
public static int resIdLowerZ9 = 2131559539;
/**
 * resIdLowerZa is the last field declared but not the largest value, since resIdAa in group A
 * holds 2131560119, one higher.
 */
public static int resIdLowerZa = 2131560118;

}
