/*
 * Rethrows the same corruption exception, so DataStore reads fail instead of recovering with
 * replacement data.
 */
package app.datastore.corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class ThrowingCorruptionHandler<T> : CorruptionHandler<T> {
    @Throws(CorruptionException::class)
    override suspend fun handleCorruption(ex: CorruptionException): T {
        throw ex
    }
}
