/*
 * Holds a city's id and name, which Room stores in the cityId and cityName columns of an enclosing
 * entity.
 */
package com.calberio.emy.core.database.mticket.wallets.models.embedded

import androidx.room.ColumnInfo
import kotlinx.serialization.Serializable

@Serializable
data class WalletItemUsageCityEmbedded(
    @ColumnInfo("cityId")
    val id: String,

    @ColumnInfo("cityName")
    val name: String,
)
