package app.repository.contract

import app.user.model.AuthenticatedUser
import kotlinx.coroutines.flow.Flow

interface StateSource {
    /**
     * Called like a function; the returned Flow may carry a null stop area.
     */
    operator fun invoke(): Flow<AuthenticatedUser.StopAreaModel?>
}
