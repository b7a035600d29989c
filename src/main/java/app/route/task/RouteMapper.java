package app.route.task;

import gf1.l_2;
import model.RouteResult;

public class RouteMapper implements l_2 {
    public final RouteConverter owner;

    public RouteMapper(RouteConverter owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object value) {
        return RouteConverter.convert(this.owner, (RouteResult) value);
    }
}
