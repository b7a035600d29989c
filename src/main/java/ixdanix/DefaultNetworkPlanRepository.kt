/*
 * Serves network plan lists and plan files by building Store5 stores over a remote and a local
 * data source. For plan lists, data is fetched remotely, only successful results are written
 * locally, and readers observe the local network maps. Plan files go through two stores.
 * byteArrayStore reads saved bytes or fetches and saves them under location, link and timestamp.
 * fileStore runs that store and then returns the local File for the same keys. download removes a
 * location's files and then clears fileStore.
 */
package ixdanix

import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import networkmap.NetworkMap
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.mobilenativefoundation.store.store5.impl.extensions.get
import java.io.File

internal class DefaultNetworkPlanRepository(
    private val remote: RemoteNetworkPlanDataSource,
    private val local: LocalNetworkPlanDataSource,
) : NetworkPlanDownloader {

    /**
     * The store is keyed by Unit, so there is one plan list. Error results from the fetcher are
     * not written, which leaves the last stored maps in place.
     */
    private val maps = StoreBuilder.from(
        Fetcher.of { _: Unit -> remote.getNetworkMaps() },
        SourceOfTruth.of(
            reader = ::mapsUpdates,
            writer = { _, response ->
                if (response is Result.Success) {
                    local.write(response.data)
                }
            },
            deleteAll = local::deleteAll
        )
    ).build()

    /**
     * Every legacy entry is flattened into one NetworkMap, so a write replaces the stored list
     * with a single map.
     */
    private val legacyMaps = StoreBuilder.from(
        Fetcher.of { remote.appNetworkManager.getNetwork().maps },
        SourceOfTruth.of(
            reader = ::legacyMapsUpdates,
            writer = { _, networks ->
                local.write(
                    listOf(
                        NetworkMap(
                            NetworkMap.Source.fromValue("NETWORK"),
                            null,
                            null,
                            networks.map {
                                // Each legacy map becomes a plan keyed by its URL, and all plans
                                // go into a single map with the NETWORK source.
                                NetworkMap.Plan(
                                    link = it.url,
                                    label = it.name,
                                    timestamp = null,
                                    sizeInMb = null
                                )
                            }
                        )
                    )
                )
            },
            deleteAll = local::deleteAll
        )
    ).build()

    /**
     * Returns the Store itself rather than a Flow, so callers read or stream it with the Unit key.
     */
    override fun observePlans() = maps

    /**
     * Both readers observe the same local flow, so data written by either store is visible through
     * both.
     */
    private fun mapsUpdates(unit: Unit) = local.observeNetworkMaps()

    private fun legacyMapsUpdates(unit: Unit) = local.observeNetworkMaps()

    override fun observeFile() = fileStore

    override suspend fun download(location: String) {
        // Files are deleted before the store is cleared, so a later request cannot find the old
        // bytes and has to go back to the fetcher.
        local.deleteAllFiles(location)
        observeFile().clear()
    }

    private val byteArrayStore = StoreBuilder.from(
        Fetcher.of { mapFileQuery: MapFileQuery ->
            val response: Result<ByteArray> =
                remote.fetchPlanFile(mapFileQuery.plan)

            // Throwing makes the Store report a failure instead of passing an Error result to the
            // writer.
            if (response is Result.Error) {
                throw response.exception
            }
            return@of response
        },
        SourceOfTruth.of(
            reader = ::fetchByteArrayFlow,
            writer = { key, response ->
                if (response is Result.Success) {
                    // The bytes are saved under location, plan link and timestamp, the
                    // same keys that findPlanFile and planFile look up.
                    local.savePlanBytes(
                        key.location,
                        key.plan.link,
                        key.plan.timestamp,
                        response.data
                    )
                }
            }
        ),
    ).cachePolicy(null).build()


    private val fileStore = StoreBuilder.from(
        Fetcher.of { mapFileQuery: MapFileQuery ->
            byteArrayStore.get(mapFileQuery)
            return@of Result.success(
                local.planFile(
                    mapFileQuery.location,
                    mapFileQuery.plan.link,
                    mapFileQuery.plan.timestamp,
                )
            ) as Result<File>
        },
    ).cachePolicy(null).build()

    // Emits the stored plan's bytes, or null when no local file is available.
    private fun fetchByteArrayFlow(mapFileQuery: MapFileQuery): Flow<Result<ByteArray>?> = flow {
        when (
            val result = local.findPlanFile(
                mapFileQuery.location,
                mapFileQuery.plan.link,
                mapFileQuery.plan.timestamp,
            )
        ) {
            is Result.Success -> emit(Result.success(result.data.readBytes()))

            else -> {
                // Emitting null marks the data as missing, which lets the Store call the fetcher.
                emit(null)
                return@flow
            }
        }
    }
}
