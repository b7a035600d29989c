package com.`is`.android.views.favorites.albevex

import androidx.annotation.StringRes

/** What the favourite place screen tells the user after a save: a toast or an error dialog. */
sealed interface AlbeVexEvent {
    data class ShowToast(@StringRes val message: Int) : AlbeVexEvent

    data class ShowError(@StringRes val titleRes: Int) : AlbeVexEvent
}
