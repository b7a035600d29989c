/*
 * Supplies a developer settings list item whose own click listener asks the RCE attach use case to
 * attach a device, running that call on the IO dispatcher without waiting for it.
 */
package app.resources3

import app.listitems.ListItem
import app.preset.ui.ClickBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.launch
import nfc.ugapdomain.usecases.RceAttachUseCase

class AttachRceDevSettingsProvider(private val attachRceAttachUseCase: RceAttachUseCase) : ClickBinder {

    override fun bindOnClick(onClick: (ListItem) -> Unit): ListItem =
        ListItem.DefaultItem("attach_rce", "Rattacher le dernier pass altetro lu", onClickListener = { attachLastPass(it) })

    private fun attachLastPass(it: ListItem.DefaultItem) {
        // Each click starts the call in a new scope that nothing keeps or cancels, so the work
        // continues after the list is gone.
        CoroutineScope(IO).launch {
            attachRceAttachUseCase.attachDevice()
        }
    }
}
