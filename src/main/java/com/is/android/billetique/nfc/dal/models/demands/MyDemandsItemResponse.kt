/*
 * Maps a demand list entry from its JSON form to MyDemandItem. The numeric status text is decoded
 * by toDemandStatus, the type code by toDemandType, and the decoded status decides isOngoing. Both
 * decoders are public and also serve the detailed demand mapping. toModel throws if caseNumber,
 * creationDate, status or type is missing, or if the status code is unknown.
 */
package com.`is`.android.billetique.nfc.dal.models.demands

import com.google.gson.annotations.SerializedName
import com.`is`.android.billetique.nfc.models.demands.MyDemandItem
import com.`is`.android.billetique.nfc.models.demands.MyDemandStatus
import com.`is`.android.billetique.nfc.models.demands.MyDemandType
import com.`is`.android.sharedextensions.toDateFromIso8601Full

data class MyDemandsItemResponse(
    @SerializedName("caseNumber")
    val caseNumber: Int? = null,
    @SerializedName("creationDate")
    val creationDate: String? = null,
    @SerializedName("modificationDate")
    val modificationDate: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("type")
    val type: String? = null
)

fun MyDemandsItemResponse.toModel(): MyDemandItem {
    /**
     * The status is decoded once so the same value feeds both status and isOngoing. An unlisted
     * code such as "8" yields null, and !! throws.
     */
    val demandStatus = this.status?.toDemandStatus()!!
    return MyDemandItem(
        caseNumber = this.caseNumber!!,
        date = this.creationDate?.toDateFromIso8601Full()!!,
        type = this.type!!.toDemandType(),
        status = demandStatus,
        isOngoing = isOngoingDemand(demandStatus)
    )
}

/**
 * Exact codes are matched first, so "c1" is INSTALL and "c11" is REQUEST_RECEIPE. Two pairs of
 * codes share a type: c112 and c300, and c113 and c301.
 */
fun String.toDemandType() = when (this) {
    "c1" -> MyDemandType.INSTALL
    "c2" -> MyDemandType.LOST
    "c3" -> MyDemandType.DYSVAL_EMPTY
    "c4" -> MyDemandType.DYSVAL_RMB_OK
    "c5" -> MyDemandType.DYSVAL_RMB_KO
    "c6" -> MyDemandType.CHGT_INSTALL_KO

    "c7" -> MyDemandType.RMB_EMPTY
    "c8" -> MyDemandType.RMB_OK
    "c9" -> MyDemandType.RMB_KO

    "c11" -> MyDemandType.REQUEST_RECEIPE
    "c12" -> MyDemandType.OTHER_BILLETIQUE
    "c13" -> MyDemandType.SECOND_REQUEST

    "c112" -> MyDemandType.UPDATE_PERSONAL_INFO
    "c113" -> MyDemandType.RGPD_RIGHT_REQUESTED
    "c114" -> MyDemandType.REMOVE_ACCOUNT
    "c300" -> MyDemandType.UPDATE_PERSONAL_INFO
    "c301" -> MyDemandType.RGPD_RIGHT_REQUESTED

    "c400" -> MyDemandType.DISPUTE_TRIP
    "c401" -> MyDemandType.DISPUTE_BILL
    "c402" -> MyDemandType.REGULARIZATION_PAYMENT
    "c403" -> MyDemandType.OTHER_NL

    // Unlisted codes fall back on their prefix
    else -> {
        // For example, "c250" gives PB_PERSONAL_SPACE and "c150" gives REQUEST_ABOUT_APP, while
        // "c500" or any code not starting with "c1" or "c2" gives OTHER_DEMAND.
        if (this.startsWith("c2")) {
            MyDemandType.PB_PERSONAL_SPACE
        } else if (this.startsWith("c1")) {
            MyDemandType.REQUEST_ABOUT_APP
        } else {
            MyDemandType.OTHER_DEMAND
        }
    }
}

fun String.toDemandStatus() = when (this) {
    "1" -> MyDemandStatus.NEW
    "2" -> MyDemandStatus.IN_PROGRESS
    "3" -> MyDemandStatus.WAITING_CUSTOMER
    "4" -> MyDemandStatus.CLOSED_TREATED
    "5" -> MyDemandStatus.CLOSED_REFUSED
    "6" -> MyDemandStatus.CLOSED_ABANDONED
    "7" -> MyDemandStatus.REDIRECTED
    else -> null
}

/**
 * This when has no else branch, so adding a MyDemandStatus value stops compiling until the new
 * value is classified here.
 */
private fun isOngoingDemand(status: MyDemandStatus) = when (status) {
    MyDemandStatus.NEW,
    MyDemandStatus.IN_PROGRESS,
    MyDemandStatus.WAITING_CUSTOMER -> true
    MyDemandStatus.CLOSED_TREATED,
    MyDemandStatus.CLOSED_REFUSED,
    MyDemandStatus.CLOSED_ABANDONED,
    MyDemandStatus.REDIRECTED -> false
}
