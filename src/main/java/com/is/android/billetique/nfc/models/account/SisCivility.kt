/*
 * toRequest sends the names M and F exactly as written.
 */
package com.`is`.android.billetique.nfc.models.account

enum class SisCivility {
	M,
	F
}
