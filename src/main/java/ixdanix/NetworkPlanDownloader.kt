package ixdanix

import com.calberio.core.utilities.result.Result
import java.io.File
import plans.PlanMap
import org.mobilenativefoundation.store.store5.Store

interface NetworkPlanDownloader {

    /**
     * File outcomes are delivered as Result values keyed by PlanFileRequest.
     */
    fun observeFile(): Store<PlanFileRequest, Result<File>>

    /**
     * Suspends until the download for location is done.
     */
    suspend fun download(location: String)

    fun observePlans(): Store<Unit, Result<List<PlanMap>>>
}
