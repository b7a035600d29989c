/*
 * Builds an RxJava transformer that subscribes upstream on the io scheduler and delivers
 * downstream on the main one. Both schedulers are public vars read when the transformer is
 * applied, so reassigning them affects later uses.
 */
package scheduling

import app.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer

class SchedulerTransformer {
    var mainScheduler = Schedulers.primaryScheduler
    var ioScheduler = Schedulers.ioScheduler

    private fun <T : Any> Observable<T>.applySchedulers() = subscribeOn(ioScheduler).observeOn(mainScheduler)
    fun <T : Any> schedulerTransformer(): ObservableTransformer<T, T> = ObservableTransformer { it.applySchedulers() }
}
