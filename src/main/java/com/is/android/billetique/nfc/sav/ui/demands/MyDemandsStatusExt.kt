/*
 * Maps each demand status and demand type to the Android string and color resource ids used to
 * show it. Each function is an expression-bodied `when` with no else branch, so a new constant
 * will not compile until it gets a case. Several constants share one resource. For example,
 * CLOSED_TREATED and CLOSED_ABANDONED both resolve to the treated label and the treated color.
 */
package com.`is`.android.billetique.nfc.sav.ui.demands

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.demands.MyDemandStatus
import com.`is`.android.billetique.nfc.models.demands.MyDemandType

/**
 * Returns a string resource id for the status label. Every status has its own label except the two
 * closed outcomes, treated and abandoned, which share one label and cannot be told apart by it.
 */
@StringRes
fun MyDemandStatus.getName() = when (this) {
    MyDemandStatus.WAITING_CUSTOMER -> R.string.demand_status_wainting_customer
    MyDemandStatus.CLOSED_REFUSED -> R.string.demand_status_refused
    MyDemandStatus.NEW -> R.string.demand_status_new
    MyDemandStatus.IN_PROGRESS -> R.string.demand_status_in_progress
    MyDemandStatus.REDIRECTED -> R.string.demand_status_redirected
    // Abandoned demands are deliberately labelled the same as treated ones.
    MyDemandStatus.CLOSED_TREATED, MyDemandStatus.CLOSED_ABANDONED -> R.string.demand_status_treated
}

/**
 * Groups statuses differently from getName. NEW, IN_PROGRESS and REDIRECTED have distinct labels
 * but share the processed color, while waiting, refused and treated each get their own color.
 */
@ColorRes
fun MyDemandStatus.getColor() = when (this) {
    MyDemandStatus.WAITING_CUSTOMER -> R.color.demand_status_waiting
    MyDemandStatus.CLOSED_REFUSED -> R.color.demand_status_refused
    MyDemandStatus.REDIRECTED, MyDemandStatus.IN_PROGRESS, MyDemandStatus.NEW -> R.color.demand_status_processed
    MyDemandStatus.CLOSED_TREATED, MyDemandStatus.CLOSED_ABANDONED -> R.color.demand_status_treated
}

/**
 * Returns a string resource id for the demand category. The mapping is one-to-one, so each type
 * has its own string.
 */
@StringRes
fun MyDemandType.getName() = when (this) {
    MyDemandType.INSTALL -> R.string.demand_sav_category_install
    MyDemandType.LOST -> R.string.demand_sav_category_lost
    MyDemandType.DYSVAL_EMPTY -> R.string.demand_sav_category_dysval_empty
    MyDemandType.DYSVAL_RMB_OK -> R.string.demand_sav_category_dysval_rmb_ok
    MyDemandType.DYSVAL_RMB_KO -> R.string.demand_sav_category_dysval_rmb_ko
    MyDemandType.CHGT_INSTALL_KO -> R.string.demand_sav_category_chgt_install_ko
    MyDemandType.RMB_EMPTY -> R.string.demand_sav_category_rmb_empty
    MyDemandType.RMB_OK -> R.string.demand_sav_category_rmb_ok
    MyDemandType.RMB_KO -> R.string.demand_sav_category_rmb_ko
    MyDemandType.REQUEST_RECEIPE -> R.string.demand_sav_category_request_receipe
    MyDemandType.OTHER_BILLETIQUE -> R.string.demand_sav_category_other_billetique
    MyDemandType.SECOND_REQUEST -> R.string.demand_sav_category_second_request
    MyDemandType.REMOVE_ACCOUNT -> R.string.demand_sav_category_remove_account
    MyDemandType.PB_PERSONAL_SPACE -> R.string.demand_sav_category_pb_personal_space
    MyDemandType.UPDATE_PERSONAL_INFO -> R.string.demand_sav_category_update_personal_info
    MyDemandType.RGPD_RIGHT_REQUESTED -> R.string.demand_sav_category_rgpd_right_requested
    MyDemandType.DISPUTE_TRIP -> R.string.demand_sav_category_dispute_trip
    MyDemandType.DISPUTE_BILL -> R.string.demand_sav_category_dispute_bill
    MyDemandType.REGULARIZATION_PAYMENT -> R.string.demand_sav_category_regularization_payment
    MyDemandType.OTHER_NL -> R.string.demand_sav_category_other_nl
    MyDemandType.REQUEST_ABOUT_APP -> R.string.demand_sav_category_request_about_app
    MyDemandType.OTHER_DEMAND -> R.string.demand_sav_category_other_demand
}
