/*
 * Streams the service list for the user's connection state. Each new distinct flag value cancels
 * the previous store stream and starts the providers or providersHighlight stream. Each successful
 * emission's data is then converted into MySpaceServiceItem values.
 */
package myspace

import app.myspace3.MySpaceServiceItem
import app.myspace3.toMySpaceItems
import app.repository.contract.FlagSource
import app.util.mapDataFlow
import app.vehicle.ServicesModel
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import logging.Logger2
import provider.remote.ProviderRepository
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse

class MySpaceServicesUseCase(
  private val repository: ProviderRepository,
  private val listenToUserConnection: FlagSource
) : MySpaceServicesSource {

  override operator fun invoke(): Flow<StoreReadResponse<Result<List<MySpaceServiceItem>>>> {
    // distinctUntilChanged stops a repeated flag value from restarting the same store stream.
    return listenToUserConnection()
      .distinctUntilChanged()
      .flatMapLatest { isConnectedFlag ->
        if (isConnectedFlag) {
          // Connected users read providers; others read providersHighlight.
          repository.providers.stream(StoreReadRequest.cached(true, true))
        } else {
          // Both branches read cached data and also request a refresh.
          repository.providersHighlight.stream(StoreReadRequest.cached(Unit, true))
        }
      }.mapDataFlow { resultServices ->
        if (resultServices is Result.Error) return@mapDataFlow resultServices

        // Any exception thrown while casting or converting is logged and returned as Result.Error,
        // so the flow keeps emitting instead of failing.
        val servicesItems = try {
          resultServices as Result.Success<ServicesModel>
          resultServices.data.toMySpaceItems().let { Result.Success(it) }
        } catch (exception: Exception) {
          Logger2.error(exception).let { Result.Error(exception = exception) }
        }

        servicesItems
      }
  }
}
