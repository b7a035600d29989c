package app.mobility.support

import com.`is`.android.billetique.nfc.watch.ui.init.InstallationTarget

/**
 * The device a card support lives on (the phone or the paired watch): the same values as
 * [InstallationTarget], under the name the support and recovery code uses.
 */
typealias SupportContact = InstallationTarget
