/*
 * Stores parallel key and float value arrays, preallocated to ten slots, and prints the first
 * count pairs.
 */
package app.data;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public abstract class PackedTrack {
    public int count;
    public int[] keys;
    public String name;
    public float[] values;

    public PackedTrack() {
        this.keys = new int[10];
        this.values = new float[10];
    }

    @Override
    public String toString() {
        String s = this.name;
        NumberFormat nf = new DecimalFormat("##.##");
        for (int i = 0; i < this.count; i++) {
            // Each pair prints as, for example, "[3 , 0.25] ", and values are rounded to at most
            // two decimals.
            s = s + "[" + this.keys[i] + " , " + nf.format(this.values[i]) + "] ";
        }
        return s;
    }
}
