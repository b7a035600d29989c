/*
 * Adapts a one-argument Kotlin call to FeatureKey.stepAt, passing the stored source and steps with
 * the argument narrowed by intValue, so 2.7 becomes 2.
 */
package app.functions3;

import kotlin.jvm.functions.Function1;

public class IndexedStepAdapter implements Function1 {
    public final ScheduleMapper source;
    public final Step[] steps;

    public IndexedStepAdapter(ScheduleMapper source, Step[] steps) {
        this.source = source;
        this.steps = steps;
    }

    @Override
    public Object invoke(Object p1) {
        return FeatureKey.stepAt(source, steps, ((Number) p1).intValue());
    }
}
