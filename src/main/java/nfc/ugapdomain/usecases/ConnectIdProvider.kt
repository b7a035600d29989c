package nfc.ugapdomain.usecases

import app.repository.contract.IdProvider
import app.userinfo.consent.UserFlowSource
import ti1.F

/**
 * Retrieves the ConnectId of the first user from the user flow, if any.
 */
internal class ConnectIdProvider(private val getIdfmUserFlow: UserFlowSource) : IdProvider {
    override suspend fun fetchId(): String? {
        // Null when F() gives null, otherwise that entry's connectId.
        return getIdfmUserFlow().F()?.connectId
    }
}
