/*
 * Lists the two devices an installation can target: the phone or the watch.
 */
package com.`is`.android.billetique.nfc.watch.ui.init

enum class InstallationTarget {
	PHONE,
	WATCH,
}
