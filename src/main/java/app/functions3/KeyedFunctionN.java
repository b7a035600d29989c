/*
 * Binds a stored key to NlBillsItem.keyedN; invoke casts the argument to Entry, so a non-Entry
 * throws ClassCastException.
 */
package app.functions3;

import entries.EntryGroup.Entry;
import kotlin.jvm.functions.Function1;

public class KeyedFunctionN implements Function1 {
    public final String key;

    public KeyedFunctionN(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object p1) {
        return NlBillsItem.keyedN(key, (Entry) p1);
    }
}
