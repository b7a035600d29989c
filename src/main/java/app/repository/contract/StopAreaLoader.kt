package app.repository.contract

import ck0.AuthenticatedUser
import com.calberio.core.utilities.result.Result
import pe1.e_2

/**
 * A successful load may still hold no stop area, which is why the model is nullable.
 */
@e_2
interface StopAreaLoader {
    suspend fun load(): Result<AuthenticatedUser.StopAreaModel?>
}
