package com.`is`.android.billetique.nfc.models.passes

/**
 * The complete types of contracts.
 */
enum class PasseContractType {
    /**
     * Each new constant needs a branch in getName and getIcon.
     */
    DAY,
    WEEK,
    MONTH,
    TEENAGER_WEEKEND,
    ANTIPOLLUTION,
    FESTIVAL,
    ROISSY_ORLY_BUS,
    TICKET,
    DEFAULT
}
