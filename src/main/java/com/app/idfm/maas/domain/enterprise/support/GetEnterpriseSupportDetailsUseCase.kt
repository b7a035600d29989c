/*
 * Streams the details of one incentive from the repository's store with a cached read that does
 * not force a refresh. Each Data response carrying a Result of Incentive is remapped to a Result
 * of EnterpriseSupportItem list, keeping the response's origin. Loading, NoNewData and Error
 * responses pass through unchanged. A mapping failure becomes a Result.Error value instead of
 * ending the flow.
 */
package com.app.idfm.maas.domain.enterprise.support

import com.app.idfm.maas.data.enterprise.support.EnterpriseSupportRepository
import com.app.idfm.maas.data.enterprise.support.model.Incentive
import com.app.idfm.maas.ui.enterprise.support.EnterpriseSupportItem
import com.app.idfm.maas.ui.enterprise.support.toHeaderItem
import com.app.idfm.maas.ui.enterprise.support.toSectionDetailsItem
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class GetEnterpriseSupportDetailsUseCase(
    private val repository: EnterpriseSupportRepository,
) {
    operator fun invoke(incentiveId: String): Flow<StoreReadResponse<Result<List<EnterpriseSupportItem>>>> =
        repository.incentiveDetails(incentiveId).stream(StoreReadRequest.cached(Unit, false)).mapNotNull {
            when (it) {
                is StoreReadResponse.Data -> StoreReadResponse.Data<Result<List<EnterpriseSupportItem>>>(
                    value = if (it.value is Result.Error) it.value as Result.Error else try {
                        Result.Success(toSupportItems((it.value as Result.Success<Incentive>).data))
                    } catch (e: Exception) {
                        Result.Error(e)
                    },
                    origin = it.origin
                )
                is StoreReadResponse.Loading -> it
                is StoreReadResponse.NoNewData -> it
                is StoreReadResponse.Error -> it
            }
        }

    /**
     * Always yields exactly two items, the header first and then the section details. An exception
     * from either mapper reaches the catch in invoke.
     */
    internal fun toSupportItems(incentive: Incentive): List<EnterpriseSupportItem> =
        buildList {
            add(incentive.header.toHeaderItem())
            add(incentive.section.toSectionDetailsItem())
        }
}
