/*
 * Holds a pro service's detail screen state: item, loading and error.
 */
package com.app.idfm.maas.ui.services

import app.vehicle.ProService

internal data class ProServiceDetailState(
    val item: ProService? = null,
    val loading: Boolean = false,
    val error: Boolean = false
)
