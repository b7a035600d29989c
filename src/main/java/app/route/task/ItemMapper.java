/*
 * Adapts ItemConverter.convert to a Kotlin one-argument function, casting each argument to
 * RouteItem and passing the stored owner.
 */
package app.route.task;

import model.RouteItem;
import kotlin.jvm.functions.Function1;

public class ItemMapper implements Function1 {
    public final ItemConverter owner;

    public ItemMapper(ItemConverter owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object value) {
        return ItemConverter.convert(this.owner, (RouteItem) value);
    }
}
