/*
 * Loads ticket configuration from the web service for appNetworkManager.id and maps each response
 * into a model, returning failures as Result.Error instead of throwing. ticketsConfiguration is a
 * Store5 store keyed by Unit, so it holds one shared entry. Its fetcher maps the response, the
 * memory cache expires 30 minutes after a write, and the validator rejects Error results.
 * getTicketInformationConfiguration is not cached: every call goes to the service.
 */
package ticketing2

import app.core.result.toResult
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.webservice.ticketing.configuration.service.TicketInformationConfigurationService
import kotlin.time.Duration.Companion.minutes
import logging.Logger2
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.MemoryPolicy
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.mobilenativefoundation.store.store5.Validator
import ticketing2.model.TicketInformationModel
import ticketing2.model.TicketInformationSection

class TicketInformationConfigurationRepository(
    private val appNetworkManager: AppNetworkManager,
    private val service: TicketInformationConfigurationService
) {

    val ticketsConfiguration: Store<Unit, Result<TicketInformationModel>> = StoreBuilder
        .from(
            Fetcher.of<Unit, Result<TicketInformationModel>> {
                // Service errors pass through unchanged. A Success is mapped, and an exception
                // from toInfoModel is logged and turned into Result.Error, so the store always
                // receives a Result.
                service
                    .getTicketsConfiguration(appNetworkManager.id)
                    .toResult().let { result ->
                        when (result) {
                            is Result.Error -> result
                            is Result.Success -> {
                                try {
                                    Result.Success(result.data.toInfoModel())
                                } catch (e: Exception) {
                                    Logger2.logException(e)
                                    Result.Error(e)
                                }
                            }
                        }
                    }
            }
        )
        .cachePolicy(MemoryPolicy.builder<Unit, Result<TicketInformationModel>>().setExpireAfterWrite(30.minutes).build())
        .validator(Validator.by { it is Result.Success })
        .build()


    /**
     * The network id comes from appNetworkManager and the product id from the caller. language
     * only affects which localized strings toSections picks.
     */
    suspend fun getTicketInformationConfiguration(productId: Int, language: String): Result<List<TicketInformationSection>> {
        return service
            .getTicketInformationConfiguration(appNetworkManager.id, productId)
            .toResult().let { result ->
                when (result) {
                    is Result.Error -> result
                    is Result.Success -> {
                        // toSections throws when the response has no sections list; that exception
                        // and any other mapping exception become Result.Error after being logged.
                        try {
                            Result.Success(result.data.toSections(language))
                        } catch (e: Exception) {
                            Logger2.logException(e)
                            Result.Error(e)
                        }
                    }
                }
            }
    }
 }
