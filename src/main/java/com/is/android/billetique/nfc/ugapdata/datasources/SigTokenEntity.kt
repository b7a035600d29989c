/*
 * Room row for sig_token: an access token with its expiry, scope and type, keyed by databaseId.
 */
package com.`is`.android.billetique.nfc.ugapdata.datasources

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sig_token")
data class SigTokenEntity(
    @PrimaryKey val databaseId: String,
    val accessToken: String,
    val expiresAt: Long,
    val scope: String,
    val tokenType: String,
) {
    companion object {}
}
