/*
 * Binds a stored key to NlBillsItem.keyedD1; invoke casts the argument to Entry, so a non-Entry
 * throws ClassCastException.
 */
package app.functions3;

import entries.EntryGroup.Entry;
import kotlin.jvm.functions.Function1;

public class KeyedFunctionD1 implements Function1 {
    public final String key;

    public KeyedFunctionD1(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object p1) {
        return NlBillsItem.keyedD1(key, (Entry) p1);
    }
}
