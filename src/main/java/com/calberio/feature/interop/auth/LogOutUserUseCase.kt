package com.calberio.feature.interop.auth

import com.calberio.core.utilities.result.Result

/** Logs the signed-in user out of the app's own data. */
interface LogOutUserUseCase {
    suspend operator fun invoke(): Result<Unit>
}
