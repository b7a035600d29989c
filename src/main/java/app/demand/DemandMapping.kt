/*
 * Turns demand items from a response into Demand values and decides which statuses count as
 * active. toDemand first resolves the status text with parseStatus, passes that result to
 * isActive, and resolves the type code with parseDemandType. Any missing field or unrecognised
 * status text makes toDemand throw rather than return a partial Demand.
 */
package app.demand

import app.util.parseDate
import app.demands.DemandStatus
import app.demands.DemandType

fun isActive(status: DemandStatus): Boolean {
    // This when has no else branch, so adding a DemandStatus constant breaks compilation until it
    // is classified here. Only NEW, IN_PROGRESS and WAITING_CUSTOMER count as active.
    return when (status) {
        DemandStatus.NEW -> true
        DemandStatus.IN_PROGRESS -> true
        DemandStatus.WAITING_CUSTOMER -> true
        DemandStatus.CLOSED_TREATED -> false
        DemandStatus.CLOSED_REFUSED -> false
        DemandStatus.CLOSED_ABANDONED -> false
        DemandStatus.REDIRECTED -> false
    }
}

// Accepts both the status name and its numeric code.
fun String.parseStatus(): DemandStatus? {
    // Matching is exact and case-sensitive. Some accepted names differ from the constants:
    // "CLOSED_DONE" gives CLOSED_TREATED and "AWAITING_INFORMATION" gives WAITING_CUSTOMER. Any
    // other text, including an empty string, returns null.
    return when (this) {
        "CLOSED_DONE" -> DemandStatus.CLOSED_TREATED
        "CLOSED_REFUSED" -> DemandStatus.CLOSED_REFUSED
        "IN_PROGRESS" -> DemandStatus.IN_PROGRESS
        "NEW" -> DemandStatus.NEW
        "AWAITING_INFORMATION" -> DemandStatus.WAITING_CUSTOMER
        "CLOSED_ABANDONED" -> DemandStatus.CLOSED_ABANDONED
        "REDIRECTED" -> DemandStatus.REDIRECTED
        "1" -> DemandStatus.NEW
        "2" -> DemandStatus.IN_PROGRESS
        "3" -> DemandStatus.WAITING_CUSTOMER
        "4" -> DemandStatus.CLOSED_TREATED
        "5" -> DemandStatus.CLOSED_REFUSED
        "6" -> DemandStatus.CLOSED_ABANDONED
        "7" -> DemandStatus.REDIRECTED
        else -> null
    }
}

// Unknown codes fall back on their first digit.
fun String.parseDemandType(): DemandType {
    // Each code maps the same way with or without a "c" prefix, and 112/300 and 113/301 give the
    // same type. The result is never null.
    return when (this) {
        "1" -> DemandType.INSTALL
        "2" -> DemandType.LOST
        "3" -> DemandType.DYSVAL_EMPTY
        "4" -> DemandType.DYSVAL_RMB_OK
        "5" -> DemandType.DYSVAL_RMB_KO
        "6" -> DemandType.CHGT_INSTALL_KO
        "7" -> DemandType.RMB_EMPTY
        "8" -> DemandType.RMB_OK
        "9" -> DemandType.RMB_KO
        "11" -> DemandType.REQUEST_RECEIPE
        "12" -> DemandType.OTHER_BILLETIQUE
        "13" -> DemandType.SECOND_REQUEST
        "112" -> DemandType.UPDATE_PERSONAL_INFO
        "113" -> DemandType.RGPD_RIGHT_REQUESTED
        "114" -> DemandType.REMOVE_ACCOUNT
        "300" -> DemandType.UPDATE_PERSONAL_INFO
        "301" -> DemandType.RGPD_RIGHT_REQUESTED
        "400" -> DemandType.DISPUTE_TRIP
        "401" -> DemandType.DISPUTE_BILL
        "402" -> DemandType.REGULARIZATION_PAYMENT
        "403" -> DemandType.OTHER_NL
        "c1" -> DemandType.INSTALL
        "c2" -> DemandType.LOST
        "c3" -> DemandType.DYSVAL_EMPTY
        "c4" -> DemandType.DYSVAL_RMB_OK
        "c5" -> DemandType.DYSVAL_RMB_KO
        "c6" -> DemandType.CHGT_INSTALL_KO
        "c7" -> DemandType.RMB_EMPTY
        "c8" -> DemandType.RMB_OK
        "c9" -> DemandType.RMB_KO
        "c11" -> DemandType.REQUEST_RECEIPE
        "c12" -> DemandType.OTHER_BILLETIQUE
        "c13" -> DemandType.SECOND_REQUEST
        "c112" -> DemandType.UPDATE_PERSONAL_INFO
        "c113" -> DemandType.RGPD_RIGHT_REQUESTED
        "c114" -> DemandType.REMOVE_ACCOUNT
        "c300" -> DemandType.UPDATE_PERSONAL_INFO
        "c301" -> DemandType.RGPD_RIGHT_REQUESTED
        "c400" -> DemandType.DISPUTE_TRIP
        "c401" -> DemandType.DISPUTE_BILL
        "c402" -> DemandType.REGULARIZATION_PAYMENT
        "c403" -> DemandType.OTHER_NL
        else -> when {
            // Only codes not listed above reach this point. For example, "205" gives
            // PB_PERSONAL_SPACE and "10" gives REQUEST_ABOUT_APP, while "c205" starts with "c" and
            // falls through to OTHER_DEMAND.
            startsWith("2") -> DemandType.PB_PERSONAL_SPACE
            startsWith("1") -> DemandType.REQUEST_ABOUT_APP
            else -> DemandType.OTHER_DEMAND
        }
    }
}

/**
 * The status is parsed once and reused for both status and isActive, so those two fields cannot
 * disagree.
 */
fun MyDemandsItemResponse.toDemand(): Demand {
    // Throws NullPointerException when status is null or unrecognised. caseNumber, type and a
    // non-null parsed creationDate are required in the same way, so one bad item makes the call
    // fail.
    val demandStatus = status?.parseStatus()!!
    return Demand(
        id = caseNumber!!,
        creationDate = creationDate?.parseDate("yyyy-MM-dd'T'HH:mm:ss")!!,
        type = type!!.parseDemandType(),
        status = demandStatus,
        isActive = isActive(demandStatus),
    )
}
