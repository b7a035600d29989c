/*
 * Holds the single observable in-progress flag that the install home layout binds to.
 */
package com.`is`.android.billetique.nfc.sav.ui.install.home

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel

class SavInstallHomeViewModel : ViewModel() {
    val inProgress = ObservableBoolean(false)
}
