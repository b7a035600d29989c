/*
 * Publishes a large table of integers as static members of one class: several hundred int fields
 * holding small whole numbers from 0 to 73, then many int arrays of much larger numbers, two of
 * them empty. No method reads or changes any of it, so the meaning of each value, and any link
 * between a field and an array position, lives in the code that uses the class. Nothing except the
 * class itself is final. The values are therefore set during class initialization, in the order
 * written, and any later assignment from outside replaces them for every reader.
 */
package app.resources7;

/**
 * Marked final, so it can't be subclassed. No constructor is declared, so Java supplies a public
 * no-argument one, but an instance would hold no data: every member is static and is reached
 * through the class name.
 */
public final class ResourceIds {
    /**
     * These fields are static but not final, so none is a compile-time constant. Other code reads
     * whatever value is current at run time, can't use a field as a switch case label, and may
     * overwrite it. Values repeat across fields; for example attrB5 and attrB8 both hold 0. A
     * value alone therefore never identifies the field it came from.
     */
    public static int attrA0 = 3;
    /**
     * attrA1 begins a series that climbs by one per letter, from 25 up to 37 at attrM1. It then
     * jumps to 39 at attrN1 and goes on to 41 at attrP1. No field in this series holds 38, so a
     * value can't be derived from its neighbour by adding one across that step.
     */
    public static int attrA1 = 25;
    public static int attrA2 = 23;
    public static int attrA6 = 14;
    /**
     * attrA9 starts the highest series: 51, rising by one to 61 at attrK9, then 64 at attrL9
     * through 73 at attrU9, skipping 62 and 63. 73 is the largest value any int field here holds.
     */
    public static int attrA9 = 51;
    public static int attrB0 = 4;
    public static int attrB1 = 26;
    /**
     * attrB4 to attrF4 hold 1 to 5, attrG4 skips to 7, and attrJ4 ends that run at 10. A fresh run
     * starts at attrL4 with 0 and reaches 9 at attrU4. Another starts at attrW4 and gives 0 to 3
     * up to attrZ4.
     */
    public static int attrB4 = 1;
    /**
     * These fields restart from 0 several times. attrB5 and attrC5 give 0 and 1. attrF5 to attrH5,
     * attrJ5 to attrL5 and attrN5 to attrP5 each give 0 to 2, and attrR5 to attrV5 run 0 to 4. The
     * values 0, 1 and 2 therefore recur many times.
     */
    public static int attrB5 = 0;
    public static int attrB6 = 15;
    /**
     * attrB8 through attrZ8 form a gapless run that adds one per letter, from 0 at attrB8 to 24 at
     * attrZ8. For instance, attrK8 is 9, nine steps after attrB8.
     */
    public static int attrB8 = 0;
    public static int attrB9 = 52;
    public static int attrC0 = 5;
    public static int attrC1 = 27;
    /**
     * attrC2 and attrD2 hold 0 and 1. Later, attrR2 and attrS2 also hold 0 and 1, and attrU2
     * through attrZ2 start over at 0 and climb to 5. The value 0 is thus shared by attrC2, attrR2
     * and attrU2.
     */
    public static int attrC2 = 0;
    public static int attrC4 = 2;
    public static int attrC5 = 1;
    public static int attrC8 = 1;
    public static int attrC9 = 53;
    public static int attrD0 = 6;
    public static int attrD1 = 28;
    public static int attrD2 = 1;
    public static int attrD4 = 3;
    public static int attrD8 = 2;
    public static int attrD9 = 54;
    public static int attrE0 = 7;
    public static int attrE1 = 29;
    public static int attrE4 = 4;
    public static int attrE8 = 3;
    public static int attrE9 = 55;
    public static int attrF0 = 8;
    public static int attrF1 = 30;
    public static int attrF4 = 5;
    public static int attrF5 = 0;
    public static int attrF8 = 4;
    public static int attrF9 = 56;
    /**
     * attrG through attrZ climb by one from 0 to 19 with no gap. The count carries on further
     * down, where attrA0l holds 20 and attrG0l reaches 26.
     */
    public static int attrG = 0;
    public static int attrG0 = 9;
    public static int attrG1 = 31;
    public static int attrG4 = 7;
    public static int attrG5 = 1;
    /**
     * attrG7 and attrJ7 both hold 0. From attrJ7 the run climbs by one per letter to 16 at attrZ7;
     * for example, attrP7 is 6.
     */
    public static int attrG7 = 0;
    public static int attrG8 = 5;
    public static int attrG9 = 57;
    public static int attrH = 1;
    public static int attrH0 = 10;
    public static int attrH1 = 32;
    /**
     * attrH3 to attrJ3 hold 0 to 2, attrM3 to attrQ3 hold 0 to 4, and attrT3 to attrZ3 hold 0 to
     * 6. Further down, attrA3 also holds 6, and attrB3 to attrG3 continue to 12, so attrZ3 and
     * attrA3 are equal.
     */
    public static int attrH3 = 0;
    public static int attrH4 = 8;
    public static int attrH5 = 2;
    public static int attrH8 = 6;
    public static int attrH9 = 58;
    public static int attrI = 2;
    public static int attrI0 = 11;
    public static int attrI1 = 33;
    public static int attrI3 = 1;
    public static int attrI4 = 9;
    public static int attrI8 = 7;
    public static int attrI9 = 59;
    public static int attrJ = 3;
    public static int attrJ0 = 12;
    public static int attrJ1 = 34;
    public static int attrJ3 = 2;
    public static int attrJ4 = 10;
    public static int attrJ5 = 0;
    public static int attrJ7 = 0;
    public static int attrJ8 = 8;
    public static int attrJ9 = 60;
    public static int attrK = 4;
    public static int attrK0 = 13;
    public static int attrK1 = 35;
    public static int attrK5 = 1;
    /**
     * attrK6, attrO6, attrR6 and attrV6 all hold 0, and attrW6 to attrZ6 then count 1 to 4. attrA6
     * and attrB6 above hold 14 and 15, far outside that small range.
     */
    public static int attrK6 = 0;
    public static int attrK7 = 1;
    public static int attrK8 = 9;
    public static int attrK9 = 61;
    public static int attrL = 5;
    public static int attrL0 = 14;
    public static int attrL1 = 36;
    public static int attrL4 = 0;
    public static int attrL5 = 2;
    public static int attrL7 = 2;
    public static int attrL8 = 10;
    public static int attrL9 = 64;
    public static int attrM = 6;
    public static int attrM0 = 15;
    public static int attrM1 = 37;
    public static int attrM3 = 0;
    public static int attrM4 = 1;
    public static int attrM7 = 3;
    public static int attrM8 = 11;
    public static int attrM9 = 65;
    public static int attrN = 7;
    public static int attrN0 = 16;
    public static int attrN1 = 39;
    public static int attrN3 = 1;
    public static int attrN4 = 2;
    public static int attrN5 = 0;
    public static int attrN7 = 4;
    public static int attrN8 = 12;
    public static int attrN9 = 66;
    public static int attrO = 8;
    public static int attrO0 = 17;
    public static int attrO1 = 40;
    public static int attrO3 = 2;
    public static int attrO4 = 3;
    public static int attrO5 = 1;
    public static int attrO6 = 0;
    public static int attrO7 = 5;
    public static int attrO8 = 13;
    public static int attrO9 = 67;
    public static int attrP = 9;
    public static int attrP0 = 18;
    public static int attrP1 = 41;
    public static int attrP3 = 3;
    public static int attrP4 = 4;
    public static int attrP5 = 2;
    public static int attrP7 = 6;
    public static int attrP8 = 14;
    public static int attrP9 = 68;
    public static int attrQ = 10;
    public static int attrQ0 = 19;
    public static int attrQ3 = 4;
    public static int attrQ4 = 5;
    public static int attrQ7 = 7;
    public static int attrQ8 = 15;
    public static int attrQ9 = 69;
    public static int attrR = 11;
    public static int attrR0 = 20;
    public static int attrR2 = 0;
    public static int attrR4 = 6;
    public static int attrR5 = 0;
    public static int attrR6 = 0;
    public static int attrR7 = 8;
    public static int attrR8 = 16;
    public static int attrR9 = 70;
    public static int attrS = 12;
    public static int attrS0 = 21;
    public static int attrS1 = 0;
    public static int attrS2 = 1;
    public static int attrS4 = 7;
    public static int attrS5 = 1;
    public static int attrS7 = 9;
    public static int attrS8 = 17;
    public static int attrS9 = 71;
    public static int attrT = 13;
    /**
     * attrA0 through attrS0 count up by one from 3 to 21. Here the count skips 22 and attrT0 takes
     * 23, the same value attrA2 holds.
     */
    public static int attrT0 = 23;
    public static int attrT1 = 1;
    public static int attrT3 = 0;
    public static int attrT4 = 8;
    public static int attrT5 = 2;
    public static int attrT7 = 10;
    public static int attrT8 = 18;
    public static int attrT9 = 72;
    public static int attrU = 14;
    public static int attrU1 = 2;
    public static int attrU2 = 0;
    public static int attrU3 = 1;
    public static int attrU4 = 9;
    public static int attrU5 = 3;
    public static int attrU7 = 11;
    public static int attrU8 = 19;
    public static int attrU9 = 73;
    public static int attrV = 15;
    public static int attrV2 = 1;
    public static int attrV3 = 2;
    public static int attrV5 = 4;
    public static int attrV6 = 0;
    public static int attrV7 = 12;
    public static int attrV8 = 20;
    public static int attrW = 16;
    public static int attrW1 = 0;
    public static int attrW2 = 2;
    public static int attrW3 = 3;
    public static int attrW4 = 0;
    public static int attrW6 = 1;
    public static int attrW7 = 13;
    public static int attrW8 = 21;
    public static int attrW9 = 0;
    public static int attrX = 17;
    /**
     * attrX0 falls back to 3 instead of continuing the count that reached 23 at attrT0, and attrZ0
     * holds 0. Values in this stretch can't be predicted from the series above.
     */
    public static int attrX0 = 3;
    public static int attrX1 = 1;
    public static int attrX2 = 3;
    public static int attrX3 = 4;
    public static int attrX4 = 1;
    public static int attrX6 = 2;
    public static int attrX7 = 14;
    public static int attrX8 = 22;
    /**
     * attrW9, attrX9 and attrY9 hold 0 to 2, well below the 51 to 73 range of attrA9 to attrU9.
     * attrZ9, further down, holds 50.
     */
    public static int attrX9 = 1;
    public static int attrY = 18;
    public static int attrY2 = 4;
    public static int attrY3 = 5;
    public static int attrY4 = 2;
    public static int attrY6 = 3;
    public static int attrY7 = 15;
    public static int attrY8 = 23;
    public static int attrY9 = 2;
    public static int attrZ = 19;
    public static int attrZ0 = 0;
    public static int attrZ1 = 0;
    public static int attrZ2 = 5;
    public static int attrZ3 = 6;
    public static int attrZ4 = 3;
    public static int attrZ6 = 4;
    public static int attrZ7 = 16;
    public static int attrZ8 = 24;
    /**
     * attrA0l to attrG0l continue the count begun at attrG, 20 through 26, one per letter. attrI0l
     * then begins a new count at 1, reaching 9 at attrQ0l.
     */
    public static int attrA0l = 20;
    public static int attrA2l = 1;
    public static int attrA3 = 6;
    public static int attrA5 = 4;
    public static int attrA7 = 5;
    /**
     * attrA8 to attrJ8l run from 17 to 26 by one. This repeats values already held by attrS8 to
     * attrZ8, so attrA8 equals attrS8 and attrB8l equals attrT8.
     */
    public static int attrA8 = 17;
    public static int attrA9l = 25;
    public static int attrB0l = 21;
    public static int attrB2 = 2;
    public static int attrB3 = 7;
    /**
     * attrB4l to attrJ4l count 0 to 8, attrK4 continues with 9, and attrL4l to attrR4l carry on
     * from 10 to 16. The run then jumps to 19 at attrS4l, skipping 17 and 18, and ends at 21 with
     * attrU4l.
     */
    public static int attrB4l = 0;
    public static int attrB5l = 5;
    public static int attrB7 = 6;
    public static int attrB8l = 18;
    public static int attrB9l = 26;
    public static int attrC0l = 22;
    /**
     * attrC1l starts a run at 0 that ends at 24 with attrZ1l. It steps from 1 at attrD1l straight
     * to 3 at attrE1l, so no field of this run holds 2. After that each letter adds one; for
     * example, attrK1l is 9.
     */
    public static int attrC1l = 0;
    public static int attrC3 = 8;
    public static int attrC4l = 1;
    public static int attrC5l = 6;
    public static int attrC7 = 7;
    public static int attrC8l = 19;
    public static int attrC9l = 27;
    public static int attrD0l = 23;
    public static int attrD1l = 1;
    public static int attrD2l = 0;
    public static int attrD3 = 9;
    public static int attrD4l = 2;
    public static int attrD5 = 7;
    public static int attrD7 = 8;
    public static int attrD8l = 20;
    public static int attrD9l = 28;
    public static int attrE0l = 24;
    public static int attrE1l = 3;
    /**
     * attrE2 to attrQ2 climb from 1 to 13, and attrR2l to attrZ2l carry on from 14 to 22, with
     * attrT2 at 16 in between. attrA2l and attrB2 hold 1 and 2, duplicating attrE2 and attrF2.
     */
    public static int attrE2 = 1;
    public static int attrE3 = 10;
    public static int attrE4l = 3;
    /**
     * attrA5 to attrD5 count 4 to 7, but attrE5 jumps to 11 and attrF5l to 12. attrH5l then
     * restarts at 0. After skipping 5 between attrL5l and attrM5, that run reaches 10 at attrQ5.
     */
    public static int attrE5 = 11;
    public static int attrE7 = 9;
    public static int attrE8l = 21;
    public static int attrE9l = 29;
    public static int attrF0l = 25;
    public static int attrF1l = 4;
    public static int attrF2 = 2;
    public static int attrF3 = 11;
    public static int attrF4l = 4;
    public static int attrF5l = 12;
    public static int attrF8l = 22;
    public static int attrF9l = 30;
    public static int attrG0l = 26;
    public static int attrG1l = 5;
    public static int attrG2 = 3;
    public static int attrG3 = 12;
    public static int attrG4l = 5;
    /**
     * attrG6 to attrK6l count 0 to 4. attrM6 restarts at 0 and climbs by one to 13 at attrZ6l, so
     * attrG6 and attrM6 share 0.
     */
    public static int attrG6 = 0;
    public static int attrG8l = 23;
    public static int attrG9l = 31;
    public static int attrH1l = 6;
    public static int attrH2 = 4;
    public static int attrH3l = 15;
    public static int attrH4l = 6;
    public static int attrH5l = 0;
    public static int attrH6 = 1;
    /**
     * attrA7 to attrE7 hold 5 to 9, and attrH7 to attrL7l hold 2 to 6, so attrA7 and attrK7l share
     * 5. attrP7l then restarts at 0 and ends at 9 with attrY7l.
     */
    public static int attrH7 = 2;
    public static int attrH8l = 24;
    public static int attrH9l = 32;
    public static int attrI0l = 1;
    public static int attrI1l = 7;
    public static int attrI2 = 5;
    public static int attrI3l = 16;
    public static int attrI4l = 7;
    public static int attrI5 = 1;
    public static int attrI6 = 2;
    public static int attrI7 = 3;
    public static int attrI8l = 25;
    public static int attrI9l = 33;
    public static int attrJ0l = 2;
    public static int attrJ1l = 8;
    public static int attrJ2 = 6;
    public static int attrJ4l = 8;
    public static int attrJ5l = 2;
    public static int attrJ6 = 3;
    public static int attrJ7l = 4;
    public static int attrJ8l = 26;
    public static int attrJ9l = 34;
    public static int attrK0l = 3;
    public static int attrK1l = 9;
    public static int attrK2 = 7;
    public static int attrK3 = 0;
    public static int attrK4 = 9;
    public static int attrK5l = 3;
    public static int attrK6l = 4;
    public static int attrK7l = 5;
    public static int attrK9l = 35;
    /**
     * attrLl to attrTl count 0 to 8, and attrWl to attrYl count 0 to 2. These repeat values held
     * by attrG to attrO above; for example, attrPl and attrK both hold 4.
     */
    public static int attrLl = 0;
    public static int attrL0l = 4;
    public static int attrL1l = 10;
    public static int attrL2 = 8;
    public static int attrL4l = 10;
    public static int attrL5l = 4;
    public static int attrL7l = 6;
    /**
     * attrL8l to attrV8l count 0 to 10. The run then steps to 12 at attrW8l and to 14 at attrX8l,
     * so 11 and 13 are skipped.
     */
    public static int attrL8l = 0;
    public static int attrL9l = 36;
    public static int attrMl = 1;
    public static int attrM0l = 5;
    public static int attrM1l = 11;
    public static int attrM2 = 9;
    public static int attrM4l = 11;
    public static int attrM5 = 6;
    public static int attrM6 = 0;
    public static int attrM8l = 1;
    public static int attrM9l = 37;
    public static int attrNl = 2;
    public static int attrN0l = 6;
    public static int attrN1l = 12;
    public static int attrN2 = 10;
    public static int attrN4l = 12;
    public static int attrN5l = 7;
    public static int attrN6 = 1;
    public static int attrN8l = 2;
    public static int attrN9l = 38;
    public static int attrOl = 3;
    public static int attrO0l = 7;
    public static int attrO1l = 13;
    public static int attrO2 = 11;
    public static int attrO4l = 13;
    public static int attrO5l = 8;
    public static int attrO6l = 2;
    public static int attrO8l = 3;
    public static int attrO9l = 39;
    public static int attrPl = 4;
    public static int attrP0l = 8;
    public static int attrP1l = 14;
    public static int attrP2 = 12;
    public static int attrP3l = 0;
    public static int attrP4l = 14;
    public static int attrP5l = 9;
    public static int attrP6 = 3;
    public static int attrP7l = 0;
    public static int attrP8l = 4;
    public static int attrP9l = 40;
    public static int attrQl = 5;
    public static int attrQ0l = 9;
    public static int attrQ1 = 15;
    public static int attrQ2 = 13;
    public static int attrQ3l = 1;
    public static int attrQ4l = 15;
    public static int attrQ5 = 10;
    public static int attrQ6 = 4;
    public static int attrQ7l = 1;
    public static int attrQ8l = 5;
    public static int attrQ9l = 41;
    public static int attrRl = 6;
    public static int attrR1 = 16;
    public static int attrR2l = 14;
    public static int attrR3 = 2;
    public static int attrR4l = 16;
    public static int attrR6l = 5;
    public static int attrR7l = 2;
    public static int attrR8l = 6;
    public static int attrR9l = 42;
    public static int attrSl = 7;
    public static int attrS1l = 17;
    public static int attrS2l = 15;
    public static int attrS4l = 19;
    public static int attrS6 = 6;
    public static int attrS7l = 3;
    public static int attrS8l = 7;
    public static int attrS9l = 43;
    public static int attrTl = 8;
    public static int attrT0l = 0;
    public static int attrT1l = 18;
    public static int attrT2 = 16;
    public static int attrT4l = 20;
    public static int attrT5l = 0;
    public static int attrT6 = 7;
    public static int attrT7l = 4;
    public static int attrT8l = 8;
    public static int attrT9l = 44;
    public static int attrU0 = 1;
    public static int attrU1l = 19;
    public static int attrU2l = 17;
    public static int attrU4l = 21;
    public static int attrU5l = 1;
    public static int attrU6 = 8;
    public static int attrU7l = 5;
    public static int attrU8l = 9;
    public static int attrU9l = 45;
    public static int attrV0 = 2;
    public static int attrV1 = 20;
    public static int attrV2l = 18;
    public static int attrV5l = 2;
    public static int attrV6l = 9;
    public static int attrV7l = 6;
    public static int attrV8l = 10;
    public static int attrV9 = 46;
    public static int attrWl = 0;
    public static int attrW1l = 21;
    public static int attrW2l = 19;
    public static int attrW4l = 0;
    public static int attrW5 = 3;
    public static int attrW6l = 10;
    public static int attrW7l = 7;
    public static int attrW8l = 12;
    public static int attrW9l = 47;
    public static int attrXl = 1;
    public static int attrX0l = 0;
    public static int attrX1l = 22;
    public static int attrX2l = 20;
    public static int attrX4l = 1;
    public static int attrX6l = 11;
    public static int attrX7l = 8;
    public static int attrX8l = 14;
    public static int attrX9l = 48;
    public static int attrYl = 2;
    public static int attrY0 = 1;
    public static int attrY1 = 23;
    public static int attrY2l = 21;
    public static int attrY4l = 2;
    public static int attrY5 = 0;
    public static int attrY6l = 12;
    public static int attrY7l = 9;
    public static int attrY9l = 49;
    public static int attrZ0l = 2;
    public static int attrZ1l = 24;
    public static int attrZ2l = 22;
    public static int attrZ4l = 3;
    public static int attrZ5 = 1;
    public static int attrZ6l = 13;
    public static int attrZ8l = 0;
    public static int attrZ9 = 50;
    /**
     * Holds 29 rising values, so valid indices are 0 to 28. Several recur elsewhere: the six
     * values 2130968952 to 2130968957 at indices 3 to 8 also sit at indices 5 to 10 of
     * styleableZ9. An index valid for one array says nothing about the same value in another.
     */
    public static int[] styleablea = new int[]{
        2130968663,
        2130968670,
        2130968671,
        2130968952,
        2130968953,
        2130968954,
        2130968955,
        2130968956,
        2130968957,
        2130969020,
        2130969055,
        2130969056,
        2130969099,
        2130969265,
        2130969273,
        2130969279,
        2130969282,
        2130969287,
        2130969311,
        2130969342,
        2130969493,
        2130969668,
        2130969737,
        2130969758,
        2130969759,
        2130969923,
        2130969927,
        2130970086,
        2130970100
    };
    /**
     * One entry, so only index 0 is valid. The same value opens styleableF3, styleableL2 and
     * styleableD6, each of which is a separate array.
     */
    public static int[] styleableb = new int[]{
        16842931
    };
    /**
     * One entry, equal to the first entry of styleableW0.
     */
    public static int[] styleablec = new int[]{
        16843071
    };
    /**
     * Empty: its length is 0, a loop over it runs no times, and reading any index throws
     * ArrayIndexOutOfBoundsException. styleablez below is also empty but is a different object, so
     * == between the two is false while Arrays.equals is true.
     */
    public static int[] styleabled = new int[]{};
    /**
     * Six rising values. All but 2130968856 also occur in styleablea, where they sit at indices 0,
     * 1, 13, 26 and 28; here they sit at 0, 1, 3, 4 and 5.
     */
    public static int[] styleablee = new int[]{
        2130968663,
        2130968670,
        2130968856,
        2130969265,
        2130969927,
        2130970100
    };
    public static int[] styleablef = new int[]{
        2130969135,
        2130969318
    };
    /**
     * Eight rising entries: one value below 17 million at index 0, then seven above 2,130,000,000.
     * Many arrays below share this split between a low block first and a high block after it.
     */
    public static int[] styleableg = new int[]{
        16842994,
        2130968748,
        2130968751,
        2130969479,
        2130969480,
        2130969663,
        2130969838,
        2130969847
    };
    /**
     * Six values, identical in content and order to styleableB7 further down, but the two are
     * separate arrays. Writing into one leaves the other unchanged, and == between them is false.
     */
    public static int[] styleableh = new int[]{
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533
    };
    /**
     * Two entries. Its last value, 16843161, is the first entry of styleablej and the sole entry
     * of styleableC7.
     */
    public static int[] styleablei = new int[]{
        16842960,
        16843161
    };
    public static int[] styleablej = new int[]{
        16843161,
        16843849,
        16843850,
        16843851
    };
    /**
     * Nine rising entries, three low then six high. 2130969099 sits at index 3 here, at index 4 in
     * styleableT2 and at index 0 in styleableO2, so the index of a value depends on which array
     * holds it.
     */
    public static int[] styleablek = new int[]{
        16842964,
        16843919,
        16844096,
        2130969099,
        2130969149,
        2130969467,
        2130969468,
        2130969469,
        2130969906
    };
    public static int[] styleableu = new int[]{
        2130969897,
        2130969898,
        2130969902,
        2130969903
    };
    /**
     * Three consecutive values, so index i holds 2130969461 plus i.
     */
    public static int[] styleablev = new int[]{
        2130969461,
        2130969462,
        2130969463
    };
    public static int[] styleablez = new int[]{};
    public static int[] styleableA = new int[]{
        16843033,
        2130969878,
        2130970083,
        2130970084
    };
    /**
     * Four entries. After the low value at index 0, the three high values 2130970075 to 2130970077
     * are consecutive.
     */
    public static int[] styleableB = new int[]{
        16843074,
        2130970075,
        2130970076,
        2130970077
    };
    /**
     * All seven entries are below 17 million, with no high value. Its first entry, 16842804, also
     * opens styleableD, styleableb1, styleableI5, styleableS6, styleableT6, styleableV9 and
     * styleableaa.
     */
    public static int[] styleableC = new int[]{
        16842804,
        16843117,
        16843118,
        16843119,
        16843120,
        16843666,
        16843667
    };
    /**
     * 22 entries, indices 0 to 21. Its last four values, 2130969227 to 2130970043, are also the
     * last four of styleablek8, where they sit at indices 12 to 15 instead of 18 to 21.
     */
    public static int[] styleableD = new int[]{
        16842804,
        2130968656,
        2130968657,
        2130968658,
        2130968659,
        2130968660,
        2130969073,
        2130969074,
        2130969075,
        2130969076,
        2130969078,
        2130969079,
        2130969080,
        2130969081,
        2130969106,
        2130969187,
        2130969227,
        2130969237,
        2130969373,
        2130969472,
        2130969988,
        2130970043
    };
    /**
     * The longest array here: 127 entries at indices 0 to 126. Indices 0 and 1 hold the only two
     * low values, and from index 2 the high values rise. Inserting or removing one entry shifts
     * every later index by one.
     */
    public static int[] styleableE = new int[]{
        16842839,
        16842926,
        2130968582,
        2130968583,
        2130968584,
        2130968585,
        2130968586,
        2130968587,
        2130968588,
        2130968589,
        2130968590,
        2130968591,
        2130968592,
        2130968593,
        2130968594,
        2130968596,
        2130968597,
        2130968598,
        2130968599,
        2130968600,
        2130968601,
        2130968602,
        2130968603,
        2130968604,
        2130968605,
        2130968606,
        2130968607,
        2130968608,
        2130968609,
        2130968610,
        2130968611,
        2130968612,
        2130968613,
        2130968614,
        2130968620,
        2130968624,
        2130968625,
        2130968626,
        2130968627,
        2130968654,
        2130968720,
        2130968740,
        2130968741,
        2130968742,
        2130968743,
        2130968744,
        2130968753,
        2130968754,
        2130968789,
        2130968800,
        2130968880,
        2130968881,
        2130968882,
        2130968884,
        2130968885,
        2130968886,
        2130968887,
        2130968912,
        2130968914,
        2130968936,
        2130968971,
        2130969046,
        2130969051,
        2130969052,
        2130969061,
        2130969066,
        2130969086,
        2130969087,
        2130969091,
        2130969092,
        2130969094,
        2130969279,
        2130969302,
        2130969475,
        2130969476,
        2130969477,
        2130969478,
        2130969481,
        2130969482,
        2130969483,
        2130969484,
        2130969485,
        2130969486,
        2130969487,
        2130969488,
        2130969489,
        2130969706,
        2130969707,
        2130969708,
        2130969736,
        2130969738,
        2130969766,
        2130969768,
        2130969769,
        2130969770,
        2130969798,
        2130969803,
        2130969807,
        2130969808,
        2130969859,
        2130969860,
        2130969945,
        2130970011,
        2130970013,
        2130970014,
        2130970015,
        2130970017,
        2130970018,
        2130970019,
        2130970020,
        2130970031,
        2130970032,
        2130970106,
        2130970107,
        2130970109,
        2130970110,
        2130970163,
        2130970179,
        2130970180,
        2130970181,
        2130970182,
        2130970183,
        2130970184,
        2130970185,
        2130970186,
        2130970187,
        2130970188
    };
    /**
     * 27 high values and no low ones. Indices 2 to 17 hold a run that climbs by one from
     * 2130968674 to 2130968690, missing only 2130968679.
     */
    public static int[] styleableF = new int[]{
        2130968652,
        2130968664,
        2130968674,
        2130968675,
        2130968676,
        2130968677,
        2130968678,
        2130968680,
        2130968681,
        2130968682,
        2130968683,
        2130968684,
        2130968685,
        2130968686,
        2130968687,
        2130968688,
        2130968689,
        2130968690,
        2130969283,
        2130969284,
        2130969372,
        2130969578,
        2130969583,
        2130969681,
        2130969683,
        2130970159,
        2130970160
    };
    public static int[] styleableh0 = new int[]{
        16843065,
        2130969270,
        2130969312,
        2130969317,
        2130969598,
        2130969826,
        2130969828,
        2130970118,
        2130970121,
        2130970128
    };
    /**
     * 17 entries. Indices 3 to 9 hold the consecutive values 2130969167 to 2130969173, so index 5
     * holds 2130969169.
     */
    public static int[] styleabler0 = new int[]{
        2130968622,
        2130968672,
        2130969099,
        2130969167,
        2130969168,
        2130969169,
        2130969170,
        2130969171,
        2130969172,
        2130969173,
        2130969274,
        2130969590,
        2130969667,
        2130969698,
        2130969700,
        2130969701,
        2130969780
    };
    /**
     * Five entries. The last two, 2130969812 and 2130969820, make up the whole of styleableA5 and
     * appear together in many other arrays, for instance at indices 21 and 22 of styleablew0.
     */
    public static int[] styles0 = new int[]{
        16843072,
        2130968942,
        2130969336,
        2130969812,
        2130969820
    };
    /**
     * 24 entries. Seven of its values, at indices 14 to 20, also belong to styleablex3. That array
     * holds one more, 2130969703, which is absent here, so it has eight entries.
     */
    public static int[] styleablew0 = new int[]{
        16843039,
        16843040,
        16843840,
        2130968672,
        2130968702,
        2130968704,
        2130968705,
        2130968706,
        2130968707,
        2130968710,
        2130968712,
        2130968713,
        2130968714,
        2130969245,
        2130969525,
        2130969526,
        2130969527,
        2130969698,
        2130969700,
        2130969701,
        2130969705,
        2130969812,
        2130969820,
        2130969825
    };
    public static int[] styleableU0 = new int[]{
        2130968633
    };
    public static int[] styleableV0 = new int[]{
        2130969765,
        2130969823
    };
    /**
     * 13 entries. Two low values come first, then 2130968764 to 2130968770 without 2130968767.
     * Last come five of the seven values 2130968958 to 2130968964, with 2130968960 and 2130968963
     * absent; styleablef7 holds all seven.
     */
    public static int[] styleableW0 = new int[]{
        16843071,
        16843072,
        2130968764,
        2130968765,
        2130968766,
        2130968768,
        2130968769,
        2130968770,
        2130968958,
        2130968959,
        2130968961,
        2130968962,
        2130968964
    };
    /**
     * Eleven consecutive values, so index i holds 2130968772 plus i. For example, index 4 holds
     * 2130968776, and the last index, 10, holds 2130968782.
     */
    public static int[] styleableY0 = new int[]{
        2130968772,
        2130968773,
        2130968774,
        2130968775,
        2130968776,
        2130968777,
        2130968778,
        2130968779,
        2130968780,
        2130968781,
        2130968782
    };
    public static int[] styleablea1 = new int[]{
        16843016,
        2130968786,
        2130968787,
        2130968788
    };
    /**
     * 42 rising entries: seven low values at indices 0 to 6, then 35 high values from index 7,
     * ending with 2130970048 at index 41.
     */
    public static int[] styleableb1 = new int[]{
        16842804,
        16842901,
        16842904,
        16842923,
        16843039,
        16843087,
        16843237,
        2130968792,
        2130968793,
        2130968797,
        2130968798,
        2130968801,
        2130968802,
        2130968803,
        2130968805,
        2130968806,
        2130968807,
        2130968808,
        2130968809,
        2130968810,
        2130968811,
        2130968816,
        2130968817,
        2130968818,
        2130968820,
        2130968849,
        2130968850,
        2130968851,
        2130968852,
        2130968853,
        2130968854,
        2130968855,
        2130969120,
        2130969271,
        2130969288,
        2130969294,
        2130969783,
        2130969812,
        2130969820,
        2130969834,
        2130970033,
        2130970048
    };
    public static int[] styleableQ1 = new int[]{
        2130968791,
        2130968812,
        2130968813,
        2130968814,
        2130969809,
        2130969848,
        2130969850
    };
    public static int[] styleableR1 = new int[]{
        2130969313,
        2130969315,
        2130969316
    };
    public static int[] styleableV1 = new int[]{
        2130968845,
        2130968848
    };
    /**
     * Three entries. Its middle value, 2130969556, is the only entry of styleableJ6.
     */
    public static int[] styleableY1 = new int[]{
        2130968846,
        2130969556,
        2130969810
    };
    /**
     * 24 entries. Indices 4 to 11 hold the eight consecutive values 2130969151 to 2130969158.
     */
    public static int[] styleablec2 = new int[]{
        2130968871,
        2130968872,
        2130968873,
        2130968965,
        2130969151,
        2130969152,
        2130969153,
        2130969154,
        2130969155,
        2130969156,
        2130969157,
        2130969158,
        2130969166,
        2130969239,
        2130969582,
        2130969792,
        2130969794,
        2130969907,
        2130970086,
        2130970088,
        2130970089,
        2130970096,
        2130970099,
        2130970105
    };
    public static int[] styleableB2 = new int[]{
        2130969389,
        2130969390
    };
    /**
     * Five entries. The first, 16843173, is also the first of styleablev3 and sits at index 2 of
     * styleablef6.
     */
    public static int[] styleableE2 = new int[]{
        16843173,
        16843551,
        16844359,
        2130968634,
        2130969368
    };
    /**
     * Four entries. Its first two values also open styleableg5. Its third, 2130968755, sits at
     * index 5 of styleableg5 and at index 0 of styleablex5.
     */
    public static int[] styleableF2 = new int[]{
        16843015,
        2130968745,
        2130968755,
        2130968756
    };
    /**
     * 124 entries, indices 0 to 123. Counting through the list, 27 low values fill indices 0 to 26
     * and 2130969391 lands at index 55. The same value is at index 59 in styleableJ2, which has
     * four more entries ahead of it, so indices from one of these large arrays can't be reused for
     * the other.
     */
    public static int[] styleableG2 = new int[]{
        16842948,
        16842960,
        16842972,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843701,
        16843702,
        16843770,
        16843840,
        2130968639,
        2130968642,
        2130968692,
        2130968693,
        2130968694,
        2130968784,
        2130968947,
        2130968948,
        2130969072,
        2130969207,
        2130969208,
        2130969209,
        2130969210,
        2130969211,
        2130969212,
        2130969213,
        2130969214,
        2130969215,
        2130969216,
        2130969217,
        2130969218,
        2130969219,
        2130969221,
        2130969222,
        2130969223,
        2130969224,
        2130969225,
        2130969260,
        2130969391,
        2130969392,
        2130969393,
        2130969394,
        2130969395,
        2130969396,
        2130969397,
        2130969398,
        2130969399,
        2130969400,
        2130969401,
        2130969402,
        2130969403,
        2130969404,
        2130969405,
        2130969406,
        2130969407,
        2130969408,
        2130969409,
        2130969410,
        2130969411,
        2130969412,
        2130969413,
        2130969414,
        2130969415,
        2130969416,
        2130969417,
        2130969418,
        2130969419,
        2130969420,
        2130969421,
        2130969422,
        2130969423,
        2130969424,
        2130969425,
        2130969426,
        2130969427,
        2130969428,
        2130969429,
        2130969430,
        2130969431,
        2130969432,
        2130969433,
        2130969434,
        2130969435,
        2130969436,
        2130969438,
        2130969439,
        2130969444,
        2130969445,
        2130969446,
        2130969447,
        2130969448,
        2130969449,
        2130969450,
        2130969453,
        2130969466,
        2130969652,
        2130969653,
        2130969714,
        2130969723,
        2130969729,
        2130969760,
        2130969761,
        2130969762,
        2130970131,
        2130970133,
        2130970135,
        2130970168
    };
    /**
     * 115 entries. It holds the same run from 2130969391 to 2130969436 as styleableG2, but its own
     * low block has 25 values and different entries come before the run, so the run starts at a
     * different index.
     */
    public static int[] styleableH2 = new int[]{
        16842948,
        16842965,
        16842966,
        16842967,
        16842968,
        16842969,
        16842972,
        16842996,
        16842997,
        16842998,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843699,
        16843700,
        16843701,
        16843702,
        16843840,
        16844091,
        16844092,
        2130968692,
        2130968693,
        2130968694,
        2130968784,
        2130968833,
        2130968834,
        2130968835,
        2130968836,
        2130968837,
        2130968944,
        2130968947,
        2130968948,
        2130969207,
        2130969208,
        2130969209,
        2130969210,
        2130969211,
        2130969212,
        2130969213,
        2130969214,
        2130969215,
        2130969216,
        2130969217,
        2130969218,
        2130969219,
        2130969221,
        2130969222,
        2130969223,
        2130969224,
        2130969225,
        2130969260,
        2130969381,
        2130969391,
        2130969392,
        2130969393,
        2130969394,
        2130969395,
        2130969396,
        2130969397,
        2130969398,
        2130969399,
        2130969400,
        2130969401,
        2130969402,
        2130969403,
        2130969404,
        2130969405,
        2130969406,
        2130969407,
        2130969408,
        2130969409,
        2130969410,
        2130969411,
        2130969412,
        2130969413,
        2130969414,
        2130969415,
        2130969416,
        2130969417,
        2130969418,
        2130969419,
        2130969420,
        2130969421,
        2130969422,
        2130969423,
        2130969424,
        2130969425,
        2130969426,
        2130969427,
        2130969428,
        2130969429,
        2130969430,
        2130969431,
        2130969432,
        2130969433,
        2130969434,
        2130969435,
        2130969436,
        2130969438,
        2130969439,
        2130969444,
        2130969445,
        2130969446,
        2130969447,
        2130969448,
        2130969449,
        2130969450,
        2130969453,
        2130969459,
        2130969466
    };
    public static int[] styleableI2 = new int[]{
        2130968950,
        2130969728
    };
    /**
     * 123 entries, one fewer than styleableG2 although four more precede the shared run. Within
     * that run it lacks 2130969409 and 2130969432, which G2 holds, so after each gap the offset
     * between the two arrays' indices shrinks by one.
     */
    public static int[] styleableJ2 = new int[]{
        16842948,
        16842960,
        16842972,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843189,
        16843190,
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843701,
        16843702,
        16843770,
        16843840,
        2130968639,
        2130968642,
        2130968692,
        2130968693,
        2130968694,
        2130968784,
        2130968943,
        2130968947,
        2130968948,
        2130969044,
        2130969072,
        2130969207,
        2130969208,
        2130969209,
        2130969210,
        2130969211,
        2130969212,
        2130969213,
        2130969214,
        2130969215,
        2130969216,
        2130969217,
        2130969218,
        2130969219,
        2130969221,
        2130969222,
        2130969223,
        2130969224,
        2130969225,
        2130969260,
        2130969391,
        2130969392,
        2130969393,
        2130969394,
        2130969395,
        2130969396,
        2130969397,
        2130969398,
        2130969399,
        2130969400,
        2130969401,
        2130969402,
        2130969403,
        2130969404,
        2130969405,
        2130969406,
        2130969407,
        2130969408,
        2130969410,
        2130969411,
        2130969412,
        2130969413,
        2130969414,
        2130969415,
        2130969416,
        2130969417,
        2130969418,
        2130969419,
        2130969420,
        2130969421,
        2130969422,
        2130969423,
        2130969424,
        2130969425,
        2130969426,
        2130969427,
        2130969428,
        2130969429,
        2130969430,
        2130969431,
        2130969433,
        2130969434,
        2130969435,
        2130969436,
        2130969438,
        2130969439,
        2130969444,
        2130969445,
        2130969446,
        2130969447,
        2130969448,
        2130969449,
        2130969450,
        2130969453,
        2130969466,
        2130969652,
        2130969653,
        2130969714,
        2130969723,
        2130969729,
        2130969762,
        2130969895,
        2130970133,
        2130970135
    };
    public static int[] styleableK2 = new int[]{
        2130969367,
        2130969905
    };
    public static int[] styleableL2 = new int[]{
        16842931,
        2130969386,
        2130969387,
        2130969388,
        2130969437,
        2130969451,
        2130969452
    };
    /**
     * Eleven entries. Indices 1 to 6 hold 2130969014 to 2130969019 in a row; 2130969020 is then
     * skipped, so index 7 holds 2130969021.
     */
    public static int[] styleableM2 = new int[]{
        2130968651,
        2130969014,
        2130969015,
        2130969016,
        2130969017,
        2130969018,
        2130969019,
        2130969021,
        2130969022,
        2130969023,
        2130969594
    };
    public static int[] styleableN2 = new int[]{
        2130968649,
        2130968650,
        2130968691,
        2130968879,
        2130969077,
        2130969244,
        2130969858,
        2130970056
    };
    /**
     * A single entry, 2130969099. The same value sits at differing indices in many larger arrays,
     * for example 12 in styleablea and 4 in styleableT2.
     */
    public static int[] styleableO2 = new int[]{
        2130969099
    };
    public static int[] styleableP2 = new int[]{
        2130968870,
        2130969099,
        2130969159,
        2130969160,
        2130969271,
        2130969834,
        2130969840
    };
    public static int[] styleableQ2 = new int[]{
        2130968699,
        2130968700
    };
    public static int[] styleableT2 = new int[]{
        16842766,
        2130968672,
        2130968673,
        2130968719,
        2130969099,
        2130969120,
        2130969174,
        2130969175,
        2130969271,
        2130969286,
        2130969580,
        2130969756,
        2130969783,
        2130969812,
        2130969820,
        2130969834,
        2130970152
    };
    /**
     * Holds only the first of styleableQ2's two values, so the value is at index 0 in both.
     */
    public static int[] styleablej3 = new int[]{
        2130968699
    };
    public static int[] styleablel3 = new int[]{
        16842927,
        16842948,
        2130969033,
        2130969353,
        2130969382,
        2130969473,
        2130970177
    };
    /**
     * Eight consecutive values, so index i holds 2130969228 plus i; index 7 holds 2130969235.
     */
    public static int[] styleablem3 = new int[]{
        2130969228,
        2130969229,
        2130969230,
        2130969231,
        2130969232,
        2130969233,
        2130969234,
        2130969235
    };
    public static int[] styleablen3 = new int[]{
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130969226,
        2130969236,
        2130969237,
        2130969238,
        2130970140
    };
    public static int[] styleableo3 = new int[]{
        16843017,
        16843264,
        2130969241
    };
    /**
     * Three entries. styleablet3 below holds the same first and last values but not the middle
     * one, so 16842961 is at index 2 here and at index 1 there.
     */
    public static int[] styleables3 = new int[]{
        16842755,
        16842960,
        16842961
    };
    public static int[] styleablet3 = new int[]{
        16842755,
        16842961
    };
    public static int[] styleableu3 = new int[]{
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051
    };
    public static int[] styleablev3 = new int[]{
        16843173,
        16844052
    };
    public static int[] styleablew3 = new int[]{
        2130968636,
        2130968715,
        2130968739,
        2130968970,
        2130969008,
        2130969303,
        2130969304,
        2130969305,
        2130969306,
        2130969696,
        2130969785,
        2130969786,
        2130969788,
        2130970170
    };
    public static int[] styleablex3 = new int[]{
        2130969525,
        2130969526,
        2130969527,
        2130969698,
        2130969700,
        2130969701,
        2130969703,
        2130969705
    };
    /**
     * 19 entries: twelve low values, then seven high ones ending with 2130970131, 2130970133 and
     * 2130970135.
     */
    public static int[] styleabley3 = new int[]{
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130969013,
        2130969243,
        2130969652,
        2130969654,
        2130970131,
        2130970133,
        2130970135
    };
    /**
     * 21 entries whose first 16 match styleableB3 value for value. They part only in the last
     * five: this one holds 2130970172 to 2130970176 and B3 holds 2130970171 to 2130970175. As a
     * result, 2130970172 sits at index 16 here and at index 17 in B3.
     */
    public static int[] styleablez3 = new int[]{
        16843551,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130969013,
        2130969243,
        2130969652,
        2130969654,
        2130970133,
        2130970135,
        2130970172,
        2130970173,
        2130970174,
        2130970175,
        2130970176
    };
    public static int[] styleableA3 = new int[]{
        2130969013,
        2130969072,
        2130969243,
        2130969365,
        2130969654,
        2130969714,
        2130969717,
        2130969718,
        2130969719,
        2130969720,
        2130969851,
        2130970133
    };
    public static int[] styleableB3 = new int[]{
        16843551,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130969013,
        2130969243,
        2130969652,
        2130969654,
        2130970133,
        2130970135,
        2130970171,
        2130970172,
        2130970173,
        2130970174,
        2130970175
    };
    public static int[] styleableC3 = new int[]{
        2130969243,
        2130969654,
        2130969655,
        2130969656,
        2130969684,
        2130969686,
        2130969687,
        2130970137,
        2130970138,
        2130970139,
        2130970165,
        2130970166,
        2130970167
    };
    /**
     * 76 entries. Like styleableG2 it carries the run from 2130969391 to 2130969436, except that
     * 2130969425 is absent here. Every value after that point sits one place closer to the run's
     * start than it does in G2.
     */
    public static int[] styleableD3 = new int[]{
        16842948,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843701,
        16843702,
        2130968692,
        2130968693,
        2130968694,
        2130968784,
        2130968947,
        2130968948,
        2130969260,
        2130969391,
        2130969392,
        2130969393,
        2130969394,
        2130969395,
        2130969396,
        2130969397,
        2130969398,
        2130969399,
        2130969400,
        2130969401,
        2130969402,
        2130969403,
        2130969404,
        2130969405,
        2130969406,
        2130969407,
        2130969408,
        2130969409,
        2130969410,
        2130969411,
        2130969412,
        2130969413,
        2130969414,
        2130969415,
        2130969416,
        2130969417,
        2130969418,
        2130969419,
        2130969420,
        2130969421,
        2130969422,
        2130969423,
        2130969424,
        2130969426,
        2130969427,
        2130969428,
        2130969429,
        2130969430,
        2130969431,
        2130969432,
        2130969433,
        2130969434,
        2130969435,
        2130969436,
        2130969438,
        2130969439,
        2130969444,
        2130969445,
        2130969446,
        2130969447,
        2130969448,
        2130969449,
        2130969450,
        2130969453,
        2130969466,
        2130969579,
        2130969587,
        2130969597,
        2130969603
    };
    public static int[] styleableE3 = new int[]{
        16842927,
        16842948,
        16843046,
        16843047,
        16843048,
        2130969056,
        2130969064,
        2130969588,
        2130969832
    };
    public static int[] styleableF3 = new int[]{
        16842931,
        16842996,
        16842997,
        16843137
    };
    public static int[] styleableG3 = new int[]{
        2130969310,
        2130969314,
        2130970127
    };
    public static int[] styleableK3 = new int[]{
        16843436,
        16843437
    };
    public static int[] styleableL3 = new int[]{
        2130968665,
        2130968666,
        2130968667,
        2130968668,
        2130968672
    };
    /**
     * Six consecutive values, so index i holds 2130969528 plus i.
     */
    public static int[] styleableR3 = new int[]{
        2130969528,
        2130969529,
        2130969530,
        2130969531,
        2130969532,
        2130969533
    };
    public static int[] styleableS3 = new int[]{
        16843296,
        16843916,
        2130969085,
        2130969843,
        2130969844,
        2130969845,
        2130969846
    };
    public static int[] styleablea4 = new int[]{
        16842964,
        16843191,
        16843192,
        16843193,
        16843194,
        16843237,
        2130968672,
        2130968673,
        2130968979,
        2130969099,
        2130969287,
        2130969289,
        2130969290,
        2130969292,
        2130969295,
        2130969296,
        2130969783,
        2130969812,
        2130969820,
        2130969915,
        2130969916,
        2130970101
    };
    /**
     * Four entries. Its values 2130969809 and 2130969850 also appear in styleableQ1, at indices 4
     * and 6 there against 2 and 3 here.
     */
    public static int[] styleablev4 = new int[]{
        16842766,
        2130968790,
        2130969809,
        2130969850
    };
    public static int[] styleableA4 = new int[]{
        16843277,
        2130968672,
        2130969029,
        2130969030,
        2130969031,
        2130969032,
        2130969674,
        2130969767,
        2130970193,
        2130970194,
        2130970195
    };
    /**
     * Ten entries. The first four, 16843191 to 16843194, also sit at indices 1 to 4 of
     * styleablea4.
     */
    public static int[] styleableK4 = new int[]{
        16843191,
        16843192,
        16843193,
        16843194,
        2130969334,
        2130969346,
        2130969347,
        2130969354,
        2130969355,
        2130969360
    };
    public static int[] styleableV4 = new int[]{
        16843237,
        2130968767,
        2130968792,
        2130968794,
        2130968795,
        2130968796,
        2130968797,
        2130969783,
        2130969812,
        2130969820,
        2130969899,
        2130969915,
        2130969916
    };
    public static int[] styleableg5 = new int[]{
        16843015,
        2130968745,
        2130968747,
        2130968749,
        2130968750,
        2130968755,
        2130968783,
        2130968799,
        2130969124,
        2130969131,
        2130970154
    };
    public static int[] styleabler5 = new int[]{
        2130969900,
        2130969901
    };
    public static int[] styleables5 = new int[]{
        2130969057,
        2130969062,
        2130969063,
        2130969065,
        2130969374
    };
    public static int[] styleablex5 = new int[]{
        2130968755,
        2130970154
    };
    public static int[] styleableA5 = new int[]{
        2130969812,
        2130969820
    };
    public static int[] styleableD5 = new int[]{
        2130970060,
        2130970061,
        2130970062,
        2130970063,
        2130970122,
        2130970123,
        2130970124
    };
    public static int[] styleableE5 = new int[]{
        16843958,
        16844159,
        2130969472
    };
    public static int[] styleableI5 = new int[]{
        16842804,
        16844159,
        2130969472
    };
    public static int[] styleableM5 = new int[]{
        2130968672,
        2130968847,
        2130969366
    };
    public static int[] styleableQ5 = new int[]{
        2130969494,
        2130969496,
        2130969667,
        2130969924,
        2130970087
    };
    public static int[] styleableW5 = new int[]{
        16842766,
        16842960,
        16843156,
        16843230,
        16843231,
        16843232
    };
    /**
     * 23 entries. Five of the six values of styleableW5 appear here too, but 16843232 does not, so
     * this array doesn't contain all of W5.
     */
    public static int[] styleableX5 = new int[]{
        16842754,
        16842766,
        16842960,
        16843014,
        16843156,
        16843230,
        16843231,
        16843233,
        16843234,
        16843235,
        16843236,
        16843237,
        16843375,
        2130968595,
        2130968615,
        2130968617,
        2130968635,
        2130968951,
        2130969295,
        2130969296,
        2130969682,
        2130969827,
        2130970112
    };
    public static int[] styleableY5 = new int[]{
        16842926,
        16843052,
        16843053,
        16843054,
        16843055,
        16843056,
        16843057,
        2130969755,
        2130969917
    };
    /**
     * Six consecutive values, so index i holds 2130969604 plus i.
     */
    public static int[] styleableZ5 = new int[]{
        2130969604,
        2130969605,
        2130969606,
        2130969607,
        2130969608,
        2130969609
    };
    public static int[] styleablea6 = new int[]{
        2130968639,
        2130968642,
        2130969072,
        2130969651,
        2130969653,
        2130969714,
        2130969760,
        2130969761,
        2130969762,
        2130970133
    };
    public static int[] styleableb6 = new int[]{
        2130969685,
        2130969688
    };
    public static int[] styleablec6 = new int[]{
        2130968646,
        2130969010,
        2130969381,
        2130969612,
        2130969652,
        2130969835
    };
    public static int[] styleabled6 = new int[]{
        2130969034,
        2130969383
    };
    /**
     * Three consecutive values, 2130969984 to 2130969986.
     */
    public static int[] styleablee6 = new int[]{
        2130969984,
        2130969985,
        2130969986
    };
    public static int[] styleablef6 = new int[]{
        16843093,
        16843097,
        16843173,
        2130969524,
        2130969812
    };
    public static int[] styleablel6 = new int[]{
        2130968618,
        2130968672,
        2130969099,
        2130969332,
        2130969333,
        2130969338,
        2130969339,
        2130969343,
        2130969344,
        2130969345,
        2130969357,
        2130969358,
        2130969359,
        2130969360,
        2130969371,
        2130969589
    };
    public static int[] styleableC6 = new int[]{
        2130969264,
        2130969341,
        2130969591,
        2130969698,
        2130969703,
        2130969705,
        2130969812,
        2130969820
    };
    /**
     * 36 rising entries: four low values at indices 0 to 3, then 32 high ones.
     */
    public static int[] styleableD6 = new int[]{
        16842931,
        16842964,
        16842973,
        16843039,
        2130968723,
        2130969062,
        2130969063,
        2130969083,
        2130969099,
        2130969264,
        2130969333,
        2130969335,
        2130969337,
        2130969338,
        2130969339,
        2130969340,
        2130969345,
        2130969346,
        2130969347,
        2130969348,
        2130969349,
        2130969350,
        2130969351,
        2130969352,
        2130969356,
        2130969358,
        2130969360,
        2130969361,
        2130969589,
        2130969812,
        2130969820,
        2130969918,
        2130969919,
        2130969920,
        2130969921,
        2130970113
    };
    public static int[] styleableE6 = new int[]{
        2130968844,
        2130969982
    };
    public static int[] styleableF6 = new int[]{
        2130968653,
        2130969067,
        2130969070,
        2130969071,
        2130969470,
        2130969575,
        2130969586,
        2130969657,
        2130969672,
        2130969690,
        2130969784,
        2130969873,
        2130969874,
        2130969875,
        2130969876,
        2130969877,
        2130970114,
        2130970115,
        2130970116
    };
    public static int[] styleableG6 = new int[]{
        16843126,
        16843465,
        2130969695
    };
    public static int[] styleableH6 = new int[]{
        2130969896
    };
    public static int[] styleableI6 = new int[]{
        16842972,
        16843551,
        2130969425,
        2130969652,
        2130970168
    };
    public static int[] styleableJ6 = new int[]{
        2130969556
    };
    public static int[] styleableL6 = new int[]{
        2130969599,
        2130970157
    };
    public static int[] styleableM6 = new int[]{
        2130969697,
        2130969704
    };
    public static int[] styleableN6 = new int[]{
        16842948,
        16842987,
        16842993,
        2130969179,
        2130969180,
        2130969181,
        2130969182,
        2130969183,
        2130969384,
        2130969782,
        2130969857,
        2130969879
    };
    public static int[] styleableP6 = new int[]{
        2130969324
    };
    public static int[] styleableQ6 = new int[]{
        2130968709
    };
    public static int[] styleableS6 = new int[]{
        16842804,
        16843087,
        16843088,
        2130968672,
        2130969035,
        2130969037,
        2130969099,
        2130969240,
        2130969272,
        2130969667,
        2130969915,
        2130969916,
        2130970085
    };
    public static int[] styleableT6 = new int[]{
        16842804,
        16842970,
        16843039,
        16843087,
        16843088,
        16843296,
        16843364,
        2130968640,
        2130968641,
        2130968655,
        2130968662,
        2130968672,
        2130968849,
        2130968941,
        2130969036,
        2130969247,
        2130969264,
        2130969272,
        2130969297,
        2130969380,
        2130969763,
        2130969764,
        2130969795,
        2130969796,
        2130969797,
        2130969922,
        2130969932,
        2130970153,
        2130970169
    };
    /**
     * Ten entries in two consecutive runs, 2130968974 to 2130968978 and 2130968980 to 2130968984.
     * Because 2130968979 is absent, index 5 holds 2130968980 rather than 2130968979.
     */
    public static int[] styleableU6 = new int[]{
        2130968974,
        2130968975,
        2130968976,
        2130968977,
        2130968978,
        2130968980,
        2130968981,
        2130968982,
        2130968983,
        2130968984
    };
    /**
     * Eleven entries. Indices 0 to 6 hold all seven values 2130968958 to 2130968964, a run that
     * styleableW0 carries only in part.
     */
    public static int[] styleablef7 = new int[]{
        2130968958,
        2130968959,
        2130968960,
        2130968961,
        2130968962,
        2130968963,
        2130968964,
        2130969812,
        2130969820,
        2130969915,
        2130969916
    };
    public static int[] styleableg7 = new int[]{
        16843039,
        16843040,
        16843840,
        2130968672,
        2130968702,
        2130968973,
        2130969812,
        2130969820
    };
    /**
     * 30 rising entries: five low values, then 25 high ones that come mostly in short consecutive
     * runs.
     */
    public static int[] styleablem7 = new int[]{
        16842766,
        16842788,
        16843078,
        16843486,
        16843487,
        2130969262,
        2130969263,
        2130969369,
        2130969370,
        2130969602,
        2130970057,
        2130970058,
        2130970059,
        2130970064,
        2130970065,
        2130970066,
        2130970070,
        2130970071,
        2130970072,
        2130970073,
        2130970074,
        2130970078,
        2130970079,
        2130970080,
        2130970118,
        2130970119,
        2130970120,
        2130970125,
        2130970126,
        2130970127
    };
    public static int[] styleablen7 = new int[]{
        2130969854,
        2130969855,
        2130969856
    };
    public static int[] styleableo7 = new int[]{
        16843039,
        2130968616,
        2130968644,
        2130968669,
        2130968672,
        2130968673,
        2130969099,
        2130969576,
        2130969812,
        2130969820
    };
    public static int[] styleablez7 = new int[]{
        16842930,
        16843126,
        16843131,
        16843362,
        2130969737
    };
    /**
     * Two entries. 2130968949, at index 1 here, opens styleableda at index 0.
     */
    public static int[] styleableA7 = new int[]{
        16842960,
        2130968949
    };
    /**
     * Same six values as styleableh, held in a separate array object.
     */
    public static int[] styleableB7 = new int[]{
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533
    };
    public static int[] styleableC7 = new int[]{
        16843161
    };
    public static int[] styleableD7 = new int[]{
        2130969039
    };
    public static int[] styleableE7 = new int[]{
        16843044,
        16843045,
        16843074,
        2130969837,
        2130969872,
        2130969941,
        2130969942,
        2130969946,
        2130970067,
        2130970068,
        2130970069,
        2130970117,
        2130970129,
        2130970130
    };
    public static int[] styleableF7 = new int[]{
        2130970154
    };
    public static int[] styleableH7 = new int[]{
        16842754,
        16842994,
        16843087
    };
    /**
     * 27 entries with gaps. Indices 0 to 12 hold 2130969949 to 2130969961, and index 13 jumps to
     * 2130969965. 2130969974 and 2130969977 are also missing, so past index 12 a value can't be
     * found by adding its index to the first entry.
     */
    public static int[] styleableI7 = new int[]{
        2130969949,
        2130969950,
        2130969951,
        2130969952,
        2130969953,
        2130969954,
        2130969955,
        2130969956,
        2130969957,
        2130969958,
        2130969959,
        2130969960,
        2130969961,
        2130969965,
        2130969966,
        2130969967,
        2130969968,
        2130969969,
        2130969970,
        2130969971,
        2130969972,
        2130969973,
        2130969975,
        2130969976,
        2130969978,
        2130969979,
        2130969980
    };
    /**
     * 16 entries: twelve low values at indices 0 to 11, then the four high values it shares with
     * the end of styleableD.
     */
    public static int[] styleablek8 = new int[]{
        16842901,
        16842902,
        16842903,
        16842904,
        16842906,
        16842907,
        16843105,
        16843106,
        16843107,
        16843108,
        16843692,
        16844165,
        2130969227,
        2130969237,
        2130969988,
        2130970043
    };
    public static int[] styleabley8 = new int[]{
        2130970038
    };
    /**
     * 74 entries, indices 0 to 73. Seven low values lead, followed by 67 rising high values, some
     * in consecutive runs such as 2130968728 to 2130968738 at indices 7 to 17.
     */
    public static int[] styleableA8 = new int[]{
        16842766,
        16842906,
        16843039,
        16843071,
        16843088,
        16843095,
        16843098,
        2130968728,
        2130968729,
        2130968730,
        2130968731,
        2130968732,
        2130968733,
        2130968734,
        2130968735,
        2130968736,
        2130968737,
        2130968738,
        2130968985,
        2130968986,
        2130968987,
        2130968988,
        2130968989,
        2130968990,
        2130969011,
        2130969012,
        2130969110,
        2130969111,
        2130969112,
        2130969113,
        2130969114,
        2130969115,
        2130969116,
        2130969117,
        2130969125,
        2130969126,
        2130969127,
        2130969128,
        2130969129,
        2130969130,
        2130969132,
        2130969133,
        2130969150,
        2130969266,
        2130969267,
        2130969268,
        2130969269,
        2130969275,
        2130969276,
        2130969277,
        2130969278,
        2130969709,
        2130969710,
        2130969711,
        2130969712,
        2130969713,
        2130969725,
        2130969726,
        2130969727,
        2130969752,
        2130969753,
        2130969754,
        2130969812,
        2130969820,
        2130969887,
        2130969888,
        2130969889,
        2130969890,
        2130969891,
        2130969892,
        2130969893,
        2130969929,
        2130969930,
        2130969931
    };
    public static int[] styleableV9 = new int[]{
        16842804,
        2130969118,
        2130969119
    };
    /**
     * 30 entries. It shares the run 2130968952 to 2130968957 with styleablea, at indices 5 to 10
     * here and 3 to 8 there.
     */
    public static int[] styleableZ9 = new int[]{
        16842927,
        16843072,
        2130968746,
        2130968868,
        2130968869,
        2130968952,
        2130968953,
        2130968954,
        2130968955,
        2130968956,
        2130968957,
        2130969493,
        2130969495,
        2130969577,
        2130969589,
        2130969665,
        2130969666,
        2130969737,
        2130969923,
        2130969925,
        2130969926,
        2130970086,
        2130970090,
        2130970091,
        2130970092,
        2130970093,
        2130970094,
        2130970095,
        2130970097,
        2130970098
    };
    public static int[] styleableaa = new int[]{
        16842804,
        16842904,
        16842965,
        16842998,
        16843071,
        16843072,
        16843087,
        2130968672,
        2130969833
    };
    /**
     * Twelve entries: eleven low values and one high one, 2130970131, at the last index, 11.
     */
    public static int[] styleableba = new int[]{
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130970131
    };
    public static int[] styleableca = new int[]{
        16842960,
        2130968661,
        2130968945,
        2130968946,
        2130969089,
        2130969383,
        2130969649,
        2130969714,
        2130969880,
        2130970132,
        2130970134
    };
    /**
     * Five entries. The last four are consecutive, 2130969776 to 2130969779.
     */
    public static int[] styleableda = new int[]{
        2130968949,
        2130969776,
        2130969777,
        2130969778,
        2130969779
    };
    public static int[] styleableea = new int[]{
        16842752,
        16842970,
        2130969699,
        2130969702,
        2130970055
    };
    /**
     * Three entries. All of them also occur in styleablea4, at indices 0, 6 and 7 there.
     */
    public static int[] styleablefa = new int[]{
        16842964,
        2130968672,
        2130968673
    };
    public static int[] styleablega = new int[]{
        16842948
    };
    /**
     * Three low values. The last two, 16842994 and 16842995, are consecutive.
     */
    public static int[] styleableha = new int[]{
        16842960,
        16842994,
        16842995
    };
}
