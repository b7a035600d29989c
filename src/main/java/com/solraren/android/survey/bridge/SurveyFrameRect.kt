/*
 * Holds a rectangle's position and size as JSON-serializable floats.
 */
package com.solraren.android.survey.bridge

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
internal data class SurveyFrameRect(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
) {
    companion object {
        /**
         * Decoding skips unknown keys instead of throwing.
         */
        val json = Json { ignoreUnknownKeys = true }
    }
}
