package com.`is`.android.favorites.repository.remote.api.exception

/**
 * Returned by the favorite sync when the server's last update matches the local one, so no sync request is made.
 */
class NoSyncNeededException : Exception()
