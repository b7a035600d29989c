/*
 * Declares the operations on interaction forms: two Stores of form models, one keyed by name and
 * one by a pair of strings, and saving a form under a name. It also covers form submissions and
 * building a booking request from the car form.
 */
package app.interaction.repository

import app.booking3.BookRequest
import app.booking.response.SearchResponse.VehicleResponse
import app.ride.Ride
import app.vehicle.InteractionModel.FormModel
import com.calberio.core.utilities.result.Result
import org.mobilenativefoundation.store.store5.Store

interface InteractionRepository {

    fun interactionsFlow(): Store<String, Result<FormModel>>

    /**
     * The saved form becomes what interactionsFlow emits for the same name.
     */
    suspend fun saveInteractions(name: String, interactions: FormModel)

    suspend fun postProviderForm(providerId: String, body: HashMap<String, Any>): Result<Unit>

    fun providerInteractionsFlow(): Store<Pair<String, String>, Result<FormModel>>

    suspend fun getBookRequestFromCarForm(): BookRequest

    suspend fun postRideHailingForm(body: HashMap<String, Any>): Result<List<Ride>>

    suspend fun fetchVehicles(body: HashMap<String, Any>): Result<List<VehicleResponse>>
}
