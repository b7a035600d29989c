/*
 * Models the stages of a form edit. Editing carries whether saving is allowed, and the other
 * states are singletons whose toString returns their plain name.
 */
package app.form2

sealed interface FormState {
    /**
     * The default of true means save is allowed.
     */
    data class Editing(val saveEnable: Boolean = true) : FormState
    data object Updating : FormState {
        override fun toString(): String {
            return "Updating"
        }
    }

    data object ErrorUpdate : FormState {
        override fun toString(): String {
            return "ErrorUpdate"
        }
    }

    data object SavedData : FormState {
        override fun toString(): String {
            return "SavedData"
        }
    }

    data object SuccessUpdate : FormState {
        override fun toString(): String {
            return "SuccessUpdate"
        }
    }
}
