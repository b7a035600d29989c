package scheduling

import app.schedulers.Schedulers
import od1.o_2
import od1.t_2

class SchedulerTransformer {
    /**
     * Both schedulers are var and are read each time the transformer is applied.
     */
    var mainScheduler = Schedulers.primaryScheduler
    var ioScheduler = Schedulers.ioScheduler

    /**
     * Upstream work subscribes on ioScheduler; results are delivered on mainScheduler.
     */
    private fun <T> o_2<T>.applySchedulers() = subscribeOn(ioScheduler).observeOn(mainScheduler)
    fun <T> schedulerTransformer(): t_2<T, T> = t_2 { it.applySchedulers() }
}
