/*
 * Immutable personal details that toRequest converts into an AccountCreationRequest.
 */
package com.`is`.android.billetique.nfc.models.account

import java.util.Date

data class SisAccountCreationInfos(
	val civility: SisCivility,
	val lastName: String,
	val firstName: String,
	val birthDate: Date,
	val emailAddress: String,
)
