/*
 * Contract for loading notification preference groups as a flow of Result-wrapped lists, with
 * forceRefresh defaulting to false.
 */
package app.notification

import app.notification.model.PrefsNotification
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.Flow

interface GroupRepository {

    suspend fun loadGroups(forceRefresh: Boolean = false): Flow<Result<List<PrefsNotification>>>
}
