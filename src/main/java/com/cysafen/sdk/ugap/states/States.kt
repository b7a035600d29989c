package com.cysafen.sdk.ugap.states

/**
 * The stored state of each support manager (HCE, eSE, SIM, external card), kept in the
 * SDK_STATES preferences file under the support's DbKey.
 */
enum class States {
    SDK_STATES,
    NOT_READY,
    READY,
}
