/*
 * Builds a fresh Logger tagged "JsonConfig" each time it is invoked.
 */
package com.solraren.android.core.features.config.model

import log.Logger

internal object JsonConfigLogger : () -> Logger {

    override fun invoke(): Logger {
        return Logger("JsonConfig")
    }
}
