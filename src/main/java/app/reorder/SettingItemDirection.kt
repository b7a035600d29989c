package app.reorder

/** The way an arrow of the home settings moves a shown card in the list. */
enum class SettingItemDirection {
    UP,
    DOWN,
}
