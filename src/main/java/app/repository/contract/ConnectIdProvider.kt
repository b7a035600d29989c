package app.repository.contract

import kotlinx.coroutines.flow.Flow

/**
 * The connected user's id as a flow: null while no user is connected.
 */
interface ConnectIdProvider { suspend fun connectIdFlow(): Flow<String?> }
