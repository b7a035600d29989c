/*
 * Maps the repository's support-items store into UI support items. invoke triggers a fetch on the
 * store, and flow streams cached reads, mapping each Data payload through mapToItems while
 * Loading, NoNewData and Error responses pass through as received. The mapped list holds the
 * header, then every basic item, then every link item, in source order. A failing basic or link
 * item is logged and dropped. A failing header conversion is not caught by mapToItems, so it makes
 * the whole Data payload a Result.Error.
 */
package app.enterprise.support

import app.enterprise.support.model.EnterpriseSupports
import com.app.idfm.maas.ui.enterprise.support.SupportItem
import com.app.idfm.maas.ui.enterprise.support.toBasicContent
import com.app.idfm.maas.ui.enterprise.support.toHeader
import com.app.idfm.maas.ui.enterprise.support.toLinkItem
import com.calberio.core.utilities.result.Result
import enterprise.support.EnterpriseSupportRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import logging.Logger2 as Logger
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse

class GetEnterpriseSupportsUseCase(
  private val repository: EnterpriseSupportRepository
) {

  /**
   * The value from fetch is discarded, so callers see its outcome only through what flow emits.
   */
  suspend operator fun invoke() {
    repository.observeSupportItems().fetch()
  }

  fun flow(): Flow<StoreReadResponse<Result<List<SupportItem>>>> {
    return repository
      .observeSupportItems().stream(StoreReadRequest.cached(Unit, false))
      .mapNotNull { n ->
        when (n) {
          is StoreReadResponse.Data   -> {
            val result = n.h()
            // Errors pass through; mapping failures become errors
            val mapped: Result<List<SupportItem>> = if (result is Result.Error) {
              result
            } else {
              try {
                // The cast is inside the try, so any non-Error result that is not a Success
                // becomes Result.Error.
                Result.Success(mapToItems((result as Result.Success<EnterpriseSupports>).data))
              } catch (e: Exception) {
                Logger.logError(e)
                Result.Error(e)
              }
            }
            StoreReadResponse.Data(mapped, n.origin)
          }
          is StoreReadResponse.Loading, is StoreReadResponse.NoNewData, is StoreReadResponse.Error -> n
        }
      }
  }

  /**
   * For example, with three basics where one throws and two links, the result is header, two
   * basics, then two links.
   */
  fun mapToItems(details: EnterpriseSupports): List<SupportItem> = mutableListOf<SupportItem>().apply {
    add(details.header.toHeader())

    //Mapping BasicItems
    details.basics
      .mapNotNull { item ->
        try {
          // The cast gives the lambda a nullable SupportItem type, so it matches the null returned
          // from the catch branch.
          item.toBasicContent() as SupportItem?
        } catch (e: Exception) {
          // The class name falls back to "Unknown" when simpleName is null, and the failing item
          // is logged with it.
          Logger.logMappingError(EnterpriseSupports.BasicItem::class.simpleName ?: "Unknown", item, Exception(e))
          null
        }
      }
      .let { addAll(it) }

    // Mapping LinkItems
    details.links
      .mapNotNull { item ->
        try {
          item.toLinkItem() as SupportItem?
        } catch (e: Exception) {
          Logger.logMappingError(EnterpriseSupports.LinkItem::class.simpleName ?: "Unknown", item, Exception(e))
          null
        }
      }
      .let { addAll(it) }
  }
}
