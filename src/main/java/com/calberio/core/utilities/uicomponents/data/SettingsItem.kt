package com.calberio.core.utilities.uicomponents.data

/** One row of a settings list, found by its [key]. */
sealed class SettingsItem(open val key: String) {

    /** A row showing a [value] ([defaultValue] until one is known) under its [summary]; a tap runs [onClick]. */
    data class Value<T>(
        override val key: String,
        val summary: String,
        val defaultValue: T,
        val value: T,
        val onClick: (SettingsItem) -> Unit,
    ) : SettingsItem(key)
}
