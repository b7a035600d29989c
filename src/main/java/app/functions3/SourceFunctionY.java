/*
 * Fixes an ItemSource, so invoke passes it together with the argument, cast to Entry, to
 * NlBillsItem.sourcedY and returns the result.
 */
package app.functions3;

import entries.EntryGroup.Entry;
import kotlin.jvm.functions.Function1;
import sources.ItemSource;

public class SourceFunctionY implements Function1 {
    public final ItemSource source;

    public SourceFunctionY(ItemSource source) {
        this.source = source;
    }

    @Override
    public Object invoke(Object p1) {
        return NlBillsItem.sourcedY(source, (Entry) p1);
    }
}
