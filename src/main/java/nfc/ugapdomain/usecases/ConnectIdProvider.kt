package nfc.ugapdomain.usecases

import app.repository.contract.IdProvider
import app.userinfo.consent.UserFlowSource
import kotlinx.coroutines.flow.firstOrNull

/**
 * Retrieves the ConnectId of the first user from the user flow, if any.
 */
class ConnectIdProvider(private val getIdfmUserFlow: UserFlowSource) : IdProvider {
    override suspend fun fetchId(): String? {
        // Null when firstOrNull() gives null, otherwise that entry's connectId.
        return getIdfmUserFlow().firstOrNull()?.connectId
    }
}
