/*
 * Keeps the lowest four bits of an int; for example 0x2B gives 11.
 */
package app.pool;

import android.annotation.SuppressLint;

public class Bits {

    @SuppressLint("WrongConstant")
    public static int lowNibble(int value) {
        return value & 15;
    }
}
