/*
 * Models UI events as a sealed hierarchy, so a `when` over UiEvent can cover every case. Bus
 * carries a title by value. EmptyState and ErrorState are plain classes, so two instances compare
 * equal only when they are the same object.
 */
package app.feature.modules

sealed class UiEvent() {
    data class Bus(val title: String) : UiEvent()

    // The getters below carry no value and always throw.
    class EmptyState() : UiEvent() {
        val emptyValue: String
            get() {
                throw NullPointerException()
            }
    }

    class ErrorState() : UiEvent() {
        val hasError: Boolean
            get() {
                throw NullPointerException()
            }

        val errorMessage: String
            get() {
                throw NullPointerException()
            }

        val errorDetail: String
            get() {
                throw NullPointerException()
            }
    }
}
