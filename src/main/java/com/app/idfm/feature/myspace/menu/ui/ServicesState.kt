package com.app.idfm.feature.myspace.menu.ui

import app.myspace3.MySpaceServiceItem
import kotlinx.collections.immutable.ImmutableList

/**
 * UI state for "Mes services" section on the MySpace screen.
 */
data class ServicesState(
    val loading: Boolean = false,
    val error: Boolean = false,
    val services: ImmutableList<MySpaceServiceItem>? = null,
)
