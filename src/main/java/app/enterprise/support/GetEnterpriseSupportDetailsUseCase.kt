package app.enterprise.support

import app.enterprise.support.model.EnterpriseSupportDetails
import com.app.idfm.maas.ui.enterprise.support.SupportItem
import com.app.idfm.maas.ui.enterprise.support.toDetailedContent
import com.app.idfm.maas.ui.enterprise.support.toHeader
import com.calberio.core.utilities.result.Result
import enterprise.support.EnterpriseSupportRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import logging.Logger
import sl1.m_2
import sl1.n_2

class GetEnterpriseSupportDetailsUseCase(
  private val repository: EnterpriseSupportRepository
) {

  /**
   * Only n_2.a_2 is remapped; other variants pass through untouched, and no branch yields null.
   */
  operator fun invoke(incentiveId: String): Flow<n_2<Result<List<SupportItem>>>> {
    return repository
      .observeEnterpriseSupportDetails(incentiveId)
      .b(m_2.a(Unit, false))
      .mapNotNull { n ->
        when (n) {
          is n_2.a_2   -> {
            val result = n.h()
            // Errors pass through; mapping failures become errors
            val mapped: Result<List<SupportItem>> = if (result is Result.Error) {
              result
            } else {
              try {
                // Any non-Error result is cast to Success; a failing cast is caught like a mapping
                // failure.
                Result.Success(mapToItems((result as Result.Success<EnterpriseSupportDetails>).data))
              } catch (e: Exception) {
                Logger.logError(e)
                Result.Error(e)
              }
            }
            // Rebuilt with n.c() copied unchanged; only the Result inside is replaced.
            n_2.a_2(mapped, n.c())
          }
          is n_2.c_2, is n_2.d_2, is n_2.b_2 -> n
        }
      }
  }

  /**
   * Always two items, header first; a throw from either fails the whole list.
   */
  fun mapToItems(details: EnterpriseSupportDetails): List<SupportItem> = mutableListOf<SupportItem>().apply {
    add(details.header.toHeader())
    add(details.detailed.toDetailedContent())
  }

}
