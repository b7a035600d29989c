package com.`is`.android.billetique.nfc.ticketing.home

/** Why a contract row is shown: in use on the support, or being refilled. */
enum class ContractViewState {
    USAGE,
    REFILLING,
}
