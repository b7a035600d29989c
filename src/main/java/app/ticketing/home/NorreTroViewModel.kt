/*
 * Holds observable state for data binding: two boolean flags that start as opposite values, and a
 * ticket input seeded with a default mode.
 */
package app.ticketing.home

import androidx.lifecycle.ViewModel
import app.sav3.MessageInput
import androidx.databinding.ObservableBoolean
import app.resources3.ResourceIds2

class NorreTroViewModel : ViewModel() {

    @JvmField
    val mutableEseEnabledFlow = ObservableBoolean(true)

    @JvmField
    val mutableEseDisabledFlow = ObservableBoolean(false)

    @JvmField
    val mutableTicketInputs = MessageInput(ResourceIds2.DefaultTicketMode)
}
