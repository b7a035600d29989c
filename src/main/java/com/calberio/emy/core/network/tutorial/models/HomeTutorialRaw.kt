/*
 * Serializable shape of home tutorial content: an ordered list of pages, each requiring id, title,
 * description and image strings.
 */
package com.calberio.emy.core.network.tutorial.models

import kotlinx.serialization.Serializable

@Serializable
data class HomeTutorialRaw(
    val pages: List<Page>
) {
    @Serializable
    data class Page(
        val id: String,
        val title: String,
        val description: String,
        val image: String
    )
}
