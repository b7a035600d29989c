package nfc.ugapdomain.usecases

import app.repository.contract.ConnectIdProvider
import app.userinfo.consent.GetIdfmUserFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ConnectIdProviderFlow(
	private val getIdfmUserFlow: GetIdfmUserFlow
) : ConnectIdProvider {
	override suspend fun connectIdFlow(): Flow<String?> {
		// Emits null whenever the upstream emits no user, otherwise that user's connectId.
		return getIdfmUserFlow().map { it?.connectId }
	}
}
