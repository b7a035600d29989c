/*
 * Turns the repository's support-details store for one incentive into a flow of UI support items.
 * invoke reads the store and changes only Data responses: their Result is mapped through
 * mapToItems into a header item followed by a detailed-content item. Loading, NoNewData and Error
 * responses are emitted as received. An exception thrown while mapping is logged and becomes a
 * Result.Error inside a Data response, so the flow itself keeps running.
 */
package app.enterprise.support

import app.enterprise.support.model.EnterpriseSupportDetails
import com.app.idfm.maas.ui.enterprise.support.SupportItem
import com.app.idfm.maas.ui.enterprise.support.toDetailedContent
import com.app.idfm.maas.ui.enterprise.support.toHeader
import com.calberio.core.utilities.result.Result
import enterprise.support.EnterpriseSupportRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import logging.Logger2 as Logger
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse

class GetEnterpriseSupportDetailsUseCase(
  private val repository: EnterpriseSupportRepository
) {

  /**
   * Only StoreReadResponse.Data is remapped; other variants pass through untouched, and no branch yields null.
   */
  operator fun invoke(incentiveId: String): Flow<StoreReadResponse<Result<List<SupportItem>>>> {
    // The incentive id is bound when the store is obtained, so the read key is Unit and refresh is
    // false.
    return repository
      .observeEnterpriseSupportDetails(incentiveId)
      .stream(StoreReadRequest.cached(Unit, false))
      .mapNotNull { n ->
        when (n) {
          is StoreReadResponse.Data   -> {
            val result = n.h()
            // Errors pass through; mapping failures become errors
            val mapped: Result<List<SupportItem>> = if (result is Result.Error) {
              result
            } else {
              try {
                // The cast is inside the try, so a result that is neither Error nor Success ends
                // up as Result.Error instead of escaping the flow.
                Result.Success(mapToItems((result as Result.Success<EnterpriseSupportDetails>).data))
              } catch (e: Exception) {
                Logger.logError(e)
                Result.Error(e)
              }
            }
            // The original origin is kept so collectors can still tell where the response came
            // from.
            StoreReadResponse.Data(mapped, n.origin)
          }
          is StoreReadResponse.Loading, is StoreReadResponse.NoNewData, is StoreReadResponse.Error -> n
        }
      }
  }

  /**
   * The list always has exactly two entries, header first; exceptions from either conversion reach
   * the caller, and invoke turns them into Result.Error.
   */
  fun mapToItems(details: EnterpriseSupportDetails): List<SupportItem> = mutableListOf<SupportItem>().apply {
    add(details.header.toHeader())
    add(details.detailed.toDetailedContent())
  }

}
