package app.extra

/** Kind of notice a result group carries; the result list shows a message for each kind. */
enum class NoticeCategory {
    WORK,
}
