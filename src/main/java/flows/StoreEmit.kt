package flows

import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.impl.extensions.fresh

/**
 * Fetches [key] again from the source, so that every stream observing this key receives the new
 * value.
 */
suspend fun <Key : Any, Output : Any> Store<Key, Output>.emitValue(key: Key) {
    fresh(key)
}
