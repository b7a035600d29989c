package com.calberio.emy.core.network.layout.model

import kotlinx.serialization.Serializable

/**
 * Zawiera treść wyświetlaną użytkownikowi (value) oraz
 * wersję dla czytników ekranu (a11y).
 */
@Serializable
public data class TabTitleResponse(
    val value: String? = null,
    val a11y: String? = null,
)
