/*
 * Lists seven demand states: new, in progress, waiting, redirected and three closed outcomes.
 */
package com.`is`.android.billetique.nfc.models.demands

enum class MyDemandStatus {
    NEW, IN_PROGRESS, WAITING_CUSTOMER, CLOSED_TREATED, CLOSED_REFUSED, CLOSED_ABANDONED, REDIRECTED
}
