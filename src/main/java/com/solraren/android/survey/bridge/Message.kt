/*
 * Carries one message string as JSON; the shared decoder skips unknown keys instead of failing.
 */
package com.solraren.android.survey.bridge

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
internal data class Message(val message: String) {
    companion object {
        val json = Json { ignoreUnknownKeys = true }
    }
}
