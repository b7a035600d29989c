package com.calberio.emy.core.network.layout.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Konfiguruje pojedynczą zakładkę, jej tytuł, ikonę i zawartość.
 */
@Serializable
public data class TabResponse(
    val title: TabTitleResponse? = null,
    @SerialName("iconURL") val iconUrl: String? = null,
    val content: LayoutContent? = null,
)
