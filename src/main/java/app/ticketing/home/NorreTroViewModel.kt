package app.ticketing.home

import androidx.lifecycle.ViewModel
import app.sav3.MessageInput
import observable.BooleanState
import app.resources3.ResourceIds2

class NorreTroViewModel : ViewModel() {

    @JvmField
    val mutableEseEnabledFlow = BooleanState(true)

    /**
     * Independent of the enabled flag above; nothing here keeps the two opposite.
     */
    @JvmField
    val mutableEseDisabledFlow = BooleanState(false)

    @JvmField
    val mutableTicketInputs = MessageInput(ResourceIds2.DefaultTicketMode)
}
