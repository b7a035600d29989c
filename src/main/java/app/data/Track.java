/*
 * Keeps a growable list of key/value entries together with a name, mode and tag, and prints every
 * entry in list order.
 */
package app.data;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public abstract class Track {
    public int count;
    public ArrayList<Entry> entries;
    public int mode;
    public String name;
    public String tag;

    public static class Entry {
        public int key;
        public float value;


    }

    public Track() {
        this.mode = 0;
        this.tag = null;
        this.count = 0;
        this.entries = new ArrayList<>();
    }

    @Override
    public String toString() {

        String s = name;
        NumberFormat nf = new DecimalFormat("##.##");
        // Iterates the whole list rather than count, so count plays no part in the output; an
        // empty list yields just name.
        for (Entry e : entries) {
            s += "[" + e.key + " , " + nf.format(e.value) + "] ";
        }
        return s;
    }
}
