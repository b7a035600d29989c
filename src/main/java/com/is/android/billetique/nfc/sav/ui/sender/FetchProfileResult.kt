/*
 * Returns fetchProfile's result unchanged, through an internal suspending extension.
 */
package com.`is`.android.billetique.nfc.sav.ui.sender

import com.calberio.core.utilities.result.Result

internal suspend fun SavContactViewModel.fetchProfileResult(): Result<Unit> = fetchProfile()
