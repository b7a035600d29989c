/*
 * Binds a stored key to NlBillsItem.keyedQ0; invoke casts the argument to Entry, so a non-Entry
 * throws ClassCastException.
 */
package app.functions3;

import entries.EntryGroup.Entry;
import kotlin.jvm.functions.Function1;

public class KeyedFunctionQ0 implements Function1 {
    public final String key;

    public KeyedFunctionQ0(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object p1) {
        return NlBillsItem.keyedQ0(key, (Entry) p1);
    }
}
