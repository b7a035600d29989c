/*
 * Three states for a contract load: in progress, succeeded or failed.
 */
package com.`is`.android.billetique.nfc.ticketing.home

enum class ContractState {
    LOADING,
    SUCCESS,
    ERROR
}
