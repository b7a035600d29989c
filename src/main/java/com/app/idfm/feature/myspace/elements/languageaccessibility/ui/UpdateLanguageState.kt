/*
 * Screen state for a language change, holding the loading and restart request flags.
 */
package com.app.idfm.feature.myspace.elements.languageaccessibility.ui

data class UpdateLanguageState(
    val loading: Boolean = false,
    val restartApp: Boolean = false
)
