package app.context

/**
 * The screen an action was run from, as the action tracker reports it.
 */
enum class ActionContext {
    AROUND,
    BOOK_DETAIL,
    ROAD_MAP,
    AROUND_DETAIL,
    FORM_DETAIL,
    SERVICES,
    BUY,
}
