package app.widgets

/** A widget source that reloads its data when the home widgets list is refreshed. */
interface Refreshable {
    fun refresh()
}
