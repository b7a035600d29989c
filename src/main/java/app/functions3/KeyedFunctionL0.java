/*
 * Kotlin one-argument function fixing a key for NlBillsItem.keyedL0; invoke casts its argument to
 * Entry, so other objects throw.
 */
package app.functions3;

import entries.EntryGroup.Entry;
import kotlin.jvm.functions.Function1;

public class KeyedFunctionL0 implements Function1 {
    public final String key;

    public KeyedFunctionL0(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object p1) {
        return NlBillsItem.keyedL0(key, (Entry) p1);
    }
}
