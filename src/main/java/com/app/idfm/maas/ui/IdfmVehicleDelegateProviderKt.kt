/*
 * Formats a vehicle's range for display: an autonomy of 120 gives "120 km", otherwise a battery
 * level of 80 gives "80 %", otherwise an empty string.
 */
@file:JvmName("IdfmVehicleDelegateProviderKt")

package com.app.idfm.maas.ui

import android.content.res.Resources
import com.calberio.model.core.data.serveractionsviews.carstationdetail.CarVehicleItem

internal fun CarVehicleItem.getAutonomy(resources: Resources): String {
    return if (this.autonomy != null) {
        "${this.autonomy} km"
    } else if (this.batteryLevel != null) {
        "${this.batteryLevel} %"
    } else ""
}
