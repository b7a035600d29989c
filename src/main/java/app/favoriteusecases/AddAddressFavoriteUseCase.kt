package app.favoriteusecases

import android.location.Address
import com.calberio.core.utilities.result.Result

/**
 * Saves an address as a favourite place.
 */
interface AddAddressFavoriteUseCase {
    suspend fun addAddress(address: Address, defaultName: String?, name: String?): Result<Any>
}
