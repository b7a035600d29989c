/*
 * Preallocates ten rows, each pairing an int from ints with a three-float row of grid, and prints
 * the first count rows through toString.
 */
package app.data;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.text.Format;

public abstract class GridTrack {
    public int count;
    public float[][] grid;
    public int index;
    public int[] ints;
    public boolean flag;
    public String name;
    public float threshold;
    public float[] vector;

    public GridTrack() {
        this.index = 0;
        this.ints = new int[10];
        // Array.newInstance with dimensions {10, 3} builds a float[10][3], so every row starts as
        // three zeros.
        this.grid = (float[][]) Array.newInstance(Float.TYPE, new int[]{10, 3});
        this.vector = new float[3];
        this.flag = false;
        this.threshold = Float.NaN;
    }

    @Override
    public String toString() {
        String s = this.name;
        Format nf = new DecimalFormat("##.##");
        // Only the first count rows are printed, so with count 0 the result is just name; one row
        // with int 5 and values 1.5, 2, 0 appends "[5 , 1.5 2 0] ".
        for (int i = 0; i < this.count; i++) {
            s = s + "[" + this.ints[i] + " ,";
            for (float v : this.grid[i]) {
                s = s + " " + nf.format(v);
            }
            s = s + "] ";
        }
        return s;
    }
}
