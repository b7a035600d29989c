/*
 * Maps each demand status to a color resource id and a string label, and each demand type to a
 * string label, for display in the demand screens. Every mapping is a `when` used as an expression
 * with no `else` branch, so a newly added enum value will not compile until it is given a resource
 * here.
 */
package app.demands

import androidx.annotation.StringRes
import app.resources3.ColorIds
import app.resources3.ResourceIds2
import app.demands.DemandStatus
import app.demands.DemandType

/**
 * Returns a color id, not a drawable. Several statuses share one color slot, so the color alone
 * groups statuses rather than identifying one.
 */
fun DemandStatus.toIconRes(): Int {
    return when (this) {
        // Open or still moving statuses all use the first slot.
        DemandStatus.NEW,
        DemandStatus.IN_PROGRESS ,
        DemandStatus.REDIRECTED -> ColorIds.colorSlot1

        DemandStatus.CLOSED_REFUSED -> ColorIds.colorSlot2

        // Both closed outcomes other than refusal share the third slot, so refused demands stand
        // out with their own color.
        DemandStatus.CLOSED_ABANDONED ,
        DemandStatus.CLOSED_TREATED -> ColorIds.colorSlot3

        DemandStatus.WAITING_CUSTOMER -> ColorIds.colorSlot4
    }
}

@StringRes
fun DemandStatus.toLabelRes(): Int {
    return when (this) {
        DemandStatus.NEW -> ResourceIds2.demand_status_new
        DemandStatus.IN_PROGRESS -> ResourceIds2.demand_status_in_progress
        DemandStatus.REDIRECTED -> ResourceIds2.demand_status_redirected
        DemandStatus.CLOSED_REFUSED -> ResourceIds2.demand_status_refused
        // An abandoned demand shows the same label as a treated one, so users cannot tell the two
        // apart from this text.
        DemandStatus.CLOSED_ABANDONED ,
        DemandStatus.CLOSED_TREATED -> ResourceIds2.demand_status_treated
        DemandStatus.WAITING_CUSTOMER -> ResourceIds2.demand_status_waiting_customer
    }
}

@StringRes
fun DemandType.toDemandLabelRes(): Int = when (this) {
    // Each type has its own string id, one entry per enum constant.
    DemandType.INSTALL -> ResourceIds2.demand_type_install
    DemandType.LOST -> ResourceIds2.demand_type_lost
    DemandType.DYSVAL_EMPTY -> ResourceIds2.demand_type_dysval_empty
    DemandType.DYSVAL_RMB_OK -> ResourceIds2.demand_type_dysval_rmb_ok
    DemandType.DYSVAL_RMB_KO -> ResourceIds2.demand_type_dysval_rmb_ko
    DemandType.CHGT_INSTALL_KO -> ResourceIds2.demand_type_chgt_install_ko
    DemandType.RMB_EMPTY -> ResourceIds2.demand_type_rmb_empty
    DemandType.RMB_OK -> ResourceIds2.demand_type_rmb_ok
    DemandType.RMB_KO -> ResourceIds2.demand_type_rmb_ko
    DemandType.REQUEST_RECEIPE -> ResourceIds2.demand_type_request_receipe
    DemandType.OTHER_BILLETIQUE -> ResourceIds2.demand_type_other_billetique
    DemandType.SECOND_REQUEST -> ResourceIds2.demand_type_second_request
    DemandType.REMOVE_ACCOUNT -> ResourceIds2.demand_type_remove_account
    DemandType.PB_PERSONAL_SPACE -> ResourceIds2.demand_type_pb_personal_space
    DemandType.UPDATE_PERSONAL_INFO -> ResourceIds2.demand_type_update_personal_info
    DemandType.RGPD_RIGHT_REQUESTED -> ResourceIds2.demand_type_rgpd_right_requested
    DemandType.DISPUTE_TRIP -> ResourceIds2.demand_type_dispute_trip
    DemandType.DISPUTE_BILL -> ResourceIds2.demand_type_dispute_bill
    DemandType.REGULARIZATION_PAYMENT -> ResourceIds2.demand_type_regularization_payment
    DemandType.OTHER_NL -> ResourceIds2.demand_type_other_nl
    DemandType.REQUEST_ABOUT_APP -> ResourceIds2.demand_type_request_about_app
    DemandType.OTHER_DEMAND -> ResourceIds2.demand_type_other_demand
}
