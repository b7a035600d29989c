package com.calberio.log

import logging.Logger2

/**
 * The SDK layer's log facade: each call goes to the app's logger ([Logger2]), and from there to the
 * Timber trees planted at start.
 */
object Timber {

    fun d(message: String?, vararg args: Any?) = Logger2.debug(message, *args)

    fun d(t: Throwable?) = Logger2.debug(t)

    fun d(t: Throwable?, message: String?, vararg args: Any?) = Logger2.debug(t, message, *args)

    fun i(message: String?, vararg args: Any?) = Logger2.info(message, *args)

    fun w(t: Throwable?) = Logger2.warn(t)

    fun w(t: Throwable?, message: String?, vararg args: Any?) = Logger2.warn(t, message, *args)

    fun e(t: Throwable?) = Logger2.error(t)

    fun e(t: Throwable?, message: String?, vararg args: Any?) = Logger2.error(t, message, *args)

    /** A response part named [name] that could not be parsed: [data] is what was read, [t] why. */
    fun parser(name: String, data: Any?, t: Throwable?) = Logger2.logParsingError(name, data, t)
}
