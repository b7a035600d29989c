/*
 * Support categories that implement SavItemCategory and are made Parcelable through @Parcelize, so
 * a constant can be put in a Parcel. Each constant carries a string id alongside its name.
 */
package com.`is`.android.billetique.nfc.models.sav

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class SavApiCategory(val id: String) : SavItemCategory, Parcelable {
    INSTALL("1"),
    LOST("2"),
    /**
     * DYSVAL_REPORT also uses id "3", so a lookup by id alone cannot tell the two constants apart.
     * Compare the constants themselves, not their ids, when the difference matters.
     */
    DYSVAL_EMPTY("3"),
    DYSVAL_RMB_OK("4"),
    DYSVAL_RMB_KO("5"),
    CHGT_INSTALL_KO("6"),
    RMB_EMPTY("7"),
    RMB_OK("8"),
    RMB_KO("9"),
    DYSRCE("10"),
    REQUEST_RECEIPE("11"),
    OTHER("12"),
    SECOND_REQUEST("13"),
    DYSVAL_REFUNDABLE("14"),
    RMB_REFUNDABLE("15"),
    TITLES_NOT_FOUND("16"),
    HCE_INSTALL_KO("17"),
    TRAJET_HORARIES("100"),
    TITRES("101"),
    FORFAIT_ALTETRO("102"),
    FORFAIT_IMAGINR("103"),
    FORFAIT_SOLIDARITE_TRANSPORT("104"),
    ESPACE_PERSONNEL("105"),
    SUSPRESSION_COMPTE("107"),
    SERVICES_ALTETRO("108"),
    ACCESSIBILITE_TRANSPORT("109"),
    REPORT("110"),
    RECLAMATION("111"),
    UPDATE_PERSONAL_INFO("112"),
    DISPUTE_BILL("401"),
    OTHER_NL("403"),

    /** A validation malfunction reported without a refund: the demand type of code "3". */
    DYSVAL_REPORT("3"),
}
