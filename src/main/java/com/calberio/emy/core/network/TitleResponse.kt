/*
 * Serializable title text with an optional a11y string that defaults to null when omitted.
 */
package com.calberio.emy.core.network

import kotlinx.serialization.Serializable

@Serializable
data class TitleResponse(
    val value: String,
    val a11y: String? = null,
)
