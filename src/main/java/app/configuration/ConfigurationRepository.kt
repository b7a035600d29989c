package app.configuration

import app.core.result.toResult
import authconfig.ConfigurationResponse
import authconfig.ConfigurationSettingsResponse
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.authentication.api.ConfigurationService
import retrofit2.Response
import java.io.IOException

/**
 * Reads the sign-in configuration of the current network from the server. A server that can't be
 * reached gives an error result, as a refused call does.
 */
class ConfigurationRepository(
    private val networkManager: AppNetworkManager,
    private val configurationService: ConfigurationService,
) {
    suspend fun getConfiguration(): Result<ConfigurationResponse> =
        call { configurationService.getConfigurationAsync(networkManager.id) }

    suspend fun getSettings(): Result<ConfigurationSettingsResponse> =
        call { configurationService.getSettingsAsync(networkManager.id) }

    private inline fun <T> call(request: () -> Response<T>): Result<T> =
        try {
            request().toResult()
        } catch (e: IOException) {
            Result.Error(e)
        }
}
