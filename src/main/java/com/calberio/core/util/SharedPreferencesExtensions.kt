/*
 * Exposes individual SharedPreferences keys as flows that start with the current value and then
 * follow the key's change listener. The listener is removed when collection ends. The type-based
 * keyAsFlow reads through readValue, and observeStringList passes readStringList to the
 * lambda-based keyAsFlow.
 */
package com.calberio.core.util

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlin.reflect.KClass

// Émet la valeur courante de la clé puis chaque nouvelle valeur lue avec [read]
fun <T> SharedPreferences.keyAsFlow(
    key: String,
    default: T,
    read: (SharedPreferences, String, T) -> T
): Flow<T> {
    return callbackFlow {
        // The listener fires for every key in the file, so the key check filters. trySend does not
        // suspend and drops the value if the channel buffer is full.
        val listener = OnSharedPreferenceChangeListener { prefs, changedKey ->
            if (key == changedKey)
                trySend(read(prefs, key, default))
        }
        // The listener is registered before the first read, so a write that lands between the two
        // still reaches the channel.
        registerOnSharedPreferenceChangeListener(listener)
        send(read(this@keyAsFlow, key, default))
        awaitClose { unregisterOnSharedPreferenceChangeListener(listener) }
    }.distinctUntilChanged()
}



// Le listener est retiré à la fin de la collecte du flow
fun <T : Any> SharedPreferences.keyAsFlow(key: String, default: T, type: KClass<T>): Flow<T> {
    val read = { this.readValue(type, key, default) }
    // The state is read and the listener registered when collection starts.
    // Each collector has its own listener.
    return flow {
        // A StateFlow ignores values equal to its current one, so rewriting the same value emits
        // nothing.
        val state = MutableStateFlow(read())
        val listener = OnSharedPreferenceChangeListener { _, changedKey ->
            if (key == changedKey)
                state.value = read()
        }
        registerOnSharedPreferenceChangeListener(listener)
        // emitAll on a StateFlow ends only through cancellation, which triggers onCompletion and
        // removes the listener.
        emitAll(state.onCompletion { unregisterOnSharedPreferenceChangeListener(listener) })
    }
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> SharedPreferences.readValue(type: KClass<T>, key: String, default: T): T {
    // Only String and Boolean are handled. Any other class, e.g. Int::class, throws
    // IllegalStateException on the first read.
    return when (type) {
        String::class -> getString(key, default as String?) as T
        Boolean::class -> getBoolean(key, default as Boolean) as T
        else -> error("Not implemented yet")
    }
}

fun SharedPreferences.observeStringList(key: String, defaultValue: List<String>): Flow<List<String>> {
    return keyAsFlow(key, defaultValue) { prefs, k, default ->
        readStringList(prefs, k, default)
    }
}

fun readStringList(prefs: SharedPreferences, k: String, default: List<String>): List<String> {
    // A missing key gives default, but a stored empty set gives an empty list. The list order
    // follows the set's iteration order.
    return prefs.getStringSet(k, null)?.toList() ?: default
}
