/*
 * Loads the user's demands and single demand details from the remote data source and maps the
 * network responses to domain models. The list goes through a Store keyed by connect id, whose
 * in-memory entries expire ten seconds after each write. Single details are fetched fresh on each
 * call. Both paths pass remote errors through unchanged and turn exceptions thrown during mapping
 * into Result.Error.
 */
package com.`is`.android.billetique.nfc.dal.repositories

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.MemoryPolicy
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.datasources.MyDemandsRemoteDataSource
import com.`is`.android.billetique.nfc.dal.models.demands.toModel
import com.`is`.android.billetique.nfc.models.demands.MyDemandDetails
import com.`is`.android.billetique.nfc.models.demands.MyDemandItem
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class MyDemandsRepository(
    private val remote: MyDemandsRemoteDataSource
) {
    /**
     * List of the user's demands
     */
    val demands: Store<String, Result<List<MyDemandItem>>> = StoreBuilder.from<String, Result<List<MyDemandItem>>>(
        fetcher = Fetcher.of { connectId: String ->
            val response = remote.getDemands(connectId = connectId)
            // Errors are passed through, successful responses are mapped to models
            if (response is Result.Error) {
                response
            } else {
                try {
                    // Any result that is not an Error is cast to Success. If mapping any one item
                    // throws, the whole list becomes a single Result.Error.
                    Result.Success((response as Result.Success).data.map { it.toModel() })
                } catch (e: Exception) {
                    Result.Error(e)
                }
            }
        }
    ).cachePolicy(
        MemoryPolicy.builder<Any, Any>()
            .setExpireAfterWrite(10.toDuration(DurationUnit.SECONDS))
            .build()
    ).build()

    /**
     * Details of a user demand
     */
    suspend fun getDemand(connectId: String, caseNumber: Int): Result<MyDemandDetails> {
        // Unlike demands, this goes through no cache and calls the remote source every time.
        val response = remote
            .getDemand(
                connectId = connectId,
                caseNumber = caseNumber
            )
        return if (response is Result.Error) {
            response
        } else {
            try {
                Result.Success((response as Result.Success).data.toModel())
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }
}
