/*
 * Supplies an RxJava transformer that subscribes upstream on the IO pool and delivers results on
 * the scheduler in mainSchedulers; both fields can be swapped.
 */
package com.cysafen.sdk.ugap.common.http.rx

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

internal class RxThreadManager {

    /**
     * Schedulers.single() is one shared background thread, not a UI thread.
     */
    var mainSchedulers: Scheduler = Schedulers.single()
    var ioScheduler: Scheduler = Schedulers.io()

    fun <T : Any> applyAsync(): ObservableTransformer<T, T> {
        return ObservableTransformer { observable: Observable<T> ->
            observable.subscribeOn(ioScheduler)
                    .observeOn(mainSchedulers)
        }
    }
}
