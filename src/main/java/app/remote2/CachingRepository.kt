/*
 * Pairs a remote data source with an in-memory, string-keyed map.
 */
package app.remote2

import java.util.HashMap

class CachingRepository(val remoteDataSource: RemoteDataSource) {

    companion object {}

    /**
     * Values are stored as Any, so readers must cast them back.
     */
    val cache = HashMap<String, Any>()

}
