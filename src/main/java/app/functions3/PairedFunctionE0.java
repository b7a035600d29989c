/*
 * Passes two stored strings, in constructor order, and the argument cast to Entry to
 * NlBillsItem.pairedE0, so swapping the constructor arguments swaps them there.
 */
package app.functions3;

import entries.EntryGroup.Entry;
import kotlin.jvm.functions.Function1;

public class PairedFunctionE0 implements Function1 {
    public final String first;
    public final String second;

    public PairedFunctionE0(String key1, String key2) {
        this.first = key1;
        this.second = key2;
    }

    @Override
    public Object invoke(Object p1) {
        return NlBillsItem.pairedE0(first, second, (Entry) p1);
    }
}
