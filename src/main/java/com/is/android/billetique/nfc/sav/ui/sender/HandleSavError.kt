/*
 * Passes the given error to its process() call and returns nothing.
 */
package com.`is`.android.billetique.nfc.sav.ui.sender

import com.calberio.core.utilities.result.Result

internal fun SavContactViewModel.handleSavError(throwable: Result.Error) {
    throwable.process()
}
