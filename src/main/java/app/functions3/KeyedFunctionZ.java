/*
 * Binds a stored key to NlBillsItem.keyedZ; invoke casts the argument to Entry, so a non-Entry
 * throws ClassCastException.
 */
package app.functions3;

import entries.EntryGroup.Entry;
import kotlin.jvm.functions.Function1;

public class KeyedFunctionZ implements Function1 {
    public final String key;

    public KeyedFunctionZ(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object p1) {
        return NlBillsItem.keyedZ(key, (Entry) p1);
    }
}
