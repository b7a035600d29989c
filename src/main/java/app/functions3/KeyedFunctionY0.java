/*
 * Kotlin one-argument function fixing a key for NlBillsItem.keyedY0; invoke casts its argument to
 * Entry, so other objects throw.
 */
package app.functions3;

import entries.EntryGroup.Entry;
import kotlin.jvm.functions.Function1;

public class KeyedFunctionY0 implements Function1 {
    public final String key;

    public KeyedFunctionY0(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object p1) {
        return NlBillsItem.keyedY0(key, (Entry) p1);
    }
}
