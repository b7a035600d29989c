/*
 * Checks that a stream composed with SchedulerTransformer emits only after both injected test
 * schedulers run, first io and then main.
 */
package scheduling

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.Test

class SchedulerTransformerTest {

    @Test
    fun resultsArriveOnlyOnceTheMainSchedulerRuns() {
        val io = TestScheduler()
        val main = TestScheduler()
        val transformer = SchedulerTransformer().apply {
            ioScheduler = io
            mainScheduler = main
        }

        // Nothing is emitted until each TestScheduler runs its queued actions via triggerActions.
        val observer = Observable.just("departures").compose(transformer.schedulerTransformer()).test()
        observer.assertNoValues()
        io.triggerActions()
        observer.assertNoValues()
        main.triggerActions()
        observer.assertValue("departures").assertComplete()
    }
}
