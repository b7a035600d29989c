package com.calberio.emy.core.network.layout.model

import kotlinx.serialization.Serializable

/**
 * Wrapper `sections` posiadający listę nazw widżetów (`widget`) do renderowania w Search Hub.
 */
@Serializable
public data class SearchHubLayoutResponse(
    val sections: List<Section> = emptyList(),
) {
    /**
     * widget has no default, so a section without it fails decoding.
     */
    @Serializable
    public data class Section(
        val widget: String,
    )
}
