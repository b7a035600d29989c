/*
 * Serializable log record with a level and an optional message, error code, stacktrace and project
 * id; a missing project id decodes as null.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.webview.events

import kotlinx.serialization.Serializable

@Serializable
data class WebViewLogData(
    val message: String?,
    val errorCode: String?,
    val level: String,
    val stacktrace: ArrayList<String>?,
    val projectId: Int? = null
) {
    companion object {
        val tags = setOf("TAG_CONFIGURATION")
    }
}
