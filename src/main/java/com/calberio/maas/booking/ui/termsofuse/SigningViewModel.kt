/*
 * Declares a view model with no state or behavior of its own.
 */
package com.calberio.maas.booking.ui.termsofuse

import androidx.lifecycle.ViewModel

class SigningViewModel : ViewModel() {
}
