/*
 * Holds the value Gson maps from the JSON field named sub.
 */
package com.`is`.android.billetique.nfc.dal.repositories

import com.google.gson.annotations.SerializedName

data class Token(
    @SerializedName("sub")
    val sub: String,
)
