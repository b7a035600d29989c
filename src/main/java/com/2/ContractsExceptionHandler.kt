package com.`2is`.android.billetique.nfc.ticketing.notifications

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import s00.a_2

/**
 * Routes uncaught coroutine failures to a_2.a.o instead of the thread's default handler.
 */
class ContractsExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        a_2.a.o(exception)
    }
}
