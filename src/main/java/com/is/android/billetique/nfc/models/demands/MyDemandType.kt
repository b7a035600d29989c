/*
 * Lists demand categories as plain constants; each ordinal follows declaration order, so inserting
 * or reordering entries changes the ordinals of the entries after it.
 */
package com.`is`.android.billetique.nfc.models.demands

enum class MyDemandType {
    INSTALL,
    LOST,
    DYSVAL_EMPTY,
    DYSVAL_RMB_OK,
    DYSVAL_RMB_KO,
    CHGT_INSTALL_KO,
    RMB_EMPTY,
    RMB_OK,
    RMB_KO,
    REQUEST_RECEIPE,
    OTHER_BILLETIQUE,
    SECOND_REQUEST,
    REMOVE_ACCOUNT,
    PB_PERSONAL_SPACE,
    UPDATE_PERSONAL_INFO,
    RGPD_RIGHT_REQUESTED,
    DISPUTE_TRIP,
    DISPUTE_BILL,
    REGULARIZATION_PAYMENT,
    OTHER_NL,
    REQUEST_ABOUT_APP,
    OTHER_DEMAND
}
