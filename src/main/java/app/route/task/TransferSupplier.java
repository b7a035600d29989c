/*
 * Captures a route calculator and transfer options so RouteRequests.requestTransfer runs only when
 * invoke is called, once per call, as a Kotlin no-argument function.
 */
package app.route.task;

import transfer.TransferOptions;
import kotlin.jvm.functions.Function0;

public class TransferSupplier implements Function0 {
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
