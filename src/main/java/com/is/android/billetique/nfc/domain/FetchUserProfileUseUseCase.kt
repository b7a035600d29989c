/*
 * Fetches the profile but discards the fetched data, turning success into Unit and passing any
 * error result through unchanged.
 */
package com.`is`.android.billetique.nfc.domain

import com.calberio.core.utilities.result.Result
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository

class FetchUserProfileUseUseCase(
    val repository: AuthenticationRepository
) {

    suspend operator fun invoke(): Result<Unit> = when (val result = repository.fetchProfile()) {
        is Result.Success -> Result.Success(Unit)
        is Result.Error -> result
    }
}
