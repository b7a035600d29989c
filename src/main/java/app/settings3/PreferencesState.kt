/*
 * Mirrors the consent states for communication preferences. Loading and error carry no data, while
 * the editing, updating, success, error-update and saved states each hold the current preferences
 * list behind PrefsDataState.
 */
package app.settings3

import app.actions.ActionsList
import personalinfo.CommunicationPrefsItem

sealed interface PreferencesState {

/**
 * Every concrete preferences state implements this interface, so matching on PrefsStateBase covers
 * all seven cases.
 */
sealed interface PrefsStateBase: PreferencesState

sealed interface PrefsDataState : PrefsStateBase {
    val prefs: ActionsList<CommunicationPrefsItem>
}

/**
 * Состояние загрузки данных
 */
data object PrefsLoading: PrefsStateBase {
    /**
     * Prints Loading, the same text ConsentLoading gives.
     */
    override fun toString(): String {
        return "Loading"
    }
}

/**
 * Состояние редактирования данных
 */
data class PrefsEditing(override val prefs: ActionsList<CommunicationPrefsItem>): PrefsDataState {
    /**
     * Drops the class prefix, e.g. Editing(prefs=...) instead of PrefsEditing(prefs=...).
     */
    override fun toString(): String {
        return "Editing(prefs=$prefs)"
    }
}

/**
 * Состояние обновления данных
 */
data class PrefsUpdating(override val prefs: ActionsList<CommunicationPrefsItem>): PrefsDataState {
    override fun toString(): String {
        return "Updating(prefs=$prefs)"
    }
}

/**
 * Успешное обновление данных
 */
data class PrefsSuccessUpdate(override val prefs: ActionsList<CommunicationPrefsItem>): PrefsDataState {
    override fun toString(): String {
        return "SuccessUpdate(prefs=$prefs)"
    }
}
/**
 * Ошибка обновления данных
 */
data class PrefsErrorUpdate(override val prefs: ActionsList<CommunicationPrefsItem>): PrefsDataState {
    override fun toString(): String {
        return "ErrorUpdate(prefs=$prefs)"
    }
}


/**
 * Состояние с сохраненными данными
 */
data class PrefsSavedData(override val prefs: ActionsList<CommunicationPrefsItem>): PrefsDataState {
    override fun toString(): String {
        return "SavedData(prefs=$prefs)"
    }
}

/**
 * Named PrefsErrorState yet prints Error, matching ConsentError.
 */
data object PrefsErrorState: PrefsStateBase {
    override fun toString(): String {
        return "Error"
    }
}
}
