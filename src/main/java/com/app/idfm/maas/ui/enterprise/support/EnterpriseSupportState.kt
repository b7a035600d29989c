/*
 * Holds the screen state, where items stays null unless a load has succeeded.
 */
package com.app.idfm.maas.ui.enterprise.support

import androidx.compose.runtime.Immutable

@Immutable
data class EnterpriseSupportState(
    val items: List<EnterpriseSupportItem>? = null,
    val loading: Boolean = false,
    val error: Boolean = false
)
