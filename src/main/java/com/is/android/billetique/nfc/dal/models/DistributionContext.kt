/*
 * Lists the contexts in which a pending operation can be distributed.
 */
package com.`is`.android.billetique.nfc.dal.models

enum class DistributionContext {
    DELIVER,
    REFUND,
    BACKUP,
}
