/*
 * Implements ReviewApi on top of PelneDexService: one call sends a good/bad review note for a
 * request, the other turns a free-text message into itinerary parameters. Each call first builds
 * the core Result type, with failures logged and wrapped in NetworkCallException, then converts it
 * to kotlin.Result. For itinerary params, the user's place favorites are read first and sent with
 * the message. Once the server reply has been converted, a returned endpoint whose placeId matches
 * a favorite id is replaced by that favorite's local address.
 */
package pelnedex.data

import app.core.flow.awaitValue
import logging.Logger2
import app.core.result.isNetworkError
import app.core.result.toErrorResult
import app.core.result.toResult
import app.favorites.model.FavoriteEntry
import app.favorites.repository.FavoriteRepository
import app.network.request.FavoriteRequest
import app.network.request.MessageRequest
import app.network.request.ReviewNoteRequest
import app.nlp.FavoriteCategory
import app.nlp.ItineraryItem
import app.nlp.NlpParams
import app.nlp.NlpPlace
import app.nlp.PlaceType
import app.nlp.response.NlpParamsResponse
import app.nlp.response.toRequest
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.result.NetworkCallException
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import review.ReviewApi

internal class DefaultPelneDexRepository(
    val service: PelneDexService,
    val favoriteRepository: FavoriteRepository
) : ReviewApi {

    /**
     * The review note is sent as a number: GOOD becomes 1 and BAD becomes 0. A non-successful HTTP
     * response becomes an error result. A successful one with a null body still counts as success,
     * because the body falls back to Unit.
     */
    override suspend fun sendReviewNote(requestId: String, reviewNote: ItineraryItem): kotlin.Result<Unit> {
        val result = try {
            val response = service.sendReviewNote(
                ReviewNoteRequest(
                    requestId,
                    when (reviewNote) {
                        ItineraryItem.GOOD -> 1
                        ItineraryItem.BAD -> 0
                    }
                )
            )
            if (!response.isSuccessful) {
                response.toErrorResult()
            } else {
                Result.Success(response.body() ?: Unit)
            }
        } catch (e: Exception) {
            Logger2.logException(e)
            if (e is JsonParseException) {
                Logger2.logError(Unit::class.simpleName!!, "Parsing failed", e)
            }
            // An exception that isNetworkError recognises gets the connectivity message. Any other
            // exception, parsing failures included, gets the generic one, and the original
            // exception stays attached as the cause.
            val errorMessage = if (e.isNetworkError()) "No internet connection" else "Unable to send review note"
            Result.Error(NetworkCallException(errorMessage, e))
        }
        // The response body is dropped here, so callers only learn success or the failure
        // throwable.
        return when (result) {
            is Result.Success -> kotlin.Result.success(Unit)
            is Result.Error -> kotlin.Result.failure(result.throwable)
        }
    }

    override suspend fun convertToItineraryParams(message: String): kotlin.Result<NlpParams> {
        // Get local favorites
        val userFavorites: List<FavoriteEntry<Any>> = favoriteRepository.placeFavoritesStore().runCatching {
            awaitValue(Unit)
        }.getOrElse {
            emptyList()
        }
        val favoritesRequest: List<FavoriteRequest> = userFavorites.map { entry ->
            FavoriteRequest(
                id = entry.favoriteId,
                name = entry.label,
                address = entry.addressName,
                city = entry.city
            )
        }
        // Get nlp params from server
        val apiResult = try {
            service.convertToItineraryParams(MessageRequest(message, favoritesRequest)).toResult()
        } catch (e: Exception) {
            Logger2.logException(e)
            if (e is JsonParseException) {
                Logger2.logError(NlpParamsResponse::class.simpleName!!, "Parsing failed", e)
            }
            val errorMessage =
                if (e.isNetworkError()) "No internet connection" else "Unable to convert to itinerary params"
            Result.Error(NetworkCallException(errorMessage, e))
        }
        // Convert the server response into itinerary params
        val nlpResult: Result<NlpParams> = if (apiResult is Result.Error) {
            apiResult
        } else {
            try {
                Result.Success((apiResult as Result.Success).data.toRequest())
            } catch (e: Exception) {
                Logger2.logException(e)
                Result.Error(e)
            }
        }
        return when (nlpResult) {
            is Result.Success -> {
                val params = nlpResult.data
                // Return local favorites if they match with remote
                val fromFavorite: FavoriteEntry<Any>? = userFavorites.find { it.id == params.from?.placeId }
                val toFavorite: FavoriteEntry<Any>? = userFavorites.find { it.id == params.to?.placeId }
                val from: NlpPlace? = fromFavorite?.toAddress()
                val to: NlpPlace? = toFavorite?.toAddress()
                kotlin.Result.success(params.copy(from = from ?: params.from, to = to ?: params.to))
            }
            is Result.Error -> kotlin.Result.failure(nlpResult.throwable)
        }
    }

    /**
     * HOME, WORK and STAR favorites map to a category, and any other type gets a null category.
     * The place is always typed ADDRESS and built from the favorite's id, address name,
     * coordinates, city and postal code.
     */
    fun FavoriteEntry<Any>.toAddress(): NlpPlace {
        val category = when (type) {
            FavoritePlace.Type.HOME -> FavoriteCategory.HOME
            FavoritePlace.Type.WORK -> FavoriteCategory.WORK
            FavoritePlace.Type.STAR -> FavoriteCategory.GENERIC
            else -> null
        }
        return NlpPlace(
            id,
            addressName,
            position.latitude,
            position.longitude,
            PlaceType.ADDRESS,
            null,
            city,
            postalCode,
            category
        )
    }

}
