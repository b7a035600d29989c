/*
 * Bundles title and hint resource ids with observable text input, initially empty.
 */
package app.sav3

import app.resources3.ResourceIds2
import app.observable.ObservableValue

class MessageInput(
    val title: Int,
    val hint: Int = ResourceIds2.messageHint,
    val input: ObservableValue<String> = ObservableValue("")
)
