/*
 * Holds the registration number typed into the second-request form, starting empty, plus a tag
 * manager.
 */
package com.`is`.android.billetique.nfc.sav.ui.second

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.calberio.sdktagmanager.SDKTagManager

class SavSecondRequestViewModel(
    val sdkTagManager: SDKTagManager,
) : ViewModel() {

    val number = ObservableField("")
}
