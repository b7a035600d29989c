package app.route.task;

import gf1.a_2;
import transfer.TransferOptions;

/**
 * Deferred transfer request: stores the calculator and options and passes them to RouteRequests in
 * invoke.
 */
public class TransferSupplier implements a_2 {
    public final RouteCalculator route;
    public final TransferOptions options;

    public TransferSupplier(RouteCalculator route, TransferOptions options) {
        this.route = route;
        this.options = options;
    }

    @Override
    public Object invoke() {
        return RouteRequests.requestTransfer(this.route, this.options);
    }
}
