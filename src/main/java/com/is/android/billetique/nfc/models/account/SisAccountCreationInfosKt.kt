/*
 * Converts account-creation details into an AccountCreationRequest, sending civility by its enum
 * name.
 */
@file:JvmName("SisAccountCreationInfosKt")

package com.`is`.android.billetique.nfc.models.account

import com.`is`.android.billetique.nfc.dal.models.mobilityaccount.AccountCreationRequest
import app.util.formatWithPattern as toString

/**
 * Here toString is the imported formatWithPattern alias, not Date.toString.
 */
fun SisAccountCreationInfos.toRequest(): AccountCreationRequest =
	AccountCreationRequest(
		civility.name,
		lastName,
		firstName,
		birthDate.toString("yyyy-MM-dd"),
		emailAddress
	)
