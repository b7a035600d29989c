/*
 * Holds the screen state: loading and error flags plus the installation target, defaulting to
 * idle, phone and no error.
 */
package com.`is`.android.billetique.nfc.watch.ui.init

data class InitialisationState(
	val loading: Boolean = false,
	val target: InstallationTarget = InstallationTarget.PHONE,
	val error: Boolean = false
)
