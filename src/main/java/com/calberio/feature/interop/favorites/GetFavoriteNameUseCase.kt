package com.calberio.feature.interop.favorites

import androidx.activity.ComponentActivity
import com.calberio.core.utilities.result.Result
import core.option.Option

/**
 * Asks the user for a favourite's name, suggesting [initialTitle] or else the formatted address.
 * An Error result means the user cancelled.
 */
interface GetFavoriteNameUseCase {
    suspend operator fun invoke(
        activity: ComponentActivity,
        initialTitle: String?,
        address: String?,
        city: String?,
        postCode: String?,
    ): Result<Option<String>>
}
