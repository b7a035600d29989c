package app.route.task;

import gf1.l_2;
import model.RouteItem;

public class ItemMapper implements l_2 {
    public final ItemConverter owner;

    public ItemMapper(ItemConverter owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object value) {
        return ItemConverter.convert(this.owner, (RouteItem) value);
    }
}
