/*
 * Adds a null-tolerant check that a connection state is connected.
 */
package app.model2

val ConnectionState?.isConnected: Boolean get() = this is ConnectionState.Connected
