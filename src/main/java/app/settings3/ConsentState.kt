/*
 * Models the states of a user consent screen as a closed hierarchy nested inside ConsentState.
 * Loading and error carry no data. The five data states each hold the current consent list, so a
 * consumer can match on ConsentDataState to read consents whatever the phase.
 */
package app.settings3

import app.actions.ActionsList
import app.userinfo2.UserConsent

sealed interface ConsentState {

/**
 * Every concrete consent state implements this interface, so a when over ConsentStatus covers all
 * seven cases without an else branch.
 */
sealed interface ConsentStatus : ConsentState

sealed interface ConsentDataState : ConsentStatus {
    val consents: ActionsList<UserConsent>
}

/**
 * Состояние загрузки данных
 */
data object ConsentLoading: ConsentStatus {
    /**
     * Prints just Loading, without the ConsentLoading name a data object would otherwise print.
     */
    override fun toString(): String {
        return "Loading"
    }
}

/**
 * Состояние редактирования данных
 */
data class ConsentEditing(override val consents: ActionsList<UserConsent>): ConsentDataState {
    /**
     * Drops the class prefix, e.g. Editing(consents=...) instead of ConsentEditing(consents=...).
     */
    override fun toString(): String {
        return "Editing(consents=$consents)"
    }
}

/**
 * Состояние обновления данных
 */
data class ConsentUpdating(override val consents: ActionsList<UserConsent>): ConsentDataState {
    override fun toString(): String {
        return "Updating(consents=$consents)"
    }
}

/**
 * Успешное обновление данных
 */
data class ConsentSuccessUpdate(override val consents: ActionsList<UserConsent>): ConsentDataState {
    override fun toString(): String {
        return "SuccessUpdate(consents=$consents)"
    }
}
/**
 * Ошибка обновления данных
 */
data class ConsentErrorUpdate(override val consents: ActionsList<UserConsent>): ConsentDataState {
    override fun toString(): String {
        return "ErrorUpdate(consents=$consents)"
    }
}


/**
 * Состояние с сохраненными данными
 */
data class ConsentSavedData(override val consents: ActionsList<UserConsent>): ConsentDataState {
    override fun toString(): String {
        return "SavedData(consents=$consents)"
    }
}

data object ConsentError: ConsentStatus {
    override fun toString(): String {
        return "Error"
    }
}
}
