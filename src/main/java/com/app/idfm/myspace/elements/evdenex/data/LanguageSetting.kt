/*
 * Holds the list of available language options and the currently selected one.
 */
package com.app.idfm.myspace.elements.evdenex.data

import com.google.errorprone.annotations.Immutable

import kotlinx.collections.immutable.ImmutableList

@Immutable
data class LanguageSetting(
    val availableLanguage: ImmutableList<String>,
    val selected: String
)
