package ixdanix

import com.calberio.core.utilities.result.Result
import java.io.File
import networkmap.NetworkMap
import org.mobilenativefoundation.store.store5.Store

interface NetworkPlanDownloader {

    /**
     * File outcomes are delivered as Result values keyed by MapFileQuery.
     */
    fun observeFile(): Store<MapFileQuery, Result<File>>

    /**
     * Suspends until the download for location is done.
     */
    suspend fun download(location: String)

    fun observePlans(): Store<Unit, Result<List<NetworkMap>>>
}
