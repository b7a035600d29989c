package com.`is`.android.sharedextensions

import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.impl.extensions.fresh

/** Fetches the single value of a store keyed by Unit again from its source, skipping the caches. */
suspend fun <T : Any> Store<Unit, T>.fresh(): T = fresh(Unit)
