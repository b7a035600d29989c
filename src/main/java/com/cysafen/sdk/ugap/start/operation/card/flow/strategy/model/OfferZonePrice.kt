/*
 * Holds one zone's price for an offer: the zone id, unitPrice and vatRate as integers, and a
 * zoneLabel. traduct fills the label by looking up the id in the zone list stored as JSON under
 * DbKey.CONTRACT_VALIDITY_ZONES.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model

import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.extension.toHexString
import com.cysafen.sdk.ugap.get.aom.data.model.TranslatorModelParsed
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import java.io.Serializable
import java.util.ArrayList

open class OfferZonePrice : Serializable {

    @SerializedName("zoneId")
    var zoneId: String = ""

    @SerializedName("zoneLabel")
    var zoneLabel: String = ""

    @SerializedName("unitPrice")
    var unitPrice: Int = 0

    @SerializedName("vatRate")
    var vatRate: Int = 0

    constructor()

    /**
     * zoneLabel is not a parameter here, so it stays empty until traduct runs or Gson parses a
     * value into it.
     */
    constructor(
        zoneId: String,
        unitPrice: Int,
        vatRate: Int
    ) : this() {
        this.zoneId = zoneId
        this.unitPrice = unitPrice
        this.vatRate = vatRate
    }

    override fun toString(): String {
        return "OfferZonePrice(" +
                "zoneId='$zoneId', " +
                "zoneLabel='$zoneLabel', " +
                "unitPrice='$unitPrice, " +
                "vatRate='$vatRate')"
    }

    // Resolves the zone label from the stored validity zones; empty when not found or unreadable
    fun traduct() {

        // The label is assigned on every call, success or failure, so any label parsed from JSON
        // is overwritten.
        zoneLabel = try {
            val gSon = Gson()
            // The anonymous TypeToken subclass keeps the element type, so Gson builds
            // TranslatorModelParsed items rather than generic maps.
            val typeToken = object : TypeToken<ArrayList<TranslatorModelParsed>>() {}.type
            val zones =
                gSon.fromJson<ArrayList<TranslatorModelParsed>>(
                    DbManager.getString(DbKey.CONTRACT_VALIDITY_ZONES.name, ""),
                    typeToken
                )
            // The first stored zone whose id, converted by toHexString, equals zoneId exactly
            // wins, so zoneId must be in that same hex form; a later duplicate id is ignored.
            zones.first {
                it.id.toHexString() == zoneId
            }.value
        } catch (e: Exception) {
            ""
        }
    }
}
