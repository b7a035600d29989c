/*
 * Enumerates preference-saving stages: not yet submitted, savable, saving, then saved or failed.
 */
package com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.state

sealed interface SavePreferencesState {
    object NotSubmittedYet : SavePreferencesState

    object Savable : SavePreferencesState

    object Saving : SavePreferencesState

    object Saved : SavePreferencesState

    object SaveFailed : SavePreferencesState
}
