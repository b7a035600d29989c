package app.design.searchfield

/** Which end of the trip a search field holds: FROM shows the "from" label, TO the "to" label. */
enum class JustificationHelper {
    FROM,
    TO,
}
