/*
 * Streams the incentive list from the repository's store with a cached read that does not force a
 * refresh. Each Data response's Result is mapped to a list of support items, while the other
 * response types are forwarded unchanged. Sections and urls that fail to map are logged and
 * skipped, but a failing header turns the whole Data value into Result.Error. clearCache calls
 * clear on the store returned by getIncentives.
 */
package com.app.idfm.maas.domain.enterprise.support

import com.app.idfm.maas.data.enterprise.support.EnterpriseSupportRepository
import com.app.idfm.maas.data.enterprise.support.model.Incentives
import com.app.idfm.maas.ui.enterprise.support.EnterpriseSupportItem
import com.app.idfm.maas.ui.enterprise.support.toHeaderItem
import com.app.idfm.maas.ui.enterprise.support.toSectionItem
import com.app.idfm.maas.ui.enterprise.support.toUrlItem
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class GetEnterpriseSupportsUseCase(
    private val repository: EnterpriseSupportRepository,
) {
    operator fun invoke(): Flow<StoreReadResponse<Result<List<EnterpriseSupportItem>>>> =
        repository.getIncentives().stream(StoreReadRequest.cached(Unit, false)).mapNotNull {
            when (it) {
                is StoreReadResponse.Data -> StoreReadResponse.Data<Result<List<EnterpriseSupportItem>>>(
                    value = if (it.value is Result.Error) it.value as Result.Error else try {
                        Result.Success(toSupportItems((it.value as Result.Success<Incentives>).data))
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
     * Items are ordered header first, then each section that maps, then each url that maps. For
     * example, with three sections (one failing) and two urls, the list holds 1 + 2 + 2 = 5 items.
     */
    internal fun toSupportItems(incentives: Incentives): List<EnterpriseSupportItem> =
        buildList {
            add(incentives.header.toHeaderItem())
            addAll(
                incentives.sections.mapNotNull {
                    try {
                        it.toSectionItem()
                    } catch (e: Exception) {
                        // The failing section itself is logged under the Section class name, or
                        // "Unknown", and the remaining sections are still mapped.
                        Timber.parser(Incentives.Section::class.simpleName ?: "Unknown", it, Exception(e))
                        null
                    }
                }
            )
            addAll(
                incentives.urls.mapNotNull {
                    try {
                        it.toUrlItem()
                    } catch (e: Exception) {
                        // As with sections, a bad url is logged and dropped without affecting the
                        // header or the section items.
                        Timber.parser(Incentives.Url::class.simpleName ?: "Unknown", it, Exception(e))
                        null
                    }
                }
            )
        }

    /**
     * Suspending because the store's clear is a suspend call, so it must be called from a
     * coroutine.
     */
    suspend fun clearCache() = repository.getIncentives().clear()
}
