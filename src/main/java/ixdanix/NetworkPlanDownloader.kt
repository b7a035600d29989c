package ixdanix

import com.calberio.core.utilities.result.Result
import java.io.File
import plans.PlanMap
import sl1.j_2

interface NetworkPlanDownloader {

    /**
     * File outcomes are delivered as Result values keyed by PlanFileRequest.
     */
    fun observeFile(): j_2<PlanFileRequest, Result<File>>

    /**
     * Suspends until the download for location is done.
     */
    suspend fun download(location: String)

    fun observePlans(): j_2<Unit, Result<List<PlanMap>>>
}
