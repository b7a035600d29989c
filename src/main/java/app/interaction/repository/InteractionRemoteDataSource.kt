/*
 * Fetches interactions and posts ride-hailing, login and car-sharing forms through MaasService,
 * turning each HTTP response into a Result. Each public suspend method delegates to a private one
 * that calls the service with appNetwork.id, maps a successful response to Result.Success and any
 * other response through toErrorResult. The public wrapper catches what escapes, logs it, and
 * returns a Result.Error wrapping a NetworkCallException whose message depends on isNetworkError.
 * The only state is the two constructor dependencies, so the methods can be called in any order.
 */
package app.interaction.repository

import app.booking.response.InteractionResponse
import app.booking.response.SearchResponse
import app.core.result.isNetworkError
import app.core.result.toErrorResult
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.maas.api.MaasService
import com.calberio.sdk.result.NetworkCallException
import java.util.HashMap
import logging.Logger2
import taxi.TaxiSearchResponse
import kotlin.coroutines.cancellation.CancellationException

/**
 * Wraps MaasService calls, always passing appNetwork.id first. Public methods turn any Exception
 * but cancellation into Result.Error, but Errors still propagate.
 */
class InteractionRemoteDataSource(private val appNetwork: AppNetworkManager, private val service: MaasService) {

    /**
     * The CancellationException clause must stay before the Exception clause, because
     * CancellationException is itself an Exception and would otherwise be logged and turned into a
     * Result.Error instead of cancelling the coroutine.
     */
    suspend fun getInteraction(interaction: String): Result<InteractionResponse> {
        return try {
            requestInteraction(interaction)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Logger2.logException(exception)
            // A parse failure gets an extra log tagged with the expected response class name, but
            // the returned message does not mark it as a parse failure.
            if (exception is JsonParseException) Logger2.logError(InteractionResponse::class.simpleName!!, "Parsing failed", exception)
            // If isNetworkError is true the message is "No internet connection"; otherwise it
            // names the requested id, so for interaction "abc" it reads "Error getting interaction
            // abc".
            return Result.Error(NetworkCallException(if (exception.isNetworkError()) "No internet connection" else "Error getting interaction $interaction", exception))
        }
    }
    suspend fun getProviderInteraction(providerId: String,interaction: String): Result<InteractionResponse> {
        return try {
            requestProviderInteraction(providerId,interaction)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Logger2.logException(exception)
            if (exception is JsonParseException) Logger2.logError(InteractionResponse::class.simpleName!!, "Parsing failed", exception)
            // The message matches getInteraction's, so it does not tell the caller which endpoint
            // failed.
            return Result.Error(NetworkCallException(if (exception.isNetworkError()) "No internet connection" else "Error getting interaction $interaction", exception))
        }
    }

    /**
     * A successful status with a null body makes body()!! throw; the Throwable catch turns that
     * into toErrorResult, so the caller gets an error rather than Success.
     */
    private suspend fun requestInteraction(interaction: String): Result<InteractionResponse> {
        val response = service.getInteractionAsync(appNetwork.id, interaction)
        return if (response.isSuccessful) {
            try {
                Result.Success(response.body()!!)
            } catch (exception: Throwable) {
                response.toErrorResult()
            }
        } else {
            response.toErrorResult()
        }
    }
    private suspend fun requestProviderInteraction(providerId: String,interaction: String): Result<InteractionResponse> {
        // providerId goes between the network id and the interaction id in the service call.
        val response = service.getProviderInteractionAsync(appNetwork.id, providerId, interaction)
        return if (response.isSuccessful) {
            try {
                Result.Success(response.body()!!)
            } catch (exception: Throwable) {
                response.toErrorResult()
            }
        } else {
            response.toErrorResult()
        }
    }

    suspend fun sendRideHailingForm(body: HashMap<String, Any>): Result<TaxiSearchResponse> {
        return try {
            postRideHailingForm(body)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Logger2.logException(exception)
            if (exception is JsonParseException) Logger2.logError(TaxiSearchResponse::class.simpleName!!, "Parsing failed", exception)
            // Unlike the interaction calls, the fallback message carries no request detail.
            return Result.Error(NetworkCallException(if (exception.isNetworkError()) "No internet connection" else "Error posting form", exception))
        }
    }

    private suspend fun postRideHailingForm(body: HashMap<String, Any>): Result<TaxiSearchResponse> {
        val response = service.postTaxiInteractionAsync(appNetwork.id, body)
        return if (response.isSuccessful) {
            try {
                Result.Success(response.body()!!)
            } catch (exception: Throwable) {
                response.toErrorResult()
            }
        } else {
            response.toErrorResult()
        }
    }

    suspend fun sendLoginForm(providerId: String, body: HashMap<String, Any>): Result<Unit> {
        return try {
            postLoginForm(providerId, body)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Logger2.logException(exception)
            // The log tag is "Unit" because that is the declared result type.
            if (exception is JsonParseException) Logger2.logError(Unit::class.simpleName!!, "Parsing failed", exception)
            return Result.Error(NetworkCallException(if (exception.isNetworkError()) "No internet connection" else "Error sending login form", exception))
        }
    }

    /**
     * The response body is never read, so any successful status becomes Success(Unit) and nothing
     * here can fail to parse.
     */
    private suspend fun postLoginForm(providerId: String, body: HashMap<String, Any>): Result<Unit> {
        val response = service.postLoginFormAsync(appNetwork.id, providerId, body)
        return if (response.isSuccessful) {
            Result.Success(Unit)
        } else {
            response.toErrorResult()
        }
    }

    suspend fun sendCarSharingForm(body: HashMap<String, Any>): Result<List<SearchResponse.VehicleResponse>> {
        return try {
            postCarSharingForm(body)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Logger2.logException(exception)
            // The tag is "List" because the class literal does not carry the element type.
            if (exception is JsonParseException) Logger2.logError(List::class.simpleName!!, "Parsing failed", exception)
            return Result.Error(NetworkCallException(if (exception.isNetworkError()) "No internet connection" else "Error posting form", exception))
        }
    }

    private suspend fun postCarSharingForm(body: HashMap<String, Any>): Result<List<SearchResponse.VehicleResponse>> {
        val response = service.customInteractionPostAsync(appNetwork.id, body)
        return if (response.isSuccessful) {
            try {
                // Null entries are dropped from vehicles, so a body listing [a, null, b] yields
                // Success([a, b]), and a list of only nulls yields Success of an empty list.
                Result.Success(response.body()!!.vehicles.filterNotNull())
            } catch (exception: Throwable) {
                response.toErrorResult()
            }
        } else {
            response.toErrorResult()
        }
    }
}
