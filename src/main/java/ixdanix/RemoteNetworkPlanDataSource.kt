/*
 * Fetches network maps and plan files from the server. getNetworkMaps loads map responses for the
 * current network, tags each with a source and converts them to domain maps. fetchPlanFile
 * downloads one plan's file, suspends until PlanFileCallback resumes it, and cancels the HTTP call
 * if the coroutine is cancelled.
 */
package ixdanix

import app.core.result.toResult
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2 as Logger
import networkmap.NetworkMap
import okhttp3.OkHttpClient
import okhttp3.Request

internal class RemoteNetworkPlanDataSource(
    private val service: InstantCoreServiceV3,
    val appNetworkManager: AppNetworkManager,
    private val httpClient: OkHttpClient,
) {

    suspend fun getNetworkMaps(): Result<List<NetworkMap>> {
        val result = service.getNetworkMaps(appNetworkManager.network.id).toResult()
        if (result is Result.Error) {
            return result
        }
        val responses = (result as Result.Success).data
        return Result.Success(
            responses.map { single ->
                val key = single.key?.let {
                    // An unrecognised or null key falls back to UNKNOWN instead of failing the
                    // whole list.
                    runCatching { NetworkMap.Source.fromValue(it) }.getOrNull()
                } ?: NetworkMap.Source.UNKNOWN

                // A response that fails to convert is logged and dropped, so one bad entry does
                // not fail the others.
                single.items.mapNotNull { plan ->
                    try {
                        plan.toDomainMap(key)
                    } catch (e: Exception) {
                        Logger.logMappingError(NetworkPlanResponse::class.simpleName ?: "Unknown", plan, Exception(e))
                        null
                    }
                }
            }.flatten()
        )
    }

    suspend fun fetchPlanFile(plan: NetworkMap.Plan): Result<ByteArray> = suspendCancellableCoroutine { continuation ->
        val request = Request.Builder()
            .url(plan.link)
            .header("Accept", "application/json, application/pdf")
            .build()

        val call = httpClient.newCall(request)

        Logger.info("Beginning to query the world for file $request")
        val callback = PlanFileCallback(continuation)
        // Registered before enqueue, so a cancellation arriving at any point after enqueue also
        // cancels the call.
        continuation.invokeOnCancellation(CallCancellationHandler(call))
        FirebasePerfOkHttpClient.enqueue(call, callback)
    }
}
