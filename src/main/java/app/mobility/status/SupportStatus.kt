package app.mobility.status

import com.`is`.android.billetique.nfc.dal.models.status.SupportInitStatus

/**
 * The initialisation status of one support under the name the NFC session and its screens use.
 */
typealias SupportStatus = SupportInitStatus
