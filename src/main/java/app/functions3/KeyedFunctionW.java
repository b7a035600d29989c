/*
 * Kotlin one-argument function fixing a key for NlBillsItem.keyedW; invoke casts its argument to
 * Entry, so other objects throw.
 */
package app.functions3;

import entries.EntryGroup.Entry;
import kotlin.jvm.functions.Function1;

public class KeyedFunctionW implements Function1 {
    public final String key;

    public KeyedFunctionW(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object p1) {
        return NlBillsItem.keyedW(key, (Entry) p1);
    }
}
