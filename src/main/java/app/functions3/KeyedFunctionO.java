/*
 * Kotlin one-argument function fixing a key for NlBillsItem.keyedO; invoke casts its argument to
 * Entry, so other objects throw.
 */
package app.functions3;

import entries.EntryGroup.Entry;
import kotlin.jvm.functions.Function1;

public class KeyedFunctionO implements Function1 {
    public final String key;

    public KeyedFunctionO(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object p1) {
        return NlBillsItem.keyedO(key, (Entry) p1);
    }
}
