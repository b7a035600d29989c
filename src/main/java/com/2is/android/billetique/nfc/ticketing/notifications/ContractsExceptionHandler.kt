package com.`2is`.android.billetique.nfc.ticketing.notifications

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import logging.AppLogger

/**
 * Routes uncaught coroutine failures to AppLogger.error instead of the thread's default handler.
 */
class ContractsExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppLogger.error(exception)
    }
}
