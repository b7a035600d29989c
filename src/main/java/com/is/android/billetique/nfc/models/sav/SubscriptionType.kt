/*
 * Subscription periods, each paired with a fixed sav_name label string.
 */
package com.`is`.android.billetique.nfc.models.sav

enum class SubscriptionType(val sav_name: String) {
	WEEK("Altetro Semaine"),
	MONTH("Altetro mois"),
}
