package nfc.ugapdomain.usecases

import app.repository.contract.ConnectIdProvider
import app.userinfo.consent.UserFlowSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class ConnectIdProviderFlow(
	private val getIdfmUserFlow: UserFlowSource
) : ConnectIdProvider {
	override suspend fun connectIdFlow(): Flow<String?> {
		// Emits null whenever the upstream emits no user, otherwise that user's connectId, once per change: the user
		// flow emits the same user again as its sources answer, which is no new id.
		return getIdfmUserFlow().map { it?.connectId }.distinctUntilChanged()
	}
}
