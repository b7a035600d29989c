package app.model2

/**
 * Whether a user is signed in, with his name and photo when he is.
 */
sealed interface ConnectionState {
    data class Connected(val value: InfoUser) : ConnectionState
    data object Disconnected : ConnectionState
}

// The my-space screen reads the same state under this name.
typealias ConnectionStatus = ConnectionState
