/*
 * Wires an attachment list's adapter into the list and its add handler into the button.
 */
package app.ticket.binding

import app.ui.binding5.RecyclerButtonBinding
import app.sav3.AttachmentList

internal fun RecyclerButtonBinding.bindFileList(
    file: AttachmentList,
) {
    list.adapter = file.adapter
    button.setOnClickListener { file.addHandler() }
}
