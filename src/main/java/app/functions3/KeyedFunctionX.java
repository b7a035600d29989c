/*
 * Kotlin one-argument function fixing a key for NlBillsItem.keyedX; invoke casts its argument to
 * Entry, so other objects throw.
 */
package app.functions3;

import entries.EntryGroup.Entry;
import kotlin.jvm.functions.Function1;

public class KeyedFunctionX implements Function1 {
    public final String key;

    public KeyedFunctionX(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object p1) {
        return NlBillsItem.keyedX(key, (Entry) p1);
    }
}
