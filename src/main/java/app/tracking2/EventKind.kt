package app.tracking2

/** Events sent to the Quatevan channel by their name. */
enum class EventKind {
    SEE_ROADMAP,
    USE_NL,
}
