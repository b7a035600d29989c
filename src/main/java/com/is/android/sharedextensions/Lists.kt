package com.`is`.android.sharedextensions

/** A copy of this list where each item that [predicate] matches is [newItem]. */
fun <T> List<T>.replace(newItem: T, predicate: (T) -> Boolean): List<T> =
    map { if (predicate(it)) newItem else it }
