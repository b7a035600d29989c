package app.lastupdate2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LastUpdateRepository {

    /**
     * True only when the local timestamp for this type equals the remote one; an unset local value
     * reads as -1.
     */
    private suspend fun areRemoteAndLocalInSync(type: LastUpdateType) = withContext(Dispatchers.IO) {
        when (type) {
            LastUpdateType.FAVORITE -> localSource.getFavoriteUpdateTimestamp(remoteId())
            LastUpdateType.PREFERENCES -> localSource.getPreferencesUpdateTimestamp(remoteId())
        } == remoteTimestamp(type)
    }

}
