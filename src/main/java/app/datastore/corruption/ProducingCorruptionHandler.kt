/*
 * Lets DataStore recover from corrupt data by returning whatever the supplied function builds from
 * the corruption exception.
 */
package app.datastore.corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler
import java.io.IOException

class ProducingCorruptionHandler<T>(val produceNewData: (ex: CorruptionException) -> T) :
    CorruptionHandler<T> {
    @Throws(IOException::class)
    override suspend fun handleCorruption(ex: CorruptionException): T {
        // Any exception thrown by produceNewData propagates to DataStore.
        return produceNewData(ex)
    }
}
