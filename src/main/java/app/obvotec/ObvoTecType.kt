package app.obvotec

/**
 * The buttons of the obvotec screen: CUSTOM takes its labels and actions from the content's
 * custom buttons, the others from the screen's own labels and callbacks.
 */
enum class ObvoTecType {
    RETRY,
    DISCONNECT,
    BACK_TO_MENU,
    CUSTOM
}
