/*
 * Captures a ConsentType and a StopRequest so ConsentType.loadStops can run later as a Kotlin
 * no-argument function, once per invoke.
 */
package app.route.task;

import model.StopRequest;
import kotlin.jvm.functions.Function0;

public class StopSupplier implements Function0 {
    public final ConsentType owner;
    public final StopRequest request;

    public StopSupplier(ConsentType owner, StopRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public Object invoke() {
        return ConsentType.loadStops(this.owner, this.request);
    }
}
