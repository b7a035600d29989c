package com.calberio.emy.core.encryption.model

import kotlinx.serialization.Serializable

/**
 * Encrypted data.
 *
 * @property value the encrypted value
 * @property nonce the nonce used by the cipher
 * @property key optional key identifier
 */
@Serializable
data class SecuredData(
    val value: String,
    val nonce: ByteArray,
    val key: String? = null
)
