/*
 * Holds view-model state: one boolean flag starting true, one starting false, and a message input
 * seeded with the default tag message.
 */
package app.tagging

import analytics.FeedbackTracker
import androidx.lifecycle.ViewModel
import app.resources3.ResourceIds2
import app.sav3.MessageInput
import state.BooleanState

class TagViewModel(private val sdkTagManager: FeedbackTracker) : ViewModel() {
    val enabledTagsFilter = BooleanState(true)

    val disabledTagsFilter = BooleanState(false)

    val defaultTagState = MessageInput(ResourceIds2.tagDefaultMessage)
}
