/*
 * Kotlin one-argument function fixing a key for NlBillsItem.keyedU; invoke casts its argument to
 * Entry, so other objects throw.
 */
package app.functions3;

import entries.EntryGroup.Entry;
import kotlin.jvm.functions.Function1;

public class KeyedFunctionU implements Function1 {
    public final String key;

    public KeyedFunctionU(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object p1) {
        return NlBillsItem.keyedU(key, (Entry) p1);
    }
}
